/*
 * Single-field bean; OBDCheckingModel's second and third lists hold these.
 */
package com.drarono.autoownershome.obd.model.data;

/**
 * OBD检测项（部件、项目），只有名称
 */
public class OBDCheckingModel2 {

	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
