/*
 * Holds one car type as plain fields: its own ids, the id of the series it belongs to, name, year
 * type, sale state, reference price and update time, each read and written through a matching
 * getter and setter.
 */
package com.drarono.template.netlib.model;

public class CarTypeModel {
	private int carTypeId;
	private int carSerialsId;
	private String carTypeName;
	private String yearType;
	private String updateTime;
	private int id;
	/**
	 * An int whose allowed values are not checked here; setIsState stores whatever it is given.
	 */
	private int isState;
	private String carSalestate;
	private String carReferPrice;
	/**
	 * Stamped with the wall-clock time in milliseconds when the object is built, so an instance
	 * made 60000 ms after another reads one minute later unless setRequestTime overwrites it.
	 */
	private long requestTime = System.currentTimeMillis();
	private String firstLetter;
	
	public long getRequestTime() {
		return requestTime;
	}

	public void setRequestTime(long requestTime) {
		this.requestTime = requestTime;
	}

	public int getCarSerialsId() {
		return carSerialsId;
	}

	public void setCarSerialsId(int carSerialsId) {
		this.carSerialsId = carSerialsId;
	}

	public int getIsState() {
		return isState;
	}

	public void setIsState(int isState) {
		this.isState = isState;
	}

	public String getCarSalestate() {
		return carSalestate;
	}

	public void setCarSalestate(String carSalestate) {
		this.carSalestate = carSalestate;
	}

	public String getCarReferPrice() {
		return carReferPrice;
	}

	public void setCarReferPrice(String carReferPrice) {
		this.carReferPrice = carReferPrice;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getCarTypeId() {
		return carTypeId;
	}

	public void setCarTypeId(int carTypeId) {
		this.carTypeId = carTypeId;
	}

	public String getCarTypeName() {
		return carTypeName;
	}

	public void setCarTypeName(String carTypeName) {
		this.carTypeName = carTypeName;
	}

	public String getYearType() {
		return yearType;
	}

	public void setYearType(String yearType) {
		this.yearType = yearType;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public String getFirstLetter() {
		return firstLetter;
	}

	public void setFirstLetter(String firstLetter) {
		this.firstLetter = firstLetter;
	}
	
}
