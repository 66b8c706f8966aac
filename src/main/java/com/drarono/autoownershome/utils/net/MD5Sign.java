/*
 * Signs a URI by appending a fixed suffix and returning MD5Utils.getMD5 of the joined string.
 */
package com.drarono.autoownershome.utils.net;

import com.drarono.autoownershome.utils.MD5Utils;

public class MD5Sign {
	public static String MD5Sign(String uri) {
		String token = MD5Utils.getMD5(uri + "YOUR_SIGN_SECRET");

		return token;
	}
}
