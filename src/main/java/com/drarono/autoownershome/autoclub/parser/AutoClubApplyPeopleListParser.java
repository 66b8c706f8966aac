/*
 * Reads the "users" array nested under the "result" object of a JSON response and turns each
 * element into an AutoClubPeopleListModel through getItem. ParseJson collects only the items that
 * Judge.IsEffectiveCollection accepts. It returns an empty list, not null, when the text is
 * rejected or "result" is missing.
 */
package com.drarono.autoownershome.autoclub.parser;

import com.drarono.autoownershome.autoclub.model.data.AutoClubPeopleListModel;
import com.drarono.autoownershome.autoclub.tools.Judge;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AutoClubApplyPeopleListParser extends AutoClubBaseJsonParser{

	private final String JsonName_Result = "result";
	private final String JsonName_Users = "users";
	
	@Override
	public ArrayList<AutoClubPeopleListModel> ParseJson(String jsonText) throws Exception {
		ArrayList<AutoClubPeopleListModel> items = new ArrayList<AutoClubPeopleListModel>();
		if(Judge.IsEffectiveCollection(jsonText)){
			JSONObject obj = new JSONObject(jsonText);
			// optJSONObject gives null when "result" is absent or is not an object, so the next
			// line ends early with the empty list.
			obj = obj.optJSONObject(JsonName_Result);
			if(obj == null) return items;
			JSONArray objs = obj.optJSONArray(JsonName_Users);
			if(Judge.IsEffectiveCollection(objs)){
				AutoClubPeopleListModel item = null;
				int length = objs.length();
				for(int i = 0; i < length; i++){
					obj = objs.optJSONObject(i);
					item = getItem(obj);
					if(Judge.IsEffectiveCollection(item)){
						items.add(item);
					}
				}
			}
		}
		return items;
	}

	private AutoClubPeopleListModel getItem(JSONObject obj) throws Exception{
		AutoClubPeopleListModel item = new AutoClubPeopleListModel();
		// Absent keys take org.json defaults: optInt gives 0 and optString gives "", so a user
		// with no "Mileage" key gets mileage 0.
		item.SetUCId(obj.optInt("UCId"));
		item.SetClubId(obj.optInt("ClubId"));
		item.SetMileage(obj.optInt("Mileage"));
		item.SetApplyTime(obj.optString("ApplyTime"));
		item.SetApprovalTime(obj.optString("ApprovalTime"));
		item.SetApprovalStatus(obj.optInt("ApprovalStatus"));
		item.SetTopicCount(obj.optInt("TopicCount"));
		item.SetPostCount(obj.optInt("PostCount"));
		item.SetRole(obj.optInt("Role"));
		item.SetUserId(obj.optInt("UserId"));
		item.SetUserName(obj.optString("UserName"));
		item.SetStatus(obj.optInt("Status"));
		item.SetHistoryMil(obj.optInt("HistoryMil"));
		item.SetHomeUrl(obj.optString("HomeUrl"));
		// The boolean flag is stored as an int: true becomes 1, and false or a missing key becomes
		// 0.
		item.SetIsAuthentication(obj.optBoolean("IsAuthentication") ? 1 : 0);
		item.SetLogo(obj.optString("Logo"));
		return item;
	}	
}
