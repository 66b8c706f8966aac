// Stand-in for the Baidu map SDK (com.baidu.mapapi.map.MapController): moves and zooms the map and
// sets its gestures. The stand-in draws no map, so there is nothing to move.
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MapController {

	MapController() {
	}

	public void animateTo(GeoPoint point) {
	}

	public void setCenter(GeoPoint point) {
	}

	public void setZoom(float zoomLevel) {
	}

	public void zoomToSpan(int latSpanE6, int lonSpanE6) {
	}

	public void enableClick(boolean click) {
	}

	public void setRotationGesturesEnabled(boolean enabled) {
	}

	public void setScrollGesturesEnabled(boolean enabled) {
	}

	public void setZoomGesturesEnabled(boolean enabled) {
	}
}
