/*
 * Handles DownloadManager completion broadcasts aimed at this app's package: it looks up the
 * finished download's local URI and opens it with the package installer. Any exception raised
 * while reading the intent, querying the cursor or starting the activity is caught and ignored, so
 * handling simply ends there.
 */
package com.drarono.autoownershome.service;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.drarono.autoownershome.tool.Logger;

/**
 * <p>
 * 文件名：DownloadCompleteReceiver
 * 
 * 功能描述：下载完成广播
 */
@SuppressLint("NewApi")
public class DownloadCompleteReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Logger.v("DownloadCompleteReceiver", "DownloadCompleteReceiver onReceive");
		try {
			if (intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
				// An intent without a target package makes getPackage() return null; the resulting
				// exception lands in the empty catch.
				if (intent.getPackage().equals(context.getPackageName())) {
					// A missing id gives -1, which matches no download row, so moveToFirst finds
					// nothing and the getString call throws into the catch.
					long downId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
					DownloadManager downloadManager = (DownloadManager) context
							.getSystemService(Context.DOWNLOAD_SERVICE);
					DownloadManager.Query query = new DownloadManager.Query().setFilterById(downId);
					Cursor c = downloadManager.query(query);
					c.moveToFirst();
					// "local_uri" is the column DownloadManager uses for where the finished file
					// was stored.
					String uri = c.getString(c.getColumnIndex("local_uri"));
					installApk(context, uri);
				}
			}

		} catch (Exception e) {
		}
	}

	/**
	 * 安装APK
	 * 
	 * @param context
	 * @param fileName
	 */
	public void installApk(Context context, String fileName) {

		Intent openFileIntent = new Intent();
		// The receiver's context is not an Activity, so starting an activity from it requires
		// FLAG_ACTIVITY_NEW_TASK.
		openFileIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		openFileIntent.setAction(Intent.ACTION_VIEW);
		openFileIntent.addCategory(Intent.CATEGORY_DEFAULT);
		// The APK MIME type is what makes the system offer the package installer for this URI.
		openFileIntent.setDataAndType(Uri.parse(fileName), "application/vnd.android.package-archive");
		context.startActivity(openFileIntent);
	}
}
