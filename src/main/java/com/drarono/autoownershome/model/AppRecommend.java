package com.drarono.autoownershome.model;

/**
 * Plain holder for one recommended app entry. All five fields are strings that stay null until
 * their setters run, and none of the URLs is checked or parsed here.
 */
public class AppRecommend {

	private String mOperateUrl;
	private String mTitle;
	private String mAppUrl;
	private String mSummary;
	private String mId;

	/**
	 * @return mOperateUrl
	 */
	public String getmOperateUrl() {
		return mOperateUrl;
	}

	/**
	 * @param mOperateUrl
	 *            保存 mOperateUrl
	 */
	public void setmOperateUrl(String mOperateUrl) {
		this.mOperateUrl = mOperateUrl;
	}

	/**
	 * @return mTitle
	 */
	public String getmTitle() {
		return mTitle;
	}

	/**
	 * @param mTitle
	 *            保存 mTitle
	 */
	public void setmTitle(String mTitle) {
		this.mTitle = mTitle;
	}

	/**
	 * @return mAppUrl
	 */
	public String getmAppUrl() {
		return mAppUrl;
	}

	/**
	 * @param mAppUrl
	 *            保存 mAppUrl
	 */
	public void setmAppUrl(String mAppUrl) {
		this.mAppUrl = mAppUrl;
	}

	/**
	 * @return mSummary
	 */
	public String getmSummary() {
		return mSummary;
	}

	/**
	 * @param mSummary
	 *            保存 mSummary
	 */
	public void setmSummary(String mSummary) {
		this.mSummary = mSummary;
	}

	/**
	 * @return mId
	 */
	public String getmId() {
		return mId;
	}

	/**
	 * @param mId
	 *            保存 mId
	 */
	public void setmId(String mId) {
		this.mId = mId;
	}

}
