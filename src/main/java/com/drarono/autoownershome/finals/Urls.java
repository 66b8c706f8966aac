package com.drarono.autoownershome.finals;

public class Urls {

    /**
     * Same URL as VIDEO_URL, so the two fields are interchangeable strings.
     */
    public static final String WEB_API = "http://api.carapp.example/webapi/api.ashx";
    public static final String WEB_API_QUESTION = "http://api.carapp.example/webapi/askop.ashx";
    public static final String WEB_API_WEN_DA = "http://api.carapp.example/webapi/askuser.ashx";

    public static final String SMILIE = "http://api.bbs.carsite.example/smilie.ashx";

    /**
     * Ends with /, so a file name can be appended directly without adding a separator.
     */
    public static final String SMILIE_PRE = "http://img1.bbs.carsitetech.example/webpic/smilies/";

    public static final String bbs_cartype = "http://forum.carapp.example/transit/forum/car_forums";
    public static final String bbs_topic = "http://forum.carapp.example/transit/forum/topic_forums";
    public static final String bbs_sub = "http://forum.carapp.example/transit/forum/forum_topiclist";
    public static final String bbs_send_owner_bbs = "http://m.carsite.example/iphoneapi/v2/ext/topic.ashx";
    public static final String bbs_arealist = "http://forum.carapp.example/transit/forum/region_forums";
    public static final String upload_single = "http://forum.carapp.example/transit/forum/upload_file";
    /**
     * Same URL as yichebi_online and the starting value of yichebi.
     */
    public static final String bbs_sync = "http://api.carapp.example/sync/api.ashx";
    public static final String yichebi_online = "http://api.carapp.example/sync/api.ashx";
    public static final String yichebi_test = "http://" + System.getProperty("autoownershome.lan.host", "127.0.0.1") + "/sync/api.ashx";
    /**
     * Not final and starts equal to yichebi_online. It can be reassigned, for example to
     * yichebi_test, and later reads see the new value because non-constant fields are not copied
     * into callers.
     */
    public static String yichebi = "http://api.carapp.example/sync/api.ashx";
    /**
     * Same path as HUI_MAI_CHE. PIECE_PREFIX is this path with ? appended.
     */
    public static final String piece = "http://api.carapp.example/webapi/piece.ashx";// 分块接口
    public static final String dealernews_promotion = "http://api.carapp.example/webapi/dealernews.ashx";// 促销接口
    /**
     * list.ashx is shared by four fields: this one, cartype, all_masters and CARTYPE_DETAIL.
     */
    public static final String single_serial = "http://api.carapp.example/webapi/list.ashx";// 查询接口
    // 编辑资料
    public static String user_infor = "http://api.carapp.example/webapi/user.ashx";

    public static final String forum_api = "http://api.carapp.example/webapi/forum.ashx";

    /**
     * Not a URL but a dotted method value, of the same bit. form as UrlParams.news_list.
     */
    public static final String BIT_SERIALFUELSTATISTIC = "bit.serialfuelstatistic";

    /**
     * The query is fixed in the literal (queryid=25, type=1, pagesize=5, pageindex=1). Further
     * parameters must be joined with &, since ? is already present.
     */
    public static final String focus_list = "http://api.carapp.example/webapi/list.ashx?queryid=25&type=1&pagesize=5&pageindex=1";

    /**
     * Already carries ?name=hotbrandlist, so any added parameter needs & rather than ?.
     * SEARCH_HOT_CAR_TYPE follows the same pattern.
     */
    public static final String hot_brand = "http://api.carapp.example/webapi/piece.ashx?name=hotbrandlist";

    public static final String VIDEO_URL = "http://api.carapp.example/webapi/api.ashx";

    public static final String HUI_MAI_CHE = "http://api.carapp.example/webapi/piece.ashx";

    public static final String cartype = "http://api.carapp.example/webapi/list.ashx";// 车型大全
    public static final String all_masters = "http://api.carapp.example/webapi/list.ashx";// 选择品牌
    public static final String PRICE_HUODONG = "http://api.hd.carsite.example/baojia/";// 询价活动
    public static final String dealernews = "http://api.carapp.example/webapi/dealernews.ashx";

    public static String ycapp = "http://api.ownerapp.example/";
    /**
     * Spells out the same host as ycapp instead of building on it, so it stays fixed whatever
     * ycapp is set to.
     */
    public static final String GETAPPCONFIGS = "http://api.ownerapp.example/yicheapp/getappconfigs/";
    /**
     * No trailing slash here, unlike getcommentlistoldformat, praisecomment and createcomment.
     * getvideodetail also lacks one, so appending a path segment needs its own /.
     */
    public static String getrecommendquestions = ycapp + "ask/getrecommendquestions";
    // 新闻评论点赞
    public static final String newscomment_agree = "http://news.carsite.example/comment/Ajax/UpdateStandPoint.aspx";
    // 记录启动log
    public static String loggingstart = "http://log.ownerapp.example/yicheapp/loggingstart/";
    // 日志更新
    public static final String UPLOADUSERACTIONS = "http://log.ownerapp.example/yicheapp/uploaduseractions/";
    public static String getcommentlistoldformat = ycapp + "video/getcommentlistoldformat/";
    public static final String PHOTO_LIST_FOR_COLOR = "http://api.carapp.example/webapi/photolistforcolor.ashx";
    public static String praisecomment = ycapp + "video/praisecomment/";
    public static String createcomment = ycapp + "video/createcomment/";
    public static String getvideodetail = ycapp + "video/getvideodetail";
    /**
     * On the log host, like loggingstart, and not built from ycapp.
     */
    public static String recorddevice = "http://log.ownerapp.example/yicheapp/recorddevice/";
    public static String uplodataumengt = ycapp + "yicheapp/uploadumengalias/";
    /**
     * Writes out the ycapp host literally, so it does not follow a reassigned ycapp even though it
     * is not final.
     */
    public static String tools = "http://api.ownerapp.example/yicheapp/gettoolboxlist/";
    /**
     * Ends with ?, so callers append name=value pairs directly. piece and HUI_MAI_CHE hold the
     * same path without it.
     */
    public static final String PIECE_PREFIX = "http://api.carapp.example/webapi/piece.ashx?";

    public static final String CARTYPE_DETAIL = "http://api.carapp.example/webapi/list.ashx"; // 车型页面点击车款列表后显示的车详情接口

    public static final String news_detail = "http://api.carapp.example/webapi/news2014.ashx";// 新闻内容2014
    public static final String newsinterrelated = "http://web.carapp.example/news/newsinterrelated.ashx"; // 相关新闻
    public static final String newscomment = "http://api.carapp.example/webapi/newscomment.ashx"; // 新闻评论列表
    public static final String news_comments_count = "http://m.carsite.example/iphoneapi/v2/ext/comment.aspx"; // 新闻评论数
    public static final String news_ads = "http://api.ownerapp.example/yicheapp/getappads/"; // 新闻广告
    public static final String news_list = "http://api.carapp.example/webapi/newslist.ashx"; // 新闻列表
    public static final String serial_reputaion = "http://api.carapp.example/webapi/reviewtopic.ashx";// 车型美丑
    public static final String ASKLIST = "http://api.carapp.example/webapi/asklist.ashx";
    public static final String ASKDETAIL = "http://api.ownerapp.example/ask/getquestiondetailoldformat/";
    public static final String ALL_MASTER_QUEST = "http://api.carapp.example/webapi/askbrand.ashx";
    /**
     * No trailing slash, so a sub-path needs a leading /.
     */
    public static final String ADV_SINGUP = "http://web.carapp.example/hd";// 报名活动url

    public static final String ALBUM = "http://m.carsite.example/iphoneapi/v2/ext/album.aspx";

    // 搜索帖子
    public static final String search_forum_result_list = "http://api.carsearch.example/app/bsearchappbbs.ashx";
    // 搜索推荐品牌
    public static final String search_forum_keyword_list = "http://" + System.getProperty("autoownershome.lan.host", "127.0.0.1") + "/sugappforbbs.php";
    // 热门品牌
    public static final String SEARCH_HOT_CAR_TYPE = "http://api.carapp.example/webapi/piece.ashx?name=hotcar2013";
}
