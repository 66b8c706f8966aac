/*
 * Maintains the rows of the carParameter2 table that belong to a given carid, as CarParam objects.
 * setList stages the entries on the shared singleton; insertOrUpdate then deletes, for the given
 * carid, each row whose key is in that list and inserts the entries again with the carid and the
 * value of TimeUtil.getMonth() as updateTime. queryDB returns all rows for a carid, in the
 * cursor's order.
 */
package com.drarono.autoownershome.dao1;

import android.content.ContentValues;
import android.database.Cursor;

import com.drarono.autoownershome.db.model.CarParam;
import com.drarono.autoownershome.tool.TimeUtil;

import java.util.ArrayList;

public class LocalCarParamDao2 extends BaseDao {
	private final static String TAG = "LocalCarParameterHeaderDao";
	private final static String TABLE_NAME = "carParameter2";

	private ArrayList<CarParam> list;

	private final static LocalCarParamDao2 localCarParamDao2 = new LocalCarParamDao2();

	private LocalCarParamDao2() {
	}

	public static LocalCarParamDao2 getInstance() {
		return localCarParamDao2;
	}

	public void setList(ArrayList<CarParam> list) {
		this.list = list;
	}

	/**
	 * Works from the list set by setList, so that must run first; a null list fails at list.size()
	 * in delete.
	 */
	public void insertOrUpdate(ArrayList<CarParam> localParamList, String carid) {
		delete(carid);
		insert(carid);
	}

	public void insert(String carid) {
		init();
		dbHandler.beginTransaction();
		for (int i = 0; i < list.size(); i++) {
			CarParam carPara = list.get(i);
			ContentValues cv = build(carPara, carid);
			long count = dbHandler.insert(TABLE_NAME, "", cv);
		}
		dbHandler.commitTransaction();
		dbHandler.endTransaction();
	}

	public ArrayList<CarParam> queryDB(String carid) {
		init();
		String where = " carid=?";
		Cursor cursor = dbHandler.query(TABLE_NAME, null, where, new String[] { carid }, null,
				null, null);
		ArrayList<CarParam> list = cursor2List(cursor);
		cursor.close();
		return list;
	}

	/**
	 * Removes rows key by key rather than all rows of the car: with carid 7 and staged keys A and
	 * B, rows (7, A) and (7, B) go while (7, C) stays.
	 */
	public void delete(String carid) {
		init();
		dbHandler.beginTransaction();
		for (int i = 0; i < list.size(); i++) {
			CarParam carPara = list.get(i);
			String where = " carid=? and key=?";
			dbHandler.delete(TABLE_NAME, where, new String[] { carid, carPara.getKey() });
		}
		dbHandler.commitTransaction();
		dbHandler.endTransaction();
	}

	private ContentValues buildupdate(CarParam carPara) {
		ContentValues cv = new ContentValues();
		cv.put("updateTime", TimeUtil.getMonth());
		return cv;
	}

	private ContentValues build(CarParam carPara, String carid) {
		ContentValues cv = new ContentValues();
		cv.put("carid", carid);
		cv.put("name", carPara.getName());
		cv.put("key", carPara.getKey());
		cv.put("title", carPara.getTitle());
		cv.put("units", carPara.getUnits());
		cv.put("updateTime", TimeUtil.getMonth());
		return cv;
	}

	private ArrayList<CarParam> cursor2List(Cursor cursor) {
		ArrayList<CarParam> list = new ArrayList<CarParam>();
		while (cursor.moveToNext()) {
			CarParam carPara = new CarParam();
			// carid is read back here, unlike LocalCarParamDao.cursor2List, because these rows
			// carry it.
			carPara.setCarid(cursor.getString(cursor.getColumnIndex("carid")));
			carPara.setUpdateMonth(cursor.getString(cursor
					.getColumnIndex("updateTime")));
			carPara.setName(cursor.getString(cursor.getColumnIndex("name")));
			carPara.setKey(cursor.getString(cursor.getColumnIndex("key")));
			carPara.setTitle(cursor.getString(cursor.getColumnIndex("title")));
			carPara.setUnits(cursor.getString(cursor.getColumnIndex("units")));
			list.add(carPara);
		}
		return list;

	}
}
