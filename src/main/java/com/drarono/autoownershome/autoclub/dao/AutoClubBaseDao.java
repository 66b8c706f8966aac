/*
 * Shared base for the club DAOs. It points each subclass at one process-wide DBHandler and opens
 * that handler on demand. It builds CREATE TABLE text piece by piece and turns a query cursor into
 * a list of models through each model's Cursor constructor. Subclasses call Init before any
 * database use, start a schema with GetCreateTableHead, append one GetCreateTableString per column
 * and then close it with ")".
 */
package com.drarono.autoownershome.autoclub.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteException;

import com.drarono.autoownershome.AutoOwnersHomeApplication;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.db.DBHandler;
import com.drarono.autoownershome.db.DBOpenHelper;

import java.lang.reflect.Constructor;
import java.util.ArrayList;

public class AutoClubBaseDao {

	/**
	 * Set by Init from the static DBHandler.dbHandler, so it is null until Init has run at least
	 * once on this instance.
	 */
	protected DBHandler			dbHandler;

	/**
	 * Field type codes for GetCreateTableString: 0 gives an INTEGER column and 1 a varchar column,
	 * and any other code adds nothing.
	 */
	protected final int			TYPE_INT	= 0;
	protected final int			TYPE_VAR	= 1;

	private final static String	ID			= "_id";

	private final static String	UPDATETIME	= "updateTime";

	public AutoClubBaseDao() {
	}

	/**
	 * 公用初始化数据库查询和写入
	 */
	protected void Init() {
		// A new shared handler is built only when Judge rejects the current one, so later calls
		// from any DAO reuse the same object.
		if (!Judge.IsEffectiveCollection(DBHandler.dbHandler)) {
			DBOpenHelper dbOpenHelper = new DBOpenHelper(AutoOwnersHomeApplication.getInstance());
			DBHandler.dbHandler = new DBHandler(dbOpenHelper);
		}
		dbHandler = DBHandler.dbHandler;
		// Open failures are printed and swallowed, so the caller carries on with the handler in
		// whatever state it is in.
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

	/**
	 * 反射出各种model的ArrayList
	 * @param cursor
	 * @param clazz
	 * @return 此处实际应用处为model的对象的读取 请保证所有model均有含cursor的构造函数
	 */
	protected <T> ArrayList<T> ReadCursorToList(Cursor cursor, Class<T> clazz) {
		ArrayList<T> list = new ArrayList<T>();
		try {
			// getConstructor finds only a public constructor taking one Cursor; if there is none,
			// the exception is caught below and an empty list is returned.
			Constructor<T> constructor = clazz.getConstructor(Cursor.class);
			if (Judge.IsEffectiveCollection(constructor)) {
				// Each step moves to the next row, and the model's constructor reads that current
				// row; an exception partway keeps the items already built.
				while (cursor.moveToNext()) {
					T item = constructor.newInstance(new Object[] { cursor });
					list.add(item);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			// The cursor is closed here in every case, so callers must not touch it after this
			// method returns.
			if (Judge.IsEffectiveCollection(cursor)) {
				cursor.close();
			}
		}
		return list;
	}

	/**
	 * 公用创建表头
	 * @param tablename
	 *            表名称
	 * @return 建表语句的开头部分（含主键和更新时间字段）
	 */
	protected String GetCreateTableHead(String tablename) {
		// Example: "t" gives "create table t(_id integer primary key, updateTime varchar", with
		// the parenthesis left open for the caller to close after the columns.
		StringBuffer dataSql = new StringBuffer("create table ");
		dataSql.append(tablename).append("(");
		dataSql.append(ID).append(" integer primary key, ");
		dataSql.append(UPDATETIME).append(" varchar");
		return dataSql.toString();
	}

	/**
	 * 拼接单个字段的建表定义
	 * @param key
	 * @param fieldType
	 * @return
	 */
	protected String GetCreateTableString(String key, int fieldType) {
		String result = "";
		// Example: key "Tid" with code 0 gives ", Tid INTEGER"; the leading comma joins it to the
		// head or to the column before it.
		switch (fieldType) {
		case 0:
			result += ", " + key + " " + "INTEGER";
			break;
		case 1:
			result += ", " + key + " " + "varchar";
			break;
		default:
			break;
		}
		return result;
	}
}
