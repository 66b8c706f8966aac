/*
 * Declares the two empty-view setters, an internal one and a public one.
 */
package com.drarono.autoownershome.pulltorefresh;

import android.view.View;

public interface EmptyViewMethodAccessor {
	
	public void setEmptyViewInternal(View emptyView);

	public void setEmptyView(View emptyView);
}
