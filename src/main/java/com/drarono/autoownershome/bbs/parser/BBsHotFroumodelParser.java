/*
 * Parses a hot-topics response at result.list into BBsHotFroumodel items holding forum and topic
 * ids, title, content, image and topic URLs and the poster. The input, array and each item pass
 * through Judge.IsEffectiveCollection before being used or kept. A missing or non-object "result"
 * makes the array lookup throw out of ParseJson.
 */
package com.drarono.autoownershome.bbs.parser;

import com.drarono.autoownershome.autoclub.parser.AutoClubBaseJsonParser;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.bbs.model.data.BBsHotFroumodel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BBsHotFroumodelParser extends AutoClubBaseJsonParser {
	final private String JsonName_Result = "result";
	final private String JsonName_list = "list";

	@Override
	public ArrayList<BBsHotFroumodel> ParseJson(String json) throws Exception {
		ArrayList<BBsHotFroumodel> list = new ArrayList<BBsHotFroumodel>();
		if (Judge.IsEffectiveCollection(json)) {
			JSONObject jsonResult = new JSONObject(json)
					.optJSONObject(JsonName_Result);
			JSONArray jsonList = jsonResult.optJSONArray(JsonName_list);
			if (Judge.IsEffectiveCollection(jsonList)) {
				int len = jsonList.length();
				for (int i = 0; i < len; i++) {
					JSONObject jsonItem = jsonList.optJSONObject(i);
					BBsHotFroumodel item = getItem(jsonItem);
					if (Judge.IsEffectiveCollection(item))
						list.add(item);
				}
			}

		}
		return list;
	}

	private BBsHotFroumodel getItem(JSONObject json) throws Exception {
		BBsHotFroumodel item = new BBsHotFroumodel();
		item.setForumID(json.optString("ForumID"));
		item.setTopicID(json.optString("TopicID"));
		item.setTitle(json.optString("Title"));
		item.setContent(json.optString("Content"));
		item.setImageUrl(json.optString("ImageUrl"));
		item.setTopicUrl(json.optString("TopicUrl"));
		item.setPosterName(json.optString("PosterName"));
		// PosterId is the only numeric field; optInt also accepts a numeric string such as "42"
		// and gives 0 when the value is missing or not a number.
		item.setPosterId(json.optInt("PosterId"));
		return item;
	}

}
