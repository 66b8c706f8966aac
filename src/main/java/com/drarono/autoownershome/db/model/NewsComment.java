/*
 * Holds one comment on a news item and maps it to the "news_comment" table. The Cursor constructor
 * reads eight named columns and getContentValues writes the same eight, AgreeCount as an integer
 * and the others as strings. UserID, the FullContent list of Floor entries, localType and
 * tempAgree have no column. They exist only on the in-memory object and start at null or their
 * initial values when a comment is rebuilt from a row. Floor is a plain holder for one entry of
 * that list: a user name, a time and a text.
 */
package com.drarono.autoownershome.db.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.drarono.autoownershome.annotation.Column;
import com.drarono.autoownershome.annotation.Table;

import java.util.List;

@Table(NewsComment.TABLE_NAME)
public class NewsComment extends CachedModel {

    public static final String TABLE_NAME = "news_comment";
    public static final String AGREE_COUNT = "AgreeCount";
    public static final String COMMENT_ID = "CommentID";
    public static final String CONTENT = "Content";
    public static final String PUBLISH_TIME = "PublishTime";
    public static final String USER_AVATAR = "UserAvatar";
    public static final String USER_NAME = "UserName";
    public static final String NEWS_ID = "news_id";
    public static final String LOCAL_FULL_CONTENT = "localFullContent";
    
    // 当前是热门评论还是普通评论
    private int localType = TYPE_NULL;

    /**
     * The values localType is meant to take. New and row-built comments start at TYPE_NULL (0),
     * and only setLocalType changes it. The field above can use TYPE_NULL before its declaration
     * because it is a compile-time constant.
     */
    public static final int TYPE_NULL = 0;
    public static final int TYPE_HOT = 1;
    public static final int TYPE_NEWS = 2;
    
    /**
     * Has no table or column of its own. Instances reach a comment only through setFullContent and
     * are never written by getContentValues.
     */
    public static class Floor {

        /**
         * 楼主
         */
        private String UserName;

        /**
         * 时间
         */
        private String PublishTime;
        
        /**
         * 内容
         */
        private String Content;

        public String getUserName() {
            return UserName;
        }

        public void setUserName(String userName) {
            UserName = userName;
        }

        public String getContent() {
            return Content;
        }

        public void setContent(String content) {
            Content = content;
        }

        public String getPublishTime() {
            return PublishTime;
        }

        public void setPublishTime(String publishTime) {
            PublishTime = publishTime;
        }
        
        
    }

    @Column(COMMENT_ID)
    private String CommentID;

    private String UserID;

    @Column(USER_NAME)
    private String UserName;

    @Column(USER_AVATAR)
    private String UserAvatar;

    @Column(CONTENT)
    private String Content;

    @Column(PUBLISH_TIME)
    private String PublishTime;

    @Column(NEWS_ID)
    private String newsId;

    /**
     * Declared with type "integer", read with getInt and written as an int, unlike the other
     * columns, which are all strings.
     */
    @Column(value = AGREE_COUNT, type = "integer")
    private int AgreeCount;

    // 楼下评论
    private List<Floor> FullContent;
    
    /**
     * A stored string column. This class never derives it from FullContent or the reverse; apart
     * from the Cursor constructor, only setLocalFullContent changes it.
     */
    @Column(LOCAL_FULL_CONTENT)
    private String localFullContent;
    
    /**
     * Not a column: unlike AgreeCount, its value is lost when the comment is saved and loaded
     * again.
     */
    private int tempAgree;

    public NewsComment() {

    }

    /**
     * The cursor must sit on a row whose query selected all eight columns, since each index is
     * found by name and getColumnIndex gives -1 for a missing one.
     */
    public NewsComment(Cursor cursor) {
        super(cursor);
        this.CommentID = cursor.getString(cursor
                .getColumnIndex(COMMENT_ID));
        this.PublishTime = cursor.getString(cursor
                .getColumnIndex(PUBLISH_TIME));
        this.newsId = cursor.getString(cursor.getColumnIndex(NEWS_ID));
        this.UserName = cursor.getString(cursor.getColumnIndex(USER_NAME));
        this.UserAvatar = cursor.getString(cursor.getColumnIndex(USER_AVATAR));
        this.Content = cursor.getString(cursor.getColumnIndex(CONTENT));
        this.AgreeCount = cursor.getInt(cursor.getColumnIndex(AGREE_COUNT));
        this.localFullContent = cursor.getString(cursor.getColumnIndex(LOCAL_FULL_CONTENT));
    }

    @Override
    public ContentValues getContentValues() {
        CV cv = new CV();
        cv.put(COMMENT_ID, CommentID);
        cv.put(PUBLISH_TIME, PublishTime);
        cv.put(NEWS_ID, newsId);
        cv.put(USER_NAME, UserName);
        cv.put(USER_AVATAR, UserAvatar);
        cv.put(CONTENT, Content);
        cv.put(AGREE_COUNT, AgreeCount);
        cv.put(LOCAL_FULL_CONTENT, localFullContent);
        return cv.get();
    }

    public String getCommentID() {
        return CommentID;
    }

    public void setCommentID(String commentID) {
        CommentID = commentID;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getUserAvatar() {
        return UserAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        UserAvatar = userAvatar;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getPublishTime() {
        return PublishTime;
    }

    public void setPublishTime(String publishTime) {
        PublishTime = publishTime;
    }

    public String getNewsId() {
        return newsId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public int getAgreeCount() {
        return AgreeCount;
    }

    public void setAgreeCount(int agreeCount) {
        AgreeCount = agreeCount;
    }

    public List<Floor> getFullContent() {
        return FullContent;
    }

    public void setFullContent(List<Floor> fullContent) {
        FullContent = fullContent;
    }

    /**
     * Returns whatever setLocalType last stored. The setter accepts any int without checking it
     * against TYPE_NULL, TYPE_HOT or TYPE_NEWS.
     */
    public int getLocalType() {
        return localType;
    }

    public void setLocalType(int localType) {
        this.localType = localType;
    }
    
    public int getTempAgree() {
        return tempAgree;
    }
    
    public void setTempAgree(int tempAgree) {
        this.tempAgree = tempAgree;
    }
    
    public String getLocalFullContent() {
        return localFullContent;
    }
    
    public void setLocalFullContent(String localFullContent) {
        this.localFullContent = localFullContent;
    }
}
