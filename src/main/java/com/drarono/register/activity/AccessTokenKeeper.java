/*
 * Saves the uid and access token from a Weibo login in private SharedPreferences, and rebuilds an
 * Oauth2AccessToken from them.
 */
package com.drarono.register.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/**
 * 保存、读取新浪微博授权得到的 Token（用户 uid 和 access_token），存在 SharedPreferences 里
 */
public class AccessTokenKeeper {

	private static final String PREFERENCES_NAME = "sina_weibo_token";
	private static final String KEY_UID = "uid";
	private static final String KEY_ACCESS_TOKEN = "access_token";

	public static void writeAccessToken(Context context, Oauth2AccessToken token) {
		SharedPreferences.Editor editor = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit();
		editor.putString(KEY_UID, token.getUid());
		editor.putString(KEY_ACCESS_TOKEN, token.getToken());
		// commit writes synchronously, so the values are stored by the time this returns.
		editor.commit();
	}

	/**
	 * 由保存的 uid、access_token 还原 Token（与授权回调的 Bundle 同样的键）
	 */
	public static Oauth2AccessToken readAccessToken(Context context) {
		SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
		// Uses the same key names as writeAccessToken, so a saved pair reads back into the same
		// token fields.
		Bundle values = new Bundle();
		values.putString(KEY_UID, pref.getString(KEY_UID, ""));
		values.putString(KEY_ACCESS_TOKEN, pref.getString(KEY_ACCESS_TOKEN, ""));
		return Oauth2AccessToken.parseAccessToken(values);
	}
}
