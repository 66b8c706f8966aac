/*
 * Turns a comments response into ReputationContented beans. The first element of the top-level
 * array carries a Count string and a List array, and each List entry becomes one bean stamped with
 * that same count. The constants hold the JSON keys, and build fills one bean from one entry.
 */
package com.drarono.autoownershome.parser1;

import com.drarono.autoownershome.http.JsonParser;
import com.drarono.autoownershome.model.ReputationContented;
import com.drarono.autoownershome.tool.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReputationCommentsParser implements JsonParser<ArrayList<ReputationContented>> {

    private static final String ID = "id";
    private static final String TOPICID = "topicid";
    private static final String AUTHOR = "author";
    private static final String CONTENT = "content";
    private static final String UPDATED = "updated";
    private static final String COUNT = "Count";
    private static final String LIST = "List";

    private static final String TAG = "ReputationContentedParser";

    /**
     * Fills a bean from one List entry; count is the response-wide total passed in by the caller
     * and is not read from the entry.
     */
    private ReputationContented build(JSONObject jObj, String count) {
        ReputationContented comment = new ReputationContented();

        comment.setCount(count);
        comment.setId(jObj.optString(ID));
        comment.setTopicid(jObj.optString(TOPICID));
        comment.setAuthor(jObj.optString(AUTHOR));
        comment.setContent(jObj.optString(CONTENT));
        comment.setUpdated(jObj.optString(UPDATED));
        return comment;
    }

    @Override
    public ArrayList<ReputationContented> parseJsonToResult(String jsonStr) throws Exception {
        ArrayList<ReputationContented> commentList = new ArrayList<ReputationContented>();
        JSONArray jArry1 = new JSONArray(jsonStr);
        // getJSONObject(0) throws JSONException on an empty array, and getJSONArray throws if List
        // is missing, so both are required; only the first array element is ever read.
        JSONObject jObj1 = jArry1.getJSONObject(0);
        String commentCount = jObj1.optString(COUNT);
        JSONArray jsonArray = jObj1.getJSONArray(LIST);
        int length = jsonArray.length();

        Logger.d(TAG, "length = " + length);

        for (int i = 0; i < length; i++) {
            // getJSONObject(i) throws if any List element is not an object, which discards the
            // comments already built.
            ReputationContented comment = build(jsonArray.getJSONObject(i), commentCount);
            commentList.add(comment);
        }
        return commentList;
    }

}
