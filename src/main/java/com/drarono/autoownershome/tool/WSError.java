package com.drarono.autoownershome.tool;

/**
 * The web-service error Caller throws, a com.drarono.autoownershome.exception.WSError whose
 * message is set after it is made.
 */
public class WSError extends com.drarono.autoownershome.exception.WSError {

	private static final long serialVersionUID = 1L;

	private String message;

	public WSError() {
		super();
	}

	public void setMessage(String message) {
		this.message = message;
	}

	@Override
	public String getMessage() {
		return message;
	}
}
