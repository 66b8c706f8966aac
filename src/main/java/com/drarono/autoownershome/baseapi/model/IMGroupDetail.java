/*
 * Describes a group chat's detail by reusing the club list model for the club fields and adding
 * four group-only fields. The camel-case accessors here only forward to the inherited capitalised
 * ones, so a value set under either name is seen under both. This way, code that uses conventional
 * bean names can fill the club part. Only some club fields get a camel-case getter here; the rest
 * are read through the inherited methods.
 */
package com.drarono.autoownershome.baseapi.model;

import com.drarono.autoownershome.autoclub.model.data.AutoClubListModel;

/**
 * 群聊详情：群所属车友会的信息（沿用车友会列表模型，GetTitle 等同车友会），加上群的成员数、是否群主、是否免打扰
 */
public class IMGroupDetail extends AutoClubListModel {

    /**
     * Kept as a string, separate from the inherited club member count that getMemberCount returns.
     */
    private String groupMemberCount;
    private boolean chief;
    private boolean notDisturb;
    private boolean official;

    /**
     * Takes an int, whereas IMGroup keeps the club id as a string.
     */
    public void setClubId(int clubId) {
        SetClubId(clubId);
    }

    public String getClubName() {
        return GetClubName();
    }

    public void setClubName(String clubName) {
        SetClubName(clubName);
    }

    /**
     * The names differ in case: setProvinceId forwards to SetProvinceID, while setCityID keeps the
     * capital D.
     */
    public void setProvinceId(int provinceId) {
        SetProvinceID(provinceId);
    }

    public void setProvinceName(String provinceName) {
        SetProvinceName(provinceName);
    }

    public void setCityID(int cityID) {
        SetCityID(cityID);
    }

    public String getCityName() {
        return GetCityName();
    }

    public void setCityName(String cityName) {
        SetCityName(cityName);
    }

    public void setCategory(int category) {
        SetCategory(category);
    }

    public void setCs_Id(int cs_Id) {
        SetCs_Id(cs_Id);
    }

    public void setCb_Id(int cb_Id) {
        SetCb_Id(cb_Id);
    }

    public void setSubjectID(int subjectID) {
        SetSubjectID(subjectID);
    }

    public String getSummary() {
        return GetSummary();
    }

    public void setSummary(String summary) {
        SetSummary(summary);
    }

    /**
     * setLogo and setLogoUrl forward to two different inherited setters.
     */
    public void setLogo(String logo) {
        SetLogo(logo);
    }

    public void setMileage(int mileage) {
        SetMileage(mileage);
    }

    public void setLocalRanking(int localRanking) {
        SetLocalRanking(localRanking);
    }

    public void setWholeRanking(int wholeRanking) {
        SetWholeRanking(wholeRanking);
    }

    public void setCreateTime(String createTime) {
        SetCreateTime(createTime);
    }

    /**
     * Returns the inherited club member count, not groupMemberCount.
     */
    public int getMemberCount() {
        return GetMemberCount();
    }

    public void setMemberCount(int memberCount) {
        SetMemberCount(memberCount);
    }

    public void setTopicCount(int topicCount) {
        SetTopicCount(topicCount);
    }

    public void setLevel(int level) {
        SetLevel(level);
    }

    public String getLogoUrl() {
        return GetLogoUrl();
    }

    public void setLogoUrl(String logoUrl) {
        SetLogoUrl(logoUrl);
    }

    public void setClubGuid(String clubGuid) {
        SetClubGuid(clubGuid);
    }

    public void setSerialSEOName(String serialSEOName) {
        SetSerialSEOName(serialSEOName);
    }

    public void setUrl(String url) {
        SetUrl(url);
    }

    public String getGroupMemberCount() {
        return groupMemberCount;
    }

    public void setGroupMemberCount(String groupMemberCount) {
        this.groupMemberCount = groupMemberCount;
    }

    public boolean isChief() {
        return chief;
    }

    public void setChief(boolean chief) {
        this.chief = chief;
    }

    public boolean isNotDisturb() {
        return notDisturb;
    }

    public void setNotDisturb(boolean notDisturb) {
        this.notDisturb = notDisturb;
    }

    public boolean isOfficial() {
        return official;
    }

    public void setOfficial(boolean official) {
        this.official = official;
    }
}
