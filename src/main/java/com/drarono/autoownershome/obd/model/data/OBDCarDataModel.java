/*
 * Holds one car-data snapshot as a mutable bean: an int status, a message String and nine String
 * readings, each reached through a plain getter and setter. No field is parsed, checked or derived
 * from another, so numeric-looking readings arrive and leave as text and must be parsed by whoever
 * uses them. There is no toString, so printing an instance shows only the default class name and
 * hash.
 */
package com.drarono.autoownershome.obd.model.data;

public class OBDCarDataModel {
	
	/**
	 * status defaults to 0 and every String field to null until its setter is called.
	 */
	private int status;
	private String message;
	private String updatetime;
	private String totalmileage;
	private String maintainmileage;
	private String surplusoil;
	private String averageoilconsumption;
	private String oillevel;
	private String accumulatorvoltage;
	private String degree;
	private String altitude;
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	
	
	public String getUpdatetime() {
		return updatetime;
	}
	public void setUpdatetime(String updatetime) {
		this.updatetime = updatetime;
	}
	public String getTotalmileage() {
		return totalmileage;
	}
	public void setTotalmileage(String totalmileage) {
		this.totalmileage = totalmileage;
	}
	public String getMaintainmileage() {
		return maintainmileage;
	}
	public void setMaintainmileage(String maintainmileage) {
		this.maintainmileage = maintainmileage;
	}
	public String getSurplusoil() {
		return surplusoil;
	}
	public void setSurplusoil(String surplusoil) {
		this.surplusoil = surplusoil;
	}
	public String getAverageoilconsumption() {
		return averageoilconsumption;
	}
	public void setAverageoilconsumption(String averageoilconsumption) {
		this.averageoilconsumption = averageoilconsumption;
	}
	public String getOillevel() {
		return oillevel;
	}
	public void setOillevel(String oillevel) {
		this.oillevel = oillevel;
	}
	public String getAccumulatorvoltage() {
		return accumulatorvoltage;
	}
	public void setAccumulatorvoltage(String accumulatorvoltage) {
		this.accumulatorvoltage = accumulatorvoltage;
	}
	public String getDegree() {
		return degree;
	}
	public void setDegree(String degree) {
		this.degree = degree;
	}
	public String getAltitude() {
		return altitude;
	}
	public void setAltitude(String altitude) {
		this.altitude = altitude;
	}
	
	
}
