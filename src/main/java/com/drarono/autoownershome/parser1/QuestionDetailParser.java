/*
 * Reads the Data object of a question-detail response into one QuestionDetial bean, taking the
 * text fields with optString and the two answer counts as integers.
 */
package com.drarono.autoownershome.parser1;

import com.drarono.autoownershome.http.JsonParser;
import com.drarono.autoownershome.model.QuestionDetial;

import java.util.ArrayList;

import org.json.JSONObject;

public class QuestionDetailParser implements JsonParser<QuestionDetial> {

	@Override
	public QuestionDetial parseJsonToResult(String jobString) throws Exception {
		QuestionDetial askQuestionDetail = new QuestionDetial();
		ArrayList<QuestionDetial> list = new ArrayList<QuestionDetial>();

		// Data must be present as an object, because its fields are read directly with no null
		// check.
		JSONObject joj = new JSONObject(jobString).optJSONObject("Data");
		QuestionDetial questionDetial = new QuestionDetial();

		questionDetial.setQuestionId(joj.optString("Id"));
		questionDetial.setTitle(joj.optString("Title"));
		questionDetial.setContent(joj.optString("Content"));
		questionDetial.setComtentImage(joj.optString("ContentHtml"));
		questionDetial.setUserId(joj.optString("UserId"));
		questionDetial.setUserName(joj.optString("UserName"));
		questionDetial.setCreatedTime(joj.optString("CreatedTimeStr"));
		questionDetial.setStatus(joj.optString("Status"));
		// getInt throws JSONException when AnswersCount or TotalAnswerCount is missing or not
		// numeric, which aborts the whole parse; the string fields instead default to empty.
		questionDetial.setAnswersCount(joj.getInt("AnswersCount"));
		questionDetial.setTotalAnswerCount(joj.getInt("TotalAnswerCount"));

		list.add(questionDetial);
		if (list.size() > 0) {
			askQuestionDetail = list.get(0);
		}

		return askQuestionDetail;
	}
}
