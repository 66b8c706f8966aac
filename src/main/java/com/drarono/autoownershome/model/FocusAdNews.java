/*
 * A NewsFocus with an extra int index; an index that was never set reads as 0.
 */
package com.drarono.autoownershome.model;

import com.drarono.autoownershome.db.model.NewsFocus;

/**
 * 焦点图中的广告，index 为它在焦点图中的位置（从 1 起）
 */
public class FocusAdNews extends NewsFocus {

	private int index;

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}
}
