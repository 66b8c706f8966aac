/*
 * Holds one video's details as plain String properties with getters and setters. It implements
 * Serializable so instances can be written with Java object serialization. Unlike the table models
 * beside it, it declares no @Table or @Column mapping, no Cursor constructor and no
 * getContentValues override, so its fields change only through the setters. Most of its properties
 * also appear in NewsVideoHistoryModel, but Summary and PlayLink do not.
 */
package com.drarono.autoownershome.db.model;

import java.io.Serializable;

public class NewsVideo extends CachedModel implements Serializable {
    /**
     * All fields start null.
     */
    public NewsVideo() {
    }

    /**
     * Static, so the getter and setter below read and change one value shared by the whole class,
     * not a per-instance value.
     */
    private static long serialVersionUID = -8845435802743759456L;

    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public static void setSerialversionuid(long serialversionuid) {
        serialVersionUID = serialversionuid;
    }

    /**
     * Mp4Link, PlayLink, SwfLink and ImageLink are separate link strings; none is derived from
     * another in this class.
     */
    private String Mp4Link;

    public String getMp4Link() {
        return Mp4Link;
    }

    public void setMp4Link(String mp4Link) {
        Mp4Link = mp4Link;
    }

    private String VideoId;

    public String getVideoId() {
        return VideoId;
    }

    public void setVideoId(String videoId) {
        VideoId = videoId;
    }

    private String CategoryName;

    public String getCategoryName() {
        return CategoryName;
    }

    public void setCategoryName(String categoryName) {
        CategoryName = categoryName;
    }

    private String VideoUnique;

    public String getVideoUnique() {
        return VideoUnique;
    }

    public void setVideoUnique(String videoUnique) {
        VideoUnique = videoUnique;
    }

    /**
     * The visit count is kept as a String. Parse it before comparing or adding, because string
     * order differs from numeric order: "9" sorts after "10".
     */
    private String TotalVisit;

    public String getTotalVisit() {
        return TotalVisit;
    }

    public void setTotalVisit(String totalVisit) {
        TotalVisit = totalVisit;
    }

    private String CreatedOn;

    public String getCreatedOn() {
        return CreatedOn;
    }

    public void setCreatedOn(String createdOn) {
        CreatedOn = createdOn;
    }

    private String Summary;

    public String getSummary() {
        return Summary;
    }

    public void setSummary(String summary) {
        Summary = summary;
    }

    private String LetvVideoId;

    public String getLetvVideoId() {
        return LetvVideoId;
    }

    public void setLetvVideoId(String letvVideoId) {
        LetvVideoId = letvVideoId;
    }

    /**
     * Duration is also a String, and no unit or format is fixed here.
     */
    private String Duration;

    public String getDuration() {
        return Duration;
    }

    public void setDuration(String duration) {
        Duration = duration;
    }

    private String PlayLink;

    public String getPlayLink() {
        return PlayLink;
    }

    public void setPlayLink(String playLink) {
        PlayLink = playLink;
    }

    private String CategoryId;

    public String getCategoryId() {
        return CategoryId;
    }

    public void setCategoryId(String categoryId) {
        CategoryId = categoryId;
    }

    private String ImageLink;

    public String getImageLink() {
        return ImageLink;
    }

    public void setImageLink(String imageLink) {
        ImageLink = imageLink;
    }

    private String Row;

    public String getRow() {
        return Row;
    }

    public void setRow(String row) {
        Row = row;
    }

    private String Title;

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    private String SwfLink;

    public String getSwfLink() {
        return SwfLink;
    }

    public void setSwfLink(String swfLink) {
        SwfLink = swfLink;
    }

    private String PublishTime;

    public String getPublishTime() {
        return PublishTime;
    }

    public void setPublishTime(String publishTime) {
        PublishTime = publishTime;
    }

    private String RelativeVideoId;

    public String getRelativeVideoId() {
        return RelativeVideoId;
    }

    public void setRelativeVideoId(String relativeVideoId) {
        RelativeVideoId = relativeVideoId;
    }

}
