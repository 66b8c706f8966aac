/*
 * Reads the question itself from the top level of a question reply into a QuestionDetial. It
 * implements JsonParser rather than extending the AutoClub base parser. Text fields use optString,
 * so absent keys become empty strings, but the two counts are read strictly.
 */
package com.drarono.autoownershome.baseapi.parser;

import com.drarono.autoownershome.http.JsonParser;
import com.drarono.autoownershome.model.QuestionDetial;

import java.util.ArrayList;

import org.json.JSONObject;

public class QuestionDetailParser  implements JsonParser<QuestionDetial>{

	@Override
	public QuestionDetial parseJsonToResult(String jsonString)
			throws Exception {
		QuestionDetial askQuestionDetail = new QuestionDetial();
		ArrayList<QuestionDetial> list = new ArrayList<QuestionDetial>();
		JSONObject joj = new JSONObject(jsonString);
		QuestionDetial bean = new QuestionDetial();
		bean.setQuestionId(joj.optString("Id"));
		bean.setTitle(joj.optString("Title"));
		bean.setContent(joj.optString("Content"));
		bean.setComtentImage(joj.optString("ContentHtml"));
		bean.setUserId(joj.optString("UserId"));
		bean.setUserName(joj.optString("UserName"));
		bean.setCreatedTime(joj.optString("CreatedTimeStr"));
        bean.setStatus(joj.optString("Status"));
        // getInt throws JSONException when AnswersCount or TotalAnswerCount is missing or not
        // numeric. A reply lacking either fails this parse, and with it QADetailParser's parse.
        bean.setAnswersCount(joj.getInt("AnswersCount"));
        bean.setTotalAnswerCount(joj.getInt("TotalAnswerCount"));

		list.add(bean);
		if(list.size()>0){
			askQuestionDetail=list.get(0);
		}
		
		return askQuestionDetail;
	}

}
