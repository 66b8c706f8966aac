/*
 * Holds one row of weizhang_result_date, which pairs a car number with a date and an address; a
 * row is read from a cursor and written back through getContentValues.
 */
package com.drarono.autoownershome.db.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.drarono.autoownershome.annotation.Table;

@Table(WeizhangResultOfDate.TABLE_NAME)
public class WeizhangResultOfDate extends CachedModel {

    public static final String TABLE_NAME = "weizhang_result_date";
    public static final String CARNUMBER = "carNumber";
    public static final String DATE = "date";
    public static final String ADDRESS = "address";

    public String carNumber;
    public String address;
    public String date;

    public WeizhangResultOfDate() {
        super();
    }

    public WeizhangResultOfDate(Cursor cursor) {
        // Unlike the video models, this passes the cursor to the CachedModel constructor before
        // the three columns here are read.
        super(cursor);
        carNumber = cursor.getString(cursor.getColumnIndex(CARNUMBER));
        date = cursor.getString(cursor.getColumnIndex(DATE));
        address = cursor.getString(cursor.getColumnIndex(ADDRESS));
    }

    @Override
    public ContentValues getContentValues() {
        // Puts only these three columns; nothing from CachedModel is added here.
        CV cv = new CV();
        cv.put(DATE, date);
        cv.put(ADDRESS, address);
        cv.put(CARNUMBER, carNumber);
        return cv.get();
    }
}
