/*
 * Reads the AppendList array of a question reply into QuestionAdded beans, in array order, each
 * holding the appended content and its time.
 */
package com.drarono.autoownershome.baseapi.parser;

import com.drarono.autoownershome.autoclub.parser.AutoClubBaseJsonParser;
import com.drarono.autoownershome.model.QuestionAdded;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class QuestionAddListParser extends AutoClubBaseJsonParser<ArrayList<QuestionAdded>>{

	@Override
	public  ArrayList<QuestionAdded> ParseJson(String jsonString) throws Exception {
		JSONObject joj =new JSONObject(jsonString);
		ArrayList<QuestionAdded> list = new ArrayList<QuestionAdded>();
		JSONArray jsonarrayAdd = joj.optJSONArray("AppendList");
		QuestionAdded bean;
		JSONObject jsonarrayobj;
		// The reply must contain an AppendList array, even an empty one. Without it optJSONArray
		// returns null, length() throws, and the parse ends with an exception.
		int lengthAdd =  jsonarrayAdd.length();
		for(int i = 0;i<lengthAdd;i++){
			bean = new QuestionAdded();
			jsonarrayobj = jsonarrayAdd.optJSONObject(i);
			bean.setAppendContent(jsonarrayobj.optString("AppendContent"));
			bean.setAppendTime(jsonarrayobj.optString("AppendTime"));
			list.add(bean);
		
	}
	return list;
	}
}
