/*
 * Parses a forum post list by turning the "List" array under "result" into BBSForum items. Each
 * item is filled from 22 keys, and the picUrl string is split into a list of at most three URLs.
 * Judge.IsEffectiveCollection checks the content, the array and each built item, and whatever it
 * rejects is skipped. The result is therefore a possibly empty list, never null.
 */
package com.drarono.autoownershome.parser1;

import com.drarono.autoownershome.autoclub.parser.AutoClubBaseJsonParser;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.bbs.model.data.BBSForum;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyBBsFroumParser extends AutoClubBaseJsonParser {

	/**
	 * Key names for the wrapper object and the array inside it.
	 */
	private final String JsonName_Result = "result";
	private final String JsonName_list = "List";

	@Override
	public ArrayList<BBSForum> ParseJson(String content) throws Exception {
		ArrayList<BBSForum> mbbsForums = new ArrayList<BBSForum>();
		if (Judge.IsEffectiveCollection(content)) {
			JSONObject json = new JSONObject(content);
			JSONObject value = json.optJSONObject(JsonName_Result);
			JSONArray items = value.optJSONArray(JsonName_list);
			if (Judge.IsEffectiveCollection(items)) {
				int length = items.length();
				for (int i = 0; i < length; i++) {
					JSONObject recommendItem = items.optJSONObject(i);
					BBSForum item = getItem(recommendItem);
					if (Judge.IsEffectiveCollection(item)) {
						mbbsForums.add(item);
					}
				}
			}
		}
		return mbbsForums;
	}

	private BBSForum getItem(JSONObject jsonObject) throws Exception {
		BBSForum item = new BBSForum();
		item.setFGid(jsonObject.optString("FGid"));// 专辑ID
		item.setTid(jsonObject.optString("tid"));// 编号
		item.setTitle(jsonObject.optString("title"));// 标题
		item.setPoster(jsonObject.optString("poster"));// 发帖用户昵称
		item.setPosterid(jsonObject.optString("posterid"));// 发帖用户ID
		item.setPostdatetime(jsonObject.optString("postdatetime"));// 发帖时间
		item.setLastpost(jsonObject.optString("lastpost"));// 最后发帖时间
		item.setLastposter(jsonObject.optString("lastposter"));// 最后发帖用户
		item.setLastposterid(jsonObject.optString("lastposterid"));// 最后发帖用户id
		item.setViews(jsonObject.optString("views"));// 浏览
		item.setReplies(jsonObject.optString("replies"));// 回复
		item.setDigest(jsonObject.optString("digest"));
		item.setUserAvatar30(jsonObject.optString("avatar30"));// 30*30 小头像
		item.setUserAvatar60(jsonObject.optString("avatar60"));//60*60 中头像
		item.setUserAvatar120(jsonObject.optString("avatar120"));// 120*120 大头像

		// picUrl arrives as one comma-separated string.
		String photo = jsonObject.optString("picUrl");
		ArrayList<String> photos = getPhotoItem(photo);
		item.setPicUrl(photos);// 图片地址
		item.setSummary(jsonObject.optString("abstract"));// 摘要
		item.setIsdigest(jsonObject.optString("isdigest"));// 最新，热门标签
		item.setDisplayorder(jsonObject.optString("displayorder"));//是否置顶
		item.setForumApp(jsonObject.optString("fromappname"));// 来自应用程序名称
		item.setPosttypeid(jsonObject.optString("posttypeid"));//帖子分类项目ID
		item.setAttachment(jsonObject.optString("attachment"));// 帖子是否包含附件
		return item;
	}

	/**
	 * Splits on commas by hand and keeps at most three pieces. For example, "a,b,c,d" gives [a, b,
	 * c], "a,b" gives [a, b] and "a" gives [a]. An empty piece is kept, so "a,,b" gives [a, "",
	 * b]. Text rejected by Judge gives an empty list.
	 */
	private ArrayList<String> getPhotoItem(String objs) {
		ArrayList<String> items = new ArrayList<String>();
		if (Judge.IsEffectiveCollection(objs)) {
			int index = objs.indexOf(",");
			if (index != -1) {// has one or more
				String objs1 = objs.substring(0, index);
				String objs2 = objs.substring(index + 1);
				int index1 = objs2.indexOf(",");
				items.add(objs1);
				if (index1 != -1) {// has two or more
					String objs3 = objs2.substring(0, index1);
					String objs4 = objs2.substring(index1 + 1);
					int index2 = objs4.indexOf(",");
					items.add(objs3);
					// With a third comma, everything after it is dropped.
					if (index2 != -1) {// has three or more
						String objs5 = objs4.substring(0, index2);
						items.add(objs5);
					} else {
						items.add(objs4);
					}
				} else {
					items.add(objs2);
				}
			} else {
				items.add(objs);
			}
		}
		return items;
	}
}
