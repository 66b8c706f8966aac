/*
 * Result of checking whether a phone number is already registered: a status code and an exists
 * flag, each with a getter and a setter.
 */
package com.drarono.register.activity;

/**
 * 手机号码是否已注册：status 为 0 时看 exists
 */
public class AcquirePhoneNumModel {

    private int status;
    private boolean exists;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isExists() {
        return exists;
    }

    public void setExists(boolean exists) {
        this.exists = exists;
    }
}
