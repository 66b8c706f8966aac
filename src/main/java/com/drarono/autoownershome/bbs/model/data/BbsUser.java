/*
 * Holds a forum user's identity, contact details and activity figures, together with status, msg
 * and error values, in plain String fields reached through getters and setters.
 */
package com.drarono.autoownershome.bbs.model.data;

/**
 * 论坛用户信息（登录、注册、个人资料接口返回）
 */
public class BbsUser {

	/**
	 * uid and userid, like username and uname, are separate fields; this class never copies one
	 * into the other, so callers read whichever one was filled.
	 */
	private String uid;
	private String userid;
	private String username;
	private String uname;
	private String account;
	private String useravatar;
	/**
	 * Grade, post count, money, credit and the fan and attention counts are all strings, so
	 * anything numeric has to be parsed by the caller, allowing for null or non-numeric text.
	 */
	private String usergrade;
	private String postcount;
	private String money;
	private String userCredit;
	private String userMobile;
	private String userEmial;
	private String userFansCount;
	private String userAttentionCount;
	/**
	 * status, msg and error are plain strings kept on the same object as the user data; nothing
	 * here checks or interprets them.
	 */
	private String status;
	private String msg;
	private String error;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getUname() {
		return uname;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getUseravatar() {
		return useravatar;
	}

	public void setUseravatar(String useravatar) {
		this.useravatar = useravatar;
	}

	public String getUsergrade() {
		return usergrade;
	}

	public void setUsergrade(String usergrade) {
		this.usergrade = usergrade;
	}

	public String getPostcount() {
		return postcount;
	}

	public void setPostcount(String postcount) {
		this.postcount = postcount;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getUserCredit() {
		return userCredit;
	}

	public void setUserCredit(String userCredit) {
		this.userCredit = userCredit;
	}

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

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}
}
