/*
 * Pairs a result count, kept as a String, with a list of Serial records; the getter returns the
 * stored list itself, so changes to it show in this object.
 */
package com.drarono.autoownershome.model;

import com.drarono.autoownershome.db.model.Serial;

import java.util.ArrayList;

public class SeacrchCarModel {

	private String mCount;
	private ArrayList<Serial> mList;
	
	public String getmCount() {
		return mCount;
	}
	public void setmCount(String mCount) {
		this.mCount = mCount;
	}
	public ArrayList<Serial> getmList() {
		return mList;
	}
	public void setmList(ArrayList<Serial> mList) {
		this.mList = mList;
	}
}
