/*
 * Parses a focus-picture list response. ParseJson reads the result.topics array and maps each
 * element through getItem into a MainFocusPicsModel. It returns an empty list when the content
 * fails the Judge check or the result object is absent.
 */
package com.drarono.autoownershome.autoclub.parser;

import com.drarono.autoownershome.autoclub.model.data.MainFocusPicsModel;
import com.drarono.autoownershome.autoclub.tools.Judge;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainFocusPicsParser extends AutoClubBaseJsonParser
{
    private final String JsonName_Result = "result";
    private final String JsonName_Topics = "topics";

    @Override
    public ArrayList<MainFocusPicsModel> ParseJson(String content) throws Exception
    {
        ArrayList<MainFocusPicsModel> dataSourse = new ArrayList<MainFocusPicsModel>();

        if (Judge.IsEffectiveCollection(content))
        {
            JSONObject jsonObject = new JSONObject(content);
            JSONObject resultObject = jsonObject.optJSONObject(JsonName_Result);
            if (resultObject == null)
            {
                // An absent result object returns the empty list early instead of reading from
                // null.
                return dataSourse;
            }
            JSONArray contentArray = resultObject.optJSONArray(JsonName_Topics);
            if (Judge.IsEffectiveCollection(contentArray))
            {
                int count = contentArray.length();
                // Items keep the response order.
                for (int i = 0; i < count; i++)
                {
                    MainFocusPicsModel item = getItem(contentArray.optJSONObject(i));
                    if (Judge.IsEffectiveCollection(item))
                    {
                        dataSourse.add(item);
                    }
                }
            }
        }
        return dataSourse;
    }

    private MainFocusPicsModel getItem(JSONObject obj) throws Exception
    {
        MainFocusPicsModel item = new MainFocusPicsModel();

        // Keys here are in lower camel case. A missing string becomes empty, a missing number
        // becomes 0, and isAd is stored as 1 or 0.
        item.SetTitle(obj.optString("title"));
        item.SetCoverUrl(obj.optString("coverUrl"));
        item.SetClubId(obj.optInt("clubId"));
        item.SetTopicId(obj.optInt("topicId"));
        item.SetID(obj.optInt("id"));
        item.SetType(obj.optString("type"));
        item.SetIsAd(obj.optBoolean("isAd") ? 1 : 0);
        item.SetUrl(obj.optString("url"));

        return item;
    }
}
