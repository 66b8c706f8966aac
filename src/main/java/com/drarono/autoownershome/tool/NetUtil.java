package com.drarono.autoownershome.tool;

import android.content.Context;

import com.drarono.autoownershome.autoclub.tools.Judge;

public class NetUtil {

	/**
	 * True when a network connection is up.
	 */
	public static boolean isCheckNet(Context context) {
		return Judge.CheckNet(context);
	}
}
