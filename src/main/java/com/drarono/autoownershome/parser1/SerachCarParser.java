/*
 * Returns the url field of a JSON object: null for null input, and an empty string when the key is
 * absent.
 */
package com.drarono.autoownershome.parser1;

import com.drarono.autoownershome.http.JsonParser;

import org.json.JSONObject;

public class SerachCarParser implements JsonParser<String>{

    @Override
    public String parseJsonToResult(String jsonString) throws Exception {
        String url = null;
        if (jsonString != null) {
            JSONObject jsonObject = new JSONObject(jsonString);
            url = jsonObject.optString("url");
        }

        return url;
    }

}
