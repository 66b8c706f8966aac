/*
 * Parses a top-level JSON array of club members into AutoClubPeopleListModel objects, one per
 * element in array order. ParseJson does the walking and filters each result through
 * Judge.IsEffectiveCollection, and getItem copies a fixed set of member fields from each element
 * onto a fresh model. Invalid JSON throws out of ParseJson, while missing fields fall back to 0 or
 * an empty string.
 */
package com.drarono.autoownershome.baseapi.parser;

import com.drarono.autoownershome.autoclub.model.data.AutoClubPeopleListModel;
import com.drarono.autoownershome.autoclub.parser.AutoClubBaseJsonParser;
import com.drarono.autoownershome.autoclub.tools.Judge;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AutoClubPeopleListParser extends AutoClubBaseJsonParser {
	@Override
	public ArrayList<AutoClubPeopleListModel> ParseJson(String str)
			throws Exception {
		ArrayList<AutoClubPeopleListModel> AutoClubPeopleLists = new ArrayList<AutoClubPeopleListModel>();
		if (Judge.IsEffectiveCollection(str)) {
			// The input must be an array, not an object wrapping one.
			JSONArray AutoClubPeopleListsJson = new JSONArray(str);
			if (Judge.IsEffectiveCollection(AutoClubPeopleListsJson)) {
				int size = AutoClubPeopleListsJson.length();
				for (int i = 0; i < size; i++) {
					AutoClubPeopleListModel m = getItem(AutoClubPeopleListsJson
							.optJSONObject(i));
					if (Judge.IsEffectiveCollection(m)) {
						AutoClubPeopleLists.add(m);
					}
				}
			}
		}
		return AutoClubPeopleLists;
	}

	private AutoClubPeopleListModel getItem(JSONObject Obj) throws Exception {
		AutoClubPeopleListModel mModel = new AutoClubPeopleListModel();
		mModel.SetUCId(Obj.optInt("UCId"));
		mModel.SetClubId(Obj.optInt("ClubId"));
		mModel.SetMileage(Obj.optInt("Mileage"));
		mModel.SetApplyTime(Obj.optString("ApplyTime"));
		mModel.SetApprovalTime(Obj.optString("ApprovalTime"));
		mModel.SetApprovalStatus(Obj.optInt("ApprovalStatus"));
		mModel.SetTopicCount(Obj.optInt("TopicCount"));
		mModel.SetPostCount(Obj.optInt("PostCount"));
		mModel.SetRole(Obj.optInt("Role"));
		mModel.SetUserId(Obj.optInt("UserId"));
		mModel.SetUserName(Obj.optString("UserName"));
		mModel.SetStatus(Obj.optInt("Status"));
		mModel.SetHistoryMil(Obj.optInt("HistoryMil"));
		mModel.SetHomeUrl(Obj.optString("HomeUrl"));
		// The boolean IsAuthentication is stored as an int: true becomes 1, and false or a missing
		// key becomes 0 because optBoolean defaults to false.
		mModel.SetIsAuthentication((Obj
				.optBoolean("IsAuthentication")) ? 1 : 0);
		mModel.SetLogo(Obj.optString("Logo"));
		return mModel;
	}
}
