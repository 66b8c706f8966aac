package com.drarono.template.commonlib.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Holds the application context for code that has none of its own.
 */
public class ContextUtils {

	private static Context mApplicationContext;

	public static void initApplication(Context context) {
		mApplicationContext = context.getApplicationContext();
	}

	/**
	 * The app's versionName, or "" when the package can't be read.
	 */
	public static String getAppVersion() {
		try {
			return mApplicationContext.getPackageManager().getPackageInfo(mApplicationContext.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}
}
