/*
 * Describes one toolbox entry as four String fields, each stored and returned unchanged by its
 * setter and getter.
 */
package com.drarono.autoownershome.baseapi.model;

/**
 * 工具箱中的一个工具
 */
public class ToolBoxModel {

    private String name;
    private String subname;
    private String iconImage;
    /**
     * linkUrl is not parsed or checked as a URL here, and any String is accepted, including null
     * or empty.
     */
    private String linkUrl;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSubname() {
        return subname;
    }

    public void setSubname(String subname) {
        this.subname = subname;
    }

    public String getIconImage() {
        return iconImage;
    }

    public void setIconImage(String iconImage) {
        this.iconImage = iconImage;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }
}
