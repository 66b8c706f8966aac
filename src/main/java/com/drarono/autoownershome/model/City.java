/*
 * City record with an id, a name and extra string fields. It is built either empty, to be filled
 * through setters, or from an id and a name.
 */
package com.drarono.autoownershome.model;

/**
 * 城市
 */
public class City {

	private String cityID;
	private String cityName;
	private String engName;
	private String parentID;
	private String weatherID;
	/**
	 * A plain string like the other fields, with its own getter and setter.
	 */
	private String debug;

	/**
	 * Leaves every field null for filling through setters.
	 */
	public City() {
	}

	/**
	 * 本地城市列表（assets/all_city 一行 "城市id:城市名"）
	 */
	public City(String cityID, String cityName) {
		this.cityID = cityID;
		this.cityName = cityName;
	}

	public String getCityID() {
		return cityID;
	}

	public void setCityID(String cityID) {
		this.cityID = cityID;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public void setEngName(String engName) {
		this.engName = engName;
	}

	public void setParentID(String parentID) {
		this.parentID = parentID;
	}

	public void setWeatherID(String weatherID) {
		this.weatherID = weatherID;
	}

	public String getDebug() {
		return debug;
	}

	public void setDebug(String debug) {
		this.debug = debug;
	}

	/** 所属省份名称 */
	public String ParentName;
}
