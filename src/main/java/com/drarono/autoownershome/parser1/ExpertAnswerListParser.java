/*
 * Reads the "ExpertAnswerList" array inside the "Data" object and returns the answers marked
 * active as QuestionAnswer objects, in array order.
 */
package com.drarono.autoownershome.parser1;

import com.drarono.autoownershome.autoclub.parser.AutoClubBaseJsonParser;
import com.drarono.autoownershome.model.QuestionAnswer;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExpertAnswerListParser extends AutoClubBaseJsonParser {

    @Override
    public ArrayList<QuestionAnswer> ParseJson(String jsonString) throws Exception {

        JSONObject joj = new JSONObject(jsonString).optJSONObject("Data");

        ArrayList<QuestionAnswer> questionAnswerList = new ArrayList<QuestionAnswer>();
        QuestionAnswer expertAnswer = null;
        JSONObject jsonarrayobj = null;
        // A missing or non-array list gives an empty result.
        JSONArray jexpertAnswer = joj.optJSONArray("ExpertAnswerList");

        if (jexpertAnswer != null) {
            int lengthexpertAnswer = jexpertAnswer.length();

            for (int i = 0; i < lengthexpertAnswer; i++) {
                expertAnswer = new QuestionAnswer();
                jsonarrayobj = jexpertAnswer.optJSONObject(i);

                expertAnswer.setAnswerId(jsonarrayobj.optString("Id"));
                expertAnswer.setContent(jsonarrayobj.optString("Content"));
                expertAnswer.setImagehtml(jsonarrayobj.optString("imagehtml"));
                expertAnswer.setCreatedTime(jsonarrayobj.optString("CreatedTimeStr"));
                expertAnswer.setUserId(jsonarrayobj.optString("UserId"));
                expertAnswer.setUserName(jsonarrayobj.optString("UserName"));
                expertAnswer.setIsBestAnswer(jsonarrayobj.optString("IsBestAnswer"));
                expertAnswer.setIsActive(jsonarrayobj.optString("IsActive"));
                // An answer is kept only when its IsActive text is exactly "true". optString turns
                // a JSON boolean true into "true", while a missing key gives "" and the answer is
                // dropped.
                if (expertAnswer.getIsActive().equals("true"))
                    questionAnswerList.add(expertAnswer);
            }
        }
        return questionAnswerList;
    }

}
