/*
 * Maps a city list response and its rows to and from the local database. The outer object carries
 * ID, Status, Message and Method strings and a public Data list of CityItem. CityItem is a
 * CachedModel bound to TABLE_NAME through @Table. Its Cursor constructor reads each column by
 * name, and getContentValues writes the same columns back through CV. Both directions share the
 * static column-name constants, so changing one constant renames that column for reading and
 * writing together.
 */
package com.drarono.autoownershome.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.drarono.autoownershome.annotation.Table;
import com.drarono.autoownershome.db.model.CV;
import com.drarono.autoownershome.db.model.CachedModel;

import java.io.Serializable;
import java.util.ArrayList;

public class WeiZhangCity implements Serializable {

    /**
     * Changing this value makes earlier serialized WeiZhangCity instances fail to deserialize.
     */
    private static final long serialVersionUID = 1811725637532408634L;
    String ID;
    String Status;
    String Message;
    String Method;
    /**
     * Public and possibly null; toString prints it through ArrayList.toString, which calls each
     * CityItem.toString.
     */
    public ArrayList<CityItem> Data;

    @Override
    public String toString() {
        return "WeiZhangCity [ID=" + ID + ", Status=" + Status + ", Message="
                + Message + ", Method=" + Method + ", Data=" + Data + "]";
    }

    /**
     * Annotation arguments must be compile-time constants, which is why TABLE_NAME is a static
     * final String literal.
     */
    @Table(CityItem.TABLE_NAME)
    public static class CityItem extends CachedModel implements Serializable {

        private static final long serialVersionUID = -2849778744066922140L;


        /**
         * Each constant is a column name used both as the Cursor lookup key and as the
         * ContentValues key, so a constant and its column must stay in step.
         */
        public final static String CITYID = "CityId";

        public final static String CITYNAME = "CityName";

        public final static String ENGNAME = "EngName";

        public final static String PARENTID = "ParentID";

        public final static String PARENTNAME = "ParentName";

        public final static String PARENTENGNAME = "ParentEngName";

        public final static String NEEDCAP = "needcap";

        public final static String APIKEY = "apikey";

        /**
         * Keyed to the tianjinguname field in both the constructor and getContentValues.
         */
        public final static String TIANJINGUAME = "tianjinguname";

        public final static String TIANJINGPWD = "tianjingpwd";

        public final static String ECODE = "ecode";

        public final static String VCODE = "vcode";

        public final static String OWNER = "owner";

        public final static String IDNUM = "idnum";

        public final static String REGCERTCODE = "regcertcode";

        public final static String UNAME = "uname";

        public final static String PWD = "pwd";

        public final static String JINANUNAME = "jinanuname";

        public final static String JINANPWD = "jinanpwd";

        public final static String SUPPORT = "support";

        public final static String REMAIND = "remaind";

        public final static String TABLE_NAME = "bitauto_weizhang_city_new";

        /**
         * Public mutable fields; after the no-argument constructor every String here is null.
         */
        public String CityID;

        public String CityName;

        public String EngName;

        public String ParentID;

        public String ParentName;

        public String ParentEngName;

        public String needcap;

        public String apikey;

        public String tianjinguname;

        public String tianjingpwd;

        public String ecode;

        public String vcode;

        public String owner;

        public String idnum;

        public String regcertcode;

        public String uname;

        public String pwd;

        public String jinanuname;

        public String jinanpwd;

        public String support;

        /**
         * Held per item. Each cursor read sets it for that item only, and getContentValues
         * writes this item's value.
         */
        public int remaind;

        @Override
        public String toString() {
            return "CityItem [CityID="
                    + CityID
                    + ", CityName="
                    + CityName
                    + ", EngName="
                    + EngName
                    + ", ParentID="
                    + ParentID
                    + ", ParentName="
                    + ParentName
                    + ", ParentEngName="
                    + ParentEngName
                    + ", needcap="
                    + needcap
                    + ", apikey="
                    + apikey
                    + ", tianjinguname="
                    + tianjinguname
                    + ", tianjingpwd="
                    + tianjingpwd
                    + ", ecode="
                    + ecode
                    + ", vcode="
                    + vcode
                    + ", owner="
                    + owner
                    + ", idnum="
                    + idnum
                    + ", regcertcode="
                    + regcertcode
                    + ", uname="
                    + uname
                    + ", pwd="
                    + pwd
                    + ", jinanuname="
                    + jinanuname + ", jinanpwd=" + jinanpwd
                    + ", support=" + support + ",remaind= " + remaind + "]";
        }

        /**
         * The cursor must already be positioned on a row. getColumnIndex returns -1 for a column
         * that is absent, and nothing here checks for that, so all 21 columns read below must be
         * in the query's projection. super(c) runs first because Java requires it, letting
         * CachedModel read its own part of the row.
         */
        public CityItem(Cursor c) {
            super(c);
            this.CityID = c.getString(c.getColumnIndex(CITYID));
            this.CityName = c.getString(c.getColumnIndex(CITYNAME));
            this.EngName = c.getString(c.getColumnIndex(ENGNAME));
            this.ParentID = c.getString(c.getColumnIndex(PARENTID));
            this.ParentName = c.getString(c.getColumnIndex(PARENTNAME));
            this.ParentEngName = c.getString(c.getColumnIndex(PARENTENGNAME));
            this.ecode = c.getString(c.getColumnIndex(ECODE));
            this.vcode = c.getString(c.getColumnIndex(VCODE));
            this.owner = c.getString(c.getColumnIndex(OWNER));
            this.idnum = c.getString(c.getColumnIndex(IDNUM));
            this.regcertcode = c.getString(c.getColumnIndex(REGCERTCODE));
            this.uname = c.getString(c.getColumnIndex(UNAME));
            this.pwd = c.getString(c.getColumnIndex(PWD));
            this.needcap = c.getString(c.getColumnIndex(NEEDCAP));
            this.apikey = c.getString(c.getColumnIndex(APIKEY));
            this.tianjinguname = c.getString(c.getColumnIndex(TIANJINGUAME));
            this.tianjingpwd = c.getString(c.getColumnIndex(TIANJINGPWD));
            this.jinanuname = c.getString(c.getColumnIndex(JINANUNAME));
            this.jinanpwd = c.getString(c.getColumnIndex(JINANPWD));
            this.support = c.getString(c.getColumnIndex(SUPPORT));
            // Assigns this item's own value for the row being read.
            this.remaind = c.getInt(c.getColumnIndex(REMAIND));

        }

        /**
         * Leaves every String field null and remaind at 0 until the caller fills them in.
         */
        public CityItem() {
            super();
        }

        /**
         * The put order differs from the constructor's read order. ContentValues is keyed by name,
         * so order has no effect. The 21 keys written are the same 21 columns the Cursor
         * constructor reads, so a saved item reads back with all of these fields.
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
            cv.put(SUPPORT,support);
            // Boxing selects the Integer overload of put; an item that was never set stores 0.
            cv.put(REMAIND, Integer.valueOf(remaind));
            return cv.get();
        }
    }
}
