/*
 * Holds a car's quoted prices and image size as ten strings, set one by one through setters only.
 */
package com.drarono.autoownershome.model;

/**
 * 车款报价
 */
public class CarPrice {

	private String carID;
	private String img;
	/**
	 * width and height are strings, so parse them before using them as sizes.
	 */
	private String width;
	private String height;
	/**
	 * Prices are text, so parse them before comparing a range such as minPrice to maxPrice; in
	 * string order "9" sorts after "10".
	 */
	private String referPrice;
	private String referSalePrice;
	private String minPrice;
	private String maxPrice;
	private String msMinPrice;
	private String msMaxPrice;

	public void setCarID(String carID) {
		this.carID = carID;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public void setReferPrice(String referPrice) {
		this.referPrice = referPrice;
	}

	public void setReferSalePrice(String referSalePrice) {
		this.referSalePrice = referSalePrice;
	}

	public void setMinPrice(String minPrice) {
		this.minPrice = minPrice;
	}

	public void setMaxPrice(String maxPrice) {
		this.maxPrice = maxPrice;
	}

	public void setMsMinPrice(String msMinPrice) {
		this.msMinPrice = msMinPrice;
	}

	public void setMsMaxPrice(String msMaxPrice) {
		this.msMaxPrice = msMaxPrice;
	}
}
