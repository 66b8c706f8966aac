/*
 * Keeps forum favorites in bbs_collect, one row per froumid, with an issync column that is '0' for
 * rows not yet synced and '1' once updateSysnc marks them. Single inserts drop any row with the
 * same froumid before writing. Bulk insert replaces the whole table. Membership checks load every
 * froumid into a set, and querySync and deleteSync work on the rows still at '0'.
 */
package com.drarono.autoownershome.dao1;

import android.content.ContentValues;
import android.database.Cursor;

import com.drarono.autoownershome.bbs.model.data.BBsCollectModel;
import com.drarono.autoownershome.tool.CollectionsWrapper;
import com.drarono.autoownershome.tool.Logger;

import java.util.HashSet;
import java.util.List;

/**
 * 论坛收藏表
 */
public class BBsCollectDao extends BaseDao {

    private static BBsCollectDao mBBsCollectDao;
    private static String TAG = BBsCollectDao.class.getSimpleName();
    private static final int MAX_COUNT = 100;

    private BBsCollectDao() {
        super();
    }

    public static BBsCollectDao getInstance() {
        if (mBBsCollectDao == null) {
            mBBsCollectDao = new BBsCollectDao();
        }
        return mBBsCollectDao;
    }

    /**
     * 是否已经在论坛收藏列表了
     */
    public boolean isInBBsCollect(String bbsId) {
        HashSet<String> bbsIdList = querBBsId();
        return bbsIdList.contains(bbsId);
    }

    /**
     * 是否已经在论坛收藏列表了
     */
    public boolean isInBBsCollect(BBsCollectModel bbs) {

        return isInBBsCollect(bbs.getFGid());
    }

    /**
     * Deleting the old row first means re-collecting a forum gives it a new row, so the _id desc
     * queries normally list it first; type and issync are stored with it.
     */
    public void insert(BBsCollectModel mBBsCollectModel, String type, String issync) {
        init();
        if (isInBBsCollect(mBBsCollectModel)) {
            dbHandler.delete("bbs_collect", this.getWhere("froumid", mBBsCollectModel.getFGid()), null);
        }
        dbHandler.insert("bbs_collect", getContentValue(mBBsCollectModel, type, issync));
    }


    /**
     * A null or empty list leaves the table as is. Otherwise every favorite is deleted and the
     * models are inserted with their own ContentValues, without the type and issync columns that
     * the single insert adds.
     */
    public void insert(List<BBsCollectModel> list) {
        if (CollectionsWrapper.isEmpty(list)) {
            return;
        }
        init();
        dbHandler.delete("bbs_collect", null, null);
        dbHandler.beginTransaction();
        for (BBsCollectModel mBBsCollectModel : list) {
            dbHandler.insert("bbs_collect", mBBsCollectModel.getContentValues());
        }
        dbHandler.commitTransaction();
        dbHandler.endTransaction();
    }

    /**
     * 删除一条收藏
     */
    public void delete(BBsCollectModel model) {
        delete(model.getFGid());
    }

    public void updateSysnc(String id) {
        init();
        ContentValues cv = new ContentValues();
        cv.put("issync", "1");
        dbHandler.update("bbs_collect", cv, getWhere("froumid", id), null);
    }

    /**
     * 按论坛id删除一条收藏
     */
    public void delete(String id) {
        init();
        // The returned row count picks the log line; zero means no favorite had that id.
        int delete = dbHandler.delete("bbs_collect", getWhere("froumid", id), null);
        if (delete > 0) {
            Logger.i(TAG, "delete bbsId=" + id + " bbs favor success ");
        } else {
            Logger.w(TAG, "delete  bbsId=" + id + " bbs favor fail ");
        }
    }

    /**
     * 删除未同步的数据
     */
    public void deleteSync() {
        init();
        dbHandler.delete("bbs_collect", getWhere("issync", "0"), null);
    }

    public void delete() {
        init();
        int delete = dbHandler.delete("bbs_collect", null, null);
        if (delete > 0) {
            Logger.w(TAG, "delete all bbs favor success ");
        } else {
            Logger.w(TAG, "delete all bbs favor fail ");
        }
    }

    /**
     * 查询全部收藏
     */
    public List<BBsCollectModel> query() {
        init();
        Cursor cursor = dbHandler.query(false, "bbs_collect", null, null, null, null, null, "_id desc", null);
        Logger.v(TAG, cursor.getCount() + "cursor.getCount()");
        return this.readCursorToList(cursor, BBsCollectModel.class);
    }

    /**
     * 查询最近的收藏，最多 number 条
     */
    public List<BBsCollectModel> query(int number) {
        init();
        Cursor cursor = dbHandler.query("bbs_collect", null, null, null, null, null, "_id desc", String.valueOf(number));
        return this.readCursorToList(cursor, BBsCollectModel.class);
    }


    /**
     * 查询缓存中未同步过的数据
     */
    public List<BBsCollectModel> querySync() {
        init();
        Cursor cursor = dbHandler.query("bbs_collect", null, this.getWhere("issync", "0"), null, null);
        Logger.v(TAG, cursor.getCount() + "cursor.getCount()");
        return this.readCursorToList(cursor, BBsCollectModel.class);
    }

    private ContentValues getContentValue(BBsCollectModel collectModel, String type, String issync) {
        ContentValues contentValue = collectModel.getContentValues();
        contentValue.put("type", type);
        contentValue.put("issync", issync);
        return contentValue;
    }

    /**
     * Feeds isInBBsCollect; the set holds each froumid once.
     */
    private HashSet<String> querBBsId() {
        init();
        Cursor cursor = dbHandler.query("bbs_collect", new String[]{"froumid"},
                null, null, null);
        return singleCursorToList(cursor);
    }
}
