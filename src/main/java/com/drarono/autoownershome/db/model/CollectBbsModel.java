/*
 * Carries the result of a forum-collect request: an id, a string-to-string map and a list of forum
 * entries, each set through its own setter.
 */
package com.drarono.autoownershome.db.model;

import com.drarono.autoownershome.bbs.model.data.BBSForum;
import java.util.ArrayList;
import java.util.Map;

/**
 * 论坛收藏请求的结果：论坛id、返回的 ID、Status、Message，以及收藏的帖子
 */
public class CollectBbsModel {

	private String mId;
	private Map<String, String> map;
	/**
	 * The list is kept by reference, so later changes the caller makes to it show through here.
	 */
	private ArrayList<BBSForum> mTopicList;

	public void setmId(String mId) {
		this.mId = mId;
	}

	public void setMap(Map<String, String> map) {
		this.map = map;
	}

	public void setmTopicList(ArrayList<BBSForum> mTopicList) {
		this.mTopicList = mTopicList;
	}
}
