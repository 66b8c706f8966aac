/*
 * Keeps string content in files named by the MD5 of a key under one directory, capping the number
 * of files rather than their bytes, because getSize counts each file as 1. A background thread
 * started by the constructor counts the existing files and records their modification times in
 * lastUsageDates. put writes on an AsyncTask, then evicts the entries with the oldest times until
 * the new file fits. get and getString refresh a file's time on every read, so eviction follows
 * least recent use.
 */
package com.drarono.autoownershome.cache;

import android.os.AsyncTask;

import com.drarono.autoownershome.tool.Logger;
import com.drarono.autoownershome.tool.MD5;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public class FileCountLimitedDiscCache {
	/**
	 * Shared between the constructor's thread, put's background task and callers of get, hence the
	 * synchronized wrapper.
	 */
	private final Map<File, Long> lastUsageDates = Collections.synchronizedMap(new HashMap<File, Long>());
	private static final int INVALID_SIZE = -1;
	/**
	 * Tracked count of cached files, compared against sizeLimit.
	 */
	private final AtomicInteger cacheSize;
	private final int sizeLimit;
	private final static String TAG=FileCountLimitedDiscCache.class.getSimpleName();
	protected File cacheDir;

	public FileCountLimitedDiscCache(File cacheDir,  int sizeLimit) {
		this.sizeLimit = sizeLimit;
		this.cacheSize = new AtomicInteger();
		this.cacheDir = cacheDir;
		calculateCacheSizeAndFillUsageMap();
	}

	/**
	 * Runs off the calling thread, so right after construction cacheSize may still be 0 and the
	 * map empty. If the directory cannot be listed, the count stays 0.
	 */
	private void calculateCacheSizeAndFillUsageMap() {
		new Thread(new Runnable() {@Override public void run() {
			int size = 0;
			File[] cachedFiles = cacheDir.listFiles();
			if (cachedFiles != null) {
				for (File cachedFile : cachedFiles) {
					size += getSize(cachedFile);
					lastUsageDates.put(cachedFile, cachedFile.lastModified());
				}
				cacheSize.set(size);
			}
		} }).start();
	}

	
	public void put(final String url,final String content) {
		new AsyncTask<Void, Void, Void>(){
			@Override
			protected Void doInBackground(Void... params) {
				try{
					File saveFile = new File(cacheDir, MD5.getMD5(url));
					if(!cacheDir.exists()){
						Logger.i(TAG, "save new detail cache make dir");
						cacheDir.mkdirs();
					}
					if(!saveFile.exists()){
						Logger.i(TAG, "save new detail cache create url");
						saveFile.createNewFile();
					}
					BufferedWriter bw = new BufferedWriter(new FileWriter(saveFile));
					bw.write(content);
					bw.close();
					int valueSize = getSize(saveFile);
					// Rewriting a key that is already tracked first subtracts its old count and
					// drops it from the map. This keeps it from being counted twice and from being
					// chosen for eviction in the loop below.
					if (lastUsageDates.remove(saveFile) != null) {
						cacheSize.addAndGet(-valueSize);
					}
					int curCacheSize = cacheSize.get();
					// evict least recently used files until the new one fits
					while (curCacheSize + valueSize > sizeLimit) {
						// Example with sizeLimit 3 and three tracked files: 3 + 1 > 3 evicts one
						// file, and the count drops to 2. Then 2 + 1 is not over 3, and adding the
						// new file brings the count back to 3. An empty map yields INVALID_SIZE,
						// which ends the loop even when the count is still over the limit.
						int freedSize = removeNext();
						if (freedSize == INVALID_SIZE) break;
						curCacheSize = cacheSize.addAndGet(-freedSize);
					}
					cacheSize.addAndGet(valueSize);
					Long currentTime = System.currentTimeMillis();
					// The file's modification time and the map get the same timestamp, so the
					// startup scan restores the same usage order.
					saveFile.setLastModified(currentTime);
					lastUsageDates.put(saveFile, currentTime);
					Logger.i(TAG, "save new detail cache to  dir");
					return null;
				}catch(Exception e){
					e.printStackTrace();
				}
				return null;
			}
			
		}.execute();
	}

	/**
	 * 读取文件
	 * @param key
	 */
	public File get(String key) {
		// The file is returned even when nothing is stored for the key, and its time is recorded
		// anyway, so callers must check exists().
		File file = new File(cacheDir, MD5.getMD5(key));
		Long currentTime = System.currentTimeMillis();
		file.setLastModified(currentTime);
		lastUsageDates.put(file, currentTime);
		return file;
	}

	public String getString(String key) {
		String content="";
		File saveFile = get(key);
		// Returns an empty string when the file is missing or reading fails.
		if (saveFile != null && saveFile.exists()) {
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
				byte[] data = outStream.toByteArray();
				 // Bytes are decoded with the platform default charset.
				 content = new String(data);
				Logger.i(TAG, "get chache url=="+key+" content=="+content);
				return content;
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return content;
	}

	public void clear() {
		lastUsageDates.clear();
		cacheSize.set(0);
	}

	private int removeNext() {
		if (lastUsageDates.isEmpty()) {
			return INVALID_SIZE;
		}
		Long oldestUsage = null;
		File mostLongUsedFile = null;
		Set<Map.Entry<File, Long>> entries = lastUsageDates.entrySet();
		// Iterating a view of a synchronizedMap must be done while holding the map's lock, as
		// Collections.synchronizedMap requires.
		synchronized (lastUsageDates) {
			for (Map.Entry<File, Long> entry : entries) {
				if (mostLongUsedFile == null) {
					mostLongUsedFile = entry.getKey();
					oldestUsage = entry.getValue();
				} else {
					Long lastValueUsage = entry.getValue();
					if (lastValueUsage < oldestUsage) {
						oldestUsage = lastValueUsage;
						mostLongUsedFile = entry.getKey();
					}
				}
			}
		}

		int fileSize = 0;
		// A file missing on disk is dropped from the map and reported as freeing 0 units, so the
		// caller's loop goes on to the next oldest entry.
		if (mostLongUsedFile != null) {
			if (mostLongUsedFile.exists()) {
				fileSize = getSize(mostLongUsedFile);
				if (mostLongUsedFile.delete()) {
					lastUsageDates.remove(mostLongUsedFile);
				}
			} else {
				lastUsageDates.remove(mostLongUsedFile);
			}
		}
		return fileSize;
	}

	// every file counts as one unit toward the limit
	public int getSize(File file) {
		return 1;
	}
}
