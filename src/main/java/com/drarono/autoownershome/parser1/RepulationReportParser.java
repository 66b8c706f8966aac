/*
 * Builds a name-to-content map from a top-level JSON array of objects, and returns an empty map
 * for null input.
 */
package com.drarono.autoownershome.parser1;

import com.drarono.autoownershome.http.JsonParser;
import com.drarono.autoownershome.tool.Logger;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class RepulationReportParser implements JsonParser<HashMap<String, String>>{
    /**
     * Tag used only by the Logger call below.
     */
    private String TAG = "epulationReportParser";
    
    @Override
    public HashMap<String, String> parseJsonToResult(String jsonString)
            throws Exception {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        Logger.v(TAG, jsonString+"dd");
        if (jsonString != null) {
            JSONArray jsonArray=new JSONArray(jsonString);
            if(jsonArray!=null){
                int length = jsonArray.length();
                for(int i =0;i<length;i++){
                    JSONObject jObj=jsonArray.optJSONObject(i);
                    // HashMap.put overwrites, so when names repeat the later element's content
                    // wins, and an element with no name is stored under the empty-string key.
                    hashMap.put(jObj.optString("name"), jObj.optString("content"));
                }
            }
            
        }
        return hashMap;
    }

}
