/*
 * Builds an AskDetail for one question from the "Data" object of a JSON response, filling in the
 * question fields, the append list and one combined answer list. Answers are gathered in a fixed
 * order: the best answer first, then expert answers, then ordinary answers. Each answer is kept
 * only when its "IsActive" value is exactly the string "true". Absent arrays count as empty, but
 * the code expects "Data" and its two integer counts to be present.
 */
package com.drarono.autoownershome.parser1;

import com.drarono.autoownershome.http.JsonParser;
import com.drarono.autoownershome.model.AskDetail;
import com.drarono.autoownershome.model.QuestionAdded;
import com.drarono.autoownershome.model.QuestionAnswer;
import com.drarono.autoownershome.model.QuestionDetial;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AskDetailParser implements JsonParser<AskDetail> {

	@Override
	public AskDetail parseJsonToResult(String jsonString) throws Exception {
		AskDetail askDetail = new AskDetail();
		final JSONObject jObj = new JSONObject(jsonString);
		final JSONObject joj = jObj.optJSONObject("Data");
		JSONObject json;
		QuestionDetial questionDetial = new QuestionDetial();
		ArrayList<QuestionDetial> list = new ArrayList<QuestionDetial>();
		questionDetial.setQuestionId(joj.optString("Id"));
		questionDetial.setTitle(joj.optString("Title"));
		questionDetial.setContent(joj.optString("Content"));
		// The HTML form of the content, read from "ContentHtml", is what setComtentImage receives.
		questionDetial.setComtentImage(joj.optString("ContentHtml"));
		questionDetial.setUserId(joj.optString("UserId"));
		questionDetial.setUserName(joj.optString("UserName"));
		questionDetial.setCreatedTime(joj.optString("CreatedTimeStr"));
		questionDetial.setStatus(joj.optString("Status"));
		// Unlike optString, getInt throws a JSONException when the count is absent or not numeric,
		// and that aborts the whole parse.
		questionDetial.setAnswersCount(joj.getInt("AnswersCount"));
		questionDetial.setTotalAnswerCount(joj.getInt("TotalAnswerCount"));
		// The question goes into a one-element list and is read straight back, so questionDetail
		// is always this object.
		list.add(questionDetial);
		if (list.size() > 0)
			askDetail.questionDetail = list.get(0);

		ArrayList<QuestionAdded> questionAddList = new ArrayList<QuestionAdded>();
		QuestionAdded questionAdded;
		JSONArray jsonarrayAdd = joj.optJSONArray("AppendList");
		// An absent "AppendList" gives a length of 0, so questionAddList ends up as an empty list
		// rather than null.
		int lengthAdd = jsonarrayAdd == null ? 0 : jsonarrayAdd.length();
		for (int index = 0; index < lengthAdd; index++) {
			questionAdded = new QuestionAdded();
			json = jsonarrayAdd.optJSONObject(index);
			questionAdded.setAppendContent(json.optString("AppendContent"));
			questionAdded.setAppendTime(json.optString("AppendTime"));
			questionAddList.add(questionAdded);
		}
		askDetail.questionAddList = questionAddList;
		
		ArrayList<QuestionAnswer> questionAnswerList = new ArrayList<QuestionAnswer>();
		QuestionAnswer questionAnswer;
		QuestionAnswer expertAnswer;
		final JSONArray jsonarrayAnswer = joj.optJSONArray("AnswerList");
		// The best answer is examined before any list, so when active it becomes the first entry
		// of questionAnswerList.
		JSONObject jObject = joj.optJSONObject("BestAnswer");
		if (jObject != null) {
			questionAnswer = new QuestionAnswer();
			questionAnswer.setAnswerId(jObject.optString("Id"));
			questionAnswer.setContent(jObject.optString("Content"));
			questionAnswer.setImagehtml(jObject.optString("imagehtml"));
			questionAnswer.setCreatedTime(jObject.optString("CreatedTimeStr"));
			questionAnswer.setUserId(jObject.optString("UserId"));
			questionAnswer.setUserName(jObject.optString("UserName"));
			questionAnswer.setIsBestAnswer(jObject.optString("IsBestAnswer"));
			questionAnswer.setIsActive(jObject.optString("IsActive"));
			// The comparison is case-sensitive string equality. "True", "false" or an absent field
			// (read as an empty string) each drop the answer.
			if (questionAnswer.getIsActive().equals("true"))
				questionAnswerList.add(questionAnswer);
		}

		// Expert answers are appended after the best answer and before the ordinary "AnswerList"
		// entries, even though that list was fetched earlier.
		final JSONArray jexpertAnswer = joj.optJSONArray("ExpertAnswerList");
		if (jexpertAnswer != null) {
			final int lengthexpertAnswer = jexpertAnswer.length();
			for (int index = 0; index < lengthexpertAnswer; index++) {
				expertAnswer = new QuestionAnswer();
				json = jexpertAnswer.optJSONObject(index);
				expertAnswer.setAnswerId(json.optString("Id"));
				expertAnswer.setContent(json.optString("Content"));
				expertAnswer.setImagehtml(json.optString("imagehtml"));

				expertAnswer.setCreatedTime(json
						.optString("CreatedTimeStr"));
				expertAnswer.setUserId(json.optString("UserId"));
				expertAnswer.setUserName(json.optString("UserName"));
				expertAnswer.setIsBestAnswer(json.optString("IsBestAnswer"));
				expertAnswer.setIsActive(json.optString("IsActive"));
				if (expertAnswer.getIsActive().equals("true"))
					questionAnswerList.add(expertAnswer);
			}
		}

		// Ordinary answers go last, under the same "IsActive" filter, and are added without any
		// check for duplicates of the best answer.
		final int lengthAnswer = jsonarrayAnswer == null ? 0 : jsonarrayAnswer.length();
		for (int index = 0; index < lengthAnswer; index++) {
			questionAnswer = new QuestionAnswer();
			json = jsonarrayAnswer.optJSONObject(index);
			questionAnswer.setAnswerId(json.optString("Id"));
			questionAnswer.setContent(json.optString("Content"));
			questionAnswer.setImagehtml(json.optString("imagehtml"));
			questionAnswer.setCreatedTime(json.optString("CreatedTimeStr"));
			questionAnswer.setUserId(json.optString("UserId"));
			questionAnswer.setUserName(json.optString("UserName"));
			questionAnswer.setIsBestAnswer(json.optString("IsBestAnswer"));
			questionAnswer.setIsActive(json.optString("IsActive"));
			if (questionAnswer.getIsActive().equals("true"))
				questionAnswerList.add(questionAnswer);
		}
		askDetail.questionAnswerList = questionAnswerList;

		return askDetail;
	}

}
