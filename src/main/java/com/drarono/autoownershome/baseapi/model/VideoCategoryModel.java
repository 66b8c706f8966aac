/*
 * Describes one video category as ten fields plus ten String constants. The setters store values
 * unchanged, and nothing ties a constant to its field at run time. It implements Serializable, so
 * instances can be written through Java serialization.
 */
package com.drarono.autoownershome.baseapi.model;

import java.io.Serializable;

/**
 * 视频分类（标签）
 */
public class VideoCategoryModel implements Serializable {
    /**
     * Each constant's value spells its own name; for example, Rank holds "Rank", the capitalized
     * form of the field rank. Java is case-sensitive, so the static Id and the instance field id
     * are distinct members and do not clash.
     */
    public static final String Id = "Id";
    public static final String Category = "Category";
    public static final String CategoryName = "CategoryName";
    public static final String CreateBy = "CreateBy";
    public static final String CreateTime = "CreateTime";
    public static final String Deleted = "Deleted";
    public static final String Digg = "Digg";
    public static final String Rank = "Rank";
    public static final String Summary = "Summary";
    public static final String TagName = "TagName";

    private int id;
    private int category;
    /**
     * deleted is an int rather than a boolean, so any integer can be stored, and this class gives
     * no meaning to particular values.
     */
    private int deleted;
    private int digg;
    private int rank;
    private String tagName;
    private String categoryName;
    private String createBy;
    private String createTime;
    private String summary;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public int getDeleted() {
        return deleted;
    }

    public void setDeleted(int deleted) {
        this.deleted = deleted;
    }

    public int getDigg() {
        return digg;
    }

    public void setDigg(int digg) {
        this.digg = digg;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }
}
