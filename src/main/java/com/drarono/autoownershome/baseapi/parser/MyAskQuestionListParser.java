/*
 * Maps the "QuestionList" array of a JSON response to MyQuestionListModel items, one per element
 * and in array order; empty input or a missing array gives an empty list.
 */
package com.drarono.autoownershome.baseapi.parser;

import com.drarono.autoownershome.autoclub.parser.AutoClubBaseJsonParser;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.db.model.MyQuestionListModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyAskQuestionListParser extends AutoClubBaseJsonParser
{
	private final String	JsonName_Item	= "QuestionList";

	@Override
	public ArrayList<MyQuestionListModel> ParseJson(String jsonString) throws Exception
	{
		ArrayList<MyQuestionListModel> list = new ArrayList<MyQuestionListModel>();
		if (Judge.IsEffectiveCollection(jsonString))
		{
			JSONObject json = new JSONObject(jsonString);
			JSONArray jsonarray = json.optJSONArray(JsonName_Item);
			if (Judge.IsEffectiveCollection(jsonarray))
			{
				int count = jsonarray.length();
				for (int i = 0; i < count; i++)
				{
					MyQuestionListModel bean = new MyQuestionListModel();
					JSONObject jsonarrayobj = jsonarray.optJSONObject(i);

					// Every field is read with optString, so numbers are stored as text and absent
					// keys as the empty string; AnswersCount 4 becomes "4". Id feeds question_id
					// and CreatedTimeStr feeds createdTime.
					bean.setQuestion_id(jsonarrayobj.optString("Id"));
					bean.setTitle(jsonarrayobj.optString("Title"));
					bean.setUserId(jsonarrayobj.optString("UserId"));
					bean.setUserName(jsonarrayobj.optString("UserName"));
					bean.setSerialId(jsonarrayobj.optString("SerialId"));
					bean.setMasterId(jsonarrayobj.optString("MasterId"));
					bean.setCategoryId(jsonarrayobj.optString("CategoryId"));
					bean.setStatus(jsonarrayobj.optString("Status"));
					bean.setAnswersCount(jsonarrayobj.optString("AnswersCount"));
					bean.setBestanswerupcount(jsonarrayobj.optString("BestAnswerUpCount"));
					bean.setIsIncludeExpertAnswer(jsonarrayobj.optString("IsIncludeExpertAnswer"));
					bean.setCreatedTime(jsonarrayobj.optString("CreatedTimeStr"));
					list.add(bean);
				}
			}
		}
		return list;
	}
}
