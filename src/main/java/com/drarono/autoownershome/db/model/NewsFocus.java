/*
 * Maps one row of the news_focus table to an object and back. The Cursor constructor reads eleven
 * named columns into String fields, getContentValues writes those same eleven columns, and toNews
 * copies a subset of them into a News. The string constants are the column names shared by the
 * @Table and @Column annotations, the cursor reads and the content values, so changing one changes
 * which stored column is used. The bitmap and the two pinYou fields live only in memory and are
 * never read from or written to the table.
 */
package com.drarono.autoownershome.db.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;

import com.drarono.autoownershome.annotation.Column;
import com.drarono.autoownershome.annotation.Table;

@Table(NewsFocus.TABLE_NAME)
public class NewsFocus extends CachedModel {
    /**
     * Each constant must match an existing column name of the table, since the cursor lookups
     * below find columns by this string.
     */
    public static final String TABLE_NAME = "news_focus";
    public static final String NEWSID = "newsid";
    public static final String AUTHOR = "author";
    public static final String TITLE = "title";
    public static final String FACETITLE = "faceTitle";
    public static final String CONTENT = "content";
    public static final String PICCOVER = "PicCover";
    public static final String FIRSTPICURL = "firstPicUrl";
    public static final String FILEPATH = "filepath";
    public static final String CREATETIME = "createtime";
    public static final String SOURCEURL = "sourceUrl";
    public static final String TYPE = "type";
    /**
     * Not a column: it is neither read from the cursor nor put into the content values, so it is
     * false again whenever an object is rebuilt from the table.
     */
    private boolean isPinYouComplete;

    public boolean isPinYouComplete() {
        return isPinYouComplete;
    }

    public void setPinYouComplete(boolean isPinYouComplete) {
        this.isPinYouComplete = isPinYouComplete;
    }

    /**
     * Held in memory only; a NewsFocus loaded from the table starts with a null bitmap, which must
     * be set again before use.
     */
    private Bitmap bitmap;
    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /**
     * Also not persisted, so it is 0 after either constructor.
     */
    private int pinYou;
    public int getPinYou() {
        return pinYou;
    }

    public void setPinYou(int pinYou) {
        this.pinYou = pinYou;
    }

    /**
     * Leaves every String field null, the int at 0 and the boolean false, ready to be filled
     * through the setters before getContentValues is called.
     */
    public NewsFocus() {
    }

    /**
     * Builds a News from this item. createtime becomes the publish time and firstPicUrl becomes
     * the picture template. faceTitle, PicCover, type and the in-memory fields are not carried
     * over. The News receives the same String references held here.
     */
    public News toNews() {
        News news = new News();
        news.setNewsid(newsid);
        news.setContent(content);
        news.setPublishtime(createtime);
        news.setTitle(title);
        news.setAuthor(author);
        news.setPicTemplet(firstPicUrl);
        news.setSourceUrl(sourceUrl);
        news.setFilepath(filepath);
        return news;
    }

    /**
     * Passes the same cursor to the base constructor first, then reads this class's columns from
     * the row the cursor currently points at. The cursor must be positioned on a row and must
     * include all eleven column names.
     */
    public NewsFocus(Cursor c) {
        super(c);
        newsid = c.getString(c.getColumnIndex(NewsFocus.NEWSID));
        author = c.getString(c.getColumnIndex(NewsFocus.AUTHOR));
        title = c.getString(c.getColumnIndex(NewsFocus.TITLE));
        faceTitle = c.getString(c.getColumnIndex(NewsFocus.FACETITLE));
        content = c.getString(c.getColumnIndex(NewsFocus.CONTENT));
        PicCover = c.getString(c.getColumnIndex(NewsFocus.PICCOVER));
        firstPicUrl = c.getString(c.getColumnIndex(NewsFocus.FIRSTPICURL));
        filepath = c.getString(c.getColumnIndex(NewsFocus.FILEPATH));
        createtime = c.getString(c.getColumnIndex(NewsFocus.CREATETIME));
        sourceUrl = c.getString(c.getColumnIndex(NewsFocus.SOURCEURL));
        type = c.getString(c.getColumnIndex(NewsFocus.TYPE));
    }

    @Override
    public ContentValues getContentValues() {
        // Keys are the same constants the cursor constructor reads, so a value written here comes
        // back into the same field on the next load.
        CV cv = new CV();
        cv.put(NEWSID, newsid);
        cv.put(AUTHOR, author);
        cv.put(TITLE, title);
        cv.put(FACETITLE, faceTitle);
        cv.put(CONTENT, content);
        cv.put(PICCOVER, PicCover);
        cv.put(FIRSTPICURL, firstPicUrl);
        cv.put(FILEPATH, filepath);
        cv.put(CREATETIME, createtime);
        cv.put(SOURCEURL, sourceUrl);
        cv.put(TYPE, type);
        return cv.get();
    }

    @Column(NEWSID)
    private String newsid;
    public String getNewsid() {
        return newsid;
    }

    public void setNewsid(String newsid) {
        this.newsid = newsid;
    }
    @Column(AUTHOR)
    private String author;
    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }
    @Column(TITLE)
    private String title;
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
    @Column(FACETITLE)
    private String faceTitle;
    public String getFaceTitle() {
        return faceTitle;
    }

    public void setFaceTitle(String faceTitle) {
        this.faceTitle = faceTitle;
    }
    @Column(CONTENT)
    private String content;
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
    @Column(PICCOVER)
    private String PicCover;
    public String getPicCover() {
        return PicCover;
    }

    public void setPicCover(String picCover) {
        PicCover = picCover;
    }
    @Column(FIRSTPICURL)
    private String firstPicUrl;
    public String getFirstPicUrl() {
        return firstPicUrl;
    }

    public void setFirstPicUrl(String firstPicUrl) {
        this.firstPicUrl = firstPicUrl;
    }
    @Column(FILEPATH)
    private String filepath;
    public String getFilepath() {
        return filepath;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }
    @Column(CREATETIME)
    private String createtime;
    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }
    @Column(SOURCEURL)
    private String sourceUrl;
    public String getSourceUrl() {
        return sourceUrl;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }
    @Column(TYPE)
    private String type;
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

}
