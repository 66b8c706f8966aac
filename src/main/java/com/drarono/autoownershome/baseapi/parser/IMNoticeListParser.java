/*
 * Converts the "groupChatNotices" array of a JSON response into a list of IMNotice objects.
 * ParseJson iterates the array and getItem copies each notice's group, club, sender, content, type
 * and read flag into a new model. A missing key gives an empty list. A value under the key that is
 * not an array makes getJSONArray throw.
 */
package com.drarono.autoownershome.baseapi.parser;

import com.drarono.autoownershome.autoclub.parser.AutoClubBaseJsonParser;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.baseapi.model.IMNotice;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class IMNoticeListParser extends AutoClubBaseJsonParser {

    /**
     * Only this top-level key is read; any other content of the response is ignored.
     */
    private final String JsonName_list = "groupChatNotices";

    @Override
    public ArrayList<IMNotice> ParseJson(String JsonContent) throws Exception {
        ArrayList<IMNotice> items = new ArrayList<IMNotice>();
        IMNotice item;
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

    private IMNotice getItem(JSONObject json) throws Exception {
        IMNotice item = new IMNotice();
        item.setGroupId(json.optString("GroupId"));
        item.setClubId(json.optString("ClubId"));
        item.setAvatar(json.optString("Avatar"));
        item.setContent(json.optString("Content"));
        item.setCreateTime(json.optString("CreateTime"));
        item.setGroupId(json.optString("GroupId"));
        item.setName(json.optString("Name"));
        item.setType(json.optString("Type"));
        // UserId goes through optInt while ImId stays a string, so a non-numeric UserId reads as
        // 0.
        item.setUserId(json.optInt("UserId"));
        item.setImId(json.optString("ImId"));
        // HasRead defaults to false when absent, so such notices count as unread.
        item.setHasRead(json.optBoolean("HasRead"));
        return item;
    }
}
