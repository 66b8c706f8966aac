// Stand-in for umeng social (com.umeng.socialize.media.UMImage): the picture of a share, given as
// a URL or file path, or as a bitmap.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {

	private final String mUrl;

	public UMImage(Context context, String url) {
		mUrl = url;
	}

	public UMImage(Context context, Bitmap bitmap) {
		mUrl = null;
	}

	/** The URL or file path, or null for a bitmap. */
	public String getUrl() {
		return mUrl;
	}
}
