/*
 * Builds a centred horizontal row of dot images, one per page, with the current page's dot using
 * the select image and the rest the unselect image. setCount and setPageIndexSelect only store
 * values; nothing changes on screen until generatePageControl runs.
 */
package com.drarono.autoownershome.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.drarono.autoownershome.R;

/**
 * Row of page dots: setCount gives the number of pages, generatePageControl marks the current one.
 */
public class PageControlView extends LinearLayout {

	private Context context;
	private int count;
	private int selectResId = R.drawable.moretools_viewpager_point_press;
	private int unselectResId = R.drawable.moretools_viewpager_point_nor;

	public PageControlView(Context context) {
		super(context);
		init(context);
	}

	public PageControlView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
	}

	public void setCount(int count) {
		this.count = count;
	}

	/**
	 * Images for the current page's dot and the other dots.
	 */
	public void setPageIndexSelect(int selectResId, int unselectResId) {
		this.selectResId = selectResId;
		this.unselectResId = unselectResId;
	}

	public void generatePageControl(int currentIndex) {
		// Each call throws away the old dots and makes count new ones; a currentIndex outside
		// 0..count-1 leaves every dot unselected.
		removeAllViews();
		for (int i = 0; i < count; i++) {
			ImageView imageView = new ImageView(context);
			imageView.setImageResource(i == currentIndex ? selectResId : unselectResId);
			// Padding is in raw pixels, four on each side.
			imageView.setPadding(4, 0, 4, 0);
			addView(imageView);
		}
	}
}
