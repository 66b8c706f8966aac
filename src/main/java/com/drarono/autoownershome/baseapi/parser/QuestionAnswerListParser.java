/*
 * Reads the AnswerList array of a question reply into QuestionAnswer beans and returns only the
 * active ones, in array order. QADetailParser appends this list after the best and expert answers.
 */
package com.drarono.autoownershome.baseapi.parser;

import com.drarono.autoownershome.autoclub.parser.AutoClubBaseJsonParser;
import com.drarono.autoownershome.model.QuestionAnswer;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class QuestionAnswerListParser extends AutoClubBaseJsonParser<ArrayList<QuestionAnswer>>{

	@Override
	public  ArrayList<QuestionAnswer> ParseJson(String jsonString) throws Exception {
		JSONObject joj = new JSONObject(jsonString);
		ArrayList<QuestionAnswer> list = new ArrayList<QuestionAnswer>();
		QuestionAnswer bean1;
		JSONObject jsonarrayobj;
		JSONArray jsonarrayAnswer = joj.optJSONArray("AnswerList");
		// As in QuestionAddListParser, the reply must carry an AnswerList array; without it
		// optJSONArray returns null and length() throws.
		int lengthAnswer = jsonarrayAnswer.length();
		for (int i = 0; i < lengthAnswer; i++) {
			bean1 = new QuestionAnswer();
			jsonarrayobj = jsonarrayAnswer.optJSONObject(i);
			bean1.setAnswerId(jsonarrayobj.optString("Id"));
			bean1.setContent(jsonarrayobj.optString("Content"));
			bean1.setImagehtml(jsonarrayobj.optString("imagehtml"));
			bean1.setCreatedTime(jsonarrayobj.optString("CreatedTimeStr"));
			bean1.setUserId(jsonarrayobj.optString("UserId"));
			bean1.setUserName(jsonarrayobj
					.optString("UserName"));
			bean1.setIsBestAnswer(jsonarrayobj.optString("IsBestAnswer"));
			bean1.setIsActive(jsonarrayobj.optString("IsActive"));
			// 只保留有效的回答
			if(bean1.getIsActive().equals("true")){
				list.add(bean1);
			}
			
		}
		return list;
	}
}
