/*
 * Holds one recommended user shown after login: a numeric id, a display name in title, an avatar
 * address in url, and a selection flag. GetClubName returns the same title, so code written for
 * club items can read it.
 */
package com.drarono.autoownershome.autoclub.model.data;

/**
 * 登录后推荐关注的用户（贵宾）：用户id、用户名（title）、头像地址（url）、是否选中。
 * 与 AutoClubRecommendedCarClubModel 同样，GetClubName 返回 title。
 */
public class AutoClubRecommendedVIPModel {
	private boolean isSelected;
	private String title;
	private String url;
	private int id;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public boolean isSelected() {
		return isSelected;
	}
	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
	public String GetClubName() {
		return title;
	}
}
