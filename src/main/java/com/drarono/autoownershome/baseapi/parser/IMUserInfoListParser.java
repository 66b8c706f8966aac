/*
 * Builds a list of ChatUserInfoDao profiles from a JSON response holding either a "userInfos"
 * array or a single "userInfo" object. ParseJson prefers the array and loops over it; otherwise it
 * reads the single object. Both routes go through getItem, which fills avatar, name, grade,
 * credit, money, fans count, IM ID and two flags. It fills the same class as the block list
 * parser, but with ten fields instead of three.
 */
package com.drarono.autoownershome.baseapi.parser;

import com.drarono.autoownershome.autoclub.parser.AutoClubBaseJsonParser;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.chat.ChatUserInfoDao;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class IMUserInfoListParser extends AutoClubBaseJsonParser {

    private final String JsonName_list = "userInfos";
    private final String JsonName_one = "userInfo";

    @Override
    public ArrayList<ChatUserInfoDao> ParseJson(String JsonContent) throws Exception {
        ArrayList<ChatUserInfoDao> items = new ArrayList<ChatUserInfoDao>();
        ChatUserInfoDao item;
        if (Judge.IsEffectiveCollection(JsonContent)) {
            JSONObject jsonObj = new JSONObject(JsonContent);
            // With both keys present, only the array is used.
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
            } else {
                // getJSONObject throws JSONException if "userInfo" is missing too, so a response
                // with neither key raises an exception instead of giving an empty list.
                jsonObj = jsonObj.getJSONObject(JsonName_one);
                item = getItem(jsonObj);
                if (Judge.IsEffectiveCollection(item)) {
                    items.add(item);
                }
            }
        }

        return items;
    }

    private ChatUserInfoDao getItem(JSONObject json) throws Exception {
        ChatUserInfoDao item = new ChatUserInfoDao();
        item.setCredit(json.optString("Credit"));
        item.setFansCount(json.optString("FansCount"));
        item.setImId(json.optString("ImId"));
        item.setIsActive(json.optBoolean("IsActive"));
        item.setIsIdentification(json.optBoolean("IsIdentification"));
        // Money, Credit and FansCount are read as text, so a numeric JSON value such as 50 becomes
        // "50".
        item.setMoney(json.optString("Money"));
        item.setUserAvatar(json.optString("UserAvatar"));
        item.setUserGrade(json.optString("UserGrade"));
        item.setUserID(json.optInt("UserID"));
        item.setUserName(json.optString("UserName"));
        return item;
    }
}
