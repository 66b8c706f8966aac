package com.drarono.autoownershome.tool;

import android.graphics.Bitmap;
import android.os.Environment;

import com.drarono.autoownershome.AutoOwnersHomeApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtil {

	/** Where saved pictures go, "/autoownershome/down/" on the SD card. */
	private static final String DOWN_DIR = "autoownershome/down";

	/**
	 * Saves the picture as a JPEG named by the current time in /autoownershome/down/ on the SD
	 * card. Throws when the file cannot be written.
	 */
	public static File saveBitmap(Bitmap bitmap) throws IOException {
		File dir = new File(Environment.getExternalStorageDirectory(), DOWN_DIR);
		if (!dir.exists() && !dir.mkdirs()) {
			throw new IOException("cannot create " + dir);
		}
		File file = new File(dir, System.currentTimeMillis() + ".jpg");
		FileOutputStream out = new FileOutputStream(file);
		try {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.flush();
		} finally {
			out.close();
		}
		return file;
	}

	/**
	 * The image loader's disc-cache file of a picture URL, or null when it is not cached.
	 */
	public static File getPicFileInSDCard(String url) {
		return AutoOwnersHomeApplication.getInstance().getImageLoader().getDiscCache().get(url);
	}

	/**
	 * True when the file was last written more than the given number of hours ago.
	 */
	public static boolean isFileDeprecated(File file, int hours) {
		return System.currentTimeMillis() - file.lastModified() > hours * 60L * 60L * 1000L;
	}
}
