/*
 * Holds one car series' fuel figures as strings: displacement, transmission, official, urban,
 * suburban and measured values, plus five level fields.
 */
package com.drarono.autoownershome.model;

/**
 * 车型实测油耗
 */
public class FuelConsumption {

	/**
	 * Has only a setter; it links the figures to a series.
	 */
	private String serialid;
	private String displacement;
	private String transmission;
	/**
	 * The figures are text, so parse them before computing; compared as strings, "8.5" would rank
	 * above "10.2".
	 */
	private String officialvalue;
	private String urbanfuelvalue;
	private String suburbfuelvalue;
	private String value;
	/**
	 * level1 to level5 are five separate setter-only fields, not a list, so adding a level means
	 * adding a new field and setter.
	 */
	private String level1;
	private String level2;
	private String level3;
	private String level4;
	private String level5;

	public void setSerialid(String serialid) {
		this.serialid = serialid;
	}

	public String getDisplacement() {
		return displacement;
	}

	public void setDisplacement(String displacement) {
		this.displacement = displacement;
	}

	public String getTransmission() {
		return transmission;
	}

	public void setTransmission(String transmission) {
		this.transmission = transmission;
	}

	public String getOfficialvalue() {
		return officialvalue;
	}

	public void setOfficialvalue(String officialvalue) {
		this.officialvalue = officialvalue;
	}

	public String getUrbanfuelvalue() {
		return urbanfuelvalue;
	}

	public void setUrbanfuelvalue(String urbanfuelvalue) {
		this.urbanfuelvalue = urbanfuelvalue;
	}

	public String getSuburbfuelvalue() {
		return suburbfuelvalue;
	}

	public void setSuburbfuelvalue(String suburbfuelvalue) {
		this.suburbfuelvalue = suburbfuelvalue;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public void setLevel1(String level1) {
		this.level1 = level1;
	}

	public void setLevel2(String level2) {
		this.level2 = level2;
	}

	public void setLevel3(String level3) {
		this.level3 = level3;
	}

	public void setLevel4(String level4) {
		this.level4 = level4;
	}

	public void setLevel5(String level5) {
		this.level5 = level5;
	}
}
