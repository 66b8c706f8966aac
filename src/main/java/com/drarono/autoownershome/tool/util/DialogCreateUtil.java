package com.drarono.autoownershome.tool.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.drarono.autoownershome.base.BaseActivity;

public class DialogCreateUtil {

	/**
	 * A two-button question on a BaseActivity: the positive button runs its excutePositiveBtn,
	 * the negative one its dismiss.
	 */
	public static void showDialog(final Activity activity, String title, String msg, String positive,
			String negative) {
		new AlertDialog.Builder(activity).setTitle(title).setMessage(msg)
				.setPositiveButton(positive, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						((BaseActivity) activity).excutePositiveBtn();
					}
				}).setNegativeButton(negative, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						((BaseActivity) activity).dismiss(dialog);
					}
				}).show();
	}
}
