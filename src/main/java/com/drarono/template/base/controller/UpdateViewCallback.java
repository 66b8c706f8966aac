package com.drarono.template.base.controller;

/**
 * 
 * 中间层控制器操作请求网络时，提醒UI页面更新状态接口。
 * <p>
 * 对于不关心某个回调方法的实现的类，可有直接继承抽象类
 * {@link CommonUpdateViewCallback} 。
 * </p>
 * 
 * @param <Result>
 *            请求返回结果
 */
public interface UpdateViewCallback<Result> {

	/**
	 * 网络请求结果的预处理方法。
	 */
	public void onPreExecute();

	/**
	 * 网络请求结果回调方法
	 * 
	 * @param result
	 *            请求具体类型
	 */
	public void onPostExecute(final Result result);

	/**
	 * 网络请求过程发生异常回调方法
	 * 
	 * @param e
	 *            请求过程发生的异常
	 */
	public void onException(final Exception e);

	/**
	 * 网络请求被取消时的回调方法。
	 */
	public void onCancelled();
}
