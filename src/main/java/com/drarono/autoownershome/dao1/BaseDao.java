/*
 * Base for DAOs with two routes to the data: direct DBHandler access after init, and
 * content-provider calls on BASE_URI with the table name appended. query, insert, bulkInsert,
 * update and delete need setBaseDao first, since mContentResolver starts null. Shared helpers turn
 * cursors into id sets or model lists and build where clauses.
 */
package com.drarono.autoownershome.dao1;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.net.Uri;

import com.drarono.autoownershome.AutoOwnersHomeApplication;
import com.drarono.autoownershome.db.DBHandler;
import com.drarono.autoownershome.db.DBOpenHelper;
import com.drarono.autoownershome.db.model.CachedModel;
import com.drarono.autoownershome.tool.ListUtils;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Vector;

public abstract class BaseDao {

	protected final String TAG = getClass().getSimpleName();
	protected DBHandler dbHandler;

	private static final Uri BASE_URI = Uri.parse("content://com.drarono.autoownershome.data");

	private ContentResolver mContentResolver;

	/**
	 * Must run before any content-provider helper; it is the only place the resolver is set.
	 */
	public void setBaseDao(Context context) {
		this.mContentResolver = context.getContentResolver();
	}

	/**
	 * Creates the shared handler once and opens it if closed. SQLite and other errors are only
	 * logged, so the handler can stay closed.
	 */
	protected void init() {
		if (DBHandler.dbHandler == null) {
			DBOpenHelper dbHelper = new DBOpenHelper(
					AutoOwnersHomeApplication.getInstance());
			DBHandler.dbHandler = new DBHandler(dbHelper);
		}
		dbHandler = DBHandler.dbHandler;

		if (!dbHandler.isOpen()) {
			try {
				dbHandler.openDatabase();
			} catch (SQLiteException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	protected HashSet<String> singleCursorToList(Cursor cursor) {
		HashSet<String> ids = new HashSet<String>();
		while (cursor.moveToNext()) {
			ids.add(cursor.getString(0));
		}
		cursor.close();
		return ids;
	}

	/**
	 * A null cursor throws inside the try, is logged and yields an empty list; the finally skips
	 * close for null. Otherwise rows are built through the model's Cursor constructor.
	 */
	protected <T extends CachedModel> ArrayList<T> readCursorToList(
			Cursor cursor, Class<T> clazz) {
		ArrayList<T> list = new ArrayList<T>();
		try {
			Constructor<T> constructor = clazz.getConstructor(Cursor.class);
			T instance;
			if (constructor != null) {
				while (cursor.moveToNext()) {
					instance = constructor.newInstance(cursor);
					list.add(instance);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return list;
	}

	protected String getWhere(String columnName, String columnValue) {
		return columnName.concat(" = '").concat(columnValue).concat("'");
	}

	/**
	 * Negated match: ("id", "7") gives "id!= '7'".
	 */
	protected String getUpdateWhere(String columnName, String columnValue) {
		return columnName.concat("!= '").concat(columnValue).concat("'");
	}

	/**
	 * The table name becomes the last path segment, e.g. "bitautoNews" gives BASE_URI/bitautoNews.
	 * The caller closes the returned cursor.
	 */
	protected Cursor query(String tableName, String[] projection,
			String selection, String[] selectionArgs, String sortOrder) {
		Uri uri = Uri.withAppendedPath(BASE_URI, tableName);
		return mContentResolver.query(uri, projection, selection,
				selectionArgs, sortOrder);
	}

	/**
	 * A null or empty list does nothing. A single model goes through one insert, and two or more
	 * through bulkInsert.
	 */
	protected void bulkInsert(String tableName,
			List<? extends CachedModel> models) {
		if (ListUtils.isEmpty(models)) {
			return;
		}
		Uri uri = Uri.withAppendedPath(BASE_URI, tableName);
		if (models.size() == 1) {
			mContentResolver.insert(uri, models.get(0).getContentValues());
		} else {
			Vector<ContentValues> cvs = new Vector<ContentValues>();
			for (CachedModel model : models) {
				// Models whose getContentValues returns null are left out of the batch.
				ContentValues cv = model.getContentValues();
				if (cv != null) {
					cvs.add(cv);
				}
			}
			mContentResolver.bulkInsert(uri,
					cvs.toArray(new ContentValues[models.size()]));
		}
	}

	protected int delete(String tableName, String where, String[] values) {
		Uri uri = Uri.withAppendedPath(BASE_URI, tableName);
		return mContentResolver.delete(uri, where, values);
	}

	protected Uri insert(String tableName, ContentValues cv) {
		Uri uri = Uri.withAppendedPath(BASE_URI, tableName);
		return mContentResolver.insert(uri, cv);
	}

	protected int update(String tableName, ContentValues values, String where,
			String[] selectionArgs) {
		Uri uri = Uri.withAppendedPath(BASE_URI, tableName);
		return mContentResolver.update(uri, values, where, selectionArgs);
	}

	/**
	 * Like getWhere but without spaces: ("id", "7") gives "id='7'".
	 */
	protected String buildWhere(String name, String value) {
		return name.concat("=").concat("'").concat(value).concat("'");
	}
}
