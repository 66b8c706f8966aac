/*
 * A plain holder for one topic's summary, with the ids and counts held as int and the post time
 * and picture URL held as strings. Unlike the table-backed models beside it, it has no table
 * annotation, no Cursor constructor and no ContentValues conversion, and it is filled through its
 * setters.
 */
package com.drarono.autoownershome.bbs.model.data;

/**
 * 论坛某个楼层总详情
 */
public class BbsTopicDetailModel {
	/**
	 * TopicId and ForumId are int here, while the table-backed models keep topic and forum ids as
	 * strings. Moving a value between the two needs Integer.parseInt or String.valueOf.
	 */
	private int TopicId;//话题ID
	private int ForumId;//论坛ID
	private String PosterName;//发帖人名字
	private int PosterId;//发帖人ID
	private String Title;//发帖标题
	/**
	 * This value is stored as given, because nothing here parses it into a date.
	 */
	private String PostDateTime;//发帖时间
	private int ViewCount;//浏览数量
	private int ReplyCount;//回复数量
	private String PicUrl;//图片地址
	public int getTopicId() {
		return TopicId;
	}
	public void setTopicId(int TopicId) {
		this.TopicId = TopicId;
	}
	public int getForumId() {
		return ForumId;
	}
	public void setForumId(int ForumId) {
		this.ForumId = ForumId;
	}
	public String getPosterName() {
		return PosterName;
	}
	public void setPosterName(String PosterName) {
		this.PosterName = PosterName;
	}
	public int getPosterId() {
		return PosterId;
	}
	public void setPosterId(int PosterId) {
		this.PosterId = PosterId;
	}
	public String getTitle() {
		return Title;
	}
	public void setTitle(String Title) {
		this.Title = Title;
	}
	public String getPostDateTime() {
		return PostDateTime;
	}
	public void setPostDateTime(String PostDateTime) {
		this.PostDateTime = PostDateTime;
	}
	public int getViewCount() {
		return ViewCount;
	}
	public void setViewCount(int ViewCount) {
		this.ViewCount = ViewCount;
	}
	public int getReplyCount() {
		return ReplyCount;
	}
	public void setReplyCount(int ReplyCount) {
		this.ReplyCount = ReplyCount;
	}
	public String getPicUrl() {
		return PicUrl;
	}
	public void setPicUrl(String PicUrl) {
		this.PicUrl = PicUrl;
	}

}
