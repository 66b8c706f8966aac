package com.drarono.autoownershome.obd.model.data;

/**
 * OBD车辆体检结果
 */
public class OBDCarExaminationModel {

	private int status;
	private String score;

	public void setStatus(int status) {
		this.status = status;
	}

	public void setScore(String score) {
		this.score = score;
	}
}
