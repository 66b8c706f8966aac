/*
 * Pairs the list of maintenance cycles with a map of item details keyed by string; both are held
 * by reference and are null until set.
 */
package com.drarono.autoownershome.model;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 保养列表：各次保养和保养项目
 */
public class MaintenanceList {

	private ArrayList<MaintenanceItem> items;
	private HashMap<String, MaintenanceDetail> details;

	public ArrayList<MaintenanceItem> getItems() {
		return items;
	}

	public void setItems(ArrayList<MaintenanceItem> items) {
		this.items = items;
	}

	public HashMap<String, MaintenanceDetail> getDetails() {
		return details;
	}

	public void setDetails(HashMap<String, MaintenanceDetail> details) {
		this.details = details;
	}
}
