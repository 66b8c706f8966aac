/*
 * Reads Data.AnsweredQuestionList from a response body into MyReplyQuestionListModel beans,
 * storing every field as text through optString. Nothing is filtered: each array element gives one
 * bean, in array order. An unaccepted body or an absent array gives an empty list.
 */
package com.drarono.autoownershome.autoclub.parser;

import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.db.model.MyReplyQuestionListModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyReplyQuestionListParser extends AutoClubBaseJsonParser {
	final private String JsonName_Data = "Data";
	final private String JsonName_Item = "AnsweredQuestionList";

	@SuppressWarnings("unchecked")
	@Override
	public ArrayList<MyReplyQuestionListModel> ParseJson(String jsonString) throws Exception {
		ArrayList<MyReplyQuestionListModel> list = new ArrayList<MyReplyQuestionListModel>();
		if (Judge.IsEffectiveCollection(jsonString)) {
			JSONObject requestResult = new JSONObject(jsonString);
			// The array sits inside the Data object, so the body must carry Data as an object for
			// this lookup to reach it.
			JSONArray jsonArray = requestResult.optJSONObject(JsonName_Data).optJSONArray(JsonName_Item);
			if (Judge.IsEffectiveCollection(jsonArray)) {
				int length = jsonArray.length();
				for (int i = 0; i < length; i++) {
					MyReplyQuestionListModel bean = new MyReplyQuestionListModel();
					JSONObject jsonarrayobj = jsonArray.optJSONObject(i);
					// The element's Id is stored as question_id, kept apart from AnswerId.
					bean.setQuestion_id(jsonarrayobj.optString("Id"));
					bean.setAnswerId(jsonarrayobj.optString("AnswerId"));
					// IsBestAnswer and AnswersCount are copied as strings, so a JSON boolean or
					// number comes through as its text; for example, true becomes "true".
					bean.setisbestAnswer(jsonarrayobj.optString("IsBestAnswer"));
					bean.setTitle(jsonarrayobj.optString("Title"));
					bean.setStatus(jsonarrayobj.optString("Status"));
					bean.setAnswersCount(jsonarrayobj.optString("AnswersCount"));
					bean.setUserId(jsonarrayobj.optString("UserId"));
					bean.setUserName(jsonarrayobj.optString("UserName"));
					bean.setCreatedTime(jsonarrayobj.optString("CreatedTimeStr"));
					list.add(bean);
				}
			}
		}
		return list;
	}
}
