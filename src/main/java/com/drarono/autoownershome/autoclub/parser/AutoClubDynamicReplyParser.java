/*
 * Turns a JSON reply-list response into a list of reply models: ParseJson reads the PostModes
 * array from the root object, and getItem copies each element's fields into an
 * AutoClubDynamicReplyModel. The result is never null; when the text or the array fails
 * Judge.IsEffectiveCollection, the list comes back empty.
 */
package com.drarono.autoownershome.autoclub.parser;

import com.drarono.autoownershome.autoclub.model.data.AutoClubDynamicReplyModel;
import com.drarono.autoownershome.autoclub.tools.Judge;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AutoClubDynamicReplyParser extends AutoClubBaseJsonParser<ArrayList<AutoClubDynamicReplyModel>>{
	private final String JsonName_PM = "PostModes";
	@Override
	public ArrayList<AutoClubDynamicReplyModel> ParseJson(String data) throws Exception {
		ArrayList<AutoClubDynamicReplyModel> items = new ArrayList<AutoClubDynamicReplyModel>();
		// Malformed text that passes this check makes the JSONObject constructor throw, and that
		// exception leaves ParseJson.
		if(Judge.IsEffectiveCollection(data)){
			JSONObject jObj = new JSONObject(data);
			//结果
			JSONArray array = jObj.optJSONArray(JsonName_PM);
			if(Judge.IsEffectiveCollection(array)){
				JSONObject item;
				int length = array.length();
				AutoClubDynamicReplyModel item_lM;
				for(int index = 0;index < length;index++){
					item = array.optJSONObject(index);
					item_lM = getItem(item);
					if(Judge.IsEffectiveCollection(item_lM)){
						items.add(item_lM);
					}
				}
			}
		}
		return items;
	}
	
	/**
	 * Missing keys do not fail here: optInt yields 0 and optString yields an empty string, so a
	 * reply with no Content key gets Content "".
	 */
	private AutoClubDynamicReplyModel getItem(JSONObject jobj) throws Exception{
		AutoClubDynamicReplyModel item = new AutoClubDynamicReplyModel();
		item.SetID(jobj.optInt("Id"));
		item.SetTID(jobj.optInt("Tid"));
		item.SetCID(jobj.optInt("Cid"));
		item.SetContent(jobj.optString("Content"));
		item.SetPostDateTime(jobj.optString("PostDateTime"));
		item.SetPosterIp(jobj.optString("PosterIp"));
		item.SetPosterId(jobj.optInt("PosterId"));
		item.SetPosterName(jobj.optString("PosterName"));
		item.SetParentPid(jobj.optInt("ParentPid"));
		item.SetPostGuid(jobj.optString("PostGuid"));
		item.SetStatus(jobj.optInt("Status"));
		item.SetFilterStatus(jobj.optInt("FilterStatus"));
		item.SetAvatar60(jobj.optString("Avatar60"));
		item.SetClientSourceType(jobj.optInt("ClientSourceType"));
		return item;
	}
}
