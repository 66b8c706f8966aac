/*
 * Keeps a capped history of car summary records in the brandtype_history table and returns it
 * newest first. insert removes any row with the same car id, adds the new row, then trims the
 * table to the newest MAX_COUNT rows by _id. queryCarsummaryList reads the rows back in descending
 * _id order. isInHistory and queryCarSummaryId check membership by loading every stored Car_ID
 * into a set.
 */
package com.drarono.autoownershome.dao1;

import android.database.Cursor;

import com.drarono.autoownershome.db.model.CarsummaryHistoryModel;

import java.util.ArrayList;
import java.util.HashSet;

public class CarsummaryHistoryDao extends BaseDao
{

    private static CarsummaryHistoryDao mCarsummaryHistoryDao;
    private CarsummaryHistoryDao()
    {
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static CarsummaryHistoryDao getInstance()
    {
        if (mCarsummaryHistoryDao == null)
        {
            mCarsummaryHistoryDao = new CarsummaryHistoryDao();
        }
        return mCarsummaryHistoryDao;
    }
    /**
     * 最多保存条数
     */
    private static final int MAX_COUNT = 100;

    public void insert(CarsummaryHistoryModel modle)
    {
        // 进行历史记录删除操作
        if (modle != null)
        {
            init();
            // Deleting the existing row first means a car is stored at most once. A repeated car
            // is re-added as a new row, so it takes the newest position in the _id ordering
            // instead of keeping its old one.
            if (isInHistory(modle))
            {
                delete(modle.getmCarID());
            }
            dbHandler.insert("brandtype_history", modle.getContentValues());
            // Runs after every insert, so the table holds no more than MAX_COUNT rows once insert
            // returns.
            deleteRedundantHistory(MAX_COUNT);
        }
    }

    // 只保留最新的 maxCount 条记录
    private void deleteRedundantHistory(int maxCount) 
    {
        String tableName = "brandtype_history";
        // The subquery lists every _id after the first maxCount in descending order, which are the
        // oldest rows. Example: with 105 rows and maxCount 100, limit 105 offset 100 yields the
        // five smallest _ids, and those rows are deleted. With 100 or fewer rows the count test is
        // false and nothing is removed.
        String sql = "delete from " + tableName + " where (select count(_id) from "
                + tableName + ") > " + maxCount + " and _id in (" +
                "select _id from " + tableName +
                " order by _id desc limit (select count(_id) from " + tableName + ") offset "
                + maxCount + ")";
        init();
        dbHandler.execute(sql);
    }

    public void delete()
    {
        init();
        dbHandler.delete("brandtype_history", null, null);
    }
    public void delete(String seriesid)
    {
        init();
        dbHandler.delete("brandtype_history",
                getWhere("Car_ID", seriesid),
                null);
    }

    public ArrayList<CarsummaryHistoryModel> queryCarsummaryList()
    {
        init();
        Cursor cursor = dbHandler.query("brandtype_history", null, null, null,
                "_id desc");
        return readCursorToList(cursor, CarsummaryHistoryModel.class);
    }

    public boolean isInHistory(String seriesId)
    {
        HashSet<String> idList = queryCarSummaryId();
        // Each call re-reads the whole Car_ID column rather than querying for the single id.
        return idList.contains(seriesId);
    }

    public boolean isInHistory(CarsummaryHistoryModel modle)
    {
        init();
        return isInHistory(modle.getmCarID());
    }

    public HashSet<String> queryCarSummaryId()
    {
        init();
        Cursor cursor = dbHandler.query("brandtype_history",
                new String[] { "Car_ID" }, null, null, null);
        return singleCursorToList(cursor);
    }

}
