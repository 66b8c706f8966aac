/*
 * Callback run when the saved topic sort order changes.
 */
package com.drarono.autoownershome.bbs.activity;

public interface OnBBSOrderChangedListener
{
	/**
	 * 顺序改变
	 */
	void onBBSOrderChanged();
}
