/*
 * Parses the "ThemeGroups" array of a JSON response into MainRecommendThemeGroupModel items, each
 * holding an ID, title, icon URL, display number and a list of theme strings. ParseJson walks the
 * top-level array and getItem maps one group. getItem calls getThemes to flatten that group's
 * nested "Themes" array of objects into plain strings.
 */
package com.drarono.autoownershome.baseapi.parser;

import com.drarono.autoownershome.autoclub.model.data.MainRecommendThemeGroupModel;
import com.drarono.autoownershome.autoclub.parser.AutoClubBaseJsonParser;
import com.drarono.autoownershome.autoclub.tools.Judge;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainRecommendThemeGroupParser extends AutoClubBaseJsonParser {

    private final String JsonName_ThemeGroups = "ThemeGroups";
    /**
     * Key read inside each element of a group's Themes array, not at the top level.
     */
    private final String JsonName_Theme = "Theme";

    @Override
    public ArrayList<MainRecommendThemeGroupModel> ParseJson(String JsonContent) throws Exception {
        ArrayList<MainRecommendThemeGroupModel> items = new ArrayList<MainRecommendThemeGroupModel>();
        MainRecommendThemeGroupModel item;
        if (Judge.IsEffectiveCollection(JsonContent)) {
            JSONObject jsonObj = new JSONObject(JsonContent);
            JSONArray jsonArray = jsonObj.optJSONArray(JsonName_ThemeGroups);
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

    private MainRecommendThemeGroupModel getItem(JSONObject json) throws Exception {
        MainRecommendThemeGroupModel item = new MainRecommendThemeGroupModel();
        item.SetThemeGroupID(json.optInt("ThemeGroupID"));
        item.SetTitle(json.optString("Title"));
        item.SetIconUrl(json.optString("IconUrl"));
        item.SetDisplayNo(json.optInt("DisplayNo"));
        // getThemes starts from a fresh list, so a group never receives null from it, even when
        // Themes is missing.
        item.SetThemes(getThemes(json.optJSONArray("Themes")));
        return item;
    }

    /**
     * Takes the Theme string of each object in the array and keeps element order. For
     * [{"Theme":"A"},{"Theme":"B"}] it yields ["A","B"]. Elements or strings that fail the Judge
     * check are skipped.
     */
    private ArrayList<String> getThemes(JSONArray ja) {
        ArrayList<String> ts = new ArrayList<String>();
        if (Judge.IsEffectiveCollection(ja)) {
            JSONObject jo;
            String s;
            int length_ja = ja.length();
            for (int i = 0; i < length_ja; i++) {
                jo = ja.optJSONObject(i);
                if (Judge.IsEffectiveCollection(jo)) {
                    s = jo.optString(JsonName_Theme);
                    if (Judge.IsEffectiveCollection(s)) ts.add(s);
                }
            }
        }
        return ts;
    }
}
