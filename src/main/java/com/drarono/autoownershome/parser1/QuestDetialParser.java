/*
 * Parses a question page's JSON object into one QuestDetialModel from three independent arrays.
 * QuestionDetial fills the question itself, QuestionAdded supplies follow-up additions, and
 * QuestionAnswer supplies the answers. A missing array leaves that part of the model untouched,
 * and a null string returns an empty model.
 */
package com.drarono.autoownershome.parser1;

import android.text.TextUtils;

import com.drarono.autoownershome.db.model.AppendQuestModel;
import com.drarono.autoownershome.db.model.NormalQuestModel;
import com.drarono.autoownershome.db.model.QuestDetialModel;
import com.drarono.autoownershome.interfaces.AskJsonParser;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONObject;

public class QuestDetialParser implements AskJsonParser<QuestDetialModel>{

    @Override
    public QuestDetialModel parseJsonToResult(String jsonString)
            throws Exception {
        QuestDetialModel model = new QuestDetialModel();
        // The raw response is printed to standard output on every call.
        System.out.println(jsonString);
        if(jsonString != null) {
            JSONObject  object = new JSONObject(jsonString);
            JSONArray array = object.optJSONArray("QuestionDetial");
            if(array != null && array.length() > 0) {
                parserQuestionDetial(model, array);
            }

            JSONArray appendArray = object.optJSONArray("QuestionAdded");
            if(appendArray != null && appendArray.length() > 0) {
                parserAppendQuestion(model, appendArray);
            }

            JSONArray array2 = object.optJSONArray("QuestionAnswer");
            // Unlike the other two arrays, an empty QuestionAnswer array still sets an empty
            // answer list on the model.
            if(array2 != null) {
                parserNormalQuest(model, array2);
            }

        }

        return model;
    }

    private void parserAppendQuestion(QuestDetialModel model, JSONArray appendArray) {
        int length = appendArray.length();
        for(int i=0; i<length;i++) {
            JSONObject obj = appendArray.optJSONObject(i);
            // Reading stops at the first element that is not an object, so any later additions are
            // ignored.
            if(obj == null) {
                break;
            }
            AppendQuestModel appendQuest = new AppendQuestModel(obj.optString("AppendContent"), obj.optString("AppendTime"));
            model.addAppendQuest(appendQuest);
        }

    }

    private void parserNormalQuest(QuestDetialModel model, JSONArray array2) {
        int size = array2.length();
        LinkedList<NormalQuestModel> mList = new LinkedList<NormalQuestModel>();
        for(int i=0;i<size;i++) {
            JSONObject jsonObject = array2.optJSONObject(i);
            NormalQuestModel questModel = new NormalQuestModel();
            // Each answer takes its image URL from imagehtml and its title from Content.
            questModel.setImageUrl(jsonObject.optString("imagehtml"));
            questModel.setTitle(jsonObject.optString("Content"));
            questModel.setUpdatetime(jsonObject.optString("CreatedTime"));
            questModel.setUserName(jsonObject.optString("UserName"));
            questModel.setIsGood(jsonObject.optString("IsBestAnswer"));
            questModel.setId(jsonObject.optString("Id"));
            questModel.setUserId(jsonObject.optString("UserId"));
            // Answers whose IsBestAnswer is the string "true" are inserted at the front, so
            // several best answers end up in reverse order: [A, B*, C, D*] becomes [D, B, A, C].
            if(TextUtils.equals(jsonObject.optString("IsBestAnswer"), "true")){
                mList.add(0,questModel);
            }else{
                mList.add(questModel);
            }
        }
        model.setmList(mList);
    }

    private void parserQuestionDetial(QuestDetialModel model, JSONArray array) {
        int length = array.length();
        // Every non-null element writes the same model fields, so with several elements the last
        // one wins.
        for(int i=0;i < length;i++) {
            JSONObject object2 = array.optJSONObject(i);
            if(object2 != null) {
                model.setmId(object2.optString("Id"));
                model.setmTitle(object2.optString("Title"));
                model.setmContent(object2.optString("Content"));
                model.setmContentImage(object2.optString("ComtentImage"));
                model.setmUserId(object2.optString("UserId"));
                model.setmUserName(object2.optString("UserName"));
                model.setmCreateTime(object2.optString("CreatedTime"));
                model.setmStatus(object2.optString("Status"));
            }

        }

    }

}
