/*
 * Maps one row of the brand_reputation table, a user review tied to a series and car, to an object
 * and back. The Cursor constructor reads ten named columns, and getContentValues writes them
 * through CV, which adds updateTime. The class overrides the inherited id accessors so that its id
 * is the row's topicid value. Code that asks any model for its id through the base type therefore
 * gets the topic id for this one.
 */
package com.drarono.autoownershome.db.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.drarono.autoownershome.annotation.Column;
import com.drarono.autoownershome.annotation.Table;

/**
 * Car brand reputation table
 * 
 * @file BrandReputation.java
 * 
 */
@Table(BrandReputation.TABLE_NAME)
public class BrandReputation extends CachedModel {

    public static final String TABLE_NAME = "brand_reputation";
    public static final String AUTHOR = "author";
    public static final String CONTENT = "content";
    /**
     * The reputation id constant maps to the topicid column, so the id field holds the row's
     * topicid value.
     */
    public static final String REPUTATIONID = "topicid";
    public static final String SERIALID = "serialid";
    public static final String TITLE = "title";
    public static final String UPDATED = "updated";
    public static final String CARNAME = "carname";
    public static final String LEVEL = "level";
    public static final String CARID = "carid";
    public static final String URL = "url";

    @Column(REPUTATIONID)
    private String id;
    @Column(SERIALID)
    private String mSerialId;
    @Column(AUTHOR)
    private String author;
    @Column(CONTENT)
    private String content;
    @Column(TITLE)
    private String title;
    @Column(UPDATED)
    private String updated;
    @Column(LEVEL)
    private String level;
    @Column(CARNAME)
    private String carname;
    @Column(CARID)
    private String carid;
    @Column(URL)
    private String url;

    public BrandReputation() {

    }

    /**
     * Reads ten columns by name from the cursor's current row, after handing the cursor to the
     * superclass constructor.
     */
    public BrandReputation(Cursor cursor) {
        super(cursor);
        this.id = cursor.getString(cursor.getColumnIndex(REPUTATIONID));
        this.mSerialId = cursor.getString(cursor.getColumnIndex(SERIALID));
        this.author = cursor.getString(cursor.getColumnIndex(AUTHOR));
        this.content = cursor.getString(cursor.getColumnIndex(CONTENT));
        this.title = cursor.getString(cursor.getColumnIndex(TITLE));
        this.updated = cursor.getString(cursor.getColumnIndex(UPDATED));
        this.level = cursor.getString(cursor.getColumnIndex(LEVEL));
        this.carname = cursor.getString(cursor.getColumnIndex(CARNAME));
        this.carid = cursor.getString(cursor.getColumnIndex(CARID));
        this.url = cursor.getString(cursor.getColumnIndex(URL));
    }

    /**
     * Writes the ten columns back, topicid included. CV drops any value its filter rejects and
     * adds updateTime.
     */
    @Override
    public ContentValues getContentValues() {
        CV cv = new CV();
        cv.put(REPUTATIONID, id);
        cv.put(SERIALID, mSerialId);
        cv.put(AUTHOR, author);
        cv.put(CONTENT, content);
        cv.put(TITLE, title);
        cv.put(UPDATED, updated);
        cv.put(LEVEL, level);
        cv.put(CARNAME, carname);
        cv.put(CARID, carid);
        cv.put(URL, url);
        return cv.get();
    }

    /**
     * Overrides the inherited accessor so that getId returns this class's own id field, the
     * topicid column, instead of using the superclass implementation.
     */
    @Override
    public String getId() {
        return id;
    }

    /**
     * setId likewise writes this class's id field, which getContentValues then stores under
     * topicid.
     */
    @Override
    public void setId(String id) {
        this.id = id;
    }

    /**
     * getmSerialId keeps the field's m prefix in its name.
     */
    public String getmSerialId() {
        return mSerialId;
    }

    public void setmSerialId(String mSerialId) {
        this.mSerialId = mSerialId;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUpdated() {
        return updated;
    }

    public void setUpdated(String updated) {
        this.updated = updated;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getCarname() {
        return carname;
    }

    public void setCarname(String carname) {
        this.carname = carname;
    }

    public String getCarid() {
        return carid;
    }

    public void setCarid(String carid) {
        this.carid = carid;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
