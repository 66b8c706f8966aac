/*
 * Turns a JSON reply into a list of MyReplyQuestionListModel beans, one per element of its
 * AnsweredQuestionList array. ParseJson is the only entry point, and the class holds nothing but
 * the constant key. Every field is read with optString, so a missing key becomes an empty string
 * rather than an exception. The returned list is created up front and returned as is, so it comes
 * back empty when the input or the array fails the Judge check.
 */
package com.drarono.autoownershome.baseapi.parser;

import com.drarono.autoownershome.autoclub.parser.AutoClubBaseJsonParser;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.db.model.MyReplyQuestionListModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyReplyQuestionListParser  extends AutoClubBaseJsonParser<ArrayList<MyReplyQuestionListModel>>{
	// json 标记
	/** 已回答问题列表 */
	private final String JsonName_Item = "AnsweredQuestionList";
	
	public MyReplyQuestionListParser()
	{
		
	}
	@Override
	public ArrayList<MyReplyQuestionListModel> ParseJson(String jsonString) throws Exception {
		ArrayList<MyReplyQuestionListModel> list = new ArrayList<MyReplyQuestionListModel>();
		// Both guards go through Judge.IsEffectiveCollection: once on the raw string, and once on
		// whatever optJSONArray returns, which is null when the key is missing or is not an array.
		if (Judge.IsEffectiveCollection(jsonString)) {
			JSONObject t_JsonObject=new JSONObject(jsonString);
			JSONArray t_JsonArray=t_JsonObject.optJSONArray(JsonName_Item);
			if (Judge.IsEffectiveCollection(t_JsonArray))
			{
				MyReplyQuestionListModel t_Bean;
				JSONObject t_JSONArrayobj=null;
				int t_Length = t_JsonArray.length();
				for (int i = 0; i < t_Length; i++) {

					t_Bean = new MyReplyQuestionListModel();
					t_JSONArrayobj = t_JsonArray.optJSONObject(i);
					
					// The question's own id comes from the element's "Id" key, while the answer it
					// points to comes from "AnswerId". The time is taken from "CreatedTimeStr".
					t_Bean.setQuestion_id(t_JSONArrayobj.optString("Id"));
					t_Bean.setAnswerId(t_JSONArrayobj.optString("AnswerId"));
					t_Bean.setisbestAnswer(t_JSONArrayobj.optString("IsBestAnswer"));
					t_Bean.setTitle(t_JSONArrayobj.optString("Title"));
					t_Bean.setStatus(t_JSONArrayobj.optString("Status"));
					t_Bean.setAnswersCount(t_JSONArrayobj.optString("AnswersCount"));
					t_Bean.setUserId(t_JSONArrayobj.optString("UserId"));
					t_Bean.setUserName(t_JSONArrayobj.optString("UserName"));
					t_Bean.setCreatedTime(t_JSONArrayobj.optString("CreatedTimeStr"));
						
					list.add(t_Bean);
				}
				
			}
			
		}
		return list;
	}

}
