/*
 * Serializable description of a maintenance group, made up of its ID, name, a numeric discount, a
 * text material discount, a description and a list of MaintainItem entries. All accessors store
 * and return values directly, with no checks or copies.
 */
package com.drarono.autoownershome.model;

import java.io.Serializable;
import java.util.List;

public class Maintain implements Serializable {
	private static final long serialVersionUID = 9092348050795256911L;
	private int DMGID;
	private String DMGName;
	/**
	 * The two discounts have different types: DMGDiscount is a double, while MaterialDiscount is
	 * kept as text that callers must parse themselves.
	 */
	private double DMGDiscount;
	private String MaterialDiscount;
	private String DMGDesc;
	/**
	 * Never initialized, so getMtList returns null until setMtList runs; MaintainItem is also
	 * Serializable, so the items can travel with the group.
	 */
	private List<MaintainItem> MtList;

	public int getDMGID() {
		return DMGID;
	}

	public void setDMGID(int dMGID) {
		DMGID = dMGID;
	}

	public String getDMGName() {
		return DMGName;
	}

	public void setDMGName(String dMGName) {
		DMGName = dMGName;
	}

	public double getDMGDiscount() {
		return DMGDiscount;
	}

	public void setDMGDiscount(double dMGDiscount) {
		DMGDiscount = dMGDiscount;
	}

	public String getMaterialDiscount() {
		return MaterialDiscount;
	}

	public void setMaterialDiscount(String materialDiscount) {
		MaterialDiscount = materialDiscount;
	}

	public String getDMGDesc() {
		return DMGDesc;
	}

	public void setDMGDesc(String dMGDesc) {
		DMGDesc = dMGDesc;
	}

	public List<MaintainItem> getMtList() {
		return MtList;
	}

	public void setMtList(List<MaintainItem> mtList) {
		MtList = mtList;
	}

}
