package com.drarono.autoownershome.widget;

import android.content.Context;

/**
 * One page of the smilie picker: a grid shown at full height like NoScrollGridView.
 */
public class SmilieGridView extends NoScrollGridView {

	public SmilieGridView(Context context) {
		super(context);
	}
}
