/*
 * Shows toast messages through one shared Toast, so each new text message replaces the visible one
 * instead of queueing. The showMessage methods can be called from any thread: each starts a
 * short-lived thread that posts to a handler bound to the main looper, and the shared toast is
 * updated and shown there under synObj. The image toasts inflate a layout and build a separate
 * Toast on each call.
 */
package com.drarono.autoownershome.tool;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.drarono.autoownershome.R;

/**
 * Toast统一管理类
 */
public class ToastUtil {
	/**
	 * Bound to the main looper, so posted work runs on the UI thread.
	 */
	private static Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Single Toast reused by every text message path.
	 */
	private static Toast toast = null;
	/**
	 * Lock held while the shared toast is updated and shown from the posted runnables.
	 */
	private static Object synObj = new Object();

	/**
	 * Returns the shared toast with its text and duration already replaced, not a new Toast.
	 */
	public static Toast makeText(Context context, String text, int length) {
		return getToast(context, text, length);
	}

	public static Toast makeText(Context context, int strId, int length) {
		String text = context.getString(strId);
		return getToast(context, text, length);

	} 

	public static void showMessageShort(final Context act, final String msg) {
		showMessage(act, msg, Toast.LENGTH_SHORT);
	}

	public static void showMessageShort(final Context act, final int msg) {
		showMessage(act, msg, Toast.LENGTH_SHORT);
	}

	public static void showMessageLong(final Context act, final String msg) {
		showMessage(act, msg, Toast.LENGTH_LONG);
	}

	/**
	 * Resolves the string immediately on the caller's thread, whereas showMessageShort(int)
	 * resolves it later on the main thread.
	 */
	public static void showMessageLong(final Context act, final int msg) {
		showMessage(act, act.getString(msg), Toast.LENGTH_LONG);
	}

	/**
	 * The extra thread only posts to the main-looper handler; setText, setDuration and show all
	 * run on the main thread.
	 */
	public static void showMessage(final Context act, final String msg, final int len) {
		new Thread(new Runnable() {
			public void run() {
				handler.post(new Runnable() {
					@Override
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
					@Override
					public void run() {
						synchronized (synObj) {
							getToast(act, act.getString(msg), len).show();
						}

					}
				});
			}
		}).start();
	}

	/**
	 * These match the values of Toast.LENGTH_LONG (1) and Toast.LENGTH_SHORT (0).
	 */
	static public int LENGTH_LONG = 1;
	static public int LENGTH_SHORT = 0;

	/**
	 * The toast is built on first use with the first caller's Context; later calls reuse it,
	 * whatever Context they pass, and change only its text and duration.
	 */
	@SuppressLint("ShowToast")
	private static Toast getToast(Context ctx, String msg, int len) {
		if (toast == null) {
			toast = Toast.makeText(ctx, msg, len);
		}
		toast.setText(msg);
		toast.setDuration(len);
		return toast;
	}

	/**
	 * Builds a new Toast each time, so it does not replace the shared text toast; it shows the
	 * comm_toast layout for a short time, centered.
	 */
	public static void showImageToast(Context context, int resId) {
		View layout = ToolBox.getLayoutInflater().inflate(R.layout.comm_toast, null);
		ImageView imgView = (ImageView) layout.findViewById(R.id.toast_image);
		imgView.setImageResource(resId);
		Toast toast = new Toast(context);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setView(layout);
		toast.show();
	}

	/**
	 * 画面居中显示的Image Toast
	 * @param context
	 * @param imgId
	 */
	public static void showImgToast(Context context, int imgId) {
		// Uses the comm_toast_image layout, stays up for the long duration, and is centered
		// vertically only.
		View layout = ToolBox.getLayoutInflater().inflate(R.layout.comm_toast_image, null);
		ImageView imgView = (ImageView) layout.findViewById(R.id.toast_image);
		imgView.setImageResource(imgId);

		Toast toast = new Toast(context);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		toast.setView(layout);
		toast.show();
	}

	/** 显示短时间的Toast*/
	public static void showShortToast(Context context, int id) {
		// Runs on the caller's thread, without the handler hop and without synObj.
		getToast(context, context.getString(id), Toast.LENGTH_SHORT).show();
	}

	/**
	 * 显示短时间的Toast
	 */
	public static void showShortToast(Context context, String msg) {
		getToast(context, msg, Toast.LENGTH_SHORT).show();
	}
	
	public static void showNetworkErrorToast (Context context) {
		// Shows the dataexception string through the shared short toast.
		showShortToast(context, R.string.dataexception);
	}
}
