/*
 * Reads the top-level ReplyList array of a response body into MyReplyAnswerListModel beans, one
 * per element and in array order. Six string fields are copied per element with optString, which
 * yields an empty string for absent keys. An unaccepted body or a missing array gives an empty
 * list.
 */
package com.drarono.autoownershome.autoclub.parser;

import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.db.model.MyReplyAnswerListModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyReplayAnswerListParser extends AutoClubBaseJsonParser {
	final private String JsonName_Data = "ReplyList";

	@SuppressWarnings("unchecked")
	@Override
	public ArrayList<MyReplyAnswerListModel> ParseJson(String jsonString) throws Exception {
		ArrayList<MyReplyAnswerListModel> list = new ArrayList<MyReplyAnswerListModel>();
		if (Judge.IsEffectiveCollection(jsonString)) {
			JSONObject requestResult = new JSONObject(jsonString);
			JSONArray jsonArray = requestResult.optJSONArray(JsonName_Data);
			if (Judge.IsEffectiveCollection(jsonArray)) {
				int length = jsonArray.length();
				for (int i = 0; i < length; i++) {
					MyReplyAnswerListModel bean = new MyReplyAnswerListModel();
					// Each element is expected to be a JSON object; optJSONObject returns null
					// otherwise, and the setter calls below would then throw out of ParseJson.
					JSONObject jsonarrayobj = jsonArray.optJSONObject(i);
					bean.setUserId(jsonarrayobj.optString("UserId"));
					bean.setUserName(jsonarrayobj.optString("UserName"));
					bean.setUserAvatar(jsonarrayobj.optString("UserAvatar"));
					bean.setContent(jsonarrayobj.optString("Content"));
					bean.setContentHtml(jsonarrayobj.optString("ContentHtml"));
					// The created time is filled from the preformatted CreatedTimeStr key.
					bean.setCreatedTime(jsonarrayobj.optString("CreatedTimeStr"));
					list.add(bean);
				}
			}
		}
		return list;
	}
}
