/*
 * Parses a question list from the "items" array nested under "body" and then "data". It builds one
 * NormalQuestModel per element, holding id, title, author name, creation time, status, user id and
 * answer count as strings. Null content returns null, and a missing "data" object or "items" array
 * returns an empty list.
 */
package com.drarono.autoownershome.parser1;

import com.drarono.autoownershome.db.model.NormalQuestModel;
import com.drarono.autoownershome.interfaces.AskJsonParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class NormalQuestParser implements AskJsonParser<ArrayList<NormalQuestModel>> {
	@Override
	public ArrayList<NormalQuestModel> parseJsonToResult(String content) throws Exception {
		if (content == null)
			return null;
		ArrayList<NormalQuestModel> mList = new ArrayList<NormalQuestModel>();
		JSONObject obj = new JSONObject(content).optJSONObject("body");
		JSONObject data = obj.optJSONObject("data");

		if (data != null) {
			JSONArray array = data.optJSONArray("items");
			if (array != null) {
				int len = array.length();
				for (int i = 0; i < len; i++) {
					JSONObject object = array.optJSONObject(i);
					NormalQuestModel question = new NormalQuestModel();
					question.setId(object.optString("id"));
					question.setTitle(object.optString("title"));
					question.setAuthor(object.optString("username"));
					// The "created" time is stored through setUpdatetime.
					question.setUpdatetime(object.optString("created"));// 创建时间
					question.setStatus(object.optString("status"));

					question.setUserId(object.optString("userid"));
					// The answer count is kept as the raw string from "answerscount".
					question.setQuestCount(object.optString("answerscount"));
					mList.add(question);
				}
			}
		}
		return mList;
	}
}
