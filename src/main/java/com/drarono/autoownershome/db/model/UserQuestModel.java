/*
 * Holds a question posted by a user: its title, type, post time, status, answer count and author.
 * Its fields are tagged @Column with the column-name constants. Three pairs of fields share one
 * column key: CreatedTime and mPostTime, status and mStatus, and AnswersCount and mQuestCount.
 * getCreatedTime, getStatus and getAnswersCount read the first field of each pair. setPostTime and
 * setmStatus write the second field.
 */
package com.drarono.autoownershome.db.model;

import com.drarono.autoownershome.annotation.Column;
import com.drarono.autoownershome.annotation.Table;

@Table(UserQuestModel.TABLE_NAME)
public class UserQuestModel extends CachedModel
{
	public static final String TABLE_NAME = "userquest";

	public static final String QUEST_ID = "questid";
	public static final String QUEST_TITLE = "questitle";
	
	public static final String QUEST_PUBLISH = "posttime";
	/**
	 * This string is the column key itself and is spelled "staus", so it must match the table as
	 * spelled.
	 */
	public static final String QUEST_STATUS = "staus";
	public static final String QUEST_TYPE = "type";
	public static final String QUEST_COUNT = "quest_count";
	
	public static final String USER_ID = "userId";
	public static final String USER_NAME = "username";
	
	/**
	 * Backs getId and setId, the CachedModel overrides, under the questid key.
	 */
	@Column(QUEST_ID)
	private String Id;
	
	@Column(QUEST_COUNT)
	private String AnswersCount;
	
	@Column(QUEST_TITLE)
	private String Title;
	
	@Column(QUEST_TYPE)
	private String mType;
	
	@Column(QUEST_PUBLISH)
	private String CreatedTime;
	
	/**
	 * Shares the posttime key with CreatedTime; only setPostTime writes it, and no getter here
	 * returns it.
	 */
	@Column(QUEST_PUBLISH)
	private String mPostTime;
	
	@Column(QUEST_STATUS)
	private String status;
	
	/**
	 * Shares the staus key with status; setmStatus writes this field while getStatus returns the
	 * other one.
	 */
	@Column(QUEST_STATUS)
	private String mStatus;
	
	/**
	 * Shares quest_count with AnswersCount; getQuestCount and getAnswersCount each return their
	 * own field, so the two can differ.
	 */
	@Column(QUEST_COUNT)
	private String mQuestCount;
	
	@Column(USER_ID)
	private String UserId;
	
	@Column(USER_NAME)
	private String UserName;
	
	private String tag;
	
	private boolean isNewsMessage;
	
	public boolean isNewsMessage()
	{
		return isNewsMessage;
	}

	public void setNewsMessage(boolean isNewsMessage)
	{
		this.isNewsMessage = isNewsMessage;
	}

	public String getTag()
	{
		return tag;
	}

	public void setTag(String tag)
	{
		this.tag = tag;
	}

	
	@Override
	public String getId() {
		return Id;
	}
	@Override
	public void setId(String id) {
		Id = id;
	}
	public String getTitle() {
		return Title;
	}
	public void setTitle(String title) {
		Title = title;
	}
	public String getCreatedTime() {
		return CreatedTime;
	}
	public void setCreatedTime(String createdTime) {
		CreatedTime = createdTime;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getUserId() {
		return UserId;
	}
	public void setUserId(String userId) {
		UserId = userId;
	}
	public String getAnswersCount() {
		return AnswersCount;
	}
	public void setAnswersCount(String answersCount) {
		AnswersCount = answersCount;
	}
	public String getUserName() {
		return UserName;
	}
	public void setUserName(String userName) {
		UserName = userName;
	}
	public void setType(String mType)
	{
		this.mType = mType;
	}
	public String getType()
	{
		return mType;
	}
	public String getQuestCount()
	{
		return mQuestCount;
	}
	public void setQuestCount(String mQuestCount)
	{
		this.mQuestCount = mQuestCount;
	}
	public void setPostTime(String mPostTime)
	{
		this.mPostTime = mPostTime;
	}
	public void setmStatus(String mStatus)
	{
		this.mStatus= mStatus;
	}
	
}
