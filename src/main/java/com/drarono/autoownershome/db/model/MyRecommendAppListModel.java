/*
 * Carries one recommended app's name, version, icon, display position, install link and
 * introduction. The fields are filled either through the Set methods or from a Cursor row whose
 * columns are named by the instance constants. Unlike the CachedModel classes beside it, it has no
 * method that turns its fields back into ContentValues.
 */
package com.drarono.autoownershome.db.model;

import android.database.Cursor;

import com.drarono.autoownershome.autoclub.model.data.AutoClubBaseModel;

public class MyRecommendAppListModel extends AutoClubBaseModel {

	public final static String TABLE_NAME = "my_recommend_app";

	/**
	 * These column names are instance fields, not static ones, so reading them needs an existing
	 * object; the Cursor constructor uses them to look up columns.
	 */
	public final String AppName = "AppName";
	public final String AppVersion = "AppVersion";
	public final String AppIcon = "AppIcon";
	public final String DisplayNo = "DisplayNo";
	public final String InstallUrl = "InstallUrl";
	public final String Introduction = "Introduction";

	private String appname;
	private String appversion;
	private String appicon;
	private int displayno;
	private String installurl;
	private String introduction;

	public MyRecommendAppListModel() {

	}

	/**
	 * The base class is built with its no-argument constructor, not from the cursor. Each column
	 * is then looked up by name on the current row: DisplayNo is read as an int and the others as
	 * text.
	 */
	public MyRecommendAppListModel(Cursor cursor) {
		appname = cursor.getString(cursor.getColumnIndex(AppName));
		appversion = cursor.getString(cursor.getColumnIndex(AppVersion));
		appicon = cursor.getString(cursor.getColumnIndex(AppIcon));
		displayno = cursor.getInt(cursor.getColumnIndex(DisplayNo));
		installurl = cursor.getString(cursor.getColumnIndex(InstallUrl));
		introduction = cursor.getString(cursor.getColumnIndex(Introduction));
	}

	public void SetAppName(String appName) {
		appname = appName;
	}

	public void SetAppVersion(String appVersion) {
		appversion = appVersion;
	}

	public void SetAppIcon(String appIcon) {
		appicon = appIcon;
	}

	public void SetDisplayNo(int displayNo) {
		displayno = displayNo;
	}

	public void SetInstallUrl(String installUrl) {
		installurl = installUrl;
	}

	public void SetIntroduction(String Introduction) {
		introduction = Introduction;
	}

	public String GetAppName() {
		return appname;
	}

	public String GetAppVersion() {
		return appversion;
	}

	public String GetAppIcon() {
		return appicon;
	}

	public int GetDisplayNo() {
		return displayno;
	}

	public String GetInstallUrl() {
		return installurl;
	}

	public String GetIntroduction() {
		return introduction;
	}
}
