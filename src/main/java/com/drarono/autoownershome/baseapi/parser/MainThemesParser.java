/*
 * Turns the "themes" array of a JSON response into MainThemeModel items with ID, theme text,
 * introduction, cover URL and participant count. ParseJson walks the array and getItem maps one
 * element. A missing key yields an empty list.
 */
package com.drarono.autoownershome.baseapi.parser;

import com.drarono.autoownershome.autoclub.model.data.MainThemeModel;
import com.drarono.autoownershome.autoclub.parser.AutoClubBaseJsonParser;
import com.drarono.autoownershome.autoclub.tools.Judge;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainThemesParser extends AutoClubBaseJsonParser {

    private final String JsonName_Topics = "themes";

    @Override
    public ArrayList<MainThemeModel> ParseJson(String JsonContent) throws Exception {
        ArrayList<MainThemeModel> items = new ArrayList<MainThemeModel>();
        MainThemeModel item;
        if (Judge.IsEffectiveCollection(JsonContent)) {
            JSONObject jsonObj = new JSONObject(JsonContent);
            // optJSONArray returns null rather than throwing if "themes" is absent or not an
            // array, so this parser, unlike the IM parsers, needs no has() check first.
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

    private MainThemeModel getItem(JSONObject json) throws Exception {
        MainThemeModel item = new MainThemeModel();
        item.SetID(json.optInt("id"));
        item.SetTheme(json.optString("theme"));
        item.SetIntroduction(json.optString("introduction"));
        item.SetCoverUrl(json.optString("coverUrl"));
        // participants is read with optInt, so a missing or non-numeric count becomes 0.
        item.SetParticiPants(json.optInt("participants"));
        return item;
    }

}
