/*
 * Builds a Master for each object in a top-level JSON array of brands and marks every brand with
 * initial "1".
 */
package com.drarono.autoownershome.parser1;

import com.drarono.autoownershome.db.model.Master;
import com.drarono.autoownershome.http.JsonParser;
import com.drarono.autoownershome.tool.StringFilter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @ClassName HotBrandsParser
 * @Description 热门品牌的解析器
 */
public class HotBrandsParser implements JsonParser<ArrayList<Master>> {

    @Override
    public ArrayList<Master> parseJsonToResult(String jsonString) throws Exception {
        ArrayList<Master> modelArray = new ArrayList<Master>();
        // Null input gives an empty list; array elements that are not objects are skipped.
        if (jsonString != null) {
            JSONArray jArray = new JSONArray(jsonString);
            if (jArray != null) {
                int size = jArray.length();
                for (int i = 0; i < size; i++) {
                    JSONObject jsonObject = jArray.optJSONObject(i);
                    if (jsonObject != null) {
                        Master master = build(jsonObject);
                        if (master != null) {
                            modelArray.add(master);
                        }
                    }
                }
            }
        }
        return modelArray;
    }

    public Master build(JSONObject obj) {
        Master master = new Master();
        master.setName(obj.optString("Name"));
        master.setMasterId(obj.optString("CoverPhoto"));
        // The cover photo is passed through StringFilter.filterBrandImage before it is stored.
        master.setCoverPhoto(StringFilter.filterBrandImage(obj.optString("CoverPhoto")));
        // The id left on the master is the MasterID value, because it is set after the CoverPhoto
        // one.
        master.setMasterId(obj.optString("MasterID"));
        master.setSPELLING(obj.optString("Spelling"));
        // Every parsed brand gets the same initial, "1".
        master.setInitial("1");
        return master;
    }
}
