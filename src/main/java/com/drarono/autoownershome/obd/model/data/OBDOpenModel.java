/*
 * Holds a user id and a boolean flag, plus two public final String key constants declared per
 * instance rather than static.
 */
package com.drarono.autoownershome.obd.model.data;

public class OBDOpenModel {
	private String userID;
	private boolean obdOpen;
	public final String UserID = "UserID";//用户ID
	public final String OBDOpen = "OBDOpen";//OBD用户已经打开了

	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public boolean isObdOpen() {
		return obdOpen;
	}

	public void setObdOpen(boolean obdOpen) {
		this.obdOpen = obdOpen;
	}

}
