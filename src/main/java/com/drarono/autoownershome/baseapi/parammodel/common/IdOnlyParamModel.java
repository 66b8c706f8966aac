/*
 * Adds one string id to the inherited request settings.
 */
package com.drarono.autoownershome.baseapi.parammodel.common;

public class IdOnlyParamModel extends BaseParamModel{
	private String Id;

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}
	
	
}
