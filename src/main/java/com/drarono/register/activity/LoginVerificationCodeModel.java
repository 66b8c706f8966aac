/*
 * Login picture captcha: a status, the id that names this challenge, and the picture itself, all
 * plain fields with getters and setters.
 */
package com.drarono.register.activity;

/**
 * 登录图片验证码：验证码id和图片
 */
public class LoginVerificationCodeModel {

    private int status;
    private String verifyId;
    /**
     * The picture is held as a String, so it arrives as text and not as raw bytes.
     */
    private String verifyImage;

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

    public String getVerifyImage() {
        return verifyImage;
    }

    public void setVerifyImage(String verifyImage) {
        this.verifyImage = verifyImage;
    }
}
