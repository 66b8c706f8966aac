/*
 * Reads and clears BitautoNews.ListNews rows in the bitautoNews table through BaseDao's
 * content-provider helpers. It uses a lazily created shared instance. setBaseDao must be called on
 * that instance before queryAll or deleteAll.
 */
package com.drarono.autoownershome.dao1;

import android.database.Cursor;

import com.drarono.autoownershome.model.BitautoNews;

import java.util.ArrayList;
import java.util.List;

public class BitautoNewsDao extends BaseDao {

	private static final String TAG = "BitautoNewsDao";
	private static BitautoNewsDao mBitautoNewsDao;

	public static BitautoNewsDao getInstance() {
		if (mBitautoNewsDao == null) {
			mBitautoNewsDao = new BitautoNewsDao();
		}
		return mBitautoNewsDao;
	}

	public BitautoNewsDao() {

	}

	public void insertCars(List<BitautoNews.ListNews> list) {

	}

	/**
	 * Each row becomes one ListNews through its Cursor constructor, and the cursor is closed
	 * before returning.
	 */
	public ArrayList<BitautoNews.ListNews> queryAll() {
		Cursor cursor = query("bitautoNews", null, null, null, null);
		ArrayList<BitautoNews.ListNews> newsList = new ArrayList<BitautoNews.ListNews>();
		while (cursor.moveToNext()) {
			newsList.add(new BitautoNews.ListNews(cursor));
		}
		cursor.close();
		return newsList;
	}

	/**
	 * A null where clause removes every row in the table.
	 */
	public void deleteAll() {
		delete("bitautoNews", null, null);
	}
}
