/*
 * Declares a keyed object store with per-key timeout checks and a network fetch that parses a
 * URL's response and keeps the result.
 */
package com.drarono.autoownershome.tool.toolkit;

import com.drarono.autoownershome.exception.WSError;
import com.drarono.autoownershome.tool.network.NetWorkQueryTemplate;

import java.lang.reflect.Type;

/**
 * 定义快速Key-Value接口
 */
public interface QuickKV {
	public String getTag();
	public void put(String key, Object value);
	public <T> T get(String key, Type type);
	public <T> T networkQuery(String url, NetWorkQueryTemplate.ResponseMapper<T> mapper)	throws WSError;
	public boolean isCacheTimeout(String key);
}
