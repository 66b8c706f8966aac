/*
 * Stores collected topics in bbs_forum_collect with an issync flag string, and looks up or removes
 * rows by tid. The list insert replaces the whole table in one transaction: it deletes every row,
 * then inserts each model through the single-model insert. querySync and deleteSync act on rows
 * whose issync is "0", and updateSync sets one tid's flag to "1". Reads return either all rows
 * unsorted or rows by _id descending.
 */
package com.drarono.autoownershome.bbs.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.drarono.autoownershome.bbs.model.data.BBsTopicCollectModel;
import com.drarono.autoownershome.dao1.BaseDao;
import com.drarono.autoownershome.tool.CollectionsWrapper;
import com.drarono.autoownershome.tool.Logger;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * bbs 帖子收藏table
 */

public class BBsTopicCollectDao extends BaseDao {

    private static BBsTopicCollectDao mBBsTopicCollectDao = null;
    private static final String TAG = BBsTopicCollectDao.class.getSimpleName();


    private BBsTopicCollectDao() {
    }

    public static BBsTopicCollectDao getInstance() {
        if (mBBsTopicCollectDao == null) {
            mBBsTopicCollectDao = new BBsTopicCollectDao();
        }
        return mBBsTopicCollectDao;
    }


    /**
     * The full delete and every insert run inside the same transaction on dbHandler. A null or
     * empty list leaves the stored rows untouched.
     */
    public void insert(List<BBsTopicCollectModel> bBsTopicCollectModels, String isSysn) {
        if (!CollectionsWrapper.isEmpty(bBsTopicCollectModels)) {
            init();
            dbHandler.beginTransaction();
            delete();
            for (BBsTopicCollectModel bBsTopicCollectModel : bBsTopicCollectModels) {
                insert(bBsTopicCollectModel, isSysn);
            }
            dbHandler.commitTransaction();
            dbHandler.endTransaction();
        }
    }

    /**
     * @Summary insert
     */
    public void insert(BBsTopicCollectModel bBsTopicCollectModel, String isSysn) {
        if (bBsTopicCollectModel != null) {
            init();
            // A result above zero is logged as success and anything else as failure. A failure is
            // only logged, and the method returns normally.
            long mdown = dbHandler.insert("bbs_forum_collect", getContentValue(bBsTopicCollectModel, isSysn));
            if (mdown > 0) {
                Logger.w(TAG, " insert  帖子收藏成功");
            } else {
                Logger.e(TAG, " insert  帖子收藏失败");
            }
        }
    }


    /**
     * @Summary get ContentValue
     */
    private ContentValues getContentValue(BBsTopicCollectModel bBsTopicCollectModel, String isSysn) {
        ContentValues mContentValues = bBsTopicCollectModel.getContentValues();
        // The caller's isSysn value becomes the issync column that querySync, deleteSync and
        // updateSync filter on.
        mContentValues.put("issync", isSysn);
        return mContentValues;
    }


    public ArrayList<BBsTopicCollectModel> query() {
        init();
        // No selection and no order, so every row comes back in the database's default order.
        Cursor cursor = dbHandler.query(false, "bbs_forum_collect", null, null, null, null, null, null, null);
        return readCursorToList(cursor, BBsTopicCollectModel.class);
    }

    /**
     * 查询未同步的帖子
     */
    public ArrayList<BBsTopicCollectModel> querySync() {
        init();
        Cursor cursor = dbHandler.query("bbs_forum_collect",
                null,
                getWhere("issync", "0"),
                null,
                null);
        return readCursorToList(cursor, BBsTopicCollectModel.class);
    }

    /**
     * 删除未同步的帖子
     */
    public void deleteSync() {
        init();
        dbHandler.delete("bbs_forum_collect", getWhere("issync", "0"), null);
    }

    /**
     * 根据id删除
     */
    public void delete(String topicid) {
        init();
        dbHandler.delete("bbs_forum_collect", getWhere("tid", topicid), null);
    }

    /**
     * Marks the tid's rows as synced by setting issync to "1". If no row matches the tid, nothing
     * changes.
     */
    public void updateSync(String topicId) {
        init();
        ContentValues mContentValues = new ContentValues();
        mContentValues.put("issync", "1");
        dbHandler.update("bbs_forum_collect", mContentValues, getWhere("tid", topicId), null);
    }


    /**
     * Loads the full tid column into a set on each call.
     */
    public boolean isInTopicCollect(String topicId) {
        HashSet<String> hashSet = queryId();
        if (hashSet.contains(topicId)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The model must not be null, because getTid is called on it directly.
     */
    public boolean isInTopicCollect(BBsTopicCollectModel bBsTopicCollectModel) {
        return isInTopicCollect(bBsTopicCollectModel.getTid());
    }

    public void delete() {
        init();
        dbHandler.delete("bbs_forum_collect", null, null);
    }

    public List<BBsTopicCollectModel> queyPage() {
        init();
        // Returns every row, highest _id first, with no LIMIT.
        Cursor cursor = dbHandler.query(false, "bbs_forum_collect", null, null, null, null, null, "_id" + " " + "DESC", null);
        return readCursorToList(cursor, BBsTopicCollectModel.class);
    }

    /**
     * The tid values come back as a set, so repeated tids collapse.
     */
    public HashSet<String> queryId() {
        init();
        Cursor mCursor = dbHandler.query("bbs_forum_collect",
                new String[]{"tid"},
                null,
                null,
                null);
        return singleCursorToList(mCursor);
    }
}
