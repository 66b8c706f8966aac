package com.drarono.template.db.helper;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

/**
 * SQL building and running helpers for the providers and table builders.
 */
public class SQLUtility {

	/**
	 * Creates the table from its column list, e.g. "name TEXT, pv INTEGER", unless it exists.
	 */
	public static void createTable(SQLiteDatabase db, String table, String columns) {
		db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (" + columns + ")");
	}

	/**
	 * Joins two WHERE clauses with AND; an empty second clause leaves the first alone.
	 */
	public static String and(String selection1, String selection2) {
		if (TextUtils.isEmpty(selection2)) {
			return selection1;
		}
		return "(" + selection1 + ") AND (" + selection2 + ")";
	}

	public static long insertWithOnConflict(SQLiteDatabase db, String table, String nullColumnHack,
			ContentValues values, int conflictAlgorithm) {
		return db.insertWithOnConflict(table, nullColumnHack, values, conflictAlgorithm);
	}
}
