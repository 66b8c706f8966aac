/*
 * Holds a response's id, status code, message and method in protected fields that subclasses can
 * read directly. Only the status has a getter.
 */
package com.drarono.autoownershome.db.model;

/**
 * 接口返回的状态：ID、Status、Message、Method（StatusParser.convertTo 填写）
 */
public class Status {

	protected int mId;
	/**
	 * An int, so a status that was never set reads as 0.
	 */
	protected int mStatus;
	protected String mMessage;
	protected String mMethod;

	public void setId(int id) {
		this.mId = id;
	}

	public int getStatus() {
		return mStatus;
	}

	public void setStatus(int status) {
		this.mStatus = status;
	}

	public void setMessage(String message) {
		this.mMessage = message;
	}

	public void setMethod(String method) {
		this.mMethod = method;
	}
}
