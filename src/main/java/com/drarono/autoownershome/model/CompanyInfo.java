/*
 * Insurance company record made of four strings; name and tel have getters and setters, while
 * address and intro only have setters.
 */
package com.drarono.autoownershome.model;

/**
 * 保险公司
 */
public class CompanyInfo {

	private String name;
	private String tel;
	private String address;
	private String intro;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}
}
