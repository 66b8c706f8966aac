/*
 * Rebuilds a list of BBSPostPhoto objects from a top-level JSON array, taking originalPath for the
 * constructor and copying the modified path, index, remote URL and rotation angle. Every element
 * must be a JSON object. A null string returns an empty list.
 */
package com.drarono.autoownershome.bbs.parser;

import com.drarono.autoownershome.bbs.model.data.BBSPostPhoto;
import com.drarono.autoownershome.http.JsonParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BBSPostPhotoParser implements JsonParser<ArrayList<BBSPostPhoto>> {

	@Override
	public ArrayList<BBSPostPhoto> parseJsonToResult(String jsonString)
			throws Exception {
		ArrayList<BBSPostPhoto> alist = new ArrayList<BBSPostPhoto>();
		if (jsonString != null) {
			JSONArray jsonArray = new JSONArray(jsonString);
			for (int i = 0, size = jsonArray.length(); i < size; i++) {
				JSONObject jsonArrayobj = jsonArray
						.optJSONObject(i);
				String originalPath = jsonArrayobj.optString("originalPath");
				BBSPostPhoto post = new BBSPostPhoto(originalPath);
				post.setModifiedPath(jsonArrayobj.optString("modifiedPath"));
				// Missing numeric keys give 0 through optInt.
				post.setIndex(jsonArrayobj.optInt("index"));
				post.setRemoteUrl(jsonArrayobj.optString("remoteUrl"));
				post.setAngle(jsonArrayobj.optInt("angle"));
				alist.add(post);
			}
		}

		return alist;
	}
}
