/*
 * Bundles the inputs for group chat calls: group and club ids, a target user, an approval answer
 * with a reason, three switches, a sort order and a page position. Each setter stores its value
 * unchanged, so an instance can be filled with only the fields a given call needs, while the rest
 * keep their defaults of null, false or 0.
 */
package com.drarono.autoownershome.baseapi.parammodel;

import com.drarono.autoownershome.baseapi.parammodel.common.BaseParamModel;

/**
 * 群聊参数模型
 */
public class IMParamModel extends BaseParamModel {

    private String groupId;
    private String club_id;
    /**
     * The id fields mix naming styles, groupId and userId against club_id, and all three are
     * Strings.
     */
    private String userId;
    /**
     * is_agree is a String rather than a boolean, so any text can be stored, and the class does
     * not interpret it.
     */
    private String is_agree;
    private String reason;
    /**
     * The boolean getters apply the JavaBean is-prefix rule to the field name, which yields names
     * such as isIs_silent.
     */
    private boolean include_chief;
    private boolean is_notdisturb;
    private boolean is_silent;
    private boolean order_desc;
    private int page_index;
    private int page_size;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getClub_id() {
        return club_id;
    }

    public void setClub_id(String club_id) {
        this.club_id = club_id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getIs_agree() {
        return is_agree;
    }

    public void setIs_agree(String is_agree) {
        this.is_agree = is_agree;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public boolean isInclude_chief() {
        return include_chief;
    }

    public void setInclude_chief(boolean include_chief) {
        this.include_chief = include_chief;
    }

    public boolean isIs_notdisturb() {
        return is_notdisturb;
    }

    public void setIs_notdisturb(boolean is_notdisturb) {
        this.is_notdisturb = is_notdisturb;
    }

    public boolean isIs_silent() {
        return is_silent;
    }

    public void setIs_silent(boolean is_silent) {
        this.is_silent = is_silent;
    }

    public boolean isOrder_desc() {
        return order_desc;
    }

    public void setOrder_desc(boolean order_desc) {
        this.order_desc = order_desc;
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
