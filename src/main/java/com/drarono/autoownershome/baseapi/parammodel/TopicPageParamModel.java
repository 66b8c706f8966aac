/*
 * Requests one page of topics for a theme with a sort value, on top of BaseParamModel.
 */
package com.drarono.autoownershome.baseapi.parammodel;

import com.drarono.autoownershome.baseapi.parammodel.common.BaseParamModel;

/**
 * 主题话题列表参数模型
 */
public class TopicPageParamModel extends BaseParamModel {

    private String theme;
    /**
     * sort is a String, and this class defines no fixed set of values, so any text is stored as
     * given.
     */
    private String sort;
    /**
     * The paging ints start at 0 and are not clamped.
     */
    private int page_index;
    private int page_size;

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public int getPage_index() {
        return page_index;
    }

    public void setPage_index(int page_index) {
        this.page_index = page_index;
    }

    public int getPage_size() {
        return page_size;
    }

    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }
}
