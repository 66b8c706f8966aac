/*
 * Adds a list of Dealer objects, as Data, to the fields inherited from JsonStatus.
 */
package com.drarono.autoownershome.model;

import java.util.List;

public class DealerList  extends JsonStatus{
	private List<Dealer> Data;

	public List<Dealer> getData() {
		return Data;
	}

	public void setData(List<Dealer> data) {
		this.Data = data;
	}

}
