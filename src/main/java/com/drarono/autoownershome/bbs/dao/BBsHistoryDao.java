/*
 * Keeps forum browsing history in bbs_history, keyed by fgid, with a type column supplied by the
 * caller. insert removes any earlier row with the same fgid, inserts the new values, and then
 * trims the table to the MAX_COUNT rows with the highest _id. The list reads return rows by _id
 * descending, optionally capped at a count. Membership checks load the whole fgid column into a
 * set each time.
 */
package com.drarono.autoownershome.bbs.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.drarono.autoownershome.bbs.model.data.BBsHistoryModel;
import com.drarono.autoownershome.dao1.BaseDao;
import com.drarono.autoownershome.dao1.Where;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * bbs 论坛浏览历史
 */

public class BBsHistoryDao extends BaseDao {

    private static BBsHistoryDao mBBsHistoryDao = null;

    /**
     * Cap used by deleteRedundantHistory after every insert call.
     */
    private static final int MAX_COUNT = 100;

    private BBsHistoryDao() {
    }

    public static BBsHistoryDao getInstance() {
        if (mBBsHistoryDao == null) {
            mBBsHistoryDao = new BBsHistoryDao();
        }
        return mBBsHistoryDao;
    }


    /**
     * Each call runs a full query of the fgid column.
     */
    public boolean isAlreadyInHistory(String fgid) {
        HashSet<String> hashSet = querBBsId();
        return hashSet.contains(fgid);
    }

    /**
     * The model must not be null, because getFGid is called on it directly.
     */
    public boolean isAlreadyInHistory(BBsHistoryModel bBsHistoryModel) {
        return isAlreadyInHistory(bBsHistoryModel.getFGid());
    }


    /**
     * A null model skips the delete and the insert, but the trim on the last line still runs.
     */
    public void insert(BBsHistoryModel bBsHistoryModel, String type) {
        if (bBsHistoryModel != null) {
            init();
            // 看是否已经存在
            if (isAlreadyInHistory(bBsHistoryModel)) {
                Where where = new Where();
                where.append("fgid", bBsHistoryModel.getFGid());
                dbHandler.delete("bbs_history", where.toString(), null);
            }
            dbHandler.insert("bbs_history", getContentValue(bBsHistoryModel, type));
        }
        deleteRedundantHistory(MAX_COUNT);
    }

    /**
     * 只删记录大于100条 的 论坛浏览历史
     */
    private void deleteRedundantHistory(int count) {
        // Same trim rule as the other history tables. Example: with 101 rows and count 100, LIMIT
        // 101 OFFSET 100 selects the single lowest _id, which is then deleted.
        String sql = "delete from" + " " +
                "bbs_history" + " " +
                "where" + " " +
                "(select count(" + "_id" + ") from" + " " + "bbs_history" + ")" + " " +
                ">" + " " +
                count + " " +
                "and" + " " +
                "_id" + " " +
                "in (" + "select" + " " + "_id"
                + " " + "from" + " " + "bbs_history" + " " + "order by"
                + " " + "_id"
                + " " + "desc limit" + " " + "(select count(" + "_id" + ") from" + " " + "bbs_history" + ")"
                + " " + "offset" + " " + count + ")";

        init();
        dbHandler.execute(sql);
    }


    /**
     * @Summary delete
     */
    public void delete() {
        init();
        dbHandler.delete("bbs_history", null, null);
    }

    /**
     * Removes every row whose fgid matches.
     */
    public void delete(String fg_id) {
        init();
        dbHandler.delete("bbs_history", getWhere("fgid", fg_id), null);
    }


    /**
     * Returns all rows, highest _id first.
     */
    public ArrayList<BBsHistoryModel> getBBsHistroyList() {
        init();
        Cursor cursor = dbHandler.query("bbs_history",
                null,
                null,
                null,
                "_id" + " " + "desc");
        return readCursorToList(cursor, BBsHistoryModel.class);
    }

    /**
     * The limit is passed as text to the query. If any step throws, the exception is printed and
     * null is returned instead of a list.
     */
    public ArrayList<BBsHistoryModel> getBBsHistroyList(int mumber) {
        ArrayList<BBsHistoryModel> bbsHistoryList = null;
        try {
            init();
            Cursor cursor = dbHandler.query("bbs_history",
                    null,
                    null,
                    null,
                    null,
                    null,
                    "_id" + " " + "desc",
                    String.valueOf(mumber));
            bbsHistoryList = readCursorToList(cursor, BBsHistoryModel.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bbsHistoryList;
    }

    /**
     * @Summary get ContentValue
     */
    private ContentValues getContentValue(BBsHistoryModel bBsHistoryModel, String type) {
        ContentValues mContentValues = bBsHistoryModel.getContentValues();
        mContentValues.put("type", type);
        return mContentValues;
    }

    /**
     * The fgid values come back as a set, so duplicates collapse.
     */
    public HashSet<String> querBBsId() {
        init();
        Cursor mCursor = dbHandler.query("bbs_history",
                new String[]{"fgid"},
                null,
                null,
                null);
        return singleCursorToList(mCursor);
    }
}
