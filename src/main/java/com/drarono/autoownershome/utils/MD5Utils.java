package com.drarono.autoownershome.utils;

import com.drarono.autoownershome.tool.MD5;

/**
 * The same MD5 as tool.MD5, under the name the sync and tool APIs use.
 */
public class MD5Utils {

	public static String getMD5(String str) {
		return MD5.getMD5(str);
	}
}
