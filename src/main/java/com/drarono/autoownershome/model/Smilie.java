/*
 * Holds one emoticon record as nine string fields with plain accessors; no field is checked or
 * converted, so callers read codes, ordering and image addresses back exactly as they were set.
 */
package com.drarono.autoownershome.model;

/**
 * 表情实体
 * 
 */
public class Smilie {
	private String Id;
	/**
	 * Displayorder is text, so comparing two values as strings puts "10" before "9"; numeric
	 * ordering needs a parse first.
	 */
	private String Displayorder;
	private String Type;
	private String Code;
	private String SmileGroupid;
	private String Title;
	private String Style;
	private String Url;
	/**
	 * BigUrl sits beside Url as a second address for the same emoticon, and both may be null.
	 */
	private String BigUrl;

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getDisplayorder() {
		return Displayorder;
	}

	public void setDisplayorder(String displayorder) {
		Displayorder = displayorder;
	}

	public String getType() {
		return Type;
	}

	public void setType(String type) {
		Type = type;
	}

	public String getCode() {
		return Code;
	}

	public void setCode(String code) {
		Code = code;
	}

	public String getSmileGroupid() {
		return SmileGroupid;
	}

	public void setSmileGroupid(String smileGroupid) {
		SmileGroupid = smileGroupid;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getStyle() {
		return Style;
	}

	public void setStyle(String style) {
		Style = style;
	}

	public String getUrl() {
		return Url;
	}

	public void setUrl(String url) {
		Url = url;
	}

	public String getBigUrl() {
		return BigUrl;
	}

	public void setBigUrl(String bigUrl) {
		BigUrl = bigUrl;
	}

}
