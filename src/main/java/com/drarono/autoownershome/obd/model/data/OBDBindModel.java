/*
 * Carries an int status and five String fields as a mutable bean; the accessors pass values
 * through unchanged, with no checks.
 */
package com.drarono.autoownershome.obd.model.data;

public class OBDBindModel {
	private int status;
	private String cnum;
	private String engine;
	private String equipid;
	private String phonenum;
	private String platnum;
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public String getCnum() {
		return cnum;
	}
	public void setCnum(String cnum) {
		this.cnum = cnum;
	}
	public String getEngine() {
		return engine;
	}
	public void setEngine(String engine) {
		this.engine = engine;
	}
	public String getEquipid() {
		return equipid;
	}
	public void setEquipid(String equipid) {
		this.equipid = equipid;
	}
	public String getPhonenum() {
		return phonenum;
	}
	public void setPhonenum(String phonenum) {
		this.phonenum = phonenum;
	}
	public String getPlatnum() {
		return platnum;
	}
	public void setPlatnum(String platnum) {
		this.platnum = platnum;
	}
	@Override
	public String toString() {
		// Builds a one-line dump of all six fields for logging; unset Strings appear as null and
		// an unset status as 0.
		return "OBDBindModel [status=" + status + ", cnum=" + cnum
				+ ", engine=" + engine + ", equipid=" + equipid + ", phonenum="
				+ phonenum + ", platnum=" + platnum + "]";
	}
	
	
}
