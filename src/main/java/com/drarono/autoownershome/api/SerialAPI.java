/*
 * Wraps endpoints for car series, car search and dealer promotion details. Each method builds a
 * URL from a fixed prefix plus an id, or takes a URL from the caller. It then runs
 * NetworkHelper.doGet with the caller's CancelableHttpTask and a parser that turns the body into
 * the return value. The task object is passed through unchanged on every call.
 */
package com.drarono.autoownershome.api;

import com.drarono.autoownershome.db.model.Serial;
import com.drarono.autoownershome.interfaces.CancelableHttpTask;
import com.drarono.autoownershome.utils.NetworkHelper;
import com.drarono.autoownershome.parser1.NetSearchResultParser;
import com.drarono.autoownershome.parser1.PromotionDetailParser;
import com.drarono.autoownershome.parser1.SerachCarParser;
import com.drarono.autoownershome.parser1.SingleSerialParser;

import java.util.ArrayList;

public class SerialAPI {

	public final static String TAG = "SerialAPI";

	/**
	 * getSingleSerial appends the series id right after serialid=, without encoding it.
	 */
	public final static String SINGLE_SERIAL = "http://api.carservice.example/webapi/list.ashx?queryid=7&serialid=";

	public final static String SEARCH_CAR = "http://api.carservice.example/webapi/piece.ashx?name=search";

	public final static String SERIAL_DETAIL_LIST = "http://m.autosite.example/iphoneapi/v2/ext/news.ashx?type=12&newsid=";
	
	public final static String SERIAL_PROMOTION_DETIAL = "http://api.carservice.example/webapi/dealernews.ashx?width=640&style=remove&newsid=";
	
	/**
	 * The search request has no parameters; the returned string is whatever SerachCarParser
	 * extracts from the response.
	 */
	public final static String getSearchUrl(CancelableHttpTask cancelableTask) throws Exception {
		return NetworkHelper.doGet(cancelableTask, SEARCH_CAR, new SerachCarParser());
	}

	/**
	 * 获取车系信息
	 * @param cancelableTask
	 * @param serialId
	 * @return
	 * @throws Exception
	 */
	public final static Serial getSingleSerial(CancelableHttpTask cancelableTask, String serialId) throws Exception {
		StringBuilder url = new StringBuilder(SINGLE_SERIAL);
		url.append(serialId);
		return NetworkHelper.doGet(cancelableTask, url.toString(), new SingleSerialParser());
	}

	/**
	 * 加载车款列表数据
	 *
	 * @param url
	 * @return
	 * @throws Exception
	 */
	public final static ArrayList<Serial> getCarType(CancelableHttpTask cancelableTask, String url) throws Exception {
		// The URL is used exactly as given, so the caller supplies the full query; the body is
		// parsed into a list of series.
		return NetworkHelper.doGet(cancelableTask, url, new NetSearchResultParser());
	}

	/**
	 * 获取品牌活动详情
	 * @param cancelableTask
	 * @param newsid
	 * @return
	 * @throws Exception
	 */
	public final static String getPromotionDetial(CancelableHttpTask cancelableTask, String newsid) throws Exception {

        // newsid is concatenated unencoded onto a prefix that already carries the width and style
        // settings.
        String url = SERIAL_PROMOTION_DETIAL + newsid;
        return NetworkHelper.doGet(cancelableTask, url, new PromotionDetailParser());
	}

}
