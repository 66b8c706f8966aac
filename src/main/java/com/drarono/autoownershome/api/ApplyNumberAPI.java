/*
 * Loads the list of cities that accept plate number applications and looks up application results,
 * both over HTTP through a QuickKV store that keeps entries for one day. A single instance,
 * created lazily by the nested holder class, owns one Gson and one QuickKV. Both request paths
 * give QuickKV a URL and a ResponseMapper that turns the body into model objects or null. The city
 * list is served from QuickKV until its entry times out, while result lookups call networkQuery on
 * every call.
 */
package com.drarono.autoownershome.api;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drarono.autoownershome.exception.WSError;
import com.drarono.autoownershome.model.ApplyNumberCity;
import com.drarono.autoownershome.model.ApplyNumberResult;
import com.drarono.autoownershome.tool.ToolBox;
import com.drarono.autoownershome.tool.constant.URLConstants;
import com.drarono.autoownershome.tool.network.NetWorkQueryTemplate;
import com.drarono.autoownershome.tool.toolkit.QuickKV;
import com.drarono.autoownershome.tool.toolkit.QuickKVFactory;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class ApplyNumberAPI {

	public static final String TAG = "ApplyNumberAPI";

	// 申请城市列表URL
	private static final String QUERY_APPLY_NUMBER_CITYS = URLConstants
			.getUrl("http://api.carapp.example/webapi/carnumber.ashx?op=citylist");
	// 申请结果URL
	private static final String QUERY_APPLY_NUMBER_RESULT = URLConstants
			.getUrl("http://api.carapp.example/webapi/carnumber.ashx?");

	// 缓存有效时长:1天
	private static final long ONE_DAY = 1000 * 60 * 60 * 24;

	private Gson gson;
	private QuickKV kv;

	private ApplyNumberAPI() {
		this.gson = new Gson();
		// The option names the store after TAG and gives it the one-day lifetime of 86,400,000 ms.
		this.kv = QuickKVFactory.getQuickKV(new QuickKVFactory.QuickKVOption(
				ApplyNumberAPI.TAG, ONE_DAY));
	}

	public static ApplyNumberAPI getApplyNumberAPIInstance() {
		return ApplyNumberAPIHolder.instance;
	}

	/********************************** 网络请求和解析 START ********************************/

	public ArrayList<ApplyNumberCity> getApplyNumberCitys() throws WSError {
		// The anonymous TypeToken subclass keeps the generic ArrayList<ApplyNumberCity> type so
		// Gson can build typed elements. The same Type serves both the cache read and the parser.
		final Type type = new TypeToken<ArrayList<ApplyNumberCity>>() {
		}.getType();
		// The cached list is read first and returned as it is when its entry has not timed out. It
		// may be null if nothing has been stored yet.
		ArrayList<ApplyNumberCity> citys = kv
				.get(QUERY_APPLY_NUMBER_CITYS, type);
		if (kv.isCacheTimeout(QUERY_APPLY_NUMBER_CITYS)) {
			NetWorkQueryTemplate.ResponseMapper<ArrayList<ApplyNumberCity>> response = new NetWorkQueryTemplate.ResponseMapper<ArrayList<ApplyNumberCity>>() {

				@Override
				public ArrayList<ApplyNumberCity> parse(String responseText)
						throws Exception {
					// 判断是否是json数据
					if (isApplyNumberCitysResultValid(responseText)) {
						// A body that parses to a null or empty list maps to null, not to an empty
						// list.
						ArrayList<ApplyNumberCity> citys = gson.fromJson(
								responseText, type);
						if (!ToolBox.isCollectionEmpty(citys)) {
							return citys;
						}
					}

					return null;
				}

			};
			// Whatever networkQuery returns replaces the value read from the cache, including
			// null.
			citys = kv.networkQuery(QUERY_APPLY_NUMBER_CITYS, response);
		}
		return citys;
	}

	public ApplyNumberResult getApplyNumberResult(
			final ApplyNumberResult.ApplyNumberRequest request) throws WSError {
		// The URL is built and checked before any network work, so bad input ends the call with
		// IllegalArgumentException.
		String url = constructRequestURL(request);
		final Type type = new TypeToken<ApplyNumberResult>() {
		}.getType();
		NetWorkQueryTemplate.ResponseMapper<ApplyNumberResult> response = new NetWorkQueryTemplate.ResponseMapper<ApplyNumberResult>() {
			@Override
			public ApplyNumberResult parse(String responseText) throws Exception {

				// An empty body, or one that Gson reads as null, yields null. Malformed JSON makes
				// fromJson throw, and the exception passes out of parse.
				if (!TextUtils.isEmpty(responseText)) {
					ApplyNumberResult result = gson
							.fromJson(responseText, type);
					if (result != null) {
						return result;
					}
				}

				return null;
			}
		};

		ApplyNumberResult result = kv.networkQuery(url, response);
		return result;
	}

	/**
	 * 拼装请求地址参数: cityid=城市id&ids=编号1,编号2
	 */
	private String constructRequestURL(ApplyNumberResult.ApplyNumberRequest request) {
		// Both a null request and an empty cityId raise the same exception. applyCodes may be null
		// or empty, in which case the ids parameter is left out.
		if (request == null) {
			throw new IllegalArgumentException(
					"ApplyNumberRequest argument is not null.");
		}

		String cityId = request.cityId;
		ArrayList<String> applyCodes = request.applyCodes;
		if (TextUtils.isEmpty(cityId)) {
			throw new IllegalArgumentException(
					"ApplyNumberRequest argument is not null.");
		}

		StringBuilder baseUrl = new StringBuilder(QUERY_APPLY_NUMBER_RESULT);
		// cityId is appended without encoding: cityId "12" with no codes gives the base URL
		// followed by "cityid=12". When codes exist, they go through ToolBox.stringArrayToString
		// with a comma separator.
		baseUrl.append("cityid=" + cityId);
		if (!ToolBox.isCollectionEmpty(request.applyCodes)) {
			baseUrl.append("&ids="
					+ ToolBox.stringArrayToString(",",
							applyCodes.toArray(new String[0])));
		}

		return baseUrl.toString();
	}

	/**
	 * Accepts any non-null, non-empty text. Errors in the content only show up later, when Gson
	 * parses it.
	 */
	private boolean isApplyNumberCitysResultValid(String json) {
		return !TextUtils.isEmpty(json);
	}

	/********************************** 网络请求和解析 END ********************************/
	/** 创建单例 **/
	static class ApplyNumberAPIHolder {
		/**
		 * Created when the holder class is first used, which is the first
		 * getApplyNumberAPIInstance call. JVM class initialization makes this creation happen
		 * once.
		 */
		public static ApplyNumberAPI instance = new ApplyNumberAPI();
	}

}
