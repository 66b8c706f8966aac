/*
 * Reads the "BestAnswer" object of a JSON response into a QuestionAnswer, copying its id, content,
 * image html, created time string, user fields and flags as text. When that object is missing, an
 * empty QuestionAnswer is returned rather than null. Invalid JSON makes the JSONObject constructor
 * throw out of parseJsonToResult.
 */
package com.drarono.autoownershome.baseapi.parser;

import com.drarono.autoownershome.http.JsonParser;
import com.drarono.autoownershome.model.QuestionAnswer;

import org.json.JSONObject;

public class BestAnswerParser implements JsonParser<QuestionAnswer> {
	@Override
	public QuestionAnswer parseJsonToResult(String jsondata) throws Exception {
		JSONObject joj = new JSONObject(jsondata);
		QuestionAnswer bestAnswer = new QuestionAnswer();
		JSONObject best = joj.optJSONObject("BestAnswer");
		if(best != null){
			bestAnswer.setAnswerId(best.optString("Id"));
			bestAnswer.setContent(best.optString("Content"));
			bestAnswer.setImagehtml(best.optString("imagehtml"));
			bestAnswer.setCreatedTime(best.optString("CreatedTimeStr"));
			bestAnswer.setUserId(best.optString("UserId"));
			bestAnswer.setUserName(best.optString("UserName"));
			bestAnswer.setIsBestAnswer(best.optString("IsBestAnswer"));
			bestAnswer.setIsActive(best.optString("IsActive"));
		}

		return bestAnswer;
	}
}
