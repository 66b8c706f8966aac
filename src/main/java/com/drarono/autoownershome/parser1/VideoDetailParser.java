/*
 * Builds one VideoModel from the "Data" object inside the response, copying fifteen string fields.
 */
package com.drarono.autoownershome.parser1;

import com.drarono.autoownershome.db.model.VideoModel;
import com.drarono.autoownershome.http.JsonParser;

import org.json.JSONObject;

public class VideoDetailParser implements JsonParser<VideoModel> {
  
	@Override
	public VideoModel parseJsonToResult(String jsonString) throws Exception {
		VideoModel video = null;
		JSONObject jObject = new JSONObject(jsonString);
		// Fields are read from this nested object, not the root; when "Data" is absent it is null
		// and the first optString call throws a NullPointerException.
		JSONObject json = jObject.optJSONObject("Data");
		// The check tests the root, which a constructor never leaves null, so a video is built
		// whenever parsing gets this far.
		if(jObject!=null){
			video = new VideoModel();
			video.setCreatedOn(json.optString("CreatedOn"));
			video.setDuration(json.optString("Duration"));
			video.setImageLink(json.optString("ImageLink"));
			video.setLetvVideoId(json.optString("LetvVideoId"));
			video.setMp4Link(json.optString("Mp4Link"));
			video.setPublishTime(json.optString("PublishTime"));
			video.setTitle(json.optString("Title"));
			video.setSwfLink(json.optString("SwfLink"));
			video.setTotalVisit(json.optString("TotalVisit"));
			video.setVideoId(json.optString("VideoId"));
			video.setVideoUnique(json.optString("VideoUnique"));
			video.setCategoryId(json.optString("CategoryId"));
			video.setSummary(json.optString("Summary"));
			video.setAuthor(json.optString("Author"));
			video.setPlayLink(json.optString("PlayLink"));
		}
		return video;
	}

}
