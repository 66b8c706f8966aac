/*
 * Represents one model year in the gallery, holding its id, name, count, default car id and the
 * PhotoCarColor entries for that year; PhotoCar keeps a list of these objects.
 */
package com.drarono.autoownershome.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 图库年款
 *
 */
public class PhotoCarYear implements Serializable {
	private static final long serialVersionUID = 1L;
	
	private String YearID;
	private String YearName;
	private String Count;
	private String DefaultCarId;
	/**
	 * Begins as an empty list rather than null, and getColorList hands out this same list, so
	 * callers can add colours to it directly and every holder of the list sees the change.
	 */
	private ArrayList<PhotoCarColor> colorList = new ArrayList<PhotoCarColor>();
	
	
	public String getYearID() {
		return YearID;
	}


	public void setYearID(String yearID) {
		YearID = yearID;
	}


	public String getYearName() {
		return YearName;
	}


	public void setYearName(String yearName) {
		YearName = yearName;
	}


	public String getCount() {
		return Count;
	}


	public void setCount(String count) {
		Count = count;
	}


	public String getDefaultCarId() {
		return DefaultCarId;
	}


	public void setDefaultCarId(String defaultCarId) {
		DefaultCarId = defaultCarId;
	}


	public ArrayList<PhotoCarColor> getColorList() {
		return colorList;
	}


	public void setColorList(ArrayList<PhotoCarColor> colorList) {
		this.colorList = colorList;
	}


	
	
}
