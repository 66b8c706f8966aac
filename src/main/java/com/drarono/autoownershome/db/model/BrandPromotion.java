/*
 * Maps one row of the promotion table, a dealer's promotion for a car series in a city, to an
 * object and back. The Cursor constructor reads nine named columns into String fields, and
 * getContentValues writes the same nine through CV, which adds an updateTime entry and filters
 * values. The constants are shared by the @Column annotations and both conversion paths. Keeping
 * the three in step is what lets a saved row be read back into the same fields.
 */
package com.drarono.autoownershome.db.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.drarono.autoownershome.annotation.Column;
import com.drarono.autoownershome.annotation.Table;

/**
 * Car brand promotion table
 * 
 * @file BrandPromotion.java
 * 
 */
@Table(BrandPromotion.TABLE_NAME)
public class BrandPromotion extends CachedModel {

    public static final String TABLE_NAME = "promotion";
    /**
     * promotionID is stored under promotion_id. The column names are used verbatim in both
     * directions, including mixed-case ones such as cityId and NewsType.
     */
    public static final String PROMOTIONID = "promotion_id";
    public static final String TITLE = "title";
    public static final String CITYID = "cityId";
    public static final String SERIALID = "serialid";
    public static final String DEALERID = "dealerid";
    public static final String DEALERNAME = "dealername";
    public static final String PUBLISHTIME = "publishtime";
    public static final String NEWSURL = "newsurl";
    public static final String NEWSTYPE = "NewsType";

    @Column(PROMOTIONID)
    private String promotionID;
    @Column(TITLE)
    private String Title;
    @Column(CITYID)
    private String CityID;
    @Column(SERIALID)
    private String SerialID;
    @Column(DEALERID)
    private String DealerID;
    @Column(DEALERNAME)
    private String DealerName;
    @Column(PUBLISHTIME)
    private String PublishTime;
    @Column(NEWSURL)
    private String NewsUrl;
    @Column(NEWSTYPE)
    private String NewsType;

    /**
     * Reads nine columns by name from the current row. Every one is kept as a String, including
     * the ids and the publish time.
     */
    public BrandPromotion(Cursor cursor) {
        super(cursor);
        this.promotionID = cursor.getString(cursor.getColumnIndex(PROMOTIONID));
        this.Title = cursor.getString(cursor.getColumnIndex(TITLE));
        this.CityID = cursor.getString(cursor.getColumnIndex(CITYID));
        this.SerialID = cursor.getString(cursor.getColumnIndex(SERIALID));
        this.DealerID = cursor.getString(cursor.getColumnIndex(DEALERID));
        this.DealerName = cursor.getString(cursor.getColumnIndex(DEALERNAME));
        this.PublishTime = cursor.getString(cursor.getColumnIndex(PUBLISHTIME));
        this.NewsUrl = cursor.getString(cursor.getColumnIndex(NEWSURL));
        this.NewsType = cursor.getString(cursor.getColumnIndex(NEWSTYPE));
    }

    /**
     * Writes the same nine columns, each filtered by CV, plus CV's updateTime entry.
     */
    @Override
    public ContentValues getContentValues() {
        CV cv = new CV();
        cv.put(PROMOTIONID, promotionID);
        cv.put(TITLE, Title);
        cv.put(CITYID, CityID);
        cv.put(SERIALID, SerialID);
        cv.put(DEALERID, DealerID);
        cv.put(DEALERNAME, DealerName);
        cv.put(PUBLISHTIME, PublishTime);
        cv.put(NEWSURL, NewsUrl);
        cv.put(NEWSTYPE, NewsType);
        return cv.get();
    }

    /**
     * The no-arg constructor leaves all fields null for callers that fill the object through the
     * setters.
     */
    public BrandPromotion() {
    }

    public String getTitle() {
        return Title;
    }

    public String getPromotionID() {
        return promotionID;
    }

    public void setPromotionID(String promotionID) {
        this.promotionID = promotionID;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getCityID() {
        return CityID;
    }

    public void setCityID(String cityID) {
        CityID = cityID;
    }

    public String getSerialID() {
        return SerialID;
    }

    public void setSerialID(String serialID) {
        SerialID = serialID;
    }

    public String getDealerID() {
        return DealerID;
    }

    public void setDealerID(String dealerID) {
        DealerID = dealerID;
    }

    public String getDealerName() {
        return DealerName;
    }

    public void setDealerName(String dealerName) {
        DealerName = dealerName;
    }

    public String getPublishTime() {
        return PublishTime;
    }

    public void setPublishTime(String publishTime) {
        PublishTime = publishTime;
    }

    public String getNewsUrl() {
        return NewsUrl;
    }

    public void setNewsUrl(String newsUrl) {
        NewsUrl = newsUrl;
    }

    /**
     * NewsType is kept as a String, so any type code comes through as text.
     */
    public String getNewsType() {
        return NewsType;
    }

    public void setNewsType(String newsType) {
        NewsType = newsType;
    }
}
