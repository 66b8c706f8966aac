/*
 * Bean for the driving-analysis reply: a status, a message and an ArrayList of
 * OBDControlAnalysisItemModel entries, kept and handed back by reference without copying.
 */
package com.drarono.autoownershome.obd.model.data;

import java.util.ArrayList;

/**
 * 驾驶分析列表
 */
public class OBDControlAnalysisModel {

	private int status;
	private String message;
	private ArrayList<OBDControlAnalysisItemModel> list;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getMessage() {
		return message;
	}

	public ArrayList<OBDControlAnalysisItemModel> getList() {
		return list;
	}

	public void setList(ArrayList<OBDControlAnalysisItemModel> list) {
		this.list = list;
	}
}
