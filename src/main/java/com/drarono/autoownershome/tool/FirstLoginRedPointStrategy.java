package com.drarono.autoownershome.tool;

import android.view.View;

/**
 * The red "new" points on entries the user has not opened yet. Each point has an id (1001-1007);
 * once setRedPointShowed is called for an id its point stays hidden, across starts.
 */
public class FirstLoginRedPointStrategy {

	private static final String KEY_PREFIX = "red_point_showed_";

	private static FirstLoginRedPointStrategy instance;

	public static synchronized FirstLoginRedPointStrategy getInstance() {
		if (instance == null) {
			instance = new FirstLoginRedPointStrategy();
		}
		return instance;
	}

	public void showRedPoint(View redPoint, int id) {
		if (redPoint != null) {
			redPoint.setVisibility(PreferenceTool.get(KEY_PREFIX + id, false) ? View.GONE : View.VISIBLE);
		}
	}

	public void setRedPointShowed(int id) {
		PreferenceTool.put(KEY_PREFIX + id, true);
		PreferenceTool.commit();
	}
}
