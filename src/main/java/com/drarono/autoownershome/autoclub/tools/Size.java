/*
 * Converts between dp, sp and pixel units and reads the screen size, all from the context's
 * display metrics. The conversions add 0.5 before truncating to round to the nearest value: 10 dp
 * at density 2.75 gives 27.5 + 0.5, which is 28.
 */
package com.drarono.autoownershome.autoclub.tools;

import android.content.Context;

/**
 * 尺寸换算
 */
public class Size {

	/**
	 * dp转px，四舍五入
	 */
	public static int Dip2Px(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * px转sp，四舍五入
	 */
	public static int Px2Sp(Context context, float px) {
		return (int) (px / context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
	}

	/**
	 * 屏幕宽度(px)
	 */
	public static int getDisplayWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/**
	 * 屏幕高度(px)
	 */
	public static int getDisplayHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}
}
