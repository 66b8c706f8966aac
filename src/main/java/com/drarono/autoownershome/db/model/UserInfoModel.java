/*
 * Plain holder for a user's profile values, with one getter and setter per private field and no
 * logic of its own. Every value except the identification flag is a String, including the counts,
 * credit and money, so callers parse them when they need numbers.
 */
package com.drarono.autoownershome.db.model;

public class UserInfoModel {

	private String userAvatar;
	private String userGrade;
	private String userId;
	private String userName;
	/**
	 * Read and written through getMoney and setMoney, whose names drop the user prefix the field
	 * carries.
	 */
	private String userMoney;
	private String isActive;
	/**
	 * The only non-String field; being a primitive, it is false until setIsIdentification is
	 * called.
	 */
	private boolean isIdentification;
	private String userFansCount;
	private String userAttentionCount;
	private String userCredit;
	/**
	 * Accessed through getUserEmial and setUserEmial, spelled the same way as the field.
	 */
	private String userEmial;
	private String userMobile;
	
	private String userImId;

	public String getUserMobile() {
		return userMobile;
	}

	public void setUserMobile(String userMobile) {
		this.userMobile = userMobile;
	}

	public String getUserEmial() {
		return userEmial;
	}

	public void setUserEmial(String userEmial) {
		this.userEmial = userEmial;
	}

	public String getUserCredit() {
		return userCredit;
	}

	public void setUserCredit(String userCredit) {
		this.userCredit = userCredit;
	}

	public String getUserFansCount() {
		return userFansCount;
	}

	public void setUserFansCount(String userFansCount) {
		this.userFansCount = userFansCount;
	}

	public String getUserAttentionCount() {
		return userAttentionCount;
	}

	public void setUserAttentionCount(String userAttentionCount) {
		this.userAttentionCount = userAttentionCount;
	}



	public boolean getIsIdentification() {
		return isIdentification;
	}

	public void setIsIdentification(boolean isIdentification) {
		this.isIdentification = isIdentification;
	}

	public String getIsActive() {
		return isActive;
	}

	public void setIsActive(String isActive) {
		this.isActive = isActive;
	}

	public String getMoney() {
		return userMoney;
	}

	public void setMoney(String money) {
		this.userMoney = money;
	}

	/**
	 * The accessors from here down spell the second word in lower case (Useravatar, Usergrade,
	 * Userid, Username) while the fields use camel case. Callers must use these spellings.
	 */
	public String getUseravatar() {
		return userAvatar;
	}

	public void setUseravatar(String useravatar) {
		this.userAvatar = useravatar;
	}

	public String getUsergrade() {
		return userGrade;
	}

	public void setUsergrade(String usergrade) {
		this.userGrade = usergrade;
	}

	public String getUserid() {
		return userId;
	}

	public void setUserid(String userid) {
		this.userId = userid;
	}

	public String getUsername() {
		return userName;
	}

	public void setUsername(String username) {
		this.userName = username;
	}

	public String getUserImId() {
		return userImId;
	}

	public void setUserImId(String userImId) {
		this.userImId = userImId;
	}
	
	

}
