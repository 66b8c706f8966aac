/*
 * After inflation, gives each RadioButton child the segment background and text colour state list,
 * so the checked and unchecked looks come from those resources.
 */
package com.drarono.autoownershome.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.drarono.autoownershome.R;

/**
 * Radio group drawn as a row of joined segments: the checked one filled, the others outlined.
 */
public class SegmentedRadioGroup extends RadioGroup {

	public SegmentedRadioGroup(Context context) {
		super(context);
	}

	public SegmentedRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Only children present when inflation finishes are styled; radio buttons added in code
		// later keep their own look.
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child instanceof RadioButton) {
				child.setBackgroundResource(R.drawable.widget_segment_bg);
				((RadioButton) child).setTextColor(getResources().getColorStateList(R.color.widget_segment_text));
			}
		}
	}
}
