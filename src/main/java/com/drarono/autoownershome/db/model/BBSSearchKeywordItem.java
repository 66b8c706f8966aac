/*
 * A single name field, read and written through its getter and setter.
 */
package com.drarono.autoownershome.db.model;

/**
 * 论坛搜索推荐词
 */
public class BBSSearchKeywordItem {

	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
