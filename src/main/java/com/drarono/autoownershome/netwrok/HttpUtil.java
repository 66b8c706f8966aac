/*
 * Supplies the app's HTTP clients and helpers that build and sign request parameters. getInstance
 * lazily creates one shared asynchronous client with a 30 s timeout, while
 * getSyncHttpClientInstance makes a new synchronous client on every call. The sign helpers turn a
 * RequestParams into its query string, prefix it with '?', append a fixed key and hash the result
 * with MD5.
 */
package com.drarono.autoownershome.netwrok;

import android.content.Context;
import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.loopj.android.http.SyncHttpClient;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.tool.Logger;
import com.drarono.autoownershome.tool.MD5;

import java.net.URLEncoder;

public class HttpUtil {
	private static String TAG = HttpUtil.class.getSimpleName();
	private static AsyncHttpClient sAsyncHttpClient;

	public static AsyncHttpClient getInstance() {
		// A new shared client is built only when Judge.IsEffectiveCollection rejects the current
		// one, which includes the first call.
		if (!Judge.IsEffectiveCollection(sAsyncHttpClient)) {
			sAsyncHttpClient = new AsyncHttpClient() {
				// Each request gets its own context over the shared one: requests running at
				// once would otherwise overwrite each other's target host in it and send another
				// request's Host header.
				@Override
				protected RequestHandle sendRequest(DefaultHttpClient client, HttpContext httpContext,
						HttpUriRequest uriRequest, String contentType, ResponseHandlerInterface responseHandler,
						Context context) {
					return super.sendRequest(client, new BasicHttpContext(httpContext), uriRequest, contentType,
							responseHandler, context);
				}
			};
			sAsyncHttpClient.setTimeout(30000);
			Logger.i(TAG, "debug==false");
		}
		return sAsyncHttpClient;
	}

	/**
	 * Unlike getInstance, this returns a new client on every call, with the same 30000 ms timeout.
	 */
	public static SyncHttpClient getSyncHttpClientInstance() {
		SyncHttpClient client = new SyncHttpClient() {

		};
		client.setTimeout(30000);
		return client;
	}

	/**
	 * Adds the pair only when params passes the Judge check and key and value are both non-empty;
	 * the return value tells whether it was added.
	 */
	public static boolean addValidParams(RequestParams params, String key, String values) {
		boolean flag = false;
		try {
			if (Judge.IsEffectiveCollection(params) && !TextUtils.isEmpty(key) && !TextUtils.isEmpty(values)) {
				flag = true;
				params.put(key, values);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}

	/**
	 * Same as addValidParams, but the value is URL-encoded as UTF-8 first, e.g. "a b&c" becomes
	 * "a+b%26c".
	 */
	public static boolean addValidEncoderParams(RequestParams params, String key, String values) {
		boolean flag = false;
		try {
			if (Judge.IsEffectiveCollection(params) && !TextUtils.isEmpty(key) && !TextUtils.isEmpty(values)) {
				flag = true;
				params.put(key, URLEncoder.encode(values, "UTF-8"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}

	/**
	 * http协议的get方法的签名
	 * 
	 * @param paramsRequest
	 *            协议的请求参数
	 */
	public static String getGetSign(RequestParams paramsRequest) {
		String params = "";

		if (Judge.IsEffectiveCollection(paramsRequest)) {
			String param = paramsRequest.toString();
			// params is still empty here, so the '?' branch is taken: parameters whose string form
			// is a=1&b=2 are signed as MD5Sign("?a=1&b=2").
			int index = params.indexOf("?");
			if (-1 == index) {
				params = params + "?" + param;
			}
			else {
				params = params + "&" + param;
			}
		}

		// Rejected params leave the string empty, and an empty string is returned without hashing.
		if (!TextUtils.isEmpty(params)) {
			params = MD5Sign(params);
			Logger.i(TAG, "sign==" + params);
		}
		return params;
	}

	/**
	 * 活动的签名规则
	 */
	public static String getGetSignHuodong(String params) {
		// Hashes params as given, without the key that MD5Sign appends, and lowercases the result;
		// empty input returns an empty string.
		String sign = "";
		if (!TextUtils.isEmpty(params)) {
			
			sign = MD5.getMD5(params);
			Logger.i(TAG, "sign==" + sign);
		}
		return sign.toLowerCase();
	}

	/**
	 * http协议的post方法的签名
	 * 
	 * @param paramsRequest
	 *            协议的请求参数
	 */
	public static String getPostSign(RequestParams paramsRequest) {
		// Same steps and result as getGetSign; only the log text differs.
		String params = "";
		if (Judge.IsEffectiveCollection(paramsRequest)) {
			String param = paramsRequest.toString();
			int index = params.indexOf("?");
			if (-1 == index) {
				params = params + "?" + param;
			}
			else {
				params = params + "&" + param;
			}
		}
		if (!TextUtils.isEmpty(params)) {
			params = MD5Sign(params);
			Logger.i(TAG, "post sign==" + params);
		}
		return params;
	}

	/**
	 * 得到MD5签名值
	 */
	public static String MD5Sign(String params) {
		// Logs the string before the key is added, then hashes string plus key, e.g. "?a=1" is
		// hashed as "?a=1" followed by the key.
		Logger.i(TAG, "params==" + params);
		params = params + "YOUR_SIGN_KEY";
		params = MD5.getMD5(params);
		return params;
	}
}
