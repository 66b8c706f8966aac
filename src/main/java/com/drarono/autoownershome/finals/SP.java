/*
 * Holds a flat set of public string constants: key names for user, location, OBD, push,
 * update-check and login entries, plus comma-joined lists of message type names. There is no
 * behaviour or state. Every field is a static final String built only from literals, so each is a
 * compile-time constant that the Java compiler copies into any class that reads it. Editing a
 * value takes effect only in callers that are recompiled. Lookups match on the string value, not
 * on the constant's name, so two constants with equal values address the same entry.
 */
package com.drarono.autoownershome.finals;

public class SP {

	public static final String NOT_DEFINE = "not_define";
	public static final String UNKNOW_SUCT = "ausuct";
	public static final String VERSION = "version";
	public static final String SEND = "send";
	public static final String USER_NAME = "username";
	public static final String USER_ID = "userid";
	public static final String USER_POSTCOUNT = "postcount";
	/**
	 * From here to USER_IMID the values start with a capital letter. String matching is
	 * case-sensitive, so USER_EMIAL (Email) and USEREMAIL (useremail) are different keys even
	 * though they read alike.
	 */
	public static final String USER_ATTENTION = "AttentionCount";
	public static final String USER_EMIAL = "Email";
	public static final String USER_FANSCOUNT = "FansCount";
	public static final String USER_CRIEDT = "Credit";
	/**
	 * ImId is a different string from im_id held by USER_IM_ID further down, so these two
	 * constants name separate entries.
	 */
	public static final String USER_IMID = "ImId";
	public static final String USER_GRADE = "usergrade";
	public static final String USER_AVATAR = "avatar";
	/**
	 * The value user_is_account does not follow the constant's name, so code that reads this entry
	 * by literal must use the value shown, not one derived from USER_ISACTIVATE.
	 */
	public static final String USER_ISACTIVATE = "user_is_account";
	/**
	 * Mixed case is part of the key: user_is_MobileActive and user_is_mobileactive would be two
	 * different entries.
	 */
	public static final String USER_ISMOBILEACTIVE = "user_is_MobileActive";
	public static final String USER_MOBILE = "Mobile";
	public static final String CHECK_WIFI = "check_wifi";
	public static final String USER_EXPENSE = "user_expense";
	public static final String CAR_TYPE_COMPANY = "car_company_type";
	public static final String CAR_PRICE = "car_price";
	public static final String INPUTNAME = "inputname";
	public static final String USERTEL = "usertel";
	public static final String USEREMAIL = "useremail";
	/**
	 * cityname and cityid differ from city_name and city_id held by CITY_NAME and CITY_ID below,
	 * so each pair addresses its own entries.
	 */
	public static final String CITYNAME = "cityname";
	public static final String CITYID = "cityid";
	/**
	 * Same value as PROVINCE_NAME below, so PROVINCENAME and PROVINCE_NAME always name one entry.
	 * PROVINCEID (provinceId) and PROVINCE_ID (province_id) stay separate.
	 */
	public static final String PROVINCENAME = "province_name";
	public static final String PROVINCEID = "provinceId";
	public static final String DRAFTVIDEOPATH = "draftVideoPath";
	/**
	 * The key is divice_Login, spelling and capital L included, and any lookup must match it
	 * exactly.
	 */
	public static final String DICIVCE_LOGIN = "divice_Login";
	public static final String ISACTIVEPHONENUMBER = "isActivePhoneNumber";
	public static final String FISTTIME_ENTER_SELECT_INSURANCE_CMP = "select_ins_cmp_1sttime";
	// 活动链接
	public static final String HUO_DONG_URL = "huo_dong_url";
	public static final String SP_NIGHT_MODE = "night_mode";
	// 当前登录人的Sp内容
	public static final String USER_TOKEN_VALUE_AUTOCLUB = "uid_value_ac";

	/**
	 * 公共
	 */
	public static final String VIDEO_TAGS = "video_tags";

	/**
	 * 是否从web传入值
	 */
	public static final String ISFROMWEB = "isFromWeb";

	/**
	 * Mixed-case value is_firstUse; a lower-case spelling would be another key.
	 */
	public static final String ISFIRSTUSE = "is_firstUse";

	/**
	 * 省份
	 */
	public static final String PROVINCE_NAME = "province_name";
	public static final String PROVINCE_ID = "province_id";
	/**
	 * 城市
	 */
	public static final String CITY_NAME = "city_name";
	public static final String CITY_ID = "city_id";

	/**
	 * 城市
	 */
	public static final String CITY_NAME_TEMP = "city_name_temp";
	/**
	 * The _temp suffix makes these strings distinct from city_name and city_id, so the temporary
	 * pair and the main pair never share an entry.
	 */
	public static final String CITY_ID_TEMP = "city_id_temp";
	public static final String CERTIFICATION_USER_NAME = "certification_user_name";
	public static final String ASK_PRICE_GENDEL = "ask_gender";
	public static final String ASK_PRICE_NAME = "ask_name";
	public static final String ASK_PRICE_TEL = "ask_tel";
	/**
	 * master_id_list is distinct from master_id held by SP_INTENT_PARAM_MASTER_ID, so the list and
	 * the single id are kept under separate keys.
	 */
	public static final String CLUB_IDS = "club_ids";
	public static final String MASTER_ID_LIST = "master_id_list";
	/**
	 * The value is select_master_id_list, a third key beside master_id_list and master_id.
	 */
	public static final String SETLECT_MASTER_ID_LIST = "select_master_id_list";
	public static final String SP_DEALER_ASKPRICE = "dealer_askprice_start";
	public static final String APP_DEVICE_TOKEN = "app_device_token";

	// 用户账号对应的环信id
	public static final String USER_IM_ID = "im_id";
	// 用户账号对应的环信密码
	public static final String USER_IM_PSW = "im_psw";
	// 离线用户最后联系的时间
	public static final String LAST_MESSAGE_TIME = "last_message_time";
	public static final String MESSAGES = "messages";

	public static final String HAS_NEW_APP_UPDATE = "has_new_app_update";

	public static final String BBS_ACTIVITIES_VER = "bbs_activities_ver";

	public static final String PROMOTION_RANK_TYPE = "promotion_type";

	public static final String WEIZHANG_NOTICE = "weizhang_notice";

	public static final String WIFI_NOTICE = "wifi_notice";

	public static final String OBD_BIND = "obd_bind";
	
	public static final String OBD_USER_KEEP = "obd_user_keep";
	/**是否要开通obd*/
	public static final String OBD_OPEN = "obd_open";
	
	/**
	 * obd_opens differs from obd_open only by the trailing s, so OBD_OPEN and OBD_OPENS are two
	 * separate entries.
	 */
	public static final String OBD_OPENS = "obd_opens";
	
	public static final String OBD_FIRST_OPEN = "obd_first_open";
	// 好友推送车况
	public static final String TOGGLE_CAR_PUSH = "toggle_car_push";
	// 聊天消息通知
	public static final String TOGGLE_PUSH = "toggle_push";
	/**
	 * The three obd_from_ keys share a prefix but are independent strings; none is derived from
	 * another.
	 */
	public static final String OBD_FROM_BIND = "obd_from_bind";
	public static final String OBD_FROM_CHECK = "obd_from_check";
	public static final String OBD_FROM_MYDEVICE = "obd_from_mydevice";
	
	// OBD车况接口param地段
	public static final String OBD_PLATNUM = "platnum";
	/**
	 * platnum and score, like cnum below, carry no obd_ prefix, unlike the other OBD keys here.
	 */
	public static final String OBD_SCORE = "score";

	public static final String OBD_DRIVE_SCORE = "drive_score";
	public static final String OBD_CNUM = "cnum";
	/**
	 * The value keeps the capital P in fule_Price, and a lookup with fule_price would not match.
	 */
	public static final String FULE_PRICE = "fule_Price";

	public static final String OBD_PUSH_NUM = "obd_push_num";

	public static final String OBD_ISSHOW_REDPOINT = "obd_isshow_redpoint";

	/** 当前聊天群组免打扰 */
	public static final String CHAT_GROUP_MSG_NO_DISTURB = "chat_group_msg_no_disturb";

	// 新人引导（圈子）
	public static final String CHAT_NEW_GUIDE = "chat_new_guide";

	/** 最后一次更新时间 */
	public static final String LAST_CHECK_UPDATE_MILLS = "last_check_update";

	/** 导航焦点图 */
	public static final String FOCUS_AD_TITLE = "focus_ad_title";
	/**
	 * With FOCUS_AD_TITLE above, these make five keys sharing the focus_ad_ prefix, one per
	 * focus-image field.
	 */
	public static final String FOCUS_AD_IMAGE = "focus_ad_image";
	public static final String FOCUS_AD_FACETITLE = "focus_ad_facetitle";
	public static final String FOCUS_AD_LINK = "focus_ad_link";
	public static final String FOCUS_AD_STATE = "focus_ad_state";

	public static final String CAR_NUM_CITY_INDEX = "car_num_city_index";

	/** 更新随记选中的品牌信息 */
	public static final String SP_INTENT_PARAM_MASTER_ID = "master_id";
	public static final String SP_INTENT_PARAM_MASTER_NAME = "master_name";

	/** 更新随记选中的车系信息 */
	public static final String SP_INTENT_PARAM_SERIAL_ID = "serial_id";
	public static final String SP_INTENT_PARAM_SERIAL_NAME = "serial_name";

	public static final String SP_INTENT_PARAM_CAR_SETTING_NAME = "car_name";

	/*
	 * 友盟统计参数
	 */
	public static final String EVENT_CHANNEL_VALUE = "event_channel_value";
	/**
	 * Four keys of the form event_*_value, each written and read independently.
	 */
	public static final String EVENT_DEST_VALUE = "event_dest_value";
	public static final String EVENT_KIND_VALUE = "event_kind_value";
	public static final String EVENT_VERSION_VALUE = "event_version_value";

	/**
	 * Seven keys, tips_0 to tips_6. The digit in each constant name equals the digit in its value,
	 * so an index n maps to the string tips_n.
	 */
	public static final String USER_NEW_TIP_0 = "tips_0";
	public static final String USER_NEW_TIP_1 = "tips_1";
	public static final String USER_NEW_TIP_2 = "tips_2";
	public static final String USER_NEW_TIP_3 = "tips_3";
	public static final String USER_NEW_TIP_4 = "tips_4";
	public static final String USER_NEW_TIP_5 = "tips_5";
	public static final String USER_NEW_TIP_6 = "tips_6";
	/**
	 * Mixed case in user_is_Identification is part of the key.
	 */
	public static final String USER_ISIDENTIFICATION = "user_is_Identification";
	public static final String HAD_SEE_NEW_FEATURE = "had_see_new_feature";

	// umeng
	public static final String UMENG_ALAIS = "umeng_alais";

	public static final String UMENG_USER_ALAIS = "umeng_user_alais";
	/**
	 * umeng_user_alais_null is a key of its own, not an empty or null form of the value under
	 * UMENG_USER_ALAIS.
	 */
	public static final String UMENG_USER_ALAIS_NULL = "umeng_user_alais_null";
	// 最后一次登陆的 用户名
	public static final String LAST_LOGIN_USER = "last_login_user";

	public static final String USER_DAILY_ATTENDANCED_TIME = "user_daily_attendanced_time";
	public static final String SIGNIN_CURRENCY = "signin_currency";
	/**
	 * Value is last_check_update with _city appended, which keeps it apart from
	 * LAST_CHECK_UPDATE_MILLS.
	 */
	public static final String LAST_CHECK_UPDATE_MILLS_CITY = "last_check_update_city";
	/**
	 * The value is last_check_update_limit and contains no city, so it cannot be derived from this
	 * constant's name.
	 */
	public static final String LAST_CHECK_LIMIT_CITY = "last_check_update_limit";

	// ************************************ 友盟推送 ***************************************//
	public static final String PUSH_MESSAGE_LIMIT = "push_message_limit";
	public static final String PUSH_MESSAGE_WELFARE = "push_message_welfare";
	public static final String PUSH_MESSAGE_MESSAGE = "push_message_message";

	/**
	 * Comma-joined type names. The + pieces form a constant expression, joined at compile time, so
	 * reported, + topicreply gives reported,topicreply. Each piece but the last must end with a
	 * comma or two names fuse. Seven names in all.
	 */
	public static final String forum = "forum_complainReport,handle,newtopic,postrated,replyquote,reported," + "topicreply";

	/**
	 * Fifteen names. The first ten, club_apply_pass through club_user_out, are the same ten that
	 * open other below. praise and remark each hold names that also appear here.
	 */
	public static final String message = "club_apply_pass,club_apply_refuse,club_ban," + "club_release,club_admin_set,club_admin_delete,club_user_join,"
			+ "club_user_refuse,club_user_ban,club_user_out,club_apply_join," + "club_topic_post,club_topic_forward,club_post_post,club_topic_up";

	/**
	 * Thirteen names: the ten shared with message, then club_video_pass, club_video_reject and
	 * club_reported.
	 */
	public static final String other = "club_apply_pass,club_apply_refuse,club_ban," + "club_release,club_admin_set,club_admin_delete,club_user_join,"
			+ "club_user_refuse,club_user_ban,club_user_out,club_video_pass," + "club_video_reject,club_reported";

	/**
	 * A single name with no comma. It is club_topic_up, the last entry of message.
	 */
	public static final String praise = "club_topic_up";

	/**
	 * Seven names, each with the ask_ prefix.
	 */
	public static final String question = "ask_bestanswer,ask_firstanswer,ask_followquestion," + "ask_multipleanswers,ask_needanswer,ask_personrecommend,ask_replyanswer";

	/**
	 * Three names that also appear in message, in the same order.
	 */
	public static final String remark = "club_topic_post,club_topic_forward,club_post_post";

	/**
	 * Six names; userIdentificationPass and userIdentificationRefuse keep their mixed case.
	 */
	public static final String system = "instancegiftfailed,creditchanged,instancegiftdelivery,instancegiftsucceed," + "userIdentificationPass,userIdentificationRefuse";

	/**
	 * Six entries. forum and ask here are plain names, not references to the list constants above.
	 */
	public static final String unreadnums = "post_reply,up,system_msg,ask,forum,secretary";

	/**
	 * Nine time keys. Seven match a list constant above by name (praise, remark, question, forum,
	 * message, other, system); my and club have no list in this class.
	 */
	public static final String UPDATE_LAST_PRAISE_TIME = "update_last_praise_time";
	public static final String UPDATE_LAST_REMARK_TIME = "update_last_remark_time";
	public static final String UPDATE_LAST_QUESTION_TIME = "update_last_question_time";
	public static final String UPDATE_LAST_FORUM_TIME = "update_last_forum_time";
	public static final String UPDATE_LAST_MESSAGE_TIME = "update_last_message_time";
	public static final String UPDATE_LAST_MY_TIME = "update_last_my_time";
	public static final String UPDATE_LAST_OTHER_TIME = "update_last_other_time";
	public static final String UPDATE_LAST_SYSTEM_TIME = "update_last_system_time";
	public static final String UPDATE_LAST_CLUB_TIME = "update_last_club_time";

	/** 车讯 */
	public static final String APP_CONFIG_VIDEO_DETAIL = "app_config_video_detail";
	public static final String APP_CONFIG_NEWS_DETAIL = "app_config_news_detail";

	/**
	 * 有车圈
	 */
	public static final String AC_THEME_LIST_VER = "ac_theme_list_ver";
	/**
	 * Together with AC_THEME_LIST_VER above, these are keys under the ac_ prefix. The
	 * club-creation steps run 1 to 4, one key per step.
	 */
	public static final String AC_RECOMMEND_LIST_VER = "ac_recommend_list_ver";
	public static final String AC_CREATE_CLUB_STEP_1 = "ac_create_club_step_1";
	public static final String AC_CREATE_CLUB_STEP_2 = "ac_create_club_step_2";
	public static final String AC_CREATE_CLUB_STEP_3 = "ac_create_club_step_3";
	public static final String AC_CREATE_CLUB_STEP_4 = "ac_create_club_step_4";

	public static final String USER_AUTH_TICKET_KEY_AUTOCLUB = "auth_ticket";// 登陆用唯一token
	/**
	 * uid_key_ac pairs by name with USER_TOKEN_VALUE_AUTOCLUB (uid_value_ac) above. Both differ
	 * from USER_TOKEN, whose value is plain uid.
	 */
	public static final String USER_TOKEN_KEY_AUTOCLUB = "uid_key_ac";
	/** 本地保存cookies */
	public static final String USER_AUTH_TICKET_COOKIES = "auth_ticket_cookies";
	/**
	 * create_ goes in front of auth_ticket_cookies rather than after it, so a prefix search on
	 * auth_ticket finds USER_AUTH_TICKET_COOKIES but not this key.
	 */
	public static final String USER_AUTH_TICKET_COOKIES_CREATED = "create_auth_ticket_cookies";
	/** 用户Token */
	public static final String USER_TOKEN = "uid";
	public static final String USER_MONEY = "money";
	public static final String INSURANCE_COMPANY_TEL = "insurance_company_tel";
	public static final String INSURANCE_COMPANY_NAME = "insurance_company_name";

	/** 微博 */
	public static final String WEIBO_ACCESS_TOKEN = "access_token";
	/**
	 * access_token and expires_in have no weibo_ prefix, unlike weibo_uid on the next line.
	 */
	public static final String WEIBO_EXPIRES_IN = "expires_in";
	public static final String WEIBO_UID = "weibo_uid";

	public static final String SP_USER_LOGIN_TIME = "user_login_time";
}
