/*
 * Parses a top-level JSON array of per-user records into OBDOpenModel objects, one per element in
 * array order, each holding the UserID text and the OBDOpen flag.
 */
package com.drarono.autoownershome.obd.parser;

import com.drarono.autoownershome.autoclub.parser.AutoClubBaseJsonParser;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.obd.model.data.OBDOpenModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class OBDOpenParser extends AutoClubBaseJsonParser {

	@Override
	public ArrayList<OBDOpenModel> ParseJson(String jsonString) throws Exception {
		ArrayList<OBDOpenModel> list=new ArrayList<OBDOpenModel>();
		if(Judge.IsEffectiveCollection(jsonString))
		{
			JSONArray ja=new JSONArray(jsonString);
			if(Judge.IsEffectiveCollection(ja))
			{
				for(int i=0;i<ja.length();i++)
				{
					JSONObject jo=ja.optJSONObject(i);
					OBDOpenModel m=new OBDOpenModel();
					m.setUserID(jo.optString("UserID"));
					// optBoolean gives false when OBDOpen is absent, and also accepts the strings
					// "true" and "false".
					m.setObdOpen(jo.optBoolean("OBDOpen"));
					list.add(m);
				}
				
			}
		}
		return list;
	}

}
