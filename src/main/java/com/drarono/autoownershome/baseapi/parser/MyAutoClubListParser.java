/*
 * Turns a club-list JSON response into AutoClubListModel items. ParseJson accepts either a "clubs"
 * array or a single "club" object and sends each object to getItem, which copies its fields one by
 * one into a new model.
 */
package com.drarono.autoownershome.baseapi.parser;

import com.drarono.autoownershome.autoclub.model.data.AutoClubListModel;
import com.drarono.autoownershome.autoclub.parser.AutoClubBaseJsonParser;
import com.drarono.autoownershome.autoclub.tools.Judge;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyAutoClubListParser extends AutoClubBaseJsonParser {
	private final String	JsonName_list	= "clubs";
	private final String	JsonName_one	= "club";

	@Override
	public ArrayList<AutoClubListModel> ParseJson(String jsonString) throws Exception {
		ArrayList<AutoClubListModel> list = new ArrayList<AutoClubListModel>();
		if (Judge.IsEffectiveCollection(jsonString)) {
			JSONObject json = new JSONObject(jsonString);
			// The key decides the shape. With "clubs" present, getJSONArray throws if its value is
			// not an array. Without it, getJSONObject throws if "club" is missing. So a response
			// with neither key makes ParseJson throw a JSONException instead of returning an empty
			// list.
			if (json.has(JsonName_list)) {
				JSONArray jsonarray = json.getJSONArray(JsonName_list);
				if (Judge.IsEffectiveCollection(jsonarray)) {
					int count = jsonarray.length();
					for (int i = 0; i < count; i++) {
						AutoClubListModel bean = getItem(jsonarray.optJSONObject(i));
						if (Judge.IsEffectiveCollection(bean)) {
							list.add(bean);
						}
					}
				}
			} else {
				JSONObject jsonobj = json.getJSONObject(JsonName_one);
				AutoClubListModel bean = getItem(jsonobj);
				if (Judge.IsEffectiveCollection(bean)) {
					list.add(bean);
				}
			}
		}
		return list;
	}

	/**
	 * Absent numeric keys default to 0 and absent text keys to the empty string. IsOfficial,
	 * UserStatus, GroupId and UserStatusInGroup are read with optString, so they are kept as
	 * strings even when sent as numbers; GroupId 12 becomes "12".
	 */
	private AutoClubListModel getItem(JSONObject json) throws Exception {
		AutoClubListModel bean = new AutoClubListModel();
		bean.SetClubId(json.optInt("ClubId"));
		bean.SetClubName(json.optString("ClubName"));
		bean.SetProvinceID(json.optInt("ProvinceID"));
		bean.SetProvinceName(json.optString("ProvinceName"));
		bean.SetCityID(json.optInt("CityID"));
		bean.SetCityName(json.optString("CityName"));
		bean.SetCategory(json.optInt("Category"));
		bean.SetCb_Id(json.optInt("cb_Id"));
		bean.SetCs_Id(json.optInt("cs_Id"));
		bean.SetSubjectID(json.optInt("SubjectID"));
		bean.SetSummary(json.optString("Summary"));
		bean.SetLogo(json.optString("Logo"));
		bean.SetMileage(json.optInt("Mileage"));
		bean.SetLocalRanking(json.optInt("LocalRanking"));
		bean.SetWholeRanking(json.optInt("WholeRanking"));
		bean.SetCreateTime(json.optString("CreateTime"));
		bean.SetMemberCount(json.optInt("MemberCount"));
		bean.SetTopicCount(json.optInt("TopicCount"));
		bean.SetLevel(json.optInt("Level"));
		bean.SetSynItem(json.optInt("SynItem"));
		bean.SetQQ(json.optString("QQ"));
		bean.SetApplyId(json.optInt("ApplyId"));
		bean.SetStatus(json.optInt("Status"));
		bean.SetSerialSEOName(json.optString("SerialSEOName"));
		bean.SetLogoUrl(json.optString("LogoUrl"));
		bean.SetUrl(json.optString("Url"));
		bean.SetClubGuid(json.optString("ClubGuid"));
		bean.setIsOfficial(json.optString("IsOfficial"));
		bean.setUserStatus(json.optString("UserStatus"));
		bean.SetMarkTime(json.optString("MarkTime"));
		bean.setGroupId(json.optString("GroupId"));
		bean.setUserStatusInGroup(json.optString("UserStatusInGroup"));
		return bean;
	}

}
