package com.drarono.autoownershome.tool;

import com.drarono.autoownershome.finals.Urls;
import com.drarono.autoownershome.tool.constant.URLConstants;

/**
 * Timeouts (milliseconds) for controller.HttpManager requests and the news and video list
 * addresses of the older list controllers.
 */
public class AppConstants {

	public static final int CONNECTION_TIMEOUT = 10 * 1000;

	public static final int NET_DOWN_TIME = 10 * 1000;

	/** News list; "&pageindex=..&pagesize=.." is appended. */
	public static final String BITAUTO_NEW = URLConstants.NEWS_HEADLINE_LIST;

	/** One news item; the news id is appended. */
	public static final String BITAUT_NEWS_ITEN = Urls.news_detail + "?newsid=";

	/** Video list; "pageindex=..&pagesize=.." is appended. */
	public static final String BITAUTO_VIDEO = URLConstants.VIDEO_LIST + "&";
}
