/*
 * Turns a top-level JSON array of car forums into BBSUnit objects, mapping ForumId to FGid,
 * LogoUrl to the logo, Name to the forum name and AppName to the spell field. A null string gives
 * an empty list, and an element that is not an object makes getJSONObject throw and abandons the
 * parse.
 */
package com.drarono.autoownershome.bbs.parser;

import com.drarono.autoownershome.bbs.model.data.BBSUnit;
import com.drarono.autoownershome.http.JsonParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BBSCarParser implements JsonParser<ArrayList<BBSUnit>> {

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
			bbstmp.setFGid(jsonArrayobj.optString("ForumId"));
			bbstmp.setLogo(jsonArrayobj.optString("LogoUrl"));
			
			String temp = jsonArrayobj.optString("FirstChar");
			if (temp != null) {
				temp = temp.toUpperCase();
			}
			if (temp == null || temp.compareTo("A") < 0
					|| temp.compareTo("Z") > 0) {

			}

			// Only the first entry of the BrandId array is kept as the master id; with no array
			// the master id stays unset.
			JSONArray jsonMaster = jsonArrayobj.optJSONArray("BrandId");
			if (jsonMaster != null) {
				bbstmp.setMasterId(jsonMaster.optString(0));
			}
			bbstmp.setForumName(jsonArrayobj.optString("Name"));
			bbstmp.setSpell(jsonArrayobj.optString("AppName"));
			return bbstmp;
		} else {
			return null;
		}
	}

}
