// Stand-in for the Baidu map SDK (com.baidu.mapapi.map.LocationData): the fix a MyLocationOverlay
// shows.
package com.baidu.mapapi.map;

public class LocationData {

	public double latitude;
	public double longitude;
	public float accuracy;
	public float direction;
}
