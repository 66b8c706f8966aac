/*
 * Converts a top-level JSON array into LimitModel objects in array order. It hands each element's
 * JSONObject to the LimitModel constructor, and malformed text throws from the JSONArray
 * constructor.
 */
package com.drarono.autoownershome.parser1;

import com.drarono.autoownershome.http.JsonParser;
import com.drarono.autoownershome.model.LimitModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LimitNumberParser implements JsonParser<ArrayList<LimitModel>> {

	@Override
	public ArrayList<LimitModel> parseJsonToResult(String json) throws Exception {
		JSONArray array = new JSONArray(json);
		int length = array.length();
		ArrayList<LimitModel> models = new ArrayList<LimitModel>();
		for (int i = 0; i < length; i++) {
			// A non-object element comes out null here and is still passed to LimitModel.
			JSONObject obj = array.optJSONObject(i);
			models.add(new LimitModel(obj));

		}
		return models;
	}
}
