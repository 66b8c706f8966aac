/*
 * Parses a forum topic list at result.list into BBSForum items, one per element, copying poster,
 * reply and avatar fields and splitting the picture field into a short URL list. The input, the
 * array and each item are kept only when Judge.IsEffectiveCollection accepts them. A missing or
 * non-object "result" leaves jsonResult null, so the next lookup throws out of ParseJson.
 */
package com.drarono.autoownershome.bbs.parser;

import com.drarono.autoownershome.autoclub.parser.AutoClubBaseJsonParser;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.bbs.model.data.BBSForum;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BBsFroumParser extends AutoClubBaseJsonParser {
	final private String JsonName_Result = "result";
	final private String JsonName_list = "list";

	@Override
	public ArrayList<BBSForum> ParseJson(String json) throws Exception {
		ArrayList<BBSForum> list = new ArrayList<BBSForum>();
		if (Judge.IsEffectiveCollection(json)) {
			JSONObject jsonResult = new JSONObject(json)
					.optJSONObject(JsonName_Result);
			JSONArray jsonList = jsonResult.optJSONArray(JsonName_list);
			if (Judge.IsEffectiveCollection(jsonList)) {
				int len = jsonList.length();
				for (int i = 0; i < len; i++) {
					JSONObject jsonItem = jsonList.optJSONObject(i);
					BBSForum item = getItem(jsonItem);
					if (Judge.IsEffectiveCollection(item))
						list.add(item);
				}
			}
		}
		return list;
	}

	/**
	 * An element that is not an object reaches this method as null, and the first optString call
	 * then throws.
	 */
	private BBSForum getItem(JSONObject json) throws Exception {
		BBSForum item = new BBSForum();
		item.setFGid(json.optString("FGid"));
		item.setTid(json.optString("tid"));
		item.setTitle(json.optString("title"));// 标题
		item.setPoster(json.optString("poster"));
		item.setPosterid(json.optString("posterid"));// 该主题发表的用户ID
		item.setPostdatetime(json.optString("postdatetime"));// 主题发表的时间
		item.setLastpost(json.optString("lastpost"));
		item.setLastposter(json.optString("lastposter"));
		item.setLastposterid(json.optString("lastposterid"));
		item.setViews(json.optString("views"));
		item.setReplies(json.optString("replies"));
		item.setDigest(json.optString("digest"));
		item.setUserAvatar30(json.optString("avatar30"));
		item.setUserAvatar60(json.optString("avatar60"));
		item.setUserAvatar120(json.optString("avatar120"));
		String photo = json.optString("picUrl");
		// picUrl arrives as one comma-separated string and is stored as a list.
		item.setPicUrl(getPhotoItem(photo));
		// The feed's "abstract" key fills the summary field, and "fromappname" fills the forum app
		// field below.
		item.setSummary(json.optString("abstract"));
		item.setIsdigest(json.optString("isdigest"));
		item.setDisplayorder(json.optString("displayorder"));
		item.setForumApp(json.optString("fromappname"));
		item.setPosttypeid(json.optString("posttypeid"));
		item.setAttachment(json.optString("attachment"));
		return item;
	}

	// Splits a comma-separated picture list and keeps at most the first three entries.
	private ArrayList<String> getPhotoItem(String json) {
		ArrayList<String> list = new ArrayList<String>();
		if (Judge.IsEffectiveCollection(json)) {
			String json1;
			String json2;
			String json3;
			String json4;
			// Each step cuts at the next comma. For "a,b,c,d": index 1 gives "a" and "b,c,d";
			// index2 1 gives "b" and "c,d"; index3 1 gives "c", so the list is [a, b, c]. "a,b"
			// gives [a, b], "a" gives [a], and "a,,b" keeps the empty middle entry.
			int index = json.indexOf(",");
			if (index != -1) {
				json1 = json.substring(0, index);
				json2 = json.substring(index + 1);
				int index2 = json2.indexOf(",");
				list.add(json1);
				if (index2 != -1) {
					json3 = json2.substring(0, index2);
					json4 = json2.substring(index2 + 1);
					int index3 = json4.indexOf(",");
					list.add(json3);
					if (index3 != -1) {
						String jsonT = json4.substring(0, index3);
						list.add(jsonT);
					} else {
						list.add(json4);
					}
				} else {
					list.add(json2);
				}
			} else {
				list.add(json);
			}
		}
		return list;
	}

}
