package com.drarono.autoownershome.adapter;

import android.content.Context;

import com.drarono.autoownershome.widget.SmilieGridView;

import java.util.ArrayList;

/**
 * Pages of the smilie picker, one grid per page; NewFeaturePagerAdapter does the work.
 */
public class SmiliePageAdapter extends NewFeaturePagerAdapter {

	public SmiliePageAdapter(ArrayList<SmilieGridView> gridViews, Context context) {
		super(gridViews);
	}
}
