/*
 * Bean for the find-car reply: status and message, plus the car's last known position as latitude
 * and longitude strings and the time of that fix, also a string. This class neither parses nor
 * checks any of them.
 */
package com.drarono.autoownershome.obd.model.data;

/**
 * 寻车：车辆最后位置
 */
public class OBDFindCarModel {

	private int status;
	private String message;
	private String lat;
	private String lng;
	private String time;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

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

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}
}
