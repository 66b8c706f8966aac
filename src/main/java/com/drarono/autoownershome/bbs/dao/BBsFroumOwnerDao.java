/*
 * Stores forum-section visit records in the bbs_forum_owner table and tags each row with a type
 * string supplied by the caller. Both insert methods first read every stored tid into a set. When
 * the model's tid is in that set, they delete the rows with that tid before inserting. As a
 * result, the tid is left with only the freshly written row. The list insert runs in one
 * transaction, and when the type is "6" it trims the table to the MAX_COUNT_FROUM rows with the
 * highest _id. Every method calls BaseDao's init() before using dbHandler.
 */
package com.drarono.autoownershome.bbs.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.drarono.autoownershome.bbs.model.data.BBsForumOwnerModel;
import com.drarono.autoownershome.dao1.BaseDao;
import com.drarono.autoownershome.tool.CollectionsWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * 论坛版块访问历史
 */

public class BBsFroumOwnerDao extends BaseDao {

    private static final String TAG = "BBsFroumOwnerDao";

    /**
     * Created on the first getInstance call and returned on every later call.
     */
    private static BBsFroumOwnerDao mBBsFroumOwnerDao = null;
    /**
     * Row cap passed to deleteRedundantHistory, which only the list insert calls, and only when
     * the type is "6".
     */
    private static final int MAX_COUNT_FROUM = 100;

    private BBsFroumOwnerDao() {
    }

    public static BBsFroumOwnerDao getInstance() {
        if (mBBsFroumOwnerDao == null) {
            mBBsFroumOwnerDao = new BBsFroumOwnerDao();
        }
        return mBBsFroumOwnerDao;
    }


    /**
     * The single-model insert opens no transaction and never trims the table. A null model does
     * nothing.
     */
    public void insert(BBsForumOwnerModel bBsForumOwnerModel, String type) {
        if (bBsForumOwnerModel != null) {
            init();
            // Reads the whole tid column on each call just to test one tid.
            HashSet<String> bbsForumTidSet = getQueryBBsFroumId();
            // 看是否已经存在
            if (bbsForumTidSet.contains(bBsForumOwnerModel.getTid())) {
                dbHandler.delete("bbs_forum_owner", getWhere("tid", bBsForumOwnerModel.getTid()), null);
            }
            dbHandler.insert("bbs_forum_owner", getContentValue(type, bBsForumOwnerModel));
        }
    }


    /**
     * A null or empty list does nothing, so no transaction is opened.
     */
    public void insert(List<BBsForumOwnerModel> bBsForumList, String type) {
        if (!CollectionsWrapper.isEmpty(bBsForumList)) {
            init();
            dbHandler.beginTransaction();
            // 查询以前的论坛
            HashSet<String> bbsForumTidSet = getQueryBBsFroumId();

            for (BBsForumOwnerModel bBsForumOwnerModel : bBsForumList) {
                //看是否已经存在
                if (bbsForumTidSet.contains(bBsForumOwnerModel.getTid())) {
                    dbHandler.delete("bbs_forum_owner", getWhere("tid", bBsForumOwnerModel.getTid()), null);
                }
                dbHandler.insert("bbs_forum_owner", getContentValue(type, bBsForumOwnerModel));
                // The trim runs after each insert rather than once at the end. TextUtils.equals
                // also accepts a null type and returns false, so that type is never trimmed.
                if (TextUtils.equals(type, "6")) {
                    deleteRedundantHistory(MAX_COUNT_FROUM);
                }
            }
            // Commit marks the transaction opened above as successful, and endTransaction then
            // closes it.
            dbHandler.commitTransaction();
            dbHandler.endTransaction();
        }
    }

    /**
     * @Summary get ContentValue
     */
    private ContentValues getContentValue(String type, BBsForumOwnerModel bBsForumOwnerModel) {
        // The type column is added to the model's own values, so every stored row carries the type
        // it was inserted with.
        ContentValues mContentValues = bBsForumOwnerModel.getContentValue();
        mContentValues.put("type", type);
        return mContentValues;
    }

    /**
     * 论坛只删记录大于MAX_COUNT_FROUM条
     */
    private void deleteRedundantHistory(int count) {
        // Deletes only while the row count exceeds count. The inner select orders _id descending,
        // uses the row count as LIMIT and skips the first count rows. Example: with 103 rows and
        // count 100, it is LIMIT 103 OFFSET 100, so the three lowest _id values are deleted. With
        // 100 rows or fewer, nothing is removed.
        String sql = "delete from" + " " +
                "bbs_forum_owner" + " " +
                "where" + " " +
                "(select count(" + "_id" + ") from" + " " + "bbs_forum_owner" + ")" + " " +
                ">" + " " +
                count + " " +
                "and" + " " +
                "_id" + " " +
                "in (" + "select" + " " + "_id"
                + " " + "from" + " " + "bbs_forum_owner" + " " + "order by"
                + " " + "_id"
                + " " + "desc limit" + " " + "(select count(" + "_id" + ") from" + " " + "bbs_forum_owner" + ")"
                + " " + "offset" + " " + count + ")";

        init();
        dbHandler.execute(sql);
    }

    /**
     * @Summary delete
     */
    public void delete() {
        init();
        // A null where clause removes every row.
        dbHandler.delete("bbs_forum_owner", null, null);
    }

    /**
     * @Summary query tid and lastpost
     */
    public ArrayList<HashMap<String, String>> queryBBsFroumId() {
        init();
        Cursor mCursor = dbHandler.query("bbs_forum_owner",
                new String[]{"tid", "lastpost"},
                null,
                null,
                null);
        // Column order tid, lastpost must match the indexes read in singleCursorToMapList.
        return singleCursorToMapList(mCursor);
    }


    /**
     * Maps column 0 to "bbsownerid" and column 1 to "bbslasttime" for each row, then closes the
     * cursor. An empty table yields an empty list.
     */
    private ArrayList<HashMap<String, String>> singleCursorToMapList(Cursor cursor) {
        ArrayList<HashMap<String, String>> modelList = new ArrayList<HashMap<String, String>>();
        while (cursor.moveToNext()) {
            HashMap<String, String> id_Map = new HashMap<String, String>();
            //bbsid
            id_Map.put("bbsownerid", cursor.getString(0));
            //bbstime
            id_Map.put("bbslasttime", cursor.getString(1));
            modelList.add(id_Map);
        }
        cursor.close();
        return modelList;
    }

    /**
     * Returns the tid values as a set, so repeated tids collapse into one entry.
     */
    public HashSet<String> getQueryBBsFroumId() {
        init();
        Cursor mCursor = dbHandler.query("bbs_forum_owner",
                new String[]{"tid"},
                null,
                null,
                null);
        return singleCursorToList(mCursor);
    }


    /**
     * Selects all columns for the given tid and returns the first mapped model, or null when no
     * row matches.
     */
    public BBsForumOwnerModel getBBsForumOwner(String tid) {
        init();
        Cursor mCursor = dbHandler.query("bbs_forum_owner",
                null,
                getWhere("tid", tid),
                null,
                null,
                null,
                null);
        ArrayList<BBsForumOwnerModel> bbsFroumList = readCursorToList(mCursor, BBsForumOwnerModel.class);
        if (bbsFroumList.size() > 0) {
            return bbsFroumList.get(0);
        }
        return null;
    }

}
