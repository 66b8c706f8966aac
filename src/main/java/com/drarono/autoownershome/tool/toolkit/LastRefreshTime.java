package com.drarono.autoownershome.tool.toolkit;

/**
 * 说明：最后一次刷新时间类
 */
public interface LastRefreshTime
{
	/**
	 * 获取上次刷新时间：字符串形式
	 * @return 时间字符串
	 */
	public String getLastRefreshTime();
	
	/**
	 * 更新最后一次刷新时间
	 */
	public void updateLastRefreshTime();
}
