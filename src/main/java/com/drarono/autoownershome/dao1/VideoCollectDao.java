/*
 * Stores collected videos in the video_collect table and answers whether a video id is already
 * collected. One shared instance is created on the first getInstance call. Membership checks load
 * the whole videoId column into a set. Single inserts use that check to replace any existing entry
 * for the same video before adding it.
 */
package com.drarono.autoownershome.dao1;

import android.database.Cursor;

import com.drarono.autoownershome.db.model.VideoCollectModel;
import com.drarono.autoownershome.tool.CollectionsWrapper;
import com.drarono.autoownershome.tool.Logger;

import java.util.HashSet;
import java.util.List;

public class VideoCollectDao extends BaseDao {

	private static VideoCollectDao mVideoCollectDao;
	private static String TAG = VideoCollectDao.class.getSimpleName();

	public static VideoCollectDao getInstance() {
		if (mVideoCollectDao == null) {
			mVideoCollectDao = new VideoCollectDao();
		}
		return mVideoCollectDao;
	}

	private VideoCollectDao() {

	}

	/**
	 * Re-reads every stored id on each call rather than keeping them cached, so the cost grows
	 * with the table.
	 */
	public boolean isInVideoCollect(String bbsID) {
		HashSet<String> ids = querVideoId();
		return ids.contains(bbsID);
	}

	public boolean isInVideoCollect(VideoCollectModel collectModel) {
		return isInVideoCollect(collectModel.getVideoId());
	}

	public boolean insert(VideoCollectModel item) {
		boolean result = false;
		init();

		// Removing the existing row first keeps at most one entry per videoId after this insert.
		if (isInVideoCollect(item)) {
			dbHandler.delete("video_collect", "videoId = ?", new String[] { String.valueOf(item.getVideoId()) });
		}

		long value = dbHandler.insert("video_collect", item.getContentValues());

		// A positive row id from the insert counts as success; any other value returns false.
		if (value > 0) {
			result = true;
		}

		return result;
	}

	/**
	 * Replaces the whole collection. The table is cleared before the transaction opens, then each
	 * item is inserted and committed once. A list that CollectionsWrapper.isEmpty reports empty
	 * leaves the existing rows untouched.
	 */
	public void insert(List<VideoCollectModel> bbsList) {
		if (!CollectionsWrapper.isEmpty(bbsList)) {
			init();
			dbHandler.delete("video_collect", null, null);
			dbHandler.beginTransaction();
			for (VideoCollectModel item : bbsList) {

				dbHandler.insert("video_collect", item.getContentValues());

			}
			dbHandler.commitTransaction();
			dbHandler.endTransaction();
		}
	}

	public boolean delete(VideoCollectModel item) {
		return delete(item.getVideoId());
	}

	public boolean delete(String videoId) {
		boolean result = false;
		init();
		int value = dbHandler.delete("video_collect", "videoId = ?", new String[] { String.valueOf(videoId) });
		if (value > 0) {
			result = true;
		}
		return result;
	}

	/**
	 * Logs the fail message whenever no rows were removed, which includes a table that was already
	 * empty.
	 */
	public void delete() {
		init();
		int value = dbHandler.delete("video_collect", null, null);
		if (value > 0) {
			Logger.w(TAG, "delete all bbs favor " + "success ");
		} else {
			Logger.w(TAG, "delete all bbs favor " + "fail ");
		}

	}

	public List<VideoCollectModel> query() {

		init();
		Cursor cursor = dbHandler.query(false, "video_collect", null, null, null, null, null, null,
				null);

		Logger.v(TAG, cursor.getCount() + "cursor.getCount()");
		return readCursorToList(cursor, VideoCollectModel.class);
	}

	/**
	 * Returns the newest rows first by _id, capped at bbsNum: 5 returns the rows with the five
	 * highest _id values.
	 */
	public List<VideoCollectModel> query(int bbsNum) {
		init();
		Cursor cursor = dbHandler.query("video_collect", null, null, null, null, null, "_id desc",
				String.valueOf(bbsNum));

		return readCursorToList(cursor, VideoCollectModel.class);
	}

	private HashSet<String> querVideoId() {
		init();
		Cursor cursor = dbHandler.query("video_collect", new String[] { "videoId" }, null, null,
				null);
		return singleCursorToList(cursor);
	}

}
