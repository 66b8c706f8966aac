/*
 * Result of checking a verification code: a status, a success flag and a message, each with a
 * getter and a setter.
 */
package com.drarono.register.activity;

/**
 * 验证码校验结果：status 为 0 时看 success，否则为 message
 */
public class TestCodeModel {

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

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
