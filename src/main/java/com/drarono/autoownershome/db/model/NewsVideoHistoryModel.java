/*
 * Describes a row of the news_video_history table with fifteen column constants and matching
 * @Column fields, but only the video id moves between the database and the object. The Cursor
 * constructor reads just videoId, and getContentValues writes just videoId. Every other field,
 * though annotated, is filled only through its setter and stays null after a load from a cursor.
 * CategoryId has no @Column, and toString prints only the title.
 */
package com.drarono.autoownershome.db.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.drarono.autoownershome.annotation.Column;
import com.drarono.autoownershome.annotation.Table;

@Table(NewsVideoHistoryModel.TABLE_NAME)
public class NewsVideoHistoryModel extends CachedModel {
    public static final String TABLE_NAME = "news_video_history";
    /**
     * Column name strings used exactly as written, for example TOTALVISIT is "toatalvisit" and
     * RELATIVE_VIDEOID is "relativeviedoid". Any change here must still match the table's existing
     * columns.
     */
    public static final String VIDEOID = "videoId";
    public static final String MP4_LINK = "mp4link";
    public static final String CATEGORY_NAME = "category";
    public static final String RELATIVE_VIDEOID = "relativeviedoid";
    public static final String TOTALVISIT = "toatalvisit";
    public static final String CREATE_ON = "createon";
    public static final String IMAGE_LINK = "imagelink";
    public static final String LETVIDEOID = "letvideoid";
    public static final String DURATION = "duration";
    public static final String PUBLISHTIME = "publishtime";
    public static final String VIDEOID_UNIQUE = "videounique";
    public static final String SWFLINK = "swflink";
    public static final String TITLE = "title";
    public static final String ROW = "row";
    public static final String SERIALID = "serialid";

    /**
     * CategoryId carries no column annotation and is not written by getContentValues, so it is
     * never stored.
     */
    public String getCategoryId() {
        return CategoryId;
    }

    public void setCategoryId(String categoryId) {
        CategoryId = categoryId;
    }

    @Override
    public ContentValues getContentValues() {
        // Only VIDEOID goes into the values. An object with Title "A" and VideoId "42" yields
        // values holding only videoId=42.
        CV cv = new CV();
        cv.put(VIDEOID, VideoId);
        return cv.get();
    }

    /**
     * Fields start null.
     */
    public NewsVideoHistoryModel() {
    }

    /**
     * Reads only the videoId column from the current row and does not pass the cursor to the base
     * constructor, unlike NewsFocus and NewsHistoryItem. All other fields remain null.
     */
    public NewsVideoHistoryModel(Cursor c) {
        VideoId = c.getString(c.getColumnIndex(NewsVideoHistoryModel.VIDEOID));
    }

    /**
     * serialid
     */
    @Column(SERIALID)
    private String serialid;
    /**
     * mp4link
     */
    @Column(MP4_LINK)
    private String Mp4Link;

    /**
     * categoryId
     */

    private String CategoryId;
    /**
     * videoid
     */
    @Column(VIDEOID)
    private String VideoId;
    /**
     * category
     */
    @Column(CATEGORY_NAME)
    private String CategoryName;
    /**
     * videounique
     */
    @Column(VIDEOID_UNIQUE)
    private String VideoUnique;
    /**
     * toatalvisit
     */
    @Column(TOTALVISIT)
    private String TotalVisit;
    /**
     * createon
     */
    @Column(CREATE_ON)
    private String CreatedOn;

    /**
     * letvideoid
     */
    @Column(LETVIDEOID)
    private String LetvVideoId;
    /**
     * duration
     */
    @Column(DURATION)
    private String Duration;

    /**
     * imagelink
     */
    @Column(IMAGE_LINK)
    private String ImageLink;

    /**
     * row
     */
    @Column(ROW)
    private String Row;
    /**
     * title
     */
    @Column(TITLE)
    private String Title;
    /**
     * swflink
     */
    @Column(SWFLINK)
    private String SwfLink;
    /**
     * publishtime
     */
    @Column(PUBLISHTIME)
    private String PublishTime;

    /**
     * relativeviedoid
     */
    @Column(RELATIVE_VIDEOID)
    private String RelativeVideoId;

    public String getCreatedOn() {
        return CreatedOn;
    }

    public void setCreatedOn(String createdOn) {
        CreatedOn = createdOn;
    }

    public String getDuration() {
        return Duration;
    }

    public void setDuration(String duration) {
        Duration = duration;
    }

    public String getImageLink() {
        return ImageLink;
    }

    public void setImageLink(String imageLink) {
        ImageLink = imageLink;
    }

    public String getLetvVideoId() {
        return LetvVideoId;
    }

    public void setLetvVideoId(String letvVideoId) {
        LetvVideoId = letvVideoId;
    }

    public String getMp4Link() {
        return Mp4Link;
    }

    public void setMp4Link(String mp4Link) {
        Mp4Link = mp4Link;
    }

    public String getPublishTime() {
        return PublishTime;
    }

    public void setPublishTime(String publishTime) {
        PublishTime = publishTime;
    }

    public String getRelativeVideoId() {
        return RelativeVideoId;
    }

    public void setRelativeVideoId(String relativeVideoId) {
        RelativeVideoId = relativeVideoId;
    }

    public String getRow() {
        return Row;
    }

    public void setRow(String row) {
        Row = row;
    }

    public String getSwfLink() {
        return SwfLink;
    }

    public void setSwfLink(String swfLink) {
        SwfLink = swfLink;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getTotalVisit() {
        return TotalVisit;
    }

    public void setTotalVisit(String totalVisit) {
        TotalVisit = totalVisit;
    }

    public String getVideoId() {
        return VideoId;
    }

    public void setVideoId(String videoId) {
        VideoId = videoId;
    }

    public String getVideoUnique() {
        return VideoUnique;
    }

    public void setVideoUnique(String videoUnique) {
        VideoUnique = videoUnique;
    }

    public String getSerialid() {
        return serialid;
    }

    public void setSerialid(String serialid) {
        this.serialid = serialid;
    }

    /**
     * category
     */

    public String getCategoryName() {
        return CategoryName;
    }

    public void setCategoryName(String CategoryName) {
        this.CategoryName = CategoryName;
    }

    /**
     * Concatenates the field directly, so a title "Road Test" prints "title=Road Test" and a null
     * title prints "title=null".
     */
    @Override
    public String toString() {
        return "title=" + Title;
    }
}
