/*
 * Parses a single JSON object into a VideoDataModel with status, token, upload URL and video id,
 * each read through a key constant on VideoDataModel.
 */
package com.drarono.autoownershome.baseapi.parser;

import com.drarono.autoownershome.autoclub.parser.AutoClubBaseJsonParser;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.baseapi.model.VideoDataModel;

import org.json.JSONObject;

/**
 * 取视频上传Token
 */
public class VideoDataParser extends AutoClubBaseJsonParser<VideoDataModel>{
	
	@Override
	public VideoDataModel ParseJson(String jsonString) throws Exception {
		// The result stays null when the input fails the Judge check, so callers get null rather
		// than an empty model. Status and video id default to 0 when absent.
		VideoDataModel item = null;
		if (Judge.IsEffectiveCollection(jsonString)) {
			JSONObject jsonObject=new JSONObject(jsonString);
			item = this.getItem(jsonObject);
		}
		return item;
	}
	
	private VideoDataModel getItem(JSONObject obj) throws Exception
	{
		VideoDataModel item = new VideoDataModel();
		item.setStatus(obj.optInt(VideoDataModel.Status));
		item.setToken(obj.optString(VideoDataModel.Token));
		item.setUploadurl(obj.optString(VideoDataModel.Uploadurl));
		item.setVideoId(obj.optInt(VideoDataModel.VideoId));
		return item;
	}

}
