/*
 * Parses recommended theme groups. ParseJson reads the result.ThemeGroups array, getItem maps each
 * group's fields into a MainRecommendThemeGroupModel, and getThemes flattens the group's Themes
 * array into a list of plain strings.
 */
package com.drarono.autoownershome.autoclub.parser;

import com.drarono.autoownershome.autoclub.model.data.MainRecommendThemeGroupModel;
import com.drarono.autoownershome.autoclub.tools.Judge;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainRecommendThemeGroupParser extends AutoClubBaseJsonParser
{
    private final String JsonName_Result         = "result";
    /**
     * Keys in this response start with a capital letter.
     */
    private final String JsonName_ThemeGroups    = "ThemeGroups";
    private final String JsonName_Theme          = "Theme";

    @Override
    public ArrayList<MainRecommendThemeGroupModel> ParseJson(String content) throws Exception
    {
        ArrayList<MainRecommendThemeGroupModel> dataSourse = new ArrayList<MainRecommendThemeGroupModel>();

        if (Judge.IsEffectiveCollection(content))
        {
            JSONObject jsonObject = new JSONObject(content);

            JSONObject resultObject = jsonObject.optJSONObject(JsonName_Result);

            JSONArray contentArray = resultObject.optJSONArray(JsonName_ThemeGroups);
            if (Judge.IsEffectiveCollection(contentArray))
            {
                int count = contentArray.length();
                for (int i = 0; i < count; i++)
                {
                    // Groups keep the response order; DisplayNo is only stored, and no sorting
                    // happens here.
                    MainRecommendThemeGroupModel item = getItem(contentArray.optJSONObject(i));
                    if (Judge.IsEffectiveCollection(item))
                    {
                        dataSourse.add(item);
                    }
                }
            }
        }
        return dataSourse;
    }

    private MainRecommendThemeGroupModel getItem(JSONObject obj) throws Exception
    {
        MainRecommendThemeGroupModel item = new MainRecommendThemeGroupModel();

        item.SetThemeGroupID(obj.optInt("ThemeGroupID"));
        item.SetTitle(obj.optString("Title"));
        item.SetIconUrl(obj.optString("IconUrl"));
        item.SetDisplayNo(obj.optInt("DisplayNo"));
        // Themes is passed even when absent; getThemes then returns an empty list unless the array
        // passes the Judge check.
        item.SetThemes(getThemes(obj.optJSONArray("Themes")));

        return item;
    }

    private ArrayList<String> getThemes(JSONArray themeArray)
    {
        // Each element must be an object with a Theme key. Only that text is kept, so other keys
        // in the element are dropped, and a value that fails the Judge check is skipped.
        ArrayList<String> strArray = new ArrayList<String>();
        if (Judge.IsEffectiveCollection(themeArray))
        {
            int count = themeArray.length();
            for (int i = 0; i < count; i++)
            {
                JSONObject themeObj = themeArray.optJSONObject(i);
                if (Judge.IsEffectiveCollection(themeObj))
                {
                    String theme = themeObj.optString(JsonName_Theme);
                    if (Judge.IsEffectiveCollection(theme))
                    {
                        strArray.add(theme);
                    }
                }
            }
        }

        return strArray;
    }
}
