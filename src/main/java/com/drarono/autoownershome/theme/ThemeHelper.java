/*
 * Static helpers that paint views by reference or by id: the title color from a Theme, one text
 * color over several TextViews, and one background resource over several views.
 */
package com.drarono.autoownershome.theme;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.drarono.autoownershome.R;

/**
 * Applies theme values to views.
 */
public class ThemeHelper {

	/**
	 * 标题文字颜色
	 */
	public static void resetTitleColor(Activity activity, Theme theme) {
		// A missing title view, or one that is not a TextView, is skipped rather than cast.
		View title = activity.findViewById(R.id.title_center_txt);
		if (title instanceof TextView) {
			((TextView) title).setTextColor(activity.getResources().getColor(theme.center_title_color));
		}
	}

	public static void setTextColor(int color, TextView... views) {
		for (TextView view : views) {
			view.setTextColor(color);
		}
	}

	public static void setTextColor(Activity activity, int color, int... ids) {
		// These loops cast and call without a check, so every id must exist in the current layout,
		// and here must be a TextView.
		for (int id : ids) {
			((TextView) activity.findViewById(id)).setTextColor(color);
		}
	}

	public static void setBackground(Activity activity, int resid, int... ids) {
		for (int id : ids) {
			activity.findViewById(id).setBackgroundResource(resid);
		}
	}

}
