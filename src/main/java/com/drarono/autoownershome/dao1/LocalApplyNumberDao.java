/*
 * Keeps apply numbers per city in apply_number. Most reads select only rows whose apply_del is 0,
 * while the delete methods remove rows outright. insert avoids duplicates by counting rows with
 * apply_del 0 for the same city and code, and renames the existing row instead when one is found.
 * Other methods change apply_del or apply_flag by code, and two helpers stamp apply_number_city
 * with a timestamp from getNow. All access goes through the eager singleton, and each write runs
 * in its own transaction.
 */
package com.drarono.autoownershome.dao1;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import com.drarono.autoownershome.model.ApplyNumber;
import com.drarono.autoownershome.tool.Logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class LocalApplyNumberDao extends BaseDao {

	private static final String TAG = "LocalApplyNumberDao";
	private static final LocalApplyNumberDao localApplyNumberDao = new LocalApplyNumberDao();
	private static final String TABLE_NAME = "apply_number";
	
	private LocalApplyNumberDao(){}
	public static LocalApplyNumberDao getInstance(){
		return localApplyNumberDao;
	}
	
	
	public void insert(ApplyNumber number) {
		init();
		// Only rows whose apply_del is 0 count, so a code whose old row has another apply_del
		// value is inserted as a new row.
		int count = queryApplyNumberCount(number.getApplyCity() , number.getApplyCode());
		if(count==0){
			ContentValues cv = build(number);
			dbHandler.beginTransaction();
			dbHandler.insert(TABLE_NAME, "",cv);
			dbHandler.commitTransaction();
			dbHandler.endTransaction();
			Log.i(TAG,"insert_into_city" + number.getApplyCity());
		}
		else
			updateApplyUser(number);
	}
	
	private int queryApplyNumberCount(String cityId , String applyCode) {
		init();
		String sql = "select * from "+ TABLE_NAME +" where apply_del = 0 and apply_city = ? and apply_code = ? ";
		Cursor cursor = dbHandler.rawQuery(sql, new String[]{cityId , applyCode});
		int count = cursor.getCount();
		cursor.close();
		return count;
	}
	
	/**
	 * Calls no init() of its own and relies on insert having called it just before.
	 */
	private void updateApplyUser(ApplyNumber number){
		String whereClause = "apply_del = 0 and apply_code = ? and apply_city = ?";
		String[] whereArgs = {String.valueOf(number.getApplyCode()), String.valueOf(number.getApplyCity())};
		dbHandler.beginTransaction();
		ContentValues cv = new ContentValues();
		cv.put("apply_name", number.getApplyName());
		dbHandler.update(TABLE_NAME, cv, whereClause, whereArgs);
		dbHandler.commitTransaction();
		dbHandler.endTransaction();
	}
	public ArrayList<ApplyNumber> queryApplyNumber(String cityid) {
		// Rows with apply_del 0 for one city, newest id first.
		String sql = "select * from " + TABLE_NAME + " where apply_del = '0' and apply_city=? order by id desc";
		init();
		Cursor cursor = dbHandler.rawQuery(sql, new String[]{String.valueOf(cityid)});
		ArrayList<ApplyNumber> list = cursor2List(cursor);
		cursor.close();
		return list;
	}
	/**
	 * Removes matching rows whatever their apply_del value.
	 */
	public void deleteByCityAndCode(String city, String code) {
		init();
		dbHandler.beginTransaction();
		String whereClause = "apply_city = ? and apply_code = ?";
		String[] whereArgs = {String.valueOf(city), String.valueOf(code)};
		dbHandler.delete(TABLE_NAME, whereClause, whereArgs);
		dbHandler.commitTransaction();
		dbHandler.endTransaction();
	}
	
	/**
	 * Rows with apply_del 0 from every city, newest id first.
	 */
	public ArrayList<ApplyNumber> queryApplyNumberAll() {
		String sql = "select * from " +
				TABLE_NAME + " where apply_del = '0' order by id desc";
		init();
		Cursor cursor = dbHandler.rawQuery(sql);
		ArrayList<ApplyNumber> list = cursor2List(cursor);
		cursor.close();
		return list;
	}
	public ArrayList<ApplyNumber> query() {
		init();
		String selection = "apply_del='" + "0" +"'";
		Cursor cursor = dbHandler.query(TABLE_NAME, null, selection, null,
				null, null, null);
		ArrayList<ApplyNumber> list = cursor2List(cursor);
		cursor.close();
		return list;
	}
	public ArrayList<ApplyNumber> querySubmitCode() {
		init();
		String selection = "apply_del="+"0";
		Cursor cursor = dbHandler.query(TABLE_NAME, null, selection, null,
				null, null, null);
		ArrayList<ApplyNumber> list = cursor2List(cursor);
		cursor.close();
		return list;
	}
	/**
	 * Returns codes for the city including rows whose apply_del is not 0, since no apply_del
	 * filter is applied.
	 */
	public ArrayList<String> queryIds(String cityid){
		init();
		String where = " apply_city=?";
		String[] whereArgs = {String.valueOf(cityid)};
		Cursor cursor = dbHandler.query(TABLE_NAME, null, where, whereArgs, null, null, null);
		ArrayList<String>list = cursor2idsList(cursor);
		Logger.v(TAG, "list.size = "+list.size());
		cursor.close();
		return list;
	}
	public void delete(ApplyNumber number) {
		init();
		dbHandler.beginTransaction();
		String whereClause = " id='" + number.getId() + "'";
		dbHandler.delete(TABLE_NAME, whereClause, null);
		dbHandler.commitTransaction();
		dbHandler.endTransaction();
	}

	/**
	 * Removes every row with this code in any city.
	 */
	public void delete2Del(String numberCode) {
		init();
		dbHandler.beginTransaction();
		String whereClause = "apply_code=?";
		String[] whereArgs = {String.valueOf(numberCode)};
		dbHandler.delete(TABLE_NAME, whereClause, whereArgs);
		dbHandler.commitTransaction();
		dbHandler.endTransaction();
	}
	
	/**
	 * The second argument is compared with apply_code, not apply_del; every row with that code, in
	 * any city, gets the new apply_del.
	 */
	public void update(String newDel, String oldDel) {
		String whereClause="apply_code=?";
		String[] whereArgs = {String.valueOf(oldDel)};
		init();
		dbHandler.beginTransaction();
		ContentValues cv = new ContentValues();
		cv.put("apply_del", newDel);
		dbHandler.update(TABLE_NAME, cv, whereClause, whereArgs);
		dbHandler.commitTransaction();
		dbHandler.endTransaction();
	}
	public void updateflag(String newflag, String oldCode) {
		String whereClause="apply_code=?";
		String[] whereArgs = {String.valueOf(oldCode)};
		init();
		dbHandler.beginTransaction();
		ContentValues cv = new ContentValues();
		cv.put("apply_flag", newflag);
		dbHandler.update(TABLE_NAME, cv, whereClause, whereArgs);
		dbHandler.commitTransaction();
		dbHandler.endTransaction();
	}
	/**
	 * Writes apply_flag in the same way as updateflag.
	 */
	public void update2Open(String newDel, String oldDel) {
		String whereClause="apply_code=?";
		String[] whereArgs = {String.valueOf(oldDel)};
		init();
		dbHandler.beginTransaction();
		ContentValues cv = new ContentValues();
		cv.put("apply_flag", newDel);
		dbHandler.update(TABLE_NAME, cv, whereClause, whereArgs);
		dbHandler.commitTransaction();
		dbHandler.endTransaction();
	}

	/**
	 * Copies the five apply fields; id is not put here and is only read back in cursor2List.
	 */
	private ContentValues build(ApplyNumber number) {
		ContentValues cv = new ContentValues();
		cv.put("apply_name", number.getApplyName());
		cv.put("apply_code", number.getApplyCode());
		cv.put("apply_flag", number.getApplyFlag());
		cv.put("apply_del", number.getApplyDel());
		cv.put("apply_city", number.getApplyCity());
		Logger.v(TAG, "cityid = "+number.getApplyCity());
		return cv;
	}
	
	private ArrayList<ApplyNumber> cursor2List(Cursor cursor) {
		ArrayList<ApplyNumber>list = new ArrayList<ApplyNumber>();
		while(cursor.moveToNext()){
			ApplyNumber number = new ApplyNumber();
			number.setId( cursor.getInt(cursor.getColumnIndex("id")));
			number.setApplyName( cursor.getString(cursor.getColumnIndex("apply_name")));
			number.setApplyCode( cursor.getString(cursor.getColumnIndex("apply_code")));
			number.setApplyFlag( cursor.getString(cursor.getColumnIndex("apply_flag")));
			number.setApplyDel( cursor.getString(cursor.getColumnIndex("apply_del")));
			number.setApplyCity( cursor.getString(cursor.getColumnIndex("apply_city")));
			list.add(number);
		}
		return list;
	}

	private ArrayList<String> cursor2idsList(Cursor cursor){
		ArrayList<String>list = new ArrayList<String>();
		while(cursor.moveToNext()){
			String code = cursor.getString(cursor.getColumnIndex("apply_code"));
			list.add(code);
		}
		return list;
	}
	public void updateRefreshTime(){
		// Stamps every row of apply_number_city, as there is no where clause; the 14-digit getNow
		// value is placed in the SQL unquoted.
		String sql = "update apply_number_city set updateTime=" + getNow();
		init();
		dbHandler.beginTransaction();
		dbHandler.execute(sql);
		dbHandler.commitTransaction();
		dbHandler.endTransaction();
	}

	/**
	 * An empty city code is ignored; otherwise only the row whose code matches gets a fresh
	 * order_time.
	 */
	private void updateApplyCityOrderTime(String cityCode) {
		if(!TextUtils.isEmpty(cityCode)){
			init();
			String where = "code = ?";
			String[] whereArgs = {cityCode};
			ContentValues cv = new ContentValues();
			cv.put("order_time", getNow());
			dbHandler.beginTransaction();
			dbHandler.update("apply_number_city", cv, where, whereArgs);
			dbHandler.commitTransaction();
			dbHandler.endTransaction();
		}
	}
	@SuppressLint("SimpleDateFormat")
	private String getNow() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		return sdf.format(new Date());
	}

}
