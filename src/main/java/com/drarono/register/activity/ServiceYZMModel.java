/*
 * Holds the status and verifyId read by ServiceYZMModelparser; RegisterActivity_step_two passes
 * verifyId on to the third step.
 */
package com.drarono.register.activity;

/**
 * 验证码verifyId
 */
public class ServiceYZMModel {
	private int status;
	private String verifyId;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getVerifyId() {
		return verifyId;
	}

	public void setVerifyId(String verifyId) {
		this.verifyId = verifyId;
	}
}
