/*
 * Keeps the user's collected forums in the bbs_collect table, keyed by the froumid column. An
 * issync flag records whether the server has the change. Rows added from the adapter go in with
 * issync "0" and are set to "1" by updateSysnc once the server confirms; querySync and deleteSync
 * act on the "0" rows. Membership checks load every collected id through querBBsId.
 */
package com.drarono.autoownershome.bbs.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.drarono.autoownershome.bbs.model.data.BBsCollectModel;
import com.drarono.autoownershome.dao1.BaseDao;
import com.drarono.autoownershome.tool.CollectionsWrapper;
import com.drarono.autoownershome.tool.Logger;

import java.util.HashSet;
import java.util.List;

public class BBsCollectDao extends BaseDao {
    private static final int MAX_COUNT = 100;
    private static BBsCollectDao mBBsCollectDao;
    private static String TAG = BBsCollectDao.class.getSimpleName();

    private BBsCollectDao() {
    }

    /**
     * Created lazily on the first call and then shared.
     */
    public static BBsCollectDao getInstance() {
        if (mBBsCollectDao == null) {
            mBBsCollectDao = new BBsCollectDao();
        }
        return mBBsCollectDao;
    }

    /**
     * Reads all collected ids on each call and tests membership in that set.
     */
    public boolean isInBBsCollect(String bbsId) {
        HashSet<String> bbsIds = querBBsId();
        return bbsIds.contains(bbsId);
    }

    /**
     * 是否收藏了这个论坛
     */
    public boolean isInBBsCollect(BBsCollectModel bBsCollectModel) {
        return isInBBsCollect(bBsCollectModel.getFGid());
    }

    public void insert(BBsCollectModel bBsCollectModel, String type, String issync) {
        init();
        // Any existing row for the same forum id is removed first, so collecting again replaces
        // the row instead of adding a duplicate.
        if (isInBBsCollect(bBsCollectModel)) {
            dbHandler.delete("bbs_collect", getWhere("froumid", bBsCollectModel.getFGid()), null);
        }
        // The type and issync passed in overwrite whatever the model's own values hold.
        dbHandler.insert("bbs_collect", getContentValue(bBsCollectModel, type, issync));
    }

    public void insert(List<BBsCollectModel> list) {
        if (!CollectionsWrapper.isEmpty(list)) {
            init();
            // Clears the whole table and refills it from the list, using each model's own type and
            // issync. An empty list leaves the table as it is.
            dbHandler.delete("bbs_collect", null, null);
            dbHandler.beginTransaction();
            for (BBsCollectModel bBsCollectModel : list) {
                dbHandler.insert("bbs_collect", bBsCollectModel.getContentValues());
            }
            dbHandler.commitTransaction();
            dbHandler.endTransaction();
        }
    }

    public void delete(BBsCollectModel collectModel) {
        delete(collectModel.getFGid());
    }

    public void updateSysnc(String bbsId) {
        init();
        ContentValues contentValues = new ContentValues();
        contentValues.put("issync", "1");
        // Only rows with this forum id are flagged as synced; if no row matches, nothing changes.
        dbHandler.update("bbs_collect", contentValues, getWhere("froumid", bbsId), null);
    }

    public void delete(String bbsId) {
        init();
        // The count of removed rows decides only which log line is written.
        int count = dbHandler.delete("bbs_collect", getWhere("froumid", bbsId), null);
        if (count > 0) {
            Logger.i(TAG, "delete bbsId=" + bbsId + " bbs favor success ");
        } else {
            Logger.w(TAG, "delete  bbsId=" + bbsId + " bbs favor fail ");
        }
    }

    /**
     * 删除未同步的
     */
    public void deleteSync() {
        init();
        // Removes the rows the server has not confirmed.
        dbHandler.delete("bbs_collect", getWhere("issync", "0"), null);
    }

    public void delete() {
        init();
        int count = dbHandler.delete("bbs_collect", null, null);
        if (count > 0) {
            Logger.w(TAG, "delete all bbs favor success ");
        } else {
            Logger.w(TAG, "delete all bbs favor fail ");
        }
    }

    public List<BBsCollectModel> query() {
        init();
        Cursor cursor = dbHandler.query(false, "bbs_collect", null, null, null, null, null, null, null);
        Logger.v(TAG, cursor.getCount() + "cursor.getCount()");
        return readCursorToList(cursor, BBsCollectModel.class);
    }

    public List<BBsCollectModel> query(int max) {
        init();
        // Returns at most max rows, newest first by _id.
        Cursor cursor = dbHandler.query("bbs_collect", null, null, null, null, null, "_id desc", String.valueOf(max));
        return readCursorToList(cursor, BBsCollectModel.class);
    }

    public List<BBsCollectModel> querySync() {
        init();
        Cursor cursor = dbHandler.query("bbs_collect", null, getWhere("issync", "0"), null, null);
        Logger.v(TAG, cursor.getCount() + "cursor.getCount()");
        return readCursorToList(cursor, BBsCollectModel.class);
    }

    private ContentValues getContentValue(BBsCollectModel collectModel,
                                          String type, String issync) {
        ContentValues value = collectModel.getContentValues();
        value.put("type", type);
        value.put("issync", issync);
        return value;
    }

    /**
     * 查询所有收藏的论坛id
     */
    private HashSet<String> querBBsId() {
        init();
        Cursor cursor = dbHandler.query("bbs_collect", new String[]{"froumid"}, null, null, null);
        return singleCursorToList(cursor);
    }
}
