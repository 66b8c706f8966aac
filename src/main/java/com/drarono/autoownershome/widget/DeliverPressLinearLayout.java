package com.drarono.autoownershome.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Layout that hands its pressed state on to every child, clickable ones included, so the whole
 * block lights up as one when pressed.
 */
public class DeliverPressLinearLayout extends LinearLayout {

	public DeliverPressLinearLayout(Context context) {
		super(context);
	}

	public DeliverPressLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void dispatchSetPressed(boolean pressed) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.setPressed(pressed);
		}
	}
}
