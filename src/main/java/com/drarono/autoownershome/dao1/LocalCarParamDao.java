/*
 * Maintains the rows of the carParameter2 table that have no carid, while LocalCarParamDao2
 * handles rows of the same table tied to a car. setList stages a list of CarParam on the shared
 * singleton; insertOrUpdate deletes the carid-less rows matching each staged key and then inserts
 * the staged entries, so setList must come first. query() returns every row whose carid is null as
 * CarParam objects.
 */
package com.drarono.autoownershome.dao1;

import android.content.ContentValues;
import android.database.Cursor;

import com.drarono.autoownershome.db.model.CarParam;
import com.drarono.autoownershome.tool.TimeUtil;

import java.util.ArrayList;

public class LocalCarParamDao extends BaseDao {

	private final static String TABLE_NAME = "carParameter2";

	private ArrayList<CarParam> list;

	private final static LocalCarParamDao localCarParamDao = new LocalCarParamDao();

	private LocalCarParamDao() {
	}

	public static LocalCarParamDao getInstance() {
		return localCarParamDao;
	}

	public void setList(ArrayList<CarParam> list) {
		this.list = list;
	}

	/**
	 * Both steps read the list field set through setList, so they replace exactly the staged keys:
	 * staging keys A and B removes and rewrites those two rows and leaves a row with key C in
	 * place.
	 */
	public void insertOrUpdate(ArrayList<CarParam> localParameterList) {
		delete();
		insert();
	}

	public void insert() {
		init();
		dbHandler.beginTransaction();
		for (int i = 0; i < list.size(); i++) {
			CarParam carPara = list.get(i);
			ContentValues cv = build(carPara);
			long count = dbHandler.insert(TABLE_NAME, "", cv);
		}
		dbHandler.commitTransaction();
		dbHandler.endTransaction();
	}

	public ArrayList<CarParam> query() {
		init();
		String where = " carid is null ";
		Cursor cursor = dbHandler.query(TABLE_NAME, null, where, null, null,
				null, null);
		ArrayList<CarParam> list = cursor2List(cursor);
		cursor.close();
		return list;
	}

	/**
	 * Deletes by key among rows without a carid, so rows with the same key under a carid are kept.
	 */
	public void delete() {
		init();
		dbHandler.beginTransaction();
		for (int i = 0; i < list.size(); i++) {
			CarParam carPara = list.get(i);
			String where = " key=? and carid is null ";
			dbHandler.delete(TABLE_NAME, where, new String[] { carPara.getKey() });
		}
		dbHandler.commitTransaction();
		dbHandler.endTransaction();
	}

	/**
	 * No carid column is put here, unlike LocalCarParamDao2.build.
	 */
	private ContentValues build(CarParam carPara) {
		ContentValues cv = new ContentValues();
		cv.put("key", carPara.getKey());
		cv.put("title", carPara.getTitle());
		cv.put("units", carPara.getUnits());
		cv.put("name", carPara.getName());
		cv.put("updateTime", TimeUtil.getMonth());
		return cv;
	}


	private ArrayList<CarParam> cursor2List(Cursor cursor) {
		ArrayList<CarParam> list = new ArrayList<CarParam>();
		while (cursor.moveToNext()) {
			CarParam carPara = new CarParam();
			// The updateTime column is mapped onto the updateMonth property.
			carPara.setUpdateMonth(cursor.getString(cursor
					.getColumnIndex("updateTime")));
			carPara.setName(cursor.getString(cursor
					.getColumnIndex("name")));
			carPara.setKey(cursor.getString(cursor
					.getColumnIndex("key")));
			carPara.setTitle(cursor.getString(cursor
					.getColumnIndex("title")));
			carPara.setUnits(cursor.getString(cursor
					.getColumnIndex("units")));
			list.add(carPara);
		}
		return list;

	}
}
