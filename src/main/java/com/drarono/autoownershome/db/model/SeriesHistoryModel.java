/*
 * Maps one visited car-series row between the series_history table and Java objects. The Cursor
 * constructor reads seven string columns from the current row, getContentValues writes the same
 * seven back under the same names, and toSerial copies them into a new Serial. The column-name
 * strings match those of the collect model and only the table name differs; there is no sync
 * column or field here.
 */
package com.drarono.autoownershome.db.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.drarono.autoownershome.annotation.Column;
import com.drarono.autoownershome.annotation.Table;

/**
 * 历史访问车系
 *
 */
@Table(SeriesHistoryModel.TABLE_NAME)
public class SeriesHistoryModel extends CachedModel {
    public static final String TABLE_NAME = "series_history";
    public static final String SERIES_NAME = "seriesname";
    public static final String SERIES_DEALERPRICE = "dealerprice";
    public static final String SERIES_PICTURE = "picture";
    public static final String SERIES_ID = "seriesid";
    public static final String SERIES_FROUMID = "froumid";
    public static final String SERIES_BRANDNAME = "BrandName";
    public static final String SERIES_COVERPHOTO = "coverphpto";

    /**
     * Leaves all seven fields null until setters or a caller fill them.
     */
    public SeriesHistoryModel() {

    }

    /**
     * The setters each fill a separate field, so the order of calls has no effect on the result;
     * values are passed as references without conversion.
     */
    public Serial toSerial() {
        Serial serial = new Serial();
        serial.setAliasName(getAliasName());
        serial.setBrandName(getBrandName());
        serial.setCoverPhoto(getCoverPhoto());
        serial.setForumID(getForumId());
        serial.setDealerPrice(getDealerPrice());
        serial.setPicture(getPicture());
        serial.setSerialID(getSerialID());
        return serial;
    }

    /**
     * Reads the cursor's current row, so the caller must move the cursor onto a row first. Lookups
     * go by column name, so every one of the seven names must be in the query's projection;
     * getColumnIndex gives -1 for an absent name.
     */
    public SeriesHistoryModel(Cursor cursor) {
        super(cursor);
        aliasName = cursor.getString(cursor.getColumnIndex(SERIES_NAME));
        dealerPrice = cursor.getString(cursor.getColumnIndex(SERIES_DEALERPRICE));
        picture = cursor.getString(cursor.getColumnIndex(SERIES_PICTURE));
        serialID = cursor.getString(cursor.getColumnIndex(SERIES_ID));
        forumId = cursor.getString(cursor.getColumnIndex(SERIES_FROUMID));
        brandName = cursor.getString(cursor.getColumnIndex(SERIES_BRANDNAME));
        coverPhoto = cursor.getString(cursor.getColumnIndex(SERIES_COVERPHOTO));
    }

    /**
     * 车系别名
     */
    @Column(SERIES_NAME)
    private String aliasName;
    /**
     * 经销商报价
     */
    @Column(SERIES_DEALERPRICE)
    private String dealerPrice;
    /**
     * 车系图片
     */
    @Column(SERIES_PICTURE)
    private String picture;
    /**
     * 车系id
     */
    @Column(SERIES_ID)
    private String serialID;

    /**
     * 车系版块Id
     */
    @Column(SERIES_FROUMID)
    private String forumId;

    /**
     * 品牌名
     */
    @Column(SERIES_BRANDNAME)
    private String brandName;

    /**
     * 车系封面
     */
    @Column(SERIES_COVERPHOTO)
    private String coverPhoto;


    /**
     * Writes the same seven keys the Cursor constructor reads, so a stored row reloads into an
     * equal set of fields.
     */
    @Override
    public ContentValues getContentValues() {
        CV cv = new CV();
        cv.put(SERIES_BRANDNAME, brandName);
        cv.put(SERIES_COVERPHOTO, coverPhoto);
        cv.put(SERIES_DEALERPRICE, dealerPrice);
        cv.put(SERIES_FROUMID, forumId);
        cv.put(SERIES_PICTURE, picture);
        cv.put(SERIES_ID, serialID);
        cv.put(SERIES_NAME, aliasName);
        return cv.get();
    }

    public String getAliasName() {
        return aliasName;
    }

    public void setAliasName(String aliasName) {
        this.aliasName = aliasName;
    }

    public String getDealerPrice() {
        return dealerPrice;
    }

    public void setDealerPrice(String dealreprice) {
        this.dealerPrice = dealreprice;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getSerialID() {
        return serialID;
    }

    public void setSerialID(String serialID) {
        this.serialID = serialID;
    }

    public String getForumId() {
        return forumId;
    }

    public void setForumId(String forumId) {
        this.forumId = forumId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String bandName) {
        this.brandName = bandName;
    }

    public String getCoverPhoto() {
        return coverPhoto;
    }

    public void setCoverPhoto(String coverPhoto) {
        this.coverPhoto = coverPhoto;
    }
}
