/*
 * Describes a video to be created: a title, description, tag, categoryId and an int uploadType,
 * all stored unchanged on top of BaseParamModel.
 */
package com.drarono.autoownershome.baseapi.parammodel;

import com.drarono.autoownershome.baseapi.parammodel.common.BaseParamModel;

/**
 * 创建视频参数模型
 */
public class VideoCreateParamModel extends BaseParamModel {

    private String title;
    private String description;
    private String tag;
    /**
     * categoryId is a String while VideoCategoryModel keeps its id as an int, so a value taken
     * from there must be converted to text before it is set.
     */
    private String categoryId;
    private int uploadType;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public int getUploadType() {
        return uploadType;
    }

    public void setUploadType(int uploadType) {
        this.uploadType = uploadType;
    }
}
