// Stand-in for the Baidu map SDK: one plan of a route search result, made of routes.
package com.baidu.mapapi.search;

import java.util.ArrayList;

public class MKRoutePlan {

	final ArrayList<MKRoute> mRoutes = new ArrayList<MKRoute>();

	public MKRoute getRoute(int index) {
		return mRoutes.get(index);
	}
}
