package com.drarono.autoownershome.bbs.parser;

import com.drarono.autoownershome.autoclub.parser.AutoClubBaseJsonParser;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.bbs.model.data.BBsCollectModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The list key here is "List" with a capital L, unlike the other forum parsers. Item keys use the
 * "froum" spelling, and both must match the feed exactly.
 */
public class BBsCollectModelParser extends AutoClubBaseJsonParser {
	final private String JsonName_Result = "result";
	final private String JsonName_list = "List";

	@Override
	public ArrayList<BBsCollectModel> ParseJson(String json) throws Exception {
		ArrayList<BBsCollectModel> list = new ArrayList<BBsCollectModel>();
		if (Judge.IsEffectiveCollection(json)) {
			JSONObject jsonResult = new JSONObject(json)
					.optJSONObject(JsonName_Result);
			JSONArray jsonList = jsonResult.optJSONArray(JsonName_list);
			if (Judge.IsEffectiveCollection(jsonList)) {
				int len = jsonList.length();
				for (int i = 0; i < len; i++) {
					JSONObject jsonItem = jsonList.optJSONObject(i);
					BBsCollectModel item = getItem(jsonItem);
					if (Judge.IsEffectiveCollection(item))
						list.add(item);
				}
			}

		}
		return list;
	}

	private BBsCollectModel getItem(JSONObject json) throws Exception {
		BBsCollectModel item = new BBsCollectModel();
		item.setFGid(json.optString("froumid"));
		item.setForumName(json.optString("froumname"));
		item.setImagePath(json.optString("imagepath"));
		item.setForumApp(json.optString("froumapp"));
		// Counts are kept as strings, so missing values become "" rather than 0.
		item.setMemberCount(json.optString("membercount"));
		item.setTopicCount(json.optString("topiccount"));
		// "postcount" is stored as the yesterday post count.
		item.setYesterdayPostCount(json.optString("postcount"));
		item.setGroupCategory(json.optString("groupcategory"));
		item.setType(json.optString("type"));
		item.setIssync(json.optString("issync"));
		item.setForumlink(json.optString("forumlink"));
		return item;
	}

}
