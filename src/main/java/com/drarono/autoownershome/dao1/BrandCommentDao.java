/*
 * Stores BrandComent rows in the brand_comment table, each tagged with a carid column, through the
 * shared DBHandler of a lazily created singleton. insertOrUpdate first reads the newsid values
 * already stored for a carid. Then, in one transaction, it updates matching rows and inserts the
 * rest. query returns all rows for a carid.
 */
package com.drarono.autoownershome.dao1;

import android.content.ContentValues;
import android.database.Cursor;

import com.drarono.autoownershome.db.model.BrandComent;
import com.drarono.autoownershome.tool.CollectionsWrapper;

import java.util.ArrayList;
import java.util.HashSet;

public class BrandCommentDao extends BaseDao {
	private static final String TAG = "BrandCommentDaoo";
	private static BrandCommentDao mBrandCommentDao;

	private BrandCommentDao() {
	}

	public static BrandCommentDao getInstance() {
		if (mBrandCommentDao == null) {
			mBrandCommentDao = new BrandCommentDao();
		}
		return mBrandCommentDao;
	}

	/**
	 * An empty list returns before the database is touched. Example: stored ids {a, b} and
	 * incoming a and c give an update of a by newsid and an insert of c.
	 */
	public void insertOrUpdate(ArrayList<BrandComent> mComents, String serialId) {
		if (CollectionsWrapper.isEmpty(mComents)) {
			return;
		}
		init();
		dbHandler.beginTransaction();
		// Read after beginTransaction so the id check and the writes happen inside the same
		// transaction.
		HashSet<String> ids = queryIds(serialId);
		for (BrandComent coment : mComents) {
			String newId = coment.getmNewId();
			if (ids.contains(newId)) {
				dbHandler.update("brand_comment",
						getContentValue(coment, serialId), "newsid = ?",
						new String[] { newId });
			} else {
				dbHandler.insert("brand_comment",
						getContentValue(coment, serialId));
			}
		}
		dbHandler.commitTransaction();
		dbHandler.endTransaction();
	}

	/**
	 * Adds carid to the model's own values, which getContentValues supplies.
	 */
	private ContentValues getContentValue(BrandComent mComent, String mCarId) {
		ContentValues mValues = mComent.getContentValues();
		mValues.put("carid", "" + mCarId);
		return mValues;
	}

	/**
	 * Wraps the read in a transaction like insertOrUpdate, and closes the cursor here because
	 * cursor2List leaves it open.
	 */
	public ArrayList<BrandComent> query(String carid) {
		init();
		dbHandler.beginTransaction();
		Cursor cursor = dbHandler.query("brand_comment", null, "carid = ?",
				new String[] { carid }, null, null, null);
		ArrayList<BrandComent> list = cursor2List(cursor);
		cursor.close();
		dbHandler.commitTransaction();
		dbHandler.endTransaction();
		return list;
	}

	/**
	 * Leaves the cursor open; the caller closes it.
	 */
	public ArrayList<BrandComent> cursor2List(Cursor cursor) {
		ArrayList<BrandComent> newsList = new ArrayList<BrandComent>();
		while (cursor.moveToNext()) {
			newsList.add(new BrandComent(cursor));
		}
		return newsList;
	}
	/**
	 * Needs init to have run, and is called inside insertOrUpdate's transaction.
	 * singleCursorToList closes the cursor.
	 */
	private HashSet<String> queryIds(String serialId) {
		Cursor cursor = dbHandler.query("brand_comment", new String[] { "newsid" },
				"carid = ?", new String[] { serialId }, null, null, null);
		HashSet<String> ids = singleCursorToList(cursor);
		return ids;
	}
}
