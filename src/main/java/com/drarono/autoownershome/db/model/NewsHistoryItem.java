/*
 * Maps one row of the news_history table to an object and back. The Cursor constructor hands the
 * cursor to the base class and then reads thirteen named columns, and getContentValues writes
 * those same thirteen columns. The two methods list fields in a different order from the
 * constants, but each column name appears once in each method, so the read and write sets match.
 * sourceUrl and firstPicUrl have accessors but no @Column and appear in neither method, so they
 * hold values only while the object is in memory.
 */
package com.drarono.autoownershome.db.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.drarono.autoownershome.annotation.Column;
import com.drarono.autoownershome.annotation.Table;

@Table(NewsHistoryItem.TABLE_NAME)
public class NewsHistoryItem extends CachedModel {

    /**
     * Column name strings used by the annotations, the cursor reads and the content values.
     * Constant names and the fields they pair with differ in spelling or case, for example
     * PICTEMOLET with PicTemplet and CATEGORYID with CategoryID, so search by the constant when
     * renaming.
     */
    public static final String TABLE_NAME = "news_history";
    public static final String NEWSID = "newsid";
    public static final String CATEGORYID = "categoryId";
    public static final String TITLE = "title";
    public static final String FACETITLE = "facetitle";
    public static final String CONTENT = "content";
    public static final String PICCOVER = "PicCover";
    public static final String PICTURE = "picture";
    public static final String AUTHOR = "author";
    public static final String SUMMARY = "summary";
    public static final String PUBLISHTIME = "publishtime";
    public static final String TYPE = "type";
    public static final String FILEPATH = "filepath";
    public static final String PICTEMOLET = "pictemplet";
    public static final String SERIAL_ID = "serialid";
    /**
     * Reads from the row the cursor currently points at. The cursor must be positioned and must
     * contain all thirteen column names. type, author, CategoryID and summary land in protected
     * fields that subclasses can reach directly.
     */
    public NewsHistoryItem(Cursor c) {
        super(c);
        type = c.getString(c.getColumnIndex(NewsHistoryItem.TYPE));
        author = c.getString(c.getColumnIndex(NewsHistoryItem.AUTHOR));
        CategoryID = c.getString(c.getColumnIndex(NewsHistoryItem.CATEGORYID));
        content = c.getString(c.getColumnIndex(NewsHistoryItem.CONTENT));
        filepath = c.getString(c.getColumnIndex(NewsHistoryItem.FILEPATH));
        newsid = c.getString(c.getColumnIndex(NewsHistoryItem.NEWSID));
        PicCover = c.getString(c.getColumnIndex(NewsHistoryItem.PICCOVER));
        publishtime = c.getString(c.getColumnIndex(NewsHistoryItem.PUBLISHTIME));
        summary = c.getString(c.getColumnIndex(NewsHistoryItem.SUMMARY));
        title = c.getString(c.getColumnIndex(NewsHistoryItem.TITLE));
        facetitle = c.getString(c.getColumnIndex(NewsHistoryItem.FACETITLE));
        serialid = c.getString(c.getColumnIndex(NewsHistoryItem.SERIAL_ID));
        PicTemplet = c.getString(c.getColumnIndex(NewsHistoryItem.PICTEMOLET));
    }

    /**
     * Not a column: setting it does not change what getContentValues writes, and a reload leaves
     * it null.
     */
    private String  sourceUrl;
    public String getSourceUrl() {
        return sourceUrl;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    /**
     * Memory-only like sourceUrl; it is never filled from a cursor.
     */
    private String firstPicUrl;
    public String getFirstPicUrl() {
        return firstPicUrl;
    }

    public void setFirstPicUrl(String firstPicUrl) {
        this.firstPicUrl = firstPicUrl;
    }
    /**
     * All fields start null; fill them through the setters before persisting.
     */
    public NewsHistoryItem() {
    }

    @Override
    public ContentValues getContentValues() {
        // Writes exactly the columns the cursor constructor reads, so an item saved and then
        // reloaded keeps all thirteen values.
        CV cv = new CV();
        cv.put(TYPE, type);
        cv.put(AUTHOR, author);
        cv.put(CATEGORYID, CategoryID);
        cv.put(CONTENT, content);
        cv.put(FILEPATH, filepath);
        cv.put(NEWSID, newsid);
        cv.put(PICCOVER, PicCover);
        cv.put(PUBLISHTIME, publishtime);
        cv.put(SUMMARY, summary);
        cv.put(TITLE, title);
        cv.put(FACETITLE, facetitle);
        cv.put(SERIAL_ID, serialid);
        cv.put(PICTEMOLET, PicTemplet);
        return cv.get();
    }

    /**
     * serialid
     */
    @Column(SERIAL_ID)
    private String serialid;
    public String getSerialid() {
        return serialid;
    }

    public void setSerialid(String serialid) {
        this.serialid = serialid;
    }
    /**
     * author
     */
    @Column(AUTHOR)
    protected String author;
    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    /**
     * categoryid
     */
    @Column(CATEGORYID)
    protected String CategoryID;
    /**
     * The accessor is spelled CategoryId while the field is CategoryID; both refer to the
     * categoryId column.
     */
    public String getCategoryId() {
        return CategoryID;
    }

    public void setCategoryId(String CategoryID) {
        this.CategoryID = CategoryID;
    }
    /**
     * content
     */
    @Column(CONTENT)
    private String content;
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * filepath
     */
    @Column(FILEPATH)
    private String filepath;
    public String getFilepath() {
        return filepath;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }


    /**
     * newsid
     */
    @Column(NEWSID)
    private String newsid;
    public String getNewsid() {
        return newsid;
    }

    public void setNewsid(String newsid) {
        this.newsid = newsid;
    }

    /**
     * pictemplet
     */
    @Column(PICTEMOLET)
    private String PicTemplet;
    public String getPicTemplet() {
        return PicTemplet;
    }

    public void setPicTemplet(String PicTemlet) {
        this.PicTemplet = PicTemlet;
    }

    /**
     * piccover
     */
    @Column(PICCOVER)
    private String PicCover;
    public String getPicCover() {
        return PicCover;
    }

    public void setPicCover(String PicCover) {
        this.PicCover = PicCover;
    }

    /**
     * publishtime
     */
    @Column(PUBLISHTIME)
    private String publishtime;
    public String getPublishtime() {
        return publishtime;
    }

    public void setPublishtime(String publishtime) {
        this.publishtime = publishtime;
    }

    /**
     * summary
     */
    @Column(SUMMARY)
    protected String summary;
    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    /**
     * title
     */
    @Column(TITLE)
    private String title;
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    /**
     * type
     */
    @Column(TYPE)
    protected String type;
    public void setType(String type) {
        this.type = type;
    }
    public String getType() {
        return type;
    }

    /**
     * facetitle
     */
    @Column(FACETITLE)
    private String facetitle;
    /**
     * The accessors use faceTitle casing, while the field and constant use facetitle; the stored
     * column is "facetitle".
     */
    public String getFaceTitle() {
        return facetitle;
    }

    public void setFaceTitle(String facetitle) {
        this.facetitle = facetitle;
    }
}
