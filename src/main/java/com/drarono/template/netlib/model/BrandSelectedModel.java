/*
 * Carries one selection made across the brand, series and car-type levels: the name and numeric id
 * at each level, plus the series picture URL and a reference price. It is Serializable, so it can
 * be stored or passed as a whole; the int ids read 0 until set.
 */
package com.drarono.template.netlib.model;

import java.io.Serializable;

public class BrandSelectedModel implements Serializable {

	/**
	 * Fixed, so instances written before a field change can still be read back as long as the
	 * change stays compatible.
	 */
	private static final long serialVersionUID = -714197039819277613L;
	private String brandName;
	private String serialsNmae;
	private String carTypeName;
	private int brandId;
	private int serialsId;
	private int carTypeId;
	private String serialsPicUrl;

	private String carReferPrice;

	public String getCarReferPrice() {
		return carReferPrice;
	}

	public void setCarReferPrice(String carReferPrice) {
		this.carReferPrice = carReferPrice;
	}

	public String getSerialsPicUrl() {
		return serialsPicUrl;
	}

	public void setSerialsPicUrl(String serialsPicUrl) {
		this.serialsPicUrl = serialsPicUrl;
	}

	public String getBrandName() {
		return brandName;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	public String getSerialsNmae() {
		return serialsNmae;
	}

	public void setSerialsNmae(String serialsNmae) {
		this.serialsNmae = serialsNmae;
	}

	public String getCarTypeName() {
		return carTypeName;
	}

	public void setCarTypeName(String carTypeName) {
		this.carTypeName = carTypeName;
	}

	public int getBrandId() {
		return brandId;
	}

	public void setBrandId(int brandId) {
		this.brandId = brandId;
	}

	public int getSerialsId() {
		return serialsId;
	}

	public void setSerialsId(int serialsId) {
		this.serialsId = serialsId;
	}

	public int getCarTypeId() {
		return carTypeId;
	}

	public void setCarTypeId(int carTypeId) {
		this.carTypeId = carTypeId;
	}

}
