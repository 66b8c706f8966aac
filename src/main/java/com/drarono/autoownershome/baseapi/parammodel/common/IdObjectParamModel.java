/*
 * Pairs a String id with an AutoClubListModel object and a success flag that starts false. The
 * setter stores only a reference to the object, so later changes to that object show through
 * getObject.
 */
package com.drarono.autoownershome.baseapi.parammodel.common;

import com.drarono.autoownershome.autoclub.model.data.AutoClubListModel;

/**
 * 带对象的id参数模型
 */
public class IdObjectParamModel extends BaseParamModel {

    private String id;
    private AutoClubListModel object;
    private boolean success;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public AutoClubListModel getObject() {
        return object;
    }

    public void setObject(AutoClubListModel object) {
        this.object = object;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
