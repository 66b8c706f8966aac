// Stand-in for the Baidu map SDK (com.baidu.mapapi.search.MKRoute): a route through points.
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class MKRoute {

	private final List<GeoPoint> mPoints = new ArrayList<GeoPoint>();

	public MKRoute() {
	}

	/** Makes this the route from start through the given lines of points to end. */
	public void customizeRoute(GeoPoint start, GeoPoint end, GeoPoint[][] points) {
		mPoints.clear();
		mPoints.add(start);
		for (GeoPoint[] line : points) {
			for (GeoPoint point : line) {
				mPoints.add(point);
			}
		}
		mPoints.add(end);
	}

	/** Every point of the route, start and end included. */
	public List<GeoPoint> getPoints() {
		return mPoints;
	}
}
