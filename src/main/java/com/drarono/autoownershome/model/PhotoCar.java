/*
 * Holds one car's gallery summary. It stores image totals by category as strings and a list of
 * PhotoCarYear entries, and each year carries its own PhotoCarColor list. Values are only stored
 * and returned: nothing here parses, checks or sums the counts, so a total such as TjImgNum is not
 * kept in step with the other category totals.
 */
package com.drarono.autoownershome.model;

import java.util.ArrayList;

public class PhotoCar{
	private String AliasName;//拼音
	private String GfImgNum;//官方图总数
	private String KjImgNum;//空间图总数
	private String NsImgNum;//内饰图总数
	/**
	 * Starts as an empty list, so a fresh instance returns an empty list rather than null until
	 * setYearList replaces it.
	 */
	private ArrayList<PhotoCarYear> yearList = new ArrayList<PhotoCarYear>();
	private String TjImgNum;//全部图
	private String  WgImgNum;//外观图总数
	
 
	public String getTjImgNum() {
		return TjImgNum;
	}
	public void setTjImgNum(String tjImgNum) {
		TjImgNum = tjImgNum;
	}
	public String getWgImgNum() {
		return WgImgNum;
	}
	public void setWgImgNum(String wgImgNum) {
		WgImgNum = wgImgNum;
	}
	public String getAliasName() {
		return AliasName;
	}
	public void setAliasName(String aliasName) {
		AliasName = aliasName;
	}
	public String getGfImgNum() {
		return GfImgNum;
	}
	public void setGfImgNum(String gfImgNum) {
		GfImgNum = gfImgNum;
	}
	public String getKjImgNum() {
		return KjImgNum;
	}
	public void setKjImgNum(String kjImgNum) {
		KjImgNum = kjImgNum;
	}
	public String getNsImgNum() {
		return NsImgNum;
	}
	public void setNsImgNum(String nsImgNum) {
		NsImgNum = nsImgNum;
	}

	/**
	 * Returns the stored list itself, not a copy, so a caller that adds or removes years changes
	 * this object.
	 */
	public ArrayList<PhotoCarYear> getYearList() {
		return yearList;
	}
	public void setYearList(ArrayList<PhotoCarYear> yearList) {
		this.yearList = yearList;
	}
   
}
