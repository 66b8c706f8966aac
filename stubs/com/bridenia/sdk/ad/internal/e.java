// Stand-in for the ad SDK's device helper (com.bridenia.sdk.ad.internal.e). The stand-in gathers
// no list of installed apps: the list is empty.
package com.bridenia.sdk.ad.internal;

import android.content.Context;

public class e {

	/** The installed apps, as the ad SDK reports them. */
	public static String d(Context context) {
		return "";
	}
}
