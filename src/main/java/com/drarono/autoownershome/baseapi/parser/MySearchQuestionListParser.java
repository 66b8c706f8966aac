/*
 * Turns a question-search reply into a list of MySearchQuestionListModel beans, one per element of
 * the Questions array. The top-level RowCount is read once and copied onto every bean, so any
 * single item carries the count the reply reported rather than the length of this array. As in the
 * other list parsers, optString and optInt fill absent keys with empty strings or zero. An input
 * that fails the Judge check yields an empty list.
 */
package com.drarono.autoownershome.baseapi.parser;

import com.drarono.autoownershome.autoclub.parser.AutoClubBaseJsonParser;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.db.model.MySearchQuestionListModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MySearchQuestionListParser extends AutoClubBaseJsonParser<ArrayList<MySearchQuestionListModel>>{
	// json 标记
	/** 字列表 */
	private final String JsonName_Item = "Questions";
	/** 总列数 */
	private final String JsonName_RowCount = "RowCount";
	
	public MySearchQuestionListParser()
	{
		
	}
	
	@Override
	public ArrayList<MySearchQuestionListModel> ParseJson(String jsonString) throws Exception {
		ArrayList<MySearchQuestionListModel> list = new ArrayList<MySearchQuestionListModel>();
		if (Judge.IsEffectiveCollection(jsonString)) {
			JSONObject t_JsonObject=new JSONObject(jsonString);
			// optInt gives 0 when RowCount is absent or not numeric, so a row count of 0 on a bean
			// can come from either case.
			int t_rowcount=t_JsonObject.optInt(JsonName_RowCount);
			JSONArray t_JsonArray=t_JsonObject.optJSONArray(JsonName_Item);
			if (Judge.IsEffectiveCollection(t_JsonArray))
			{
				MySearchQuestionListModel t_Bean;
				JSONObject t_JSONArrayobj=null;
				int t_Length = t_JsonArray.length();
				for (int i = 0; i < t_Length; i++) {

					t_Bean = new MySearchQuestionListModel();
					// optJSONObject returns null for an element that is not an object, and the
					// setters below dereference the result, so every array element is expected to
					// be an object.
					t_JSONArrayobj = t_JsonArray.optJSONObject(i);
					
					t_Bean.setQuestion_id(t_JSONArrayobj.optString("Id"));
					t_Bean.setTitle(t_JSONArrayobj.optString("Title"));
					t_Bean.setUserId(t_JSONArrayobj.optString("UserId"));
					t_Bean.setUserName(t_JSONArrayobj.optString("UserName"));
					t_Bean.setSerialId(t_JSONArrayobj.optString("SerialId"));
					t_Bean.setMasterId(t_JSONArrayobj.optString("MasterId"));
					t_Bean.setCategoryId(t_JSONArrayobj.optString("CategoryId"));
					t_Bean.setStatus(t_JSONArrayobj.optString("Status"));
					t_Bean.setAnswersCount(t_JSONArrayobj.optString("AnswersCount"));
					t_Bean.setBestanswerupcount(t_JSONArrayobj.optString("BestAnswerUpCount"));
					t_Bean.setIsIncludeExpertAnswer(t_JSONArrayobj.optString("IsIncludeExpertAnswer"));
					t_Bean.setCreatedTime(t_JSONArrayobj.optString("CreatedTimeStr"));
					t_Bean.setRowCount(t_rowcount);
					
						
					list.add(t_Bean);
				}
				
			}
			
		}
		return list;
	}

}
