/*
 * Plain bean for a chat user's profile: credit, fan count, name, grade, avatar, money, IM id,
 * numeric id and two flags. Alongside these fields it holds the JSON key names under which such
 * values are named. The getters and setters only read and write the fields, without conversion or
 * checks.
 */
package com.drarono.autoownershome.chat;

public class ChatUserInfoDao {

	/**
	 * Credit, fan count and money are kept as strings, so any arithmetic on them needs parsing
	 * first.
	 */
	private String Credit;
	private String FansCount;
	private String UserName;
	private String UserGrade;
	private String UserAvatar;
	private String Money;
	private String ImId;
	/**
	 * Until a setter runs, UserID reads as 0, both flags as false and every string as null.
	 */
	private int UserID;
	private boolean IsActive;
	private boolean IsIdentification;
	/**
	 * The key constants are instance fields rather than static ones, so an instance is needed to
	 * read them. AttentionCount, Email and Mobile have keys here but no field or accessor.
	 */
	public final String Json_Key_UserInfo_AttentionCount = "AttentionCount";
	public final String Json_Key_UserInfo_Credit = "Credit";
	public final String Json_Key_UserInfo_FansCount = "FansCount";
	public final String Json_Key_UserInfo_UserID = "UserID";
	public final String Json_Key_UserInfo_Email = "Email";
	public final String Json_Key_UserInfo_UserName = "UserName";
	public final String Json_Key_UserInfo_Mobile = "Mobile";
	public final String Json_Key_UserInfo_UserGrade = "UserGrade";
	public final String Json_Key_UserInfo_UserAvatar = "UserAvatar";
	public final String Json_Key_UserInfo_Money = "Money";
	public final String Json_Key_UserInfo_IsActive = "IsActive";
	public final String Json_Key_UserInfo_IsIdentification = "IsIdentification";
	public final String Json_Key_UserInfo_ImId = "ImId";

	public String getCredit() {
		return Credit;
	}

	public void setCredit(String credit) {
		Credit = credit;
	}

	public String getFansCount() {
		return FansCount;
	}

	public void setFansCount(String fansCount) {
		FansCount = fansCount;
	}

	public String getUserName() {
		return UserName;
	}

	public void setUserName(String userName) {
		UserName = userName;
	}

	public String getUserGrade() {
		return UserGrade;
	}

	public void setUserGrade(String userGrade) {
		UserGrade = userGrade;
	}

	public String getUserAvatar() {
		return UserAvatar;
	}

	public void setUserAvatar(String userAvatar) {
		UserAvatar = userAvatar;
	}

	public String getMoney() {
		return Money;
	}

	public void setMoney(String money) {
		Money = money;
	}

	public String getImId() {
		return ImId;
	}

	public void setImId(String imId) {
		ImId = imId;
	}

	public int getUserID() {
		return UserID;
	}

	public void setUserID(int userID) {
		UserID = userID;
	}

	public boolean isIsActive() {
		return IsActive;
	}

	public void setIsActive(boolean isActive) {
		IsActive = isActive;
	}

	public boolean isIsIdentification() {
		return IsIdentification;
	}

	public void setIsIdentification(boolean isIdentification) {
		IsIdentification = isIdentification;
	}

}
