/*
 * Collects everything submitted to create a club: its category, name and subject or brand ids, its
 * location, a logo and a description. It also holds the applicant's real name, identity number and
 * mobile, with a verification id and code. Every field is a String stored exactly as set, so no
 * format check is made here on the identity number, the mobile or the ids.
 */
package com.drarono.autoownershome.baseapi.parammodel;

import com.drarono.autoownershome.baseapi.parammodel.common.BaseParamModel;

/**
 * 创建车友会参数模型
 */
public class CreateClubParamModel extends BaseParamModel {

    private String category;
    private String club_name;
    private String subject_id;
    /**
     * brand_id and sub_brand_id are set independently, and nothing checks that the sub brand
     * belongs to the brand.
     */
    private String brand_id;
    private String sub_brand_id;
    /**
     * Location is kept as separate name and id pairs for province and city. The setters do not
     * keep a pair consistent, so setting province_id alone leaves province null.
     */
    private String province;
    private String province_id;
    private String city;
    private String city_id;
    /**
     * logo is a String, not a File, so an image has to be represented as text before it is set.
     */
    private String logo;
    private String description;
    private String real_name;
    private String identity_no;
    private String mobile;
    /**
     * verify_id and verify_code are stored as a pair but are never checked against each other in
     * this class; UserLoginParamModel holds the same two fields.
     */
    private String verify_id;
    private String verify_code;

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getClub_name() {
        return club_name;
    }

    public void setClub_name(String club_name) {
        this.club_name = club_name;
    }

    public String getSubject_id() {
        return subject_id;
    }

    public void setSubject_id(String subject_id) {
        this.subject_id = subject_id;
    }

    public String getBrand_id() {
        return brand_id;
    }

    public void setBrand_id(String brand_id) {
        this.brand_id = brand_id;
    }

    public String getSub_brand_id() {
        return sub_brand_id;
    }

    public void setSub_brand_id(String sub_brand_id) {
        this.sub_brand_id = sub_brand_id;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getProvince_id() {
        return province_id;
    }

    public void setProvince_id(String province_id) {
        this.province_id = province_id;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public String getIdentity_no() {
        return identity_no;
    }

    public void setIdentity_no(String identity_no) {
        this.identity_no = identity_no;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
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
