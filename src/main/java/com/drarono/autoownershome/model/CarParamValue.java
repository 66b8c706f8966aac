/*
 * Pairs a carid with a key string as a row of the car_detail table; both fields are stored columns
 * named by the CARID and KEY constants.
 */
package com.drarono.autoownershome.model;

import com.drarono.autoownershome.annotation.Column;
import com.drarono.autoownershome.annotation.Table;
import com.drarono.autoownershome.db.model.CachedModel;

@Table(CarParamValue.TABLE_NAME)
public class CarParamValue extends CachedModel{
	public static final String TABLE_NAME = "car_detail";
	
	public static final String KEY = "key";

	public static final String CARID = "carid";
	@Column(CARID)
	private String carid;
	/**
	 * Only these two fields are annotated as columns.
	 */
	@Column(KEY)
	private String key;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	

	public void setCarid(String carid) {
		this.carid = carid;
	}

	public String getCarid() {
		return carid;
	}
	
}
