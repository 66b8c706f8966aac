/*
 * Turns a JSON array of question entries into UserQuestModel objects, one per element in array
 * order; the type given to the constructor only decides which status key is read.
 */
package com.drarono.autoownershome.parser1;

import android.text.TextUtils;

import com.drarono.autoownershome.db.model.UserQuestModel;
import com.drarono.autoownershome.interfaces.AskJsonParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 用户问答
 */
public class UserAskQuestParser implements AskJsonParser<ArrayList<UserQuestModel>> {
    private String mType;

    public UserAskQuestParser(String mType) {
        this.mType = mType;
    }

    @Override
    public ArrayList<UserQuestModel> parseJsonToResult(String jsonString) throws Exception {

        ArrayList<UserQuestModel> mlList = new ArrayList<UserQuestModel>();
        UserQuestModel model = null;
        // A null string gives an empty list; an element that is not a JSON object reaches build as
        // null and makes it throw.
        if (jsonString != null) {
            JSONArray jArray = new JSONArray(jsonString);
            if (jArray != null) {
                for (int i = 0, size = jArray.length(); i < size; i++) {
                    JSONObject jobj = jArray.optJSONObject(i);
                    model = build(jobj);
                    mlList.add(model);
                }
            }
        }
        return mlList;
    }

    private UserQuestModel build(JSONObject jobj) {
        UserQuestModel model = new UserQuestModel();
        model.setId(jobj.optString("Id"));
        model.setTitle(jobj.optString("Title"));
        model.setUserName(jobj.optString("UserName"));
        // Creation time and answer count are stored as post time and quest count.
        model.setPostTime(jobj.optString("CreatedTime"));
        model.setQuestCount(jobj.optString("AnswersCount"));
        // The "myanswer2" type reads lowercase "status"; every other type, null included, reads
        // "Status".
        if (TextUtils.equals("myanswer2", mType)) {
            model.setmStatus(jobj.optString("status"));
        } else {
            model.setmStatus(jobj.optString("Status"));
        }
        return model;
    }

}
