/*
 * Builds a list of IMGroupDetail objects from a JSON response that carries either a
 * "groupChatDetails" array or a single "groupChatDetail" object. ParseJson checks for the array
 * key first and loops over its elements. When that key is absent it falls back to the single
 * object, so the result then holds at most one entry. Both paths share getItem, which copies each
 * known field into a new IMGroupDetail; absent keys are left at the org.json defaults of empty
 * string, 0 or false.
 */
package com.drarono.autoownershome.baseapi.parser;

import com.drarono.autoownershome.autoclub.parser.AutoClubBaseJsonParser;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.baseapi.model.IMGroupDetail;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class IMGroupDetailParser extends AutoClubBaseJsonParser {

    /**
     * Key of the single-object form, read only when the array key is missing.
     */
    private final String JsonName_one = "groupChatDetail";
    private final String JsonName_list = "groupChatDetails";

    @Override
    public ArrayList<IMGroupDetail> ParseJson(String JsonContent) throws Exception {
        ArrayList<IMGroupDetail> items = new ArrayList<IMGroupDetail>();
        IMGroupDetail item;
        if (Judge.IsEffectiveCollection(JsonContent)) {
            JSONObject jsonObj = new JSONObject(JsonContent);
            // The array form takes priority: if both keys are present, only the array is read.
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
                // getJSONObject throws JSONException when this key is also missing, so a response
                // with neither key fails the whole call instead of returning an empty list.
                jsonObj = jsonObj.getJSONObject(JsonName_one);
                item = getItem(jsonObj);
                if (Judge.IsEffectiveCollection(item)) {
                    items.add(item);
                }
            }
        }

        return items;
    }


    /**
     * Maps one group object field by field. Numeric IDs such as ClubId and CityID go through
     * optInt, so a non-numeric value reads as 0.
     */
    private IMGroupDetail getItem(JSONObject json) throws Exception {
        IMGroupDetail item = new IMGroupDetail();
        item.setGroupId(json.optString("GroupId"));
        item.setClubName(json.optString("ClubName"));
        item.setLogoUrl(json.optString("LogoUrl"));
        item.setClubId(json.optInt("ClubId"));
        item.setProvinceId(json.optInt("ProvinceId"));
        item.setProvinceName(json.optString("ProvinceName"));
        item.setCityID(json.optInt("CityID"));
        item.setCityName(json.optString("CityName"));
        item.setCategory(json.optInt("Category"));
        item.setCs_Id(json.optInt("cs_Id"));
        item.setCb_Id(json.optInt("cb_Id"));
        item.setSubjectID(json.optInt("SubjectID"));
        item.setSummary(json.optString("Summary"));
        item.setLogo(json.optString("Logo"));
        item.setMileage(json.optInt("Mileage"));
        item.setLocalRanking(json.optInt("LocalRanking"));
        item.setWholeRanking(json.optInt("WholeRanking"));
        item.setCreateTime(json.optString("CreateTime"));
        item.setMemberCount(json.optInt("MemberCount"));
        item.setTopicCount(json.optInt("TopicCount"));
        item.setLevel(json.optInt("Level"));
        item.setLogoUrl(json.optString("LogoUrl"));
        item.setClubGuid(json.optString("ClubGuid"));
        item.setSerialSEOName(json.optString("SerialSEOName"));
        item.setUrl(json.optString("Url"));
        // The JSON keys carry an Is prefix while the setters drop it; optBoolean gives false when
        // the key is absent.
        item.setOfficial(json.optBoolean("IsOfficial"));
        item.setNotDisturb(json.optBoolean("IsNotDisturb"));
        item.setUserStatusInGroup(json.optString("UserStatusInGroup"));
        item.setGroupMemberCount(json.optString("GroupMemberCount"));
        item.setChief(json.optBoolean("IsChief"));
        return item;
    }


}
