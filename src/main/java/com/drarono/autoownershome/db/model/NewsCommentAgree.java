/*
 * Stores a news id, a comment id, a long agreeTime and an int count in the "newsCommentAgree"
 * table. The Cursor constructor and getContentValues use the same four column names, so a row read
 * and written again keeps all four values.
 */
package com.drarono.autoownershome.db.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.drarono.autoownershome.annotation.Column;
import com.drarono.autoownershome.annotation.Table;

@Table(NewsCommentAgree.TABLE_NAME)
public class NewsCommentAgree extends CachedModel {

    public static final String TABLE_NAME = "newsCommentAgree";
    public static final String COMMENT_ID = "CommentID";
    public static final String NEWS_ID = "news_id";
    public static final String AGREE_TIME = "agreeTime";
    public static final String COUNT = "count";

    @Column(NEWS_ID)
    private String newsId;
    @Column(COMMENT_ID)
    private String CommentID;
    /**
     * Read with getLong and written as a long, matching the "Long" column type. count likewise
     * pairs getInt with its "Integer" type.
     */
    @Column(value = AGREE_TIME, type = "Long")
    private long agreeTime;
    @Column(value = COUNT, type = "Integer")
    private int count;

    public NewsCommentAgree() {
    }

    /**
     * The query must select all four columns, since each index is looked up by name and
     * getColumnIndex returns -1 for a missing one.
     */
    public NewsCommentAgree(Cursor cursor) {
        super(cursor);
        this.newsId = cursor.getString(cursor.getColumnIndex(NEWS_ID));
        this.CommentID = cursor.getString(cursor.getColumnIndex(COMMENT_ID));
        this.agreeTime = cursor.getLong(cursor.getColumnIndex(AGREE_TIME));
        this.count = cursor.getInt(cursor.getColumnIndex(COUNT));
    }

    @Override
    public ContentValues getContentValues() {
        CV cv = new CV();
        cv.put(COMMENT_ID, CommentID);
        cv.put(AGREE_TIME, agreeTime);
        cv.put(NEWS_ID, newsId);
        cv.put(COUNT, count);
        return cv.get();
    }

    public String getNewsId() {
        return newsId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public String getCommentID() {
        return CommentID;
    }

    public void setCommentID(String commentID) {
        CommentID = commentID;
    }

    public long getAgreeTime() {
        return agreeTime;
    }

    public void setAgreeTime(long agreeTime) {
        this.agreeTime = agreeTime;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
