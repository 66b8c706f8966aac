/*
 * Reads and clears BitautoVideo.vTable rows in the bitauto_videos table through BaseDao's
 * content-provider helpers. It uses a lazily created shared instance. setBaseDao must be called on
 * that instance before queryAll or deleteAll.
 */
package com.drarono.autoownershome.dao1;

import android.database.Cursor;

import com.drarono.autoownershome.model.BitautoVideo;

import java.util.ArrayList;
import java.util.List;

public class BitautoVideoDao extends BaseDao {

	private static final String TAG = "BitautoVideoDao";
	private static BitautoVideoDao mBitautoVideoDao;

	public static BitautoVideoDao getInstance() {
		if (mBitautoVideoDao == null) {
			mBitautoVideoDao = new BitautoVideoDao();
		}
		return mBitautoVideoDao;
	}

	public BitautoVideoDao() {

	}

	public void insertVideo(List<BitautoVideo.vTable> Table) {

	}

	public void deleteAll() {
		// A null where clause removes every row in the table.
		delete("bitauto_videos", null, null);
	}

	/**
	 * Each row becomes one vTable through its Cursor constructor, and the cursor is closed before
	 * returning.
	 */
	public ArrayList<BitautoVideo.vTable> queryAll() {
		Cursor cursor = query("bitauto_videos", null, null, null, null);
		ArrayList<BitautoVideo.vTable> videos = new ArrayList<BitautoVideo.vTable>();
		while (cursor.moveToNext()) {
			videos.add(new BitautoVideo.vTable(cursor));
		}
		cursor.close();
		return videos;
	}

}
