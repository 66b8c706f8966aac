/*
 * Holds a dealer paired with a car and a serial as ten String fields: their IDs and names, the
 * dealer type and address, and two prices.
 */
package com.drarono.autoownershome.model;

/**
 * Not Serializable, unlike Dealer, so it cannot be written to an ObjectOutputStream as it stands.
 */
public class DealerFav {
	/**
	 * Prices are Strings, so they keep whatever format they were set in and must be parsed before
	 * any arithmetic; each is null until set.
	 */
	private String smsprice;
	private String dealerAddr;
	private String dealerPrice;
	/**
	 * IDs are also Strings, so comparing them with a Dealer's int DealerID needs a conversion.
	 */
	private String dealerId;
	private String carId;
	private String serialId;
	
	private String dealerName;
	private String carName;
	private String dealerType; 
	private String serialName;
	public String getCarName() {
		return carName;
	}

	public void setCarName(String carName) {
		this.carName = carName;
	}

	public String getDealerId() {
		return dealerId;
	}

	public void setDealerId(String dealerId) {
		this.dealerId = dealerId;
	}

	public String getDealerName() {
		return dealerName;
	}

	public void setDealerName(String dealerName) {
		this.dealerName = dealerName;
	}

	public String getDealerType() {
		return dealerType;
	}

	public void setDealerType(String dealerType) {
		this.dealerType = dealerType;
	}

	public String getDealerAddr() {
		return dealerAddr;
	}

	public void setDealerAddr(String dealerAddr) {
		this.dealerAddr = dealerAddr;
	}

	public String getDealerPrice() {
		return dealerPrice;
	}

	public void setDealerPrice(String dealerPrice) {
		this.dealerPrice = dealerPrice;
	}

	public String getCarId() {
		return carId;
	}

	public void setCarId(String carId) {
		this.carId = carId;
	}
	
	public String getSerialName() {
		return serialName;
	}

	public void setSerialName(String serialName) {
		this.serialName = serialName;
	}

	public String getSmsprice() {
		return smsprice;
	}

	public void setSmsprice(String smsprice) {
		this.smsprice = smsprice;
	}

	public String getSerialId() {
		return serialId;
	}

	public void setSerialId(String serialId) {
		this.serialId = serialId;
	}
}
