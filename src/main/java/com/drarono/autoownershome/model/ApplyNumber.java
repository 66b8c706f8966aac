/*
 * Bean for one apply_number row: an int id and five string fields, each with a getter and setter
 * and no validation.
 */
package com.drarono.autoownershome.model;

/**
 * 摇号申请编码（表 apply_number 的一行）
 */
public class ApplyNumber {

	/**
	 * A primitive int, so an id that was never set reads as 0.
	 */
	private int id;
	private String applyName;
	private String applyCode;
	/**
	 * applyFlag and applyDel hold text, not booleans; what their values mean is left to callers.
	 */
	private String applyFlag;
	private String applyDel;
	private String applyCity;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getApplyName() {
		return applyName;
	}

	public void setApplyName(String applyName) {
		this.applyName = applyName;
	}

	public String getApplyCode() {
		return applyCode;
	}

	public void setApplyCode(String applyCode) {
		this.applyCode = applyCode;
	}

	public String getApplyFlag() {
		return applyFlag;
	}

	public void setApplyFlag(String applyFlag) {
		this.applyFlag = applyFlag;
	}

	public String getApplyDel() {
		return applyDel;
	}

	public void setApplyDel(String applyDel) {
		this.applyDel = applyDel;
	}

	public String getApplyCity() {
		return applyCity;
	}

	public void setApplyCity(String applyCity) {
		this.applyCity = applyCity;
	}
}
