/*
 * Shows toast messages through one shared Toast that is built lazily and then reused. Each new
 * message overwrites the text and duration of the last one instead of stacking another toast. The
 * showMessage overloads can be called from any thread: they start a new thread that posts to the
 * main-looper handler, where the show runs under the shared lock. showToast and
 * getDataExceptionToast show on the calling thread, and showShort makes a fresh toast each time.
 */
package com.drarono.autoownershome.tool.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.drarono.autoownershome.AutoOwnersHomeApplication;
import com.drarono.autoownershome.R;

public class ToastUtil {
	/**
	 * Bound to the main looper, so posted runnables run on the UI thread.
	 */
	static Handler handler = new Handler(Looper.getMainLooper());
	private static Toast toast = null;
	static Object synObj = new Object();
	/**
	 * These match Toast.LENGTH_LONG (1) and Toast.LENGTH_SHORT (0), so they go straight to
	 * setDuration.
	 */
	public static int LENGTH_LONG = 1;
	public static int LENGTH_SHORT = 0;

	public static Toast makeText(Context context, String msg, int length) {
		return getToast(context, msg, length);
	}

	public static Toast makeText(Context context, int resId, int length) {
		return getToast(context, context.getString(resId), length);
	}

	public static void showMessage(final Context act, final String msg) {
		showMessage(act, msg, LENGTH_SHORT);
	}

	public static void showMessageLong(final Context act, final String msg) {
		showMessage(act, msg, LENGTH_LONG);
	}

	public static void showMessageLong(final Context act, final int msg) {
		showMessage(act, act.getString(msg), LENGTH_LONG);
	}

	public static void showMessage(final Context act, final String msg, final int len) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				handler.post(new Runnable() {
					public void run() {
						synchronized (synObj) {
							getToast(act, msg, len).show();
						}
					}
				});
			}
		}).start();

	}

	public static void showMessage(final Context act, final int msg, final int len) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				handler.post(new Runnable() {
					public void run() {
						synchronized (synObj) {
							getToast(act, act.getString(msg), len).show();
						}
					}
				});
			}
		}).start();

	}

	private static Toast getToast(Context ctx, int msg) {
		return getToast(ctx, ctx.getString(msg), Toast.LENGTH_SHORT);
	}

	/**
	 * Only the first call creates the toast, using the application context of the context it
	 * receives. Later calls keep its gravity and text size and only replace the text and duration.
	 */
	static Toast getToast(Context ctx, String msg, int len) {
		if (toast == null) {
			toast = Toast.makeText(ctx.getApplicationContext(), msg, len);
			toast.setGravity(Gravity.CENTER, 0, 0);
			// findViewById may return null, so the size is set only when the message view is
			// found.
			TextView tv = (TextView) toast.getView().findViewById(android.R.id.message);
			if (tv != null) {
				tv.setTextSize(16);
			}
		}
		toast.setText(msg);
		toast.setDuration(len);
		return toast;
	}

	public static void getDataExceptionToast(Context context) {
		getToast(context.getApplicationContext(), R.string.dataexception).show();
	}

	public static void showToast(Context context, String str) {
		getToast(context.getApplicationContext(), str, Toast.LENGTH_SHORT).show();
	}

	public static void showToast(Context context, int str) {
		getToast(context.getApplicationContext(), str).show();
	}
	public static void showNetErr(){
	}

	/**
	 * Builds a new Toast on each call, so these messages neither replace nor are replaced by the
	 * shared toast.
	 */
	public static void showShort(String message) {
		Toast.makeText(AutoOwnersHomeApplication.getInstance(), message, Toast.LENGTH_SHORT).show();
	}
	public static void showShort(int resId) {
		Toast.makeText(AutoOwnersHomeApplication.getInstance(), resId, Toast.LENGTH_SHORT).show();
	}

}
