package com.drarono.autoownershome.autoclub.tools;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

/**
 * Picking or taking a picture for a web page's file input.
 */
public class ImageUtil {

	/** Where taken pictures are saved. */
	public static String getDirPath() {
		return Environment.getExternalStorageDirectory().getPath() + "/AutoOwnersHome/webview/";
	}

	/** Picks an image from the gallery. */
	public static Intent choosePicture() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		return Intent.createChooser(intent, null);
	}

	/** Takes a picture with the camera, saved full size under getDirPath(). */
	public static Intent takeBigPicture() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(new File(getDirPath(), System.currentTimeMillis() + ".jpg")));
		return intent;
	}

	/**
	 * The file of the picture: for a taken picture the file named in the source intent, for a
	 * picked one the file behind the returned uri.
	 */
	public static String retrievePath(Context context, Intent sourceIntent, Intent dataIntent) {
		Uri output = sourceIntent == null ? null : (Uri) sourceIntent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		if (output != null) {
			return output.getPath();
		}
		Uri uri = dataIntent == null ? null : dataIntent.getData();
		if (uri == null) {
			return null;
		}
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		String path = null;
		Cursor cursor = context.getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA },
				null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				path = cursor.getString(0);
			}
			cursor.close();
		}
		return path;
	}
}
