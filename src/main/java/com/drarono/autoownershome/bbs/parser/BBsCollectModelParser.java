/*
 * Parses the collected-forums response into BBsCollectModel items, reading result.List and turning
 * each element into one item. The input string, the array and each built item are kept only when
 * Judge.IsEffectiveCollection accepts them; otherwise the result is an empty or shorter list.
 */
package com.drarono.autoownershome.bbs.parser;

import com.drarono.autoownershome.autoclub.parser.AutoClubBaseJsonParser;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.bbs.model.data.BBsCollectModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The list key here is "List" with a capital L, unlike the other forum parsers. Item keys are the
 * feed's field names (FGid, ForumName, ...), the same names the fastjson readers of this feed map.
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
			// If "result" is absent or not an object, jsonResult is null and this call throws a
			// NullPointerException out of ParseJson.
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
		item.setFGid(json.optString("FGid"));
		item.setForumName(json.optString("ForumName"));
		item.setImagePath(json.optString("ImagePath"));
		item.setForumApp(json.optString("ForumApp"));
		// Counts are read as strings, so a numeric 12 in the feed arrives as "12" and a missing
		// key as "".
		item.setMemberCount(json.optString("MemberCount"));
		item.setTopicCount(json.optString("TopicCount"));
		item.setYesterdayPostCount(json.optString("YesterdayPostCount"));
		item.setGroupCategory(json.optString("GroupCategory"));
		item.setType(json.optString("type"));
		item.setIssync(json.optString("issync"));
		item.setForumlink(json.optString("forumlink"));
		return item;
	}

}
