// Stand-in for the ad SDK's set-up (com.bridenia.sdk.ad.internal.f), called with the SDK version.
// The stand-in has nothing to set up.
package com.bridenia.sdk.ad.internal;

import android.content.Context;

public class f {

	public void a(Context context, String version, Object extra) {
	}
}
