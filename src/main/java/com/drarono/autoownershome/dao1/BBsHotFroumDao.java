/*
 * Caches hot forum entries in bbs_hot_forum, grouped by a type column. insert replaces one type's
 * rows inside a transaction, query reads a type back, and isExist looks a topic up by topicid
 * across all types. The data methods catch every exception and print it, so callers get false,
 * null or a silent no-op instead of a thrown error.
 */
package com.drarono.autoownershome.dao1;

import android.content.ContentValues;
import android.database.Cursor;

import com.drarono.autoownershome.bbs.model.data.BBsHotFroumodel;
import com.drarono.autoownershome.tool.CollectionsWrapper;
import com.drarono.autoownershome.tool.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 热门论坛表
 *
 */
public class BBsHotFroumDao extends BaseDao {

    private static BBsHotFroumDao mBBsHotFroumDao;
    private static final String TAG = "BBsHotFroumDao";

    private BBsHotFroumDao() {
        super();
    }

    public static BBsHotFroumDao getInstance() {
        if (mBBsHotFroumDao == null) {
            mBBsHotFroumDao = new BBsHotFroumDao();
        }
        return mBBsHotFroumDao;
    }

    /**
     * A null or empty list returns before the delete and leaves the old rows. Otherwise the type's
     * rows are cleared before the transaction starts and the new ones are written inside it.
     */
    public void insert(String type, List<BBsHotFroumodel> list) {
        try {
            if (CollectionsWrapper.isEmpty(list)) {
                return;
            }
            init();
            Where where = new Where();
            where.append("type", type);
            dbHandler.delete("bbs_hot_forum", where.toString(), null);

            dbHandler.beginTransaction();
            try {
                Logger.v(TAG, list.size() + "  list.size()");
                for (BBsHotFroumodel mBBsHotFroumodel : list) {
                    dbHandler.insert("bbs_hot_forum", getContentValue(type, mBBsHotFroumodel));
                }
                dbHandler.commitTransaction();
            } finally {
                dbHandler.endTransaction();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isExist(BBsHotFroumodel item) {
        if (item == null) {
            return false;
        }
        init();
        Where where = new Where();
        where.append("topicid", item.getTopicID());
        // Declared outside try so the finally block can close it on every path, including the
        // early return true.
        Cursor cursor = null;
        try {
            cursor = dbHandler.query("bbs_hot_forum", null,
                    where.toString(), null, null);
            if (cursor != null) {

                // Any row with this topicid counts, whatever its type.
                if (cursor.getCount() > 0) {
                    return true;
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }

    /**
     * 删除 type 对应的数据
     */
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
     * Returns the type's rows, an empty list when none match, or null if an exception was caught.
     */
    public ArrayList<BBsHotFroumodel> query(String type) {
        try {
            init();
            Where where = new Where();
            where.append("type", type);
            Cursor cursor = dbHandler.query("bbs_hot_forum", null, where.toString(), null, null);
            ArrayList<BBsHotFroumodel> list = this.readCursorToList(cursor, BBsHotFroumodel.class);
            Logger.v(TAG, list.size() + "   query   list.size()");
            return list;


        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    private ContentValues getContentValue(String type, BBsHotFroumodel mBBsHotFroumodel) {
        ContentValues contentValue = mBBsHotFroumodel.getContentValues();
        contentValue.put("type", type);
        return contentValue;
    }
}
