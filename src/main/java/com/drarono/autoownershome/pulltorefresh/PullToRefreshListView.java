/*
 * Adapts a ListView to PullToRefreshBase. createRefreshableView builds the list, and
 * addRefreshableView turns the loading layouts into unselectable list rows and puts the list in a
 * FrameLayout that fills this layout. The two readiness checks tell the base class when the list
 * sits at its top or bottom. setEmptyView calls coming through the inner list are routed back
 * here, so both entry points end in the same placement.
 */
package com.drarono.autoownershome.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * Pull-to-refresh around a ListView. The header and footer LoadingLayouts are the list's own header
 * and footer rows, so list positions count one row ahead of the adapter's. An empty view given
 * with no parent shows in the list's place.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	/**
	 * Holds the list and any parentless empty view over the same area; it is created during
	 * construction, before setEmptyView can run.
	 */
	private FrameLayout mListWrapper;

	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView lv = new InternalListView(context, attrs);
		// The outer view keeps the id given in XML.
		lv.setId(android.R.id.list);
		return lv;
	}

	@Override
	protected void addRefreshableView(Context context, ListView listView, LoadingLayout header, LoadingLayout footer) {
		FrameLayout headerFrame = new FrameLayout(context);
		headerFrame.addView(header, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		// false makes the frame rows unselectable; these calls run during construction, before
		// setAdapter can be called.
		listView.addHeaderView(headerFrame, null, false);
		FrameLayout footerFrame = new FrameLayout(context);
		footerFrame.addView(footer, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		listView.addFooterView(footerFrame, null, false);

		mListWrapper = new FrameLayout(context);
		mListWrapper.addView(listView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		addView(mListWrapper, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
	}

	public void setAdapter(ListAdapter adapter) {
		getRefreshableView().setAdapter(adapter);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		getRefreshableView().setOnItemClickListener(listener);
	}

	/** Shows emptyView in place of the list while the list is empty. */
	public void setEmptyView(View emptyView) {
		if (emptyView != null && emptyView.getParent() == null) {
			mListWrapper.addView(emptyView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		}
		((EmptyViewMethodAccessor) getRefreshableView()).setEmptyViewInternal(emptyView);
	}

	@Override
	protected boolean isReadyForPullStart() {
		ListView lv = getRefreshableView();
		// Position 0 is the header frame row, so the list is ready only while that row is visible
		// and not scrolled above the top padding. For example, with paddingTop 0, a first child at
		// top -5 is not ready. With no children laid out, the list counts as ready.
		if (lv.getFirstVisiblePosition() > 0) {
			return false;
		}
		View first = lv.getChildAt(0);
		return first == null || first.getTop() >= lv.getPaddingTop();
	}

	@Override
	protected boolean isReadyForPullEnd() {
		ListView lv = getRefreshableView();
		// getCount includes the header and footer rows, so with 10 adapter rows it is 12 and the
		// footer sits at position 11; the list is ready only once that row's bottom is inside the
		// bottom padding.
		if (lv.getLastVisiblePosition() < lv.getCount() - 1) {
			return false;
		}
		View last = lv.getChildAt(lv.getChildCount() - 1);
		return last == null || last.getBottom() <= lv.getHeight() - lv.getPaddingBottom();
	}

	/**
	 * Sends any setEmptyView call, even one from code holding the bare ListView, to the outer
	 * view; setEmptyViewInternal reaches ListView's own version so the call does not loop.
	 */
	class InternalListView extends ListView implements EmptyViewMethodAccessor {

		public InternalListView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		@Override
		public void setEmptyView(View emptyView) {
			PullToRefreshListView.this.setEmptyView(emptyView);
		}

		@Override
		public void setEmptyViewInternal(View emptyView) {
			super.setEmptyView(emptyView);
		}
	}
}
