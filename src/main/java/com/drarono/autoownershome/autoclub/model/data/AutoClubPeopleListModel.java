/*
 * Holds one club member's record: ids, mileage figures, application and approval times, approval
 * status, topic and post counts, role, user name, home page link, authentication flag and logo.
 * Each value is stored and returned through a Set/Get pair with no checks or derived values, so a
 * getter returns exactly what was last set, or 0 or null before that. Public final String fields
 * supply a key name for each value, spelled as the field name with a capital first letter. No
 * method in this class reads or writes through those keys.
 */
package com.drarono.autoownershome.autoclub.model.data;

public class AutoClubPeopleListModel {
	private int uCId;
	private int clubId;
	private int mileage;
	private String applyTime;
	private String approvalTime;
	/**
	 * An int code whose meanings are not defined in this class.
	 */
	private int approvalStatus;
	private int topicCount;
	private int postCount;
	private int role;
	
	/**
	 * 返回client帖子模块所用的userID
	 */
	private int userId;
	
	private String userName;
	private int status;
	/**
	 * Kept apart from mileage with its own setter and getter; neither one is derived from the
	 * other here.
	 */
	private int historyMil;
	
	/**
	 * 返回client帖子模块所用的userID的个人主页url
	 */
	private String homeUrl;
	
	/**
	 * Stored as an int rather than a boolean, so callers compare against numeric codes.
	 */
	private int isAuthentication;
	private String logo;
	/**
	 * UCId spells the key with a capital U for the field uCId; each other key likewise capitalises
	 * its field name.
	 */
	public final String UCId="UCId";
	public final String ClubId="ClubId";
	public final String Mileage="Mileage";
	public final String ApplyTime="ApplyTime";
	public final String ApprovalTime="ApprovalTime";
	public final String ApprovalStatus="ApprovalStatus";
	public final String TopicCount="TopicCount";
	public final String PostCount="PostCount";
	public final String Role="Role";
	public final String UserId="UserId";
	public final String UserName="UserName";
	public final String Status="Status";
	public final String HistoryMil="HistoryMil";
	public final String HomeUrl="HomeUrl";
	public final String IsAuthentication="IsAuthentication";
	public final String Logo="Logo";
	
	/**
	 * Like every setter here, this stores the argument as given, with no range or null check.
	 */
	public void SetUCId(int id) {
		uCId = id;
	}

	public void SetClubId(int ci) {
		clubId = ci;
	}

	public void SetMileage(int m) {
		mileage = m;
	}

	public void SetApplyTime(String at) {
		applyTime = at;
	}

	public void SetApprovalTime(String at) {
		approvalTime = at;
	}

	public void SetApprovalStatus(int as) {
		approvalStatus = as;
	}

	public void SetTopicCount(int tc) {
		topicCount = tc;
	}

	public void SetPostCount(int pc) {
		postCount = pc;
	}

	public void SetRole(int r) {
		role = r;
	}

	public void SetUserId(int ui) {
		userId = ui;
	}

	public void SetUserName(String un) {
		userName = un;
	}

	public void SetStatus(int s) {
		status = s;
	}

	public void SetHistoryMil(int hm) {
		historyMil = hm;
	}

	public void SetHomeUrl(String hu) {
		homeUrl = hu;
	}

	public void SetIsAuthentication(int ia) {
		isAuthentication = ia;
	}

	public void SetLogo(String l) {
		logo = l;
	}

	public int GetUCId() {
		return uCId;
	}

	public int GetClubId() {
		return clubId;
	}

	public int GetMileage() {
		return mileage;
	}

	public String GetApplyTime() {
		return applyTime;
	}

	public String GetApprovalTime() {
		return approvalTime;
	}

	public int GetApprovalStatus() {
		return approvalStatus;
	}

	public int GetTopicCount() {
		return topicCount;
	}

	public int GetPostCount() {
		return postCount;
	}

	public int GetRole() {
		return role;
	}

	public int GetUserId() {
		return userId;
	}

	public String GetUserName() {
		return userName;
	}

	public int GetStatus() {
		return status;
	}

	public int GetHistoryMil() {
		return historyMil;
	}

	public String GetHomeUrl() {
		return homeUrl;
	}

	public int GetIsAuthentication() {
		return isAuthentication;
	}

	public String GetLogo() {
		return logo;
	}
}
