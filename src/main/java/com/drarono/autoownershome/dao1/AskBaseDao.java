/*
 * Subclasses call init before any dbHandler use. It creates the process-wide handler once from the
 * application instance and opens it if it is closed. The helpers turn cursors into id sets or
 * model lists and build equality where clauses.
 */
package com.drarono.autoownershome.dao1;

import android.database.Cursor;
import android.database.sqlite.SQLiteException;

import com.drarono.autoownershome.AutoOwnersHomeApplication;
import com.drarono.autoownershome.db.DBHandler;
import com.drarono.autoownershome.db.DBOpenHelper;
import com.drarono.autoownershome.db.model.CachedModel;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashSet;

/**
 * Base for DAOs that work on the shared DBHandler directly and map rows to CachedModel
 * subclasses.
 */
public abstract class AskBaseDao {
	protected DBHandler dbHandler;
	/**
	 * A failure to open is only logged, so dbHandler may be left closed.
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
			}
		}
	}

	/**
	 * Reads column 0 of each row, so duplicate values collapse. The cursor is closed, so callers
	 * must not reuse it.
	 */
	protected HashSet<String> singleCursorToList(Cursor cursor) {
		HashSet<String> ids = new HashSet<String>();
		while (cursor.moveToNext()) {
			ids.add(cursor.getString(0));
		}
		cursor.close();
		return ids;
	}

	/**
	 * Each row is built through the model's public Cursor constructor. If there is no such
	 * constructor, or one call throws, the error is logged and the rows read so far are returned.
	 * The cursor is closed in every case.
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
		} finally{
			cursor.close();
		}
		return list;
	}
	/**
	 * ("carid", "42") gives "carid = '42'".
	 */
	protected String getWhere(String columnName,String columnValue){
		return columnName.concat(" = '").concat(columnValue).concat("'");
	}
}
