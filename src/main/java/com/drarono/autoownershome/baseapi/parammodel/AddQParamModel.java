/*
 * Gathers the fields of a question to be posted, on top of BaseParamModel: a title, content, an
 * image address and four ids. All of them are Strings, so the ids are kept as text and get no
 * numeric check.
 */
package com.drarono.autoownershome.baseapi.parammodel;

import com.drarono.autoownershome.baseapi.parammodel.common.BaseParamModel;

/**
 * 提问参数模型
 */
public class AddQParamModel extends BaseParamModel {

    private String title;
    private String content;
    /**
     * image_url is a single String, not a list, and is stored unchanged, including null or empty.
     */
    private String image_url;
    private String category_id;
    private String expert_id;
    private String master_id;
    private String serial_id;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getCategory_id() {
        return category_id;
    }

    public String getExpert_id() {
        return expert_id;
    }

    public String getMaster_id() {
        return master_id;
    }

    public String getSerial_id() {
        return serial_id;
    }
}
