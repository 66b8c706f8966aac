/*
 * Read-only holder of a user's id, name, avatar and question and answer counts; it has no setters,
 * and the counts are strings rather than numbers.
 */
package com.drarono.autoownershome.bbs.model.data;

/**
 * 问答用户信息：提问数和回答数
 */
public class BbsUserModel {

	private String userid;
	private String username;
	private String useravatar;
	private String questCount;
	private String answerCount;

	public String getUserid() {
		return userid;
	}

	public String getUsername() {
		return username;
	}

	public String getUseravatar() {
		return useravatar;
	}

	public String getQuestCount() {
		return questCount;
	}

	public String getAnswerCount() {
		return answerCount;
	}
}
