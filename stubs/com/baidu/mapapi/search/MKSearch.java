// Stand-in for the Baidu map SDK (com.baidu.mapapi.search.MKSearch): geocoding and route search on
// Baidu's servers. The stand-in reaches no map service; it answers on the main thread: a reverse
// geocode with an address (type 1) that is the point's coordinates as text, a driving search with one
// plan of one route from the start node straight to the end node.
package com.baidu.mapapi.search;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.BMapManager;
import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKSearch {

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private MKSearchListener mListener;

	public MKSearch() {
	}

	public boolean init(BMapManager manager, MKSearchListener listener) {
		mListener = listener;
		return true;
	}

	public void drivingSearch(String startCity, MKPlanNode start, String endCity, MKPlanNode end) {
		final MKDrivingRouteResult result = new MKDrivingRouteResult(start, end);
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				mListener.onGetDrivingRouteResult(result, 0);
			}
		});
	}

	public void reverseGeocode(GeoPoint point) {
		final MKAddrInfo info = new MKAddrInfo();
		info.type = 1;
		info.strAddr = point.getLatitudeE6() / 1E6 + "," + point.getLongitudeE6() / 1E6;
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				mListener.onGetAddrResult(info, 0);
			}
		});
	}

	public void destory() {
	}
}
