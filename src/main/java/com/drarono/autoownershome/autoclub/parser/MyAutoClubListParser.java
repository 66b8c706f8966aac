/*
 * Parses the current user's club list, which arrives as a bare JSON array rather than an object,
 * into AutoClubListModel items. getItem maps each array entry, and an entry is kept when Judge
 * accepts it; input that Judge rejects yields an empty list.
 */
package com.drarono.autoownershome.autoclub.parser;

import com.drarono.autoownershome.autoclub.model.data.AutoClubListModel;
import com.drarono.autoownershome.autoclub.tools.Judge;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 
 * @category 获取当前用户的车友会列表，解析类
 */
public class MyAutoClubListParser extends AutoClubBaseJsonParser
{
    private final String JsonName_Data = "Data";

    @Override
    public ArrayList<AutoClubListModel> ParseJson(String json) throws Exception
    {
        ArrayList<AutoClubListModel> list = new ArrayList<AutoClubListModel>();
        if (Judge.IsEffectiveCollection(json))
        {
            // The response root must be an array; a JSON object here makes the JSONArray
            // constructor throw, and ParseJson passes that exception on to its caller.
            JSONArray jarr = new JSONArray(json);
            if (Judge.IsEffectiveCollection(jarr))
            {
                int length = jarr.length();
                for (int i = 0; i < length; i++)
                {
                    AutoClubListModel item = this.getItem(jarr.optJSONObject(i));
                    if (Judge.IsEffectiveCollection(item))
                    {
                        list.add(item);
                    }
                }
            }
        }
        return list;
    }

    private AutoClubListModel getItem(JSONObject jobj) throws Exception
    {
        AutoClubListModel item = new AutoClubListModel();
        // Keys come from the model's name constants; optInt and optString fall back to 0 and ""
        // for missing keys, so an absent field never stops the item from being built.
        item.SetClubId(jobj.optInt(item.ClubId));
        item.SetClubName(jobj.optString(item.ClubName));
        item.SetProvinceID(jobj.optInt(item.ProvinceID));
        item.SetProvinceName(jobj.optString(item.ProvinceName));
        item.SetCityID(jobj.optInt(item.CityID));
        item.SetCityName(jobj.optString(item.CityName));
        item.SetCategory(jobj.optInt(item.Category));

        item.SetCb_Id(jobj.optInt(item.Cb_Id));
        item.SetCs_Id(jobj.optInt(item.Cs_Id));
        item.SetSubjectID(jobj.optInt(item.SubjectID));
        item.SetSummary(jobj.optString(item.Summary));
        item.SetLogo(jobj.optString(item.Logo));
        item.SetMileage(jobj.optInt(item.Mileage));
        item.SetLocalRanking(jobj.optInt(item.LocalRanking));
        item.SetWholeRanking(jobj.optInt(item.WholeRanking));
        item.SetCreateTime(jobj.optString(item.CreateTime));
        item.SetMemberCount(jobj.optInt(item.MemberCount));
        item.SetTopicCount(jobj.optInt(item.TopicCount));
        item.SetLevel(jobj.optInt(item.Level));

        item.SetSynItem(jobj.optInt(item.SynItem));
        item.SetQQ(jobj.optString(item.QQ));
        item.SetApplyId(jobj.optInt(item.ApplyId));
        item.SetStatus(jobj.optInt(item.Status));
        item.SetSerialSEOName(jobj.optString(item.SerialSEOName));
        item.SetLogoUrl(jobj.optString(item.LogoUrl));
        item.SetUrl(jobj.optString(item.Url));
        item.SetOpenStatus(jobj.optInt(item.OpenStatus));

        item.SetClubGuid(jobj.optString(item.ClubGuid));
        item.SetClubType(jobj.optInt(item.ClubType));
        // The official flag and the user status are kept as strings, unlike the int status fields
        // above.
        item.setIsOfficial(jobj.optString(item.isOfficial));
        item.setUserStatus(jobj.optString(item.userStatus));
        return item;
    }
}
