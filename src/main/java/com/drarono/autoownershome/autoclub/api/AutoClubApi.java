/*
 * Maps numbered endpoints to request URLs and sends GET and POST calls through the shared HttpUtil
 * client, with each result delivered to the caller's response handler. Every sender first resolves
 * its number through getRequest, which prefers the fixed table filled in the static block and
 * otherwise appends the number to the common host. Parameters are copied from a plain map into
 * RequestParams, and uploads add the file under the field name file. The helpers at the end parse
 * responses, read a list's total count, and compute the two MD5 signatures used to check responses
 * and to sign page parameters.
 */
package com.drarono.autoownershome.autoclub.api;

import android.content.Context;

import com.drarono.autoownershome.autoclub.parser.AutoClubBaseJsonParser;
import com.drarono.autoownershome.finals.Urls;
import com.drarono.autoownershome.http.JsonParser;
import com.drarono.autoownershome.netwrok.HttpUtil;
import com.drarono.autoownershome.tool.MD5;
import com.drarono.autoownershome.tool.PreferenceTool;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 车友会、论坛、用户、OBD 等接口：接口编号到地址的对照表，以及按编号发出的 GET/POST 请求（经 HttpUtil 的
 * AsyncHttpClient）。
 * <p>
 * 对照表：论坛接口 601-611 用 Urls 中的论坛地址；其余每个编号 N 的地址是 API_HOST + N，
 * 即 http://api.autoclub.example/api/N。
 */
public class AutoClubApi {

	/** 没有单独地址的接口编号都在这个地址下，编号作路径最后一段 */
	public static final String API_HOST = "http://api.autoclub.example/api/";

	/**
	 * Filled once in the static block and only read afterwards; any number missing here falls back
	 * to the common host in getRequest.
	 */
	private static final HashMap<Integer, String> URLS = new HashMap<Integer, String>();

	static {
		URLS.put(601, Urls.forum_api + "?type=focuslist"); // 论坛焦点图
		URLS.put(602, Urls.forum_api + "?type=hotlist"); // 热门帖子
		URLS.put(604, Urls.bbs_arealist); // 地区论坛
		URLS.put(605, Urls.bbs_topic); // 主题论坛
		URLS.put(606, Urls.bbs_cartype); // 车型论坛
		URLS.put(607, Urls.bbs_sub); // 论坛帖子列表
		// Numbers 608 to 610 resolve to the same URL, so these requests differ only in the
		// parameters the caller puts in the map.
		URLS.put(608, Urls.bbs_sync); // 发帖、回帖 method=user.forum.addtopic|addreply
		URLS.put(609, Urls.bbs_sync); // 收藏、取消收藏 method=user.favorite.add|remove forum|topic
		URLS.put(610, Urls.bbs_sync); // 收藏列表 method=user.favorite.forumlist|topiclist
		URLS.put(611, Urls.upload_single); // 上传帖子图片
	}

	/**
	 * 接口编号对应的地址
	 */
	public static String getRequest(int api) {
		// A table entry wins: 601 gives the forum URL with type=focuslist, while 701, which is not
		// in the table, gives the host followed by 701.
		String url = URLS.get(api);
		if (url == null) {
			url = API_HOST + api;
		}
		return url;
	}

	private static RequestParams getParams(Map<String, String> map) {
		RequestParams params = new RequestParams();
		// A null map yields empty parameters rather than an error, so callers may pass null for
		// requests without arguments.
		if (map != null) {
			for (Map.Entry<String, String> entry : map.entrySet()) {
				params.put(entry.getKey(), entry.getValue());
			}
		}
		return params;
	}

	/**
	 * GET 请求。cache 为调用方对缓存的要求，这里不另存结果
	 */
	public static void GetAutoClub(int api, Map<String, String> map, boolean cache,
			AsyncHttpResponseHandler handler) {
		// The cache flag is not read here; the request always goes straight to the client.
		HttpUtil.getInstance().get(getRequest(api), getParams(map), handler);
	}

	/**
	 * GET 请求，绑定 Context，可按 Context 取消
	 */
	public static void GetAutoClubCtx(Context context, int api, Map<String, String> map, boolean cache,
			AsyncHttpResponseHandler handler) {
		HttpUtil.getInstance().get(context, getRequest(api), getParams(map), handler);
	}

	/**
	 * 问答接口的 GET 请求
	 */
	public static void GetAsk(int api, Map<String, String> map, AsyncHttpResponseHandler handler) {
		HttpUtil.getInstance().get(getRequest(api), getParams(map), handler);
	}

	/**
	 * POST 请求，参数以表单提交
	 */
	public static void PostAutoClub(int api, Map<String, String> map, AsyncHttpResponseHandler handler) {
		HttpUtil.getInstance().post(getRequest(api), getParams(map), handler);
	}

	/**
	 * 推送设备绑定的 POST 请求
	 */
	public static void PostPush(int api, Map<String, String> map, AsyncHttpResponseHandler handler) {
		HttpUtil.getInstance().post(getRequest(api), getParams(map), handler);
	}

	/**
	 * 上传图片，文件以 file 字段提交
	 */
	public static void PostAutoClubImg(int api, File file, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		putFile(params, file);
		HttpUtil.getInstance().post(getRequest(api), params, handler);
	}

	/**
	 * 视频接口：url 不为空时发往 url（上传地址由创建视频的返回给出），file 不为空时以 file 字段提交
	 */
	public static void PostAutoClubVideo(int api, String url, File file, Map<String, String> map,
			AsyncHttpResponseHandler handler) {
		// The map parameters and the file travel in the same form body.
		RequestParams params = getParams(map);
		if (file != null) {
			putFile(params, file);
		}
		// An explicit url overrides the numbered lookup, so api only matters when url is null.
		HttpUtil.getInstance().post(url != null ? url : getRequest(api), params, handler);
	}

	/**
	 * 上传头像，用当前登录用户的 auth_ticket
	 */
	public static void PostChangeAvartarImg(int api, File file, AsyncHttpResponseHandler handler) {
		// The ticket is read from preferences under uid_value_ac, and an empty string is sent when
		// none is stored.
		PostChangeAvartarImg(api, file, PreferenceTool.get("uid_value_ac", ""), handler);
	}

	/**
	 * 上传头像，用给出的 auth_ticket（注册、绑定时登录信息还未保存）
	 */
	public static void PostChangeAvartarImg(int api, File file, String authTicket,
			AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("auth_ticket", authTicket);
		putFile(params, file);
		HttpUtil.getInstance().post(getRequest(api), params, handler);
	}

	/**
	 * 上传车主认证照片，type 为照片类型（行驶证或购车发票）
	 */
	public static void PostUserCertification(int api, File file, String type, AsyncHttpResponseHandler handler) {
		RequestParams params = new RequestParams();
		params.put("auth_ticket", PreferenceTool.get("uid_value_ac", ""));
		params.put("type", type);
		putFile(params, file);
		HttpUtil.getInstance().post(getRequest(api), params, handler);
	}

	/**
	 * Adds the file as the multipart field file; if the file cannot be opened, the exception is
	 * printed and the request goes out without it.
	 */
	private static void putFile(RequestParams params, File file) {
		try {
			params.put("file", file);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 用解析器解析返回的 json
	 */
	public static <T> T ParserJson(String json, AutoClubBaseJsonParser<?> parser) throws Exception {
		return parser.ParseJson(json);
	}

	public static <T> T ParserJson(String json, JsonParser<T> parser) throws Exception {
		return parser.parseJsonToResult(json);
	}

	/**
	 * 列表返回中的总条数 Count，没有或不是 json 时为 0
	 */
	public static int GetJsonCount(String json) {
		// optInt also yields 0 when Count is absent or not numeric: {"Count":25} gives 25, and
		// {"Count":"abc"} gives 0.
		try {
			return new JSONObject(json).optInt("Count");
		} catch (Exception e) {
			return 0;
		}
	}

	/** 返回内容签名密钥的设置（系统属性），服务端（server stand-in）用同一个设置、同一个默认值 */
	private static final String SIGN_KEY_PROPERTY = "autoownershome.sign.key";
	private static final String DEFAULT_SIGN_KEY = "autoownershome";

	/**
	 * 返回内容的签名，与返回头 X-Aoh-Sign 比对（WebInterface）：
	 * MD5(返回内容 + 签名密钥) 的 32 位小写十六进制，按 UTF-8 计算（tool.MD5）；
	 * 密钥为系统属性 autoownershome.sign.key，默认 "autoownershome"。
	 */
	public static String getSignMD5(String content, Context context) {
		// The key property is read on every call, so a value set later applies to the next
		// signature.
		return MD5.getMD5(content + System.getProperty(SIGN_KEY_PROPERTY, DEFAULT_SIGN_KEY));
	}

	/**
	 * 给 H5 页面请求参数的签名：参数按 map 的顺序（调用方用 TreeMap，即按名称排序）拼成
	 * k1=v1&k2=v2，再按 HttpUtil.MD5Sign 签名
	 */
	public static String getJSMD5(Map<String, String> map) {
		// Example: a TreeMap holding a=1 and b=2 builds a=1&b=2; the separator is added only
		// between pairs, so there is no trailing ampersand.
		StringBuilder sb = new StringBuilder();
		Iterator<Map.Entry<String, String>> it = map.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<String, String> entry = it.next();
			sb.append(entry.getKey()).append("=").append(entry.getValue());
			if (it.hasNext()) {
				sb.append("&");
			}
		}
		return HttpUtil.MD5Sign(sb.toString());
	}
}
