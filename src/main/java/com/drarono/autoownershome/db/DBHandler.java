/*
 * Wraps one SQLiteDatabase taken from the helper; openDatabase must run before any other call,
 * because every method uses mDb directly. Transactions go beginTransaction, commitTransaction,
 * endTransaction, and ending without commitTransaction rolls the work back.
 */
package com.drarono.autoownershome.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 数据库操作入口：DAO 共用一个实例（dbHandler），通过 DBOpenHelper 打开的可写数据库执行增删改查和事务。
 */
public class DBHandler {

	/** 进程内共用的实例，由 BaseDao/AskBaseDao/AutoClubBaseDao 的 init 首次创建 */
	public static DBHandler dbHandler;

	private SQLiteOpenHelper mHelper;
	/**
	 * Null until openDatabase runs; isOpen checks for that and for a database that has since been
	 * closed.
	 */
	private SQLiteDatabase mDb;

	public DBHandler(SQLiteOpenHelper helper) {
		this.mHelper = helper;
	}

	public boolean isOpen() {
		return mDb != null && mDb.isOpen();
	}

	public void openDatabase() throws SQLiteException {
		// getWritableDatabase may create or upgrade the database through the helper's callbacks,
		// and it throws SQLiteException if the database cannot be opened.
		mDb = mHelper.getWritableDatabase();
	}

	public void beginTransaction() {
		mDb.beginTransaction();
	}

	/** 标记当前事务成功，endTransaction 时提交 */
	public void commitTransaction() {
		mDb.setTransactionSuccessful();
	}

	public void endTransaction() {
		mDb.endTransaction();
	}

	public long insert(String table, ContentValues values) {
		// Returns the new row id, or -1 if the insert failed.
		return mDb.insert(table, null, values);
	}

	public long insert(String table, String nullColumnHack, ContentValues values) {
		return mDb.insert(table, nullColumnHack, values);
	}

	/**
	 * Returns the number of rows changed.
	 */
	public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
		return mDb.update(table, values, whereClause, whereArgs);
	}

	public int delete(String table, String whereClause, String[] whereArgs) {
		return mDb.delete(table, whereClause, whereArgs);
	}

	public Cursor query(String table, String[] columns, String selection, String[] selectionArgs,
			String orderBy) {
		// No grouping or having; a null orderBy leaves the row order unspecified.
		return mDb.query(table, columns, selection, selectionArgs, null, null, orderBy);
	}

	public Cursor query(String table, String[] columns, String selection, String[] selectionArgs,
			String groupBy, String having, String orderBy, String limit) {
		return mDb.query(table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
	}

	public Cursor query(String table, String[] columns, String selection, String[] selectionArgs,
			String groupBy, String having, String orderBy) {
		return mDb.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
	}

	public Cursor query(boolean distinct, String table, String[] columns, String selection,
			String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
		return mDb.query(distinct, table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
	}

	/** 执行一条完整的查询语句 */
	public Cursor query(String sql) {
		// Same as rawQuery(sql): the SQL runs with no bound arguments.
		return mDb.rawQuery(sql, null);
	}

	public Cursor rawQuery(String sql) {
		return mDb.rawQuery(sql, null);
	}

	public Cursor rawQuery(String sql, String[] selectionArgs) {
		return mDb.rawQuery(sql, selectionArgs);
	}

	/**
	 * For statements that return no rows; execSQL throws SQLException on bad SQL.
	 */
	public void execute(String sql) {
		mDb.execSQL(sql);
	}
}
