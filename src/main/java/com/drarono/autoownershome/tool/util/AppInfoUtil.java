/*
 * Reports whether this app is in front by asking the ActivityManager for the running processes and
 * matching each one's name against the app's package name and foreground importance.
 */
package com.drarono.autoownershome.tool.util;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;

import java.util.List;

public class AppInfoUtil {

	/**
	 * True while a process of this app is in the foreground.
	 */
	public static boolean isAppOnForeground(Context context) {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
		// With no process list to check, the app counts as not in the foreground.
		if (processes == null) {
			return false;
		}
		String packageName = context.getPackageName();
		for (RunningAppProcessInfo process : processes) {
			// Only a process named exactly as the package matches, so a process whose name adds a
			// suffix to the package name is never counted.
			if (process.processName.equals(packageName)
					&& process.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				return true;
			}
		}
		return false;
	}
}
