// Stand-in for trinea android-common (cn.trinea.android.common.entity.CacheObject): a value held
// in a cache.
package cn.trinea.android.common.entity;

public class CacheObject<V> {

	private final V mData;

	public CacheObject(V data) {
		mData = data;
	}

	public V getData() {
		return mData;
	}
}
