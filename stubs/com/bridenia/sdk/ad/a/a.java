// Stand-in for the ad SDK's device information (com.bridenia.sdk.ad.a.a). The stand-in collects
// none: the JSON object starts empty.
package com.bridenia.sdk.ad.a;

import android.content.Context;

import org.json.JSONObject;

public class a {

	public a(Context context) {
	}

	/** The device information, as a JSON object the caller adds to. */
	public JSONObject a() {
		return new JSONObject();
	}
}
