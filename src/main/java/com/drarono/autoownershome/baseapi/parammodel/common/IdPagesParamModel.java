/*
 * Combines a String id with a page position. page_index and page_size default to 0 and are stored
 * unchanged, negatives included, so an unset instance reports page 0 with size 0.
 */
package com.drarono.autoownershome.baseapi.parammodel.common;

/**
 * id加分页参数模型
 */
public class IdPagesParamModel extends BaseParamModel {

    private String id;
    private int page_index;
    private int page_size;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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
