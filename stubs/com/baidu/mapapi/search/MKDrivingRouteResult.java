// Stand-in for the Baidu map SDK (com.baidu.mapapi.search.MKDrivingRouteResult): a route search result.
// The stand-in search makes one: a plan of one route from the start to the end.
package com.baidu.mapapi.search;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;

public class MKDrivingRouteResult {

	private MKPlanNode mStart;
	private MKPlanNode mEnd;
	private final ArrayList<MKRoutePlan> mPlans = new ArrayList<MKRoutePlan>();

	MKDrivingRouteResult(MKPlanNode start, MKPlanNode end) {
		mStart = start;
		mEnd = end;
		MKRoute route = new MKRoute();
		route.customizeRoute(start.pt, end.pt, new GeoPoint[0][]);
		MKRoutePlan plan = new MKRoutePlan();
		plan.mRoutes.add(route);
		mPlans.add(plan);
	}

	public MKPlanNode getStart() {
		return mStart;
	}

	public MKPlanNode getEnd() {
		return mEnd;
	}

	public MKRoutePlan getPlan(int index) {
		return mPlans.get(index);
	}
}
