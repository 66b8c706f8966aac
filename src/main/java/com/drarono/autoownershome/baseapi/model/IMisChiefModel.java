/*
 * Pairs a user id with a chief flag; its userId is a String while IMMember's is an int, so moving
 * a value between them needs an explicit conversion.
 */
package com.drarono.autoownershome.baseapi.model;

/**
 * 用户是否为群主
 */
public class IMisChiefModel {

    private String userId;
    private boolean chief;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public boolean isChief() {
        return chief;
    }

    public void setChief(boolean chief) {
        this.chief = chief;
    }
}
