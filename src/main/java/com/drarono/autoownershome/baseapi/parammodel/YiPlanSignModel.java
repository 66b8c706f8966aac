/*
 * Carries the fields of a check-in request as strings: an auth ticket, period and point ids, a
 * club id and name, a device id, topic and parent ids, and source longitude and latitude text. All
 * of them sit on top of the inherited request settings. toString joins every field declared here
 * into one bracketed line.
 */
package com.drarono.autoownershome.baseapi.parammodel;

import com.drarono.autoownershome.baseapi.parammodel.common.BaseParamModel;

/**
 * 城市召集令签到参数模型
 */

public class YiPlanSignModel extends BaseParamModel{
    private String auth_ticket;
    private String period_id;
    private String point_id;
    private String club_id; //俱乐部ID
    private String club_name; //俱乐部名称
    private String device_id;
    private String topic_id;
    private String parent_id;
    
    /**
     * Coordinates are kept as strings, so no range or number format is checked; any text set here
     * is passed on unchanged.
     */
    private String lon_src;
    private String lat_src;
    
    public String getAuth_ticket() {
        return auth_ticket;
    }
    public void setAuth_ticket(String auth_ticket) {
        this.auth_ticket = auth_ticket;
    }
    public String getPeriod_id() {
        return period_id;
    }
    public void setPeriod_id(String period_id) {
        this.period_id = period_id;
    }
    public String getPoint_id() {
        return point_id;
    }
    public void setPoint_id(String point_id) {
        this.point_id = point_id;
    }
    public String getClub_id() {
        return club_id;
    }
    public void setClub_id(String club_id) {
        this.club_id = club_id;
    }
    public String getClub_name() {
        return club_name;
    }
    public void setClub_name(String club_name) {
        this.club_name = club_name;
    }
    public String getDevice_id() {
        return device_id;
    }
    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }
    public String getTopic_id() {
        return topic_id;
    }
    public void setTopic_id(String topic_id) {
        this.topic_id = topic_id;
    }
    public String getParent_id() {
        return parent_id;
    }
    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }
    public String getLon_src() {
        return lon_src;
    }
    public void setLon_src(String lon_src) {
        this.lon_src = lon_src;
    }
    public String getLat_src() {
        return lat_src;
    }
    public void setLat_src(String lat_src) {
        this.lat_src = lat_src;
    }
    
    /**
     * Lists only the ten fields declared in this class; the Context, Handler and other inherited
     * settings are left out. A null field prints as the word null, for example club_name=null.
     */
    @Override
	public String toString() {
		return "YiPlanSignModel [auth_ticket=" + auth_ticket + ", period_id="
				+ period_id + ", point_id=" + point_id + ", club_id=" + club_id
				+ ", club_name=" + club_name + ", device_id=" + device_id
				+ ", topic_id=" + topic_id + ", parent_id=" + parent_id
				+ ", lon_src=" + lon_src + ", lat_src=" + lat_src + "]";
	}

}
