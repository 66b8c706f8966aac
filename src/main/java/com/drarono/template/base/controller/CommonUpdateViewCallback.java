/*
 * Supplies empty onPreExecute and onCancelled, so subclasses implement only onPostExecute and
 * onException.
 */
package com.drarono.template.base.controller;

/**
 * 仅需要被提醒页面更新抛出异常的回调接口可以继承此类。 不需要onPreExecute or onCancelled回调提醒页面更新的可继承此类。
 * 
 * 
 */
public abstract class CommonUpdateViewCallback<Result> implements UpdateViewCallback<Result> {

	@Override
	public void onPreExecute() {
	}

	@Override
	public void onCancelled() {
	}

}
