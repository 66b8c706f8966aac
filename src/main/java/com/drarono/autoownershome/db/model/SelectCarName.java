/*
 * Holds one selectable brand entry: id, masterId, name and a selected flag.
 */
package com.drarono.autoownershome.db.model;

/**
 * 可选品牌：名称、品牌id、是否选中
 */
public class SelectCarName {

	private String id;
	private String masterId;
	private String name;
	/**
	 * A primitive flag, so it starts false until setisSelected is called.
	 */
	private boolean isSelected;

	public void setId(String id) {
		this.id = id;
	}

	public String getMasterId() {
		return masterId;
	}

	public void setMasterId(String masterId) {
		this.masterId = masterId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean getisSelected() {
		return isSelected;
	}

	public void setisSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
}
