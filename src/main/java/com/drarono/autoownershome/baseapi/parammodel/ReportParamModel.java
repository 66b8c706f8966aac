/*
 * Describes one report on content: where it sits, through the topic, club and post ids; who posted
 * it, through poster_id and poster_name; and why, through reason and more_reason. All seven fields
 * are independent Strings stored unchanged, and nothing checks that the ids refer to the same
 * item.
 */
package com.drarono.autoownershome.baseapi.parammodel;

import com.drarono.autoownershome.baseapi.parammodel.common.BaseParamModel;

/**
 * 举报参数模型
 */
public class ReportParamModel extends BaseParamModel {

    private String topic_id;
    private String club_id;
    private String post_id;
    private String poster_id;
    private String poster_name;
    private String reason;
    /**
     * more_reason sits beside reason as a second free-text field, and either may be null, since
     * neither setter rejects it.
     */
    private String more_reason;

    public String getTopic_id() {
        return topic_id;
    }

    public void setTopic_id(String topic_id) {
        this.topic_id = topic_id;
    }

    public String getClub_id() {
        return club_id;
    }

    public void setClub_id(String club_id) {
        this.club_id = club_id;
    }

    public String getPost_id() {
        return post_id;
    }

    public void setPost_id(String post_id) {
        this.post_id = post_id;
    }

    public String getPoster_id() {
        return poster_id;
    }

    public void setPoster_id(String poster_id) {
        this.poster_id = poster_id;
    }

    public String getPoster_name() {
        return poster_name;
    }

    public void setPoster_name(String poster_name) {
        this.poster_name = poster_name;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getMore_reason() {
        return more_reason;
    }

    public void setMore_reason(String more_reason) {
        this.more_reason = more_reason;
    }
}
