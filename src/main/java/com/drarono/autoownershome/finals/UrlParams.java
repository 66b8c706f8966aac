/*
 * Collects strings that name request parameters, plus dotted method values, as public static final
 * constants with no logic. Most values are bare names such as pageindex or uid. Others, such as
 * bit.newslist or user.favorite.addforum, are dotted values rather than names. Each field is a
 * compile-time constant, so callers carry a copy of its value. Some field names here (message,
 * news_list) also exist with different values in SP or Urls, so the declaring class should be
 * written out where both are in scope.
 */
package com.drarono.autoownershome.finals;

public class UrlParams {
	public static final String method = "method";
	public static final String v = "v";

	/**
	 * token and tokens are distinct strings; the plural form is its own parameter name.
	 */
	public static final String result_count = "result_count";
	public static final String group = "group";
	public static final String groupid = "groupid";
	public static final String token = "token";
	public static final String tokens = "tokens";
	/**
	 * page_num is one of three page-related names here, with pageindex and page below, and each is
	 * a different string.
	 */
	public static final String page_num = "page_num";
	
	/** 焦点图参数 */
	public static final String news_focus = "bit.appad";
	/**
	 * news_focus and appad hold the same value, bit.appad, so either field yields an identical
	 * string.
	 */
	public static final String appad = "bit.appad";
	public static final String app_recommend = "bit.recommendad";
	/**
	 * Urls.news_list is a different string, a URL, so the class must be named when both are in
	 * scope.
	 */
	public static final String news_list = "bit.newslist";
	public static final String news_video_list = "bit.videoList";
	/**
	 * The same names appear literally in Urls.focus_list, which hard-codes pagesize=5&pageindex=1
	 * rather than using these constants.
	 */
	public static final String pageindex = "pageindex";
	public static final String pagesize = "pagesize";
	/**
	 * cityid, city_id and city are three different parameter names, and swapping one for another
	 * changes the request.
	 */
	public static final String cityid = "cityid";
	public static final String city_id = "city_id";
	public static final String city = "city";
	public static final String positionid = "positionid";
	public static final String queryid = "queryid";
	public static final String focuslist = "focuslist";

	public static final String username = "username";
	/**
	 * dwidth and width are separate names.
	 */
	public static final String dwidth = "dwidth";
	public static final String width = "width";

	/** bit.id=参数值 */
	public static final String id = "id";
	public static final String cate = "cate";
	public static final String serialid = "serialid";
	public static final String yearid = "yearid";
	public static final String productid = "productid";

	
	public static final String fgid = "fgid";

	/**
	 * Dotted values under user.favorite. With forumlist, addforum, removeforum, topiclist,
	 * addtopic and removetopic below, there are eight in all.
	 */
	public static final String carseriallist = "user.favorite.carseriallist";
	public static final String updatecarserial = "user.favorite.updatecarserial";

	/**
	 * Dotted value under user.forum, shared with addForumreply and addForumtopic below.
	 */
	public static final String user_forum_signin = "user.forum.signin";

	public static final String name = "name";
	public static final String names = "names";
	/**
	 * SP.message holds a comma-joined list, while this message is the bare name message.
	 */
	public static final String message = "message";

	public static final String uid = "uid";
	public static final String utype = "utype";

	public static final String pid = "pid";
	public static final String parentid = "parentid";
	public static final String masterid = "masterid";
	public static final String newsid = "newsid";
	public static final String commentid = "commentid";

	public static final String tid = "tid";
	public static final String file = "file";
	public static final String hotlist = "hotlist";
	public static final String forumlist = "user.favorite.forumlist";
	public static final String forumid = "forumid";
	public static final String addforum = "user.favorite.addforum";
	public static final String removeforum = "user.favorite.removeforum";
	public static final String topiclist = "user.favorite.topiclist";
	public static final String addtopic = "user.favorite.addtopic";
	public static final String removetopic = "user.favorite.removetopic";
	/**
	 * The field names read addForum but the values are user.forum.addreply and
	 * user.forum.addtopic, so search by value when tracing requests.
	 */
	public static final String addForumreply = "user.forum.addreply";
	public static final String addForumtopic = "user.forum.addtopic";
	public static final String imageurl = "imageurl";
	public static final String posttype = "posttype";

	public static final String data = "data";
	public static final String countall = "countall";
	public static final String count = "count";

	/**
	 * add, remove and load are bare words, unrelated to the dotted addforum and removeforum values
	 * above.
	 */
	public static final String add = "add";
	public static final String remove = "remove";
	public static final String load = "load";

	public static final String lazy = "lazy";
	public static final String repliescid = "repliescid";
	public static final String fid = "fid";

	/**
	 * sign, source, time and r are four separate bare names.
	 */
	public static final String sign = "sign";
	public static final String source = "source";
	public static final String time = "time";
	public static final String r = "r";

	/** 记录Log */
	public static final String deviceid = "deviceid";
	public static final String platform = "platform";



	public static final String vshow = "vshow";
	public static final String os = "os";

	public static final String style = "style";
	public static final String catid = "catid";
	public static final String categoryid = "categoryid";

	public static final String length = "length";

	/** Push **/
	public static final String device_type = "device_type";// 客户端设备类型id
	public static final String appid = "appid";// 应用id
	/**
	 * type and types differ; type is also one of the names hard-coded into Urls.focus_list.
	 */
	public static final String type = "type";
	public static final String types = "types";

	/** 友盟推送添加Param start */
	public static final String appkey = "appkey";
	/**
	 * umengalaisuid is one word with no separators, and it must be sent exactly so.
	 */
	public static final String umengalaisuid = "umengalaisuid";
	public static final String uname = "uname";
	/** 友盟推送添加Param end */

	public static final String anonymous = "anonymous";
	public static final String ishot = "ishot";
	public static final String tagid = "tagid";

	/** 询价字段 **/
	public static final String colorid = "colorid";
	public static final String dealerid = "dealerid";
	public static final String proid = "proid";
	
	/** 热点版块 **/
	public static final String hotonly = "hotonly";
	
	/***** 问答接口相关参数 start **/
	public static final String isagree = "isagree";
	/**
	 * page is distinct from pageindex and page_num above.
	 */
	public static final String page = "page";
	public static final String content = "content";
	public static final String questionid = "questionid";
	public static final String answerid = "answerid";
	public static final String answeruserid = "answeruserid";
	public static final String answerusername = "answerusername";

	public static final String bbsid = "bbsid";
	public static final String floorid = "floorid";
	public static final String path = "path";
	public static final String level = "level";
	public static final String topicid = "topicid";

	public static final String op = "op";

	public static final String title = "title";

	/** 论坛发帖接口参数 **/
	public static final String summarycount = "summarycount";
	public static final String phasecount = "phasecount";
	
	public static final String order = "order";
}
