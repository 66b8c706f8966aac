/*
 * Parses an upload response and returns a map with the single key "imageurl", whose value is ""
 * when the response lacks that field.
 */
package com.drarono.autoownershome.parser1;

import com.drarono.template.commonlib.json.JsonParser;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UplaodUrlParser implements JsonParser<Map> {

	@Override
	public Map parseJsonToResult(String jsonString) throws Exception {
		JSONObject jsonObject = new JSONObject(jsonString);
		HashMap<String, String> res = new HashMap<String, String>();
		res.put("imageurl", jsonObject.optString("imageurl"));
		return res;
	}
	
}
