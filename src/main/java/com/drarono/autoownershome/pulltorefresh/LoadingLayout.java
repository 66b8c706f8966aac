package com.drarono.autoownershome.pulltorefresh;

import android.content.Context;

/**
 * Header or footer of this package's pull-to-refresh views: the label for the pull's state and
 * the last-updated line, as the pull-to-refresh library's loading layout shows them.
 */
public class LoadingLayout extends com.handmark.pulltorefresh.library.internal.LoadingLayout {

	public LoadingLayout(Context context) {
		super(context);
	}
}
