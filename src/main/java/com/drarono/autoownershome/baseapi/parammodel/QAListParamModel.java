/*
 * Filters a question list by master_id, serial_id, category_id and an int state, with a page
 * position, on top of BaseParamModel.
 */
package com.drarono.autoownershome.baseapi.parammodel;

import com.drarono.autoownershome.baseapi.parammodel.common.BaseParamModel;

/**
 * 问答列表参数模型
 */
public class QAListParamModel extends BaseParamModel {

    private String master_id;
    private String serial_id;
    private String category_id;
    /**
     * state is an int that defaults to 0; this class defines no set of allowed values, so the
     * setter stores any integer.
     */
    private int state;
    /**
     * page_index and page_size also start at 0 and accept negatives unchanged.
     */
    private int page_index;
    private int page_size;

    public String getMaster_id() {
        return master_id;
    }

    public void setMaster_id(String master_id) {
        this.master_id = master_id;
    }

    public String getSerial_id() {
        return serial_id;
    }

    public String getCategory_id() {
        return category_id;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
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
