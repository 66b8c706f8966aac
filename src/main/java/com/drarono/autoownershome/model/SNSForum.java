package com.drarono.autoownershome.model;

/**
 * 
 * 论坛论坛实体类
 * 车型ID
 *  一句话简介，队列第一个给车图
 * 热度排序字段
 */
public class SNSForum {
	/*
	 * ForumId": 65, "ForumIcon": "", "ForumName": "北京现代第五代索纳塔", "Summary": "相比之前的伊兰特，", "TopicCount": 4840, "ReplyCount": 27715, "UserCount": 3411, "UserId": 0, "Recommend": 65, "DisplayOrder": 10 }
	 */

	public int ForumId;
	public String ForumIcon;
	public String ForumName;
	public String Summary;
	public int TopicCount;
	public int ReplyCount;
	public int UserCount;
	public int Recommend;
	/**
	 * Recommend and DisplayOrder are only stored. Nothing in this class sorts by them.
	 */
	public int DisplayOrder;
}
