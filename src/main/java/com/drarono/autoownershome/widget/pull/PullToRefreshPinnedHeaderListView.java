package com.drarono.autoownershome.widget.pull;

import android.content.Context;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.drarono.autoownershome.widget.PinnedHeaderListView2;

/**
 * Pull-to-refresh around a PinnedHeaderListView2 (a sectioned list with pinned section headers).
 */
public class PullToRefreshPinnedHeaderListView extends PullToRefreshAdapterViewBase<PinnedHeaderListView2> {

	public PullToRefreshPinnedHeaderListView(Context context) {
		super(context);
	}

	public PullToRefreshPinnedHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected PinnedHeaderListView2 createRefreshableView(Context context, AttributeSet attrs) {
		PinnedHeaderListView2 listView = new PinnedHeaderListView2(context, attrs);
		// The outer view keeps the id given in XML.
		listView.setId(android.R.id.list);
		return listView;
	}
}
