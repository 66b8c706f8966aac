/*
 * Extends JsonStatus with a package-private list of OrederInfo records, which is null until set.
 */
package com.drarono.autoownershome.model;

import java.util.List;

public class Order extends JsonStatus {
	List<OrederInfo> Data;

	public List<OrederInfo> getData() {
		return Data;
	}

	public void setData(List<OrederInfo> data) {
		Data = data;
	}
	
}
