package com.drarono.otherplatform;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the screens that must all close when the user leaves the app.
 */
public class ExitApp {

	private static ExitApp instance;

	private List<Activity> activityList = new ArrayList<Activity>();

	public static synchronized ExitApp getInstance() {
		if (instance == null) {
			instance = new ExitApp();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		activityList.add(activity);
	}

	public List<Activity> getAllActivity() {
		return activityList;
	}

	/**
	 * Finishes every screen added so far.
	 */
	public void exit() {
		for (Activity activity : activityList) {
			activity.finish();
		}
		activityList.clear();
	}
}
