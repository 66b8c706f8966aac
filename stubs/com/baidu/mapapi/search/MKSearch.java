// Stand-in for the Baidu map SDK (com.baidu.mapapi.search.MKSearch): geocoding and route search on
// Baidu's servers. The stand-in reaches no map service, so a search is never answered (as when the
// service cannot be reached); callers' own timeouts then report the failure.
package com.baidu.mapapi.search;

import com.baidu.mapapi.BMapManager;
import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKSearch {

	public MKSearch() {
	}

	public boolean init(BMapManager manager, MKSearchListener listener) {
		return true;
	}

	public void drivingSearch(String startCity, MKPlanNode start, String endCity, MKPlanNode end) {
	}

	public void reverseGeocode(GeoPoint point) {
	}

	public void destory() {
	}
}
