/*
 * Builds a VideoInfo list from a JSON array string, one entry per element, copying seven fields by
 * key. A null string gives an empty list. Text that is not a JSON array makes the JSONArray
 * constructor throw, and the exception reaches the caller.
 */
package com.drarono.autoownershome.video.parser;

import com.drarono.autoownershome.http.JsonParser;
import com.drarono.autoownershome.video.data.VideoInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoInfoParser implements JsonParser<ArrayList<VideoInfo>> {

	@Override
	public ArrayList<VideoInfo> parseJsonToResult(String jsonString) throws Exception {
		ArrayList<VideoInfo> list = new ArrayList<VideoInfo>();
		if(jsonString!=null){
			JSONArray array = new JSONArray(jsonString);
			int length = array.length();
			for(int i=0;i<length;i++){
				JSONObject jsonarrayobj = array.optJSONObject(i);
				VideoInfo video = new VideoInfo();
				// The opt getters never throw for a missing key: strings default to empty,
				// duration to 0 and videoType to 0.
				video.setClipedPath(jsonarrayobj.optString("clipedPath"));
				video.setDuration(jsonarrayobj.optLong("duration"));
				video.setFixedPath(jsonarrayobj.optString("fixedPath"));
				video.setPath(jsonarrayobj.optString("path"));
				video.setTime(jsonarrayobj.optString("time"));
				video.setVideoType(jsonarrayobj.optInt("videoType"));
				video.setVideoPhotoPath(jsonarrayobj.optString("videoPhotoPath"));
				list.add(video);
			}
		}
		return list;
	}

}
