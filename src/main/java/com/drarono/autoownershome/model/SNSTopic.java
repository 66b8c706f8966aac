package com.drarono.autoownershome.model;

/**
 * 区列表和区列表的实体模型
 * 
 */
public class SNSTopic {
	/*
	 * FLAGS = { 'IsLike' : 0x01, # 是否赞过 'IsFav' : 0x02, # 是否是个人收藏 'IsDel' : 0x10,
	 * # 话题是否被删除 }
	 * ===============================================================================
	 * ============================================
	 * TopicId (int): # 话题id ForumId (int): # 论坛id 论坛列表返回时没有该值，全为0 UserId (int): 话 # 题发表者
	 * id TopicMode (int): # 内容模式 Title (string): # 标 # 题 Summary (string): # 摘 # 要
	 * ImageList (string): # 图片列表：id1, id2, ... ReplyCount (int): # 评论数量 LikeCount
	 * (int): # 点赞数量 PlaceName (string): # 位置 IsLike (bool): # 自己是否赞过 IsFav
	 * (bool): # 自己是否收藏 IsGood (bool): # 话题是否精华 CreatedOn (datatime): #
	 * 创建时间(北京时间) UserName (string): # 用户名 UserAvatar (string): # 用户头像 UserMobile
	 * (string): # 用户 #手机号 CityName : 城市名称 FullContent UserId -1,应用ID 地址纬度：0经度：0
	 * 
	 * 接口返回：
	 * ===========================================================================
	 * ================================================
	 * { "TopicId": 6, "ForumId": 1, "UserId": 38, "TopicMode": 0, "Title": "title23", "Summary": "summary23", "ImageList": "231196,231194,231192",
	 * "ReplyCount": 0, "LikeCount": 0, "PlaceName": "", "IsLike": false, "IsFav": true, "IsGood": false, "IsTop": true, "CreatedOn": "2013-07-16T20:34:00",
	 * "PositionLon": null, "PositionLat": null, "IsDeleted": false, "AppId": -1, "CityName": null, "ProvinceId": null, "ForumName": null, "ForumIcon": null, "UserName":
	 * "", "UserAvatar": null, "UserMobile": "" }
	 */
	public int TopicId;
	/**
	 * Per the block comment, ForumId is 0 for every item returned by the forum list, so it cannot
	 * identify the forum there.
	 */
	public int ForumId;
	public int UserId;
	public int TopicMode;
	public String Title;
	public String Summary;
	/**
	 * Comma-separated image ids in one string, e.g. "231196,231194,231192" in the sample response.
	 */
	public String ImageList;

	/** 此参数用于区精华帖返回值实体类 **/
	public String CityName;

	public int ReplyCount;
	/** 点赞的数目 **/
	public int LikeCount;
	/**
	 * String fields can come back as "" (PlaceName, UserName) or as null (ForumName, UserAvatar),
	 * as the sample shows, so both cases need handling.
	 */
	public String PlaceName;
	public boolean IsGood;
	public boolean IsTop;

	/** 是否点赞 **/
	public boolean IsLike;

	/**
	 * Per the block comment, CreatedOn is Beijing time. It is kept as the raw string, which
	 * carries no zone.
	 */
	public String CreatedOn;
	public String ForumName;
	public String ForumIcon;
	public String UserName;
	public String UserAvatar;
	public String UserMobile;

	@Override
	public String toString() {
		// The output includes UserMobile, so logging a topic writes the poster's phone number.
		StringBuilder sb = new StringBuilder();
		sb.append("SNSTopic [");
		sb.append("TopicId=");
		sb.append(TopicId);
		sb.append(", ForumId=");
		sb.append(ForumId);
		sb.append(", UserId=");
		sb.append(UserId);
		sb.append(", TopicMode=");
		sb.append(TopicMode);
		sb.append(", Title=");
		sb.append(Title);
		sb.append(", Summary=");
		sb.append(Summary);
		sb.append(", ImageList=");
		sb.append(ImageList);
		sb.append(", ReplyCount=");
		sb.append(ReplyCount);
		sb.append(", LikeCount=");
		sb.append(LikeCount);
		sb.append(", PlaceName=");
		sb.append(PlaceName);

		sb.append(", IsGood=");
		sb.append(IsGood);
		sb.append(", IsTop=");
		sb.append(IsTop);

		sb.append(", CreatedOn=");
		sb.append(CreatedOn);
		sb.append(", ForumName=");
		sb.append(ForumName);
		sb.append(", ForumIcon=");
		sb.append(ForumIcon);
		sb.append(", UserName=");
		sb.append(UserName);
		sb.append(", UserAvatar=");
		sb.append(UserAvatar);
		sb.append(", UserMobile=");
		sb.append(UserMobile);
		sb.append(", CityName=");
		sb.append(CityName);
		sb.append("]");
		return sb.toString();
	}
}
