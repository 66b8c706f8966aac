/*
 * Carries a topic, a forwardToCid target and a city as strings alongside the inherited request
 * settings, with plain getters and setters and no validation.
 */
package com.drarono.autoownershome.baseapi.parammodel;

import com.drarono.autoownershome.baseapi.parammodel.common.BaseParamModel;

public class ForwardTopicParamModel extends BaseParamModel{
	private String topic;
	/**
	 * Kept as a String, so any id format passes through unchanged.
	 */
	private String forwardToCid;
	private String city;
	
	public String getTopic() {
		return topic;
	}
	public void setTopic(String topic) {
		this.topic = topic;
	}
	public String getForwardToCid() {
		return forwardToCid;
	}
	public void setForwardToCid(String forwardToCid) {
		this.forwardToCid = forwardToCid;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
}
