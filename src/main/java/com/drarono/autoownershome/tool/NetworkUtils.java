/*
 * Answers whether a network is up, with the caller's Context or, when none is at hand, with the
 * application's own.
 */
package com.drarono.autoownershome.tool;

import android.content.Context;

import com.drarono.autoownershome.AutoOwnersHomeApplication;
import com.drarono.autoownershome.autoclub.tools.Judge;

public class NetworkUtils {

	/**
	 * True when a network connection is up.
	 */
	public static boolean isNetworkAvailable(Context context) {
		return Judge.CheckNet(context);
	}

	public static boolean isNetworkAvailable() {
		return isNetworkAvailable(AutoOwnersHomeApplication.getInstance());
	}
}
