/*
 * Stores one key string per car in the car_detail table and reads it back as a CarParamValue.
 * setObject stages the string on the shared singleton, and insertOrUpdate then deletes the car's
 * rows, inserts a row pairing that string with the carid, and stamps the row's updateTime with the
 * value of TimeUtil.getMonth(). queryDB returns a CarParamValue in every case, filled from the
 * first matching row or left unset when none match.
 */
package com.drarono.autoownershome.dao1;

import android.content.ContentValues;
import android.database.Cursor;

import com.drarono.autoownershome.model.CarParamValue;
import com.drarono.autoownershome.tool.Logger;
import com.drarono.autoownershome.tool.TimeUtil;

public class LocalCarDetailDao extends BaseDao {
	private final static String TAG = "LocalCarDetailDao";
	private final static String TABLE_NAME = "car_detail";

	/**
	 * Staged by setObject and written to the key column by build(); it stays set on the shared
	 * instance until the next setObject, so a later insert reuses it.
	 */
	private String values;

	private final static LocalCarDetailDao localCarDetailDao = new LocalCarDetailDao();

	private LocalCarDetailDao() {
	}

	public static LocalCarDetailDao getInstance() {
		return localCarDetailDao;
	}

	public void setObject(String values) {
		this.values = values;
	}

	public void insertOrUpdate(String carid) {
		delete(carid);
		insert(carid);
		// Runs after the insert because build() writes no updateTime, so this call is what
		// supplies it.
		update(carid);
	}

	public void insert(String carid) {
		init();
		dbHandler.beginTransaction();
		ContentValues cv = build(carid);
		long count = dbHandler.insert(TABLE_NAME, "", cv);
		Logger.d(TAG, "count = " + count);
		dbHandler.commitTransaction();
		dbHandler.endTransaction();
	}

	public void update(String carid) {
		init();
		dbHandler.beginTransaction();
		ContentValues cv = buildupdate();
		String where = " carid=?";
		long count = dbHandler.update(TABLE_NAME, cv, where, new String[] { carid });
		dbHandler.commitTransaction();
		dbHandler.endTransaction();
	}

	public CarParamValue queryDB(String carid) {
		init();
		String where = " carid=?";
		Cursor cursor = dbHandler.query(TABLE_NAME, null, where, new String[] { carid }, null,
				null, null);
		CarParamValue	paramvalue=cursor2Object(cursor);
		cursor.close();
		return paramvalue;
	}

	public void delete(String carid) {
		init();
		dbHandler.beginTransaction();
		String where = " carid=?";
		dbHandler.delete(TABLE_NAME, where, new String[] { carid });
		dbHandler.commitTransaction();
		dbHandler.endTransaction();
	}

	private ContentValues build(String carid) {
		ContentValues cv = new ContentValues();
		cv.put("key", values);
		cv.put("carid", carid);
		return cv;
	}
	
    private ContentValues buildupdate() {
    	ContentValues  cv=new ContentValues();
        cv.put("updateTime", TimeUtil.getMonth());
        return cv;
    }

	private CarParamValue cursor2Object(Cursor cursor) {
		CarParamValue carparamvalue = new CarParamValue();
		// Only the first row is read; any further rows for the same carid are ignored.
		if (cursor.moveToFirst()) {
			carparamvalue.setKey(cursor.getString(cursor
					.getColumnIndex("key")));
			carparamvalue.setCarid(cursor.getString(cursor
					.getColumnIndex("carid")));
			carparamvalue.setUpdateTime(cursor.getString(cursor
					.getColumnIndex("updateTime")));
		}
		return carparamvalue;

	}
}
