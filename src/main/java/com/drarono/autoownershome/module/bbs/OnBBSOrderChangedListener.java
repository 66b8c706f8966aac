/*
 * Callback with no arguments, called when the order of forums changes.
 */
package com.drarono.autoownershome.module.bbs;

public interface OnBBSOrderChangedListener {
	public void onBBSOrderChanged();
}
