package com.drarono.autoownershome.tool;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Picture handling for posts: the EXIF turn of a photo, turning, shrinking and saving it, and
 * loading an emoticon picture.
 */
public class BitmapUtil {

	private static final String TAG = "BitmapUtil";

	private static final int TIMEOUT_MILLS = 10 * 1000;

	/**
	 * The clockwise turn in degrees (0, 90, 180 or 270) the photo's EXIF orientation asks for.
	 */
	public static int readPictureDegree(String path) {
		try {
			ExifInterface exif = new ExifInterface(path);
			switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
				case ExifInterface.ORIENTATION_ROTATE_90:
					return 90;
				case ExifInterface.ORIENTATION_ROTATE_180:
					return 180;
				case ExifInterface.ORIENTATION_ROTATE_270:
					return 270;
				default:
					return 0;
			}
		} catch (IOException e) {
			Logger.e(TAG, "readPictureDegree " + e);
			return 0;
		}
	}

	/**
	 * The bitmap turned clockwise by the given degrees; the bitmap itself for 0 or null.
	 */
	public static Bitmap rotate(Bitmap bitmap, int degree) {
		if (bitmap == null || degree % 360 == 0) {
			return bitmap;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(degree);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	/**
	 * The picture file decoded and turned clockwise by the given degrees.
	 */
	public static Bitmap rotate(String path, int degree) {
		return rotate(BitmapFactory.decodeFile(path), degree);
	}

	/**
	 * The bitmap scaled down to the given width, keeping its proportions; the bitmap itself when
	 * it is not wider.
	 */
	public static Bitmap createBitmapWithSpecialPixel(Bitmap bitmap, int maxWidth) {
		if (bitmap == null || bitmap.getWidth() <= maxWidth) {
			return bitmap;
		}
		int height = Math.round(bitmap.getHeight() * (maxWidth / (float) bitmap.getWidth()));
		return Bitmap.createScaledBitmap(bitmap, maxWidth, height, true);
	}

	/**
	 * Writes the bitmap as a JPEG to the path.
	 */
	public static void saveBitmap(Bitmap bitmap, String path) {
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(path);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.flush();
		} catch (IOException e) {
			Logger.e(TAG, "saveBitmap " + e);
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
	 * Downloads and decodes the picture at the URL; null when that fails.
	 */
	public static Bitmap getBitmapFromUrl(Context context, String url) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT_MILLS);
			conn.setReadTimeout(TIMEOUT_MILLS);
			InputStream in = conn.getInputStream();
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			Logger.e(TAG, "getBitmapFromUrl " + e);
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
