/*
 * Stores and reads a last-refresh time string in one shared preferences file, using the tag as the
 * entry key so that different tags keep separate times.
 */
package com.drarono.autoownershome.tool.toolkit;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.drarono.autoownershome.AutoOwnersHomeApplication;
import com.drarono.autoownershome.tool.util.DateUtil;

/**
 * 说明：上次刷新时间类＋SharedPreference
 */
public class LastRefreshTimeSharedPreference implements LastRefreshTime
{
	private static final String TAG = "LastRefreshTimeSharedPreference";
	private SharedPreferences sp;
	private String tag;

	public LastRefreshTimeSharedPreference(String tag)
	{
		// An empty or null tag falls back to the class TAG, so all such callers share one entry.
		this.tag = TextUtils.isEmpty(tag) ? TAG : tag;
		this.sp = AutoOwnersHomeApplication.getInstance().getApplicationContext()
				.getSharedPreferences(TAG, Context.MODE_PRIVATE);
	}
	
	public LastRefreshTimeSharedPreference()
	{
		this(null);
	}

	@Override
	public String getLastRefreshTime()
	{
		// Empty before any update.
		return sp.getString(tag, "");
	}

	@Override
	public void updateLastRefreshTime()
	{
		sp.edit().putString(tag, DateUtil.getDate()).commit();
	}
}
