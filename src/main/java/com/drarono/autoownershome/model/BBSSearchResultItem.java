/*
 * One forum search hit: id, fgid, title and summary as plain strings, each with a getter and
 * setter.
 */
package com.drarono.autoownershome.model;

/**
 * 论坛搜索结果中的一个帖子
 */
public class BBSSearchResultItem {

	private String id;
	private String fgid;
	private String title;
	/**
	 * Kept as received, with no trimming or length limit.
	 */
	private String summary;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getFgid() {
		return fgid;
	}

	public void setFgid(String fgid) {
		this.fgid = fgid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}
}
