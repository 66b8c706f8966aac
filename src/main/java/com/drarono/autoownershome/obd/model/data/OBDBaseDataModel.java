/*
 * Carries an int status and four String readings as a mutable bean whose accessors store and
 * return values as given, with no parsing or range checks.
 */
package com.drarono.autoownershome.obd.model.data;

public class OBDBaseDataModel {
	private int status;
	private String totalmileage;
	private String maintainmileage;
	private String averageoilconsumption;
	private String drivinghabitscore;
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public String getTotalmileage() {
		return totalmileage;
	}
	public void setTotalmileage(String totalmileage) {
		this.totalmileage = totalmileage;
	}
	public String getMaintainmileage() {
		return maintainmileage;
	}
	public void setMaintainmileage(String maintainmileage) {
		this.maintainmileage = maintainmileage;
	}
	public String getAverageoilconsumption() {
		return averageoilconsumption;
	}
	public void setAverageoilconsumption(String averageoilconsumption) {
		this.averageoilconsumption = averageoilconsumption;
	}
	public String getDrivinghabitscore() {
		return drivinghabitscore;
	}
	public void setDrivinghabitscore(String drivinghabitscore) {
		this.drivinghabitscore = drivinghabitscore;
	}
	@Override
	public String toString() {
		// Joins every field into one bracketed line for logging; a field never set shows as 0 for
		// status or as the text null for a String, since string concatenation renders a null
		// reference that way.
		return "OBDBaseDataModel [status=" + status + ", totalmileage="
				+ totalmileage + ", maintainmileage=" + maintainmileage
				+ ", averageoilconsumption=" + averageoilconsumption
				+ ", drivinghabitscore=" + drivinghabitscore + "]";
	}
	
	
}
