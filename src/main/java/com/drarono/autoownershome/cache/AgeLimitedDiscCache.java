package com.drarono.autoownershome.cache;

import com.drarono.autoownershome.tool.Logger;
import com.drarono.autoownershome.tool.MD5;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;

/**
 * Disk cache of strings, one file per key (named by the key's MD5). An entry's age is the time
 * since its file was last written; get(key, maxAge) returns null for an entry older than maxAge ms.
 */
public class AgeLimitedDiscCache {
	private final static String TAG = AgeLimitedDiscCache.class.getSimpleName();
	protected File cacheDir;

	public AgeLimitedDiscCache(File cacheDir) {
		this.cacheDir = cacheDir;
	}

	public void put(String key, String content) {
		try {
			if (!cacheDir.exists()) {
				cacheDir.mkdirs();
			}
			File saveFile = getFile(key);
			BufferedWriter bw = new BufferedWriter(new FileWriter(saveFile));
			bw.write(content);
			bw.close();
			saveFile.setLastModified(System.currentTimeMillis());
			Logger.i(TAG, "save age cache " + key);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public File getFile(String key) {
		return new File(cacheDir, MD5.getMD5(key));
	}

	/**
	 * 读取缓存，不论缓存时间
	 */
	public String get(String key) {
		File saveFile = getFile(key);
		if (!saveFile.exists()) {
			return null;
		}
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		try {
			FileInputStream inStream = new FileInputStream(saveFile);
			byte[] buffer = new byte[1024];
			int len = 0;
			while ((len = inStream.read(buffer)) != -1) {
				outStream.write(buffer, 0, len);
			}
			outStream.close();
			inStream.close();
			return new String(outStream.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 读取缓存，超过maxAge毫秒的缓存视为无效
	 */
	public String get(String key, long maxAge) {
		File saveFile = getFile(key);
		if (System.currentTimeMillis() - saveFile.lastModified() > maxAge) {
			return null;
		}
		return get(key);
	}
}
