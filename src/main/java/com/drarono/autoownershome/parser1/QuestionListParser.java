/*
 * Maps a top-level JSON array of question summaries to QuestionListModel beans, one for each
 * element in array order, with every field copied as a string.
 */
package com.drarono.autoownershome.parser1;

import com.drarono.autoownershome.db.model.QuestionListModel;
import com.drarono.autoownershome.http.JsonParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class QuestionListParser implements JsonParser<ArrayList<QuestionListModel>>{

	@Override
	 public ArrayList<QuestionListModel> parseJsonToResult(String jsonStr)
			throws Exception {
		ArrayList<QuestionListModel> list = new ArrayList<QuestionListModel>();
		
		 // The whole string is parsed as an array, so a payload wrapped in an object fails here
		 // with JSONException.
		 JSONArray jsonarray = new JSONArray(jsonStr);
		 int length = jsonarray.length();
		 for (int i = 0; i < length; i++) {
			 	QuestionListModel bean = new QuestionListModel();
                // Each element must be an object, because optJSONObject returns null for anything
                // else and the next setter call dereferences it.
                JSONObject jsonarrayobj = jsonarray.optJSONObject(i);
                bean.setQuestion_id(jsonarrayobj.optString("Id"));
                bean.setTitle(jsonarrayobj.optString("Title"));
                bean.setUserId(jsonarrayobj.optString("UserId"));
                bean.setUserName(jsonarrayobj.optString("UserName"));
                // Keys are matched case-sensitively, exactly as the payload spells them, so
                // serialId and bestanswerupcount start in lowercase unlike the rest; a missing key
                // gives an empty string.
                bean.setSerialId(jsonarrayobj.optString("serialId"));
                bean.setMasterId(jsonarrayobj.optString("MasterId"));
                bean.setCategoryId(jsonarrayobj.optString("CategoryId"));
                bean.setStatus(jsonarrayobj.optString("Status"));
                bean.setIsReward(jsonarrayobj.optString("IsReward"));
                bean.setReward(jsonarrayobj.optString("Reward"));
                bean.setAnswersCount(jsonarrayobj.optString("AnswersCount"));
                bean.setBestanswerupcount(jsonarrayobj.optString("bestanswerupcount"));
                bean.setIsIncludeExpertAnswer(jsonarrayobj.optString("IsIncludeExpertAnswer"));
                bean.setCreatedTime(jsonarrayobj.optString("CreatedTime"));
                list.add(bean);
		 }
		return list;
	}

}
