/*
 * Describes one page of a club search: a type selector, three optional filter ids and the page
 * position. Every filter is a String that stays null until set, and the class does not decide
 * which filter applies for a given type.
 */
package com.drarono.autoownershome.baseapi.parammodel;

import com.drarono.autoownershome.baseapi.parammodel.common.BaseParamModel;

/**
 * 按地区、品牌或主题查找车友会的分页参数模型
 */
public class AllClubsPageParamModel extends BaseParamModel {

    private String type;
    private String city_id;
    private String subject_id;
    private String sub_brand_id;
    /**
     * page_index and page_size are ints that start at 0 and accept any value, negatives included,
     * with no clamping.
     */
    private int page_index;
    private int page_size;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getSubject_id() {
        return subject_id;
    }

    public void setSubject_id(String subject_id) {
        this.subject_id = subject_id;
    }

    public String getSub_brand_id() {
        return sub_brand_id;
    }

    public void setSub_brand_id(String sub_brand_id) {
        this.sub_brand_id = sub_brand_id;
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
