package com.drarono.autoownershome.tool;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class DialogUtil {

	/**
	 * Asks to confirm a delete or skip: "确定" runs the listener, "取消" only closes the dialog.
	 */
	public static void showDelateAlert(Context context, String msg, String title,
			DialogInterface.OnClickListener listener) {
		new AlertDialog.Builder(context).setTitle(title).setMessage(msg)
				.setPositiveButton("确定", listener).setNegativeButton("取消", null).show();
	}
}
