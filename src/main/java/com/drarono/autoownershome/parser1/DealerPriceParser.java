/*
 * Reads Img, Height and Width from the first object of a JSON array into a string map.
 */
package com.drarono.autoownershome.parser1;

import android.text.TextUtils;

import com.drarono.autoownershome.http.JsonParser;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @ClassName:DealerPriceParser
 */
public class DealerPriceParser implements JsonParser<Map<String, String>> {

    @Override
    public Map<String, String> parseJsonToResult(String jsonString) throws Exception {
        // Null or empty input returns null. An empty array returns an empty map, and any element
        // after the first is ignored.
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }

        // Keys missing from the first object are still put, mapped to empty strings by optString.
        Map<String, String> map = new HashMap<String, String>();

        JSONArray jArray = new JSONArray(jsonString);

        if (null != jArray && jArray.length() > 0) {
            JSONObject jsObject = jArray.optJSONObject(0);
            map.put("Img", jsObject.optString("Img"));
            map.put("Height", jsObject.optString("Height"));
            map.put("Width", jsObject.optString("Width"));
        }
        return map;
    }
}
