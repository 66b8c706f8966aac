/*
 * Bean for one review's detail with twelve string fields. The first eight have getters and
 * setters, while carid, carname, tag and viewsum only have setters.
 */
package com.drarono.autoownershome.model;

/**
 * 口碑详情
 */
public class ReputationDetail {

	private String id;
	private String title;
	private String author;
	private String content;
	private String updated;
	/**
	 * Stored as given, with no check that the link is well formed.
	 */
	private String url;
	/**
	 * The level is text, so a numeric comparison needs parsing first.
	 */
	private String level;
	/**
	 * postsum and viewsum are counts held as strings; Integer.parseInt on a non-numeric value
	 * throws NumberFormatException.
	 */
	private String postsum;
	private String carid;
	private String carname;
	private String tag;
	private String viewsum;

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

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getUpdated() {
		return updated;
	}

	public void setUpdated(String updated) {
		this.updated = updated;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getPostsum() {
		return postsum;
	}

	public void setPostsum(String postsum) {
		this.postsum = postsum;
	}

	public void setCarid(String carid) {
		this.carid = carid;
	}

	public void setCarname(String carname) {
		this.carname = carname;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public void setViewsum(String viewsum) {
		this.viewsum = viewsum;
	}
}
