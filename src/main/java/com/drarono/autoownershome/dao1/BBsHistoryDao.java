/*
 * Records browsed forums in bbs_history, one row per fgid, and caps the table at MAX_COUNT rows.
 * insert removes any earlier row for the same fgid, so a revisit becomes the newest row, then
 * deleteRedundantHistory drops the oldest rows beyond the cap. Readers list history newest-first
 * by _id, optionally limited, and isAlreadyInHistory checks the fgid set from querBBsId.
 */
package com.drarono.autoownershome.dao1;

import android.content.ContentValues;
import android.database.Cursor;

import com.drarono.autoownershome.bbs.model.data.BBsHistoryModel;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * 论坛历史浏览表
 */
public class BBsHistoryDao extends BaseDao {

    private static BBsHistoryDao mBBsHistoryDao;
    private static final int MAX_COUNT = 100;

    private BBsHistoryDao() {
        super();
    }

    public static BBsHistoryDao getInstance() {
        if (mBBsHistoryDao == null) {
            mBBsHistoryDao = new BBsHistoryDao();
        }
        return mBBsHistoryDao;
    }

    /**
     * 判断 该论坛 是否是历史浏览论坛
     */
    public boolean isAlreadyInHistory(String id) {
        HashSet<String> bbsIdList = querBBsId();
        return bbsIdList.contains(id);
    }

    /**
     * 判断 该论坛 是否是历史浏览论坛
     */
    public boolean isAlreadyInHistory(BBsHistoryModel bbs) {

        return isAlreadyInHistory(bbs.getFGid());
    }

    /**
     * 保存到本地 达到一定数量自动删除
     *
     * @param newsModel
     */
    public void insert(BBsHistoryModel newsModel, String type) {
        if (newsModel != null) {
            init();
            if (isAlreadyInHistory(newsModel)) {
                Where where = new Where();
                where.append("fgid", newsModel.getFGid());
                dbHandler.delete("bbs_history", where.toString(), null);
            }
            dbHandler.insert("bbs_history", getContentValue(newsModel, type));
        }
        deleteRedundantHistory(MAX_COUNT);
    }

    /**
     * Trims over every row with no type filter. At 101 rows with maxCount 100 the single lowest
     * _id is deleted; at 100 or fewer the count check deletes nothing. maxCount is an int joined
     * into the raw SQL.
     */
    private void deleteRedundantHistory(final int maxCount) {
        String bbsHistory = "bbs_history";
        String delteSql = "delete from " + bbsHistory
                + " where (select count(_id) from " + bbsHistory + ") > " + maxCount
                + " and _id in (select _id from "
                + bbsHistory + " order by _id"
                + " desc limit " + "(select count(_id) from " + bbsHistory + ") offset " + maxCount + ")";
        init();
        dbHandler.execute(delteSql);
    }

    /**
     * 删除全部历史纪录
     */
    public void delete() {
        init();
        dbHandler.delete("bbs_history", null, null);
    }

    /**
     * 删除一条历史纪录
     *
     * @param id
     */
    public void delete(String id) {
        init();
        dbHandler.delete("bbs_history", getWhere("fgid", id), null);
    }


    /**
     * 获取本地所有历史浏览的论坛
     */
    public ArrayList<BBsHistoryModel> getBBsHistroyList() {
        init();
        Cursor cursor = dbHandler.query("bbs_history", null, null, null, "_id desc");
        return this.readCursorToList(cursor, BBsHistoryModel.class);
    }

    /**
     * At most number rows, newest first. Any exception is printed and the method returns null
     * rather than an empty list.
     */
    public ArrayList<BBsHistoryModel> getBBsHistroyList(int number) {
        try {
            init();
            String orderby = "_id desc";
            Cursor cursor = dbHandler.query("bbs_history", null,
                    null, null, null, null, orderby, String.valueOf(number));
            return this.readCursorToList(cursor, BBsHistoryModel.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    private ContentValues getContentValue(BBsHistoryModel newsModel, String type) {
        ContentValues contentValue = newsModel.getContentValues();
        contentValue.put("type", type);
        return contentValue;
    }

    /**
     * Every stored fgid; isAlreadyInHistory reads it in full on each call.
     */
    public HashSet<String> querBBsId() {
        init();
        Cursor cursor = dbHandler.query("bbs_history", new String[]{"fgid"},
                null, null, null);
        return singleCursorToList(cursor);
    }
}
