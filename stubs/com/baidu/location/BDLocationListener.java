// Stand-in for the Baidu location SDK (com.baidu.location.BDLocationListener).
package com.baidu.location;

public interface BDLocationListener {

	/** A fix, or null when locating failed. */
	public void onReceiveLocation(BDLocation location);

	public void onReceivePoi(BDLocation poiLocation);
}
