package com.drarono.template.commonlib.net.helper;

/**
 * The address a request goes to.
 */
public class URLModel {
	public String url;

	public URLModel(String url) {
		this.url = url;
	}
}
