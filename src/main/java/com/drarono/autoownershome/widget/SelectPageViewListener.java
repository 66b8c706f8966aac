/*
 * Callback through which a view passes on a selected page number.
 */
package com.drarono.autoownershome.widget;

public interface SelectPageViewListener {
	void setSeletPage(int mPage);
}
