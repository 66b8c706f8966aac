/*
 * Holds one item of an analysis list as eight String fields with plain getters and setters. Every
 * value is kept as text, including those that look numeric, so no arithmetic or comparison happens
 * here and callers must parse them first. A field that was never set reads as null.
 */
package com.drarono.autoownershome.obd.model.data;

public class OBDOilWearAnalysisItemModel {
	private String stime;
	private String etime;
	private String mileage;
	private String drivingtime;
	private String avgspeed;
	private String avgoil;
	private String dayavgoil;
	private String costoil;
	public String getStime() {
		return stime;
	}
	public void setStime(String stime) {
		this.stime = stime;
	}
	public String getEtime() {
		return etime;
	}
	public void setEtime(String etime) {
		this.etime = etime;
	}
	public String getMileage() {
		return mileage;
	}
	public void setMileage(String mileage) {
		this.mileage = mileage;
	}
	public String getDrivingtime() {
		return drivingtime;
	}
	public void setDrivingtime(String drivingtime) {
		this.drivingtime = drivingtime;
	}
	public String getAvgspeed() {
		return avgspeed;
	}
	public void setAvgspeed(String avgspeed) {
		this.avgspeed = avgspeed;
	}
	public String getAvgoil() {
		return avgoil;
	}
	public void setAvgoil(String avgoil) {
		this.avgoil = avgoil;
	}
	public String getDayavgoil() {
		return dayavgoil;
	}
	public void setDayavgoil(String dayavgoil) {
		this.dayavgoil = dayavgoil;
	}
	public String getCostoil() {
		return costoil;
	}
	public void setCostoil(String costoil) {
		this.costoil = costoil;
	}
	
}
