/*
 * Keeps objects under string keys in two layers: the shared memory LruCache, and one JSON file per
 * key in a folder named by the tag, on external storage when it is available and otherwise in the
 * app cache folder. Keys are MD5-hashed to form the file names, and the memory key adds the tag as
 * a prefix. put writes both layers, get tries memory and then the file and refills memory, and
 * networkQuery fetches, parses and puts the result under the URL. Age is only reported by
 * isCacheTimeout from the file's modification time, and get returns stored data whatever its age.
 */
package com.drarono.autoownershome.tool.toolkit;

import android.content.Context;
import android.os.Environment;
import android.support.v4.util.LruCache;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.drarono.autoownershome.AutoOwnersHomeApplication;
import com.drarono.autoownershome.exception.WSError;
import com.drarono.autoownershome.tool.MD5;
import com.drarono.autoownershome.tool.network.NetWorkQueryTemplate;
import com.drarono.autoownershome.tool.util.DeviceInfoUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;

public class QuickKVFile implements QuickKV {
	
	/**
	 * One minute, used by the one-argument constructor.
	 */
	private static final long DEFAULT_CACHE_TIME = 60*1000;
	public static final String TAG = "QuickKVFile";
	private Gson gson;
	private LruCache<String, Object> cache = null;
	/** 同种类的文件夹名 */
	private String tag;
	/** 缓存时间（毫秒）*/
	private long cachedTimeout;
	
	private static final int byteSize = 1024;
	
	public QuickKVFile(String tag, long cachedTimeout) {
		this.tag = tag;
		this.cachedTimeout = cachedTimeout;
		this.gson = new Gson();
		// The memory cache is global, so this store's entries share capacity and eviction with
		// every other tag.
		this.cache = QuickKVFactory.getQuickKVCache();
	}
	
	public QuickKVFile(String tag) {
		this(tag,DEFAULT_CACHE_TIME);
	}
	
	@Override
	public String getTag() {
		return this.tag;
	}

	@Override
	public void put(String key, Object value) {
		// Empty keys and null values are ignored, so nothing is stored for them.
		if(!TextUtils.isEmpty(key) && value != null) {
			// Memory entries use the tag plus the hashed key and files use the hashed key, so
			// remove clears both and removeAll can evict by file name.
			key = encodeKey(key);
			cache.put(cacheKey(key), value);
			String json = gson.toJson(value);
			saveFile(key, json);
		}
	}


	@Override
	public <T> T get(String key, Type genre) {
		if(!TextUtils.isEmpty(key)) {
			key = encodeKey(key);
			Object value = cache.get(cacheKey(key));
			if(value != null) {
				// A memory hit returns the stored instance as it is; the Type is used only when
				// parsing from the file.
				return (T)value;
			}else {
				//先从缓存中读 没有再从文件中读取
				String json = readFromFile(key);
				if(!TextUtils.isEmpty(json)) {
					// A null parse leaves memory unfilled and returns null.
					T t = (T)gson.fromJson(json, genre);
					if(t != null) {
						cache.put(cacheKey(key), t);
					}
					return t;
				}
			}
		}
		return null;
	}

	@Override
	public <T> T networkQuery(String url, NetWorkQueryTemplate.ResponseMapper<T> mapper)
			throws WSError {
		T t = null;
		if(!TextUtils.isEmpty(url)) {
			// A WSError from the request propagates, and a null result, such as from an empty
			// response, stores nothing.
			t = executeQuery(url, mapper);
			if(t != null) {
				// Stored under the URL, so that get(url, type) and isCacheTimeout(url) later reach
				// this result.
				put(url, t);
			}
		}
		return t;
	}
	
	@Override
	public boolean isCacheTimeout(String key) {
		if(TextUtils.isEmpty(key))
			throw new NullPointerException();
		key = encodeKey(key);
		File file = getFile(key);
		// A missing file reports lastModified as 0, so it counts as timed out; with a timeout of
		// 0, any file written before now does too.
		return isFileTimeout(file, cachedTimeout);
	}
	
	/**
	 * 获取同种类的文件夹
	 * @return
	 */
	private File getTagDir() {
		boolean sdCardAvailable = DeviceInfoUtil.isSdCardAvailable();
		File dir = null;
		if(sdCardAvailable) {
			// Path example: tag "news" gives <external storage>/autoownershome/news.
			dir = new File(Environment.getExternalStorageDirectory() + "/autoownershome/" + getTag());
		}else {
			Context context = AutoOwnersHomeApplication.getInstance().getApplicationContext();
			dir = new File(context.getCacheDir() + "/autoownershome/" + getTag());
		}
		if(dir != null && !dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}
	
	/**
	 * 将json存于文件
	 * @param key
	 * @param json
	 */
	private void saveFile(String key, String json) {
		// The key arriving here has already been hashed by put.
		File file = new File(getTagDir(), key);
		if(file!= null && !file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		writeToFile(file, json);
	}
	
	/**
	 * 删除单个key的文件缓存
	 * @param key
	 */
	private void deleteFile(String key) {
		File file = new File(getTagDir(), key);
		if(file!=null && file.exists()) {
			file.delete();
		}
	}
	
	/**
	 * 获取同种tag下所有的文件
	 * @return
	 */
	private File[] getFilesByTag() {
		File tagDir = getTagDir();
		if(tagDir!= null && tagDir.exists())
			return tagDir.listFiles();
		return null;
	}
	
	/**
	 * 从文件中读取内容
	 * @param key
	 * @return
	 */
	private String readFromFile(String key) {
		String json = null;
		File file = new File(getTagDir(), key);
		if(file!=null && file.exists()) {
			FileInputStream fis = null;
			ByteArrayOutputStream os = null;
			byte[] buffer = new byte[byteSize];
			try {
				fis = new FileInputStream(file);
				os = new ByteArrayOutputStream();
				int length = -1;
				// Reads 1024-byte chunks until read returns -1, then decodes the whole buffer as
				// UTF-8; a missing file or an IOException yields null.
				while(true) {
					length = fis.read(buffer);
					if(length == -1) {
						break;
					}
					os.write(buffer, 0, length);
				}
				json = new String(os.toByteArray(), "UTF-8");
			} catch (IOException e) {
				e.printStackTrace();
			}finally {
				try {
					if(os!= null)
						os.close();
					if(fis != null)
						fis.close();
				} catch (IOException e) {
				}
			}
		}
		return json;
	}
	
	/**
	 * 根据key获取文件
	 * @param key
	 * @return
	 */
	private File getFile(String key) {
		File file = new File(getTagDir(), key);
		if(file!= null) {
			return file;
		}
		return null;
	}
	
	/**
	 * 写入文件流
	 * @param file
	 * @param json
	 */
	private void writeToFile(File file, String json){
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(file);
			fos.write(json.getBytes());
		} catch (IOException e) {
			e.printStackTrace();
		}finally {
			try {
				if(fos != null)
					fos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 将key转成存储用的文件名
	 * @param key
	 * @return
	 */
	private String encodeKey(String key) {
		if(!TextUtils.isEmpty(key)) {
			return MD5.getMD5(key);
		}
		return null;
	}
	
	/**
	 * 内存缓存用的key，带上tag以区分不同种类
	 * @param encodedKey
	 * @return
	 */
	private String cacheKey(String encodedKey) {
		// Prefixing the tag keeps equal keys from different stores apart in the shared cache, for
		// example "news/<hash>".
		return tag + "/" + encodedKey;
	}
	
	/**
	 * 文件超时
	 * @param file
	 * @param time 超时时间
	 * @return
	 */
	private boolean isFileTimeout(File file  , long time) {
		return file == null || ((System.currentTimeMillis() - file.lastModified()) >= time);
	}
	
	/**
	 * 执行查询
	 * @param url
	 * @param mapper
	 * @return
     * @throws com.drarono.autoownershome.exception.WSError
     */
	private <T> T executeQuery(String url, NetWorkQueryTemplate.ResponseMapper<T> mapper) throws WSError {
		// A new template is made for each call, so results from different queries do not mix.
		NetWorkQueryTemplate<T> nwqt = new NetWorkQueryTemplate<>(url, mapper);
		nwqt.executeRequest();
		return nwqt.getResult();
	}
	
	public void remove(String key) {
		// Hashing here matches put, so both the memory entry and the file for the same original
		// key are cleared.
		key = encodeKey(key);
		cache.remove(cacheKey(key));
		deleteFile(key);
	}
	
	/**
	 * 移除此次存储的所有key
	 */
	public void removeAll() {
		 File[] files = getFilesByTag();
		 if(files!= null && files.length > 0) {
			 for (File file : files) {
				 // File names are the hashed keys, so each name gives the memory cache key.
				 file.delete();
				 // Memory entries that have no file in the folder are left in place.
				 cache.remove(cacheKey(file.getName()));
			}
		 }
	}
}
