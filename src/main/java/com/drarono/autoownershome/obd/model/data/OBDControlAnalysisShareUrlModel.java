/*
 * Bean for the reply that carries a driving analysis's share address, with its int status beside
 * the url string.
 */
package com.drarono.autoownershome.obd.model.data;

/**
 * 驾驶分析分享地址
 */
public class OBDControlAnalysisShareUrlModel {

	private int status;
	private String url;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
