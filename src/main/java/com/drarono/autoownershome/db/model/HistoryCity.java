/*
 * Holds one record of the history-city table: a city with its parent region, a set of per-city
 * form and account strings, a plate number, a date and the int remaind. The Cursor constructor
 * hands the cursor to CachedModel, then copies twenty-four columns of the current row into public
 * fields. getContentValues puts the same twenty-four columns back, so a record read from the table
 * can be written back under the same keys. The class is Serializable, so whole records can go
 * through Java serialization.
 */
package com.drarono.autoownershome.db.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.drarono.autoownershome.annotation.Table;

import java.io.Serializable;

/**
 * Ties the class to the same TABLE_NAME constant that callers use, so the annotation and the
 * constant cannot disagree.
 */
@Table(HistoryCity.TABLE_NAME)
public class HistoryCity extends CachedModel implements Serializable {
    /**
     * Fixed explicitly so the serialized form's version number does not change with unrelated
     * edits to the class.
     */
    private static final long serialVersionUID = 2497968616078708427L;

    public static final String TABLE_NAME = "bitauto_user_history_city";

    /**
     * Column-name constants. Some differ in case from the field they fill, for example CITYID is
     * "CityId" while the field is CityID, so columns are looked up through these constants rather
     * than the field names.
     */
    public static final String CITYID = "CityId";

    public static final String CITYNAME = "CityName";

    public static final String ENGNAME = "EngName";

    public static final String PARENTID = "ParentID";

    public static final String PARENTNAME = "ParentName";

    public static final String PARENTENGNAME = "ParentEngName";

    public static final String ECODE = "ecode";

    public static final String VCODE = "vcode";

    public static final String OWNER = "owner";

    public static final String IDNUM = "idnum";

    public static final String UNAME = "uname";

    public static final String PWD = "pwd";

    public static final String REGCERTCODE = "regcertcode";

    public static final String NEEDCAP = "needcap";

    public static final String APIKEY = "apikey";

    /**
     * TIANJINGUAME is spelled differently from its column value, but reading and writing both go
     * through this one constant, so they stay consistent.
     */
    public static final String TIANJINGUAME = "tianjinguname";

    public static final String TIANJINGPWD = "tianjingpwd";

    public static final String JINANUNAME = "jinanuname";

    public static final String JINANPWD = "jinanpwd";

    public static final String SUPPORT = "support";

    public static final String REMAIND = "remaind";

    public static final String LOC = "loc";

    public static final String CARNUMBER = "carnumber";

    public static final String DATE = "date";

    /**
     * remaind is held per instance. Each cursor-constructed instance reads its row's value, and
     * getContentValues writes that instance's value back for its row.
     */
    public int remaind;

    /**
     * Every field except remaind is a String read with getString, so ids such as CityID and
     * ParentID are held as text.
     */
    public String CityID;

    public String CityName;

    public String EngName;

    public String ParentID;

    public String ParentName;

    public String ParentEngName;

    public String ecode;

    public String vcode;

    public String owner;

    public String idnum;

    public String uname;

    public String pwd;

    public String regcertcode;

    public String needcap;

    public String apikey;

    public String tianjinguname;

    public String tianjingpwd;

    public String jinanuname;

    public String jinanpwd;

    public String support;

    public String loc;

    public String carnumber;

    public String date;

    /**
     * Shows only CityName, loc, carnumber and date; the other twenty fields are left out of the
     * text.
     */
    @Override
    public String toString() {
        return "HistoryCity [CityName=" + CityName + ", loc=" + loc + ", carnumber=" + carnumber + ", date=" + date
                + "]";
    }

    /**
     * Leaves every String field null and remaind at 0 until the caller sets them.
     */
    public HistoryCity() {

    }

    /**
     * The cursor must sit on a row whose projection includes every column named here, because
     * getColumnIndex returns -1 for a missing one. super(cursor) runs first, before any field of
     * this class is filled.
     */
    public HistoryCity(Cursor cursor) {
        super(cursor);
        CityID = cursor.getString(cursor.getColumnIndex(CITYID));
        CityName = cursor.getString(cursor.getColumnIndex(CITYNAME));
        EngName = cursor.getString(cursor.getColumnIndex(ENGNAME));

        ParentID = cursor.getString(cursor.getColumnIndex(PARENTID));
        ParentName = cursor.getString(cursor.getColumnIndex(PARENTNAME));
        ParentEngName = cursor.getString(cursor.getColumnIndex(PARENTENGNAME));

        ecode = cursor.getString(cursor.getColumnIndex(ECODE));
        vcode = cursor.getString(cursor.getColumnIndex(VCODE));
        owner = cursor.getString(cursor.getColumnIndex(OWNER));
        idnum = cursor.getString(cursor.getColumnIndex(IDNUM));

        regcertcode = cursor.getString(cursor.getColumnIndex(REGCERTCODE));
        uname = cursor.getString(cursor.getColumnIndex(UNAME));
        pwd = cursor.getString(cursor.getColumnIndex(PWD));
        needcap = cursor.getString(cursor.getColumnIndex(NEEDCAP));
        apikey = cursor.getString(cursor.getColumnIndex(APIKEY));

        tianjinguname = cursor.getString(cursor.getColumnIndex(TIANJINGUAME));
        tianjingpwd = cursor.getString(cursor.getColumnIndex(TIANJINGPWD));
        jinanuname = cursor.getString(cursor.getColumnIndex(JINANUNAME));
        jinanpwd = cursor.getString(cursor.getColumnIndex(JINANPWD));
        support = cursor.getString(cursor.getColumnIndex(SUPPORT));
        remaind = cursor.getInt(cursor.getColumnIndex(REMAIND));

        loc = cursor.getString(cursor.getColumnIndex(LOC));
        carnumber = cursor.getString(cursor.getColumnIndex(CARNUMBER));
        date = cursor.getString(cursor.getColumnIndex(DATE));

    }

    /**
     * The put order differs from the constructor's read order. This does not matter, because
     * ContentValues is keyed by column name; what must stay in step is the set of twenty-four
     * keys. Only this class's columns are put here; the parent's getContentValues is not called.
     */
    @Override
    public ContentValues getContentValues() {
        CV cv = new CV();
        cv.put(CITYID, CityID);
        cv.put(CITYNAME, CityName);
        cv.put(ENGNAME, EngName);

        cv.put(PARENTID, ParentID);
        cv.put(PARENTENGNAME, ParentEngName);
        cv.put(PARENTNAME, ParentName);

        cv.put(ECODE, ecode);
        cv.put(VCODE, vcode);
        cv.put(OWNER, owner);

        cv.put(JINANUNAME, jinanuname);
        cv.put(JINANPWD, jinanpwd);
        cv.put(IDNUM, idnum);

        cv.put(UNAME, uname);
        cv.put(PWD, pwd);
        cv.put(REGCERTCODE, regcertcode);
        cv.put(NEEDCAP, needcap);

        cv.put(TIANJINGUAME, tianjinguname);
        cv.put(TIANJINGPWD, tianjingpwd);
        cv.put(APIKEY, apikey);
        cv.put(SUPPORT, support);

        cv.put(REMAIND, remaind);

        cv.put(LOC, loc);
        cv.put(CARNUMBER, carnumber);
        cv.put(DATE, date);
        return cv.get();
    }

}
