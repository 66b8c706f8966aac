package com.drarono.autoownershome.model;

/**
 * SNSUser 登录
 * 
 */
public class SNSUser {

	/**
	 * UserStatus codes. Values 4, 5, 9, 11, 14 and 15 do not appear in the API list in the block
	 * comment below.
	 */
	public static final int USERSTATUS_DEFAULT = 0;// OK
	public static final int USERSTATUS_TOKEN_FAILD = 1;// Token 验证错误
	public static final int USERSTATUS_USER_INEXISTENT = 2;// 用户不存在
	/**
	 * Shares the value 2 with USERSTATUS_USER_INEXISTENT, so a switch cannot use both as case
	 * labels.
	 */
	public static final int STATUS_SUCCESS = 2;
	public static final int USERSTATUS_USERNAME_REPEATED = 3;// 用户名已存在
	public static final int USERSTATUS_PASSWORD_ERROR = 4;// 密码错误
	public static final int USERSTATUS_PHONENO_REPEATED = 5;// 手机号被使用
	public static final int USERSTATUS_VCODE_OVERDUE = 6;// 验证码过期
	public static final int USERSTATUS_VCODE_ERROR = 7;// 验证码错误
	public static final int USERSTATUS_PHONENO_INEXISTENT = 8;// 此手机号不存在
	public static final int USERSTATUS_PHONENO_REGISTERED = 9;// 此号码已经注册
	public static final int USERSTATUS_PHONENO_ERROR = 10;// 无效手机号码
	public static final int USERSTATUS_VCODE_REPETIVE = 11;// 验证码未过期，请等待
	public static final int USERSTATUS_VCODE_IMAGE_NEEDED = 12;// 需要图片验证码
	public static final int USERSTATUS_VCODE_IMAGE_ERROR = 13;// 图片验证码错误
	public static final int USERSTATUS_PHONENO_MESSAGE_OVER = 14;// 同一手机到达上限
	
	
	public static final int USERSTATUS_DEVICE_MESSAGE_OVER = 15;//用户同样的设备达到上线

	/*
	 * API 返回
	 * 
	 * Status = { 'Ok' : 0, 'TokenError' : 1, 'UserInexistence' : 2,
	 * 'UserNameExsit' : 3, 'VerifCodeTimeOut' : 6, 'VerifCodeWrong' : 7,
	 * 'PhoneNumberExile' : 8 'PhoneNumberEffective': 10 'VerifCodeNeedImage':
	 * 12 'ImageVerifCodeWrong': 13 }
	 *//*
	 * "UserToken" : Token, "UserName" : 用户名称, "UserEmail":用户邮箱,
	 * "UserMobile" : 用户手机号 LoginStatus --登陆状态 FansCount -- 粉丝数 FollowerCount -- 关注数
	 * UserLikeCount -- 获得赞数 UserTopicCount -- 帖子总数 UserReplyCount -- 回复总数
	 */

	public int UserId;
	public String UserToken;
	public String UserMobile;
	public String UserEmail;
	public String UserName;
	/**
	 * Holds one of the USERSTATUS_ codes above, where 0 means OK.
	 */
	public int UserStatus;
	public int UserScore;// 用户积分
	public int UserGrade;// 用户等级
	public String UserCarName;
	public int LoginStatus;// 登陆状态

	public int FansCount;
	public int FollowerCount;
	public int LikeCount;
	public int TopicCount;
	public int ReplyCount;

	public int UserGender; // 性别 0:未知(默认),1:男 ,2:女
	/** 个性签名 */
	public String Summary;
	public String DriverAge;
	public String UserAvatar;
	public String vcodekey;
	public String vcode;
	public String vcodeimage;
	public int FavoriteCount; // 收藏数
}
