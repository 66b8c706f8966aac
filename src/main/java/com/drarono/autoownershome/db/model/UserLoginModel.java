/*
 * Holds a login result, the returned user id and name, plus the result codes that the inherited
 * mStatus is compared against.
 */
package com.drarono.autoownershome.db.model;

public class UserLoginModel extends Status{


	private String mUId;
	private String mUName;
	
	public static final int VAR_FAIL = -1;
	public static final int  NOT_VALIDATE_FAIL= -2;
	public static final int NOT_ACTIVATE = -3;
	public static final int LOGIN_FAIL = 1;
	public static final int SUCCESS = 2;
	public String getUId() {
		return mUId;
	}
	public void setUId(String uId) {
		this.mUId = uId;
	}
	public String getUName() {
		return mUName;
	}
	public void setUName(String uName) {
		this.mUName = uName;
	}
	public boolean isSuccess()
	{
		// Only SUCCESS (2) gives true; LOGIN_FAIL and the negative codes all give false.
		return mStatus==SUCCESS;
	}
	
}
