/*
 * Holds a code-request reply: the server status and, when that status is 0, the verifyId later
 * sent back with the code.
 */
package com.drarono.register.activity;

/**
 * 获取手机验证码
 */
public class GainCode {

    private int status;

    private String verifyId;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getVerifyId() {
        return verifyId;
    }

    public void setVerifyId(String verifyId) {
        this.verifyId = verifyId;
    }

}
