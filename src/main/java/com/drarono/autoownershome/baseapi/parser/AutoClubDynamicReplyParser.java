/*
 * Turns JSON reply data into a list of AutoClubDynamicReplyModel objects. ParseJson reads the
 * array under the "replies" key of an object, while ParseJsonComments reads a bare top-level
 * array. Both walk the array in order and hand each element to getItem, which copies a fixed set
 * of fields onto a new model. Items are kept only when Judge.IsEffectiveCollection accepts them,
 * and both methods return a list object, never null, when nothing is found.
 */
package com.drarono.autoownershome.baseapi.parser;

import com.drarono.autoownershome.autoclub.model.data.AutoClubDynamicReplyModel;
import com.drarono.autoownershome.autoclub.parser.AutoClubBaseJsonParser;
import com.drarono.autoownershome.autoclub.tools.Judge;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AutoClubDynamicReplyParser extends AutoClubBaseJsonParser {
	@Override
	public ArrayList<AutoClubDynamicReplyModel> ParseJson(String str) throws Exception {
		ArrayList<AutoClubDynamicReplyModel> mArrayList = new ArrayList<AutoClubDynamicReplyModel>();
		if (Judge.IsEffectiveCollection(str)) {
			JSONObject Obj = new JSONObject(str);
			// optJSONArray returns null, not an exception, when "replies" is missing or is not an
			// array.
			JSONArray replies = Obj.optJSONArray(JsonName_PM);
			if (Judge.IsEffectiveCollection(replies)) {
				int size = replies.length();
				for (int i = 0; i < size; i++) {
					AutoClubDynamicReplyModel m = getItem(replies.optJSONObject(i));
					if(Judge.IsEffectiveCollection(m)){
						mArrayList.add(m);
					}
				}
			}
		}
		return mArrayList;
	}
	
    public ArrayList<AutoClubDynamicReplyModel> ParseJsonComments(String str) throws Exception {
        ArrayList<AutoClubDynamicReplyModel> mArrayList = new ArrayList<AutoClubDynamicReplyModel>();
        if (Judge.IsEffectiveCollection(str)) {
            // Unlike ParseJson, the input must itself be a JSON array; a JSON object here makes
            // the JSONArray constructor throw.
            JSONArray replies = new JSONArray(str);
            if (Judge.IsEffectiveCollection(replies)) {
                int size = replies.length();
                for (int i = 0; i < size; i++) {
                    AutoClubDynamicReplyModel m = getItem(replies.optJSONObject(i));
                    if(Judge.IsEffectiveCollection(m)){
                        mArrayList.add(m);
                    }
                }
            }
        }
        return mArrayList;
    }

	/**
	 * 获取一条论坛动态的回复的内容
	 * @param Obj
	 * @return
	 * @throws Exception 
	 */
	private AutoClubDynamicReplyModel getItem(JSONObject Obj) throws Exception{
		AutoClubDynamicReplyModel mModel = new AutoClubDynamicReplyModel();
		// optInt and optString fall back to 0 and an empty string for missing keys, so absent
		// fields never throw here.
		mModel.SetID(Obj.optInt("Id"));
		mModel.SetTID(Obj.optInt("Tid"));
		mModel.SetCID(Obj.optInt("Cid"));
		mModel.SetContent(Obj.optString("Content"));
		mModel.SetPostDateTime(Obj.optString("PostDateTime"));
		mModel.SetPosterIp(Obj.optString("PosterIp"));
		mModel.SetPosterId(Obj.optInt("PosterId"));
		mModel.SetPosterName(Obj.optString("PosterName"));
		mModel.SetParentPid(Obj.optInt("ParentPid"));
		mModel.SetPostGuid(Obj.optString("PostGuid"));
		mModel.SetStatus(Obj.optInt("Status"));
		mModel.SetFilterStatus(Obj.optInt("FilterStatus"));
		mModel.SetAvatar60(Obj.optString("Avatar60"));
		mModel.SetClientSourceType(Obj.optInt("ClientSourceType"));
		return mModel;
	}

	private final String JsonName_PM = "replies";

}
