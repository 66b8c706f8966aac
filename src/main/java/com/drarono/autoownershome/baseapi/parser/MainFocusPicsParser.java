/*
 * Maps the "topics" array of a JSON response to MainFocusPicsModel items, each with title, cover
 * URL, club and topic IDs, type, URL and an ad marker. ParseJson walks the array and getItem
 * builds one model per element. A missing key gives an empty list.
 */
package com.drarono.autoownershome.baseapi.parser;

import com.drarono.autoownershome.autoclub.model.data.MainFocusPicsModel;
import com.drarono.autoownershome.autoclub.parser.AutoClubBaseJsonParser;
import com.drarono.autoownershome.autoclub.tools.Judge;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainFocusPicsParser extends AutoClubBaseJsonParser {

    private final String JsonName_Topics = "topics";

    @Override
    public ArrayList<MainFocusPicsModel> ParseJson(String JsonContent) throws Exception {
        ArrayList<MainFocusPicsModel> items = new ArrayList<MainFocusPicsModel>();
        MainFocusPicsModel item;
        if (Judge.IsEffectiveCollection(JsonContent)) {
            JSONObject jsonObj = new JSONObject(JsonContent);
            // optJSONArray returns null instead of throwing when the key is missing or not an
            // array, and that null is handed to the Judge check.
            JSONArray jsonArray = jsonObj.optJSONArray(JsonName_Topics);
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

        return items;
    }

    private MainFocusPicsModel getItem(JSONObject json) throws Exception {
        MainFocusPicsModel item = new MainFocusPicsModel();
        item.SetTitle(json.optString("title"));
        item.SetCoverUrl(json.optString("coverUrl"));
        item.SetClubId(json.optInt("clubId"));
        item.SetTopicId(json.optInt("topicId"));
        item.SetID(json.optInt("id"));
        item.SetType(json.optString("type"));
        // The boolean isAd is stored as an int: true becomes 1, and false or a missing key becomes
        // 0.
        item.SetIsAd(json.optBoolean("isAd") ? 1 : 0);
        item.SetUrl(json.optString("url"));
        return item;
    }
}
