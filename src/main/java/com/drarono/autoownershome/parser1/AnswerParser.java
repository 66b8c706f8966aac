/*
 * Reads a JSON object and copies its "Status", "Message" and "ID" values into a string map,
 * storing the "ID" value under the key "Id". Absent fields become empty strings through optString.
 */
package com.drarono.autoownershome.parser1;

import com.drarono.autoownershome.interfaces.AskJsonParser;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AnswerParser implements AskJsonParser<Map> {

	@Override
    public Map parseJsonToResult(String jsonString) throws Exception {
		JSONObject jObject = new JSONObject(jsonString);
		HashMap<String, String> res = null;
		if (jObject != null) {
			res = new HashMap<String, String>();
			res.put("Status", jObject.optString("Status"));
			res.put("Message", jObject.optString("Message"));
			res.put("Id", jObject.optString("ID"));
		}
		return res;
	}

}
