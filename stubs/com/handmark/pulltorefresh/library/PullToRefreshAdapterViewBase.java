// Stand-in for Android-PullToRefresh (com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase):
// the pull-to-refresh base for a list or grid. The list sits in a frame that also takes the empty
// view, so an empty view given with no parent (as callers inflate it) shows in the list's place.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.ListAdapter;

public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends PullToRefreshBase<T> {

	/** An inner list that hands setEmptyView on to this class and sets it on itself here. */
	interface EmptyViewMethodAccessor {
		public void setEmptyViewInternal(View emptyView);
	}

	private FrameLayout mRefreshableViewWrapper;

	public PullToRefreshAdapterViewBase(Context context) {
		super(context);
	}

	public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullToRefreshAdapterViewBase(Context context, Mode mode) {
		super(context, mode);
	}

	public PullToRefreshAdapterViewBase(Context context, Mode mode, AnimationStyle animStyle) {
		super(context, mode, animStyle);
	}

	@Override
	View wrapRefreshableView(Context context, T refreshableView) {
		mRefreshableViewWrapper = new FrameLayout(context);
		mRefreshableViewWrapper.addView(refreshableView, FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT);
		return mRefreshableViewWrapper;
	}

	@Override
	public final Orientation getPullToRefreshScrollDirection() {
		return Orientation.VERTICAL;
	}

	@SuppressWarnings("unchecked")
	public void setAdapter(ListAdapter adapter) {
		((AdapterView<ListAdapter>) getRefreshableView()).setAdapter(adapter);
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		getRefreshableView().setOnItemClickListener(listener);
	}

	/** Shows newEmptyView in place of the list while the list is empty. */
	public final void setEmptyView(View newEmptyView) {
		if (newEmptyView != null && newEmptyView.getParent() == null) {
			mRefreshableViewWrapper.addView(newEmptyView, FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.MATCH_PARENT);
		}
		T view = getRefreshableView();
		if (view instanceof EmptyViewMethodAccessor) {
			((EmptyViewMethodAccessor) view).setEmptyViewInternal(newEmptyView);
		} else {
			view.setEmptyView(newEmptyView);
		}
	}

	@Override
	protected boolean isReadyForPullStart() {
		T view = getRefreshableView();
		if (view.getCount() == 0) {
			return true;
		}
		if (view.getFirstVisiblePosition() > 0) {
			return false;
		}
		View first = view.getChildAt(0);
		return first == null || first.getTop() >= view.getPaddingTop();
	}

	@Override
	protected boolean isReadyForPullEnd() {
		T view = getRefreshableView();
		if (view.getCount() == 0) {
			return true;
		}
		if (view.getLastVisiblePosition() < view.getCount() - 1) {
			return false;
		}
		View last = view.getChildAt(view.getChildCount() - 1);
		return last == null || last.getBottom() <= view.getHeight() - view.getPaddingBottom();
	}
}
