package com.drarono.autoownershome.tool;

import android.app.Activity;

import com.drarono.autoownershome.R;

/**
 * Close animations, called right after finish().
 */
public class AnimUtil {

	/**
	 * For screens that came up from the bottom: the closing screen slides down.
	 */
	public static void overrideSlideDownCloseAnimation(Activity activity) {
		activity.overridePendingTransition(R.anim.do_nothing, R.anim.slide_down_exit);
	}

	/**
	 * For screens that came in from the right: the previous screen slides back in from the left
	 * and the closing one leaves to the right.
	 */
	public static void overrideCommonCloseAnimation(Activity activity) {
		activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
	}
}
