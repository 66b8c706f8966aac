/*
 * Holds two strings, guids and method, next to the inherited request settings; the setters store
 * values unchanged and unset fields stay null.
 */
package com.drarono.autoownershome.baseapi.parammodel;

import com.drarono.autoownershome.baseapi.parammodel.common.BaseParamModel;

/**
 * 收藏参数模型
 */
public class CollectParamModel extends BaseParamModel{
	private String guids;
	private String method;
	
	public String getGuids() {
		return guids;
	}
	public void setGuids(String guids) {
		this.guids = guids;
	}
	public String getMethod() {
		return method;
	}
	public void setMethod(String method) {
		this.method = method;
	}
	
	
}
