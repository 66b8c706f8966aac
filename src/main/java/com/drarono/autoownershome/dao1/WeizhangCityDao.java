/*
 * Keeps two tables. bitauto_weizhang_city_new holds the city list, with each city's province
 * (ParentName, ParentEngName), CityId and CityName. bitauto_user_history_city records cities per
 * car number and loc. City methods bulk-insert, list, group by province and look up one city by
 * name or id; history methods insert, update by car number and city name, and query. Each method
 * calls init() before using dbHandler and closes any cursor it opens.
 */
package com.drarono.autoownershome.dao1;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.drarono.autoownershome.db.model.HistoryCity;
import com.drarono.autoownershome.model.WeiZhangCity;
import com.drarono.autoownershome.model.WeizhangProvince;
import com.drarono.autoownershome.tool.CollectionsWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

@SuppressLint("DefaultLocale")
public class WeizhangCityDao extends BaseDao {

	private static final String TAG = "WeizhangCityDao";
	private static WeizhangCityDao mWeizhangCityDao;

	public WeizhangCityDao(Context context) {
		setBaseDao(context);
	}

	/**
	 * Inserts all cities under one transaction with a single commit. With several items, any item
	 * whose ContentValues are null is skipped; a lone item is inserted directly. An empty list
	 * writes nothing.
	 */
	public void insertWeizhang(List<WeiZhangCity.CityItem> wcl) {
		if (!CollectionsWrapper.isEmpty(wcl)) {
			init();
			dbHandler.beginTransaction();

			if (wcl.size() == 1) {
				WeiZhangCity.CityItem uim = wcl.get(0);
				dbHandler.insert("bitauto_weizhang_city_new", uim.getContentValues());
				dbHandler.commitTransaction();
				dbHandler.endTransaction();
			} else {
				List<ContentValues> subList = new Vector<ContentValues>();
				for (WeiZhangCity.CityItem item : wcl) {
					ContentValues cv = item.getContentValues();
					if (cv != null) {
						dbHandler.insert("bitauto_weizhang_city_new", cv);

					}
				}
				dbHandler.commitTransaction();
				dbHandler.endTransaction();
			}
		}
	}

	public List<WeiZhangCity.CityItem> queryAll() {
		init();
		Cursor cursor = dbHandler.query(false, "bitauto_weizhang_city_new", null,

				null, null, null, null, null, null);
		ArrayList<WeiZhangCity.CityItem> cityList = new ArrayList<WeiZhangCity.CityItem>();
		while (cursor.moveToNext()) {
			WeiZhangCity.CityItem item = new WeiZhangCity.CityItem(cursor);
			cityList.add(item);
		}

		cursor.close();
		return cityList;
	}

	@SuppressLint("DefaultLocale")
	public ArrayList<WeizhangProvince> getProvinceName() {

		String[] projection = { "ParentName", "ParentEngName", "CityId", "CityName" };

		init();
		// Grouping by ParentEngName yields one row per distinct English province name. The other
		// projected columns come from one row of that group, so id holds one city id from that
		// province.
		Cursor cursor = dbHandler.query(false, "bitauto_weizhang_city_new", projection, null, null,
				"ParentEngName", null, null, null);
		ArrayList<WeizhangProvince> result = new ArrayList<WeizhangProvince>();
		while (cursor.moveToNext()) {
			WeizhangProvince provice = new WeizhangProvince();
			provice.name = cursor.getString(cursor.getColumnIndex("ParentName"));
			// The letter is the uppercased first character of ParentEngName, so "xyz" gives "X".
			// An empty value throws StringIndexOutOfBoundsException and a null one throws
			// NullPointerException.
			provice.letter = cursor.getString(cursor.getColumnIndex("ParentEngName")).substring(0, 1).toUpperCase();
			provice.id = cursor.getString(cursor.getColumnIndex("CityId"));
			result.add(provice);
		}
		cursor.close();
		return result;
	}

	/**
	 * Returns every city whose ParentName equals provincename, or an empty list.
	 */
	public ArrayList<WeiZhangCity.CityItem> getWeizhangCity(String provincename) {
		ArrayList<WeiZhangCity.CityItem> cityList = new ArrayList<WeiZhangCity.CityItem>();
		String selection = "ParentName=?";
		String[] selectionArgs = { String.valueOf(provincename) };
		init();
		Cursor cursor = dbHandler.query(false, "bitauto_weizhang_city_new", null, selection, selectionArgs, null,
				null, null, null);
		while (cursor.moveToNext()) {
			WeiZhangCity.CityItem item = new WeiZhangCity.CityItem(cursor);
			cityList.add(item);
		}
		cursor.close();
		return cityList;
	}

	/**
	 * When several rows share the city name, the last one read wins; no match gives null.
	 */
	public WeiZhangCity.CityItem getWeizhangCityByCityName(String cityName) {
		WeiZhangCity.CityItem item = null;
		String selection = "CityName=?";
		String[] selectionArgs = { String.valueOf(cityName) };
		init();
		Cursor cursor = dbHandler.query(false, "bitauto_weizhang_city_new", null, selection, selectionArgs, null,
				null, null, null);
		while (cursor.moveToNext()) {
			item = new WeiZhangCity.CityItem(cursor);
		}
		cursor.close();
		return item;
	}

	/**
	 * Follows the same last-row rule as the name lookup, keyed on CityId.
	 */
	public WeiZhangCity.CityItem getWeizhangCityByCityId(String id) {
		WeiZhangCity.CityItem item = null;
		String selection = "CityId=?";
		String[] selectionArgs = { String.valueOf(id) };
		init();
		Cursor cursor = dbHandler.query(false, "bitauto_weizhang_city_new", null, selection, selectionArgs, null,
				null, null, null);
		while (cursor.moveToNext()) {
			item = new WeiZhangCity.CityItem(cursor);
		}
		cursor.close();
		return item;
	}

	public void insertHistoryCity(HistoryCity data) {
		// Wrapping the single entry in a list lets it pass the emptiness check and reach the
		// one-row insert branch inside its own transaction.
		ArrayList<HistoryCity> historylist = new ArrayList<HistoryCity>();
		historylist.add(data);

		if (!CollectionsWrapper.isEmpty(historylist)) {
			init();
			dbHandler.beginTransaction();

			if (historylist.size() == 1) {
				HistoryCity uim = historylist.get(0);
				dbHandler.insert("bitauto_user_history_city", uim.getContentValues());
				dbHandler.commitTransaction();
				dbHandler.endTransaction();
			} else {
				List<ContentValues> subList = new Vector<ContentValues>();
				for (HistoryCity item : historylist) {
					ContentValues cv = item.getContentValues();
					if (cv != null) {
						dbHandler.insert("bitauto_user_history_city", cv);

					}
				}
				dbHandler.commitTransaction();
				dbHandler.endTransaction();
			}
		}
	}

	/**
	 * Rewrites every history row with this car number and city name using the entry's own
	 * ContentValues. The date key is put explicitly, so it holds data.date whatever
	 * getContentValues produced for it.
	 */
	public void updateHistory(HistoryCity data) {
		String selection = "carnumber = ? and CityName = ?";
		String selectionArgs[] = { String.valueOf(data.carnumber), String.valueOf(data.CityName) };

		ContentValues values = new ContentValues();
		values = data.getContentValues();
		values.put("date", data.date);

		init();
		dbHandler.update("bitauto_user_history_city", values, selection, selectionArgs);
	}

	/**
	 * Matches loc, car number and city name together. The last matching row is returned, or null
	 * when none match.
	 */
	public HistoryCity queryHistoryCity(String loc, String carnumber, String cityname) {
		HistoryCity data = null;
		init();
		String selection = "loc=? and carnumber=? and CityName=?";
		String[] selectionArgs = { String.valueOf(loc), String.valueOf(carnumber), String.valueOf(cityname) };
		Cursor cursor = dbHandler.query(false, "bitauto_user_history_city", null, selection, selectionArgs, null, null,
				null, null);
		while (cursor.moveToNext()) {
			data = new HistoryCity(cursor);
		}
		cursor.close();
		return data;
	}

	/**
	 * Lists every history city for the loc and car number in table order; the result is empty when
	 * none match.
	 */
	public ArrayList<HistoryCity> queryHistoryCityByCarNumber(String loc, String carnumber) {
		HistoryCity data = null;
		ArrayList<HistoryCity> result = new ArrayList<HistoryCity>();
		init();
		String selection = "loc=? and carnumber=?";
		String[] selectionArgs = { String.valueOf(loc), String.valueOf(carnumber) };
		Cursor cursor = dbHandler.query(false, "bitauto_user_history_city", null, selection, selectionArgs, null, null,
				null, null);
		while (cursor.moveToNext()) {
			data = new HistoryCity(cursor);
			result.add(data);
		}
		cursor.close();
		return result;
	}

	/**
	 * Clears only the city table; rows in bitauto_user_history_city are kept.
	 */
	public void deleteAll() {
		init();
		dbHandler.delete("bitauto_weizhang_city_new", null, null);
	}
}
