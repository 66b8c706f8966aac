/*
 * Builds a list of QuestionAnswer objects from the "ExpertAnswerList" array of a JSON response,
 * copying the same keys BestAnswerParser reads. Only answers whose IsActive text is "true" are
 * added, so one with false or no IsActive is dropped. A missing array gives an empty list.
 */
package com.drarono.autoownershome.baseapi.parser;

import com.drarono.autoownershome.autoclub.parser.AutoClubBaseJsonParser;
import com.drarono.autoownershome.model.QuestionAnswer;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExpertAnswerListParser extends AutoClubBaseJsonParser{
	@Override
	public ArrayList<QuestionAnswer> ParseJson(String jsondata) throws Exception {
		JSONObject joj = new JSONObject(jsondata);
		ArrayList<QuestionAnswer> questionAnswerList = new ArrayList<QuestionAnswer>();
		
		JSONArray jexpertAnswer = joj.optJSONArray("ExpertAnswerList");
		if(jexpertAnswer != null){
			int lengthexpertAnswer = jexpertAnswer.length();
			for(int i=0;i<lengthexpertAnswer;i++){
				QuestionAnswer expertAnswer = new QuestionAnswer();
				JSONObject jsonarrayobj = jexpertAnswer.optJSONObject(i);
				expertAnswer.setAnswerId(jsonarrayobj.optString("Id"));
				expertAnswer.setContent(jsonarrayobj.optString("Content"));
				expertAnswer.setImagehtml(jsonarrayobj.optString("imagehtml"));
				expertAnswer.setCreatedTime(jsonarrayobj.optString("CreatedTimeStr"));
				expertAnswer.setUserId(jsonarrayobj.optString("UserId"));
				expertAnswer.setUserName(jsonarrayobj.optString("UserName"));
				expertAnswer.setIsBestAnswer(jsonarrayobj.optString("IsBestAnswer"));
				expertAnswer.setIsActive(jsonarrayobj.optString("IsActive"));
				// optString turns a JSON boolean true into "true"; a missing key gives an empty
				// string, which fails this test.
				if(expertAnswer.getIsActive().equals("true")){ //只添加状态为正常的回答
				    questionAnswerList.add(expertAnswer);
				}
			}
		}
		return questionAnswerList;
	}

}
