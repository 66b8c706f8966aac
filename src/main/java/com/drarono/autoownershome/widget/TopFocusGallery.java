package com.drarono.autoownershome.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Gallery of focus pictures at the top of a page; moves one picture per fling like the news
 * headline's CustomGallery.
 */
public class TopFocusGallery extends CustomGallery {

	public TopFocusGallery(Context context) {
		super(context);
	}

	public TopFocusGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TopFocusGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
