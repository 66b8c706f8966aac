/*
 * Only declares the key names used to read series fields and lists out of a response map; it holds
 * no state and has no behaviour.
 */
package com.drarono.template.netlib.netModel;

public class GetSerialsModel {

	
	/** 品牌名称 */
	public static final String BRANDNAME = "BrandName";
	
	/** 品牌列表 */
	public static final String MASTERBRANDLIST = "BrandGroup";
	/** 车系ID */
	public static final String CARSERIALSID = "SerialID";
	/** 车系state */
	public static final String SERIALSTATE = "SerialState";
	/** 车系名字 */
	public static final String CARSERIALSNAME = "SerialName";
	/** 车系图标 */
	public static final String SERIALSIMGURL = "BitAutoSerialImgURL";
	/** 车系列表 */
	public static final String SERIALSLIST = "SerialDetail";
	
}
