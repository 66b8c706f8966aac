/*
 * Minimal bean pairing an id with a title, both strings read and written through plain accessors.
 */
package com.drarono.autoownershome.model;

/**
 * 精华问答
 */
public class AskElite {

	private String id;
	private String title;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
