/*
 * Caches reputation entries in brand_reputation, grouped by series and level. insert clears the
 * rows for one serialid and level pair and writes the new list in a transaction. query reads one
 * pair back into BrandReputation objects through cursor2List.
 */
package com.drarono.autoownershome.dao1;

import android.content.ContentValues;
import android.database.Cursor;

import com.drarono.autoownershome.db.model.BrandReputation;
import com.drarono.autoownershome.tool.CollectionsWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 车系口碑
 */
public class BrandReputationDao extends BaseDao {
	private static BrandReputationDao mBrandReputationDao;
	private final static String TAG = "LocalBrandReputationDao";

	/**
	 * @desc 构造方法
	 */
	private BrandReputationDao() {

	}

	/**
	 * @desc 单例
	 */
	public static BrandReputationDao getInstance() {
		if (mBrandReputationDao == null) {
			mBrandReputationDao = new BrandReputationDao();
		}

		return mBrandReputationDao;
	}

	/**
	 * Returns early on an empty list, so the existing rows for the pair are kept. Here the level
	 * arrives as a String.
	 */
	public void insert(List<BrandReputation> list, String mSerialId, String mLevel) {
		if (CollectionsWrapper.isEmpty(list)) {
			return;
		}

		init();
		Where where=new Where();
		where.append("serialid",mSerialId);
		where.append("level",mLevel);
		dbHandler.delete("brand_reputation", where.toString(), null);
		dbHandler.beginTransaction();
		String table_name = "brand_reputation";
		for (BrandReputation reputation : list) {
			dbHandler.insert(table_name,
					getContentValue(reputation, mSerialId, mLevel));
		}
		dbHandler.commitTransaction();
		dbHandler.endTransaction();
	}

	private ContentValues getContentValue(BrandReputation mReputation,
			String mSerialId, String mLevel) {
		ContentValues mValues = mReputation.getContentValues();
		// Both level and series are stored on each row, so that delete and query can select by the
		// pair.
		mValues.put("level", mLevel);
		mValues.put("serialid", mSerialId);
		return mValues;
	}

	/**
	 * Takes level as an int and turns it into text with ""+level, so 3 becomes "3" and matches the
	 * String form stored by insert.
	 */
	public ArrayList<BrandReputation> query(String serialid, int level) {
		init();
		Where where=new Where();
		where.append("serialid",serialid);
		where.append("level",""+level);
		Cursor cursor = dbHandler.query(false, "brand_reputation",
				null, where.toString(), null, null, null, null, null);
		ArrayList<BrandReputation> list = cursor2List(cursor);
		// Closed after cursor2List has consumed all rows.
		cursor.close();
		return list;
	}

	private ArrayList<BrandReputation> cursor2List(Cursor cursor) {
		ArrayList<BrandReputation> reputationList = new ArrayList<BrandReputation>();
		while (cursor.moveToNext()) {
			BrandReputation reputation = new BrandReputation(cursor);
			reputationList.add(reputation);
		}
		return reputationList;
	}

}
