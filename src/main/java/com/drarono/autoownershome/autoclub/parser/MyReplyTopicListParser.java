/*
 * Parses result.topicList from a forum response into BBsForumOwnerModel beans, copying seventeen
 * fields of each topic as strings in array order. No element is skipped and no per-field exception
 * is caught. A failure while reading any element therefore ends the whole parse with an exception
 * from ParseJson.
 */
package com.drarono.autoownershome.autoclub.parser;

import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.bbs.model.data.BBsForumOwnerModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyReplyTopicListParser extends AutoClubBaseJsonParser{
	final private  String JsonName_Data="result";
	final private  String JsonName_Item="topicList";

	@SuppressWarnings("unchecked")
	@Override
	public ArrayList<BBsForumOwnerModel> ParseJson(String jsonString) throws Exception {
		ArrayList<BBsForumOwnerModel> list=new ArrayList<BBsForumOwnerModel>();
		if(Judge.IsEffectiveCollection(jsonString)){
			JSONObject requestResult = new JSONObject(jsonString);			
			// topicList is looked up inside the result object, not at the top level of the body.
			JSONArray jsonArray=requestResult.optJSONObject(JsonName_Data).optJSONArray(JsonName_Item);			
			if(Judge.IsEffectiveCollection(jsonArray)){
				int length=jsonArray.length();				
				for(int i=0;i<length;i++){
					BBsForumOwnerModel bean=new BBsForumOwnerModel();
					JSONObject jsonarrayobj=jsonArray.optJSONObject(i);				
					bean.setTid(jsonarrayobj.optString("tid"));
					bean.setFid(jsonarrayobj.optString("fid"));
					bean.setPoster(jsonarrayobj.optString("poster"));
					bean.setPosterid(jsonarrayobj.optString("posterid"));
					bean.setTitle(jsonarrayobj.optString("title"));
					bean.setPostdatetime(jsonarrayobj.optString("postdatetime"));
					bean.setLastpost(jsonarrayobj.optString("lastpost"));
					bean.setLastposter(jsonarrayobj.optString("lastposter"));
					bean.setLastposterid(jsonarrayobj.optString("lastposterid"));
					// Counts such as views and replies are read with optString, so numbers arrive
					// as their text; for example, 42 becomes "42".
					bean.setViews(jsonarrayobj.optString("views"));
					bean.setReplies(jsonarrayobj.optString("replies"));
					bean.setDigest(jsonarrayobj.optString("digest"));
					// org.json keys are case-sensitive, so the capitals in FGid, ForumApp and
					// ForumName must match the body exactly.
					bean.setFGid(jsonarrayobj.optString("FGid"));
					bean.setType(jsonarrayobj.optString("type"));
					bean.setIsdigest(jsonarrayobj.optString("isdigest"));
					bean.setForumApp(jsonarrayobj.optString("ForumApp"));
					bean.setForumName(jsonarrayobj.optString("ForumName"));
					list.add(bean);
				}
			}
		}
		return list;
	}

}
