/*
 * Parses a top-level JSON array of car-series forums into BBSUnit objects. It mirrors the car
 * parser but reads this feed's own keys: ForumID, Url, RelateMaster, Name and Spell. Key lookups
 * are case-sensitive, so "ForumID" does not match "ForumId"; a missing key gives "" instead of an
 * error. A null string returns an empty list.
 */
package com.drarono.autoownershome.bbs.parser;

import com.drarono.autoownershome.bbs.model.data.BBSUnit;
import com.drarono.autoownershome.http.JsonParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BBSSerialsParser implements JsonParser<ArrayList<BBSUnit>> {

	@Override
	public ArrayList<BBSUnit> parseJsonToResult(String jsonString)throws Exception {
		ArrayList<BBSUnit> mList = new ArrayList<BBSUnit>();
		if (jsonString != null) {
			JSONArray jsonArray = new JSONArray(jsonString);
			if (jsonArray != null) {
				for (int i = 0, size = jsonArray.length(); i < size; i++) {
					JSONObject jsonArrayobj = jsonArray.getJSONObject(i);
					BBSUnit bbscar = getBBsCar(jsonArrayobj);
					if (bbscar != null) {
						mList.add(bbscar);
					}
				}
			}
		}

		return mList;
	}

	private BBSUnit getBBsCar(JSONObject jsonArrayobj) {
		if (jsonArrayobj != null) {
			BBSUnit bbstmp = new BBSUnit();
			bbstmp.setFGid(jsonArrayobj.optString("ForumID"));
			bbstmp.setLogo(jsonArrayobj.optString("Url"));
			
			String temp = jsonArrayobj.optString("Initial");
			if (temp != null) {
				temp = temp.toUpperCase();
			}
			if (temp == null || temp.compareTo("A") < 0
					|| temp.compareTo("Z") > 0) {

			}

			// Only the first RelateMaster entry becomes the master id; optString(0) gives "" if
			// that entry is absent.
			JSONArray jsonMaster = jsonArrayobj.optJSONArray("RelateMaster");
			if (jsonMaster != null) {
				bbstmp.setMasterId(jsonMaster.optString(0));
			}
			bbstmp.setForumName(jsonArrayobj.optString("Name"));
			bbstmp.setSpell(jsonArrayobj.optString("Spell"));
			return bbstmp;
		} else {
			return null;
		}
	}

}
