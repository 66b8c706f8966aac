/*
 * One maintenance item: id and name, a price string, and an int minimum and maximum price.
 */
package com.drarono.autoownershome.model;

/**
 * 保养项目
 */
public class MaintenanceDetail {

	private String itemId;
	private String itemName;
	/**
	 * This price string is kept apart from the int range; nothing here keeps them in agreement or
	 * checks that minPrice is at most maxPrice.
	 */
	private String itemPrice;
	private int minPrice;
	private int maxPrice;

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public String getItemName() {
		return itemName;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public String getItemPrice() {
		return itemPrice;
	}

	public void setItemPrice(String itemPrice) {
		this.itemPrice = itemPrice;
	}

	public int getMinPrice() {
		return minPrice;
	}

	public void setMinPrice(int minPrice) {
		this.minPrice = minPrice;
	}

	public int getMaxPrice() {
		return maxPrice;
	}

	public void setMaxPrice(int maxPrice) {
		this.maxPrice = maxPrice;
	}
}
