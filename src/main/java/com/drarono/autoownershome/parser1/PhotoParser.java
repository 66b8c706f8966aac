/*
 * Maps a top-level JSON array of image records to Image objects in array order; a null string
 * gives an empty list.
 */
package com.drarono.autoownershome.parser1;

import com.drarono.autoownershome.db.model.Image;
import com.drarono.autoownershome.http.JsonParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PhotoParser implements JsonParser<ArrayList<Image>>{

	@Override
	public ArrayList<Image> parseJsonToResult(String jsonString)
			throws Exception {
		ArrayList<Image> list = new ArrayList<Image>();
		if (jsonString != null) {
        	JSONArray array = new JSONArray(jsonString);
			int length = array.length();
			for (int i = 0; i < length; i++) {
				JSONObject jsonarrayobj = array.optJSONObject(i);
				Image image = new Image();
				image.setId(jsonarrayobj.optString("ImageID"));
				image.setName(jsonarrayobj.optString("PositionName"));
				image.setUrl(jsonarrayobj.optString("ImageUrl"));
				// Allurl is ImageUrl with every "{0}" replaced by "2", so "img_{0}.jpg" becomes
				// "img_2.jpg", while url keeps the raw template.
				image.setAllurl(jsonarrayobj.optString("ImageUrl").replace("{0}", "2"));
				list.add(image);
			}
			
		}
		return list;
	}

}
