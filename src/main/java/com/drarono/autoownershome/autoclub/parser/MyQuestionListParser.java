/*
 * Turns a question-list response into MyQuestionListModel records by walking Data.Questions and
 * copying twelve fields from each element directly inside the loop. Every value is read with
 * optString, so numbers and booleans arrive as their text and absent keys arrive as an empty
 * string.
 */
package com.drarono.autoownershome.autoclub.parser;

import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.db.model.MyQuestionListModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyQuestionListParser extends AutoClubBaseJsonParser {

	private final String JsonName_Data = "Data";

	private final String JsonName_Item = "Questions";

	/**
	 * Returns an empty list when Judge.IsEffectiveCollection rejects the text or when Questions is
	 * missing. Data must be present, since optJSONObject returns null for a missing key and the
	 * next call then throws.
	 */
	@Override
	public ArrayList<MyQuestionListModel> ParseJson(String jsonString)
			throws Exception {
		ArrayList<MyQuestionListModel> items = new ArrayList<MyQuestionListModel>();

		if (Judge.IsEffectiveCollection(jsonString)) {
			JSONObject topJsonObject = new JSONObject(jsonString);
			JSONObject contentJsonObject = topJsonObject
					.optJSONObject(JsonName_Data);
			JSONArray jsonArray = contentJsonObject
					.optJSONArray(JsonName_Item);

			if (Judge.IsEffectiveCollection(jsonArray)) {
				final int count = jsonArray.length();
				for (int index = 0; index < count; index++) {
					MyQuestionListModel bean = new MyQuestionListModel();
					// No per-field try blocks and no acceptance check here. A non-object element
					// makes optJSONObject return null, the next call throws and ends the whole
					// parse, and every element that parses is added.
					JSONObject jsonarrayobj = jsonArray.optJSONObject(index);

					bean.setQuestion_id(jsonarrayobj.optString("Id"));
					bean.setTitle(jsonarrayobj.optString("Title"));
					bean.setUserId(jsonarrayobj.optString("UserId"));
					bean.setUserName(jsonarrayobj.optString("UserName"));
					bean.setSerialId(jsonarrayobj.optString("SerialId"));
					bean.setMasterId(jsonarrayobj.optString("MasterId"));
					bean.setCategoryId(jsonarrayobj
							.optString("CategoryId"));
					bean.setStatus(jsonarrayobj.optString("Status"));
					// A numeric AnswersCount of 5 is stored as the string "5".
					bean.setAnswersCount(jsonarrayobj
							.optString("AnswersCount"));
					bean.setBestanswerupcount(jsonarrayobj
							.optString("BestAnswerUpCount"));
					bean.setIsIncludeExpertAnswer(jsonarrayobj
							.optString("IsIncludeExpertAnswer"));
					// The value comes from the key CreatedTimeStr; a plain CreatedTime key would
					// be ignored.
					bean.setCreatedTime(jsonarrayobj
							.optString("CreatedTimeStr"));

					items.add(bean);
				}

			}
		}
		return items;
	}

}
