// Stand-in for the Sina Weibo SDK (com.sina.weibo.sdk.openapi.UsersAPI): reads a user's profile
// from Weibo's servers. Weibo is not asked: show answers with the JSON a run or test has handed to
// setShowResponse, or fails, on the main thread.
package com.sina.weibo.sdk.openapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

public class UsersAPI {

	private static String sShowResponse;

	/** The profile JSON the next show() answers with; null makes it fail. */
	public static void setShowResponse(String json) {
		sShowResponse = json;
	}

	public UsersAPI(Context context, String appKey, Oauth2AccessToken accessToken) {
	}

	public void show(long uid, final RequestListener listener) {
		final String response = sShowResponse;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (response != null) {
					listener.onComplete(response);
				} else {
					listener.onWeiboException(new WeiboException("no Weibo server to ask"));
				}
			}
		});
	}
}
