/*
 * Gives the registration screens one lazily created store of boolean flags in SharedPreferences,
 * plus a static helper that shows short toasts.
 */
package com.drarono.register.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

/**
 * Shared by the registration screens: a short message, and flags kept between visits.
 */
public class PublicPart {

	private static PublicPart instance;

	private SharedPreferences mPreferences;

	private PublicPart(Context context) {
		// Takes the application context so the singleton does not hold on to the screen that first
		// asked for it.
		mPreferences = context.getApplicationContext().getSharedPreferences("public_part", Context.MODE_PRIVATE);
	}

	/**
	 * Only the context from the first call is used; later calls ignore theirs.
	 */
	public static synchronized PublicPart getInstance(Context context) {
		if (instance == null) {
			instance = new PublicPart(context);
		}
		return instance;
	}

	public static void showUtils(String message, Context context) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	public void saveBoolean(String key, boolean value) {
		// commit writes synchronously before this returns.
		mPreferences.edit().putBoolean(key, value).commit();
	}

	public boolean getBoolean(String key, boolean defValue) {
		return mPreferences.getBoolean(key, defValue);
	}
}
