/*
 * Stores one reminder setting per car in the housekeeper_notice table: the plate number, the city
 * used for violation checks, two due dates as text and two on/off flags. The Cursor constructor
 * passes the cursor to CachedModel and then reads the current row. getContentValues writes the
 * same six columns back, turning each boolean into 1 or 0 because the flags are kept as integer
 * columns.
 */
package com.drarono.autoownershome.db.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.drarono.autoownershome.annotation.Table;

@Table(HouseKeeperNoticeModel.TABLE_NAME)
public class HouseKeeperNoticeModel extends CachedModel {
    public static final String TABLE_NAME = "housekeeper_notice";

    public static final String CARNUMBER = "carNumber";// 车牌号

    public static final String TRAFFICCITY = "trafficCity";// 违章城市

    public static final String ANNUALAUDITDATE = "annualAuditDate";// 年审时间

    public static final String RENEWALOFINSURANCE = "renewalOfiInsurance";// 保险续保时间

    public static final String ISWEIZHANGNOTICE = "isWeizhangNotice";// 是否开启违章提醒

    public static final String ISLIMITNOTICE = "isLimitNotice";// 是否开启限号行驶提醒

    public String carNumber;

    public String trafficCity;

    public String annualAuditDate;

    public String renewalOfiInsurance;

    public boolean isWeizhangNotice;

    public boolean isLimitNotice;

    /**
     * Leaves the four strings null and both flags false until the caller sets them.
     */
    public HouseKeeperNoticeModel() {

    }

    /**
     * The cursor must sit on a row whose projection contains all six columns, since getColumnIndex
     * returns -1 for an absent one.
     */
    public HouseKeeperNoticeModel(Cursor cursor) {
        super(cursor);
        carNumber = cursor.getString(cursor.getColumnIndex(CARNUMBER));

        trafficCity = cursor.getString(cursor.getColumnIndex(TRAFFICCITY));

        annualAuditDate = cursor.getString(cursor.getColumnIndex(ANNUALAUDITDATE));

        renewalOfiInsurance = cursor.getString(cursor.getColumnIndex(RENEWALOFINSURANCE));

        // Only a stored 1 counts as on, which matches the 1 that getContentValues writes; 0, 2 or
        // any other value reads as false.
        isWeizhangNotice = cursor.getInt(cursor.getColumnIndex(ISWEIZHANGNOTICE)) == 1;

        isLimitNotice = cursor.getInt(cursor.getColumnIndex(ISLIMITNOTICE)) == 1;
    }

    /**
     * Puts the same six keys the constructor reads; the two flags go out as 1 for true and 0 for
     * false, so a record read back keeps its settings.
     */
    @Override
    public ContentValues getContentValues() {
        CV cv = new CV();
        cv.put(CARNUMBER, carNumber);
        cv.put(TRAFFICCITY, trafficCity);
        cv.put(ANNUALAUDITDATE, annualAuditDate);
        cv.put(RENEWALOFINSURANCE, renewalOfiInsurance);
        cv.put(ISWEIZHANGNOTICE, isWeizhangNotice ? 1 : 0);
        cv.put(ISLIMITNOTICE, isLimitNotice ? 1 : 0);
        return cv.get();
    }


    @Override
    public String toString() {
        return "HouseKeeperNoticeModel [carNumber=" + carNumber + ", trafficCity=" + trafficCity + ", annualAuditDate="
                + annualAuditDate + ", renewalOfiInsurance=" + renewalOfiInsurance + ", isWeizhangNotice="
                + isWeizhangNotice + ", isLimitNotice=" + isLimitNotice + "]";
    }

}
