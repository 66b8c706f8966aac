/*
 * Caches dealer price rows for a car in the price table, keyed by carid and venderId and
 * optionally scoped by cityid or provinceid. Writes follow a delete, insert, update order: rows
 * for the car (or the car and a city, or the car and a province) are removed, dealer rows are
 * inserted through one of the build overloads, and then prices from DealerPrice objects are
 * written onto rows with matching carid and venderId. The dealer list given to setList is shared
 * state read by insert(carid, cityid), so setList must run before that insert and before the
 * insertOrUpdate overloads that call it. Reads run a query and map each row to a DealerPrice with
 * Cursor2List.
 */
package com.drarono.autoownershome.dao1;

import android.content.ContentValues;
import android.database.Cursor;

import com.drarono.autoownershome.db.model.Dealer;
import com.drarono.autoownershome.db.model.DealerPrice;
import com.drarono.autoownershome.tool.CollectionsWrapper;
import com.drarono.autoownershome.tool.Logger;
import com.drarono.autoownershome.tool.TimeUtil;

import java.util.ArrayList;

public class PriceDao extends BaseDao {
    private static PriceDao mPriceDao;
    private final static String TAG = "PriceDao";
    private final static String TABLE_NAME = "price";
    /**
     * Dealers written by insert(carid, cityid); it stays null until setList is called, and that
     * insert throws NullPointerException while it is null.
     */
    private ArrayList<Dealer> list;

    private PriceDao() {
        super();
    }

    public static PriceDao getInstance() {
        if (mPriceDao == null) {
            mPriceDao = new PriceDao();
        }
        return mPriceDao;
    }

    public void setList(ArrayList<Dealer> list) {
        this.list = list;
    }

    /**
     * 分情况插入
     *
     * @param carid
     * @param dealerPrices
     * @param isProvince   为"0"时按城市删除，否则按省删除
     */
    public void insertOrUpdate(String carid, ArrayList<DealerPrice> dealerPrices, String cityId, String isProvince) {
        // An isProvince of "0" clears only this car's rows for cityId; any other value, null
        // included, clears the car's rows for the province derived from cityId.
        if ("0".equals(isProvince))
            deleteByCity(carid, cityId);
        else
            deleteByProvince(carid, cityId);
        // Insert must come before update, because update only changes existing rows; prices in
        // dealerPrices land on the rows just inserted from the list field, and a DealerPrice with
        // no matching carid and venderId is dropped.
        insert(carid, cityId);
        update(dealerPrices);
    }

    /**
     * 批量插入
     *
     * @param list
     */
    public void insertPrice(ArrayList<Dealer> list) {
        init();
        dbHandler.beginTransaction();
        // Each row takes its carid, cityid and provinceid from the Dealer itself, through the
        // one-argument build.
        for (int i = 0; i < list.size(); i++) {
            Dealer dealer = list.get(i);
            ContentValues cv = build(dealer);
            long rowId = dbHandler.insert(TABLE_NAME, "", cv);
            Logger.v(TAG, rowId + "LocalDealerDao");
        }
        dbHandler.commitTransaction();
        dbHandler.endTransaction();
    }

    /**
     * Called only by insertPrice; unlike the other build overloads it stores no price column, only
     * vcl_VendorPrice plus the dealer's own car and location ids.
     */
    private ContentValues build(Dealer dealer) {
        ContentValues cv = new ContentValues();
        cv.put("vcl_VendorPrice", dealer.getCarVendorPrice());
        cv.put("venderId", dealer.getVendorID());
        cv.put("weighing", dealer.getWeighing());
        cv.put("isPromotion", dealer.getIsPromotion());
        cv.put("carAdvicePrice", dealer.getCarAdvicePrice());
        cv.put("provinceid", dealer.getmProvinceId());
        cv.put("carid", dealer.getNewcarid());
        cv.put("cityid", dealer.getCity_id());
        return cv;
    }


    /**
     * 按城市删除缓存数据
     *
     * @param carid
     * @param cityid
     */
    private void deleteByCity(String carid, String cityid) {
        init();
        dbHandler.beginTransaction();
        String whereClause = " carid=? and cityid=?";
        String[] whereArgs = new String[]{carid, cityid};
        int count = dbHandler.delete(TABLE_NAME, whereClause, whereArgs);
        Logger.v(TAG, "delete count = " + count);
        dbHandler.commitTransaction();
        dbHandler.endTransaction();
    }

    /**
     * 按省删除缓存数据
     *
     * @param carid
     * @param cityid 当前城市id，省份取其去掉末两位的部分
     */
    private void deleteByProvince(String carid, String cityid) {
        init();
        dbHandler.beginTransaction();
        String whereClause = " carid=? and provinceid=?";
        // The province id is the city id minus its last two characters, so cityid "3201" gives
        // "32". A cityid shorter than two characters throws StringIndexOutOfBoundsException.
        String provinceid = cityid.substring(0, cityid.length() - 2);
        String[] whereArgs = new String[]{carid, provinceid};
        int count = dbHandler.delete(TABLE_NAME, whereClause, whereArgs);
        Logger.v(TAG, "delete count = " + count);
        dbHandler.commitTransaction();
        dbHandler.endTransaction();
    }

    /**
     * @param carid       车型id
     * @param priceList   经销商报价
     * @param mDealerList 经销商信息
     */
    public void insertOrUpdate(String carid, ArrayList<DealerPrice> priceList, ArrayList<Dealer> mDealerList) {
        // Replaces every cached row for carid regardless of city, then writes dealer rows from
        // mDealerList and overlays prices from priceList.
        delete(carid);
        insert(carid, mDealerList);
        update(priceList);
    }

    /**
     * 用列表里的省份信息去更新缓存数据
     */
    public void updateProvince(ArrayList<Dealer> list) {
        init();
        dbHandler.beginTransaction();
        // Matches on carid and venderId only, so every row for that car and dealer gets the
        // province whatever its cityid. SQLite column names are case-insensitive, so provinceId
        // here is the provinceid column that the queries filter on.
        for (int i = 0; i < list.size(); i++) {
            Dealer dealer = list.get(i);
            ContentValues cv = new ContentValues();
            cv.put("provinceId", dealer.getmProvinceId());

            String whereClause = " carid=? and venderId=? ";
            String[] whereArgs = new String[]{dealer.getNewcarid(), dealer.getVendorID()};
            long rowId = dbHandler.update(TABLE_NAME, cv, whereClause, whereArgs);
        }
        dbHandler.commitTransaction();
        dbHandler.endTransaction();
    }

    /**
     * 查新车报价缓存的接口
     *
     * @param carid
     * @return
     */
    public ArrayList<DealerPrice> queryAll(String carid) {
        init();
        String sql = "select * from price where carid=?";
        String[] selectionArgs = new String[]{carid};
        Cursor cursor = dbHandler.rawQuery(sql, selectionArgs);
        ArrayList<DealerPrice> list = Cursor2List(cursor);
        cursor.close();
        return list;
    }

    public void insert(String carid, ArrayList<Dealer> list) {
        // When CollectionsWrapper.isEmpty reports the list empty, nothing is written; null dealers
        // inside a non-empty list are skipped.
        if (!CollectionsWrapper.isEmpty(list)) {
            init();
            dbHandler.beginTransaction();
            for (Dealer dealer : list) {
                if (dealer != null) {
                    // Rows from this overload carry price, updateTime (epoch milliseconds as
                    // text), venderId and carid, but no cityid or provinceid.
                    ContentValues cv = build(dealer, carid);
                    long rowId = dbHandler.insert(TABLE_NAME, cv);
                    Logger.v(TAG, rowId + "count");
                }
            }
            dbHandler.commitTransaction();
            dbHandler.endTransaction();
        }
    }

    public void update(ArrayList<DealerPrice> dealerPrices) {
        if (!CollectionsWrapper.isEmpty(dealerPrices)) {
            init();
            dbHandler.beginTransaction();
            // Only the price column changes. Rows are matched by carid and venderId, so a price
            // with no such row is ignored, and one matching several rows (for example one per
            // city) updates all of them.
            for (DealerPrice dealerPrice : dealerPrices) {
                if (dealerPrice != null) {
                    ContentValues cv = buildupdate(dealerPrice);
                    String whereClause = "carid =? and venderId=?";
                    String[] whereArgs = new String[]{String.valueOf(dealerPrice.getCarid()), String.valueOf(dealerPrice.getVenderid())};
                    dbHandler.update(TABLE_NAME, cv, whereClause, whereArgs);
                }
            }
            dbHandler.commitTransaction();
            dbHandler.endTransaction();
        }
    }

    /**
     * 按城市查询
     *
     * @param carid
     * @param cityId
     * @return
     */
    public ArrayList<DealerPrice> queryByCity(String carid, String cityId) {
        init();
        String sql = "select * from price where carid=? and cityid=?";
        String[] selectionArgs = new String[]{carid, cityId};
        Cursor cursor = dbHandler.rawQuery(sql, selectionArgs);
        ArrayList<DealerPrice> list = Cursor2List(cursor);
        cursor.close();
        return list;
    }

    /**
     * 按省查询
     *
     * @param carid
     * @param cityId 传入当前城市的id，省份取城市id去掉末两位的部分
     * @return
     */
    public ArrayList<DealerPrice> queryByProvince(String carid, String cityId) {
        init();
        String sql = "select * from price where carid=? and provinceid=?";
        // Uses the same two-character trim as deleteByProvince, so reads and deletes address the
        // same provinceid.
        String provinceid = cityId.substring(0, cityId.length() - 2);
        String[] selectionArgs = new String[]{carid, provinceid};
        Cursor cursor = dbHandler.rawQuery(sql, selectionArgs);
        ArrayList<DealerPrice> list = Cursor2List(cursor);
        cursor.close();
        return list;
    }

    public ArrayList<DealerPrice> queryDao(String cityId) {
        init();
        dbHandler.beginTransaction();
        // Returns rows for the city across all cars.
        Cursor cursor = dbHandler.query(TABLE_NAME, null, "cityid=?", new String[]{cityId}, null, null, null);
        ArrayList<DealerPrice> dealerPriceList = Cursor2List(cursor);
        cursor.close();
        dbHandler.commitTransaction();
        dbHandler.endTransaction();
        return dealerPriceList;
    }

    public ArrayList<DealerPrice> getDate(int carid) {
        init();
        dbHandler.beginTransaction();
        // carid is an int, so the quoted literal compares against its text form; 1234 becomes
        // carid ='1234'.
        String selection = "carid ='" + carid + "'";
        Cursor cursor = dbHandler.query(TABLE_NAME, null, selection, null, null, null, null);
        ArrayList<DealerPrice> dealerPriceList = Cursor2List(cursor);
        cursor.close();
        dbHandler.commitTransaction();
        dbHandler.endTransaction();
        return dealerPriceList;
    }

    public void deleteAll() {
        init();
        dbHandler.beginTransaction();
        dbHandler.delete(TABLE_NAME, null, null);
        dbHandler.commitTransaction();
        dbHandler.endTransaction();
    }

    public void delete(String carid) {
        init();
        dbHandler.beginTransaction();
        String whereClause = "carid =?";
        String[] whereArgs = new String[]{String.valueOf(carid)};
        dbHandler.delete(TABLE_NAME, whereClause, whereArgs);
        dbHandler.commitTransaction();
        dbHandler.endTransaction();
    }


    private ContentValues build(Dealer dealer, String carid) {
        ContentValues cv = new ContentValues();
        cv.put("price", dealer.getVcl_VendorPrice());
        cv.put("updateTime", System.currentTimeMillis() + "");
        cv.put("venderId", dealer.getVendorID());
        cv.put("carid", carid);
        return cv;
    }

    private ContentValues buildupdate(DealerPrice dealerprice) {
        ContentValues cv = new ContentValues();
        cv.put("price", dealerprice.getPrice());
        return cv;
    }

    private ArrayList<DealerPrice> Cursor2List(Cursor cursor) {
        ArrayList<DealerPrice> list = new ArrayList<>();
        // Every column read here must exist in the result, because getColumnIndex returns -1 for a
        // missing one and getString(-1) fails. lastPrice and priceTrend are read here but written
        // by none of this class's methods, so they come back as whatever the table already holds.
        while (cursor.moveToNext()) {
            DealerPrice dealerprice = new DealerPrice();
            dealerprice.setCarid(cursor.getString(cursor.getColumnIndex("carid")));
            dealerprice.setLastPrice(cursor.getString(cursor.getColumnIndex("lastPrice")));
            dealerprice.setPrice(cursor.getString(cursor.getColumnIndex("price")));
            dealerprice.setPriceTrend(cursor.getString(cursor.getColumnIndex("priceTrend")));
            dealerprice.setTrendDate(cursor.getString(cursor.getColumnIndex("trendDate")));
            dealerprice.setVenderid(cursor.getString(cursor.getColumnIndex("venderId")));
            dealerprice.setIsPromotion(cursor.getString(cursor.getColumnIndex("isPromotion")));
            dealerprice.setCarAdvicePrice(cursor.getString(cursor.getColumnIndex("carAdvicePrice")));
            dealerprice.setCarVendorPrice(cursor.getString(cursor.getColumnIndex("vcl_VendorPrice")));
            list.add(dealerprice);
        }
        return list;
    }

    public void insertOrUpdate(String carid, ArrayList<DealerPrice> dealerPrices, String cityId) {
        // Same sequence as the province-aware overload with the city branch fixed: clear carid
        // plus cityId, insert the list field's dealers for that city, then overlay prices.
        delete(carid, cityId);
        insert(carid, cityId);
        update(dealerPrices);
    }


    public void delete(String carid, String cityid) {
        init();
        dbHandler.beginTransaction();
        String whereClause = " carid=? and cityid=?";
        // String.valueOf on a null String argument yields the text "null", so a null carid or
        // cityid is bound as that text rather than as SQL NULL.
        String[] whereArgs = new String[]{String.valueOf(carid), String.valueOf(cityid)};
        int count = dbHandler.delete(TABLE_NAME, whereClause, whereArgs);
        Logger.v(TAG, "delete count = " + count);
        dbHandler.commitTransaction();
        dbHandler.endTransaction();
    }

    public void insert(String carid, String cityid) {
        init();
        dbHandler.beginTransaction();
        // Reads the list field, so setList must have run first. Each dealer is stored under the
        // given carid and cityid, with trendDate from TimeUtil.getDate(), price from
        // getVcl_VendorPrice and vcl_VendorPrice from getCarVendorPrice.
        for (int i = 0; i < list.size(); i++) {
            Dealer dealer = list.get(i);
            ContentValues cv = build(dealer, carid, cityid);
            dbHandler.insert(TABLE_NAME, "", cv);
        }
        dbHandler.commitTransaction();
        dbHandler.endTransaction();
    }

    private ContentValues build(Dealer dealer, String carid, String cityid) {
        ContentValues cv = new ContentValues();
        cv.put("price", dealer.getVcl_VendorPrice());
        cv.put("trendDate", TimeUtil.getDate());
        cv.put("venderId", dealer.getVendorID());
        cv.put("isPromotion", dealer.getIsPromotion());
        cv.put("carAdvicePrice", dealer.getCarAdvicePrice());
        cv.put("vcl_VendorPrice", dealer.getCarVendorPrice());
        cv.put("weighing", dealer.getWeighing());
        cv.put("carid", carid);
        cv.put("cityid", cityid);
        return cv;
    }

    public void updateHistory(String carid, String venderId) {
        init();
        dbHandler.beginTransaction();
        ContentValues cv = new ContentValues();
        // Marks the dealer's row for this car as clicked and stamps clickTime with epoch
        // milliseconds; rows in every city for that car and dealer are updated.
        cv.put("click", "1");
        cv.put("clickTime", System.currentTimeMillis());
        String where = " carid=? and venderId = ?";
        String[] whereArgs = new String[]{String.valueOf(carid), String.valueOf(venderId)};
        dbHandler.update(TABLE_NAME, cv, where, whereArgs);
        dbHandler.commitTransaction();
        dbHandler.endTransaction();
    }

}
