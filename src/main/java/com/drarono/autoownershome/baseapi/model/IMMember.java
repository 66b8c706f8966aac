/*
 * Holds one group member's profile and flags as a mutable bean: each setter stores its argument
 * unchanged and each getter returns it, with no validation. It implements Serializable, so an
 * instance can be written out through Java serialization.
 */
package com.drarono.autoownershome.baseapi.model;

import java.io.Serializable;

/**
 * 群成员
 */
public class IMMember implements Serializable {

    /**
     * With the version fixed at 1L, Java serialization checks compatibility by this number rather
     * than by a hash computed from the fields, so adding or removing a field does not change it by
     * itself.
     */
    private static final long serialVersionUID = 1L;

    private int userId;
    private String userName;
    private String icon;
    private String imId;
    private String status;
    private boolean chief;
    private boolean identification;
    private boolean notDisturb;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getImId() {
        return imId;
    }

    public void setImId(String imId) {
        this.imId = imId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean isChief() {
        return chief;
    }

    public void setChief(boolean chief) {
        this.chief = chief;
    }

    public boolean isIdentification() {
        return identification;
    }

    public void setIdentification(boolean identification) {
        this.identification = identification;
    }

    public boolean isNotDisturb() {
        return notDisturb;
    }

    public void setNotDisturb(boolean notDisturb) {
        this.notDisturb = notDisturb;
    }
}
