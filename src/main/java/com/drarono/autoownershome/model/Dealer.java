/*
 * Serializable description of a dealer: name, ID, address, map coordinates, call-centre number,
 * discounts, opening hours, services and a list of Maintain entries. Every value sits in a field
 * reached through a getter and setter, with no checking.
 */
package com.drarono.autoownershome.model;

import java.io.Serializable;
import java.util.List;

public class Dealer implements Serializable{
	/**
	 * Fixed ID keeps serialized dealers readable after recompiling, as long as the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 6005125994413111190L;

	/**
	 * Leaves numbers at 0 and references null; every value comes from the setters.
	 */
	public Dealer(){}
	
	// 经销商名
	private String DealerName;
	// 经销商ID
	private int DealerID;
	private String DealerAddress;
	// 百度地图的经度
	private double BaiduMapLng;
	// 百度地图的纬度
	private double BaiduMapLat;
	private String CallCenterNumber;

	/**
	 * These five fields lack the private modifier, so classes in this package can read and write
	 * them directly, bypassing the setters.
	 */
	float HourDiscount; // 工时费折扣
	float MaterialDiscount; // 零件折扣
	String WorkDayTime; // 工作日营业时间
	String OffDayTime; // 节假日营业时间

	String DealerService; // 服务项
	/**
	 * Serializing a Dealer with a non-null list requires the list and every Maintain in it to be
	 * Serializable, or writeObject throws NotSerializableException; getMaintainList returns the
	 * stored list itself.
	 */
	private List<Maintain> MaintainList;

	public String getDealerName() {
		return DealerName;
	}

	public void setDealerName(String dealerName) {
		this.DealerName = dealerName;
	}

	public int getDealerID() {
		return DealerID;
	}

	public void setDealerID(int dealerID) {
		this.DealerID = dealerID;
	}

	public String getDealerAddress() {
		return DealerAddress;
	}

	public void setDealerAddress(String dealerAddress) {
		this.DealerAddress = dealerAddress;
	}

	public double getBaiduMapLng() {
		return BaiduMapLng;
	}

	public void setBaiduMapLng(double baiduMapLng) {
		this.BaiduMapLng = baiduMapLng;
	}

	public double getBaiduMapLat() {
		return BaiduMapLat;
	}

	public void setBaiduMapLat(double baiduMapLat) {
		this.BaiduMapLat = baiduMapLat;
	}

	public String getCallCenterNumber() {
		return CallCenterNumber;
	}

	public void setCallCenterNumber(String callCenterNumber) {
		this.CallCenterNumber = callCenterNumber;
	}

	public float getHourDiscount() {
		return HourDiscount;
	}

	public void setHourDiscount(float hourDiscount) {
		this.HourDiscount = hourDiscount;
	}

	public float getMaterialDiscount() {
		return MaterialDiscount;
	}

	public void setMaterialDiscount(float materialDiscount) {
		this.MaterialDiscount = materialDiscount;
	}

	public String getWorkDayTime() {
		return WorkDayTime;
	}

	public void setWorkDayTime(String workDayTime) {
		this.WorkDayTime = workDayTime;
	}

	public String getOffDayTime() {
		return OffDayTime;
	}

	public void setOffDayTime(String offDayTime) {
		this.OffDayTime = offDayTime;
	}

	public String getDealerService() {
		return DealerService;
	}

	public void setDealerService(String dealerService) {
		this.DealerService = dealerService;
	}

	public List<Maintain> getMaintainList() {
		return MaintainList;
	}

	public void setMaintainList(List<Maintain> maintainList) {
		this.MaintainList = maintainList;
	}

}
