/*
 * Pairs a serial ID with a year type as two ints, both 0 until set; it has no persistence
 * annotations.
 */
package com.drarono.autoownershome.model;

public class CarYearType {
	private int SerialID;
	private int Car_YearType;

	public int getCar_YearType() {
		return Car_YearType;
	}

	public void setCar_YearType(int car_YearType) {
		this.Car_YearType = car_YearType;
	}
	
	public int getSerialID() {
		return SerialID;
	}

	public void setSerialID(int serialID) {
		this.SerialID = serialID;
	}
}
