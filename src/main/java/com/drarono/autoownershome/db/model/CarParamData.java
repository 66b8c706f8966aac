/*
 * Holds one row of the carParameter3 table: a parameter's category name, indicator key, indicator
 * title, unit and owning car id, each a String bound to its column by @Column. Plain accessors
 * fill and read the fields, and getGroupName hands the category name to Groupable consumers so
 * they can bucket parameters by it.
 */
package com.drarono.autoownershome.db.model;

import com.drarono.autoownershome.annotation.Column;
import com.drarono.autoownershome.annotation.Table;
import com.drarono.autoownershome.model.Groupable;

@Table(CarParamData.TABLE_NAME)
public class CarParamData extends CachedModel implements Groupable {
	public static final String TABLE_NAME = "carParameter3";
	public static final String NAME = "name";//车参数的分类名
	public static final String KEY = "key";//车参数的对应指标id
	public static final String TITLE = "title";//车参数的指标名
	public static final String UNITS = "units";//车参数的指标单位
	public static final String CARID = "carid";//车型id
	
	@Column(NAME)
	private String mName;
	@Column(KEY)
	private String mKey;
	@Column(TITLE)
	private String mTitle;
	@Column(UNITS)
	private String mUnits;
	@Column(CARID)
	private String mCarid;
	
	public CarParamData() {
	}

	public String getKey() {
		return mKey;
	}

	public void setKey(String mKey) {
		this.mKey = mKey;
	}

	public String getTitle() {
		return mTitle;
	}

	public void setTitle(String mTitle) {
		this.mTitle = mTitle;
	}

	public String getUnits() {
		return mUnits;
	}

	public void setUnits(String mUnits) {
		this.mUnits = mUnits;
	}
	
	public void setCarid(String mCarid) {
		this.mCarid = mCarid;
	}
	
	public String getCarid() {
		return mCarid;
	}
	
	public void setName(String name) {
		this.mName = name;
	}

	public String getName() {
		return mName;
	}

	@Override
	public String getGroupName() {
		return mName;
	}
}
