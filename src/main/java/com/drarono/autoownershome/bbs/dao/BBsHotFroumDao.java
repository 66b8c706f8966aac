/*
 * Caches hot-forum lists per type in bbs_hot_forum. insert replaces every row of one type: it
 * deletes them and then inserts the new list inside a transaction. A null or empty list leaves the
 * old rows in place. isExist matches on topicid across all types, while query and delete work on a
 * single type. Exceptions are caught and printed rather than passed to the caller.
 */
package com.drarono.autoownershome.bbs.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.drarono.autoownershome.bbs.model.data.BBsHotFroumodel;
import com.drarono.autoownershome.dao1.BaseDao;
import com.drarono.autoownershome.dao1.Where;
import com.drarono.autoownershome.tool.CollectionsWrapper;
import com.drarono.autoownershome.tool.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 热门论坛Table
 */

public class BBsHotFroumDao extends BaseDao {

    private static final String TAG = "BBsHotFroumDao";

    private static BBsHotFroumDao mBBsHotFroumDao = null;

    private BBsHotFroumDao() {
    }

    public static BBsHotFroumDao getInstance() {
        if (mBBsHotFroumDao == null) {
            mBBsHotFroumDao = new BBsHotFroumDao();
        }
        return mBBsHotFroumDao;
    }


    /**
     * @Summary insert
     */
    public void insert(String type, List<BBsHotFroumodel> bBsHotFroumodel) {
        // Nothing is deleted when the list is null or empty.
        try {
            if (!CollectionsWrapper.isEmpty(bBsHotFroumodel)) {
                init();
                Where where = new Where();
                where.append("type", type);
                // This delete runs before beginTransaction, outside the transaction that covers
                // the inserts.
                dbHandler.delete("bbs_hot_forum", where.toString(), null);
                dbHandler.beginTransaction();
                Logger.v(TAG, bBsHotFroumodel.size() + "  list.size()");
                for (BBsHotFroumodel forumodel : bBsHotFroumodel) {
                    dbHandler.insert("bbs_hot_forum", getContentValue(type, forumodel));
                }
                dbHandler.commitTransaction();
                dbHandler.endTransaction();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 判断是否已经存在
     *
     * @param bBsHotFroumodel
     * @return
     */
    public boolean isExist(BBsHotFroumodel bBsHotFroumodel) {
        // Returns false for a null model, for no matching rows, or when the query throws. The
        // cursor is closed in finally in every case.
        boolean result = false;
        if (bBsHotFroumodel == null) {
            return result;
        }
        init();
        Where where = new Where();
        where.append("topicid", bBsHotFroumodel.getTopicID());
        Cursor cursor = null;
        try {
            cursor = dbHandler.query("bbs_hot_forum",
                    null, where.toString(), null, null);
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    result = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    public void delete(String type) {
        try {
            init();
            Where where = new Where();
            where.append("type", type);
            dbHandler.delete("bbs_hot_forum", where.toString(), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the rows for one type. It returns null if any step throws, including the size log
     * line.
     */
    public ArrayList<BBsHotFroumodel> query(String type) {
        ArrayList<BBsHotFroumodel> list = null;
        try {
            init();
            Where where = new Where();
            where.append("type", type);
            Cursor cursor = dbHandler.query("bbs_hot_forum", null, where.toString(), null, null);
            list = readCursorToList(cursor, BBsHotFroumodel.class);
            Logger.v(TAG, list.size() + "   query   list.size()");
        } catch (Exception e) {
            e.printStackTrace();
            list = null;
        }
        return list;
    }


    /**
     * @Summary get ContentValue
     */
    private ContentValues getContentValue(String type, BBsHotFroumodel bBsHotFroumodel) {
        // Stamps the type onto each row so that insert, query and delete can select by it.
        ContentValues mContentValues = bBsHotFroumodel.getContentValues();
        mContentValues.put("type", type);
        return mContentValues;
    }
}
