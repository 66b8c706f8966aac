/*
 * Caches a user's question list per type in the userquest table. Each save replaces the whole set
 * for that type and user, and reads return it newest first by posttime. A single lazily created
 * instance is shared, and its creation is guarded by a lock on the class. getContentValue stamps
 * type and userId onto each saved row, and cursor2List maps read rows back column by column.
 */
package com.drarono.autoownershome.dao1;

import android.content.ContentValues;
import android.database.Cursor;

import com.drarono.autoownershome.db.model.UserQuestModel;

import java.util.ArrayList;
import java.util.HashSet;

public class UserQuestDao extends AskBaseDao {

	private static UserQuestDao mQuestDao;

	public static UserQuestDao getInstance() {
		synchronized (UserQuestDao.class) {
			if (mQuestDao == null)
				mQuestDao = new UserQuestDao();
		}
		return mQuestDao;
	}

	private UserQuestDao() {
	}

	private String TAG = "UserQuestDao";

	/**
	 * Removes cached questions for every type and user. If the delete throws, the commit is
	 * skipped and the finally block still ends the transaction.
	 */
	public void deleteAll() {
		init();
		dbHandler.beginTransaction();
		try {
			dbHandler.delete("userquest", null, null);
			dbHandler.commitTransaction();
		} finally {
			dbHandler.endTransaction();
		}
	}

	/**
	 * 插入和更新操作，先删除该类型和该用户下的全部记录，再插入最多前20条
	 * 
	 * @param mList
	 * @param mType
	 */
	public void insertOrUpdate(ArrayList<UserQuestModel> mList, String mType, String userId) {
		// Deleting the old set and inserting the new one share one transaction, and an exception
		// skips the commit while the finally block still ends it. Only the first 20 entries are
		// considered: 35 items store indices 0 to 19. Null entries among those are skipped without
		// pulling in later items.
		init();
		dbHandler.beginTransaction();
		try {
			queryIds(mType);
			String where = "type=? and userId=?";
			String[] whereArgs = { String.valueOf(mType), String.valueOf(userId) };
			dbHandler.delete("userquest", where, whereArgs);
			int length = mList.size();
			if (length > 20) {
				length = 20;
			}
			for (int i = 0; i < length; i++) {
				UserQuestModel item = mList.get(i);
				if (item != null) {
					ContentValues cv = getContentValue(item, mType, userId);
					dbHandler.insert("userquest", cv);
				}
			}
			dbHandler.commitTransaction();
		} finally {
			dbHandler.endTransaction();
		}
	}

	public ArrayList<UserQuestModel> query(String mType, String userId) {
		init();
		dbHandler.beginTransaction();
		String mOrderBy = "posttime desc ";
		String mSelection = "type=? and userId=?";
		String[] mSelectionArgs = { String.valueOf(mType), String.valueOf(userId) };
		Cursor c = dbHandler.query("userquest", null, mSelection, mSelectionArgs, null, null, mOrderBy);
		ArrayList<UserQuestModel> mValues = cursor2List(c);
		c.close();
		dbHandler.commitTransaction();
		dbHandler.endTransaction();
		return mValues;
	}

	/**
	 * Reads each column by name into the model, including the column named staus. The cursor is
	 * left open, so the caller must close it.
	 */
	private ArrayList<UserQuestModel> cursor2List(Cursor c) {
		ArrayList<UserQuestModel> mlList = new ArrayList<UserQuestModel>();
		while (c.moveToNext()) {
			UserQuestModel item = new UserQuestModel();
			item.setId(c.getString(c.getColumnIndex("questid")));
			item.setTitle(c.getString(c.getColumnIndex("questitle")));
			item.setType(c.getString(c.getColumnIndex("type")));
			item.setStatus(c.getString(c.getColumnIndex("staus")));
			item.setCreatedTime(c.getString(c.getColumnIndex("posttime")));
			item.setUpdateTime(c.getString(c.getColumnIndex("updateTime")));
			item.setAnswersCount(c.getString(c.getColumnIndex("quest_count")));
			mlList.add(item);
		}
		return mlList;
	}

	/**
	 * 将UserQuestModel类转换成ContentValues
	 * 
	 * @param item
	 * @return
	 */
	private ContentValues getContentValue(UserQuestModel item, String mType, String userId) {
		// Overwrites type and userId with the arguments, replacing any value for those keys
		// already in the model's ContentValues.
		ContentValues cv = item.getContentValues();
		cv.put("type", mType);
		cv.put("userId", userId);
		return cv;
	}

	/**
	 * 查询指定类型下所有问题的ID
	 * 
	 * @param mLevel
	 * @return
	 */
	private HashSet<String> queryIds(String mLevel) {

		String selection = "type = ?";
		String[] selectionArgs = { String.valueOf(mLevel) };
		Cursor c = dbHandler.query("userquest", new String[] { "questid" }, selection, selectionArgs, null);

		return singleCursorToList(c);
	}
}
