/*
 * Thin static readers of device facts from the platform: the Android id from secure settings,
 * screen size from the display metrics, and the external storage state.
 */
package com.drarono.autoownershome.tool.util;

import android.content.Context;
import android.os.Environment;
import android.provider.Settings;

public class DeviceInfoUtil {

	/**
	 * The device's Android id.
	 */
	public static String getDeviceId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/**
	 * Sizes come from the context resources' display metrics, in raw pixels rather than dp.
	 */
	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/**
	 * True when external storage is mounted for reading and writing.
	 */
	public static boolean isSdCardAvailable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
