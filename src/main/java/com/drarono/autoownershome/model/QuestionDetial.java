/*
 * Bean for one question's detail: id, title, text, image, time, status and author as strings, plus
 * two int answer counts.
 */
package com.drarono.autoownershome.model;

/**
 * 问题详情
 */
public class QuestionDetial {

	private String questionId;
	private String title;
	private String content;
	/**
	 * A single string, so it holds one image reference per question.
	 */
	private String comtentImage;
	/**
	 * Kept as received text; no parsing or time zone is applied.
	 */
	private String createdTime;
	private String status;
	private String userId;
	private String userName;
	/**
	 * answersCount and totalAnswerCount are separate ints set by callers; nothing here requires
	 * one to be at most the other, and both read 0 when never set.
	 */
	private int answersCount;
	private int totalAnswerCount;

	public void setQuestionId(String questionId) {
		this.questionId = questionId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getComtentImage() {
		return comtentImage;
	}

	public void setComtentImage(String comtentImage) {
		this.comtentImage = comtentImage;
	}

	public String getCreatedTime() {
		return createdTime;
	}

	public void setCreatedTime(String createdTime) {
		this.createdTime = createdTime;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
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

	public int getAnswersCount() {
		return answersCount;
	}

	public void setAnswersCount(int answersCount) {
		this.answersCount = answersCount;
	}

	public int getTotalAnswerCount() {
		return totalAnswerCount;
	}

	public void setTotalAnswerCount(int totalAnswerCount) {
		this.totalAnswerCount = totalAnswerCount;
	}
}
