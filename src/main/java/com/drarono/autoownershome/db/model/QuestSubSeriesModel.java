/*
 * Maps one row of the quest_sub_series table to a Java object and back. The cursor constructor
 * copies each named column of the current row into a field, and getContentValues packs fields
 * under the same column-name constants so they can be written. For a row to round-trip, the string
 * constants, the @Column annotations and both methods must name the same columns. The no-argument
 * and two-value constructors build an object in memory, and the setters fill in the rest before it
 * is written.
 */
package com.drarono.autoownershome.db.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.drarono.autoownershome.annotation.Column;
import com.drarono.autoownershome.annotation.Table;

@Table(QuestSubSeriesModel.TABLE_NAME)
public class QuestSubSeriesModel extends CachedModel {


    // 子论坛权威ID
    public static final String SERIALID = "SerialID";
    // 子论坛别名
    public static final String ALIASNAME = "AliasName";
    // 子论坛名称
    public static final String BRANDNAME = "BrandName";
    // 子论坛名称首字母
    public static final String FULLSPELLING = "FullSpelling";
    // 子论坛头像
    public static final String COVERPHOTO = "CoverPhoto";

    /**
     * Read with getInt and written as a number, like QuestionCount; the string fields above are
     * read with getString.
     */
    public static final String SALESTATUS = "SaleStatus";
    // 问题总量
    public static final String QUESTCOUNT = "QuestionCount";

    /**
     * Spelled in lower case, unlike the other column names here. The cursor lookup uses the string
     * exactly as written, so it must match the table column's spelling.
     */
    public static final String MASTERID = "masterid";

    public static final String TABLE_NAME = "quest_sub_series";

    public static final String PICTURE = "Picture";



    // 子论坛ID
    @Column(SERIALID)
    private String SerialID;
    // 子论坛别名
    @Column(ALIASNAME)
    private String AliasName;
    // 子论坛名称
    @Column(BRANDNAME)
    private String BrandName;
    // 子论坛名称首字母
    @Column(FULLSPELLING)
    private String FullSpelling;
    // 子论坛头像
    @Column(COVERPHOTO)
    private String CoverPhoto;
    // 子论坛状态
    @Column(SALESTATUS)
    private int SaleStatus;
    // 问题总量
    @Column(QUESTCOUNT)
    private int QuestionCount;

    @Column(MASTERID)
    private String MasterId;

    @Column(PICTURE)
    private String Picture;


    public QuestSubSeriesModel() {};

    /**
     * Fills only BrandName and Picture. The other strings stay null and the int fields stay 0
     * until the setters change them.
     */
    public QuestSubSeriesModel(String name, String pv, String pa) {
        BrandName = name;
        Picture = pv;
    }

    /**
     * Precondition: the cursor must already sit on a row and expose every column named below,
     * because each value is looked up by name rather than by position. The base constructor
     * receives the same cursor before these fields are read.
     */
    public QuestSubSeriesModel(Cursor c) {
        super(c);
        AliasName = c.getString(c.getColumnIndex(ALIASNAME));
        BrandName = c.getString(c.getColumnIndex(BRANDNAME));
        CoverPhoto = c.getString(c.getColumnIndex(COVERPHOTO));
        FullSpelling = c.getString(c.getColumnIndex(FULLSPELLING));
        QuestionCount = c.getInt(c.getColumnIndex(QUESTCOUNT));
        SaleStatus = c.getInt(c.getColumnIndex(SALESTATUS));
        SerialID = c.getString(c.getColumnIndex(SERIALID));
        MasterId = c.getString(c.getColumnIndex(MASTERID));
        Picture = c.getString(c.getColumnIndex(PICTURE));
    }



    /**
     * Builds the write-side values from the current field contents. SaleStatus and QuestionCount
     * go in as ints and the rest go in as strings, each under the same constant the cursor
     * constructor reads from.
     */
    @Override
    public ContentValues getContentValues() {
        CV cv = new CV();
        cv.put(ALIASNAME, AliasName);
        cv.put(BRANDNAME, BrandName);
        cv.put(COVERPHOTO, CoverPhoto);
        cv.put(FULLSPELLING, FullSpelling);
        cv.put(QUESTCOUNT, QuestionCount);
        cv.put(SALESTATUS, SaleStatus);
        cv.put(SERIALID, SerialID);
        cv.put(PICTURE, Picture);

        return cv.get();
    }



    public String getSerialID() {
        return SerialID;
    }

    public void setSerialID(String serialID) {
        SerialID = serialID;
    }

    public String getAliasName() {
        return AliasName;
    }

    public void setAliasName(String aliasName) {
        AliasName = aliasName;
    }

    public String getBrandName() {
        return BrandName;
    }

    public void setBrandName(String brandName) {
        BrandName = brandName;
    }

    public String getFullSpelling() {
        return FullSpelling;
    }

    public void setFullSpelling(String fullSpelling) {
        FullSpelling = fullSpelling;
    }

    public String getCoverPhoto() {
        return CoverPhoto;
    }

    public void setCoverPhoto(String coverPhoto) {
        CoverPhoto = coverPhoto;
    }

    public int getSaleStatus() {
        return SaleStatus;
    }

    public void setSaleStatus(int saleStatus) {
        SaleStatus = saleStatus;
    }

    public int getQuestionCount() {
        return QuestionCount;
    }

    public void setQuestionCount(int questionCount) {
        QuestionCount = questionCount;
    }

    public String getMasterId() {
        return MasterId;
    }

    public void setMasterId(String masterId) {
        MasterId = masterId;
    }


    public String getPicture() {
        return Picture;
    }

    public void setPicture(String picture) {
        Picture = picture;
    }

}
