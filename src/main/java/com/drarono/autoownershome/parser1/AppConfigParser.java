/*
 * Builds an AppConfig from a JSON object carrying the "video_detail_tpl" and "news_detail_tpl"
 * template strings. Absent keys are stored as empty strings, while text that is not a JSON object
 * makes the JSONObject constructor throw.
 */
package com.drarono.autoownershome.parser1;

import com.drarono.autoownershome.http.JsonParser;
import com.drarono.autoownershome.model.AppConfig;

import org.json.JSONObject;

public class AppConfigParser implements JsonParser<AppConfig> {

    @Override
    public AppConfig parseJsonToResult(String jsonString) throws Exception {
        AppConfig appConfig = null;
        JSONObject jObject = new JSONObject(jsonString);
        if (jObject != null) {
            appConfig = new AppConfig();
            appConfig.setVideo_detail_tpl(jObject.optString("video_detail_tpl"));
            appConfig.setNews_detail_tpl(jObject.optString("news_detail_tpl"));
        }
        return appConfig;
    }
}
