/*
 * Pairs two Master entries into one row and reports the row's group through Groupable.
 */
package com.drarono.autoownershome.model;

import com.drarono.autoownershome.db.model.Master;

/**
 * 两列显示的Master条目
 * 
 */
public class TwoColumnMaster implements Groupable {
	private Master firstItem;
	private Master secondItem;

	public Master getFirstItem() {
		return firstItem;
	}

	public void setFirstItem(Master firstItem) {
		this.firstItem = firstItem;
	}

	public Master getSecondItem() {
		return secondItem;
	}

	public void setSecondItem(Master secondItem) {
		this.secondItem = secondItem;
	}

	@Override
	public String getGroupName() {
		// Takes the group only from firstItem, so secondItem never affects grouping and a null
		// firstItem throws a NullPointerException here.
		return firstItem.getGroupName();
	}
}
