// Stand-in for the Baidu map SDK (com.baidu.mapapi.search.MKTransitRouteResult): a route search result.
// The stand-in search never makes one (it answers driving searches only).
package com.baidu.mapapi.search;

import java.util.ArrayList;

public class MKTransitRouteResult {

	private MKPlanNode mStart;
	private MKPlanNode mEnd;
	private final ArrayList<MKRoutePlan> mPlans = new ArrayList<MKRoutePlan>();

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
