/*
 * Maps one row of the brand_comment table to an object and back. The Cursor constructor copies
 * eleven named columns into String fields. getContentValues writes the same eleven columns through
 * CV, which also stamps an updateTime entry. The column-name constants are shared by the @Column
 * annotations, the reader and the writer, so a row read here and written back lands in the same
 * columns. Callers either build an instance from a query cursor or fill an empty one through the
 * setters before saving it.
 */
package com.drarono.autoownershome.db.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.drarono.autoownershome.annotation.Column;
import com.drarono.autoownershome.annotation.Table;

/**
 * Car brand comments table
 * 
 * @file BrandComent.java
 * 
 */

@Table(BrandComent.TABLE_NAME)
public class BrandComent extends CachedModel {

    private String TAG = "BrandComent";

    public static final String TABLE_NAME = "brand_comment";

    public final static String AUTHOR = "author";
    public final static String CAR_ID = "carid";
    /**
     * The content column is the literal "cotent". Both the read and the write use this constant,
     * so it must match the table's column exactly.
     */
    public final static String CONTENT = "cotent";
    public final static String NEW_ID = "newsid";
    public final static String PICCOVER = "piccover";
    public final static String PUBLISH = "publishtime";
    public final static String TITLE = "title";
    public static final String FACETITLE = "facetitle";
    public static final String FILEPATH = "filepath";
    public static final String FRISTPICURL = "fristurl";
    public static final String SUMMARY = "summary";

    @Column(CAR_ID)
    private String mCarId;
    @Column(NEW_ID)
    private String mNewId;
    @Column(TITLE)
    private String mTitle;
    @Column(PUBLISH)
    private String mPushtime;
    @Column(FACETITLE)
    private String mFaceTitle;
    @Column(FILEPATH)
    private String mFilePath;
    @Column(AUTHOR)
    private String mAuthor;
    /**
     * mPicUrl is stored under the piccover column, while mFristUrl uses fristurl.
     */
    @Column(PICCOVER)
    private String mPicUrl;
    @Column(CONTENT)
    private String mContent;
    @Column(FRISTPICURL)
    private String mFristUrl;
    @Column(SUMMARY)
    private String mSummary;

    /**
     * The no-arg constructor leaves every field null, so populate it through the setters before
     * calling getContentValues.
     */
    public BrandComent() {

    }

    /**
     * Reads all eleven columns by name from the cursor's current row, after passing the cursor to
     * the superclass constructor.
     */
    public BrandComent(Cursor cursor) {
        super(cursor);
        this.mCarId = cursor.getString(cursor.getColumnIndex(CAR_ID));
        this.mNewId = cursor.getString(cursor.getColumnIndex(NEW_ID));
        this.mTitle = cursor.getString(cursor.getColumnIndex(TITLE));
        this.mPushtime = cursor.getString(cursor.getColumnIndex(PUBLISH));
        this.mFaceTitle = cursor.getString(cursor.getColumnIndex(FACETITLE));
        this.mFilePath = cursor.getString(cursor.getColumnIndex(FILEPATH));
        this.mAuthor = cursor.getString(cursor.getColumnIndex(AUTHOR));
        this.mPicUrl = cursor.getString(cursor.getColumnIndex(PICCOVER));
        this.mContent = cursor.getString(cursor.getColumnIndex(CONTENT));
        this.mFristUrl = cursor.getString(cursor.getColumnIndex(FRISTPICURL));
        this.mSummary = cursor.getString(cursor.getColumnIndex(SUMMARY));
    }

    /**
     * Writes the same eleven columns that the cursor constructor reads, so a row round-trips
     * through this class. Each value passes CV's filter, and CV's constructor adds an updateTime
     * entry.
     */
    @Override
    public ContentValues getContentValues() {
        CV cv = new CV();
        cv.put(CAR_ID, mCarId);
        cv.put(NEW_ID, mNewId);
        cv.put(TITLE, mTitle);
        cv.put(PUBLISH, mPushtime);
        cv.put(FACETITLE, mFaceTitle);
        cv.put(FILEPATH, mFilePath);
        cv.put(AUTHOR, mAuthor);
        cv.put(PICCOVER, mPicUrl);
        cv.put(CONTENT, mContent);
        cv.put(FRISTPICURL, mFristUrl);
        cv.put(SUMMARY, mSummary);
        return cv.get();
    }

    /**
     * The accessors keep the m prefix in their names, for example getmAuthor for mAuthor.
     */
    public String getmAuthor() {
        return mAuthor;
    }

    public void setmAuthor(String mAuthor) {
        this.mAuthor = mAuthor;
    }

    public String getmFristUrl() {
        return mFristUrl;
    }

    public void setmFristUrl(String mFristUrl) {
        this.mFristUrl = mFristUrl;
    }

    public String getmSummary() {
        return mSummary;
    }

    public void setmSummary(String mSummary) {
        this.mSummary = mSummary;
    }

    public String getmContent() {
        return mContent;
    }

    public void setmContent(String mContent) {
        this.mContent = mContent;
    }

    public String getmPicUrl() {
        return mPicUrl;
    }

    public void setmPicUrl(String mPicUrl) {
        this.mPicUrl = mPicUrl;
    }

    public String getmCarId() {
        return mCarId;
    }

    public void setmCarId(String mCarId) {
        this.mCarId = mCarId;
    }

    public String getmNewId() {
        return mNewId;
    }

    public void setmNewId(String mNewId) {
        this.mNewId = mNewId;
    }

    public String getmTitle() {
        return mTitle;
    }

    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    /**
     * mPushtime holds the publishtime column.
     */
    public String getmPushtime() {
        return mPushtime;
    }

    public void setmPushtime(String mPushtime) {
        this.mPushtime = mPushtime;
    }

    public String getmFaceTitle() {
        return mFaceTitle;
    }

    public void setmFaceTitle(String mFaceTitle) {
        this.mFaceTitle = mFaceTitle;
    }

    public String getmFilePath() {
        return mFilePath;
    }

    public void setmFilePath(String mFilePath) {
        this.mFilePath = mFilePath;
    }
}
