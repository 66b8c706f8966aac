/*
 * Maps a violation query response and its stored violation rows. The outer object holds ID,
 * Status, Message, Method and a Data payload. Data carries job_id, sleep, vehicle_status and a
 * list of WeizhangItem. Each WeizhangItem is a CachedModel that is read from a Cursor row and
 * written back through getContentValues. The column-name constants are shared by both directions.
 */
package com.drarono.autoownershome.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.drarono.autoownershome.db.model.CV;
import com.drarono.autoownershome.db.model.CachedModel;

import java.io.Serializable;
import java.util.ArrayList;

public class WeizhangResult {
    public String ID;
    public String Status;
    public String Message;
    public String Method;
    /**
     * Both the field and the nested type are named Data; in expressions such as toString, the
     * simple name resolves to the field.
     */
    public Data Data;

    /**
     * A non-static inner class, so every Data instance needs an enclosing WeizhangResult.
     */
    public class Data {

        public String job_id;

        public String sleep;

        public String vehicle_status;

        public ArrayList<WeizhangItem> violations;

        @Override
        public String toString() {
            return "Data [job_id=" + job_id + ", vehicle_status="
                    + vehicle_status + ", sleep=" + sleep + ", violations="
                    + violations + "]";
        }

    }

    public static class WeizhangItem extends CachedModel implements Serializable {

        /**
         * Changing this value breaks deserialization of instances serialized earlier.
         */
        private static final long serialVersionUID = 1L;

        public final static String TABLE_NAME = "weizhang_result";

        public final static String HANDLED = "handled";

        public final static String POINT = "point";

        public final static String AGENCY = "agency";

        public final static String TIME = "time";

        public final static String ADDRESS = "address";

        public final static String VIOLATION_TYPE = "violation_type";

        public final static String FINE = "fine";

        public boolean handled;

        public int point;

        /**
         * Holds the raw HANDLED column integer, while handled is only that value compared to 1.
         * getContentValues writes handl, so setting handled alone does not change what is stored.
         * For example, a stored 2 gives handled false, handl 2, and writes back 2.
         */
        public int handl;

        public String agency;

        public String time;

        public String address;

        public String violation_type;

        public int fine;

        @Override
        public String toString() {
            return "WeizhangItem [handled=" + handled + ", point=" + point
                    + ", agency=" + agency + ", time=" + time + ", address="
                    + address + ", violation_type=" + violation_type
                    + ", fine=" + fine + "]";
        }

        public WeizhangItem() {
        }

        /**
         * The cursor must be on a row, and every column named below must exist, since
         * getColumnIndex returns -1 for a missing column.
         */
        public WeizhangItem(Cursor c) {
            super(c);
            // True only for exactly 1; 0 or any other value gives false.
            this.handled = c
                    .getInt(c.getColumnIndex(HANDLED)) == 1;
            this.handl = c
                    .getInt(c.getColumnIndex(HANDLED));
            this.point = c
                    .getInt(c.getColumnIndex(POINT));
            this.agency = c.getString(c
                    .getColumnIndex(AGENCY));
            this.time = c.getString(c.getColumnIndex(TIME));
            this.address = c.getString(c.getColumnIndex(ADDRESS));
            this.violation_type = c.getString(c
                    .getColumnIndex(VIOLATION_TYPE));
            this.fine = c
                    .getInt(c.getColumnIndex(FINE));

        }

        /**
         * Writes the same seven columns the Cursor constructor reads. The int fields are boxed to
         * pick the Integer overloads of put.
         */
        @Override
        public ContentValues getContentValues() {
            CV cv = new CV();
            cv.put(HANDLED, Integer.valueOf(handl));
            cv.put(POINT, Integer.valueOf(point));
            cv.put(TIME, time);
            cv.put(AGENCY, agency);
            cv.put(ADDRESS, address);
            cv.put(VIOLATION_TYPE, violation_type);
            cv.put(FINE, Integer.valueOf(fine));
            return cv.get();
        }
    }

    @Override
    public String toString() {
        return "WeizhangResult [ID=" + ID + ", Status=" + Status + ", Message="
                + Message + ", Method=" + Method + ", Data=" + Data + "]";
    }
}
