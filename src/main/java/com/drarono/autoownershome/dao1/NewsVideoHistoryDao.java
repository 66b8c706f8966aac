/*
 * Keeps a capped history of viewed news videos in the news_video_history table, using one shared
 * instance created on the first getInstance call. insert removes any earlier row with the same
 * videoId, adds the new row, and then trims the table to the 100 rows with the highest _id. query
 * returns rows ordered by _id descending. The membership checks load the full set of stored
 * videoIds on each call.
 */
package com.drarono.autoownershome.dao1;

import android.database.Cursor;

import com.drarono.autoownershome.db.model.NewsVideoHistoryModel;

import java.util.ArrayList;
import java.util.HashSet;

public class NewsVideoHistoryDao extends BaseDao {

	private static NewsVideoHistoryDao mNewsVideoHistoryDao;
	private static final int MAX_COUNT = 100;

	private NewsVideoHistoryDao() {
		super();
	}

	public static NewsVideoHistoryDao getInstance() {
		if (mNewsVideoHistoryDao == null) {
			mNewsVideoHistoryDao = new NewsVideoHistoryDao();
		}
		return mNewsVideoHistoryDao;
	}

	public void insert(NewsVideoHistoryModel userModel) {
		if (userModel != null) {
			init();
			// Deleting the old row first means a video inserted twice is stored once, not twice.
			if (isInBBsTopicHistory(userModel)) {
				dbHandler.delete("news_video_history", getWhere("videoId", userModel.getVideoId()), null);
			}

			dbHandler.insert("news_video_history", userModel.getContentValues());

			deleteRedundantHistory(MAX_COUNT);

		}
	}

	private void deleteRedundantHistory(int maxCount) {
		String tableName = "news_video_history";
		// Keeps the maxCount rows with the highest _id and deletes the rest. With 103 rows and
		// maxCount 100, the count check passes, the subquery orders ids descending, skips 100 and
		// returns the 3 lowest, and those 3 are deleted. At 100 rows or fewer the count check
		// fails and nothing is removed.
		String sql = "delete from " + tableName + " where (select count(_id) from " + tableName + ") > " + maxCount + " and "
				+ "_id in (select _id from " + tableName + " order by _id desc limit (select count(_id) from " + tableName + ") offset " + maxCount + ")";

		init();
		dbHandler.execute(sql);
	}

	public void delete() {
		init();
		dbHandler.delete("news_video_history", null, null);
	}

	public void delete(String videoId) {
		init();
		dbHandler.delete("news_video_history", getWhere("videoId", videoId), null);
	}

	public ArrayList<NewsVideoHistoryModel> query() {
		init();
		Cursor cursor = dbHandler.query("news_video_history", null, null, null, "_id desc");
		return readCursorToList(cursor, NewsVideoHistoryModel.class);
	}

	public boolean isInNewsVideoHistory(String bbsTopicId) {
		HashSet<String> queryVideoId = queryVideoId();
		if (queryVideoId.contains(bbsTopicId)) {
			return true;
		} else {
			return false;
		}
	}

	public boolean isInBBsTopicHistory(NewsVideoHistoryModel userModel) {
		init();

		String videoId = userModel.getVideoId();
		if (isInNewsVideoHistory(videoId)) {
			return true;
		} else {
			return false;
		}
	}

	public HashSet<String> queryVideoId() {
		init();
		Cursor cursor = dbHandler.query("news_video_history", new String[]{"videoId"}, null, null, null);
		return singleCursorToList(cursor);
	}

}
