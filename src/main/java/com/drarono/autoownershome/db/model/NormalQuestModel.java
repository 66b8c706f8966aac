/*
 * Plain bean for one entry in a question list, with ten string fields and a getter and setter for
 * each. Counts, flags and times are all kept as text, so any numeric or boolean meaning is left to
 * callers.
 */
package com.drarono.autoownershome.db.model;

/**
 * 问答列表中的一个问题（或一条回答）
 */
public class NormalQuestModel {

	private String id;
	private String title;
	/**
	 * author and userName are separate fields; nothing here keeps them in step.
	 */
	private String author;
	private String userId;
	private String userName;
	private String imageUrl;
	private String status;
	/**
	 * A String rather than a boolean, so it holds whatever value the source sent.
	 */
	private String isGood;
	/**
	 * Text, not a number: parse it before doing arithmetic, and expect a NumberFormatException on
	 * non-numeric input.
	 */
	private String questCount;
	/**
	 * Kept exactly as received; no format or time zone is applied.
	 */
	private String updatetime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getIsGood() {
		return isGood;
	}

	public void setIsGood(String isGood) {
		this.isGood = isGood;
	}

	public String getQuestCount() {
		return questCount;
	}

	public void setQuestCount(String questCount) {
		this.questCount = questCount;
	}

	public String getUpdatetime() {
		return updatetime;
	}

	public void setUpdatetime(String updatetime) {
		this.updatetime = updatetime;
	}
}
