/*
 * Makes a TabHost drop every setCurrentTab call, including ones TabHost makes itself, until
 * initializeComplete has been called.
 */
package com.drarono.autoownershome.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TabHost;

public class LazyTabHost extends TabHost {

	private boolean mInitialized = false;

	public LazyTabHost(Context context) {
		super(context);
	}

	public LazyTabHost(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void initializeComplete() {
		mInitialized = true;
	}

	@Override
	public void setCurrentTab(int index) {
		// Requests made before initialization are discarded, not stored and replayed later.
		if (mInitialized) {
			super.setCurrentTab(index);
		}
	}

}
