/*
 * Parses the "Data" array of a JSON object into AppRecommend entries, each built by buildNews from
 * its id, title, summary, operate URL and first image URL. An empty result is turned into null.
 */
package com.drarono.autoownershome.parser1;

import com.drarono.autoownershome.http.JsonParser;
import com.drarono.autoownershome.model.AppRecommend;
import com.drarono.autoownershome.tool.CollectionsWrapper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppRecomendAdParser implements JsonParser<ArrayList<AppRecommend>> {

    @Override
    public ArrayList<AppRecommend> parseJsonToResult(String jsonString) throws Exception {
        ArrayList<AppRecommend> appRecommends = new ArrayList<AppRecommend>();
        JSONObject jsonObject = new JSONObject(jsonString);
        // getJSONArray throws a JSONException when "Data" is absent or not an array, so that case
        // fails the whole parse instead of returning null.
        JSONArray jsonArray = jsonObject.getJSONArray("Data");
        if (jsonArray != null && jsonArray.length() > 0) {
            JSONObject object;
            AppRecommend model;
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                object = jsonArray.getJSONObject(i);
                model = buildNews(object);
                if (model != null) {
                    appRecommends.add(model);
                }
            }
        }

        // Collapses an empty list to null, so for example "Data": [] returns null and callers need
        // a null check.
        if (CollectionsWrapper.isEmpty(appRecommends)) {
            appRecommends = null;
        }
        return appRecommends;
    }

    private AppRecommend buildNews(JSONObject jsonObject) {
        AppRecommend recommend = null;
        JSONArray jsonArray;
        if (jsonObject != null) {
            recommend = new AppRecommend();
            recommend.setmId(jsonObject.optString("_id"));
            recommend.setmTitle(jsonObject.optString("Title"));
            recommend.setmSummary(jsonObject.optString("Summary"));
            recommend.setmOperateUrl(jsonObject.optString("OperateUrl"));
            // Only the first element of "ImgUrlList" is read, and its "Url" becomes the app URL.
            // With an absent or empty list, the app URL is left unset.
            jsonArray = jsonObject.optJSONArray("ImgUrlList");
            if (jsonArray != null && jsonArray.length() > 0) {
                recommend.setmAppUrl(jsonArray.optJSONObject(0).optString("Url"));
            }
        }
        return recommend;
    }
}
