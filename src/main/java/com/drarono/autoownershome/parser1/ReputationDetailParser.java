/*
 * Reads one reputation article object into a ReputationDetail, copying all twelve fields as
 * strings under lowercase keys.
 */
package com.drarono.autoownershome.parser1;

import com.drarono.autoownershome.http.JsonParser;
import com.drarono.autoownershome.model.ReputationDetail;

import org.json.JSONObject;

public class ReputationDetailParser implements JsonParser<ReputationDetail>{

    @Override
    public ReputationDetail parseJsonToResult(String jsonString)
            throws Exception {
        // The root of the payload must be a single JSON object; optString turns any absent field
        // into an empty string, so a missing field and an empty one look the same afterwards.
        JSONObject jObj1 = new JSONObject(jsonString);
        ReputationDetail detail=new ReputationDetail();
        detail.setId(jObj1.optString("id"));
        detail.setAuthor(jObj1.optString("author"));
        detail.setContent(jObj1.optString("content"));
        detail.setTitle(jObj1.optString("title"));
        detail.setUpdated(jObj1.optString("updated"));
        detail.setPostsum(jObj1.optString("postsum"));
        detail.setViewsum(jObj1.optString("viewsum"));
        detail.setLevel(jObj1.optString("level"));
        detail.setCarname(jObj1.optString("carname"));
        detail.setCarid(jObj1.optString("carid"));
        detail.setUrl(jObj1.optString("url"));
        detail.setTag(jObj1.optString("tag"));
        
        return detail;
    }

}
