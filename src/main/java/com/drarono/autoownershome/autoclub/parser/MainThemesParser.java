/*
 * Parses a theme list response. ParseJson reads the array under result.themes and maps each
 * element through getItem into a MainThemeModel holding id, theme text, introduction, cover URL
 * and participant count.
 */
package com.drarono.autoownershome.autoclub.parser;

import com.drarono.autoownershome.autoclub.model.data.MainThemeModel;
import com.drarono.autoownershome.autoclub.tools.Judge;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainThemesParser extends AutoClubBaseJsonParser
{
    private final String JsonName_Result = "result";
    /**
     * Holds the key themes, the array that ParseJson walks inside result.
     */
    private final String JsonName_Topics = "themes";

    @Override
    public ArrayList<MainThemeModel> ParseJson(String content) throws Exception
    {
        ArrayList<MainThemeModel> dataSourse = new ArrayList<MainThemeModel>();

        if (Judge.IsEffectiveCollection(content))
        {
            JSONObject jsonObject = new JSONObject(content);

            JSONObject resultObject = jsonObject.optJSONObject(JsonName_Result);

            JSONArray contentArray = resultObject.optJSONArray(JsonName_Topics);
            if (Judge.IsEffectiveCollection(contentArray))
            {
                int count = contentArray.length();
                // Themes keep the response order, and each is added only if it passes the Judge
                // check.
                for (int i = 0; i < count; i++)
                {
                    MainThemeModel item = getItem(contentArray.optJSONObject(i));
                    if (Judge.IsEffectiveCollection(item))
                    {
                        dataSourse.add(item);
                    }
                }
            }
        }
        return dataSourse;
    }

    private MainThemeModel getItem(JSONObject obj) throws Exception
    {
        MainThemeModel item = new MainThemeModel();

        item.SetID(obj.optInt("id"));
        item.SetTheme(obj.optString("theme"));
        item.SetIntroduction(obj.optString("introduction"));
        item.SetCoverUrl(obj.optString("coverUrl"));
        // The participant count is stored as an int, and a missing key gives 0.
        item.SetParticiPants(obj.optInt("participants"));

        return item;
    }
}
