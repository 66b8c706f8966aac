package com.drarono.autoownershome.baseapi.parser;

import com.drarono.autoownershome.http.JsonParser;
import com.drarono.autoownershome.model.QuestionAnswer;

import org.json.JSONObject;

public class BestAnswerParser implements JsonParser<QuestionAnswer> {
	@Override
	public QuestionAnswer parseJsonToResult(String jsondata) throws Exception {
		JSONObject joj = new JSONObject(jsondata);
		QuestionAnswer bestAnswerList = new QuestionAnswer();
		JSONObject best = joj.optJSONObject("BestAnswer");
		// With no BestAnswer object, the result is still a non-null QuestionAnswer with no fields
		// set.
		if(best != null){
			bestAnswerList.setAnswerId(best.optString("Id"));
			bestAnswerList.setContent(best.optString("Content"));
			bestAnswerList.setImagehtml(best.optString("imagehtml"));
			bestAnswerList.setCreatedTime(best.optString("CreatedTimeStr"));
			bestAnswerList.setUserId(best.optString("UserId"));
			bestAnswerList.setUserName(best.optString("UserName"));
			bestAnswerList.setIsBestAnswer(best.optString("IsBestAnswer"));
			bestAnswerList.setIsActive(best.optString("IsActive"));
		}

		return bestAnswerList;
	}
}
