// Stand-in for umeng push (com.umeng.message.UmengRegistrar): the device's push registration id.
// The stand-in device never registers (there is no push server), so the id is empty.
package com.umeng.message;

import android.content.Context;

public class UmengRegistrar {

	public static String getRegistrationId(Context context) {
		return "";
	}
}
