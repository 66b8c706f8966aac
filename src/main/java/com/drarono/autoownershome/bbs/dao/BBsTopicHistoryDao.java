/*
 * Records viewed topics in bbs_topic_history, keyed by topicid. insert deletes any earlier row
 * with the same topicid, inserts the model's values, and trims the table to the MAX_COUNT rows
 * with the highest _id. query returns all rows newest first. The membership checks read the whole
 * topicid column into a set.
 */
package com.drarono.autoownershome.bbs.dao;

import android.database.Cursor;

import com.drarono.autoownershome.bbs.model.data.BBsTopicHistoryModel;
import com.drarono.autoownershome.dao1.BaseDao;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * bbs  帖子历史table
 */

public class BBsTopicHistoryDao extends BaseDao {

    private static BBsTopicHistoryDao mBsTopicHistoryDao = null;
    /**
     * Cap passed to deleteRedundantHistory after each non-null insert.
     */
    private static final int MAX_COUNT = 100;


    private BBsTopicHistoryDao() {
    }

    public static BBsTopicHistoryDao getInstance() {
        if (mBsTopicHistoryDao == null) {
            mBsTopicHistoryDao = new BBsTopicHistoryDao();
        }
        return mBsTopicHistoryDao;
    }


    /**
     * @Summary insert
     */
    public void insert(BBsTopicHistoryModel bBsTopicHistoryModel) {
        // For a null model, nothing happens, and the trim is skipped as well.
        if (bBsTopicHistoryModel != null) {
            init();
            if (isInBBsTopicHistory(bBsTopicHistoryModel)) {
                dbHandler.delete("bbs_topic_history", getWhere("topicid", bBsTopicHistoryModel.getTopicid()), null);
            }
            dbHandler.insert("bbs_topic_history", bBsTopicHistoryModel.getContentValues());
            deleteRedundantHistory(MAX_COUNT);
        }
    }


    /**
     * 只删记录大于MAX_COUNT条 的 用户访问帖子历史
     */
    private void deleteRedundantHistory(int count) {
        // Deletes the rows beyond the newest count by _id, but only once the total exceeds count.
        // Example: with 102 rows, LIMIT 102 OFFSET 100 removes the two lowest _id values.
        String sql = "delete from" + " " +
                "bbs_topic_history" + " " +
                "where" + " " +
                "(select count(" + "_id" + ") from" + " " + "bbs_topic_history" + ")" + " " +
                ">" + " " +
                count + " " +
                "and" + " " +
                "_id" + " " +
                "in (" + "select" + " " + "_id"
                + " " + "from" + " " + "bbs_topic_history" + " " + "order by"
                + " " + "_id"
                + " " + "desc limit" + " " + "(select count(" + "_id" + ") from" + " " + "bbs_topic_history" + ")"
                + " " + "offset" + " " + count + ")";

        init();
        dbHandler.execute(sql);
    }


    /**
     * delete
     */
    public void delete() {
        init();
        dbHandler.delete("bbs_topic_history", null, null);
    }


    /**
     * delete
     */
    public void delete(String topicid) {
        // Removes every row whose topicid matches.
        init();
        dbHandler.delete("bbs_topic_history", getWhere("topicid", topicid), null);
    }


    /**
     * Returns all rows, highest _id first.
     */
    public ArrayList<BBsTopicHistoryModel> query() {
        init();
        Cursor cursor = dbHandler.query("bbs_topic_history",
                null,
                null,
                null,
                "_id" + " " + "desc");
        return readCursorToList(cursor, BBsTopicHistoryModel.class);
    }


    /**
     * Each call runs a full query of the topicid column.
     */
    public boolean isInBBsTopicHistory(String bbsTopicId) {
        HashSet<String> hashSet = queryBBsTopicId();
        if (hashSet.contains(bbsTopicId)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The model must not be null, because getTopicid is called on it directly.
     */
    public boolean isInBBsTopicHistory(BBsTopicHistoryModel bBsTopicHistoryModel) {
        init();
        return isInBBsTopicHistory(bBsTopicHistoryModel.getTopicid());
    }


    public HashSet<String> queryBBsTopicId() {
        init();
        Cursor mCursor = dbHandler.query("bbs_topic_history",
                new String[]{"topicid"},
                null,
                null,
                null);
        return singleCursorToList(mCursor);
    }
}
