// Stand-in for the ad SDK's file cache (com.bridenia.sdk.ad.a.c), which queues tracking URLs to
// send later. The stand-in sends no tracking, so nothing is queued.
package com.bridenia.sdk.ad.a;

import android.content.Context;

import java.util.List;

public class c {

	public c(Context context) {
	}

	public void a(String key, List<String> values) {
	}
}
