/*
 * Keeps a capped history of ids in car_type_related_history, where each row holds a post_id and a
 * Type label. insert first deletes any row with the same id and type, adds the id again, then
 * trims the table to the newest MAX_COUNT rows by _id. queryIdsByType and isAlreadyInHistory read
 * the ids stored for one type.
 */
package com.drarono.autoownershome.dao1;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.HashSet;

public class CarTypeRelatedHistoryDao extends BaseDao {
	/**
	 * The cap applies to all types together, not to each type.
	 */
	private static final int MAX_COUNT = 100;
	private static CarTypeRelatedHistoryDao mCarTypeRelatedHistoryDao;

	public static CarTypeRelatedHistoryDao getInstance() {
		if (mCarTypeRelatedHistoryDao == null)
			mCarTypeRelatedHistoryDao = new CarTypeRelatedHistoryDao();
		return mCarTypeRelatedHistoryDao;
	}

	/**
	 * Loads every id of that type into a set and checks membership.
	 */
	public boolean isAlreadyInHistory(String id, Type type) {
		HashSet<String> ids = queryIdsByType(type);
		return ids.contains(id);
	}

	public void insert(String id, Type type) {
		init();
		// Deleting first keeps one row per id and type, with the re-added row inserted after the
		// others.
		if (isAlreadyInHistory(id, type)) {
			dbHandler.delete("car_type_related_history",
					getWhere("post_id", id) + " and " + getWhere("type", type.toString()), null);
		}
		ContentValues cv = new ContentValues();
		cv.put("post_id", id);
		cv.put("type", type.toString());
		dbHandler.insert("car_type_related_history", cv);

		deleteRedundantHistory(MAX_COUNT);
	}

	// 只保留最新的 maxCount 条记录
	private void deleteRedundantHistory(int maxCount) {
		String tableName = "car_type_related_history";
		// Deletes only while the total row count exceeds maxCount, then removes the rows beyond
		// the first maxCount in _id descending order. For example, with 103 rows and maxCount 100,
		// the subquery skips the 100 highest _ids and deletes the 3 lowest.
		String sql = "delete from " + tableName + " where " +
				"(select count(" + "_id" + ") from " + tableName + ") > " + maxCount + " and " +
				"_id" + " in " +
				"(select " + "_id" + " from " + tableName + " order by " + "_id" + " desc" + " limit " +
				"(select count(" + "_id" + ") from " + tableName + ") offset " + maxCount + ")";
		init();
		dbHandler.execute(sql);
	}

	public HashSet<String> queryIdsByType(Type type) {
		init();
		Cursor c = dbHandler.query("car_type_related_history", new String[]{"post_id"},
				getWhere("type", type.toString()), null, null);
		return singleCursorToList(c);
	}

	/**
	 * Each constant's toString gives the label stored in the type column. Renaming a constant
	 * leaves stored data alone, but changing its string does not match older rows.
	 */
	public enum Type {

		PROMOTION("promotion"),
		REPUTATION("reputation"),
		GET_CAR("bbs_topic");

		private final String type;

		Type(String type) {
			this.type = type;
		}

		@Override
		public String toString() {
			return type;
		}
	}
}
