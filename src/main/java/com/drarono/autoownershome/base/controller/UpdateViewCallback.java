/*
 * Callbacks for each stage of a network request: start, success, error and cancel.
 */
package com.drarono.autoownershome.base.controller;

public interface UpdateViewCallback<Result> {

	/**
	 * 开始请求网络时的操作
	 */
	public void onPreExecute();

	/**
	 * 请求成功后的操作
	 * 
	 * @param result
	 */
	public void onPostExecute(Result result);

	/**
	 * 请求出错的操作
	 */
	public void onException(Exception e);

	/**
	 * 取消请求时的操作
	 */
	public void onCancelled();

}
