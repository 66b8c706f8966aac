// Stand-in for the Baidu map SDK (com.baidu.mapapi.map.RouteOverlay): the layer that shows a
// route. It holds the route and reports the span of its points, so the map can be zoomed to it.
package com.baidu.mapapi.map;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import com.baidu.mapapi.search.MKRoute;
import com.baidu.platform.comapi.basestruct.GeoPoint;

public class RouteOverlay extends Overlay {

	private MKRoute mRoute;
	private Drawable mStartMarker;
	private Drawable mEndMarker;

	public RouteOverlay(Activity activity, MapView mapView) {
	}

	public void setData(MKRoute route) {
		mRoute = route;
	}

	public void setStMarker(Drawable marker) {
		mStartMarker = marker;
	}

	public void setEnMarker(Drawable marker) {
		mEndMarker = marker;
	}

	public int getLatSpanE6() {
		int min = Integer.MAX_VALUE, max = Integer.MIN_VALUE;
		for (GeoPoint point : mRoute.getPoints()) {
			min = Math.min(min, point.getLatitudeE6());
			max = Math.max(max, point.getLatitudeE6());
		}
		return max >= min ? max - min : 0;
	}

	public int getLonSpanE6() {
		int min = Integer.MAX_VALUE, max = Integer.MIN_VALUE;
		for (GeoPoint point : mRoute.getPoints()) {
			min = Math.min(min, point.getLongitudeE6());
			max = Math.max(max, point.getLongitudeE6());
		}
		return max >= min ? max - min : 0;
	}
}
