/*
 * Gathers login input on top of BaseParamModel: a username and password, ver_name, and a
 * verification id and code. All five are Strings stored exactly as given, and this class does no
 * trimming, hashing or checking.
 */
package com.drarono.autoownershome.baseapi.parammodel;

import com.drarono.autoownershome.baseapi.parammodel.common.BaseParamModel;

/**
 * 登录参数模型
 */
public class UserLoginParamModel extends BaseParamModel {

    private String username;
    /**
     * The password stays in memory as an ordinary String for the object's lifetime, because the
     * class never clears it.
     */
    private String password;
    private String ver_name;
    private String verify_id;
    private String verify_code;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getVer_name() {
        return ver_name;
    }

    public void setVer_name(String ver_name) {
        this.ver_name = ver_name;
    }

    public String getVerify_id() {
        return verify_id;
    }

    public void setVerify_id(String verify_id) {
        this.verify_id = verify_id;
    }

    public String getVerify_code() {
        return verify_code;
    }

    public void setVerify_code(String verify_code) {
        this.verify_code = verify_code;
    }
}
