// Stand-in for the Baidu map SDK (com.baidu.mapapi.map.MyLocationOverlay): the layer that shows
// the user's position. It holds the data it is given.
package com.baidu.mapapi.map;

public class MyLocationOverlay extends Overlay {

	private LocationData mData;

	public MyLocationOverlay(MapView mapView) {
	}

	public void setData(LocationData data) {
		mData = data;
	}
}
