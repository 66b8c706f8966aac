/*
 * Bean with seven string fields for one dealer promotion entry, each with a matching getter and
 * setter and none validated.
 */
package com.drarono.autoownershome.db.model;

/**
 * 经销商活动
 */
public class HuoDongModel {

	private String id;
	private String title;
	private String dealerName;
	private String huoDong_image;
	/**
	 * Both dates are raw strings; nothing here parses them or checks that start_date comes before
	 * end_date.
	 */
	private String start_date;
	private String end_date;
	/**
	 * Kept as given, with no check that the link is well formed.
	 */
	private String url;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDealerName() {
		return dealerName;
	}

	public void setDealerName(String dealerName) {
		this.dealerName = dealerName;
	}

	public String getHuoDong_image() {
		return huoDong_image;
	}

	public void setHuoDong_image(String huoDong_image) {
		this.huoDong_image = huoDong_image;
	}

	public String getStart_date() {
		return start_date;
	}

	public void setStart_date(String start_date) {
		this.start_date = start_date;
	}

	public String getEnd_date() {
		return end_date;
	}

	public void setEnd_date(String end_date) {
		this.end_date = end_date;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
