/*
 * Parses a single topic's details from result.topic into a list of at most one
 * BbsTopicDetailModel. The "topic" value is one object, not an array, so there is no loop. A
 * missing or non-object "result" makes the lookup throw out of ParseJson.
 */
package com.drarono.autoownershome.bbs.parser;

import com.drarono.autoownershome.autoclub.parser.AutoClubBaseJsonParser;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.bbs.model.data.BbsTopicDetailModel;

import java.util.ArrayList;

import org.json.JSONObject;

public class BbsTopicDetailParser extends AutoClubBaseJsonParser {
	final private String JsonName_Result = "result";
	/**
	 * Holds "topic" despite its name; it is used as an object key.
	 */
	final private String JsonName_list = "topic";

	@Override
	public ArrayList<BbsTopicDetailModel> ParseJson(String json) throws Exception {
		ArrayList<BbsTopicDetailModel> list = new ArrayList<BbsTopicDetailModel>();
		if (Judge.IsEffectiveCollection(json)) {
			JSONObject jsonResult = new JSONObject(json)
					.optJSONObject(JsonName_Result);
			JSONObject jsonTopic = jsonResult.optJSONObject(JsonName_list);
			if (Judge.IsEffectiveCollection(jsonTopic)) {
				BbsTopicDetailModel item = getItem(jsonTopic);
				if (Judge.IsEffectiveCollection(item))
					list.add(item);
			}
		}
		return list;
	}

	private BbsTopicDetailModel getItem(JSONObject json) throws Exception {
		BbsTopicDetailModel item = new BbsTopicDetailModel();
		
		// The ids and counts go through optInt, so a missing key yields 0 rather than an error.
		item.setTopicId(json.optInt("TopicId"));
		item.setForumId(json.optInt("ForumId"));
		item.setPosterName(json.optString("PosterName"));
		item.setPosterId(json.optInt("PosterId"));
		item.setTitle(json.optString("Title"));
		item.setPostDateTime(json.optString("PostDateTime"));
		item.setViewCount(json.optInt("ViewCount"));
		item.setReplyCount(json.optInt("ReplyCount"));
		item.setPicUrl(json.optString("PicUrl"));
		
		return item;
	}

}
