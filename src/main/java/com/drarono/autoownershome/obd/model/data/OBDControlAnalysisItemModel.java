/*
 * Bean for one entry of OBDControlAnalysisModel's list; date, mileage and score all stay strings,
 * so callers parse them before doing arithmetic or sorting.
 */
package com.drarono.autoownershome.obd.model.data;

/**
 * 一次驾驶的驾驶分析：日期、里程、得分
 */
public class OBDControlAnalysisItemModel {

	private String date;
	private String mile;
	private String score;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getMile() {
		return mile;
	}

	public void setMile(String mile) {
		this.mile = mile;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}
}
