/*
 * Holds one alarm-history record as a plain mutable bean. It has ten String fields and two int
 * fields, and each getter and setter returns or stores its value unchanged. Nothing here
 * validates, parses or converts anything, so coordinates, times and values stay as the Strings
 * they were set with. Any numeric use has to parse them first.
 */
package com.drarono.autoownershome.obd.model.data;

public class OBDAlarmHistoryModel {
	
	private String systime;
	private String equipmentid;
	private String cnum;
	private String warntype;
	private String warntime;
	private String lng;
	private String lat;
	private String warnvalue;
	private String flag;
	private String warntypedesc;
	/**
	 * total and status are primitive ints, so an unset one reads as 0, while an unset String field
	 * reads as null.
	 */
	private int total;
	private int status;
	public String getSystime() {
		return systime;
	}
	public void setSystime(String systime) {
		this.systime = systime;
	}
	public String getEquipmentid() {
		return equipmentid;
	}
	public void setEquipmentid(String equipmentid) {
		this.equipmentid = equipmentid;
	}
	public String getCnum() {
		return cnum;
	}
	public void setCnum(String cnum) {
		this.cnum = cnum;
	}
	public String getWarntype() {
		return warntype;
	}
	public void setWarntype(String warntype) {
		this.warntype = warntype;
	}
	public String getWarntime() {
		return warntime;
	}
	public void setWarntime(String warntime) {
		this.warntime = warntime;
	}
	public String getLng() {
		return lng;
	}
	public void setLng(String lng) {
		this.lng = lng;
	}
	public String getLat() {
		return lat;
	}
	public void setLat(String lat) {
		this.lat = lat;
	}
	public String getWarnvalue() {
		return warnvalue;
	}
	public void setWarnvalue(String warnvalue) {
		this.warnvalue = warnvalue;
	}
	public String getFlag() {
		return flag;
	}
	public void setFlag(String flag) {
		this.flag = flag;
	}
	public String getWarntypedesc() {
		return warntypedesc;
	}
	public void setWarntypedesc(String warntypedesc) {
		this.warntypedesc = warntypedesc;
	}
	public int getTotal() {
		return total;
	}
	public void setTotal(int total) {
		this.total = total;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	
}
