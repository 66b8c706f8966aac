/*
 * Maps one row of the carParameter2 table, one named car parameter with key, title, units and car
 * id, to an object and back. The Cursor constructor reads the row, and getContentValues writes it
 * through CV, which adds updateTime. It also implements Groupable by supplying the name as the
 * group name. updateMonth rides along in memory only.
 */
package com.drarono.autoownershome.db.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.drarono.autoownershome.annotation.Column;
import com.drarono.autoownershome.annotation.Table;
import com.drarono.autoownershome.model.Groupable;

/**
 * About car parameters
 * 
 * @file CarParam.java
 * 
 */
@Table(CarParam.TABLE_NAME)
public class CarParam extends CachedModel implements Groupable {

    /**
     * toString includes updateMonth, which is neither read from nor written to the table.
     */
    @Override
    public String toString() {
        return "CarParam [updateMonth=" + updateMonth + ", mName=" + mName
                + ", mKey=" + mKey + ", mTitle=" + mTitle + ", mUnits="
                + mUnits + ", mCarid=" + mCarid + "]";
    }

    public static final String TABLE_NAME = "carParameter2";
    public static final String NAME = "name";
    public static final String KEY = "key";
    public static final String TITLE = "title";
    public static final String UNITS = "units";
    public static final String CARID = "carid";
    
    private String updateMonth;
    
    public String getUpdateMonth() {
        return updateMonth;
    }

    public void setUpdateMonth(String updateMonth) {
        this.updateMonth = updateMonth;
    }

    /**
     * Reads five columns by name from the current row, so updateMonth stays null.
     */
    public CarParam(Cursor cursor) {
        super(cursor);
        this.mName = cursor.getString(cursor.getColumnIndex(NAME));
        this.mKey = cursor.getString(cursor.getColumnIndex(KEY));
        this.mTitle = cursor.getString(cursor.getColumnIndex(TITLE));
        this.mUnits = cursor.getString(cursor.getColumnIndex(UNITS));
        this.mCarid = cursor.getString(cursor.getColumnIndex(CARID));

    }

    /**
     * Writes the five columns plus CV's updateTime. Values rejected by CV's filter are left out.
     */
    @Override
    public ContentValues getContentValues() {
        CV cv = new CV();
        cv.put(NAME, mName);
        cv.put(KEY, mKey);
        cv.put(TITLE, mTitle);
        cv.put(UNITS, mUnits);
        cv.put(CARID, mCarid);
        return cv.get();
    }

    @Column(NAME)
    private String mName;
    @Column(KEY)
    private String mKey;
    @Column(TITLE)
    private String mTitle;
    @Column(UNITS)
    private String mUnits;
    @Column(CARID)
    private String mCarid;

    public CarParam() {
    }

    public String getKey() {
        return mKey;
    }

    public void setKey(String key) {
        this.mKey = key;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public String getUnits() {
        return mUnits;
    }

    public void setUnits(String units) {
        this.mUnits = units;
    }

    public void setCarid(String carid) {
        this.mCarid = carid;
    }

    public String getCarid() {
        return mCarid;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public String getName() {
        return mName;
    }

    /**
     * The grouping key comes from mName, so changing the name column changes the group name this
     * object reports.
     */
    @Override
    public String getGroupName() {
        return mName;
    }

}
