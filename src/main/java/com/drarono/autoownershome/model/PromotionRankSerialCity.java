/*
 * Links a serial id to a city, with an isProvince text flag and an int serialflag; only cityid can
 * be read back.
 */
package com.drarono.autoownershome.model;

/**
 * 降价车型所在城市
 */
public class PromotionRankSerialCity {

	private String serialid;
	private String cityid;
	private String isProvince;
	/**
	 * An int, so a serialflag that was never set is 0.
	 */
	private int serialflag;

	public void setSerialid(String serialid) {
		this.serialid = serialid;
	}

	public String getCityid() {
		return cityid;
	}

	public void setCityid(String cityid) {
		this.cityid = cityid;
	}

	public void setIsProvince(String isProvince) {
		this.isProvince = isProvince;
	}

	public void setSerialflag(int serialflag) {
		this.serialflag = serialflag;
	}
}
