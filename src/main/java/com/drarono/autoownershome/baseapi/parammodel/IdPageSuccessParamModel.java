/*
 * Carries an id and a status String together with an int index and a success flag, all stored
 * unchanged.
 */
package com.drarono.autoownershome.baseapi.parammodel;

import com.drarono.autoownershome.baseapi.parammodel.common.BaseParamModel;

/**
 * 带列表位置和结果的id参数模型
 */
public class IdPageSuccessParamModel extends BaseParamModel {

    private String id;
    private String status;
    /**
     * index defaults to 0 and success to false, so an unset instance reports the same values as a
     * failed result at index 0.
     */
    private int index;
    private boolean success;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
