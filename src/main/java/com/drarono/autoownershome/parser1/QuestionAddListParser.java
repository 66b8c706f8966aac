/*
 * Reads the AppendList array inside the Data object of a JSON response and returns one
 * QuestionAdded per element, in array order, holding its content and time.
 */
package com.drarono.autoownershome.parser1;

import com.drarono.autoownershome.autoclub.parser.AutoClubBaseJsonParser;
import com.drarono.autoownershome.model.QuestionAdded;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class QuestionAddListParser extends AutoClubBaseJsonParser{

	@Override
	public ArrayList<QuestionAdded> ParseJson(String jsonString)
			throws Exception { 
		JSONObject joj = new JSONObject(jsonString).optJSONObject("Data"); 
		ArrayList<QuestionAdded> questionAddList = new ArrayList<QuestionAdded>(); 
		JSONArray jsonarrayAdd = joj.optJSONArray("AppendList");
		int lengthAdd = jsonarrayAdd.length();
		// An empty AppendList returns an empty list.
		for(int i=0;i<lengthAdd;i++) { 
			QuestionAdded questionAdded = new QuestionAdded();
			JSONObject jsonarrayobj = jsonarrayAdd.optJSONObject(i);
			questionAdded.setAppendContent(jsonarrayobj.optString("AppendContent"));
			questionAdded.setAppendTime(jsonarrayobj.optString("AppendTime"));
			questionAddList.add(questionAdded);  
		}
		return questionAddList;
	}

}
