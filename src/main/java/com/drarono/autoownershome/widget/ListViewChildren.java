package com.drarono.autoownershome.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * List nested in a row of another list: shows all its rows at full height and does not scroll.
 */
public class ListViewChildren extends ListView {

	public ListViewChildren(Context context) {
		super(context);
	}

	public ListViewChildren(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ListViewChildren(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
