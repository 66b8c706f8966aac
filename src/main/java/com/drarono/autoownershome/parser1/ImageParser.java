/*
 * Reads the "serialimage" array of a JSON object into Image entries, keeping array order. Null
 * content or a missing or empty array gives an empty list, never null.
 */
package com.drarono.autoownershome.parser1;

import com.drarono.autoownershome.db.model.Image;
import com.drarono.autoownershome.http.JsonParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ImageParser implements JsonParser<ArrayList<Image>> {

	@Override
	public ArrayList<Image> parseJsonToResult(String content) throws Exception {
		ArrayList<Image> mImages = new ArrayList<Image>();
		if (content != null) {
			JSONArray array = new JSONObject(content).optJSONArray("serialimage");
			if (array != null && array.length() > 0) {
				for (int i = 0; i < array.length(); i++) {
					Image image = build(array.optJSONObject(i));
					if (image != null) {
						mImages.add(image);
					}
				}
			}
		}
		return mImages;
	}

	/**
	 * Expects a non-null object, and absent keys become empty strings.
	 */
	public Image build(JSONObject obj) {
		Image i = new Image();
		i.setId(obj.optString("id"));
		i.setName(obj.optString("name"));
		i.setUrl(obj.optString("url"));
		// The url is stored twice: raw, and with each "{0}" replaced by "2", so "a_{0}.jpg"
		// becomes "a_2.jpg".
		i.setAllurl(obj.optString("url").replace("{0}", "2"));
		return i;
	}
}
