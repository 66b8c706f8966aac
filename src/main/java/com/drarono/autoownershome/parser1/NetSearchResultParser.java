/*
 * Turns a search suggestion response into Serial entries from the "sugforapp" array. Each
 * element's "name" becomes the alias name and its "id" becomes the serial id. Null content gives
 * an empty list.
 */
package com.drarono.autoownershome.parser1;

import com.drarono.autoownershome.db.model.Serial;
import com.drarono.autoownershome.http.JsonParser;
import com.drarono.autoownershome.tool.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class NetSearchResultParser implements JsonParser<ArrayList<Serial>> {

	private String TAG = "NetSearchResultParser";

	@Override
	public ArrayList<Serial> parseJsonToResult(String content) throws Exception {
		ArrayList<Serial> arrayList = new ArrayList<Serial>();
		if (content != null) {
			JSONObject json = new JSONObject(content);
			// getJSONArray throws when the key is absent or not an array, so the parse ends with
			// an exception rather than an empty list.
			JSONArray array = json.getJSONArray("sugforapp");
			if (array != null) {
				int size = array.length();
				for (int i = 0; i < size; i++) {
					JSONObject obj = array.optJSONObject(i);
					Serial mType = buid(obj);
					if (mType != null) {
						arrayList.add(mType);
					}
				}
			}
		}
		Logger.v(TAG, arrayList.size() + "99");
		return arrayList;
	}

	/**
	 * Absent keys become empty strings through optString.
	 */
	private Serial buid(JSONObject obj) {
		Serial mType = new Serial();
		mType.setAliasName(obj.optString("name"));// 车系名称
		mType.setSerialID(obj.optString("id"));// 车系id
		return mType;
	}
}
