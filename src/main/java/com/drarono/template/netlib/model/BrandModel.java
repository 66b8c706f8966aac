/*
 * Holds one master brand as read from a reply: id, name, first letter and logo address, each
 * reached only through its getter and setter.
 */
package com.drarono.template.netlib.model;

/**
 * 主品牌：品牌id、名称、首字母、logo地址
 */
public class BrandModel {

	/**
	 * An unset id reads as 0 and the three strings as null.
	 */
	private int masterBrandId;
	private String masterBrandName;
	private String firstLetter;
	private String imageUrl;

	public int getMasterBrandId() {
		return masterBrandId;
	}

	public void setMasterBrandId(int masterBrandId) {
		this.masterBrandId = masterBrandId;
	}

	public String getMasterBrandName() {
		return masterBrandName;
	}

	public void setMasterBrandName(String masterBrandName) {
		this.masterBrandName = masterBrandName;
	}

	public String getFirstLetter() {
		return firstLetter;
	}

	public void setFirstLetter(String firstLetter) {
		this.firstLetter = firstLetter;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
}
