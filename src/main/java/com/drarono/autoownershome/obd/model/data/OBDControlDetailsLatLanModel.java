/*
 * Bean for one track point; latitude and longitude stay strings, so map code must parse them as
 * numbers.
 */
package com.drarono.autoownershome.obd.model.data;

/**
 * 驾驶轨迹上的一个点
 */
public class OBDControlDetailsLatLanModel {

	private String lat;
	private String lng;

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getLng() {
		return lng;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}
}
