/*
 * Stores the user's collected car series in the "series_collect" table with an issync flag,
 * through one lazily created shared instance. Each write takes the issync value from the caller.
 * updateSync sets issync to "1" and queySync reads the rows still marked "0", so a sync step can
 * find pending rows and mark them done. Membership checks load every seriesid into a set and test
 * it. The list insert replaces the whole table, while the single insert replaces only the row with
 * the same seriesid.
 */
package com.drarono.autoownershome.dao1;

import android.content.ContentValues;
import android.database.Cursor;

import com.drarono.autoownershome.db.model.SeriesCollectModel;
import com.drarono.autoownershome.tool.CollectionsWrapper;
import com.drarono.autoownershome.tool.Logger;

import java.util.HashSet;
import java.util.List;

public class SeriesCollectDao extends BaseDao {

    private static SeriesCollectDao mCollectDao;
    private static String TAG = "SeriesCollectDao";

    public static SeriesCollectDao getInstance() {
        if (mCollectDao == null) {
            mCollectDao = new SeriesCollectDao();
        }
        return mCollectDao;
    }

    private SeriesCollectDao() {
    }

    /**
     * 添加车款到收藏表
     *
     * @param list
     */
    public void insert(List<SeriesCollectModel> list, String issync) {
        // An empty list leaves the table untouched. A non-empty list first deletes all rows, so
        // the list becomes the whole collection.
        if (!CollectionsWrapper.isEmpty(list)) {
            init();
            // This delete runs before beginTransaction, so it is not part of the transaction that
            // wraps the inserts.
            dbHandler.delete("series_collect", null, null);
            dbHandler.beginTransaction();
            for (SeriesCollectModel model : list) {
                dbHandler.insert("series_collect", getContentValue(model, issync));
            }
            dbHandler.commitTransaction();
            dbHandler.endTransaction();
        }
    }

    /**
     * add the series model to the collect table, replacing an existing entry
     *
     * @param modle
     */
    public void insert(SeriesCollectModel modle, String issync) {

        // This overload never calls init() itself. It relies on isInSeriesCollect reaching
        // queryId, which calls init() before dbHandler is used here.
        if (modle != null) {
            if (isInSeriesCollect(modle)) {
                // Deleting the old row before inserting keeps one row per seriesid. The new row
                // carries the issync value passed in.
                String where = getWhere("seriesid", modle.getSerialID());
                dbHandler.delete("series_collect", where, null);
            }
            dbHandler.insert("series_collect", getContentValue(modle, issync));
        }
    }

    /**
     * is the seriesmodel in the collectionmodel
     *
     * @param seriesId
     */
    public boolean isInSeriesCollect(String seriesId) {
        // Every call loads all stored seriesid values into a new set, so the cost grows with the
        // table size.
        HashSet<String> ids = queryId();
        if (ids.contains(seriesId)) {
            return true;
        }
        return false;
    }

    /**
     * is the seriesmodel in the collectionmodel
     *
     * @param modle
     */
    public boolean isInSeriesCollect(SeriesCollectModel modle) {
        // Tests membership by the model's serial id; a null model throws NullPointerException.
        return isInSeriesCollect(modle.getSerialID());
    }

    private ContentValues getContentValue(SeriesCollectModel modle, String isSync) {

        // Adds issync on top of the model's own values. The put changes the ContentValues object
        // that the model returned.
        ContentValues cv = modle.getContentValues();
        cv.put("issync", isSync);
        return cv;
    }

    /**
     * delete all the collect series
     */
    public void delete() {
        init();
        dbHandler.delete("series_collect", null, null);
    }

    /***
     * delete the specific series from collect
     * @param serisId
     */
    public void delete(String serisId) {
        init();
        // getWhere builds the condition from the column name and value, with no bind arguments.
        String where = getWhere("seriesid", serisId);
        dbHandler.delete("series_collect", where, null);
    }

    /**
     * 删除seriesid为"0"的收藏
     */
    public void deleteSync() {
        init();
        // Removes the rows whose seriesid is the text "0"; a count of zero is logged at error
        // level.
        String where = getWhere("seriesid", "0");
        long count = dbHandler.delete("series_collect", where, null);
        if (count > 0) {
            Logger.i(TAG, " delete  car type sync success ");
        } else {
            Logger.e(TAG, " delete  car type sync fail ");
        }
    }

    /**
     * 更新为同步操作成功
     */
    public void updateSync(String seriesId) {
        init();
        ContentValues values = new ContentValues();
        // Marks rows with this seriesid as synced by setting issync to "1". The updated-row count
        // is not checked.
        values.put("issync", "1");
        String where = getWhere("seriesid", seriesId);

        dbHandler.update("series_collect", values, where, null);
    }

    /**
     * 查询标记为未同步的收藏
     */
    public List<SeriesCollectModel> queySync() {
        init();
        String where = getWhere("issync", "0");
        // Returns only the rows still flagged "0", the value that updateSync changes to "1".
        Cursor cursor = dbHandler.query("series_collect", null, where, null, null);
        return readCursorToList(cursor, SeriesCollectModel.class);
    }

    public List<SeriesCollectModel> quey() {
        init();
        // No ordering is given, so rows come back in whatever order the database returns them.
        Cursor cursor = dbHandler.query(false, "series_collect", null, null, null, null, null, null, null);
        return readCursorToList(cursor, SeriesCollectModel.class);
    }

    public List<SeriesCollectModel> queyPage() {
        init();
        // Same full read as quey, but sorted by _id ascending.
        Cursor cursor = dbHandler.query(false, "series_collect", null, null, null, null, null, "_id ASC", null);
        return readCursorToList(cursor, SeriesCollectModel.class);
    }

    /**
     * 获得收藏车款id列表
     */
    private HashSet<String> queryId() {
        init();
        // Only the seriesid column is read. Because the result is a HashSet, repeated ids collapse
        // into one entry.
        Cursor cursor = dbHandler.query("series_collect",
                new String[]{"seriesid"}, null, null, null);
        return singleCursorToList(cursor);
    }


}
