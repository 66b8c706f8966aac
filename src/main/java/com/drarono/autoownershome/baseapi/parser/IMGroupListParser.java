/*
 * Reads the "groups" array of a JSON response into a list of IMGroup objects, one per element that
 * passes the Judge check. ParseJson does the walk and getItem maps the seven fields of each
 * element. A response without the key gives an empty list rather than an error.
 */
package com.drarono.autoownershome.baseapi.parser;

import com.drarono.autoownershome.autoclub.parser.AutoClubBaseJsonParser;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.baseapi.model.IMGroup;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class IMGroupListParser extends AutoClubBaseJsonParser {

    private final String JsonName_list = "groups";

    @Override
    public ArrayList<IMGroup> ParseJson(String JsonContent) throws Exception {
        ArrayList<IMGroup> items = new ArrayList<IMGroup>();
        IMGroup item;
        if (Judge.IsEffectiveCollection(JsonContent)) {
            JSONObject jsonObj = new JSONObject(JsonContent);
            if (jsonObj.has(JsonName_list)) {
                // has() guards this call, but getJSONArray still throws JSONException if the value
                // under the key is not an array.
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


    private IMGroup getItem(JSONObject json) throws Exception {
        IMGroup item = new IMGroup();
        item.setGroupId(json.optString("GroupId"));
        item.setGroupName(json.optString("GroupName"));
        item.setStatus(json.optString("Status"));
        item.setLogoUrl(json.optString("LogoUrl"));
        // ClubId is read as a string here, so a numeric JSON value comes back in its text form,
        // for example 12 becomes "12".
        item.setClubId(json.optString("ClubId"));
        item.setNotDisturb(json.optBoolean("IsNotDisturb"));
        item.setChief(json.optBoolean("IsChief"));
        return item;
    }

}
