// Stand-in for afinal (net.tsz.afinal.bitmap.core.BitmapCommonUtils): the cache folders images and
// camera captures go to. Each folder returned exists (it is made if missing).
package net.tsz.afinal.bitmap.core;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class BitmapCommonUtils {

	/** uniqueName under the external cache folder while external storage is mounted, else under the internal one. */
	public static File getDiskCacheDir(Context context, String uniqueName) {
		File base = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
				? getExternalCacheDir(context) : context.getCacheDir();
		File dir = new File(base, uniqueName);
		dir.mkdirs();
		return dir;
	}

	/** The app's cache folder on external storage, or the internal one when there is none. */
	public static File getExternalCacheDir(Context context) {
		File dir = context.getExternalCacheDir();
		if (dir == null) {
			dir = context.getCacheDir();
		}
		dir.mkdirs();
		return dir;
	}

	/** The app's own external cache folder, which needs no storage permission from Android 4.4 (API 19) on. */
	public static File getExternalCacheDirFromV19(Context context) {
		return getExternalCacheDir(context);
	}
}
