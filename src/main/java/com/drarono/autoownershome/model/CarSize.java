/*
 * Holds a car's exterior dimensions as a row of the carSize table through CachedModel. There is
 * one @Column field per measurement, plus the carid that ties the row to a car. Each constant is a
 * column name matching its field, and every getter and setter only reads or replaces that one
 * field.
 */
package com.drarono.autoownershome.model;

import com.drarono.autoownershome.annotation.Column;
import com.drarono.autoownershome.annotation.Table;
import com.drarono.autoownershome.db.model.CachedModel;

@Table(CarSize.TABLE_NAME)
public class CarSize extends CachedModel{
	public static final String TABLE_NAME = "carSize";
	
	public static final String CARID = "carid";
	/**
	 * Constant values equal the field names exactly, so a column is stored under the same name the
	 * getter uses.
	 */
	public static final String OUTSET_LENGTH = "OutSet_Length";
	// Outset 外形
	public static final String OUTSET_WIDTH = "OutSet_Width";
	public static final String OUTSET_MINGAPFROMEARTH = "OutSet_MinGapFromEarth";
	
	public static final String OUTSET_HEIGHT = "OutSet_Height";
	public static final String OUTSET_WHEELBASE = "OutSet_WheelBase";
	public static final String OUTSET_FRONTTREAD = "OutSet_FrontTread"; // (front)

	public static final String OUTSET_BACKTREAD = "OutSet_BackTread";// /(back)
	public static final String OUTSET_FHANGLENGTH = "OutSet_FhangLength";// /(前悬)
	public static final String OUTSET_BHANGLENGTH = "OutSet_BhangLength";// /(　后悬)
	public static final String OUTSET_AWAYCORNER = "OutSet_AwayCorner";// /(离去角)
	public static final String OUTSET_NEARCORNER = "OutSet_NearCorner";// /(接近角)

	/**
	 * carid is the only field that is not a measurement; every other field is prefixed OutSet_.
	 */
	@Column(CARID)
	private String carid;// 车型ID(car_id)
	/**
	 * Measurements are stored as Strings, not numbers, so values come back exactly as they were
	 * put in, and any arithmetic or comparison must parse them first; an unset field is null.
	 */
	@Column(OUTSET_LENGTH)
	private String OutSet_Length;// 长mm
	@Column(OUTSET_WIDTH)
	private String OutSet_Width;// 宽mm
	@Column(OUTSET_MINGAPFROMEARTH)
	private String OutSet_MinGapFromEarth;// 最小离地间隙mm
	@Column(OUTSET_HEIGHT)
	private String OutSet_Height;// 高mm
	@Column(OUTSET_WHEELBASE)
	private String OutSet_WheelBase;// 轴距mm
	@Column(OUTSET_FRONTTREAD)
	private String OutSet_FrontTread;// 前轮距mm
	@Column(OUTSET_BACKTREAD)
	private String OutSet_BackTread;// 后轮距mm
	@Column(OUTSET_FHANGLENGTH)
	private String OutSet_FhangLength;// 前悬mm
	@Column(OUTSET_BHANGLENGTH)
	private String OutSet_BhangLength;// 后悬mm
	@Column(OUTSET_AWAYCORNER)
	private String OutSet_AwayCorner;// 离去角°
	@Column(OUTSET_NEARCORNER)
	private String OutSet_NearCorner;// 接近角°

	/**
	 * The getters and setters below follow the field order and do no checking: null, empty or
	 * non-numeric strings are accepted and returned unchanged.
	 */
	public String getCarid() {
		return carid;
	}

	/**
	 * Setting carid changes which car this row belongs to; the measurements are not cleared with
	 * it.
	 */
	public void setCarid(String carid) {
		this.carid = carid;
	}

	public String getOutSet_Length() {
		return OutSet_Length;
	}

	public void setOutSet_Length(String outSet_Length) {
		OutSet_Length = outSet_Length;
	}

	public String getOutSet_Width() {
		return OutSet_Width;
	}

	public void setOutSet_Width(String outSet_Width) {
		OutSet_Width = outSet_Width;
	}

	public String getOutSet_MinGapFromEarth() {
		return OutSet_MinGapFromEarth;
	}

	public void setOutSet_MinGapFromEarth(String outSet_MinGapFromEarth) {
		OutSet_MinGapFromEarth = outSet_MinGapFromEarth;
	}

	public String getOutSet_Height() {
		return OutSet_Height;
	}

	public void setOutSet_Height(String outSet_Height) {
		OutSet_Height = outSet_Height;
	}

	public String getOutSet_WheelBase() {
		return OutSet_WheelBase;
	}

	public void setOutSet_WheelBase(String outSet_WheelBase) {
		OutSet_WheelBase = outSet_WheelBase;
	}

	public String getOutSet_FrontTread() {
		return OutSet_FrontTread;
	}

	public void setOutSet_FrontTread(String outSet_FrontTread) {
		OutSet_FrontTread = outSet_FrontTread;
	}

	public String getOutSet_BackTread() {
		return OutSet_BackTread;
	}

	public void setOutSet_BackTread(String outSet_BackTread) {
		OutSet_BackTread = outSet_BackTread;
	}

	public String getOutSet_FhangLength() {
		return OutSet_FhangLength;
	}

	public void setOutSet_FhangLength(String outSet_FhangLength) {
		OutSet_FhangLength = outSet_FhangLength;
	}

	public String getOutSet_BhangLength() {
		return OutSet_BhangLength;
	}

	public void setOutSet_BhangLength(String outSet_BhangLength) {
		OutSet_BhangLength = outSet_BhangLength;
	}

	public String getOutSet_AwayCorner() {
		return OutSet_AwayCorner;
	}

	public void setOutSet_AwayCorner(String outSet_AwayCorner) {
		OutSet_AwayCorner = outSet_AwayCorner;
	}

	/**
	 * Last accessor pair; a new measurement needs a constant, an annotated field and its own
	 * getter and setter like these.
	 */
	public String getOutSet_NearCorner() {
		return OutSet_NearCorner;
	}

	public void setOutSet_NearCorner(String outSet_NearCorner) {
		OutSet_NearCorner = outSet_NearCorner;
	}
	
	
}
