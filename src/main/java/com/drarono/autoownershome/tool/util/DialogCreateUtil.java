/*
 * Builds and shows at once a plain alert dialog; both buttons get null listeners, so the caller
 * never learns which one was tapped.
 */
package com.drarono.autoownershome.tool.util;

import android.app.Activity;
import android.app.AlertDialog;

public class DialogCreateUtil {

	/**
	 * A two-button question; either button closes it.
	 */
	public static void showDialog(Activity activity, String title, String msg, String positive, String negative) {
		new AlertDialog.Builder(activity).setTitle(title).setMessage(msg).setPositiveButton(positive, null)
				.setNegativeButton(negative, null).show();
	}
}
