/*
 * Holds one car series with the brand it belongs to: ids, names, state, update time, first letter
 * and image URL, plus a replace flag and a request time. Getters and setters pass values through
 * unchanged.
 */
package com.drarono.template.netlib.model;

public class SeriesModel {
	private int brandId;
	private String brandName;
	private String SerialState;
	private String carSerialsName;
	private int id;
	private int carSerialsId;
	private String updateTime;
	private String firstLetter;
	/**
	 * Explicitly false, so a fresh series counts as not replaced until setHaveReplace(true) is
	 * called; the accessors follow the boolean bean pattern isX and setX.
	 */
	private boolean isHaveReplace = false;
	
	/**
	 * Set from System.currentTimeMillis() at construction, so it records when this object was
	 * created unless setRequestTime replaces it.
	 */
	private long requestTime = System.currentTimeMillis();
	/**车图片地址*/
	private String urlImg;

	public boolean isHaveReplace() {
		return isHaveReplace;
	}

	public void setHaveReplace(boolean isHaveReplace) {
		this.isHaveReplace = isHaveReplace;
	}

	public long getRequestTime() {
		return requestTime;
	}

	public void setRequestTime(long requestTime) {
		this.requestTime = requestTime;
	}

	public int getBrandId() {
		return brandId;
	}

	public void setBrandId(int brandId) {
		this.brandId = brandId;
	}

	public String getUrlImg() {
		return urlImg;
	}

	public void setUrlImg(String urlImg) {
		this.urlImg = urlImg;
	}

	public String getSerialState() {
		return SerialState;
	}

	public void setSerialState(String serialState) {
		SerialState = serialState;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getCarSerialsId() {
		return carSerialsId;
	}

	public void setCarSerialsId(int carSerialsId) {
		this.carSerialsId = carSerialsId;
	}

	public String getCarSerialsName() {
		return carSerialsName;
	}

	public void setCarSerialsName(String carSerialsName) {
		this.carSerialsName = carSerialsName;
	}

	public String getBrandName() {
		return brandName;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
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
