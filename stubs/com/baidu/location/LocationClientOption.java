// Stand-in for the Baidu location SDK (com.baidu.location.LocationClientOption): how a fix is
// found (GPS, network, cache, coordinate system, interval). The stand-in has one source, the
// position a run sets on LocationClient, so the options change nothing.
package com.baidu.location;

public class LocationClientOption {

	public LocationClientOption() {
	}

	public void setOpenGps(boolean openGps) {
	}

	public void setCoorType(String coorType) {
	}

	public void setScanSpan(int scanSpanMillis) {
	}

	public void setPriority(int priority) {
	}

	public void setTimeOut(int timeoutMillis) {
	}

	public void disableCache(boolean disable) {
	}
}
