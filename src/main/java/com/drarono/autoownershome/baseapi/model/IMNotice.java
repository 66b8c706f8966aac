/*
 * Carries one group notice as plain fields that the setters store and the getters return
 * unchanged; nothing is validated, parsed or derived. Unlike IMMember it does not implement
 * Serializable.
 */
package com.drarono.autoownershome.baseapi.model;

/**
 * 群通知（入群申请等）
 */
public class IMNotice {

    private String groupId;
    private String clubId;
    private String imId;
    private String name;
    private String avatar;
    private String content;
    /**
     * createTime is kept as a String, so no date parsing happens here and any text, including
     * null, is stored as given.
     */
    private String createTime;
    /**
     * type is free text, and this class enforces no set of allowed values.
     */
    private String type;
    private int userId;
    /**
     * Boolean fields start false, so a notice counts as unread until setHasRead(true) is called;
     * the getter is named isHasRead under the JavaBean is-prefix rule.
     */
    private boolean hasRead;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getClubId() {
        return clubId;
    }

    public void setClubId(String clubId) {
        this.clubId = clubId;
    }

    public String getImId() {
        return imId;
    }

    public void setImId(String imId) {
        this.imId = imId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public boolean isHasRead() {
        return hasRead;
    }

    public void setHasRead(boolean hasRead) {
        this.hasRead = hasRead;
    }
}
