/*
 * Holds the two Weibo friendship endpoint URLs as constants; nothing here sends a request.
 */
package com.drarono.autoownershome.api;

public class WeiboAPI {

	//判断是否已经关注了某用户
	public static final String ISFOLLOW = "https://api.weibo.com/2/friendships/show.json";
	//关注用户
	public static final String CREATEFOLLOW = "https://api.weibo.com/2/friendships/create.json";
}
