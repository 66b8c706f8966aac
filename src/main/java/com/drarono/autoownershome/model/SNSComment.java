package com.drarono.autoownershome.model;

/**
 * 社区评论的评论实体到
 * 
 */
public class SNSComment {
	/*
	 * TopicId" -- 话题Id
	 * 
	 * ReplyId" -- 评论Id
	 * 
	 * UserId" -- 评论人Id
	 * 
	 * ReplyIsDelete -- 评论是否制除
	 * 
	 * Title": "" -- 评论标题
	 * 
	 * Summary -- 评论摘要
	 * 
	 * FullContent -- 评论内容
	 * 
	 * IsMultipleMedia -- 多媒体
	 * 
	 * UserName -- 用户名
	 * 
	 * CreatedOn -- 评论时间
	 * 
	 * DriverDate -- 驾龄
	 * 
	 * DriverAge -- 用户年龄
	 * 
	 * UserCarName -- 用户车名称
	 * 
	 * UserAvatar -- 头像
	 * 
	 * UserMobile -- 用户手机号
	 * 
	 * LoginStatus -- 登陆状态
	 * 
	 * UserEmail -- 用户邮箱
	 * 
	 * UserGender 性别
	 * 
	 * UserKey -- 用户帐号
	 * 
	 * UserGrade -- 用户等级
	 * 
	 * UserScore -- 用户积分
	 * 
	 * FansCount -- 粉丝数
	 * 
	 * FollowerCount -- 关注数
	 * 
	 * UserLikeCount -- 点赞数
	 * 
	 * UserTopicCount -- 话题总数
	 * 
	 * UserReplyCount -- 评论数
	 * 
	 * QuoteUserId "-1"-- 作者对应评论的Id
	 * 
	 * QuoteIsDeleted false -- 是否删除
	 * 
	 * QuoteUser" -- 引用作者
	 * 
	 * QuoteTitle -- 引用标题
	 * 
	 * QuoteSummary -- 引用内容摘要
	 * 
	 * QuoteFullContent "" -- 引用内容
	 * 
	 * QuoteCreateOn -- 引用时间
	 * 
	 * CityName" -- 城市名称
	 * 
	 * AppName -- 应用名称
	 */
	public String TopicId;
	/**
	 * Nearly every field is a String, so ids, counts and dates arrive as text and the caller must
	 * parse them. Any value that is not supplied stays null.
	 */
	public String ReplyId;
	public String UserId;
	public String ReplyIsDelete;
	public String Title;
	public String Summary;
	public String FullContent;
	public String IsMultipleMedia;
	public String UserName;
	public String CreatedOn;
	public String DriverDate;
	public String DriverAge;
	public String UserCarName;
	public String UserAvatar;
	public String UserMobile;
	public String LoginStatus;
	public String UserEmail;
	public String UserGender;
	public String UserKey;
	public String UserGrade;
	public String UserScore;
	public String FansCount;
	public String FollowerCount;
	public String UserLikeCount;
	public String UserTopicCount;
	public String UserReplyCount;
	/**
	 * QuoteUserId is a String, so the "-1" value noted above has to be matched as text, not as a
	 * number.
	 */
	public String QuoteUserId;
	/**
	 * QuoteIsDeleted and QuoteIsMultipleMedia are primitives and read false when unset, unlike
	 * ReplyIsDelete, which reads null.
	 */
	public boolean QuoteIsDeleted;
	public String QuoteUser;
	public String QuoteTitle;
	public String QuoteSummary;
	public String QuoteFullContent;
	public String QuoteCreateOn;
	public String QuoteId;
	public boolean QuoteIsMultipleMedia;
	public String CityName;
	public String AppName;

	@Override
	public String toString() {
		// The result includes UserMobile, UserEmail and UserKey, so logging it writes those values
		// out.
		return "SNSComment [TopicId=" + TopicId + ", ReplyId=" + ReplyId + ", UserId=" + UserId + ", ReplyIsDelete=" + ReplyIsDelete + ", Title=" + Title + ", Summary=" + Summary + ", FullContent=" + FullContent + ", IsMultipleMedia=" + IsMultipleMedia + ", UserName=" + UserName + ", CreatedOn=" + CreatedOn + ", DriverDate="
				+ DriverDate + ", DriverAge=" + DriverAge + ", UserCarName=" + UserCarName + ", UserAvatar=" + UserAvatar + ", UserMobile=" + UserMobile + ", LoginStatus=" + LoginStatus + ", UserEmail=" + UserEmail + ", UserGender=" + UserGender + ", UserKey=" + UserKey + ", UserGrade=" + UserGrade + ", UserScore=" + UserScore
				+ ", FansCount=" + FansCount + ", FollowerCount=" + FollowerCount + ", UserLikeCount=" + UserLikeCount + ", UserTopicCount=" + UserTopicCount + ", UserReplyCount=" + UserReplyCount + ", QuoteUserId=" + QuoteUserId + ", QuoteUser=" + QuoteUser + ", QuoteTitle=" + QuoteTitle + ", QuoteSummary=" + QuoteSummary
				+ ", QuoteFullContent=" + QuoteFullContent + ", QuoteCreateOn=" + QuoteCreateOn + ", CityName=" + CityName + ", AppName=" + AppName + "]";
	}

}
