// Stand-in for the Baidu map SDK (com.baidu.mapapi.navi.NaviPara): where a navigation starts and
// ends.
package com.baidu.mapapi.navi;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class NaviPara {

	public GeoPoint startPoint;
	public String startName;
	public GeoPoint endPoint;
	public String endName;
}
