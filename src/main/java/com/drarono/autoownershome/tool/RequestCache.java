package com.drarono.autoownershome.tool;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Response bodies by URL for Caller.doGetNoTime, in memory. Keeps the most recently used
 * MAX_ENTRIES bodies.
 */
public class RequestCache {

	private static final int MAX_ENTRIES = 10;

	private final Map<String, String> cache = new LinkedHashMap<String, String>(16, 0.75f, true) {
		private static final long serialVersionUID = 1L;

		@Override
		protected boolean removeEldestEntry(Map.Entry<String, String> eldest) {
			return size() > MAX_ENTRIES;
		}
	};

	public synchronized String get(String url) {
		return cache.get(url);
	}

	public synchronized void put(String url, String data) {
		cache.put(url, data);
	}
}
