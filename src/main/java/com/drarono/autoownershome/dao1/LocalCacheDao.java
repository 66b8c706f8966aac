/*
 * Records, per string key, when a cache entry was last written, as one cachekey and cachetime row
 * in cache_time. Each keyed method ignores an empty or null key. insertOrUpdateCache picks insert
 * or update from the time queryCache returns.
 */
package com.drarono.autoownershome.dao1;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

/**
 * 按key记录缓存时间
 * 存储在缓存表中
 */
public class LocalCacheDao extends BaseDao {
	private static final String TAG = "LocalCacheDao";
	private static final LocalCacheDao localCacheDao = new LocalCacheDao();
	private static final String TABLE_NAME = "cache_time";

	private LocalCacheDao(){}
	public static LocalCacheDao getInstance(){
		return localCacheDao;
	}
	/**
	 * Clears every stored cache time at once.
	 */
	public void delete(){
	init();
	dbHandler.beginTransaction();
		long count = dbHandler.delete(TABLE_NAME,null, null);
	dbHandler.commitTransaction();
	dbHandler.endTransaction();
}
	public void insertOrUpdateCache(String key){
		init();
		if(TextUtils.isEmpty(key)){
			return;
		}
		long result = queryCache(key);
		// A stored time of 0 looks the same as a missing row, so such a key is inserted again
		// rather than updated.
		if(result == 0){
			insertCache(key);
		}else{
			updateCache(key);
		}
	}
	public void insertCache(String key){
		init();
		if(TextUtils.isEmpty(key)){
			return;
		}
			dbHandler.beginTransaction();
			ContentValues cv = build(key);
			dbHandler.insert(TABLE_NAME, cv);
			dbHandler.commitTransaction();
			dbHandler.endTransaction();
	}
	public void updateCache(String key) {
		init();
		if(TextUtils.isEmpty(key)){
			return;
		}
		dbHandler.beginTransaction();
		ContentValues cv = build(key);
		String whereClause="cachekey = ?";
		String[] whereArgs={key};
		long count = dbHandler.update(TABLE_NAME, cv, whereClause, whereArgs);
		dbHandler.commitTransaction();
		dbHandler.endTransaction();
	}
	public long queryCache(String key) {
		long result = 0;
		init();
		if(TextUtils.isEmpty(key)){
			return result;
		}
		String selection="cachekey = ?";
		String[] selectionArgs={key};
		Cursor cursor = dbHandler.query(TABLE_NAME, null, selection, selectionArgs, null, null, null);
		result = cursor2List(cursor);
		cursor.close();
		return result;
	}
	private long cursor2List(Cursor cursor) {
		long result = 0;
		// Only the first matching row is read; when there is no row the result stays 0.
		if(cursor.moveToNext()){
			result = cursor.getLong(cursor.getColumnIndex("cachetime"));
		}
		return result;
	}
	
	private ContentValues build(String key ) {
		ContentValues cv = new ContentValues();
		cv.put("cachekey", key);
		// Uses wall-clock milliseconds at the moment the values are built, so both insertCache and
		// updateCache refresh the time.
		cv.put("cachetime", System.currentTimeMillis());
		return cv;
	}
}
