/*
 * Bean for the reply describing one drive. It holds status and message, start and end times,
 * mileage, driving time, average speed, and the figures for hard braking, hard acceleration and
 * sharp turns. It also holds four point lists, each an ArrayList of OBDControlDetailsLatLanModel.
 * The route and each kind of event therefore arrive as separate point sets that can be drawn on
 * their own.
 */
package com.drarono.autoownershome.obd.model.data;

import java.util.ArrayList;

/**
 * 一次驾驶的详情：行驶、急刹车、急加速、急转弯的轨迹点
 */
public class OBDControlDetailsModel {

	private int status;
	private String message;
	/**
	 * Times, distances, speeds and event figures all stay strings exactly as received; this class
	 * neither parses nor checks any of them.
	 */
	private String starttime;
	private String endtime;
	private String mileage;
	private String drivingtime;
	private String avgspeed;
	/**
	 * brake, speed and round pair by name with brakegps, speedgps and roundgps below, one figure
	 * beside the points for the same event kind.
	 */
	private String brake;
	private String speed;
	private String round;
	/**
	 * drivinggps holds the drive's own track, while the next three lists hold event points. All
	 * four are stored and returned by reference, so editing a returned list changes this model.
	 */
	private ArrayList<OBDControlDetailsLatLanModel> drivinggps;
	private ArrayList<OBDControlDetailsLatLanModel> brakegps;
	private ArrayList<OBDControlDetailsLatLanModel> speedgps;
	private ArrayList<OBDControlDetailsLatLanModel> roundgps;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getMessage() {
		return message;
	}

	public String getStarttime() {
		return starttime;
	}

	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}

	public String getEndtime() {
		return endtime;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

	public String getMileage() {
		return mileage;
	}

	public void setMileage(String mileage) {
		this.mileage = mileage;
	}

	public String getDrivingtime() {
		return drivingtime;
	}

	public void setDrivingtime(String drivingtime) {
		this.drivingtime = drivingtime;
	}

	public String getAvgspeed() {
		return avgspeed;
	}

	public void setAvgspeed(String avgspeed) {
		this.avgspeed = avgspeed;
	}

	public String getBrake() {
		return brake;
	}

	public void setBrake(String brake) {
		this.brake = brake;
	}

	public String getSpeed() {
		return speed;
	}

	public void setSpeed(String speed) {
		this.speed = speed;
	}

	public String getRound() {
		return round;
	}

	public void setRound(String round) {
		this.round = round;
	}

	public ArrayList<OBDControlDetailsLatLanModel> getDrivinggps() {
		return drivinggps;
	}

	public void setDrivinggps(ArrayList<OBDControlDetailsLatLanModel> drivinggps) {
		this.drivinggps = drivinggps;
	}

	public ArrayList<OBDControlDetailsLatLanModel> getBrakegps() {
		return brakegps;
	}

	public void setBrakegps(ArrayList<OBDControlDetailsLatLanModel> brakegps) {
		this.brakegps = brakegps;
	}

	public ArrayList<OBDControlDetailsLatLanModel> getSpeedgps() {
		return speedgps;
	}

	public void setSpeedgps(ArrayList<OBDControlDetailsLatLanModel> speedgps) {
		this.speedgps = speedgps;
	}

	public ArrayList<OBDControlDetailsLatLanModel> getRoundgps() {
		return roundgps;
	}

	public void setRoundgps(ArrayList<OBDControlDetailsLatLanModel> roundgps) {
		this.roundgps = roundgps;
	}
}
