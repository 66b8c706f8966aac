/*
 * Holds two String fields, cid and tid, stored and returned unchanged; nothing checks that either
 * one is set.
 */
package com.drarono.autoownershome.baseapi.parammodel;

import com.drarono.autoownershome.baseapi.parammodel.common.BaseParamModel;

/**
 * 话题置顶、取消置顶、删除参数模型
 */
public class TopicTopParamModel extends BaseParamModel {

    private String cid;
    private String tid;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }
}
