/*
 * Holds the app's endpoint URL strings as static constants and builds request URLs from them. A
 * static scan reads every public field tagged @WhenDev into a map from the production URL to its
 * development URL. getUrl(String) swaps a constant for its development URL when AppConfig reports
 * dev mode. getUrl(url, map, sign) and getSignedUrl append URL-encoded parameters and can add an
 * MD5 "sign" value, while setSign puts the same kind of signature into a parameter map instead of
 * a URL.
 */
package com.drarono.autoownershome.tool.constant;

import android.text.TextUtils;

import com.drarono.autoownershome.tool.Logger;
import com.drarono.autoownershome.tool.MD5;
import com.drarono.autoownershome.tool.ToolBox;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;

/**
 * All urls of this application.
 */

public class URLConstants {

	/**
	 * Log tag used by getUrlByMode when it reports a dev-mode replacement.
	 */
	private final static String TAG = "URLConstants";

	protected static final String DEV_BASE_1 = "http://192.168.0.229/";
	protected static final String DEV_BASE_2 = "http://192.168.15.37/";
	protected static final String DEV_BASE_3 = "http://192.168.15.79:9000/";
	protected static final String OP_BASE_1 = "http://m.carsite.example/iphoneapi/v2/";
	protected static final String OP_BASE_2 = "http://api.autoapp.example/";
	protected static final String OP_BASE_3 = "http://web.autoapp.example/";
	protected static final String OP_BASE_4 = "http://log.autoapp.example/";

	/**
	 * Every public constant is joined at class initialisation, so its value is fixed for the life
	 * of the process.
	 */
	public static final String CARHOT = OP_BASE_2 + "webapi/piece.ashx?name=hotcar2013";

	public static final String WEB_HD = OP_BASE_3 + "hd/";
	/**
	 * SNS
	 */
	@WhenDev(url = DEV_BASE_2 + "msn/api.ashx")
	public static final String SNS_MSN_BASE = OP_BASE_2 + "msn/api.ashx";

	/**
	 * Tagged constants like this one get an entry in devUrlContainer, so getUrl(SNS_OPEN) returns
	 * the development address in dev mode.
	 */
	@WhenDev(url = DEV_BASE_2 + "msn/open.ashx")
	public static final String SNS_OPEN = OP_BASE_2 + "msn/open.ashx";

	@WhenDev(url = DEV_BASE_2 + "webfile/file.ashx")
	public static final String SNS_POST_UPLOAD_IMAGE = OP_BASE_2 + "webfile/file.ashx";

	public static final String ADV_SINGUP = OP_BASE_3 + "hd/checkin.aspx";
	/**
	 * THEME_CAR 懂车相关API
	 */
	public static final String CARPRICE = OP_BASE_2 + "webapi/ccarprice.ashx?carid=";

	public static final String BRAND = OP_BASE_2 + "webapi/list.ashx?queryid=17";

	public static final String BRANDHOT = OP_BASE_2 + "webapi/piece.ashx?name=hotbrandlist";

	public static final String HOTSERIAL = OP_BASE_2 + "webapi/piece.ashx?name=hotbrand2013";

	/**
	 * Constants ending in "=" are meant to have an id concatenated directly onto their end by the
	 * caller.
	 */
	public static final String BRANDTYPE_LIST = OP_BASE_1 + "getcartypelist/?carid=";

	public static final String CARPARAHEADER = OP_BASE_2 + "webapi/param.ashx?key=group";

	public static final String CARPARAVALUE = OP_BASE_2 + "webapi/param.ashx?carids=";

	public static final String CARSERIALDATELIST = OP_BASE_2 + "webapi/api.ashx?method=bit.carserialdatelist"; // 品牌月上市接口

	public static final String CAR_SEARCH = OP_BASE_2 + "webapi/piece.ashx?name=search";

	/**
	 * Ending in "?" works with getUrl(url, map, sign): the split gives paramStr "?", whose length
	 * of 1 means no "&" is added before the map's parameters.
	 */
	public static final String SEARCHCAR = OP_BASE_2 + "webapi/carpick.ashx?";

	/**
	 * 全站更新
	 */
	public static final String HOTNEWS = OP_BASE_2 + "webapi/remind.ashx?proid=7";
	public static final String HOTNEWS_PUSH = OP_BASE_2 + "webapi/remind.ashx?proid=7&pagesize=1";
	/**
	 * 上级经销商的活动列表
	 */
	public static final String PROMOTIONDEALER = OP_BASE_2 + "webapi/dealernews.ashx?serialid=&dealerid=";

	public static final String NEW_PROMOTION_RANK = OP_BASE_2 + "webapi/dealerpromotionrank.ashx";

	/**
	 * 单个经销商的活动列表
	 */
	public static final String SINGLEPROMOTIONDEALER = OP_BASE_2 + "webapi/list.ashx?queryid=30&dealerid=";

	public static final String SINGLESERIAL = OP_BASE_2 + "webapi/list.ashx?queryid=7&serialid=";

	public static final String SERIALINTRO = OP_BASE_2 + "webapi/list.ashx?queryid=27&masterid=";

	public static final String ONLYBRAND = OP_BASE_2 + "webapi/list.ashx?queryid=12";

	public static final String ONLYSERIES = OP_BASE_2 + "webapi/list.ashx?queryid=13&masterid=";
	public static final String ONLYBRANDTYPE = OP_BASE_2 + "webapi/list.ashx?queryid=14&serialid=";

	public static final String CARTYPE = OP_BASE_2 + "webapi/list.ashx?queryid=20&serialid=";

	public static final String SERIAL = OP_BASE_2 + "webapi/list.ashx?queryid=34&masterid=";

	/**
	 * As with the other tagged fields, the key stored for this entry is the production string, so
	 * a caller must pass exactly this constant's value for the dev lookup to match.
	 */
	@WhenDev(url = DEV_BASE_2 + "webapi/api.ashx")
	public static final String COMMONT_WEB = OP_BASE_2 + "webapi/api.ashx";
	/**
	 * Ask Price&Car Type
	 */
	public static final String CARTYPE_COLOR_IMAGE = OP_BASE_2 + "webapi/PhotoListForColor.ashx";

	public static final String CARTYPE_CAR_IMAGE = OP_BASE_2 + "webapi/PhotoListForCar.ashx";

	public static final String IMAGE_ASK_PRICE_IMAGE = OP_BASE_2 + "webapi/list.ashx?queryid=7&serialid=";

	public static final String IMAGE_LIST = OP_BASE_1 + "ext/album.aspx?serialid=";

	public static final String IMAGE_CAR_TYPE_COUNT = OP_BASE_2 + "webapi/list.ashx?queryid=32&serialid=";

	/**
	 * THEME_DEALER 经销商
	 */
	public static final String DEARERORDER = OP_BASE_2 + "webapi/dealerorder.ashx";

	public static final String DEALER = OP_BASE_2 + "webapi/dealerinfolist.ashx";

	public static final String PROMOTION = OP_BASE_2 + "webapi/dealernews.ashx?categoryid=2&cityid=";

	public static final String DETAILPROMOTION = OP_BASE_2 + "webapi/dealernews.ashx?Width=640&newsid=";

	/**
	 * 置换（以旧换新）
	 */
	public static final String REPLACECARORDER = OP_BASE_2 + "webapi/replacecarorder.ashx";

	/**
	 * 最新评论
	 */

	public static final String COMMTENT = OP_BASE_2 + "webapi/Api.ashx?method=bit.newslist&categoryid=0" + "&cityid="
			+ "&serialid=";

	public static final String COMTENTED = OP_BASE_2 + "webapi/ext/news.ashx?newsid=";

	/**
	 * VOTE
	 */
	public static final String VOTE = OP_BASE_2 + "activity/api.ashx";

	public static final String CITY1 = OP_BASE_2 + "webapi/listcity/?province=";

	public static final String CITYLIST = OP_BASE_2 + "webapi/list.ashx?queryid=43";

	public static final String APPLY_NUMBER_CITY_LIST = OP_BASE_2 + "webapi/carnumber.ashx?op=citylist";
	/**
	 * COMMON_ADVERT 广告
	 */
	public static final String ADV = OP_BASE_2 + "webapi/piece.ashx?name=qcbjad";

	public static final String APPLYNUMBER = OP_BASE_2 + "webapi/carnumber.ashx?";
	public static final String APPLYNUMBERLINK = OP_BASE_2 + "webapi/carnumberuser.ashx?";
	/**
	 * 广告 ADV_PLATFORM
	 * */
	@WhenDev(url = DEV_BASE_2 + "webapi/api.ashx?method=bit.appad&productid=17")
	public static final String ADV_PLATFORM = OP_BASE_2 + "webapi/api.ashx?method=bit.appad&productid=17";

	/**
	 * 更多 广告 ADVMORE
	 * */
	public static final String ADVMORE = OP_BASE_2 + "webapi/piece.ashx?name=qcbjMoreAd2";
	/**
	 * 集合点
	 */
	public static final String PIECES = OP_BASE_2 + "webapi/piece.ashx?names=";

	/**
	 * 论坛
	 */
	public static final String BBS = OP_BASE_3 + "forum/topic.aspx?forumid=";

	/**
	 * System.currentTimeMillis() runs once when the class loads, so the "r" value stays the same
	 * for every later use of this constant.
	 */
	public static final String BBS_TICHE = OP_BASE_1 + "bbs_topiclist2/?r=" + System.currentTimeMillis()
			+ "&count=15&cate=1&order=0&summarycount=&bbsid=";

	/**
	 * 视频列表
	 */
	public static final String VIDEO_SUMMARY = OP_BASE_2 + "webapi/api.ashx?method=bit.videolist"
			+ "&catid=-1&catids=2,3,4,5,6,10,11";

	public static final String VIDEO_LIST = OP_BASE_2 + "webapi/api.ashx?method=bit.videolist";

	public static final String BRAND_VIDEO = OP_BASE_2 + "webapi/api.ashx?method=bit.videoList&serialid=";

	public static final String SALESRANK = OP_BASE_2 + "webapi/indexdata.ashx";

	public static final String LOAN = OP_BASE_2 + "webapi/piece.ashx?names=chedai";// 贷款

	/**
	 * THEME_REPUTATION 口碑
	 */
	public static final String REPUTATION = OP_BASE_2 + "webapi/reviewtopic.ashx?op=get";

	public static final String REPUTATION_ADD = OP_BASE_2 + "webapi/reviewpost.ashx?op=add&";
	public static final String REPUTATION_DETAIL = OP_BASE_2 + "webapi/reviewtopic.ashx?op=get&topicid=";

	public static final String REPUTATION_CONTENTED = OP_BASE_2 + "webapi/reviewpost.ashx?op=get&";

	public static final String REPUTATION_REPORT = OP_BASE_2 + "webapi/review.ashx";
	/**
	 * THEME_SPRING_SALE
	 */
	public static final String SPRING_SALE = OP_BASE_2 + "webapi/api.ashx?method=bit.limitprice&cityid=";
	public static final String SPRING_SALE_ONOFF = OP_BASE_2 + "webapi/piece.ashx?name=limitpriceonoff";
	/**
	 * User module
	 */
	public static final String USER_REGISTER = OP_BASE_2 + "webapi/userregister.ashx";

	public static final String USER_FORGET = OP_BASE_2 + "webapi/userregister.ashx?op=forget";

	public static final String USER_LOGIN = OP_BASE_2 + "webapi/api.ashx?method=bit.userlogin";

	public static final String USER_VALIDATE = OP_BASE_2 + "webapi/validatecodeimage.ashx";
	public static final String USER_VALIDATE_LOGIN = OP_BASE_2 + "webapi/userregister.ashx?op=login";

	public static final String UPLOAD_PHPTO = OP_BASE_1 + "ext/file.ashx";
	// 上传问题
	public static final String UPLOAD_QUESTION = OP_BASE_2 + "webapi/askop.ashx";
	// 我的问询
	public static final String QA_MY_QUESTIONS = OP_BASE_2 + "webapi/askuser.ashx?op=myquestion";

	public static final String QA_MY_QUESTIONS_INFO = OP_BASE_2 + "webapi/askuser.ashx?op=myinfo";
	// 请求一个问题详情
	public static final String QA_MY_QUESITONS_DETAIL = OP_BASE_2 + "webapi/askdetail.ashx?questionID=";

	public static final String USER_INFO = OP_BASE_2 + "webapi/user.ashx?op=get";

	public static final String PROMOTIONTIME_ONOFF = OP_BASE_2 + "webapi/piece.ashx?name=limitpriceonoff";
	public static final String PROMOTIONTIME_FILTER = OP_BASE_2 + "webapi/api.ashx?method=bit.limitpriceparam";

	/**
	 * 经销商排行
	 */
	public static final String PROMOTION_RANK = OP_BASE_2 + "dealer/api.ashx";

	/**
	 * 投票用户信息
	 */
	public static final String FRIDENTVOTE_USERINFO = OP_BASE_2 + "webapi/list.ashx?queryid=50&voteid=";

	/**
	 * 统计上报接口地址
	 */
	public static final String STATISTICS_ADV_SEND = OP_BASE_4 + "?cmd=";

	/**
	 * THEME_RBATES 返利
	 */
	public static final String REBATES = DEV_BASE_2 + "webapi/apitest.ashx";

	/**
	 * 统计配置
	 */
	public static final String STATISTICS_APPCONFIG = OP_BASE_2 + "applog/appconfig.ashx?ak=YOUR_APP_KEY";

	public static final String COMTENTEDDETAIL = OP_BASE_2 + "webapi/newscomment.ashx";

	public static final String NEWSDETAIL = OP_BASE_2 + "webapi/news2013.ashx?load=lazy&dwidth=";

	public static final String NEWS_HEADLINE_FOCUS = OP_BASE_2
			+ "webapi/list.ashx?queryid=25&type=1&pageindex=1&pagesize=5";

	public static final String NEWS_HEADLINE_LIST = OP_BASE_2 + "webapi/api.ashx?method=bit.newslist&categoryid=13";

	/**
	 * 微博关注请求
	 */
	public static final String DESTROYFOLLOW = "https://api.weibo.com/2/friendships/destroy.json";

	public static final String ISFOLLOW = "https://api.weibo.com/2/friendships/show.json";
	public static final String CREATEFOLLOW = "https://api.weibo.com/2/friendships/create.json";

	/**
	 * 图片上传
	 */
	public static final String PIC_UPLOADINFO = OP_BASE_2 + "webapi/applog.ashx";

	/**
	 * Keyed by the production URL value rather than the field name; it must be declared above the
	 * static block, because static initialisers run in source order and scanUrl would otherwise
	 * write to a null map.
	 */
	private static HashMap<String, String> devUrlContainer = new HashMap<String, String>();

	static {
		// Runs once when the class is first used, so the dev mapping is ready before any getUrl
		// call.
		scanUrl();
	}

	/**
	 * 初始化并扫描@WhenDev配置的数据
	 */
	public static void scanUrl() {
		// Static fields are read with a null receiver below, which is valid because every public
		// field here is static.
		Field[] fs = URLConstants.class.getFields();
		for (Field f : fs) {
			Annotation[] aas = f.getDeclaredAnnotations();
			// Fields with no annotations are skipped; with the current fields, only the ones
			// tagged @WhenDev get past this check.
			if (aas != null && aas.length > 0) {
				WhenDev d = f.getAnnotation(WhenDev.class);
				try {
					String normalUrl = (String) f.get(null);
					String devUrl = d.url();

					if (d != null && !TextUtils.isEmpty(normalUrl) && !TextUtils.isEmpty(devUrl)) {
						// If two tagged fields share a production URL, the later field's dev URL
						// overwrites the earlier one.
						URLConstants.devUrlContainer.put(normalUrl, devUrl);
					}
				}
				catch (IllegalArgumentException e) {
					// A failing field is only printed, and the loop goes on with the remaining
					// fields.
					e.printStackTrace();
				}
				catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 1.无服务器地址需求 2.不需要动态参数 3.不需要签名
	 */
	public static String getUrl(String url) {
		// Only changes the URL in dev mode; no parameters are added and no signature is computed.
		return getUrlByMode(url);
	}

	private static String getUrlByMode(String url) {
		// 1.判断dev/prod模式
		// 2.如果为dev，且有对应的默认地址，进行地址修正
		String result = url;
		// In production mode the input string is returned unchanged.
		if (AppConfig.isDevMode()) {
			// A URL that is not a tagged constant gives null here, and the code below falls back
			// to the input.
			result = URLConstants.devUrlContainer.get(url);
			if (!TextUtils.isEmpty(result)) {
				Logger.i(TAG, "dev mode. url= " + result);
				return result;
			}
			else {
				result = url;
			}
		}
		return result;
	}

	/**
	 * Unlike getUrl(String), this overload does not consult the dev mapping; it works from the
	 * given string as is.
	 */
	public static String getUrl(String url, LinkedHashMap<String, String> map, boolean sign) {

		String result = null;
		String paramStr = null;

		// A null or empty url yields null, whatever the map and sign flag hold.
		if (TextUtils.isEmpty(url)) {
			result = null;
		}
		else {
			String baseUrl = url.trim();
			// 从baseUrl中截取任何?后面的参数，并添加到参数列表去
			paramStr = "?";
			// Any query already on the URL is moved into paramStr, so the map's parameters are
			// appended after it and are included in the signature.
			int index = baseUrl.indexOf("?");
			if (index != -1) {
				paramStr = baseUrl.substring(index, baseUrl.length());
				baseUrl = baseUrl.substring(0, index);
			}
			if (map != null && !map.isEmpty()) {
				// A separator is needed only when paramStr already carries a parameter beyond the
				// bare "?".
				if (paramStr != null && paramStr.length() > 1) {
					paramStr += "&";
				}
				StringBuilder sb = new StringBuilder();
				Set<String> keySet = map.keySet();
				Iterator<String> iterator = keySet.iterator();
				while (iterator.hasNext()) {
					final String key = iterator.next();
					String value = map.get(key);
					// Entries with a null or empty value are left out entirely; keys are appended
					// as given, and only values go through ToolBox.URLEncode.
					if (!TextUtils.isEmpty(value)) {
						sb.append(key + "=");
						sb.append(ToolBox.URLEncode(value));
						if (iterator.hasNext()) {
							sb.append("&");
						}
					}
				}
				paramStr = paramStr + sb.toString();
				if (paramStr.endsWith("&")) {
					paramStr = paramStr.substring(0, paramStr.length() - 1);
				}
			}
			String url2 = baseUrl;
			if (sign) {
				// The hash covers paramStr with its leading "?" plus a fixed salt string; the
				// server must build the same string to check "&sign=".
				String str = paramStr + "YOUR_SIGN_SALT";
				String sign_value = MD5.getMD5(str);
				result = url2 + paramStr + "&sign=" + sign_value;
			}
			else {
				result = url2 + paramStr;
			}
		}
		return result;
	}

	/**
	 * Builds the parameter string the same way as getUrl, but from the map alone, starting from a
	 * bare "?".
	 */
	public static LinkedHashMap<String, String> setSign(LinkedHashMap<String, String> map) {
		String paramStr = null;
		paramStr = "?";
		if (map != null && !map.isEmpty()) {
			StringBuilder sb = new StringBuilder();
			Set<String> keySet = map.keySet();
			Iterator<String> iterator = keySet.iterator();
			while (iterator.hasNext()) {
				final String key = iterator.next();
				String value = map.get(key);
				if (!TextUtils.isEmpty(value)) {
					sb.append(key + "=");
					sb.append(ToolBox.URLEncode(value));
					if (!TextUtils.isEmpty(value)) {
						if (iterator.hasNext()) {
							sb.append("&");
						}
					}

				}

			}
			paramStr = paramStr + sb.toString();
			if (paramStr.endsWith("&")) {
				paramStr = paramStr.substring(0, paramStr.length() - 1);
			}

		}
		// Logs the full parameter string, which includes every non-empty value, under the
		// "ToolBox" tag.
		Logger.i("ToolBox", "parameterString = " + paramStr);

		String str = paramStr + "YOUR_SIGN_SALT";

		String sign = MD5.getMD5(str);
		Logger.i("ToolBox", "sign = " + sign);
		// The signature goes into the caller's map, and the same map instance is returned;
		// LinkedHashMap puts a new "sign" key last, and an existing "sign" keeps its position but
		// its old value was already part of the hashed string.
		map.put("sign", sign);
		return map;
	}

	/**
	 * 获取带sign信息的地址。
	 */
	public static String getSignedUrl(String url, LinkedHashMap<String, String> map) {
		// Equivalent to getUrl(url, map, true), so it shares that method's null result for an
		// empty url and its dev-mapping behaviour.
		final boolean addSign = true;
		return getUrl(url, map, addSign);
	}
}
