/*
 * Result of activating a phone number: status, a success flag and a message. The message can be
 * set, but no getter reads it back, so callers can read only status and success.
 */
package com.drarono.register.activity;

/**
 * 激活手机号的结果：status 为 0 时看 success，否则为 message
 */
public class ActivePhoneNumberModel {

    private int status;
    private boolean success;
    private String message;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
