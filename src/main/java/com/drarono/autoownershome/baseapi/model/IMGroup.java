/*
 * Holds one group chat from the user's group list as plain fields with getters and setters: the
 * group's id and name, the club it belongs to, its logo address, a status string, whether the user
 * is the group owner, and whether notifications are muted. No field is checked or derived, so
 * unset strings stay null and unset flags stay false.
 */
package com.drarono.autoownershome.baseapi.model;

/**
 * 我的群聊列表中的一个群
 */
public class IMGroup {

    private String groupId;
    private String groupName;
    private String clubId;
    private String logoUrl;
    private String status;
    private boolean chief;
    private boolean notDisturb;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getClubId() {
        return clubId;
    }

    public void setClubId(String clubId) {
        this.clubId = clubId;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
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
}
