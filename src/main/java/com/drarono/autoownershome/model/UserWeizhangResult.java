/*
 * Stores one traffic violation result in the weizhang_result_new table. The Cursor constructor
 * reads a row by the column constants and getContentValues writes the same seven columns back, so
 * each value round-trips as text. Point and money stay strings; summing them needs a parse by the
 * caller.
 */
package com.drarono.autoownershome.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.drarono.autoownershome.annotation.Table;
import com.drarono.autoownershome.db.model.CV;
import com.drarono.autoownershome.db.model.CachedModel;

import java.io.Serializable;

@Table(UserWeizhangResult.TABLE_NAME)
public class UserWeizhangResult extends CachedModel implements Serializable {
	public static final String	TABLE_NAME		= "weizhang_result_new";
	public static final String	POINT			= "point";
	public static final String	MONEY			= "money";
	public static final String	DATE			= "date";
	/**
	 * CARTYPE names a column but this class has no matching field, and neither the constructor nor
	 * getContentValues touches it.
	 */
	public static final String	CARTYPE			= "carType";
	public static final String	ADDRESS			= "address";
	public static final String	DETAIL			= "detail";
	public static final String	CARNUMBER		= "carNumber";
	public static final String	TRAFFIC			= "traffic";

	/**
	 * Fixed so that serialized objects still load after fields are added.
	 */
	private static final long	serialVersionUID	= 2423997184157542652L;
	public String				point;
	public String				money;
	public String				date;
	public String				address;

	public String				detail;
	public String				carNumber;
	public String				traffic;

	public UserWeizhangResult() {
	}

	public UserWeizhangResult(Cursor c) {
		// super(c) reads CachedModel's own columns first. Each column named below must be in the
		// cursor, since a missing one gives index -1 to getString.
		super(c);

		carNumber = c.getString(c.getColumnIndex(CARNUMBER));
		point = c.getString(c.getColumnIndex(POINT));
		date = c.getString(c.getColumnIndex(DATE));
		address = c.getString(c.getColumnIndex(ADDRESS));
		detail = c.getString(c.getColumnIndex(DETAIL));
		money = c.getString(c.getColumnIndex(MONEY));
		traffic = c.getString(c.getColumnIndex(TRAFFIC));

	}

	@Override
	public ContentValues getContentValues() {
		// Writes only the seven data columns; CachedModel columns are not added here.
		CV cv = new CV();
		cv.put(POINT, this.point);
		cv.put(DATE, this.date);
		cv.put(DETAIL, this.detail);
		cv.put(ADDRESS, this.address);
		cv.put(MONEY, this.money);
		cv.put(CARNUMBER, this.carNumber);
		cv.put(TRAFFIC, this.traffic);
		return cv.get();

	}

	@Override
	public String toString() {
		// Prints the seven data fields and no CachedModel state.
		return "UserWeizhangResult [point=" + point + ", money=" + money + ", date=" + date + ", address=" + address + ", detail=" + detail
		        + ", carNumber=" + carNumber + ", traffic=" + traffic + "]";
	}
}
