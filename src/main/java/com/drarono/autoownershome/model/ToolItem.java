/*
 * Describes one tool entry with a title, an image address, a link and three int values, stored
 * through CachedModel. The accessors do no checking; the int fields read 0 until set.
 */
package com.drarono.autoownershome.model;

import com.drarono.autoownershome.db.model.CachedModel;

/**
 * 工具条目
 * 
 */
public class ToolItem extends CachedModel {
	/**
	 * 工具项标题
	 */
	private String title;
	/**
	 * 工具项图片地址
	 */
	private String android_image;
	/**
	 * mDrawaleId, mStatus and mFrom are ints that default to 0, so an unset value cannot be told
	 * apart from one set to 0.
	 */
	private int mDrawaleId;
	private int mStatus;
	private int mFrom;
	/**
	 * Kept separately from android_image; both are strings and either may be null.
	 */
	private String url;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAndroid_image() {
		return android_image;
	}

	public void setAndroid_image(String android_image) {
		this.android_image = android_image;
	}

	public int getmDrawaleId() {
		return mDrawaleId;
	}

	public void setmDrawaleId(int mDrawaleId) {
		this.mDrawaleId = mDrawaleId;
	}

	public int getmStatus() {
		return mStatus;
	}

	public void setmStatus(int mStatus) {
		this.mStatus = mStatus;
	}

	public int getmFrom() {
		return mFrom;
	}

	public void setmFrom(int mFrom) {
		this.mFrom = mFrom;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
