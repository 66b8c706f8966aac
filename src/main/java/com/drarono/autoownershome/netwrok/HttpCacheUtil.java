/*
 * Stores and reads HTTP response strings as files under three subfolders of the app cache
 * directory: newDetail and temp, each set up with a 1000-file limit, and ageCache, read back with
 * an optional age. Every method builds a fresh cache object over its folder, so calls share state
 * only through the files on disk, and a get finds a put only when both use the same url and
 * folder. Reads return null instead of throwing when nothing usable is found.
 */
package com.drarono.autoownershome.netwrok;

import android.content.Context;

import com.drarono.autoownershome.cache.AgeLimitedDiscCache;
import com.drarono.autoownershome.cache.FileCountLimitedDiscCache;
import com.drarono.autoownershome.tool.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;

public class HttpCacheUtil {
	public static final String TAG = "HttpCacheUtil";

	public static void putNewDetailCache(Context context, String url, String content) {
		// No try block here, unlike putAgeCache, so an exception from building or writing the
		// cache reaches the caller.
		File file = context.getCacheDir();
		String fileDir = file.getAbsolutePath() + File.separator + "newDetail";
		File cacheDir = new File(fileDir);
		FileCountLimitedDiscCache fileCountLimitedChche = new FileCountLimitedDiscCache(cacheDir, 1000);
		fileCountLimitedChche.put(url, content);
	}

	public static String getNewDetailCache(Context context, String url) {
		File file = context.getCacheDir();
		String fileDir = file.getAbsolutePath() + File.separator + "newDetail";
		File cacheDir = new File(fileDir);
		try {
			FileCountLimitedDiscCache fileCountLimitedChche = new FileCountLimitedDiscCache(cacheDir, 1000);
			// If get returns null for this url, the log line below throws, the catch swallows it
			// and the method returns null.
			File saveFile = fileCountLimitedChche.get(url);
			Logger.i(TAG, "get chache url==" + url + " path==" + saveFile.getAbsolutePath());
			if (saveFile.exists()) {
				// The whole file is copied into memory 1024 bytes at a time, then decoded with the
				// platform default charset.
				ByteArrayOutputStream outStream = new ByteArrayOutputStream();
				FileInputStream inStream = new FileInputStream(saveFile);
				byte[] buffer = new byte[1024];
				int len = 0;
				while ((len = inStream.read(buffer)) != -1) {
					outStream.write(buffer, 0, len);
				}

				outStream.close();
				inStream.close();
				byte[] data = outStream.toByteArray();
				String content = new String(data);
				Logger.i(TAG, "get chache url==" + url + " content==" + content);
				return content;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String getNewsCachePath(Context context) {
		// Same folder path that putNewDetailCache and getNewDetailCache build.
		File file = context.getCacheDir();
		return file.getAbsolutePath() + File.separator + "newDetail";
	}

	public static void putAgeCache(Context context, String url, String content) {
		try {
			File file = context.getCacheDir();
			String fileDir = file.getAbsolutePath() + File.separator + "ageCache";
			File cacheDir = new File(fileDir);
			AgeLimitedDiscCache ageDiscChche = new AgeLimitedDiscCache(cacheDir);
			ageDiscChche.put(url, content);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The age is passed straight to the cache's get, which decides how it limits the result; any
	 * exception yields null.
	 */
	public static String getAgeCache(Context context, String url, long age) {
		File file = context.getCacheDir();
		String fileDir = file.getAbsolutePath() + File.separator + "ageCache";
		File cacheDir = new File(fileDir);
		String result = null;
		try {
			AgeLimitedDiscCache ageDiscChche = new AgeLimitedDiscCache(cacheDir);
			result = ageDiscChche.get(url, age);
			Logger.i(TAG, "get chache url==" + url + " reuslt==" + result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Same as the overload above, but calls get without an age argument.
	 */
	public static String getAgeCache(Context context, String url) {
		File file = context.getCacheDir();
		String fileDir = file.getAbsolutePath() + File.separator + "ageCache";
		File cacheDir = new File(fileDir);
		String result = null;
		try {
			AgeLimitedDiscCache ageDiscChche = new AgeLimitedDiscCache(cacheDir);
			result = ageDiscChche.get(url);
			Logger.i(TAG, "get chache url==" + url + " reuslt==" + result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Returns the File the age cache maps this url to, or null if building the cache or the lookup
	 * throws.
	 */
	public static File getAgeCacheFile(Context context, String url) {
		File file = context.getCacheDir();
		String fileDir = file.getAbsolutePath() + File.separator + "ageCache";
		File cacheDir = new File(fileDir);
		File result = null;
		try {
			AgeLimitedDiscCache ageDiscChche = new AgeLimitedDiscCache(cacheDir);
			result = ageDiscChche.getFile(url);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public static void putTempCache(Context context, String url, String content) {
		File file = context.getCacheDir();
		String fileDir = file.getAbsolutePath() + File.separator + "temp";
		File cacheDir = new File(fileDir);
		FileCountLimitedDiscCache fileCountLimitedChche = new FileCountLimitedDiscCache(cacheDir, 1000);
		fileCountLimitedChche.put(url, content);
	}

	/**
	 * Same read path as getNewDetailCache, but over the temp folder.
	 */
	public static String getTempCache(Context context, String url) {
		File file = context.getCacheDir();
		String fileDir = file.getAbsolutePath() + File.separator + "temp";
		File cacheDir = new File(fileDir);
		try {
			FileCountLimitedDiscCache fileCountLimitedChche = new FileCountLimitedDiscCache(cacheDir, 1000);
			File saveFile = fileCountLimitedChche.get(url);
			Logger.i(TAG, "get chache url==" + url + " path==" + saveFile.getAbsolutePath());
			if (saveFile.exists()) {
				ByteArrayOutputStream outStream = new ByteArrayOutputStream();
				FileInputStream inStream = new FileInputStream(saveFile);
				byte[] buffer = new byte[1024];
				int len = 0;
				while ((len = inStream.read(buffer)) != -1) {
					outStream.write(buffer, 0, len);
				}

				outStream.close();
				inStream.close();
				byte[] data = outStream.toByteArray();
				String content = new String(data);
				Logger.i(TAG, "get chache url==" + url + " content==" + content);
				return content;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/** 删除目录下的文件（不递归） */
	public static void deleteFileByDriectory(File driectory) {

		// A null, missing or non-directory argument is ignored. Only direct children are deleted:
		// File.delete fails on a non-empty subfolder, and each delete's result is ignored.
		if (driectory != null && driectory.exists() && driectory.isDirectory()) {
			File[] files = driectory.listFiles();
			for (File file : files) {

				Logger.v(TAG, file.getAbsolutePath());
				file.delete();
			}
		}

	}
}
