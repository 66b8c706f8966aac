/*
 * Holds one saved car-series favourite as three strings: serial id, user id and creation time.
 */
package com.drarono.autoownershome.db.model;

/**
 * 收藏的车型
 */
public class FavorCarType {

	private String serialID;
	private String userID;
	/**
	 * Stored exactly as given; no date parsing or format check happens here.
	 */
	private String createdOn;

	public String getSerialID() {
		return serialID;
	}

	public void setSerialID(String serialID) {
		this.serialID = serialID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public void setCreatedOn(String createdOn) {
		this.createdOn = createdOn;
	}
}
