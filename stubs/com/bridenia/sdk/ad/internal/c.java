// Stand-in for the ad SDK's tracking sender (com.bridenia.sdk.ad.internal.c): sends the queued
// tracking requests. The stand-in sends nothing.
package com.bridenia.sdk.ad.internal;

import android.content.Context;

public class c {

	public c(Context context) {
	}
}
