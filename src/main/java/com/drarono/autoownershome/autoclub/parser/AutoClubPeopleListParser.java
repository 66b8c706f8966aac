/*
 * Converts a member and application list JSON response into AutoClubPeopleListModel objects.
 * ParseJson walks the "Data" array, builds each entry in getItem and keeps those
 * Judge.IsEffectiveCollection accepts. Unlike the club parsers, it has no single-object fallback,
 * so a response without the array yields an empty list.
 */
package com.drarono.autoownershome.autoclub.parser;

import com.drarono.autoownershome.autoclub.model.data.AutoClubPeopleListModel;
import com.drarono.autoownershome.autoclub.tools.Judge;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 職位申請列表解析.
 */
public class AutoClubPeopleListParser extends AutoClubBaseJsonParser {
	/** 数据字段名.*/
	private final String JsonName_Data = "Data";
	
	/**
	 * 職位申請.
	 * @param jsonStr json数据
	 * @return 职位申请信息集合
	 * @throws Exception 异常
	 */
	@Override
	public ArrayList<AutoClubPeopleListModel> ParseJson(String jsonStr) throws Exception {
		ArrayList<AutoClubPeopleListModel> items = new ArrayList<AutoClubPeopleListModel>();
		if(Judge.IsEffectiveCollection(jsonStr)){
			JSONObject jsonObj = new JSONObject(jsonStr);
			JSONArray astArray = jsonObj.optJSONArray(JsonName_Data);
			if(Judge.IsEffectiveCollection(astArray)){
				int length = astArray.length();
				for(int i=0;i<length;i++){
					JSONObject item = astArray.optJSONObject(i) ;
					AutoClubPeopleListModel Dm = getItem(item);
					if(Judge.IsEffectiveCollection(Dm)){
						items.add(Dm);
					}
				}
			}
		}
		return items;
	}
	
	/** 
	 * 逐项返回成员信息.
	 * @param jsonObj json数据
	 * @return 车友会职位认证信息
	 * @throws Exception 异常
	 */
	private AutoClubPeopleListModel getItem(JSONObject jsonObj) throws Exception {
		// Missing keys fall back to org.json defaults: 0 for ints and an empty string for strings.
		AutoClubPeopleListModel Dm = new AutoClubPeopleListModel();
		Dm.SetUCId(jsonObj.optInt("UCId"));
		Dm.SetClubId(jsonObj.optInt("ClubId"));
		Dm.SetMileage(jsonObj.optInt("Mileage"));
		Dm.SetApplyTime(jsonObj.optString("ApplyTime"));
		Dm.SetApprovalTime(jsonObj.optString("ApprovalTime"));
		Dm.SetApprovalStatus(jsonObj.optInt("ApprovalStatus"));
		Dm.SetTopicCount(jsonObj.optInt("TopicCount"));
		Dm.SetPostCount(jsonObj.optInt("PostCount"));
		Dm.SetRole(jsonObj.optInt("Role"));
		Dm.SetUserId(jsonObj.optInt("UserId"));
		Dm.SetUserName(jsonObj.optString("UserName"));
		Dm.SetStatus(jsonObj.optInt("Status"));
		Dm.SetHistoryMil(jsonObj.optInt("HistoryMil"));
		Dm.SetHomeUrl(jsonObj.optString("HomeUrl"));
		// The boolean flag is stored as an int: true becomes 1, and false or a missing key becomes
		// 0.
		Dm.SetIsAuthentication(jsonObj.optBoolean("IsAuthentication")?1:0);
		Dm.SetLogo(jsonObj.optString("Logo"));
		return Dm;
	}
}
