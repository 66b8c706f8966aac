/*
 * Adapts a ScrollView to PullToRefreshBase: the base constructor builds the ScrollView, addView
 * forwards later children into it, and the readiness checks compare the scroll offset with the
 * content's ends.
 */
package com.drarono.autoownershome.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * Pull-to-refresh around a ScrollView. Children given in XML go into the ScrollView.
 */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

	public PullToRefreshScrollView(Context context) {
		super(context);
	}

	public PullToRefreshScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
		ScrollView scrollView = new ScrollView(context, attrs);
		// The outer view keeps the id given in XML.
		scrollView.setId(View.NO_ID);
		return scrollView;
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		// The base class adds its header, ScrollView and footer through super.addView, which skips
		// this override, so only those three children belong to this layout.
		getRefreshableView().addView(child, index, params);
	}

	@Override
	protected boolean isReadyForPullStart() {
		return getRefreshableView().getScrollY() == 0;
	}

	@Override
	protected boolean isReadyForPullEnd() {
		ScrollView scrollView = getRefreshableView();
		View child = scrollView.getChildAt(0);
		// Ready once the scroll offset reaches the content height minus the view height. For
		// example, 1500-pixel content in an 800-pixel view is ready from scrollY 700. With no
		// child, the view is always ready.
		return child == null || scrollView.getScrollY() >= child.getHeight() - scrollView.getHeight();
	}
}
