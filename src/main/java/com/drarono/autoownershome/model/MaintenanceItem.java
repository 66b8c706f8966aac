/*
 * One maintenance cycle: its cycle id, the ids of the items it includes, and a minimum and maximum
 * total price.
 */
package com.drarono.autoownershome.model;

import java.util.ArrayList;

/**
 * 一次保养：包含的保养项目和总价
 */
public class MaintenanceItem {

	private String cycleId;
	/**
	 * The id list is stored and returned by reference, so changes are shared with whoever set it.
	 */
	private ArrayList<String> detailsId;
	/**
	 * The totals are ints set from outside; they are not computed here from the listed items.
	 */
	private int totalPriceMin;
	private int totalPriceMax;

	public String getCycleId() {
		return cycleId;
	}

	public void setCycleId(String cycleId) {
		this.cycleId = cycleId;
	}

	public ArrayList<String> getDetailsId() {
		return detailsId;
	}

	public void setDetailsId(ArrayList<String> detailsId) {
		this.detailsId = detailsId;
	}

	public int getTotalPriceMin() {
		return totalPriceMin;
	}

	public void setTotalPriceMin(int totalPriceMin) {
		this.totalPriceMin = totalPriceMin;
	}

	public int getTotalPriceMax() {
		return totalPriceMax;
	}

	public void setTotalPriceMax(int totalPriceMax) {
		this.totalPriceMax = totalPriceMax;
	}
}
