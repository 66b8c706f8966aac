/*
 * Parses a top-level JSON array of car-series forums into BBSUnit entries. Each entry takes
 * ForumID, Url, Name, Spell, an upper-cased Initial (anything outside A–Z becomes "#") and the
 * first RelateMaster id. Null input gives an empty list.
 */
package com.drarono.autoownershome.parser1;

import com.drarono.autoownershome.db.model.BBSUnit;
import com.drarono.autoownershome.http.JsonParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BBSSerialsParser implements JsonParser<ArrayList<BBSUnit>> {

	@Override
	public ArrayList<BBSUnit> parseJsonToResult(String jsonString)
			throws Exception {

		ArrayList<BBSUnit> mList = new ArrayList<BBSUnit>();
		JSONArray jsonArray;
		JSONObject obj;

		if (jsonString != null) {
			jsonArray = new JSONArray(jsonString);
			if (jsonArray == null) {
				return mList;
			} else {

				int len = jsonArray.length();
				for (int i = 0; i < len; ++i) {
					obj = jsonArray.getJSONObject(i);
					BBSUnit model = getBBsCar(obj);
					if (model != null) {
						mList.add(model);
					}
				}

				return mList;
			}
		} else {
			return mList;
		}

	}

	private BBSUnit getBBsCar(JSONObject jsonarrayobj) {
		if (jsonarrayobj != null) {
			BBSUnit model = new BBSUnit();
			model.setFGid(jsonarrayobj.optString("ForumID"));
			model.setLogo(jsonarrayobj.optString("Url"));
			String s = jsonarrayobj.optString("Initial");
			if (s != null) {
				s = s.toUpperCase();
			}
			// Example: "c" becomes "C", while "" or "3" becomes "#". The whole string is compared,
			// so "ZX" also becomes "#".
			if (s == null || s.compareTo("A") < 0 || s.compareTo("Z") > 0) {
				s = "#";
			}
			model.setFirstChar(s);
			// Only the first RelateMaster element is kept. An empty array gives "" through
			// optString(0), and a missing array leaves the master id unset.
			JSONArray jarr = jsonarrayobj.optJSONArray("RelateMaster");
			if (jarr != null) {
				model.setMasterId(jarr.optString(0));
			}
			model.setForumName(jsonarrayobj.optString("Name"));
			model.setSpell(jsonarrayobj.optString("Spell"));
			return model;
		} else {
			return null;
		}
	}

}
