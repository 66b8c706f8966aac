/*
 * Pairs a province id with a name, set only through the constructor and with no setters.
 */
package com.drarono.autoownershome.model;

/**
 * 省份（本地列表 provincelist_tool 中的一行）
 */
public class ProvinceTool {


	private String provinceId;
	private String provinceName;

	public ProvinceTool(String provinceId, String provinceName) {
		this.provinceId = provinceId;
		this.provinceName = provinceName;
	}
}
