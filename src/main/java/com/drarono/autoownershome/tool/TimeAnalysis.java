package com.drarono.autoownershome.tool;

import java.util.HashMap;
import java.util.Map;

/**
 * Measures how long a named step takes: endAnalysis logs the milliseconds since the matching
 * startAnalysis.
 */
public class TimeAnalysis {

	private static final String TAG = "TimeAnalysis";

	private static final Map<String, Long> starts = new HashMap<String, Long>();

	public static synchronized void startAnalysis(String name) {
		starts.put(name, System.currentTimeMillis());
	}

	public static synchronized void endAnalysis(String name) {
		Long start = starts.remove(name);
		if (start != null) {
			Logger.d(TAG, name + " took " + (System.currentTimeMillis() - start) + " ms");
		}
	}
}
