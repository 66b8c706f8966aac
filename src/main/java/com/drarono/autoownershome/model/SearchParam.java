/*
 * Collects the search parameters as public String fields with defaults and turns them into
 * query-string pairs through toString.
 */
package com.drarono.autoownershome.model;

import java.io.Serializable;

/**
 * 
 * 适用于搜索的入参对象
 * 
 */
public class SearchParam implements Serializable {

	private static final long serialVersionUID = 2719106428382288620L;
	public String p = "";
	public String l = "";
	public String g = "0";
	public String t = "0";
	public String b = "";
	public String d = "";
	public String m = "00000000000000000000000000";
	public String s = "4";

	@Override
	public String toString() {
		// Writes all eight pairs in fixed order, each prefixed with '&', without URL-encoding;
		// with the defaults, g, t and s print 0, 0 and 4.
		StringBuilder buffer = new StringBuilder();
		buffer.append("&p=").append(p);
		buffer.append("&l=").append(l);
		buffer.append("&g=").append(g);
		buffer.append("&t=").append(t);
		buffer.append("&b=").append(b);
		buffer.append("&d=").append(d);
		buffer.append("&m=").append(m);
		buffer.append("&s=").append(s);
		return buffer.toString();
	}
}
