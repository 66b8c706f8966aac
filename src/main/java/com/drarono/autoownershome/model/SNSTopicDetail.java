package com.drarono.autoownershome.model;

/***
 * 详情返回的实体类
 * 
 * 
 */
public class SNSTopicDetail extends BaseJsonModel {

	/*
	 * "TopicId" : 版本,
	 * 
	 * "ForumId" : 论 
	 * 坛ID "UserId" : -1, "应用ID "TopicMode" : 话 题模式, "Title" : "", "Summary" : "",
	 * "FullContent" : "", "ImageList" : ",",
	 * 
	 * "ReplyCount" : 点数" , "LikeCount" : 点赞数 , "TopicCar Name" : 车型id, "PlaceName" : "地址 ",
	 * "IsGood" : 是否精华, "IsLike" : 是 否点赞, "IsFav" : 是否收藏, "IsTop" : 是否置顶,
	 * "CreatedOn" : "创建时间", "UserName" : "用
	 * 户名", "UserAvatar" : "头像地址", "ForumIcon" :
	 * "图标地址", "CityName" : "", " CityId" : -1,
	 * "Position(Lat,Lon)" : 纬度， 经度，
	 * "TopicCar(Id,Year)" : 车 型id, 版本，
	 * "IsMultipleMedia" : 是否多媒体， "UserAvatarVer" :
	 * 头像版本， "Tag(Id,Name)" : 新车id，
	 * "Car(CarCoId,CarTeId,CarLvl,MasterId)"
	 * : 车名称 经销商 ID 等级 主品牌 id
	 */

	public String TopicId;
	/**
	 * Every field is a String, including counts, flags and coordinates, so callers parse them. A
	 * value the response does not supply stays null.
	 */
	public String ForumId;
	public String ForumName;
	public String UserId;
	public String TopicMode;
	public String Title;
	public String Summary;
	public String FullContent;
	public String ImageList;
	public String ReplyCount;
	public String LikeCount;
	public String TopicCarName;
	public String PlaceName;
	/**
	 * IsGood, IsLike, IsFav and IsTop hold their flags as text, so test the string rather than
	 * treating it as a boolean.
	 */
	public String IsGood;
	public String IsLike;
	public String IsFav;
	public String IsTop;

	/** 创建时间 **/
	public String CreatedOn;
	public String UserName;
	public String UserAvatar;
	public String ForumIcon;
	public String CityName;
	/** 城市id **/
	public String CityId;
	/** 地址纬度，经度 **/
	public String PositionLat;
	public String PositionLon;
	/** 是否是多媒体 **/
	public String IsMultipleMedia;
	public String AppId;

	public String AppName;
	public String CityFullName;

	public String TagId;
	public String TagName;
}
