// Stand-in for the Baidu map SDK (com.baidu.mapapi.map.ItemizedOverlay): a layer of markers. It
// keeps its items; with no map drawn, nothing calls onTap but the code itself.
package com.baidu.mapapi.map;

import android.graphics.drawable.Drawable;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;

public class ItemizedOverlay<T extends OverlayItem> extends Overlay {

	private final ArrayList<T> mItems = new ArrayList<T>();

	public ItemizedOverlay(Drawable defaultMarker, MapView mapView) {
	}

	public void addItem(T item) {
		mItems.add(item);
	}

	public ArrayList<T> getAllItem() {
		return new ArrayList<T>(mItems);
	}

	public T getItem(int index) {
		return mItems.get(index);
	}

	public boolean removeAll() {
		mItems.clear();
		return true;
	}

	/** A tap on the marker at index; true when handled. */
	protected boolean onTap(int index) {
		return false;
	}

	/** A tap on the map at pt; true when handled. */
	public boolean onTap(GeoPoint pt, MapView mapView) {
		return false;
	}
}
