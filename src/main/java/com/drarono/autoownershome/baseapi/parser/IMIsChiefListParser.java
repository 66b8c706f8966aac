/*
 * Parses the "list" array of a JSON response into IMisChiefModel entries, each pairing a user ID
 * with a chief flag. ParseJson loops over the array and getItem fills one model per element. A
 * missing key yields an empty list.
 */
package com.drarono.autoownershome.baseapi.parser;

import com.drarono.autoownershome.autoclub.parser.AutoClubBaseJsonParser;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.baseapi.model.IMisChiefModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class IMIsChiefListParser extends AutoClubBaseJsonParser {

    /**
     * Generic key name; this is the only top-level key consulted.
     */
    private final String JsonName_list = "list";

    @Override
    public ArrayList<IMisChiefModel> ParseJson(String JsonContent) throws Exception {
        ArrayList<IMisChiefModel> items = new ArrayList<IMisChiefModel>();
        IMisChiefModel item;
        if (Judge.IsEffectiveCollection(JsonContent)) {
            JSONObject jsonObj = new JSONObject(JsonContent);
            if (jsonObj.has(JsonName_list)) {
                JSONArray jsonArray = jsonObj.getJSONArray(JsonName_list);
                if (Judge.IsEffectiveCollection(jsonArray)) {
                    int count = jsonArray.length();
                    for (int i = 0; i < count; i++) {
                        item = getItem(jsonArray.optJSONObject(i));
                        if (Judge.IsEffectiveCollection(item)) {
                            items.add(item);
                        }
                    }
                }
            }
        }

        return items;
    }

    private IMisChiefModel getItem(JSONObject json) throws Exception {
        IMisChiefModel item = new IMisChiefModel();
        // A missing IsChief reads as false, so an entry without the flag counts as not chief.
        // UserId stays a string here, unlike the int user IDs in the member parser.
        item.setChief(json.optBoolean("IsChief"));
        item.setUserId(json.optString("UserId"));
        return item;
    }
}
