package com.drarono.autoownershome.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Grid of history cities inside a list row: shown at full height like NoScrollGridView.
 */
public class HistoryGridView extends NoScrollGridView {

	public HistoryGridView(Context context) {
		super(context);
	}

	public HistoryGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
