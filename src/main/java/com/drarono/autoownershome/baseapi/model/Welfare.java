/*
 * Describes one welfare activity by an int welfareID, a name and a cover image address, each
 * stored and returned unchanged; welfareID is 0 until it is set.
 */
package com.drarono.autoownershome.baseapi.model;

/**
 * 福利活动
 */
public class Welfare {

    private int welfareID;
    private String name;
    private String coverUrl;

    public int getWelfareID() {
        return welfareID;
    }

    public void setWelfareID(int welfareID) {
        this.welfareID = welfareID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }
}
