/*
 * Stores one set of exterior dimensions per car in the carSize table, mapping each field of
 * CarSize to a column of the same name. insertOrUpdate deletes every row for the carid and inserts
 * a single row built from the given CarSize, so a car ends up with one row after each call.
 * queryCarSize reads the first row for a carid back into a new CarSize, returned even when no row
 * matches. Values are read back as strings through the CarSize setters.
 */
package com.drarono.autoownershome.dao1;

import android.content.ContentValues;
import android.database.Cursor;

import com.drarono.autoownershome.model.CarSize;

import java.util.ArrayList;

public class LocalCarSizeDao extends BaseDao {
	private final static String TAG = "LocalCarSizeDao";
	private final static String TABLE_NAME = "carSize";

	private ArrayList<CarSize> list;

	private final static LocalCarSizeDao localCarSizeDao = new LocalCarSizeDao();

	private LocalCarSizeDao() {
	}

	public static LocalCarSizeDao getInstance() {
		return localCarSizeDao;
	}

	/**
	 * The delete comes first so the insert replaces rather than adds: two calls for the same carid
	 * still leave one row.
	 */
	public void insertOrUpdate(CarSize carSize, String carid) {
		delete(carid);
		insert(carSize, carid);
	}

	public void insert(CarSize carSize, String carid) {
		init();
		dbHandler.beginTransaction();
		ContentValues cv = build(carSize, carid);
		long count = dbHandler.insert(TABLE_NAME, "", cv);
		dbHandler.commitTransaction();
		dbHandler.endTransaction();
	}

	/**
	 * The returned CarSize is never null, so a car with no row gives a CarSize whose fields are
	 * all unset and cannot be told apart from a stored row of empty fields.
	 */
	public CarSize queryCarSize(String carid) {
		init();
		String where = " carid=?";
		Cursor cursor = dbHandler.query(TABLE_NAME, null, where, new String[] { carid }, null,
				null, null);
		CarSize carSize = cursor2List(cursor);
		cursor.close();
		return carSize;
	}

	public void delete(String carid) {
		init();
		dbHandler.beginTransaction();
		String where = " carid=?";
		dbHandler.delete(TABLE_NAME, where, new String[] { carid });
		dbHandler.commitTransaction();
		dbHandler.endTransaction();
	}

	private ContentValues build(CarSize carSize, String carid) {
		ContentValues cv = new ContentValues();
		cv.put("carid", carid);
		cv.put("OutSet_Length", carSize.getOutSet_Length());
		cv.put("OutSet_Width", carSize.getOutSet_Width());
		cv.put("OutSet_Height", carSize.getOutSet_Height());
		cv.put("OutSet_WheelBase", carSize.getOutSet_WheelBase());
		cv.put("OutSet_FrontTread", carSize.getOutSet_FrontTread());
		cv.put("OutSet_BackTread", carSize.getOutSet_BackTread());
		cv.put("OutSet_FhangLength", carSize.getOutSet_FhangLength());
		cv.put("OutSet_BhangLength", carSize.getOutSet_BhangLength());
		cv.put("OutSet_NearCorner", carSize.getOutSet_NearCorner());
		cv.put("OutSet_AwayCorner", carSize.getOutSet_AwayCorner());
		cv.put("OutSet_MinGapFromEarth", carSize.getOutSet_MinGapFromEarth());
		return cv;
	}

	private CarSize cursor2List(Cursor cursor) {
		CarSize carSize = new CarSize();
		// moveToNext from the start position lands on the first row, so only that row is read.
		if (cursor.moveToNext()) {
			carSize.setCarid(cursor.getString(cursor.getColumnIndex("carid")));
			carSize.setOutSet_AwayCorner(cursor.getString(cursor
					.getColumnIndex("OutSet_AwayCorner")));
			carSize.setOutSet_BackTread(cursor.getString(cursor
					.getColumnIndex("OutSet_BackTread")));
			carSize.setOutSet_BhangLength(cursor.getString(cursor
					.getColumnIndex("OutSet_BhangLength")));
			carSize.setOutSet_FhangLength(cursor.getString(cursor
					.getColumnIndex("OutSet_FhangLength")));
			carSize.setOutSet_Height(cursor.getString(cursor
					.getColumnIndex("OutSet_Height")));
			carSize.setOutSet_Length(cursor.getString(cursor
					.getColumnIndex("OutSet_Length")));
			carSize.setOutSet_FrontTread(cursor.getString(cursor
					.getColumnIndex("OutSet_FrontTread")));
			carSize.setOutSet_MinGapFromEarth(cursor.getString(cursor
					.getColumnIndex("OutSet_MinGapFromEarth")));
			carSize.setOutSet_NearCorner(cursor.getString(cursor
					.getColumnIndex("OutSet_NearCorner")));
			carSize.setOutSet_WheelBase(cursor.getString(cursor
					.getColumnIndex("OutSet_WheelBase")));
			carSize.setOutSet_Width(cursor.getString(cursor
					.getColumnIndex("OutSet_Width")));
		}
		return carSize;

	}
}
