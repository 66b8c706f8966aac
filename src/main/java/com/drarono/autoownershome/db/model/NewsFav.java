/*
 * Maps one row of the "newsfav" table to an object and back. It has the same fields and column
 * names as News but its own table. The Cursor constructor reads thirteen named columns, and
 * getContentValues writes those same thirteen, so a read-then-write round trip keeps them.
 * sourceUrl and firstPicUrl have no column and exist only in memory. toNews turns a stored
 * favourite back into a News carrying eight of its fields.
 */
package com.drarono.autoownershome.db.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.drarono.autoownershome.annotation.Column;
import com.drarono.autoownershome.annotation.Table;

import java.io.Serializable;

@Table(NewsFav.TABLE_NAME)
public class NewsFav extends CachedModel implements Serializable{


    /**
     * Same pinned value as News. Keeping it fixed lets objects serialized earlier still be read
     * after methods change.
     */
    private static final long serialVersionUID = -6976391361085691521L;
    
    public static final String TABLE_NAME = "newsfav";
    public final static String TYPE = "type";
    public final static String AUTHOR = "author";
    public final static String CATEGORYID = "categoryId";
    public final static String CONTENT = "content";
    public static final String FILEPATH = "filepath";
    public static final String NEWSID = "newsid"; 

    // 车系id
    public static final String SERIAL_ID = "serialid";
    
    public static final String PICCOVER = "PicCover";
    public static final String PUBLISHTIME = "publishtime"; 
    public static final String SUMMARY = "summary"; 
    public static final String TITLE = "title";
    public static final String FACETITLE = "facetitle";
    public static final String PICTURE = "picture";
    public static final String PICTEMOLET = "pictemplet";
    
    
    /**
     * facetitle, author and publishtime are empty strings only on objects from the no-arg
     * constructor. The Cursor constructor replaces them with whatever the row holds.
     */
    @Column(FACETITLE)
    private String facetitle = "";
    
    
    /**
     * sourceUrl and firstPicUrl are not columns, so a favourite loaded from the table always has
     * both null.
     */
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

    @Column(AUTHOR)
    private String author = "";
    
    @Column(TYPE)
    private String type;
    
    @Column(CATEGORYID)
    private String CategoryID;
    
    @Column(CONTENT)
    private String content;
    
    @Column(FILEPATH)
    private String filepath;
    
    @Column(NEWSID)
    private String newsid;
    
    @Column(PICCOVER)
    private String PicCover;
    
    @Column(PUBLISHTIME)
    private String publishtime = "";
    
    @Column(SUMMARY)
    private String summary;

    @Column(TITLE)
    private String title;

    @Column(SERIAL_ID)
    private String serialid;
    
    /**
     * This literal equals PICTEMOLET, the key the Cursor constructor and getContentValues use. The
     * two must change together.
     */
    @Column("pictemplet")
    private String PicTemplet;
    
    private String sourceUrl;
    
    private String firstPicUrl;
    
    
    public NewsFav(){
        
    }
    /**
     * Reads the row at the cursor's current position, so the cursor must already be on a row.
     * Every column is found by name, and getColumnIndex returns -1 when the query did not select
     * it, so all thirteen must be present.
     */
    public NewsFav(Cursor cursor) {
        super(cursor);
        this.type = cursor.getString(cursor.getColumnIndex(TYPE));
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
    
    @Override
    public ContentValues getContentValues() {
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }
    public String getCategoryID() {
        return CategoryID;
    }

    public void setCategoryID(String categoryID) {
        CategoryID = categoryID;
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
    
    public String getFacetitle() {
        return facetitle;
    }

    public void setFacetitle(String facetitle) {
        this.facetitle = facetitle;
    }
    
    public String getSerialid() {
        return serialid;
    }

    public void setSerialid(String serialid) {
        this.serialid = serialid;
    }

    public String getPicTemplet() {
        return PicTemplet;
    }

    public void setPicTemplet(String picTemplet) {
        PicTemplet = picTemplet;
    }

    

    /**
     * Builds a new News from eight fields: newsid, content, publishtime, title, facetitle,
     * PicTemplet, PicCover and filepath. type, author, CategoryID, summary, serialid, sourceUrl
     * and firstPicUrl keep News's defaults: author empty, the rest null. A News that goes through
     * toNewsFav and back here therefore keeps only these eight values.
     */
    public News toNews(){
        News news = new News();
        news.setNewsid(newsid);
        news.setContent(content);
        news.setPublishtime(publishtime);
        news.setTitle(title);
        news.setFacetitle(facetitle);
        news.setPicTemplet(PicTemplet);
        news.setPicCover(PicCover);
        news.setFilepath(filepath);
        return news;
    }
}
