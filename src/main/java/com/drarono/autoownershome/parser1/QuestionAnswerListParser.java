/*
 * Turns a response whose Data object holds an AnswerList array into a list of QuestionAnswer
 * beans, copying each answer's fields as strings and keeping only the answers flagged active.
 */
package com.drarono.autoownershome.parser1;

import com.drarono.autoownershome.autoclub.parser.AutoClubBaseJsonParser;
import com.drarono.autoownershome.model.QuestionAnswer;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class QuestionAnswerListParser extends AutoClubBaseJsonParser {

    @Override
    public ArrayList<QuestionAnswer> ParseJson(String jsonStr) throws Exception {
        ArrayList<QuestionAnswer> questionAnswerList = null;
        // Precondition: the root must hold a Data object, and that object must hold an AnswerList
        // array, because both are dereferenced directly.
        JSONObject joj = new JSONObject(jsonStr).optJSONObject("Data");
        questionAnswerList = new ArrayList<QuestionAnswer>();
        JSONArray jsonarrayAnswer = joj.optJSONArray("AnswerList");
        int lengthAnswer = jsonarrayAnswer.length();
        for (int i = 0; i < lengthAnswer; i++) {
            QuestionAnswer questionAnswer = new QuestionAnswer();
            JSONObject jsonarrayobj = jsonarrayAnswer.optJSONObject(i);

            // Every field goes through optString, so a missing key becomes an empty string instead
            // of an error, and the bean keeps even the IsBestAnswer and IsActive flags as text.
            questionAnswer.setAnswerId(jsonarrayobj.optString("Id"));
            questionAnswer.setContent(jsonarrayobj.optString("Content"));
            questionAnswer.setImagehtml(jsonarrayobj.optString("imagehtml"));
            questionAnswer.setCreatedTime(jsonarrayobj.optString("CreatedTimeStr"));
            questionAnswer.setUserId(jsonarrayobj.optString("UserId"));
            questionAnswer.setUserName(jsonarrayobj.optString("UserName"));
            questionAnswer.setIsBestAnswer(jsonarrayobj.optString("IsBestAnswer"));
            // The filter below compares against the exact text "true", so a value of "True" or
            // "1", or a missing key (an empty string), leaves the answer out.
            questionAnswer.setIsActive(jsonarrayobj.optString("IsActive"));
            // only active answers are listed
            if(questionAnswer.getIsActive().equals("true")){
                questionAnswerList.add(questionAnswer);
            }
        }
        return questionAnswerList;
    }
}
