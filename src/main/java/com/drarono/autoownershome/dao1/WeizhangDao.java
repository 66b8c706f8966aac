/*
 * Stores and reads traffic violation rows through the dbHandler inherited from BaseDao, using two
 * tables. weizhang_result_new holds one row per violation and is looked up by carNumber,
 * optionally together with traffic. weizhang_result_date holds rows looked up by carNumber and
 * address. Every method that touches the database calls init() before using dbHandler, and each
 * batch insert runs inside one beginTransaction, commitTransaction, endTransaction sequence.
 * Queries copy each cursor row into a model object and close the cursor before returning.
 */
package com.drarono.autoownershome.dao1;

import android.content.ContentValues;
import android.database.Cursor;

import com.drarono.autoownershome.db.model.WeizhangResultOfDate;
import com.drarono.autoownershome.model.NewWeizhangResult;
import com.drarono.autoownershome.model.UserWeizhangResult;
import com.drarono.autoownershome.tool.CollectionsWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class WeizhangDao extends BaseDao
{
    private static final String TAG = "WeizhangDao";
    /**
     * Shared instance, built on the first getInstance call and returned on every later call.
     */
    private static WeizhangDao mWeizhangDao;

    public static WeizhangDao getInstance() {
        if (mWeizhangDao == null) {
            mWeizhangDao = new WeizhangDao();
        }
        return mWeizhangDao;
    }

    /**
     * @param item      item
     * @param carNumber 车牌
     */
    public void insertWeizhang(final List<NewWeizhangResult.NewWeizhangItem> item, final String carNumber, String traffic) {
        // Each fetched item becomes one UserWeizhangResult stamped with the same carNumber and
        // traffic, so 3 items give 3 rows tagged alike.
        List<UserWeizhangResult> list = new ArrayList<UserWeizhangResult>();
        for (NewWeizhangResult.NewWeizhangItem it : item) {
            UserWeizhangResult result = new UserWeizhangResult();
            result.carNumber = carNumber;
            result.date = it.date;
            result.address = it.address;
            result.detail = it.detail;
            result.money = it.money;
            result.point = it.point;
            result.traffic = traffic;
            list.add(result);
        }
        // When CollectionsWrapper.isEmpty reports the list empty, nothing is written and no
        // transaction is opened.
        if (!CollectionsWrapper.isEmpty(list)) {
            init();
            dbHandler.beginTransaction();
            // One row is inserted with its ContentValues passed straight through; the loop branch
            // instead skips any row whose getContentValues returns null.
            if (list.size() == 1) {
                UserWeizhangResult item1 = list.get(0);
                dbHandler.insert("weizhang_result_new", item1.getContentValues());
                dbHandler.commitTransaction();
                dbHandler.endTransaction();
            } else {
                List<UserWeizhangResult> insertList = new Vector<UserWeizhangResult>();
                for (UserWeizhangResult item2 : list) {
                    ContentValues setValues = item2.getContentValues();
                    if (setValues != null) {
                        dbHandler.insert("weizhang_result_new", setValues);
                    }
                }
                dbHandler.commitTransaction();
                dbHandler.endTransaction();
            }
        }
    }

    /**
     * 根据车牌查询
     *
     * @param carnumber carnumber
     */
    public List<UserWeizhangResult> queryAllByCarNumber(String carnumber, String traffic) {
        // String.valueOf turns a null argument into the text "null", so the query then matches
        // only rows holding that text, not SQL NULL.
        Cursor cursor = null;
        String where = "carNumber = ? and traffic = ?";
        init();
        cursor = dbHandler.query(false, "weizhang_result_new", null, where, new String[] {String.valueOf(carnumber), String.valueOf(traffic)}, null, null, null, null);
        ArrayList<UserWeizhangResult> result = new ArrayList<UserWeizhangResult>();
        // Rows are copied in cursor order; when nothing matches, an empty list is returned rather
        // than null.
        while (cursor.moveToNext()) {
            UserWeizhangResult tmp = new UserWeizhangResult(cursor);
            result.add(tmp);
        }
        cursor.close();
        return result;
    }

    /**
     * 根据车牌查询每一条数据
     *
     * @param carNumber carnumber
     */
    public List<UserWeizhangResult> queryAllByCarNumber(String carNumber) {
        // Unlike the two-argument overload, this returns the car's rows for every stored traffic
        // value.
        String where = "carNumber = ?";
        init();
        Cursor cursor = dbHandler.query(false, "weizhang_result_new", null, where, new String[] {String.valueOf(carNumber)}, null, null, null, null);
        ArrayList<UserWeizhangResult> result = new ArrayList<UserWeizhangResult>();
        while (cursor.moveToNext()) {
            UserWeizhangResult tmp = new UserWeizhangResult(cursor);
            result.add(tmp);
        }
        cursor.close();
        return result;
    }

    /**
     * 根据车牌更新 traffic
     *
     * @param resultItem traffic
     */
    public void addWeizhangResultForLoc(String resultItem, String carNumber) {
        // Overwrites traffic on every row of this car, whatever value it held before; no
        // transaction is opened here.
        String where = "carNumber = ?";
        ContentValues values = new ContentValues();
        values.put("traffic", resultItem);
        init();
        dbHandler.update("weizhang_result_new", values, where, new String[] {String.valueOf(carNumber)});
    }

    /**
     * 删除车牌和 traffic 对应的所有数据
     */
    public void deleteAllBCarNumber(String carNumber, String traffic) {
        // Only rows matching both plate and traffic go, so the same car's rows under another
        // traffic value remain.
        String where = "carNumber = ? and traffic = ?";
        init();
        dbHandler.delete("weizhang_result_new", where, new String[] {String.valueOf(carNumber), String.valueOf(traffic)});
    }

    /**
     * 插入一个列表的数据
     *
     * @param list 每一个
     */
    public void insertWeizhangResultByItem(List<UserWeizhangResult> list) {
        // Follows the same write path as insertWeizhang but takes rows already built, so their
        // fields are stored exactly as the caller set them.
        if (!CollectionsWrapper.isEmpty(list)) {
            init();
            dbHandler.beginTransaction();
            if (list.size() == 1) {
                UserWeizhangResult item = list.get(0);
                dbHandler.insert("weizhang_result_new", item.getContentValues());
                dbHandler.commitTransaction();
                dbHandler.endTransaction();
            } else {
                List<UserWeizhangResult> insertList = new Vector<UserWeizhangResult>();
                for (UserWeizhangResult item : list) {
                    ContentValues setValues = item.getContentValues();
                    if (setValues != null) {
                        dbHandler.insert("weizhang_result_new", setValues);
                    }
                }
                dbHandler.commitTransaction();
                dbHandler.endTransaction();
            }
        }
    }

    /**
     * @param carnumber car
     *
     * @return 空列表
     */
    public ArrayList<UserWeizhangResult> queryAllResultByCarNumber(String carnumber) {
        // Ignores its argument, reads no table and always returns a new empty list.
        return new ArrayList<UserWeizhangResult>();
    }

    /**
     * Writes to weizhang_result_date with the same transaction steps as the other batch inserts;
     * no existing carNumber and address row is looked up first.
     */
    public void inserWeizhangDate(List<WeizhangResultOfDate> item) {
        if (!CollectionsWrapper.isEmpty(item)) {
            init();
            dbHandler.beginTransaction();
            if (item.size() == 1) {
                WeizhangResultOfDate it = item.get(0);
                dbHandler.insert("weizhang_result_date", it.getContentValues());
                dbHandler.commitTransaction();
                dbHandler.endTransaction();
            } else {
                List<WeizhangResultOfDate> insertList = new Vector<WeizhangResultOfDate>();
                for (WeizhangResultOfDate it : item) {
                    ContentValues setValues = it.getContentValues();
                    if (setValues != null) {
                        dbHandler.insert("weizhang_result_date", setValues);
                    }
                }
                dbHandler.commitTransaction();
                dbHandler.endTransaction();
            }
        }
    }

    /**
     * @param carnumber 车牌
     * @param address   位置
     */
    public WeizhangResultOfDate queryWeizhangDateByLoc(String carnumber, String address) {
        String where = "carNumber = ? and address = ?";
        init();
        Cursor cursor = null;
        cursor = dbHandler.query(false, "weizhang_result_date", null, where, new String[] {String.valueOf(carnumber), String.valueOf(address)}, null, null, null, null);
        // Each loop pass replaces item, so with several matches the last row in cursor order is
        // returned; with none, null is returned.
        WeizhangResultOfDate item = null;
        while (cursor.moveToNext()) {
            item = new WeizhangResultOfDate(cursor);
        }
        cursor.close();
        return item;
    }

    /**
     * 更新那些查询
     *
     * @param address 查询地址
     * @param date    每次查询的
     */
    public void updateWeizhangDate(String carNumber, String address, WeizhangResultOfDate date) {
        String where = "carNumber = ? and address = ?";
        ContentValues values = new ContentValues();
        // The empty ContentValues is replaced by date's own values, so every column date supplies
        // is written to each row matching carNumber and address.
        values = date.getContentValues();
        init();
        dbHandler.update("weizhang_result_date", values, where, new String[] {String.valueOf(carNumber), String.valueOf(address)});
    }

    public ArrayList<WeizhangResultOfDate> queryAllDate() {
        ArrayList<WeizhangResultOfDate> list = new ArrayList<WeizhangResultOfDate>();
        init();
        Cursor cursor = null;
        // Null selection and arguments read every row of weizhang_result_date, for all cars.
        cursor = dbHandler.query(false, "weizhang_result_date", null, null, null, null, null, null, null);
        while (cursor.moveToNext()) {
            WeizhangResultOfDate item = new WeizhangResultOfDate(cursor);
            list.add(item);
        }
        cursor.close();
        return list;
    }
}
