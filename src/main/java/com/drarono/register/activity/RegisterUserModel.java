/*
 * Result of registering a user: a status, the new user id and auth ticket, and a message, all
 * plain fields with getters and setters.
 */
package com.drarono.register.activity;

/**
 * 注册用户的结果：status 为 0 时有 userid 和 authTicket，否则为 message
 */
public class RegisterUserModel {

    private int status;
    /**
     * The user id is a String here, while LoginSuccessModel stores it as an int.
     */
    private String userid;
    private String authTicket;
    private String message;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getAuthTicket() {
        return authTicket;
    }

    public void setAuthTicket(String authTicket) {
        this.authTicket = authTicket;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
