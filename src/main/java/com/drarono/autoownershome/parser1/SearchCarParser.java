/*
 * Returns the SerialCount string of a JSON object, or null when the input is null.
 */
package com.drarono.autoownershome.parser1;

import com.drarono.autoownershome.http.JsonParser;

import org.json.JSONObject;

public class SearchCarParser implements JsonParser<String>{
    private static final String SERIALCOUNT = "SerialCount";
    
    @Override
    public String parseJsonToResult(String jsonString) throws Exception {
        String result = null;
        if (jsonString != null) {
            JSONObject jsonObject = new JSONObject(jsonString);
            // get throws JSONException if SerialCount is missing, and the cast throws
            // ClassCastException if the value is a JSON number rather than a string.
            result = (String) jsonObject.get(SERIALCOUNT);
        }
        return result;
    }
}
