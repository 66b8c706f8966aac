// Stand-in for umeng analytics (com.umeng.analytics.MobclickAgent): counts events, pages and
// sessions on umeng's servers. The stand-in sends nothing; with debug mode on it writes each
// event to the log.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class MobclickAgent {

	private static final String TAG = "MobclickAgent";

	private static boolean sDebugMode;

	public static void setDebugMode(boolean debugMode) {
		sDebugMode = debugMode;
	}

	public static void onEvent(Context context, String eventId) {
		log("event " + eventId);
	}

	public static void onEvent(Context context, String eventId, Map<String, String> map) {
		log("event " + eventId + " " + map);
	}

	public static void onKVEventBegin(Context context, String eventId, Map<String, String> map, String flag) {
		log("begin " + eventId + " " + flag + " " + map);
	}

	public static void onKVEventEnd(Context context, String eventId, String flag) {
		log("end " + eventId + " " + flag);
	}

	public static void onResume(Context context) {
		log("resume " + context.getClass().getSimpleName());
	}

	public static void onPause(Context context) {
		log("pause " + context.getClass().getSimpleName());
	}

	public static void onKillProcess(Context context) {
		log("kill process");
	}

	/** Fetches the online parameters set on umeng's site; there are none here. */
	public static void updateOnlineConfig(Context context) {
	}

	private static void log(String message) {
		if (sDebugMode) {
			Log.d(TAG, message);
		}
	}
}
