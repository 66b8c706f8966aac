package com.drarono.autoownershome.tool;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.drarono.autoownershome.AutoOwnersHomeApplication;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.db.model.Serial;
import com.drarono.autoownershome.obd.model.view.CircleBar;
import com.drarono.autoownershome.parser1.DealerParser;
import com.drarono.autoownershome.tool.util.DeviceInfoUtil;
import com.drarono.autoownershome.tool.util.ToastUtil;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * Small helpers shared by the screens. Those without a Context argument use the application's.
 */
public class ToolBox {

	private static final String TAG = "ToolBox";

	public static LayoutInflater getLayoutInflater() {
		return LayoutInflater.from(AutoOwnersHomeApplication.getInstance());
	}

	public static int getColor(int colorId) {
		return AutoOwnersHomeApplication.getInstance().getResources().getColor(colorId);
	}

	public static String getString(int resId) {
		return AutoOwnersHomeApplication.getInstance().getString(resId);
	}

	/**
	 * Shows the dialog unless the activity is finishing or it already shows.
	 */
	public static void showDialog(Activity activity, Dialog dialog) {
		if (dialog != null && activity != null && !activity.isFinishing() && !dialog.isShowing()) {
			dialog.show();
		}
	}

	/**
	 * Closes the dialog if it shows and its activity is not finishing.
	 */
	public static void dismissDialog(Activity activity, Dialog dialog) {
		if (dialog != null && activity != null && !activity.isFinishing() && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	public static int dip2px(Context context, float dipValue) {
		return CircleBar.dip2px(context, dipValue);
	}

	public static float getScale(Context context) {
		return context.getResources().getDisplayMetrics().density;
	}

	public static int getDisplayWith(Activity activity) {
		return DeviceInfoUtil.getScreenWidth(activity);
	}

	/** True for null or "". */
	public static boolean isEmpty(String str) {
		return !Judge.IsEffectiveCollection(str);
	}

	/** True for a null or empty collection. */
	public static boolean isEmpty(Collection<?> collection) {
		return CollectionsWrapper.isEmpty(collection);
	}

	public static boolean isCollectionEmpty(Collection<?> collection) {
		return CollectionsWrapper.isEmpty(collection);
	}

	public static boolean isLogin() {
		return Judge.IsLogin();
	}

	public static boolean isWifiConnected(Context context) {
		return Judge.NetIsWifi(context);
	}

	public static boolean isSdCardAvailable() {
		return DeviceInfoUtil.isSdCardAvailable();
	}

	public static boolean existSDCard() {
		return DeviceInfoUtil.isSdCardAvailable();
	}

	/**
	 * The SD card's root path.
	 */
	public static String getSDPath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}

	/**
	 * Free space on the SD card in MB.
	 */
	public static long getAvailaleSize() {
		StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
		return stat.getAvailableBytes() / (1024 * 1024);
	}

	/**
	 * True when the app's screens are already open under the current one, i.e. the task that
	 * shows this app started from another of its screens. A screen opened alone from a
	 * notification is not running.
	 */
	public static boolean checkRunning(Context context) {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(100);
		if (tasks == null) {
			return false;
		}
		String packageName = context.getPackageName();
		for (ActivityManager.RunningTaskInfo task : tasks) {
			if (task.baseActivity != null && task.topActivity != null
					&& packageName.equals(task.baseActivity.getPackageName())
					&& !task.baseActivity.equals(task.topActivity)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * True for an 11-digit mainland mobile number (1, then 3-9, then nine digits).
	 */
	public static boolean isMobileNO2(String mobiles) {
		return mobiles != null && mobiles.matches("1[3-9]\\d{9}");
	}

	public static boolean checkApkExist(Context context, String packageName) {
		if (TextUtils.isEmpty(packageName)) {
			return false;
		}
		try {
			context.getPackageManager().getApplicationInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * The picture URL with its "{0}" size mark set to the given size code.
	 */
	public static String getImage(String url, String size) {
		if (url == null) {
			return null;
		}
		return url.replace("{0}", size);
	}

	/**
	 * The number of characters typed.
	 */
	public static int getCount(String str) {
		return str == null ? 0 : str.length();
	}

	/**
	 * A car parameter for display; "暂无" when it is missing.
	 */
	public static String getParam(String value) {
		return TextUtils.isEmpty(value) ? "暂无" : value;
	}

	/**
	 * Replaces each occurrence of the mark (e.g. the "T" of "2014-05-06T10:00:00") with a space.
	 */
	public static String changeTToSpace(String mark, String time) {
		if (time == null) {
			return null;
		}
		return time.replace(mark, " ");
	}

	public static String URLEncode(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}

	/**
	 * The strings joined with the separator.
	 */
	public static String stringArrayToString(String separator, String[] array) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < array.length; i++) {
			if (i > 0) {
				sb.append(separator);
			}
			sb.append(array[i]);
		}
		return sb.toString();
	}

	/**
	 * Today as "yyyy-MM-dd".
	 */
	public static String getOnlyDate() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	/**
	 * The estimated full price of a car bought at the given price (taxes, insurance and fees
	 * added), as DealerParser works it out.
	 */
	public static double getTotal(double price) {
		return DealerParser.getTotal(price);
	}

	/**
	 * The number of pictures of the serial, all picture kinds together.
	 */
	public static int getImgCount(Serial serial) {
		return toInt(serial.getWgImgNum()) + toInt(serial.getNsImgNum()) + toInt(serial.getKjImgNum())
				+ toInt(serial.getTjImgNum()) + toInt(serial.getGfImgNum());
	}

	private static int toInt(String value) {
		try {
			return TextUtils.isEmpty(value) ? 0 : Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * The local file name a downloaded page template is kept under: the MD5 of its URL, as the
	 * news detail screen names it.
	 */
	public static String getSaveName(String url) {
		return MD5.getMD5(url);
	}

	/**
	 * The text of a file in the app's files folder, or null when there is none.
	 */
	public static String readFile(String fileName, Context context) {
		try {
			FileInputStream in = context.openFileInput(fileName);
			return convertStreamToString(in);
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * Writes the text to a file in the app's files folder, replacing it.
	 */
	public static void saveFile(String fileName, String content, Context context) {
		FileOutputStream out = null;
		try {
			out = context.openFileOutput(fileName, Context.MODE_PRIVATE);
			out.write(content.getBytes("UTF-8"));
			out.flush();
		} catch (IOException e) {
			Logger.e(TAG, "saveFile " + fileName + ": " + e);
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * Reads the stream to its end as UTF-8 text and closes it.
	 */
	public static String convertStreamToString(InputStream is) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		byte[] buf = new byte[4 * 1024];
		int len;
		try {
			while ((len = is.read(buf)) != -1) {
				baos.write(buf, 0, len);
			}
			return baos.toString("UTF-8");
		} catch (IOException e) {
			Logger.e(TAG, "convertStreamToString " + e);
			return null;
		} finally {
			try {
				is.close();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * The body of a GET of the URL, or null when the request fails.
	 */
	public static String getNetData(String url) {
		try {
			return Caller.doGetNoTime(url);
		} catch (WSError e) {
			Logger.e(TAG, "getNetData " + url + ": " + e.getMessage());
			return null;
		}
	}

	/** The bitmap as PNG bytes. */
	public static byte[] Bitmap2Bytes(Bitmap bitmap) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
		return baos.toByteArray();
	}

	/** The bitmap as JPEG bytes, for uploads. */
	public static byte[] Bitmap2BytesJ(Bitmap bitmap) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		return baos.toByteArray();
	}

	/**
	 * The middle square of the bitmap, scaled so its side is edgeLength.
	 */
	public static Bitmap centerSquareScaleBitmap(Bitmap bitmap, int edgeLength) {
		if (bitmap == null || edgeLength <= 0) {
			return bitmap;
		}
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int shorter = Math.min(width, height);
		int scaledWidth = edgeLength * width / shorter;
		int scaledHeight = edgeLength * height / shorter;
		Bitmap scaled = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true);
		int x = (scaledWidth - edgeLength) / 2;
		int y = (scaledHeight - edgeLength) / 2;
		return Bitmap.createBitmap(scaled, x, y, edgeLength, edgeLength);
	}

	public static void getDataExceptionToast(Context context) {
		ToastUtil.getDataExceptionToast(context);
	}

	private static InputMethodManager getInputMethodManager(Context context) {
		return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	/**
	 * Hides the soft keyboard of the activity's focused view.
	 */
	public static void hideSoftKeyBoard(Activity activity) {
		View focus = activity.getCurrentFocus();
		if (focus != null) {
			getInputMethodManager(activity).hideSoftInputFromWindow(focus.getWindowToken(), 0);
		}
	}

	public static void closeInputMethodManager(Context context, EditText editText) {
		getInputMethodManager(context).hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}

	public static void hideInputMethod(Context context, EditText editText) {
		closeInputMethodManager(context, editText);
	}

	public static void showSoftKeyBoard(EditText editText) {
		editText.requestFocus();
		getInputMethodManager(editText.getContext()).showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
	}

	/**
	 * Opens the soft keyboard for the activity's focused field.
	 */
	public static void showImputMethod(Activity activity) {
		View focus = activity.getCurrentFocus();
		if (focus != null) {
			getInputMethodManager(activity).showSoftInput(focus, InputMethodManager.SHOW_IMPLICIT);
		}
	}
}
