/*
 * Reads and writes the Serial table of car series through the dbHandler inherited from BaseDao,
 * using a single instance created on first use. Rows are written in bulk per masterID by insert,
 * or one at a time by the insertOrUpdate overloads, which check SerialID with exist and then
 * update or insert. Readers return a brand's series ordered by pv, single rows by SerialID, rows
 * flagged hot, and the five most recently clicked series, whose searchtime clicksearch stamps.
 * Each public method calls init before touching dbHandler, and most are synchronized on the
 * instance so their queries and writes do not interleave.
 */
package com.drarono.autoownershome.dao1;

import android.content.ContentValues;
import android.database.Cursor;

import com.drarono.autoownershome.db.model.CV;
import com.drarono.autoownershome.db.model.Serial;
import com.drarono.autoownershome.model.SingleSerial;
import com.drarono.autoownershome.tool.CollectionsWrapper;
import com.drarono.autoownershome.tool.Logger;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class SeriesDao extends BaseDao {
    private final static String TAG = "SeriesDao";
    /**
     * Shared instance, left null until the first getInstance call creates it.
     */
    private static SeriesDao mSeriesDao;

    private SeriesDao() {
    }

    /**
     * Creates the instance on the first call; every later call returns that same object.
     */
    public static SeriesDao getInstance() {
        if (mSeriesDao == null) {
            mSeriesDao = new SeriesDao();
        }
        return mSeriesDao;
    }


    /**
     * Replaces all Serial rows of masterId with netList. When CollectionsWrapper.isEmpty reports
     * the list empty, nothing runs, so the old rows for that masterID stay in place.
     */
    public synchronized void insert(String masterId, List<Serial> netList) {
        if (!CollectionsWrapper.isEmpty(netList)) {
            init();
            // The old rows are deleted before beginTransaction, so this delete sits outside the
            // transaction that wraps the inserts below.
            dbHandler.delete("Serial", getWhere("masterID", masterId), null);
            dbHandler.beginTransaction();
            for (Serial mSerial : netList) {

                // query(masterId) later selects these rows by that masterID column and orders them
                // by pv.
                ContentValues mValues = getContenValue(mSerial, masterId);
                //insert会把mMasterId一起存入数据表
                dbHandler.insert("Serial", mValues);
            }
            dbHandler.commitTransaction();
            dbHandler.endTransaction();

        }
    }

    /**
     * Upsert keyed by SerialID. exist is synchronized on this same object, and Java monitors are
     * reentrant, so calling it here does not block. Example: a SerialID already stored takes the
     * update branch and only that row changes; an unknown one is inserted as a new row.
     */
    public synchronized void insertOrUpdate(SingleSerial mSerial) {
        init();
        if (exist(mSerial.getSerialID())) {
            String whereClause = "SerialID" + "=?";
            dbHandler.update("Serial", getContentValuse(mSerial), whereClause, new String[]{mSerial.getSerialID()});
        } else {
            long count = dbHandler.insert("Serial", getContentValuse(mSerial));
            Logger.v(TAG, "count===" + count);
        }

    }

    /**
     * Maps SingleSerial getters onto the Serial table's column names, including the lower-case pv
     * that query sorts on and the froumid spelling, which has to match the table's column for the
     * value to land.
     */
    private ContentValues getContentValuse(SingleSerial mSerial) {
        CV cv = new CV();
        cv.put("AliasName", mSerial.getAliasName());
        cv.put("BrandName", mSerial.getBrandName());
        cv.put("CoverPhoto", mSerial.getCoverPhoto());
        cv.put("DealerPrice", mSerial.getDealerPrice());
        cv.put("Displacement", mSerial.getDisplacement());
        cv.put("FullSpelling", mSerial.getFullSpelling());
        cv.put("GfImgNum", mSerial.getGfImgNum());
        cv.put("Initial", mSerial.getInitial());
        cv.put("KjImgNum", mSerial.getKjImgNum());
        cv.put("Level", mSerial.getLevel());
        cv.put("NsImgNum", mSerial.getNsImgNum());
        cv.put("Picture", mSerial.getPicture());
        cv.put("pv", mSerial.getPV());
        cv.put("SaleState", mSerial.getSaleState());
        cv.put("SerialID", mSerial.getSerialID());
        cv.put("TjImgNum", mSerial.getTjImgNum());
        cv.put("WgImgNum", mSerial.getWgImgNum());
        cv.put("froumid", mSerial.getForumID());
        cv.put("officialfuel", mSerial.getOfficialFuel());
        return cv.get();
    }

    /**
     * Same upsert as the SingleSerial overload, but it writes the Serial's own ContentValues and
     * runs the check and the write between one beginTransaction and endTransaction.
     */
    public synchronized void insertOrUpdate(Serial mSerial) {
        init();
        dbHandler.beginTransaction();
        if (exist(mSerial.getSerialID())) {
            String whereClause = "SerialID" + "=?";
            dbHandler.update("Serial", mSerial.getContentValues(), whereClause, new String[]{mSerial.getSerialID()});
        } else {
            dbHandler.insert("Serial", mSerial.getContentValues());
        }
        dbHandler.commitTransaction();
        dbHandler.endTransaction();

    }

    /**
     * Returns one brand's series, most viewed first.
     */
    public synchronized ArrayList<Serial> query(String masterId) {
        init();
        //获取相关品牌下的车系列表
        String selection = "masterID" + " = ?" + " and BrandName !='' and SerialID != ''";
        String orderBy = " pv desc";
        //从数据库读取车系
        Cursor cursor = dbHandler.query("Serial", null, selection, new String[]{masterId}, orderBy);
        // readCursorToList from BaseDao turns each row into a Serial.
        return readCursorToList(cursor, Serial.class);

    }

    /**
     * True when the query finds one or more rows with this SerialID; the cursor is closed before
     * returning.
     */
    public synchronized boolean exist(String serialID) {
        init();
        String selection = "SerialID" + "=?";
        Cursor cursor = dbHandler.query("Serial", null, selection, new String[]{serialID}, null);
        int count = 0;
        if (cursor != null) {
            count = cursor.getCount();
        }
        cursor.close();
        return count > 0;
    }

    /**
     * Builds a SingleSerial from the first row with this SerialID, or returns null when there is
     * none; the cursor is closed on both branches.
     */
    public synchronized SingleSerial querySingle(String serialID) {
        init();
        String selection;
        Logger.v(TAG, "serialID==" + serialID);
        selection = "SerialID" + "=?";
        Cursor cursor = dbHandler.query("Serial", null, selection, new String[]{serialID}, null);
        Logger.v(TAG, "cursor.getCount()===" + cursor.getCount());
        SingleSerial mSerial = null;
        if (cursor.moveToFirst()) {
            mSerial = new SingleSerial(cursor);
            cursor.close();

        } else {
            cursor.close();
        }
        return mSerial;
    }

    /**
     * Same lookup as querySingle, but builds a Serial from the row.
     */
    public synchronized Serial querySingleSerial(String serialID) {
        init();
        String selection = "SerialID" + "=?";
        Cursor cursor = dbHandler.query("Serial", null, selection, new String[]{serialID}, null);
        Serial mSerial = null;
        if (cursor.moveToFirst()) {
            mSerial = new Serial(cursor);
            cursor.close();
        } else {
            cursor.close();
        }
        return mSerial;
    }

    /**
     * Rows whose hotflag is '1', the value getContenValueHot writes, in the table's own order.
     */
    public synchronized ArrayList<Serial> qureyHot() {
        init();
        String selection = " hotflag='1'";
        Cursor cursor = dbHandler.query("Serial", null, selection, null, null);
        ArrayList<Serial> list = readCursorToList(cursor, Serial.class);
        cursor.close();
        return list;
    }

    /**
     * Stamps the series with the current time in milliseconds; getclicksearch sorts on this
     * column, so the series clicked last comes first. Returns the handler's update result, also
     * logged as flag.
     */
    public synchronized int clicksearch(String serialid) {
        init();
        ContentValues cv = new ContentValues();
        cv.put("searchtime", System.currentTimeMillis());
        String selection = "SerialID" + "=?";
        int flag = dbHandler.update("Serial", cv, selection, new String[]{serialid});
        Logger.v(TAG, "flag = " + flag);
        return flag;
    }

    /**
     * 看过
     *
     * @return
     */
    public ArrayList<Serial> getclicksearch() {
        init();
        String orderby = "searchtime" + " desc";
        // Rows never clicked keep a null searchtime and are excluded.
        String selection = "searchtime" + " is not null ";
        // SQLite reads "0,5" as offset 0, count 5, so at most the five latest clicks are returned.
        String limit = "0,5";
        Cursor cursor = dbHandler.query(false, "Serial", null, selection, null, null, null, orderby, limit);
        return readCursorToList(cursor, Serial.class);
    }

    /**
     * Takes the Serial's own values and adds masterID, the column insert deletes by and query
     * filters on.
     */
    private ContentValues getContenValue(Serial mSerial, String mMasterId) {
        ContentValues mValues = mSerial.getContentValues();
        mValues.put("masterID", mMasterId);
        return mValues;
    }

    /**
     * Marks the values with hotflag "1" so qureyHot and queryHotIds select the row.
     */
    private ContentValues getContenValueHot(Serial mSerial) {
        ContentValues mValues = mSerial.getContentValues();
        mValues.put("hotflag", "1");
        return mValues;
    }

    /**
     * Collects the SerialID of every hot row into a set through BaseDao's singleCursorToList.
     */
    private HashSet<String> queryHotIds() {
        init();
        String selection = "hotflag=1";
        Cursor cursor = dbHandler.query("Serial", new String[]{"SerialID"}, selection, null, null);
        return singleCursorToList(cursor);
    }

    private HashSet<String> querySubIds(String masterId) {
        init();
        String selection = null;
        // With a null selection the set holds the SerialID of every row in the table.
        Cursor cursor = dbHandler.query("Serial", new String[]{"SerialID"}, selection, null, null);
        return singleCursorToList(cursor);
    }
}
