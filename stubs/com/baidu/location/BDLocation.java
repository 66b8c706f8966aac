// Stand-in for the Baidu location SDK (com.baidu.location.BDLocation): a position fix.
package com.baidu.location;

public class BDLocation {

	private final double mLatitude;
	private final double mLongitude;
	private final String mAddrStr;

	/** A fix at the given degrees, with its address (may be null); for runs and tests to hand to LocationClient.setLocation. */
	public BDLocation(double latitude, double longitude, String addrStr) {
		mLatitude = latitude;
		mLongitude = longitude;
		mAddrStr = addrStr;
	}

	public double getLatitude() {
		return mLatitude;
	}

	public double getLongitude() {
		return mLongitude;
	}

	/** Accuracy radius in metres: a set position is taken as exact. */
	public float getRadius() {
		return 0f;
	}

	/** Direction of travel in degrees: a set position does not move. */
	public float getDerect() {
		return 0f;
	}

	public String getAddrStr() {
		return mAddrStr;
	}
}
