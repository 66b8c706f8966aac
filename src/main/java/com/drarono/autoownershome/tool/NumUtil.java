package com.drarono.autoownershome.tool;

import android.text.TextUtils;

public class NumUtil {

	/**
	 * True for a decimal number such as "85", "-3" or "72.5".
	 */
	public static boolean isNum(String str) {
		return !TextUtils.isEmpty(str) && str.matches("-?\\d+(\\.\\d+)?");
	}
}
