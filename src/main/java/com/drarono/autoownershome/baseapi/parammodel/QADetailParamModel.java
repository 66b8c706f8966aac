/*
 * Selects a question and a user plus a page position, on top of BaseParamModel, with every value
 * stored as set.
 */
package com.drarono.autoownershome.baseapi.parammodel;

import com.drarono.autoownershome.baseapi.parammodel.common.BaseParamModel;

/**
 * 问答详情参数模型
 */
public class QADetailParamModel extends BaseParamModel {

    /**
     * question_id and user_id are Strings, so the ids are kept as text with no numeric check.
     */
    private String question_id;
    private String user_id;
    /**
     * The paging values start at 0 and are not clamped.
     */
    private int page_index;
    private int page_size;

    public String getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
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
