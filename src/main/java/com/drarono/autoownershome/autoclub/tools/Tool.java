/*
 * Collects static helpers for the club screens: toasts, one shared progress dialog, soft keyboard
 * control, image URL templating, file and stream copying, reading cursor rows into objects, and
 * device checks. The dialog helpers share two static fields. SetDialogActivity must be called
 * before ShowCurrentDialog, which dismisses the previous dialog first, so at most one dialog is
 * held at a time.
 */
package com.drarono.autoownershome.autoclub.tools;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.location.LocationManager;
import android.os.Handler;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.drarono.autoownershome.tool.util.DeviceInfoUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * 车友圈的通用工具：提示、等待框、输入法、图片地址、文件
 */
public class Tool {

	/** 显示等待框的界面 */
	private static Activity mDialogActivity;
	/**
	 * The only dialog these helpers track; it is cleared on dismiss, so a later
	 * DismissCurrentDialog call does nothing.
	 */
	private static ProgressDialog mCurrentDialog;

	/**
	 * @param isShort
	 *            true为短时提示，false为长时提示
	 */
	public static void Toast(Context context, String text, boolean isShort) {
		android.widget.Toast.makeText(context, text,
				isShort ? android.widget.Toast.LENGTH_SHORT : android.widget.Toast.LENGTH_LONG).show();
	}

	/**
	 * 设置之后ShowCurrentDialog显示等待框的界面
	 */
	public static void SetDialogActivity(Activity activity) {
		mDialogActivity = activity;
	}

	/**
	 * 在SetDialogActivity设置的界面上显示等待框，替换正在显示的
	 */
	public static void ShowCurrentDialog(String message) {
		DismissCurrentDialog();
		// With no activity, or one that is finishing, no dialog is shown, and the old one has
		// still been dismissed.
		if (mDialogActivity == null || mDialogActivity.isFinishing()) {
			return;
		}
		// Indeterminate and not cancelable, so the back key does not close it;
		// DismissCurrentDialog does.
		mCurrentDialog = ProgressDialog.show(mDialogActivity, null, message, true, false);
	}

	public static void DismissCurrentDialog() {
		if (mCurrentDialog != null) {
			if (mCurrentDialog.isShowing()) {
				mCurrentDialog.dismiss();
			}
			mCurrentDialog = null;
		}
	}

	/**
	 * 图片地址中的{0}、{1}换成宽、高
	 */
	public static String SetACImage(String url, String width, String height) {
		// Every occurrence is replaced: a template ending in _{0}x{1}.jpg, given 200 and 150, ends
		// in _200x150.jpg.
		return url.replace("{0}", width).replace("{1}", height);
	}

	/**
	 * 字节写入 path/name 文件，返回该文件；写入失败返回null
	 */
	public static File Byte2File(byte[] bytes, String path, String name) {
		File dir = new File(path);
		if (!dir.exists()) {
			// If the folders cannot be created, opening the file below throws and the method
			// returns null.
			dir.mkdirs();
		}
		File file = new File(dir, name);
		try {
			FileOutputStream out = new FileOutputStream(file);
			try {
				out.write(bytes);
			} finally {
				// Closing in finally releases the stream even when the write fails.
				out.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		return file;
	}

	public static byte[] InputStream2Byte(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len;
		while ((len = in.read(buffer)) != -1) {
			out.write(buffer, 0, len);
		}
		return out.toByteArray();
	}

	/**
	 * 每行用 cls 的 (Cursor) 构造方法生成一个对象；读完关闭 cursor
	 */
	public static <T> ArrayList<T> ReadCursorToList(Cursor cursor, Class<T> cls) {
		ArrayList<T> list = new ArrayList<T>();
		try {
			while (cursor.moveToNext()) {
				// Each row class needs a public constructor taking a Cursor; if it has none, or
				// the constructor throws, the error is rethrown unchecked after the cursor is
				// closed.
				list.add(cls.getConstructor(Cursor.class).newInstance(cursor));
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		} finally {
			cursor.close();
		}
		return list;
	}

	/**
	 * 定位服务（GPS或网络）是否打开
	 */
	public static boolean isOPenLocation(Context context) {
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		return lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
				|| lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
	}

	public static void HideInput(Context context, EditText editText) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}

	/**
	 * 稍后弹出输入法（界面刚显示时输入框还不能获得输入法）
	 */
	public static void ShowInputDelay(final Context context, final EditText editText) {
		// The Handler binds to the calling thread's looper, so this must be called on a thread
		// that has one; the 300 ms delay gives the window time to gain focus.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				editText.requestFocus();
				InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
			}
		}, 300);
	}

	/**
	 * 设备标识
	 */
	public static String getImei(Context context) {
		return DeviceInfoUtil.getDeviceId(context);
	}
}
