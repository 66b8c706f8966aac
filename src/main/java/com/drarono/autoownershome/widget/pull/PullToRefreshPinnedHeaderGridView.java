package com.drarono.autoownershome.widget.pull;

import android.content.Context;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.drarono.autoownershome.widget.gridview.PinnedSectionGridView;

/**
 * Pull-to-refresh around a PinnedSectionGridView (a grid in sections with pinned headers).
 */
public class PullToRefreshPinnedHeaderGridView extends PullToRefreshAdapterViewBase<PinnedSectionGridView> {

	public PullToRefreshPinnedHeaderGridView(Context context) {
		super(context);
	}

	public PullToRefreshPinnedHeaderGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected PinnedSectionGridView createRefreshableView(Context context, AttributeSet attrs) {
		PinnedSectionGridView gridView = new PinnedSectionGridView(context, attrs);
		// The outer view keeps the id given in XML.
		gridView.setId(android.R.id.list);
		return gridView;
	}
}
