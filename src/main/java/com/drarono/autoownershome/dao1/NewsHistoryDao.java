/*
 * Keeps a browsing history in news_history, capped at MAX_COUNT rows. insertNewsHistory drops any
 * earlier row for the same newsid, inserts the news as a new row, and then trims the table to the
 * rows with the largest _id values. getNewsHistroyList lists rows by _id, largest first. None of
 * these methods catch exceptions.
 */
package com.drarono.autoownershome.dao1;

import android.database.Cursor;

import com.drarono.autoownershome.db.model.News;
import com.drarono.autoownershome.tool.Logger;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * 新闻浏览历史
 */
public class NewsHistoryDao extends BaseDao {
	private static NewsHistoryDao mHistoryDao;

	private static final String TAG = NewsHistoryDao.class.getSimpleName();

	/** 保留最新的MAX_COUNT条 */
	private static final int MAX_COUNT = 100;

	private NewsHistoryDao() {
	}

	public static NewsHistoryDao getInstance() {
		if (mHistoryDao == null) {
			mHistoryDao = new NewsHistoryDao();
		}
		return mHistoryDao;
	}
	
	public boolean isAlreadyInHistory(String id) {
		// Loads every stored newsid into a set and tests membership, so each check reads the whole
		// id column.
		HashSet<String> newsIds = queryNewsIds();
		return newsIds.contains(id);
	}
	public boolean isAlreadyInHistory(News news) {
		return isAlreadyInHistory(news.getNewsid());
	}

	/**
	 * 插入浏览历史，已存在的先删除
	 * @param news
	 */
    public void insertNewsHistory(News news)
    {
        init();
        
        // Deleting the earlier entry first keeps one row per newsid; the insert below then gives
        // the news a fresh _id.
        if (isAlreadyInHistory(news)) {
			dbHandler.delete("news_history", getWhere("newsid", news.getNewsid()), null);
		}
        
        long rowId = dbHandler.insert("news_history", news.getContentValues());
        Logger.d(TAG, "news \"" + news.getFacetitle()+"\" is inserted, rowId = "+rowId);
        
        // The trim runs after the insert so the new row is counted.
        deleteRedundantHistory(MAX_COUNT);
    }
    

	private void deleteRedundantHistory(int maxCount) {

		// Worked example: with 103 rows and maxCount 100, the inner select orders _id descending,
		// skips the first 100 and returns the 3 smallest _id values, which are deleted. With 100
		// rows or fewer the count test is false and nothing is removed.
		String tableName = "news_history";
		String keyColumn = "_id";
		String keyColumnConstraint = keyColumn;

		// 只保留_id最大的maxCount条记录
		String sql = "delete from " + tableName + " where (select count("
				+ keyColumn + ") from " + tableName + ") > " + maxCount
				+ " and " + keyColumnConstraint + " in (select "
				+ keyColumnConstraint + " from " + tableName + " order by "
				+ keyColumn + " desc limit (select count(" + keyColumn
				+ ") from " + tableName + ") offset " + maxCount + ")";
		init();
		dbHandler.execute(sql);
	}

	public void delete() {
		init();
		// A null where clause empties the whole table.
		dbHandler.delete("news_history", null, null);
	}
	
	public void delete(String newId) {
      init();
      dbHandler.delete("news_history", getWhere("newsid", newId), null);
	}

	private HashSet<String> queryNewsIds() {
		init();
		Cursor cursor = dbHandler.query("news_history",
				new String[] { "newsid" }, null, null, null);
		return singleCursorToList(cursor);
	}

	public ArrayList<News> getNewsHistroyList() {

		init();
		Cursor cursor = dbHandler.query("news_history",
				null, null, null, "_id desc");
		return readCursorToList(cursor, News.class);
	}

}
