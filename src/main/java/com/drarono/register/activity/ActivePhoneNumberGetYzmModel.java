/*
 * Plain holder for a verification-code reply, filled by ActivePhoneNumberGetYzmModelParser: status
 * always, verifyId on status 0, message otherwise; unset fields keep defaults 0 and null.
 */
package com.drarono.register.activity;

public class ActivePhoneNumberGetYzmModel {
    private int status;
    private String verifyId;
    private String message;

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

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
