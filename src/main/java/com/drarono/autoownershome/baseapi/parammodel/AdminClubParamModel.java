/*
 * Carries the target of a club management action, on top of BaseParamModel: a club id, a user id,
 * a username and a reason. The fields are independent Strings, and nothing checks that user_id and
 * username name the same user.
 */
package com.drarono.autoownershome.baseapi.parammodel;

import com.drarono.autoownershome.baseapi.parammodel.common.BaseParamModel;

/**
 * 车友会管理（审核、踢出、禁言）参数模型
 */
public class AdminClubParamModel extends BaseParamModel {

    private String club_id;
    private String user_id;
    private String username;
    /**
     * reason may stay null, since no length or emptiness rule is applied.
     */
    private String reason;

    public String getClub_id() {
        return club_id;
    }

    public void setClub_id(String club_id) {
        this.club_id = club_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
