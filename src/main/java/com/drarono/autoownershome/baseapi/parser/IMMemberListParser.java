/*
 * Turns a JSON response into a list of IMMember objects taken from either a "chiefs" or a
 * "members" array. ParseJson first picks which key to read and stores it in an instance field,
 * then walks that array and lets getItem map each element. Because the chosen key lives on the
 * parser object, a value set by one call is still present on the next call.
 */
package com.drarono.autoownershome.baseapi.parser;

import com.drarono.autoownershome.autoclub.parser.AutoClubBaseJsonParser;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.baseapi.model.IMMember;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class IMMemberListParser extends AutoClubBaseJsonParser {

    private final String JsonName_list_members = "members";
    private final String JsonName_list_chiefs = "chiefs";
    /**
     * Key chosen by ParseJson; it stays null until a response containing one of the two keys has
     * been parsed on this instance.
     */
    private String JsonName_list = null;

    @Override
    public ArrayList<IMMember> ParseJson(String JsonContent) throws Exception {
        ArrayList<IMMember> items = new ArrayList<IMMember>();
        IMMember item;
        if (Judge.IsEffectiveCollection(JsonContent)) {
            JSONObject jsonObj = new JSONObject(JsonContent);
            if (jsonObj.has(JsonName_list_chiefs))
                JsonName_list = JsonName_list_chiefs;
            // Checked after chiefs, so when both arrays are present the members array wins and
            // chiefs is ignored.
            if (jsonObj.has(JsonName_list_members))
                JsonName_list = JsonName_list_members;

            // This is null only if no call on this instance has seen either key, and in that case
            // the list comes back empty.
            if (JsonName_list != null) {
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

    private IMMember getItem(JSONObject json) throws Exception {
        IMMember item = new IMMember();
        item.setUserId(json.optInt("UserId"));
        item.setUserName(json.optString("UserName"));
        item.setStatus(json.optString("Status"));
        item.setIcon(json.optString("Icon"));
        item.setChief(json.optBoolean("IsChief"));
        item.setIdentification(json.optBoolean("IsIdentification"));
        item.setNotDisturb(json.optBoolean("IsNotDisturb"));
        item.setImId(json.optString("ImId"));
        return item;
    }
}
