/*
 * Serializable maintenance item: an int ID and a name held in package-private fields.
 */
package com.drarono.autoownershome.model;

import java.io.Serializable;

public class MaintainItem implements Serializable{
	private static final long serialVersionUID = -8463676418209617226L;
	int MIID;
	String MIName;
	public int getMIID() {
		return MIID;
	}
	public void setMIID(int mIID) {
		MIID = mIID;
	}
	public String getMIName() {
		return MIName;
	}
	public void setMIName(String mIName) {
		MIName = mIName;
	}
	
}
