// Stand-in for the ad SDK's ad loader (com.bridenia.sdk.ad.internal.b), used by AdView. No ad is
// fetched or shown: loading reports a failed show to the view's listener, if it has one, and the
// ad's landing page, creative and image are null.
package com.bridenia.sdk.ad.internal;

import android.content.Context;
import android.graphics.Bitmap;

import com.bridenia.sdk.ad.open.AdView;

public class b {

	private final AdView mAdView;

	public b(Context context, AdView adView) {
		mAdView = adView;
	}

	/** The ad's landing page. */
	public String a() {
		return null;
	}

	/** The ad's creative URI. */
	public String b() {
		return null;
	}

	/** The ad's image. */
	public Bitmap c() {
		return null;
	}

	/** Loads an ad. */
	public void d() {
		if (mAdView.adsPinyouListener != null) {
			mAdView.adsPinyouListener.onAdShowFailed();
		}
	}

	/** Frees the loader. */
	public void f() {
	}
}
