/*
 * Maps one row of the brand_evaluation table to an object and back. The Cursor constructor reads
 * twelve named columns into String fields, and getContentValues writes the same twelve through CV,
 * which adds updateTime. toNews reshapes a subset of those fields into a News object for code that
 * works with news items. Two further fields, sourceUrl and firstPicUrl, live beside the mapped
 * ones but take no part in the database round trip.
 */
package com.drarono.autoownershome.db.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.drarono.autoownershome.annotation.Column;
import com.drarono.autoownershome.annotation.Table;

/**
 * Car brand reviews
 * 
 * @file BrandEvaluation.java
 * 
 */
@Table(BrandEvaluation.TABLE_NAME)
public class BrandEvaluation extends CachedModel {

    public static final String TABLE_NAME = "brand_evaluation";
    public final static String SERIAL_ID = "serialid";
    public final static String AUTHOR = "author";
    public final static String CATEGORYID = "categoryId";
    public final static String CONTENT = "content";
    public final static String NEWSID = "newsid";
    public final static String FILEPATH = "filepath";
    /**
     * The cover column is named "PicCover" in mixed case. It is used verbatim for both reading and
     * writing.
     */
    public final static String PICCOVER = "PicCover";
    public final static String PUBLISHTIME = "publishtime";
    public final static String SUMMARY = "summary";
    public final static String TITLE = "title";
    public final static String FACETITLE = "facetitle";
    public final static String PICTEMOLET = "pictemplet";
    public final static String PICTURE = "picture";

    @Column(SERIAL_ID)
    private String serialid;
    /**
     * author, publishtime and facetitle start as empty strings rather than null on objects made
     * with the no-arg constructor. The cursor constructor overwrites them with whatever the row
     * holds.
     */
    @Column(AUTHOR)
    private String author = "";
    @Column(CATEGORYID)
    private String CategoryID;
    @Column(CONTENT)
    private String content;
    @Column(NEWSID)
    private String newsid;
    @Column(FILEPATH)
    private String filepath;
    @Column(PICCOVER)
    private String PicCover;
    @Column(PUBLISHTIME)
    private String publishtime = "";
    @Column(TITLE)
    private String title;
    @Column(SUMMARY)
    private String summary;
    @Column(PICTEMOLET)
    private String PicTemplet;
    @Column(FACETITLE)
    private String facetitle = "";

    private String sourceUrl;
    
    private String firstPicUrl;
    
    public String getSourceUrl() {
        return sourceUrl;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public String getFirstPicUrl() {
        return firstPicUrl;
    }

    public void setFirstPicUrl(String firstPicUrl) {
        this.firstPicUrl = firstPicUrl;
    }

    public BrandEvaluation() {

    }

    /**
     * Reads the twelve mapped columns by name from the cursor's current row, so the two unmapped
     * fields stay null.
     */
    public BrandEvaluation(Cursor cursor) {
        super(cursor);
        this.author = cursor.getString(cursor.getColumnIndex(AUTHOR));
        this.CategoryID = cursor.getString(cursor.getColumnIndex(CATEGORYID));
        this.content = cursor.getString(cursor.getColumnIndex(CONTENT));
        this.filepath = cursor.getString(cursor.getColumnIndex(FILEPATH));
        this.newsid = cursor.getString(cursor.getColumnIndex(NEWSID));
        this.PicCover = cursor.getString(cursor.getColumnIndex(PICCOVER));
        this.publishtime = cursor.getString(cursor.getColumnIndex(PUBLISHTIME));
        this.summary = cursor.getString(cursor.getColumnIndex(SUMMARY));
        this.title = cursor.getString(cursor.getColumnIndex(TITLE));
        this.facetitle = cursor.getString(cursor.getColumnIndex(FACETITLE));
        this.serialid = cursor.getString(cursor.getColumnIndex(SERIAL_ID));
        this.PicTemplet = cursor.getString(cursor.getColumnIndex(PICTEMOLET));
    }

    /**
     * Builds a new News from this object's own newsid, content, publishtime, title, facetitle,
     * PicTemplet, PicCover and filepath. Author, summary, CategoryID and serialid are not copied.
     */
    public News toNews(BrandEvaluation model) {
        News news = new News();
        news.setNewsid(this.newsid);
        news.setContent(this.content);
        news.setPublishtime(this.publishtime);
        news.setTitle(this.title);
        news.setFacetitle(this.facetitle);
        news.setPicTemplet(this.PicTemplet);
        news.setPicCover(this.PicCover);
        news.setFilepath(this.filepath);
        return news;
    }

    /**
     * Writes the same twelve columns that the cursor constructor reads, passing each through CV's
     * filter. CV also adds an updateTime entry.
     */
    @Override
    public ContentValues getContentValues() {
        CV cv = new CV();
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

    public String getSerialid() {
        return serialid;
    }

    public void setSerialid(String serialid) {
        this.serialid = serialid;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    /**
     * The accessors use camel case (getCategoryId, getFaceTitle), while the backing fields are
     * CategoryID and facetitle.
     */
    public String getCategoryId() {
        return CategoryID;
    }

    public void setCategoryId(String categoryId) {
        CategoryID = categoryId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFilepath() {
        return filepath;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public String getNewsid() {
        return newsid;
    }

    public void setNewsid(String newsid) {
        this.newsid = newsid;
    }

    public String getPicCover() {
        return PicCover;
    }

    public void setPicCover(String picCover) {
        PicCover = picCover;
    }

    public String getPublishtime() {
        return publishtime;
    }

    public void setPublishtime(String publishtime) {
        this.publishtime = publishtime;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFaceTitle() {
        return facetitle;
    }

    public void setFaceTitle(String faceTitle) {
        this.facetitle = faceTitle;
    }

    /**
     * PicTemplet is stored under the pictemplet column through the PICTEMOLET constant.
     */
    public String getPicTemplet() {
        return PicTemplet;
    }

    public void setPicTemplet(String picTemplet) {
        PicTemplet = picTemplet;
    }
}
