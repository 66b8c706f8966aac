/*
 * Outcome of a verification code fetch: content and title on success, title on failure.
 */
package com.drarono.autoownershome.interfaces;

public interface IndenfyingCodeCallback {
	/**
	 * 获取验证码成功调用此接口，将结果焕出来
	 */
	public void getComplete(String[] contentFromRemote, String title);
	
	/**
	 * 获取验证码失败调用此接口
	 */
	public void getFail(String title);  
}
