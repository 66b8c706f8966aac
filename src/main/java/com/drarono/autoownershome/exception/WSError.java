/*
 * Checked exception for failed web service calls, offering the four standard Exception
 * constructors that pass a message and a cause through.
 */
package com.drarono.autoownershome.exception;

/**
 * Web Service调用错误类
 */
public class WSError extends Exception{

	private static final long serialVersionUID = 1L;
	
	/**
	 * 构造函数
	 */
	public WSError() {
		super();
	}

	public WSError(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	public WSError(String detailMessage) {
		super(detailMessage);
	}

	public WSError(Throwable throwable) {
		super(throwable);
	}

}
