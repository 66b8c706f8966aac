/*
 * Gathers one question's detail. The question's own text fields sit beside a linked list of
 * NormalQuestModel entries supplied from outside and a list of appended questions. The model
 * creates the appended list itself and grows it through addAppendQuest, while mList stays null
 * until setmList is called.
 */
package com.drarono.autoownershome.db.model;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * 问题详情：问题本身、追问和回答列表
 */
public class QuestDetialModel {

	private String mId;
	private String mTitle;
	private String mContent;
	private String mContentImage;
	private String mCreateTime;
	private String mStatus;
	private String mUserId;
	private String mUserName;
	/**
	 * Null until setmList is called; the list is held by reference, not copied.
	 */
	private LinkedList<NormalQuestModel> mList;

	public String getmId() {
		return mId;
	}

	public void setmId(String mId) {
		this.mId = mId;
	}

	public String getmTitle() {
		return mTitle;
	}

	public void setmTitle(String mTitle) {
		this.mTitle = mTitle;
	}

	public String getmContent() {
		return mContent;
	}

	public void setmContent(String mContent) {
		this.mContent = mContent;
	}

	public String getmContentImage() {
		return mContentImage;
	}

	public void setmContentImage(String mContentImage) {
		this.mContentImage = mContentImage;
	}

	public String getmCreateTime() {
		return mCreateTime;
	}

	public void setmCreateTime(String mCreateTime) {
		this.mCreateTime = mCreateTime;
	}

	public String getmStatus() {
		return mStatus;
	}

	public void setmStatus(String mStatus) {
		this.mStatus = mStatus;
	}

	public String getmUserId() {
		return mUserId;
	}

	public void setmUserId(String mUserId) {
		this.mUserId = mUserId;
	}

	public String getmUserName() {
		return mUserName;
	}

	public void setmUserName(String mUserName) {
		this.mUserName = mUserName;
	}

	public LinkedList<NormalQuestModel> getmList() {
		return mList;
	}

	public void setmList(LinkedList<NormalQuestModel> mList) {
		this.mList = mList;
	}

	/**
	 * Created here, so addAppendQuest never meets a null list; no setter replaces it.
	 */
	private ArrayList<AppendQuestModel> mAppendCotent = new ArrayList<AppendQuestModel>();

	/**
	 * Returns the live list, so a caller that changes it changes this model too.
	 */
	public ArrayList<AppendQuestModel> getmAppendCotent() {
		return mAppendCotent;
	}

	/**
	 * Appends in call order; null and duplicate entries are accepted as given.
	 */
	public void addAppendQuest(AppendQuestModel appendQuest) {
		mAppendCotent.add(appendQuest);
	}
}
