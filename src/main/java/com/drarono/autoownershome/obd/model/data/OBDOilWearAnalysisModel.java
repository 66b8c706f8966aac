/*
 * Bean for the fuel-use analysis reply: a status, a message and dataList, an ArrayList of
 * OBDOilWearAnalysisItemModel entries, stored and returned by reference so callers share one list.
 */
package com.drarono.autoownershome.obd.model.data;

import java.util.ArrayList;

/**
 * 油耗分析
 */
public class OBDOilWearAnalysisModel {

	private int status;
	private String message;
	private ArrayList<OBDOilWearAnalysisItemModel> dataList;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getMessage() {
		return message;
	}

	public ArrayList<OBDOilWearAnalysisItemModel> getDataList() {
		return dataList;
	}

	public void setDataList(ArrayList<OBDOilWearAnalysisItemModel> dataList) {
		this.dataList = dataList;
	}
}
