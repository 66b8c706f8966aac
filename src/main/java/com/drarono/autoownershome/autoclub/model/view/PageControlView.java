package com.drarono.autoownershome.autoclub.model.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Page dots bound to a ScrollLayout; PageControlView1 does the work.
 */
public class PageControlView extends PageControlView1 {

	public PageControlView(Context context) {
		super(context);
	}

	public PageControlView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
