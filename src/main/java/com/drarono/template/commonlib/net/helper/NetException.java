package com.drarono.template.commonlib.net.helper;

/**
 * A failed request or an unusable reply, with a code: an HTTP status, or the caller's own number.
 */
public class NetException extends Exception {

	private int mCode;

	public NetException(int code, String message) {
		super(message);
		mCode = code;
	}

	public NetException(int code, String message, Exception cause) {
		super(message, cause);
		mCode = code;
	}

	public int getCode() {
		return mCode;
	}
}
