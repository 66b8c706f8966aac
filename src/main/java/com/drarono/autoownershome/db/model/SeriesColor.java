package com.drarono.autoownershome.db.model;

import android.content.ContentValues;

import com.drarono.autoownershome.annotation.Column;
import com.drarono.autoownershome.annotation.Table;

@Table(SeriesColor.TABLE_NAME)
public class SeriesColor extends CachedModel {
    /**
     * suffix and name are both annotated columns, and getContentValues writes both.
     */
    public static final String SUFFIX = "suffix";
    @Column(SUFFIX)
    private String suffix;
    public static final String TABLE_NAME = "seriesColor";

    public SeriesColor() {
    }

    public SeriesColor(String suffix, String name) {
        super();
        this.suffix = suffix;
        Name = name;
    }

    /**
     * 颜色名称
     */
    @Column(NAME)
    private String Name;
    public static final String NAME = "name";

    public String getName() {
        return Name;
    }

    public void setName(String date) {
        Name = date;
    }

    public void setSuffix(String size) {
        this.suffix = size;
    }

    public String getSuffix() {
        return suffix;
    }

    /**
     * Builds a plain ContentValues holding the name and suffix columns. A null Name or suffix goes in
     * as a NULL value.
     */
    @Override
    public ContentValues getContentValues() {
        ContentValues cv = new ContentValues();
        cv.put(NAME, Name);
        cv.put(SUFFIX, suffix);
        return cv;
    }
}
