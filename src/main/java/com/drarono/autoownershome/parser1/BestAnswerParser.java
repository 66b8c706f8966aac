package com.drarono.autoownershome.parser1;

import com.drarono.autoownershome.http.JsonParser;
import com.drarono.autoownershome.model.QuestionAnswer;

import org.json.JSONObject;

public class BestAnswerParser implements JsonParser<QuestionAnswer> {

    @Override
    public QuestionAnswer parseJsonToResult(String jsonString) throws Exception {
        JSONObject jObject = new JSONObject(jsonString);
        JSONObject joj = jObject.optJSONObject("Data");
        QuestionAnswer bestAnswerList = new QuestionAnswer();
        if (joj == null) {
            return bestAnswerList;
        }

        JSONObject jObjects = joj.optJSONObject("BestAnswer");
        if (jObjects != null) {
            bestAnswerList.setAnswerId(jObjects.optString("Id"));
            bestAnswerList.setContent(jObjects.optString("Content"));
            bestAnswerList.setImagehtml(jObjects.optString("imagehtml"));
            bestAnswerList.setCreatedTime(jObjects.optString("CreatedTimeStr"));
            bestAnswerList.setUserId(jObjects.optString("UserId"));
            bestAnswerList.setUserName(jObjects.optString("UserName"));
            bestAnswerList.setIsBestAnswer(jObjects.optString("IsBestAnswer"));
            bestAnswerList.setIsActive(jObjects.optString("IsActive"));
        }

        return bestAnswerList;
    }
}
