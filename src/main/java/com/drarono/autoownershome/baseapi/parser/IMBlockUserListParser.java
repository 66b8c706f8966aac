/*
 * Turns a JSON response into a list of ChatUserInfoDao entries read from its "blockUsers" array,
 * taking only the avatar, ID and name of each entry. ParseJson walks the array and hands each
 * element to getItem, which fills a fresh object. A response without that key yields an empty
 * list.
 */
package com.drarono.autoownershome.baseapi.parser;

import com.drarono.autoownershome.autoclub.parser.AutoClubBaseJsonParser;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.chat.ChatUserInfoDao;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class IMBlockUserListParser extends AutoClubBaseJsonParser {

    /**
     * Only this top-level key is consulted; any other content of the response is ignored.
     */
    private final String JsonName_list = "blockUsers";

    @Override
    public ArrayList<ChatUserInfoDao> ParseJson(String JsonContent) throws Exception {
        ArrayList<ChatUserInfoDao> items = new ArrayList<ChatUserInfoDao>();
        ChatUserInfoDao item;
        if (Judge.IsEffectiveCollection(JsonContent)) {
            JSONObject jsonObj = new JSONObject(JsonContent);
            if (jsonObj.has(JsonName_list)) {
                JSONArray jsonArray = jsonObj.getJSONArray(JsonName_list);
                if (Judge.IsEffectiveCollection(jsonArray)) {
                    int count = jsonArray.length();
                    for (int i = 0; i < count; i++) {
                        // Each element is expected to be a JSON object, since getItem reads fields
                        // from it directly.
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

    private ChatUserInfoDao getItem(JSONObject json) throws Exception {
        ChatUserInfoDao item = new ChatUserInfoDao();
        item.setUserAvatar(json.optString("UserAvatar"));
        // optInt yields 0 and optString an empty string when a key is absent, so missing fields
        // become defaults rather than errors.
        item.setUserID(json.optInt("UserID"));
        item.setUserName(json.optString("UserName"));
        return item;
    }
}
