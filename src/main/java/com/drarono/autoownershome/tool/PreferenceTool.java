package com.drarono.autoownershome.tool;

import android.content.Context;
import android.content.SharedPreferences;

import com.drarono.autoownershome.AutoOwnersHomeApplication;

/**
 * The app's shared key/value store. Values go into the "autodrive" preferences file, the one
 * BaseActivity reads directly (getCityID and the location keys). put and remove collect changes
 * in one editor; they are written, and seen by get, only after commit. Until initialize is called
 * (the application does it at start) the store opens on the application's context.
 */
public class PreferenceTool {

	private static final String PREFERENCES_NAME = "autodrive";

	private static SharedPreferences mPreferences;
	private static SharedPreferences.Editor mEditor;

	public static synchronized void initialize(Context context) {
		SharedPreferences preferences = context.getApplicationContext().getSharedPreferences(PREFERENCES_NAME,
				Context.MODE_PRIVATE);
		// Called again with the same store (screens call it too), pending changes are kept.
		if (preferences != mPreferences) {
			mPreferences = preferences;
			mEditor = preferences.edit();
		}
	}

	private static synchronized SharedPreferences preferences() {
		if (mPreferences == null) {
			initialize(AutoOwnersHomeApplication.getInstance());
		}
		return mPreferences;
	}

	private static SharedPreferences.Editor editor() {
		preferences();
		return mEditor;
	}

	public static void put(String key, String value) {
		editor().putString(key, value);
	}

	public static void put(String key, boolean value) {
		editor().putBoolean(key, value);
	}

	public static void put(String key, int value) {
		editor().putInt(key, value);
	}

	public static void put(String key, long value) {
		editor().putLong(key, value);
	}

	public static String get(String key) {
		return preferences().getString(key, "");
	}

	public static String get(String key, String defValue) {
		return preferences().getString(key, defValue);
	}

	public static boolean get(String key, boolean defValue) {
		return preferences().getBoolean(key, defValue);
	}

	public static int get(String key, int defValue) {
		return preferences().getInt(key, defValue);
	}

	public static long get(String key, long defValue) {
		return preferences().getLong(key, defValue);
	}

	public static boolean contains(String key) {
		return preferences().contains(key);
	}

	public static void remove(String key) {
		editor().remove(key);
	}

	public static void commit() {
		editor().commit();
	}
}
