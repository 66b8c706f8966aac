/*
 * Caches one parameter string per car id in the comp_carparam table. The caller first passes the
 * string to setObject, which stores it in a field of the shared instance. insertOrUpdate then
 * deletes any row for that car, inserts a new row with the stored string under key, and stamps
 * updateTime with TimeUtil.getMonth(). queryDB reads the row back into a CarParamValue, and each
 * write step commits in its own transaction.
 */
package com.drarono.autoownershome.dao1;

import android.content.ContentValues;
import android.database.Cursor;

import com.drarono.autoownershome.model.CarParamValue;
import com.drarono.autoownershome.tool.TimeUtil;

public class CompCarParamDao extends BaseDao
{

	private static CompCarParamDao mCompCarParamDao;
	/**
	 * Holds the value that the next insert writes. Because the instance is shared, insert uses
	 * whatever setObject set last, and the value is null until setObject is first called.
	 */
	private String values;

	private CompCarParamDao()
	{
	}

	public static CompCarParamDao getInstance()
	{
		if (mCompCarParamDao == null)
		{
			mCompCarParamDao = new CompCarParamDao();
		}
		return mCompCarParamDao;
	}

	public void setObject(String obj)
	{
		this.values = obj;
	}

	/**
	 * Order matters here. The delete keeps a single row per carid, and update must follow insert
	 * because it only changes rows that already exist.
	 */
	public void insertOrUpdate(String carid)
	{
		delete(carid);
		insert(carid);
		update(carid);
	}

	public void insert(String carid)
	{
		init();
		dbHandler.beginTransaction();
		ContentValues cv = build(carid);
		dbHandler.insert("comp_carparam", "", cv);
		dbHandler.commitTransaction();
		dbHandler.endTransaction();
	}

	public void update(String carid)
	{
		init();
		dbHandler.beginTransaction();
		ContentValues cv = buildupdate();
		String whereClause = " carid=?";
		dbHandler.update("comp_carparam", cv, whereClause, new String[] { String.valueOf(carid) });
		dbHandler.commitTransaction();
		dbHandler.endTransaction();
	}

	public CarParamValue queryDB(String carid)
	{
		init();
		String selection = " carid=?";
		Cursor cursor = dbHandler.query("comp_carparam", null, selection,
				new String[] { String.valueOf(carid) }, null, null, null);
		CarParamValue keyCarParam = cursor2Object(cursor);
		cursor.close();
		return keyCarParam;
	}

	public void delete(String carid)
	{
		init();
		dbHandler.beginTransaction();
		String whereClause = " carid=?";
		dbHandler.delete("comp_carparam", whereClause, new String[] { String.valueOf(carid) });
		dbHandler.commitTransaction();
		dbHandler.endTransaction();
	}

	/**
	 * Leaves updateTime out; that column is filled by the separate update step.
	 */
	private ContentValues build(String carid)
	{
		ContentValues cv = new ContentValues();
		cv.put("key", values);
		cv.put("carid", carid);
		return cv;
	}

	private ContentValues buildupdate()
	{
		ContentValues cv = new ContentValues();
		cv.put("updateTime", TimeUtil.getMonth());
		return cv;
	}

	/**
	 * Only the first matching row is read. When no row exists, the result is a new CarParamValue
	 * with no fields set, never null.
	 */
	private CarParamValue cursor2Object(Cursor cursor)
	{
		CarParamValue mcarparamvalue = new CarParamValue();
		if (cursor.moveToFirst())
		{
			mcarparamvalue
					.setKey(cursor.getString(cursor.getColumnIndex("key")));
			mcarparamvalue.setCarid(cursor.getString(cursor.getColumnIndex("carid")));
			mcarparamvalue.setUpdateTime(cursor.getString(cursor.getColumnIndex("updateTime")));
		}
		return mcarparamvalue;
	}

	private static final String TAG = "CompCarParamDao";
}
