/*
 * Asks the user to confirm, then hands the URL to the system DownloadManager, which fetches the
 * file in the background into the public Downloads folder.
 */
package com.drarono.autoownershome.tool;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Environment;

/**
 * Offers to download the app an ad links to. The download goes through the system
 * DownloadManager; service.DownloadCompleteReceiver opens the finished file.
 */
public class DownLoadUtil {

	public static void showDownLoadBuilder(final Activity activity, final String url, final String title) {
		new AlertDialog.Builder(activity).setTitle(title).setMessage("是否下载" + title + "？")
				.setPositiveButton("下载", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Runs only on "下载"; "取消" just closes the dialog and queues nothing.
						download(activity, url, title);
					}
				}).setNegativeButton("取消", null).show();
	}

	private static void download(Context context, String url, String title) {
		Uri uri = Uri.parse(url);
		DownloadManager.Request request = new DownloadManager.Request(uri);
		request.setTitle(title);
		// The saved file is named by the URL's last path segment, e.g. "app.apk" for a URL ending
		// "/files/app.apk".
		request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, uri.getLastPathSegment());
		DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
		// enqueue returns at once, and this class keeps no id of the queued download.
		manager.enqueue(request);
	}
}
