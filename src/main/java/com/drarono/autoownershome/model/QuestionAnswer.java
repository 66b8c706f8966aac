/*
 * Holds one answer to a question. It keeps the answer and user ids, content, creation time, user
 * name and icon, an image HTML string, and best-answer and active flags as strings. The user role
 * is an int.
 */
package com.drarono.autoownershome.model;

public class QuestionAnswer {

	private String AnswerId;
	private String Content;
	private String CreatedTime;
	private String UserId;
	private String UserName;
	/**
	 * IsBestAnswer and IsActive are strings rather than booleans, so a check has to compare their
	 * text and treat null as unset.
	 */
	private String IsBestAnswer;
	private String IsActive;
	private String UserIcon;
	/**
	 * The only int field, so it reads 0 rather than null when never set.
	 */
	private int Userrole;
	/**
	 * Stored apart from Content with its own accessors; nothing here joins the image HTML to the
	 * answer text.
	 */
	private String imagehtml;
	
	 
	public String getAnswerId() {
		return AnswerId;
	}
	public void setAnswerId(String answerId) {
		AnswerId = answerId;
	}
	public String getContent() {
		return Content;
	}
	public void setContent(String content) {
		Content = content;
	}
	
	public String getImagehtml() {
		return imagehtml;
	}
	public void setImagehtml(String imagehtml) {
		this.imagehtml = imagehtml;
	}
	public String getCreatedTime() {
		return CreatedTime;
	}
	public void setCreatedTime(String createdTime) {
		CreatedTime = createdTime;
	}
	public String getUserId() {
		return UserId;
	}
	public void setUserId(String userId) {
		UserId = userId;
	}
	public String getUserName() {
		return UserName;
	}
	public void setUserName(String userName) {
		UserName = userName;
	}
	public String getIsBestAnswer() {
		return IsBestAnswer;
	}
	public void setIsBestAnswer(String isBestAnswer) {
		IsBestAnswer = isBestAnswer;
	}
	public String getIsActive() {
		return IsActive;
	}
	public void setIsActive(String isactive) {
		IsActive = isactive;
	}
	public String getUserIcon() {
		return UserIcon;
	}
	public void setUserIcon(String useicon) {
		UserIcon = useicon;
	}
	public int getUserrole() {
		return Userrole;
	}
	public void setUserrole(int userrole) {
		Userrole = userrole;
	}
	
}
