/*
 * Stores push messages in push_message through one lazily created shared instance and reads
 * message ids back by type. queryTopicId returns ids stored with message_type "1", and
 * queryQuestionId returns those stored with "0". Each returns a set, so a repeated id appears
 * once.
 */
package com.drarono.autoownershome.dao1;

import android.database.Cursor;

import com.drarono.autoownershome.db.model.PushModel;

import java.util.HashSet;

/**
 * 推送消息
 */
public class PushDao extends BaseDao {

	private static PushDao mPushDao;

	private PushDao() {
		super();
	}

	public static PushDao getInstance() {
		if (mPushDao == null) {
			mPushDao = new PushDao();
		}
		return mPushDao;
	}

	public void insert(PushModel pushModel) {
		init();
		dbHandler.insert("push_message", pushModel.getContentValues());
	}

	public void delete(String messageId, String messageType) {
		init();
		// Both message_id and message_type go into the filter, so the same id is addressed
		// separately for each type.
		Where where = new Where();
		where.append("message_id", messageId);
		where.append("message_type", messageType);

		dbHandler.delete("push_message", where.toString(), null);
	}
	
	public void delete() {
		init();
		dbHandler.delete("push_message", null, null);
	}

	public HashSet<String> queryTopicId() {
		init();
		Cursor cursor = dbHandler.query("push_message", new String[]{"message_id"},
				getWhere("message_type", "1"),
				null, null);
		return singleCursorToList(cursor);
	}
	
	public HashSet<String> queryQuestionId() {
		init();
		Cursor cursor = dbHandler.query("push_message", new String[]{"message_id"},
				getWhere("message_type", "0"),
				null, null);
		return singleCursorToList(cursor);
	}



}
