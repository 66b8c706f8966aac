/*
 * Plain bean for the alarm-settings reply; statuss keeps every switch in one string, which this
 * class never parses.
 */
package com.drarono.autoownershome.obd.model.data;

/**
 * OBD报警设置：status 为接口状态，statuss 为各报警项的开关
 */
public class OBDAlarmSettingModel {

	private int status;
	private String statuss;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getStatuss() {
		return statuss;
	}

	public void setStatuss(String statuss) {
		this.statuss = statuss;
	}
}
