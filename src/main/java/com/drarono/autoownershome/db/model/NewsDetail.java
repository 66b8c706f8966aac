/*
 * Holds the details of one news article, of which only part maps to the "news_detail" table.
 * Unlike the other models here, it has no Cursor constructor, so it is filled through setters. Its
 * getContentValues builds a ContentValues directly instead of going through CV. Only five values
 * are written: serialid, forumId, commentcount, filepath and title. newId, publishtime, content,
 * author, source, aliasName, imageList, template and nightTemplate are never written by this
 * class.
 */
package com.drarono.autoownershome.db.model;

import android.content.ContentValues;

import com.drarono.autoownershome.annotation.Column;
import com.drarono.autoownershome.annotation.Table;

import java.util.ArrayList;

@Table(NewsDetail.TABLE_NAME)
public class NewsDetail extends CachedModel {

    public static final String TABLE_NAME = "news_detail";

    public static final String NEWS_ID = "news_id";

    public static final String SERIAL_ID = "serial_id";

    public static final String FORUM_ID = "forum_id";

    /**
     * The comment count is kept and written as a String, so a caller doing arithmetic on it has to
     * parse it first.
     */
    public static final String COMMENT_COUNT = "comment_count";

    public static final String FILE_PATH = "file_path";

    public static final String TITLE = "title";

    private String publishtime;

    @Column(NewsDetail.NEWS_ID)
    private String newId;

    @Column(NewsDetail.SERIAL_ID)
    private String serialid;

    private String forumId;

    // 别名
    private String aliasName;

    // 评论数
    @Column(COMMENT_COUNT)
    private String commentcount;

    // 转发来自
    private String source;

    /**
     * The setter stores the given list reference and the getter returns it unchanged, so changes a
     * caller makes to that list show through getImageList.
     */
    private ArrayList<String> imageList;

    @Column(FILE_PATH)
    private String filepath;

    private String author;

    @Column(NewsDetail.FORUM_ID)
    private String facetitle;
    
    /**
     * template and nightTemplate are separate strings with no column. Nothing in this class
     * chooses between them.
     */
    private String template;

    @Column(TITLE)
    private String title;
    
    // 夜间模式新闻详情页面
    private String nightTemplate;

    public String getNightTemplate() {
        return nightTemplate;
    }

    public void setNightTemplate(String nightTemplate) {
        this.nightTemplate = nightTemplate;
    }

    public String getAliasName() {
        return aliasName;
    }

    public void setAliasName(String aliasName) {
        this.aliasName = aliasName;
    }

    public String getForumId() {
        return forumId;
    }

    public void setForumId(String forumId) {
        this.forumId = forumId;
    }

    public String getSerialid() {
        return serialid;
    }

    public void setSerialid(String serialid) {
        this.serialid = serialid;
    }

    public String getCommentcount() {
        return commentcount;
    }

    public void setCommentcount(String commentcount) {
        this.commentcount = commentcount;
    }

    private String content;

    public ArrayList<String> getImageList() {
        return imageList;
    }

    public void setImageList(ArrayList<String> imageList) {
        this.imageList = imageList;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getPublishtime() {
        return publishtime;
    }

    public void setPublishtime(String publishtime) {
        this.publishtime = publishtime;
    }

    public String getFacetitle() {
        return facetitle;
    }

    public void setFacetitle(String facetitle) {
        this.facetitle = facetitle;
    }

    public String getFilepath() {
        return filepath;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
    
    public String getTemplate() {
        return template;
    }
    
    public void setTemplate(String template) {
        this.template = template;
    }

    @Override
    public ContentValues getContentValues() {
        ContentValues cv = new ContentValues();
        cv.put(NewsDetail.SERIAL_ID, serialid);
        cv.put(NewsDetail.FORUM_ID, forumId);
        cv.put(NewsDetail.COMMENT_COUNT, commentcount);
        cv.put(NewsDetail.FILE_PATH, filepath);
        cv.put(NewsDetail.TITLE, title);
        return cv;
    }
}
