/*
 * Stores forum entries in the bbs_area table, split by a type column, and reads them back as
 * BBSUnit lists. Writers replace all rows of one type at once. Readers filter by type, by brand or
 * by keyword, skip rows with empty names or logos, and turn each cursor row into a BBSUnit. Each
 * method that uses dbHandler calls init() first.
 */
package com.drarono.autoownershome.bbs.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.drarono.autoownershome.bbs.model.data.BBSUnit;
import com.drarono.autoownershome.dao1.BaseDao;
import com.drarono.autoownershome.tool.CollectionsWrapper;
import com.drarono.autoownershome.tool.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class BBSUnitDao extends BaseDao {
	private static final String TAG = BBSUnitDao.class.getSimpleName();
	private static BBSUnitDao mAreaDao = null;

	private BBSUnitDao() {
		super();
	}

	/**
	 * Created lazily on the first call and then shared.
	 */
	public static BBSUnitDao getInstance() {
		if (mAreaDao == null) {
			mAreaDao = new BBSUnitDao();
		}
		return mAreaDao;
	}

	/**
	 * 按type替换论坛数据
	 */
	public void insertOrUpdate(String type, ArrayList<BBSUnit> mBBsAreas) {
		// An empty list leaves the stored rows of that type untouched.
		if (!CollectionsWrapper.isEmpty(mBBsAreas)) {
			init();
			String where = getWhere("type", type);
			// The old rows of the type are deleted before the transaction starts; only the inserts
			// run inside it.
			dbHandler.delete("bbs_area", where, null);

			dbHandler.beginTransaction();
			for (BBSUnit bbsArea : mBBsAreas) {
				// Null entries are skipped rather than inserted.
				if (bbsArea != null) {
					dbHandler.insert("bbs_area", getContenValues(bbsArea, type));
				}
			}

			dbHandler.commitTransaction();
			dbHandler.endTransaction();
		}
	}

	public void delete(String type) {
		init();
		String where = getWhere("type", type);
		dbHandler.delete("bbs_area", where, null);
	}

	/**
	 * 按type查询
	 */
	public synchronized ArrayList<BBSUnit> queryList(String type) {
		init();
		String orderby = "FirstChar asc ,ForumId desc";
		// Type "2" rows are grouped by BrandId within each first letter. Other types sort by
		// letter, then newest ForumId first.
		if ("2".equals(type)) {
			orderby = "FirstChar asc ,BrandId desc ,ForumId asc";
		}
		String where = " type=? and Name != '' ";
		Cursor cursor = dbHandler.query("bbs_area", null, where, new String[] { type }, orderby);
		ArrayList<BBSUnit> bbsareas = Cursor2List(cursor);
		cursor.close();
		return bbsareas;
	}

	public synchronized ArrayList<BBSUnit> queryCarTypeBBSList(String masterId) {
		init();
		String orderby = "FirstChar asc ,BrandId desc ,ForumId asc";
		// Only type "2" rows whose BrandId equals masterId are returned, in the same order
		// queryList uses for type "2".
		String where = " type='2' and Name != '' and BrandId = ?";
		Cursor cursor = dbHandler.query("bbs_area", null, where, new String[] { masterId }, orderby);
		ArrayList<BBSUnit> bbsareas = Cursor2List(cursor);
		cursor.close();
		return bbsareas;
	}

	/**
	 * 搜索车论坛
	 */
	public synchronized ArrayList<BBSUnit> search(String keyWord) {
		init();
		// The keyword is escaped and then concatenated into the SQL, so sqliteEscape must run
		// first. FirstChar is matched against the upper-case form, and rows with an empty LogoUrl
		// are left out.
		String escapeKeyWord = sqliteEscape(keyWord);
		String sql = "select a.* from bbs_area a where (a.Name like '%"
				+ escapeKeyWord
				+ "%' or a.AppName like '%"
				+ escapeKeyWord
				+ "%' or a.FirstChar like '%"
				+ escapeKeyWord.toUpperCase()
				+ "%' or a.AppName like '%"
				+ escapeKeyWord
				+ "%') and a.LogoUrl != \"\" " ;
		Cursor cursor = dbHandler.query(sql);
		ArrayList<BBSUnit> bbsareas = Cursor2List(cursor);
		cursor.close();
		return bbsareas;
	}

	// ---------辅助方法--------------
	private ContentValues getContenValues(BBSUnit mBbsArea, String mType) {

		ContentValues mValues = mBbsArea.getContentValues();
		mValues.put("type", mType);
		return mValues;
	}

	/**
	 * Each BBSUnit is built from the cursor's current row; the caller closes the cursor.
	 */
	private ArrayList<BBSUnit> Cursor2List(Cursor cursor) {
		ArrayList<BBSUnit> list = new ArrayList<BBSUnit>();
		while (cursor.moveToNext()) {
			list.add(new BBSUnit(cursor));
		}
		return list;
	}

	/**
	 * 获取所有的fgid
	 */
	public HashSet<String> queryIds(String type) {
		init();
		Cursor cursor = dbHandler.query("bbs_area", new String[] { "ForumId" }, "type =?",
				new String[] { type }, null);
		return singleCursorToList(cursor);
	}

	public HashMap<String, String> getShareUrlPrefix(String fgid) {
		if (!TextUtils.isEmpty(fgid)) {
			init();
			Logger.v(TAG, "fgid===" + fgid);
			Cursor cursor = dbHandler.query("bbs_area", null, "ForumId =?", new String[] { fgid }, null);
			Logger.v(TAG, "cursor.getCount()===" + cursor.getCount());
			// Returns null when fgid is empty or when the id matches zero rows or several rows.
			// For type "2" the shareUrl comes from the logo; for other types it comes from the
			// forum app field.
			if (cursor.getCount() == 1) {
				HashMap<String, String> value = new HashMap<String, String>();
				if (cursor.moveToNext()) {
					BBSUnit mBbsArea = new BBSUnit(cursor);
					String type = mBbsArea.getType();
					String shareUrl = "";
					if (TextUtils.equals(type, "2")) {
						shareUrl = mBbsArea.getLogo();
					} else {
						shareUrl = mBbsArea.getForumapp();
					}
					value.put("shareUrl", shareUrl);
					value.put("type", type);
					value.put("Name", mBbsArea.getName());
				}
				cursor.close();
				return value;
			}

		}
		return null;
	}

	/**
	 * 获取所有的ForumId
	 */
	public HashSet<String> queryTopicIds(String type) {
		init();
		Cursor cursor = dbHandler.query("bbs_area", new String[] { "ForumId" }, "type =?",
				new String[] { type }, null);
		return singleCursorToList(cursor);
	}

	// sqlite 特殊字符转移
	public static String sqliteEscape(String keyWord) {
		// Slashes are doubled first so that the slashes added by later replacements are not
		// doubled again. Single quotes are doubled so the keyword cannot end the SQL string
		// literal. For example, "it's_ok" becomes "it''s/_ok".
		keyWord = keyWord.replace("/", "//");
		keyWord = keyWord.replace("'", "''");
		keyWord = keyWord.replace("[", "/[");
		keyWord = keyWord.replace("]", "/]");
		keyWord = keyWord.replace("%", "/%");
		keyWord = keyWord.replace("&", "/&");
		keyWord = keyWord.replace("_", "/_");
		keyWord = keyWord.replace("(", "/(");
		keyWord = keyWord.replace(")", "/)");
		return keyWord;
	}
}
