/*
 * Creates LastRefreshTime objects, each backed by SharedPreferences under the given tag.
 */
package com.drarono.autoownershome.tool.toolkit;

/**
 * 说明：最后一次刷新时间类工厂
 */
public class LastRefreshTimeFactory
{
	private LastRefreshTimeFactory()
	{
	}

	public static LastRefreshTime getInstance(String tag)
	{
		return new LastRefreshTimeSharedPreference(tag);
	}
}
