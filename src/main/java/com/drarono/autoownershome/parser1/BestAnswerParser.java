/*
 * Extracts the "BestAnswer" object nested under "Data" into a QuestionAnswer. A QuestionAnswer is
 * always returned; when either object is absent, it comes back with no fields set, so callers
 * cannot test for null to detect a missing answer. Unlike AskDetailParser, it does no "IsActive"
 * filtering and copies the raw value.
 */
package com.drarono.autoownershome.parser1;

import com.drarono.autoownershome.http.JsonParser;
import com.drarono.autoownershome.model.QuestionAnswer;

import org.json.JSONObject;

public class BestAnswerParser implements JsonParser<QuestionAnswer> {

    @Override
    public QuestionAnswer parseJsonToResult(String jsonString) throws Exception {
        JSONObject jObject = new JSONObject(jsonString);
        JSONObject joj = jObject.optJSONObject("Data");
        QuestionAnswer bestAnswer = new QuestionAnswer();
        // An absent or non-object "Data" returns the blank answer rather than throwing.
        if (joj == null) {
            return bestAnswer;
        }

        JSONObject jObjects = joj.optJSONObject("BestAnswer");
        if (jObjects != null) {
            bestAnswer.setAnswerId(jObjects.optString("Id"));
            bestAnswer.setContent(jObjects.optString("Content"));
            bestAnswer.setImagehtml(jObjects.optString("imagehtml"));
            bestAnswer.setCreatedTime(jObjects.optString("CreatedTimeStr"));
            bestAnswer.setUserId(jObjects.optString("UserId"));
            bestAnswer.setUserName(jObjects.optString("UserName"));
            bestAnswer.setIsBestAnswer(jObjects.optString("IsBestAnswer"));
            bestAnswer.setIsActive(jObjects.optString("IsActive"));
        }

        return bestAnswer;
    }
}
