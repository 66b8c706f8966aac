/*
 * Province record that implements Groupable by returning its public provinceCode as the group
 * name.
 */
package com.drarono.autoownershome.model;

/**
 * 省份
 */
public class Province implements Groupable {

	private String provinceId;
	private String provinceName;

	public String getProvinceId() {
		return provinceId;
	}

	public void setProvinceId(String provinceId) {
		this.provinceId = provinceId;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}

	/** 省份的首字母分组（列表分组标题） */
	public String provinceCode;

	/**
	 * 按首字母分组
	 */
	@Override
	public String getGroupName() {
		// Returns null if provinceCode was never assigned, since the field has no default.
		return provinceCode;
	}
}
