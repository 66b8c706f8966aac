package com.drarono.autoownershome.asyncontroller.base;

/**
 * 适配器，实现了几个空的方法
 * 
 * <p>
 * 
 * 改变model层数据，更新view层
 * 
 *
 * @param <Result>
 *            Return Type
 */
public abstract class CommonUpdateViewCallback<Result> implements UpdateViewCallback<Result>{ 
	/**
	 * Empty defaults, so subclasses implement only onPostExecute and onException.
	 */
	@Override
	public void onPreExecute() {}

	@Override
	public void onCancelled() {}
	
}
