package com.drarono.template.db.helper;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

/**
 * Inserts rows into one table, skipping a row that conflicts with one already there.
 */
public class InsertIgnoreHelper {

	private final SQLiteDatabase mDb;
	private final String mTable;

	public InsertIgnoreHelper(SQLiteDatabase db, String table) {
		mDb = db;
		mTable = table;
	}

	/**
	 * The new row's id, or -1 when the row was skipped.
	 */
	public long insert(ContentValues values) {
		return mDb.insertWithOnConflict(mTable, null, values, SQLiteDatabase.CONFLICT_IGNORE);
	}
}
