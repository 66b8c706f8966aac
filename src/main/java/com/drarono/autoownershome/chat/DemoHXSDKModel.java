/*
 * Stores chat preferences in the app's default SharedPreferences, using the context given to the
 * constructor.
 */
package com.drarono.autoownershome.chat;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * 环信聊天的本地设置
 */
public class DemoHXSDKModel {

	private static final String SHARED_KEY_SETTING_NOTIFICATION = "shared_key_setting_notification";

	private Context context;

	public DemoHXSDKModel(Context ctx) {
		context = ctx;
	}

	/**
	 * 新消息是否通知
	 */
	public void setSettingMsgNotification(boolean paramBoolean) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		// commit writes to disk synchronously on the calling thread, and its boolean result is not
		// used.
		preferences.edit().putBoolean(SHARED_KEY_SETTING_NOTIFICATION, paramBoolean).commit();
	}
}
