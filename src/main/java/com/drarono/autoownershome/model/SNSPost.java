/*
 * Holds one topic draft or outgoing post, with a status code saying whether it is a draft, being
 * sent or failed. Implements Serializable so a whole instance can be passed or stored as one
 * object, and exposes getters and setters over package-private fields. Location visibility can be
 * set from an int flag or a boolean.
 */
package com.drarono.autoownershome.model;

import java.io.Serializable;

/**
 * 
 * 话题草稿会列表
 * 
 */
public class SNSPost implements Serializable {

	/**
	 * Fixed so that instances serialized earlier still deserialize; changing it makes those stored
	 * forms fail to load.
	 */
	private static final long serialVersionUID = -2014787521926177638L;
	/**
	 * These three constants are the only status values defined here, matching the 1, 5 and 6 noted
	 * beside the status field.
	 */
	public static final int FAIL = 1;

	public static final int SENDING = 5;
	public static final int DRAFT = 6;
	/*
	 * ImageList -- 上传到뀖云的图片Id列表 '|'分隔的string
	 * 
	 * TopicMode -- 话题模式
	 * 
	 * Title -- 话题标题
	 * 
	 * PlaceName -- 地点名称
	 * 
	 * Token -- 用户认证码
	 * 
	 * ForumId -- 论坛ID(由API中获取)
	 * 
	 * TopicCarName -- 话题车名称
	 * 
	 * AppId --应用ID BPP
	 * 
	 * PositionLon -- 经度
	 * 
	 * PositionLat -- 纬度
	 * 
	 * Content -- 话题内容
	 * 
	 * LocationShow -- 是否显示地理定位
	 * 
	 * TopicId --回复话题Id
	 * 
	 * ReplyUserId --引用的回复用户Id
	 * 
	 * ReplyContent --回复内容
	 * 
	 * ReplyCid --数据标记
	 * 
	 * ReplyId --引用的回复Id
	 * 
	 * Cid --数据标记
	 * 
	 * LogInType --用户登陆类型
	 */
	private long id;
	private int forumid;
	/**
	 * Fields without a modifier are package-private, so other classes in this package can change
	 * them without going through the setters.
	 */
	String token;
	int topicmode;
	String title;
	String content;
	/**
	 * Per the field notes above, the uploaded image ids joined by '|'; it is a separate field from
	 * localImageList below, and neither setter touches the other.
	 */
	String imagelist;
	String placeName;
	String topiccarname;
	String appid;
	String cityid;
	double positionlon;
	double positionlat;
	boolean locationShow;
	int status; // 1：失败 5：发送中 6：草稿

	String localImageList;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public int getForumid() {
		return forumid;
	}

	public void setForumid(int forumid) {
		this.forumid = forumid;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public int getTopicmode() {
		return topicmode;
	}

	public void setTopicmode(int topicmode) {
		this.topicmode = topicmode;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getImagelist() {
		return imagelist;
	}

	public void setImagelist(String imagelist) {
		this.imagelist = imagelist;
	}

	public String getPlaceName() {
		return placeName;
	}

	public void setPlaceName(String placeName) {
		this.placeName = placeName;
	}

	public String getTopiccarname() {
		return topiccarname;
	}

	public void setTopiccarname(String topiccarname) {
		this.topiccarname = topiccarname;
	}

	public String getAppid() {
		return appid;
	}

	public void setAppid(String appid) {
		this.appid = appid;
	}

	public String getCityid() {
		return cityid;
	}

	public void setCityid(String cityid) {
		this.cityid = cityid;
	}

	public double getPositionlon() {
		return positionlon;
	}

	public void setPositionlon(double positionlon) {
		this.positionlon = positionlon;
	}

	public double getPositionlat() {
		return positionlat;
	}

	public void setPositionlat(double positionlat) {
		this.positionlat = positionlat;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getLocalImageList() {
		return localImageList;
	}

	public void setLocalImageList(String localImageList) {
		this.localImageList = localImageList;
	}

	public boolean isLocationShow() {
		return locationShow;
	}

	/**
	 * Treats any positive value as true and zero or negative as false: 1 gives true, 0 and -1 give
	 * false.
	 */
	public void setLocationShow(int isShow) {
		if (isShow > 0) {
			this.locationShow = true;
		} else {
			this.locationShow = false;
		}
	}

	public void setLocationShow(boolean isShow) {
		this.locationShow = isShow;
	}

	@Override
	public String toString() {
		// Prints only the status, so a draft logs as "SNSPost [status=6]"; title, content and
		// token never appear in the output.
		StringBuilder sb = new StringBuilder();
		sb.append("SNSPost [");
		sb.append("status=");
		sb.append(status);

		sb.append("]");
		return sb.toString();

	}
}
