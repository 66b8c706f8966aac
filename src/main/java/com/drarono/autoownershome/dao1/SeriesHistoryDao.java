/*
 * Keeps a browsing history of car series in the series_history table, using a single instance
 * created on first use. insertSeriesHistory first deletes any row with the same seriesid, so
 * repeating a series does not add a second row, then trims the table back to MAX_COUNT rows by
 * _id. getSeriesHistoryList returns the rows ordered by _id descending.
 */
package com.drarono.autoownershome.dao1;

import android.database.Cursor;

import com.drarono.autoownershome.db.model.SeriesHistoryModel;

import java.util.ArrayList;
import java.util.HashSet;

public class SeriesHistoryDao extends BaseDao {
    private static SeriesHistoryDao mSeriesHistoryDao;
    private static final String TAG = SeriesHistoryDao.class.getSimpleName();
    /**
     * Cap on stored history rows, enforced after each insert by deleteRedundantHistory.
     */
    private static final int MAX_COUNT = 100;

    private SeriesHistoryDao() {
    }

    public static SeriesHistoryDao getInstance() {
        if (mSeriesHistoryDao == null) {
            mSeriesHistoryDao = new SeriesHistoryDao();
        }
        return mSeriesHistoryDao;
    }

    /**
     * Loads every stored seriesid into a set and checks membership, so each call reads the whole
     * history column.
     */
    public boolean isAlreadyInHistory(String id) {
        HashSet<String> newsIds = queryIds();
        return newsIds.contains(id);
    }

    public void insertSeriesHistory(SeriesHistoryModel mSeriesHistoryModel) {
        init();
        // Removing the old row first leaves the insert below as the only row for that seriesid.
        if (isAlreadyInHistory(mSeriesHistoryModel)) {
            dbHandler.delete("series_history",
                    getWhere("seriesid", mSeriesHistoryModel.getSerialID()), null);
        }
        dbHandler.insert("series_history", mSeriesHistoryModel.getContentValues());
        deleteRedundantHistory(MAX_COUNT);
    }

    public void delete() {
        init();
        dbHandler.delete("series_history", null, null);
    }

    public void delete(String seriesid) {
        init();
        dbHandler.delete("series_history", getWhere("seriesid", seriesid), null);
    }

    public boolean isAlreadyInHistory(SeriesHistoryModel mSeriesHistoryModel) {
        return isAlreadyInHistory(mSeriesHistoryModel.getSerialID());
    }

    /**
     * Example: with 105 rows the count check holds, the inner select orders _id descending and
     * skips the first 100, leaving the 5 smallest ids, which are deleted. With 100 rows or fewer
     * the first condition is false and nothing is removed.
     */
    private void deleteRedundantHistory(int maxCount) {
        String tableName = "series_history";
        String sql = "delete from " + tableName + " where (select count(_id) from " + tableName + ") > " + maxCount
                + " and _id in (select _id from " + tableName + " order by _id desc limit (select count(_id) from " + tableName + ") offset "
                + maxCount + ")";
        init();
        dbHandler.execute(sql);
    }

    public ArrayList<SeriesHistoryModel> getSeriesHistoryList() {
        init();
        String orderBy = "_id" + " desc";
        Cursor cursor = dbHandler.query("series_history", null, null, null, orderBy);
        return readCursorToList(cursor, SeriesHistoryModel.class);
    }

    private HashSet<String> queryIds() {
        init();
        Cursor cursor = dbHandler.query("series_history",
                new String[]{"seriesid"}, null, null, null);
        return singleCursorToList(cursor);
    }
}
