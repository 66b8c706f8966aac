/*
 * Rebuilds a list of post photos from a JSON array of objects, each carrying original and modified
 * paths, index, remote URL and rotation angle. Null input gives an empty list.
 */
package com.drarono.autoownershome.parser1;

import com.drarono.autoownershome.http.JsonParser;
import com.drarono.autoownershome.model.BBSPostPhoto;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BBSPostPhotoParser implements JsonParser<ArrayList<BBSPostPhoto>> {

	@Override
	public ArrayList<BBSPostPhoto> parseJsonToResult(String jsonString) throws Exception {
		ArrayList<BBSPostPhoto> list = new ArrayList<BBSPostPhoto>();
		if(jsonString != null){
			JSONArray jsonarray = new JSONArray(jsonString);
			int len = jsonarray.length();
			for(int i = 0; i < len; i++){
				JSONObject jsonarrayobj = jsonarray.optJSONObject(i);
				String originalpath = jsonarrayobj.optString("originalPath");
				BBSPostPhoto model = new BBSPostPhoto(originalpath);
				model.setModifiedPath(jsonarrayobj.optString("modifiedPath"));
				// optInt yields 0 for a missing or non-numeric index or angle, and optString
				// yields "" for missing paths and URL.
				model.setIndex(jsonarrayobj.optInt("index"));
				model.setRemoteUrl(jsonarrayobj.optString("remoteUrl"));
				model.setAngle(jsonarrayobj.optInt("angle"));
				list.add(model);
			}
			return list;
		}else{
			return list;
		}
	}

}
