/*
 * Bean for a car check-up reply: an int status, the score kept as text, and the faults as a list
 * of string-to-string maps.
 */
package com.drarono.autoownershome.obd.model.data;

import java.util.List;
import java.util.Map;

/**
 * OBD车辆体检结果
 */
public class OBDCarExaminationModel {

	private int status;
	private String score;
	private List<Map<String, String>> faultInfolist;

	public void setStatus(int status) {
		this.status = status;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public void setFaultInfolist(List<Map<String, String>> faultInfolist) {
		this.faultInfolist = faultInfolist;
	}
}
