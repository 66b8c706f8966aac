/*
 * Fields returned by a successful login, each filled through a setter. The username can be set but
 * has no getter; every other field has one.
 */
package com.drarono.register.activity;

/**
 * 登录成功返回的用户信息：用户id、登录票据、聊天帐号密码、是否首次使用
 */
public class LoginSuccessModel {

    /**
     * Kept next to the user data; this model does not interpret it.
     */
    private int status;
    private int userid;
    private String username;
    private String authTicket;
    /**
     * The chat account id and password are stored in the model next to the login ticket.
     */
    private String imId;
    private String imPassword;
    /**
     * Tells the caller whether this is the user's first use.
     */
    private boolean firstUse;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAuthTicket() {
        return authTicket;
    }

    public void setAuthTicket(String authTicket) {
        this.authTicket = authTicket;
    }

    public String getImId() {
        return imId;
    }

    public void setImId(String imId) {
        this.imId = imId;
    }

    public String getImPassword() {
        return imPassword;
    }

    public void setImPassword(String imPassword) {
        this.imPassword = imPassword;
    }

    public boolean isFirstUse() {
        return firstUse;
    }

    public void setFirstUse(boolean firstUse) {
        this.firstUse = firstUse;
    }
}
