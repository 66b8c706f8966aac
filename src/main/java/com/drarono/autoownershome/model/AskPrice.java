/*
 * Bundles the fields of a price-inquiry request (car, city, dealer, source, type and the user's
 * contact details) with the id, status and message of the reply. Every value is a string except
 * dealerids, which is a collection held by reference.
 */
package com.drarono.autoownershome.model;

import java.util.Collection;

/**
 * 询底价：提交的询价信息和返回结果
 */
public class AskPrice {

	private String id;
	/**
	 * Status is text, so any numeric check needs the caller to parse it first.
	 */
	private String status;
	private String message;
	private String carid;
	private String cityid;
	/**
	 * A single dealerid sits beside the dealerids collection; nothing here keeps the two
	 * consistent.
	 */
	private String dealerid;
	private String sourceid;
	private String typeid;
	private String uname;
	private String usersex;
	/**
	 * Stored as given, with no format or length check.
	 */
	private String usertel;
	private String useremail;
	private String carcolor;
	private String remark;
	/**
	 * The same collection object is stored and returned, so a change made on either side is
	 * shared.
	 */
	private Collection<String> dealerids;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getCarid() {
		return carid;
	}

	public void setCarid(String carid) {
		this.carid = carid;
	}

	public String getCityid() {
		return cityid;
	}

	public void setCityid(String cityid) {
		this.cityid = cityid;
	}

	public String getDealerid() {
		return dealerid;
	}

	public void setDealerid(String dealerid) {
		this.dealerid = dealerid;
	}

	public String getSourceid() {
		return sourceid;
	}

	public void setSourceid(String sourceid) {
		this.sourceid = sourceid;
	}

	public String getTypeid() {
		return typeid;
	}

	public void setTypeid(String typeid) {
		this.typeid = typeid;
	}

	public String getUname() {
		return uname;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	public String getUsersex() {
		return usersex;
	}

	public void setUsersex(String usersex) {
		this.usersex = usersex;
	}

	public String getUsertel() {
		return usertel;
	}

	public void setUsertel(String usertel) {
		this.usertel = usertel;
	}

	public String getUseremail() {
		return useremail;
	}

	public String getCarcolor() {
		return carcolor;
	}

	public String getRemark() {
		return remark;
	}

	public Collection<String> getDealerids() {
		return dealerids;
	}

	public void setDealerids(Collection<String> dealerids) {
		this.dealerids = dealerids;
	}
}
