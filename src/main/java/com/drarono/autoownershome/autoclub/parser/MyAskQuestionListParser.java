/*
 * Reads the user's question list from Data.QuestionList into MyQuestionListModel objects, one per
 * array entry, and returns an empty list when Judge rejects the input or the array.
 */
package com.drarono.autoownershome.autoclub.parser;

import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.db.model.MyQuestionListModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的问答
 * 
 */
public class MyAskQuestionListParser extends AutoClubBaseJsonParser
{
    private final String JsonName_Data = "Data";
    private final String JsonName_Item = "QuestionList";

    @Override
    public ArrayList<MyQuestionListModel> ParseJson(String str)
            throws Exception
    {
        ArrayList<MyQuestionListModel> list = new ArrayList<MyQuestionListModel>();
        if (Judge.IsEffectiveCollection(str))
        {
            JSONObject json = new JSONObject(str);
            JSONObject Data = json.optJSONObject(JsonName_Data);
            // optJSONObject gives null when Data is missing or is not an object, so the array
            // lookup is skipped and nothing is parsed.
            JSONArray QuestionList = Data == null ? null : Data.optJSONArray(JsonName_Item);
            if (Judge.IsEffectiveCollection(QuestionList))
            {
            	int length = QuestionList.length();
            	for (int i = 0; i < length; i++)
            	{
                    MyQuestionListModel bean = new MyQuestionListModel();
                    JSONObject jsonarrayobj = QuestionList.optJSONObject(i);
                    // Every field, including the id and the counts, is kept as a string; optString
                    // yields "" for a missing key, so no null values reach the model from here.
                    bean.setQuestion_id((jsonarrayobj.optString("Id")));
                    bean.setTitle((jsonarrayobj.optString("Title")));
                    bean.setUserId((jsonarrayobj.optString("UserId")));
                    bean.setUserName((jsonarrayobj.optString("UserName")));
                    bean.setSerialId((jsonarrayobj.optString("SerialId")));
                    bean.setMasterId((jsonarrayobj.optString("MasterId")));
                    bean.setCategoryId((jsonarrayobj.optString("CategoryId")));
                    bean.setStatus((jsonarrayobj.optString("Status")));
                    bean.setAnswersCount((jsonarrayobj.optString("AnswersCount")));
                    bean.setBestanswerupcount(jsonarrayobj.optString("BestAnswerUpCount"));
                    bean.setIsIncludeExpertAnswer((jsonarrayobj.optString("IsIncludeExpertAnswer")));
                    
                    // The creation time is read from the CreatedTimeStr key.
                    bean.setCreatedTime((jsonarrayobj.optString("CreatedTimeStr")));
                    // Entries are added without a Judge check, so each array entry gives exactly
                    // one model.
                    list.add(bean);
            	}
            }
        }
        return list;
    }
}
