/*
 * Wraps one Context and gathers device facts: the device id and screen sizes come from
 * DeviceInfoUtil, and the OS release and language come from the platform.
 */
package com.drarono.autoownershome.tool;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.drarono.autoownershome.tool.util.DeviceInfoUtil;

import java.util.Locale;

/**
 * Device facts sent with ad, price-inquiry and behaviour requests.
 */
public class DeviceInfoUtils {

	private Context mContext;

	public DeviceInfoUtils(Context context) {
		mContext = context;
	}

	public String getDeviceidIdentifier() {
		return DeviceInfoUtil.getDeviceId(mContext);
	}

	/**
	 * The Android version, e.g. "4.3".
	 */
	public String getOSIdentifier() {
		return Build.VERSION.RELEASE;
	}

	public String getSystemLanguage() {
		// Only the language code of the default locale, such as "zh", with no country part.
		return Locale.getDefault().getLanguage();
	}

	/**
	 * Screen sizes use the Activity passed in, not the stored context.
	 */
	public int getScreenHeight(Activity activity) {
		return DeviceInfoUtil.getScreenHeight(activity);
	}

	public int getScreenWidth(Activity activity) {
		return DeviceInfoUtil.getScreenWidth(activity);
	}
}
