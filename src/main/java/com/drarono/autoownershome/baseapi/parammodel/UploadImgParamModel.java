/*
 * Pairs an image name with its content, both as Strings, so the image data must already be text
 * when setContent is called; nothing is encoded here.
 */
package com.drarono.autoownershome.baseapi.parammodel;

import com.drarono.autoownershome.baseapi.parammodel.common.BaseParamModel;

/**
 * 上传图片参数模型
 */
public class UploadImgParamModel extends BaseParamModel {

    private String name;
    private String content;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
