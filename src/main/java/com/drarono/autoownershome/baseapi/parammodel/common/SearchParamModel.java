/*
 * Carries a search keyword and the page to fetch, on top of what it inherits from BaseParamModel;
 * callers fill it through the setters.
 */
package com.drarono.autoownershome.baseapi.parammodel.common;

/**
 * 关键字搜索分页参数模型
 */
public class SearchParamModel extends BaseParamModel {

    private String key;
    /**
     * Both page values are plain ints that stay 0 until set, and nothing here checks their range.
     */
    private int page_index;
    private int page_size;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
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
