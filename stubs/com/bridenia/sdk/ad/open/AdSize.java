// Stand-in for the ad SDK's ad sizes (com.bridenia.sdk.ad.open.AdSize). No ad is shown, so a size
// only names what was asked for.
package com.bridenia.sdk.ad.open;

import android.content.Context;

public class AdSize {

	/** A banner as wide as the screen. */
	public static final AdSize SMART_BANNER = new AdSize();

	private AdSize() {
	}

	public static AdSize createAdSize(AdSize size, Context context) {
		return size;
	}
}
