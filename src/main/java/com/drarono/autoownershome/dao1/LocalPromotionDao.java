/*
 * Caches promotion records in two local tables through the inherited dbHandler. TABLE_NAME rows
 * are keyed by city, serial and page index, or by city and dealer. TABLE_NAME1 rows belong to
 * dealer profile pages. The two insert methods write from the list field, so setList must run
 * first, while inset takes its rows as an argument. Each method that uses dbHandler first calls
 * init, and the read methods turn cursor rows back into Promotion objects before closing the
 * cursor.
 */
package com.drarono.autoownershome.dao1;

import android.content.ContentValues;
import android.database.Cursor;

import com.drarono.autoownershome.model.Promotion;
import com.drarono.autoownershome.tool.Logger;
import com.drarono.autoownershome.tool.ToolBox;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: LocalPromotionDao
 * @Description: 促销表插入删除处理
 */
public class LocalPromotionDao extends BaseDao {
    private static final String TAG = "LocalPromotionDao";
    /**
     * Pending rows for both insert methods. Because the instance is a singleton, every caller
     * shares this field. If setList was never called, list.size() throws a NullPointerException.
     */
    private ArrayList<Promotion> list;
    /**
     * Holds the rows that build writes, keyed by cityId, serialid and pageindex, or by cityId and
     * dealerid.
     */
    private static final String TABLE_NAME = "promotion";
    /**
     * Holds the dealer profile rows that build2 writes, which include a NewsType column.
     */
    private static final String TABLE_NAME1 = "dealerpromotion";

    /**
     * Created eagerly when the class loads, and the private constructor below prevents any second
     * instance.
     */
    private static final LocalPromotionDao localPromotionDao = new LocalPromotionDao();

    private LocalPromotionDao() {
    }

    /**
     * Hands out the one shared instance, together with its list field.
     */
    public static LocalPromotionDao getInstance() {
        return localPromotionDao;
    }

    /**
     * Stores the reference, not a copy, so changes the caller makes to the list before insert runs
     * are written too.
     */
    public void setList(ArrayList<Promotion> list) {
        this.list = list;
    }

    /**
     * 插入缓存数据，再刷新对应记录的更新时间
     *
     * @param updateList
     * @param cityId
     * @param serialid
     * @param pageindex
     */
    public void insertOrUpdate(ArrayList<Promotion> updateList, String cityId, String serialid, int pageindex) {
        // Insert runs first so the new rows already exist when update stamps updateTime. The
        // update loop runs once per element of updateList, so an empty updateList skips it.
        insert(cityId, serialid, pageindex);
        update(updateList, cityId, serialid, pageindex);
    }


    /**
     * 先删除该城市和经销商的历史数据，再插入缓存数据
     *
     * @param localPromotionList
     * @param cityId
     * @param venderid
     */
    public void insertOrUpdate(ArrayList<Promotion> localPromotionList, String cityId, String venderid) {
        // Deleting first keeps old rows for this city and dealer from staying beside the newly
        // written ones.
        delete(cityId, venderid);
        insert(cityId, venderid);
    }

    /**
     * 插入本地数据
     *
     * @param cityId
     * @param serialid
     * @param pageindex
     */
    public void insert(String cityId, String serialid, int pageindex) {
        // Called before any use of dbHandler, as in every method here that touches the database.
        init();
        // The whole loop runs between beginTransaction and the commitTransaction/endTransaction
        // pair, so all rows are written as one batch.
        dbHandler.beginTransaction();
        for (int i = 0; i < list.size(); i++) {
            Promotion promotion = list.get(i);
            ContentValues cv = build(promotion, cityId, serialid, pageindex);
            // Each promotion becomes one row, and the value dbHandler.insert returns is only
            // logged.
            long count = dbHandler.insert(TABLE_NAME, "", cv);
            Logger.v(TAG, "count = " + count);
        }
        dbHandler.commitTransaction();
        dbHandler.endTransaction();
    }

    /**
     * 插入即时数据
     *
     * @param cityId
     * @param venderid
     */
    public void insert(String cityId, String venderid) {
        init();
        dbHandler.beginTransaction();
        for (int i = 0; i < list.size(); i++) {
            Promotion promotion = list.get(i);
            // Rows written here get serialid "0" and pageindex 0, so they are meant to be read
            // back by dealerid through query(cityId, venderid). A page query with serial "0" and
            // page 0 would also match them.
            ContentValues cv = build(promotion, cityId, "0", 0);
            long count = dbHandler.insert(TABLE_NAME, "", cv);
            Logger.v(TAG, "count = " + count);
        }
        dbHandler.commitTransaction();
        dbHandler.endTransaction();
    }

    /**
     * 更新本地数据的更新时间
     *
     * @param updateList
     * @param cityId
     * @param serialid
     * @param pageindex
     */
    public void update(ArrayList<Promotion> updateList, String cityId, String serialid, int pageindex) {
        init();
        dbHandler.beginTransaction();
        for (int i = 0; i < updateList.size(); i++) {
            Promotion promotion = updateList.get(i);
            ContentValues cv = buildupdate(promotion, cityId, serialid, pageindex);
            // The filter picks every row of the page, not one promotion. Each pass therefore
            // applies buildupdate's values to the whole city, serial and page slice.
            String whereClause = " cityId=? and serialid=? and pageindex=?";
            // The page number becomes text here, for example 2 becomes "2", the same text that
            // build stores.
            String[] whereArgs = new String[]{String.valueOf(cityId), String.valueOf(serialid),
                    String.valueOf(pageindex)};
            long l = dbHandler.update(TABLE_NAME, cv, whereClause, whereArgs);
        }
        dbHandler.commitTransaction();
        dbHandler.endTransaction();
    }

    /**
     * 查询本地数据
     *
     * @param cityId
     * @param serialid
     * @param pageindex
     * @return
     */
    public ArrayList<Promotion> query(String cityId, String serialid, int pageindex) {
        init();
        String selection = " cityId=? and serialid=? and pageindex=?";
        String[] selectionArgs = new String[]{String.valueOf(cityId), String.valueOf(serialid),
                String.valueOf(pageindex)};
        Logger.v(TAG, "cityId = " + cityId + "  serialid = " + serialid + "  pageindex = " + pageindex);
        // A null column list returns all columns, and with no ORDER BY the rows come back in the
        // order the table returns them.
        Cursor cursor = dbHandler.query(TABLE_NAME, null, selection, selectionArgs, null, null, null);
        ArrayList<Promotion> list = Cursor2List(cursor);
        // Safe to close only after Cursor2List has read every row.
        cursor.close();
        return list;
    }

    /**
     * 查询经销商促销接口数据
     *
     * @param cityId
     * @param venderid
     * @return
     */
    public ArrayList<Promotion> query(String cityId, String venderid) {
        init();
        // Matches on the dealerid column, which build fills from promotion.getDealerID().
        String selection = " cityId=? and dealerid=?";
        String[] selectionArgs = new String[]{String.valueOf(cityId), String.valueOf(venderid)};
        Cursor cursor = dbHandler.query(TABLE_NAME, null, selection, selectionArgs, null, null, null);
        ArrayList<Promotion> list = Cursor2List(cursor);
        cursor.close();
        return list;
    }

    /**
     * 删除指定城市、车型和页码的本地数据
     *
     * @param localPromotionList
     * @param cityId
     * @param serialid
     * @param pageindex
     */
    public void delete(ArrayList<Promotion> localPromotionList, String cityId, String serialid, int pageindex) {
        init();
        dbHandler.beginTransaction();
        String whereClause = " cityId=? and serialid=? and pageindex=?";
        String[] whereArgs = new String[]{String.valueOf(cityId), String.valueOf(serialid),
                String.valueOf(pageindex)};
        // Removes every row for that city, serial and page in one statement.
        dbHandler.delete(TABLE_NAME, whereClause, whereArgs);
        dbHandler.commitTransaction();
        dbHandler.endTransaction();
    }

    /**
     * 删除即时数据
     *
     * @param cityId
     * @param venderid
     */
    public void delete(String cityId, String venderid) {
        init();
        dbHandler.beginTransaction();
        String whereClause = " cityId=? and dealerid=?";
        String[] whereArgs = new String[]{String.valueOf(cityId), String.valueOf(venderid)};
        dbHandler.delete(TABLE_NAME, whereClause, whereArgs);
        dbHandler.commitTransaction();
        dbHandler.endTransaction();
    }

    /**
     * @param promotion
     * @return
     * @Title: buildupdate
     * @Description: 构建只含更新时间的更新数据体
     */
    private ContentValues buildupdate(Promotion promotion, String cityId, String serialid, int pageindex) {
        ContentValues cv = new ContentValues();
        // Only updateTime is put, so an update with these values leaves every other column as it
        // was.
        cv.put("updateTime", ToolBox.getOnlyDate());
        return cv;
    }

    /**
     * @param promotion
     * @return
     * @Title: build
     * @Description: 构建存储数据体
     */
    private ContentValues build(Promotion promotion, String cityId, String serialid, int pageindex) {
        ContentValues cv = new ContentValues();
        cv.put("cityId", cityId);
        cv.put("serialid", serialid);
        // Stored as text, for example pageindex 3 becomes "3", which is the form the page queries
        // compare against.
        cv.put("pageindex", pageindex + "");
        cv.put("promotion_id", promotion.getID());
        cv.put("title", promotion.getTitle());
        cv.put("dealerid", promotion.getDealerID());
        cv.put("dealername", promotion.getDealerName());
        cv.put("publishtime", promotion.getPublishTime());
        cv.put("updateTime", ToolBox.getOnlyDate());
        cv.put("newsurl", promotion.getNewsUrl());
        cv.put("indexid", promotion.getIndex());
        cv.put("seller", promotion.getSeller());
        return cv;
    }

    /**
     * @param cursor
     * @return
     * @Title: Cursor2List
     * @Description: 提取数据库返回的cursor记录
     */
    private ArrayList<Promotion> Cursor2List(Cursor cursor) {
        ArrayList<Promotion> list = new ArrayList<Promotion>();
        // The cursor starts before the first row and moveToNext returns false after the last one.
        // An empty result gives an empty list.
        while (cursor.moveToNext()) {
            Promotion promotion = new Promotion();
            // Each column is looked up by name, so this code depends on the column names build
            // writes, not on column order.
            promotion.setCityID(cursor.getString(cursor.getColumnIndex("cityId")));
            promotion.setSerialID(cursor.getString(cursor.getColumnIndex("serialid")));
            promotion.setID(cursor.getString(cursor.getColumnIndex("promotion_id")));
            promotion.setTitle(cursor.getString(cursor.getColumnIndex("title")));
            promotion.setDealerID(cursor.getString(cursor.getColumnIndex("dealerid")));
            promotion.setDealerName(cursor.getString(cursor.getColumnIndex("dealername")));
            promotion.setPublishTime(cursor.getString(cursor.getColumnIndex("publishtime")));
            promotion.setNewsUrl(cursor.getString(cursor.getColumnIndex("newsurl")));
            promotion.setIndex(cursor.getString(cursor.getColumnIndex("indexid")));
            // The page index is read back as text. NewsType is not read here because build never
            // writes it.
            promotion.setPageIndex(cursor.getString(cursor.getColumnIndex("pageindex")));
            promotion.setUpdateTime(cursor.getString(cursor.getColumnIndex("updateTime")));
            promotion.setSeller(cursor.getString(cursor.getColumnIndex("seller")));
            list.add(promotion);
        }
        return list;
    }

    /**
     * 插入经销商简介页的促销信息
     *
     * @param promotions
     */
    public void inset(List<Promotion> promotions) {
        // Rows come from the argument rather than the list field, and existing rows are not
        // removed first. deletePromotions clears a city and dealer slice of the same table.
        init();
        dbHandler.beginTransaction();
        for (int i = 0; i < promotions.size(); i++) {
            Promotion promotion = promotions.get(i);
            ContentValues cv = build2(promotion);
            long count = dbHandler.insert(TABLE_NAME1, "", cv);
            Logger.v(TAG, "insert count = " + count);
        }
        dbHandler.commitTransaction();
        dbHandler.endTransaction();
    }

    /**
     * 查询经销商简介页面的促销信息（不含NewsType为2的记录）
     *
     * @param cityId
     * @param dealerid
     * @return
     */
    public ArrayList<Promotion> queryPromotion(String cityId, String dealerid) {
        init();
        // NewsType is compared as the text '2', so only rows whose stored type differs from that
        // text are returned.
        String selection = " cityId=? and dealerid=? and NewsType != '2'";
        String[] selectionArgs = new String[]{String.valueOf(cityId), String.valueOf(dealerid)};
        Cursor cursor = dbHandler.query(TABLE_NAME1, null, selection, selectionArgs, null, null, null);
        // Uses Cursor2List1, which reads NewsType and skips pageindex and seller, matching the
        // columns build2 writes.
        ArrayList<Promotion> list = Cursor2List1(cursor);
        cursor.close();
        return list;
    }

    /**
     * @param cursor
     * @return
     * @Title: Cursor2List1
     * @Description: 提取数据库返回的cursor记录
     */
    private ArrayList<Promotion> Cursor2List1(Cursor cursor) {
        ArrayList<Promotion> list = new ArrayList<Promotion>();
        while (cursor.moveToNext()) {
            Promotion promotion = new Promotion();
            promotion.setCityID(cursor.getString(cursor.getColumnIndex("cityId")));
            promotion.setSerialID(cursor.getString(cursor.getColumnIndex("serialid")));
            promotion.setID(cursor.getString(cursor.getColumnIndex("promotion_id")));
            promotion.setTitle(cursor.getString(cursor.getColumnIndex("title")));
            promotion.setDealerID(cursor.getString(cursor.getColumnIndex("dealerid")));
            promotion.setDealerName(cursor.getString(cursor.getColumnIndex("dealername")));
            promotion.setPublishTime(cursor.getString(cursor.getColumnIndex("publishtime")));
            promotion.setNewsUrl(cursor.getString(cursor.getColumnIndex("newsurl")));
            promotion.setIndex(cursor.getString(cursor.getColumnIndex("indexid")));
            // Filled only by this reader, because only TABLE_NAME1 rows carry a NewsType column.
            promotion.setNewsType(cursor.getString(cursor.getColumnIndex("NewsType")));
            promotion.setUpdateTime(cursor.getString(cursor.getColumnIndex("updateTime")));
            list.add(promotion);
        }
        return list;
    }

    /**
     * @param promotion
     * @return
     * @Title: build2
     * @Description: 构建存储数据体
     */
    private ContentValues build2(Promotion promotion) {
        ContentValues cv = new ContentValues();
        // City and serial come from the promotion itself, whereas build takes them as arguments.
        cv.put("cityId", promotion.getCityID());
        cv.put("serialid", promotion.getSerialID());
        cv.put("promotion_id", promotion.getID());
        cv.put("title", promotion.getTitle());
        cv.put("dealerid", promotion.getDealerID());
        cv.put("dealername", promotion.getDealerName());
        cv.put("publishtime", promotion.getPublishTime());
        // updateTime records the moment the row was written, from ToolBox.getOnlyDate.
        cv.put("updateTime", ToolBox.getOnlyDate());
        cv.put("newsurl", promotion.getNewsUrl());
        cv.put("indexid", promotion.getIndex());
        cv.put("NewsType", promotion.getNewsType());
        return cv;
    }

    /**
     * 根据经销商ID和城市Id删除促销信息
     *
     * @param cityId
     * @param dealerid
     */
    public void deletePromotions(String cityId, String dealerid) {
        init();
        dbHandler.beginTransaction();
        String whereClause = " cityId=? and dealerid=?";
        String[] whereArgs = new String[]{String.valueOf(cityId), String.valueOf(dealerid)};
        // Targets TABLE_NAME1. By contrast, delete(cityId, venderid) clears the same city and
        // dealer filter in TABLE_NAME.
        dbHandler.delete(TABLE_NAME1, whereClause, whereArgs);
        dbHandler.commitTransaction();
        dbHandler.endTransaction();
    }

}
