/*
 * Holds a club id and an auth ticket as plain strings on top of the inherited request settings,
 * with no checks, so values that were never set stay null.
 */
package com.drarono.autoownershome.baseapi.parammodel;

import com.drarono.autoownershome.baseapi.parammodel.common.BaseParamModel;

/**
 * 俱乐部详情的各种请求参数model
 */
public class ClubDetailParamModel extends BaseParamModel{
    private String club_id; //俱乐部ID
    private String auth_ticket;
    
    public String getClub_id() {
        return club_id;
    }
    public void setClub_id(String club_id) {
        this.club_id = club_id;
    }
    public String getAuth_ticket() {
        return auth_ticket;
    }
    public void setAuth_ticket(String auth_ticket) {
        this.auth_ticket = auth_ticket;
    }
    
    
}
