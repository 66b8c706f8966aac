/*
 * Carries the account profile that UserInfosModelParser builds from the user-info reply. Text
 * fields, including the counts, credit and money, are kept as strings exactly as read, while the
 * identification and activation flags are booleans. status is the reply's status code, and the
 * parser fills the other fields only when it is 0, so with any other status they stay null or
 * false.
 */
package com.drarono.register.activity;

/**
 * 用户信息实体
 */
public class UserInfoModel {
	/**
	 * The parser also stores this under the preference key userid.
	 */
	private String UserID;
	private String AttentionCount;
	private String Credit;
	private String FansCount;
	private String Email;
	private String UserName;
	private String Mobile;
	/**
	 * The parser also stores this under the preference key avatar.
	 */
	private String UserAvatar;
	private String Money;
	private String UserGrade;
	private boolean IsIdentification;
	/**
	 * The parser stores IsActive under the preference key user_is_account and IsMobileActive under
	 * user_is_MobileActive.
	 */
	private boolean IsActive, IsMobileActive;
	private String ImId;
	/**
	 * Check this before reading any other field.
	 */
	private int status;

	public boolean isIsMobileActive() {
		return IsMobileActive;
	}

	public void setIsMobileActive(boolean isMobileActive) {
		IsMobileActive = isMobileActive;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getUserID() {
		return UserID;
	}

	public void setUserID(String UserID) {
		this.UserID = UserID;
	}

	public String getAttentionCount() {
		return AttentionCount;
	}

	public void setAttentionCount(String AttentionCount) {
		this.AttentionCount = AttentionCount;
	}

	public String getCredit() {
		return Credit;
	}

	public void setCredit(String Credit) {
		this.Credit = Credit;
	}

	public String getFansCount() {
		return FansCount;
	}

	public void setFansCount(String FansCount) {
		this.FansCount = FansCount;
	}

	public String getEmail() {
		return Email;
	}

	public void setEmail(String Email) {
		this.Email = Email;
	}

	public String getUserName() {
		return UserName;
	}

	public void setUserName(String UserName) {
		this.UserName = UserName;
	}

	public String getMobile() {
		return Mobile;
	}

	public void setMobile(String Mobile) {
		this.Mobile = Mobile;
	}

	public String getUserAvatar() {
		return UserAvatar;
	}

	public void setUserAvatar(String UserAvatar) {
		this.UserAvatar = UserAvatar;
	}

	public String getMoney() {
		return Money;
	}

	public void setMoney(String Money) {
		this.Money = Money;
	}

	public String getUserGrade() {
		return UserGrade;
	}

	public void setUserGrade(String UserGrade) {
		this.UserGrade = UserGrade;
	}

	public boolean isIsIdentification() {
		return IsIdentification;
	}

	public void setIsIdentification(boolean IsIdentification) {
		this.IsIdentification = IsIdentification;
	}

	public boolean isIsActive() {
		return IsActive;
	}

	public void setIsActive(boolean IsActive) {
		this.IsActive = IsActive;
	}

	public String getImId() {
		return ImId;
	}

	public void setImId(String imId) {
		ImId = imId;
	}

}
