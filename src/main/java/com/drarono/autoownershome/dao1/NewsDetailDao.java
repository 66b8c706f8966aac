/*
 * Stores one detail record per news id in news_detail. insertOrUpdate removes any existing row for
 * the id and then inserts the new one. Reading returns the first matching row mapped to a
 * NewsDetail with five fields set, or null when no row exists.
 */
package com.drarono.autoownershome.dao1;

import android.content.ContentValues;
import android.database.Cursor;

import com.drarono.autoownershome.db.model.NewsDetail;

public class NewsDetailDao extends BaseDao {

	private static NewsDetailDao mNewsDetailDao;

	private NewsDetailDao() {
	}

	public static NewsDetailDao getInstance() {
		if (mNewsDetailDao == null) {
			mNewsDetailDao = new NewsDetailDao();
		}
		return mNewsDetailDao;
	}

	/**
	 * 插入新闻详细
	 * @param newsId
	 * @param newsDetail
	 */
	public void insertOrUpdate(String newsId, NewsDetail newsDetail) {
		// Delete and insert run as two separate transactions, and the order matters: an insert
		// followed by a delete on the same news_id would remove the row just written.
		delete(newsId);
		insert(newsId, newsDetail);
	}

	private void insert(String newsId, NewsDetail newsDetail) {
		init();
		dbHandler.beginTransaction();
		try {
			ContentValues cv = getcContentValues(newsId, newsDetail);
			dbHandler.insert("news_detail", cv);
			// The commit is reached only if the insert returns; the finally ends the transaction
			// in either case.
			dbHandler.commitTransaction();
		} finally {
			dbHandler.endTransaction();
		}
	}

	private void delete(String newsId) {
		init();
		dbHandler.beginTransaction();
		String whereClause = getWhere("news_id", newsId);
		dbHandler.delete("news_detail", whereClause, null);
		dbHandler.commitTransaction();
		dbHandler.endTransaction();
	}

	private ContentValues getcContentValues(String newsId,
			NewsDetail newsDetail) {
		ContentValues cv = newsDetail.getContentValues();
		// The row's news_id comes from the argument and overrides any value the detail's own
		// ContentValues held.
		cv.put("news_id", newsId);
		return cv;
	}

	public NewsDetail queryNewsDetail(String newsId) {
		init();
		dbHandler.beginTransaction();
		String selection = getWhere("news_id", newsId);
		Cursor cursor = dbHandler.query("news_detail", null,
				selection, null, null);
		NewsDetail model = cursorToNewsDetail(cursor);
		cursor.close();
		dbHandler.commitTransaction();
		dbHandler.endTransaction();
		return model;
	}
	
	private NewsDetail cursorToNewsDetail(Cursor cursor) {
		NewsDetail newsDetail = null;
		// Only the first row is read, so any extra rows for the same id are ignored; with no row
		// the method returns null.
		if (cursor.moveToNext()) {
			newsDetail = new NewsDetail();
			newsDetail.setSerialid(cursor.getString(cursor.getColumnIndex("serial_id")));
			newsDetail.setForumId(cursor.getString(cursor.getColumnIndex("forum_id")));
			newsDetail.setCommentcount(cursor.getString(cursor.getColumnIndex("comment_count")));
			newsDetail.setFilepath(cursor.getString(cursor.getColumnIndex("file_path")));
			newsDetail.setTitle(cursor.getString(cursor.getColumnIndex("title")));
		}
		return newsDetail;
	}

}
