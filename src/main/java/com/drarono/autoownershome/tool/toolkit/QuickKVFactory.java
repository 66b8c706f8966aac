/*
 * Builds QuickKVFile stores from a QuickKVOption and owns the one memory LruCache that all of them
 * share. The cache is made on first request, sized from an eighth of the maximum heap in kilobytes
 * and capped at MAX_CACHE_SIZE.
 */
package com.drarono.autoownershome.tool.toolkit;

import android.support.v4.util.LruCache;

/**
 * KV工厂
 */
public class QuickKVFactory {
	/**
	 * Shared by every QuickKVFile, whose entries are keyed by tag plus hashed key so that stores
	 * do not collide.
	 */
	public static LruCache<String, Object> cache = null;
	public static final int byteSize = 1024;
	//缓存最大容量
	public static final int MAX_CACHE_SIZE = 1024;
	
	private static class QuickKVFactoryHolder {
		public static QuickKVFactory instance = new QuickKVFactory();
	}
	
	/**
	 * 获取全部的qkvcache，懒加载方式创建
	 * cacheSize : 不超过 QuickKVFactory.MAX_CACHE_SIZE
	 * @return
	 */
    public static LruCache<String, Object> getQuickKVCache() {
        if (null == cache) {
        	int cacheSize = cacheSize();
        	cache = new LruCache<String, Object>(cacheSize);
        }
        return cache;
    }

	private static QuickKVFactory getInstance() {
		return QuickKVFactoryHolder.instance;
	}
	
	private QuickKVFactory(){}
	
	/**
	 * 获取cache实例
	 * @param qkvOption
	 * @return 
	 */
	public static QuickKV getQuickKV(QuickKVOption qkvOption) {
		if(qkvOption == null) {
			throw new IllegalArgumentException();
		}
		// The returned store gets the option's tag and its timeout in milliseconds, and
		// QuickKVOption(tag) gives a timeout of 0.
		return (qkvOption.persistMode == PersistMode.SDCard ? new QuickKVFile(qkvOption.tag, qkvOption.cachedTimeout) :
			new QuickKVFile(qkvOption.tag, qkvOption.cachedTimeout));
	}
	
	/**
	 * 获取系统最大内存的八分之一，单位：kb
	 * @return
	 */
	private static int getSystemMaxMemory() {
		return (int)(Runtime.getRuntime().maxMemory() / byteSize / 8);
	}
	
	
	/**
	 * 计算缓存的最大容量
	 * @return
	 */
	private static int cacheSize() {
		// Example: a 64 MB heap gives 65536 / 8 = 8192, which is capped to 1024; because LruCache
		// counts each entry as one, that limits the cache to 1024 entries.
		int size = getSystemMaxMemory();
		if (size > MAX_CACHE_SIZE) {
			size = MAX_CACHE_SIZE;
		}
		return size;
	}
	
	public static enum PersistMode {
		SDCard,
		SharedPreferences
	}
	
	/**
	 * 缓存Key的配置项
	 */
	public static class QuickKVOption {
		//缓存的key
		private String tag;
		//过期时间 
		private long cachedTimeout = 0L;
		//持久化的方式
		private PersistMode persistMode = PersistMode.SDCard;
		
		public QuickKVOption(String tag, long cachedTimeout, PersistMode persistMode) {
			this.tag = tag;
			this.cachedTimeout = cachedTimeout;
			this.persistMode = persistMode;
		}
		
		public QuickKVOption(String tag, long cachedTimeout) {
			this(tag, cachedTimeout, PersistMode.SDCard);
		}
		
		public QuickKVOption(String tag) {
			this(tag, 0, PersistMode.SDCard);
		}
	}
}
