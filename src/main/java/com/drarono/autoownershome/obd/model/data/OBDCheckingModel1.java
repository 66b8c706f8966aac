/*
 * Holds one diagnostic record, an int status and three Strings, as a mutable bean whose getters
 * and setters pass values through unchanged.
 */
package com.drarono.autoownershome.obd.model.data;

public class OBDCheckingModel1 {
	private int status;
	private String ecuname;
	private String errid;
	private String fault;
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public String getEcuname() {
		return ecuname;
	}
	public void setEcuname(String ecuname) {
		this.ecuname = ecuname;
	}
	public String getErrid() {
		return errid;
	}
	public void setErrid(String errid) {
		this.errid = errid;
	}
	public String getFault() {
		return fault;
	}
	public void setFault(String fault) {
		this.fault = fault;
	}
	
}
