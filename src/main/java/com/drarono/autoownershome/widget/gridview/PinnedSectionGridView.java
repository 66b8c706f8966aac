/*
 * Draws the header of the section at the top of the grid over the first row, and slides it up as
 * the next header arrives. The view is its own scroll listener and passes scroll events on to any
 * listener set from outside. On each onScroll it walks back from the first visible cell to the
 * nearest header and builds that header's view from the adapter. It measures the header to the
 * padded width and works out an offset, and dispatchDraw paints the header after the children. A
 * change in column count posts notifyDataSetChanged so the adapter rebuilds its rows.
 */
package com.drarono.autoownershome.widget.gridview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * Grid in sections (see SimpleSectionedGridAdapter) that keeps the header of the section at its
 * top pinned; the next section's header pushes it up.
 */
public class PinnedSectionGridView extends GridView implements AbsListView.OnScrollListener {

	/** What the grid needs from its adapter to pin section headers. */
	public interface PinnedSectionGridAdapter extends ListAdapter {
		/**
		 * Called for positions from the first visible one back toward 0, so it must answer for any
		 * position below getCount().
		 */
		boolean isSectionHeader(int position);
	}

	/**
	 * The outside listener; setOnScrollListener stores it here so this view stays the grid's real
	 * listener.
	 */
	private OnScrollListener mOnScrollListener;
	private PinnedSectionGridAdapter mAdapter;
	private View mPinnedHeader;
	/**
	 * Adapter position of the header held in mPinnedHeader, or -1 when there is none.
	 */
	private int mPinnedPosition = -1;
	/**
	 * Zero or negative; for example, a next header with top 30 and a pinned header 50 high gives
	 * -20.
	 */
	private int mPinnedOffset;
	/**
	 * Starts at -1 so the first measure always counts as a column change.
	 */
	private int mLastColumns = -1;

	public PinnedSectionGridView(Context context) {
		super(context);
		// Calls super because this class's override only stores the listener.
		super.setOnScrollListener(this);
	}

	public PinnedSectionGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setOnScrollListener(this);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// Any other kind of adapter leaves mAdapter null, so onScroll pins nothing.
		mAdapter = adapter instanceof PinnedSectionGridAdapter ? (PinnedSectionGridAdapter) adapter : null;
		// Drops the old adapter's header view so it is not drawn over the new data.
		mPinnedHeader = null;
		mPinnedPosition = -1;
		super.setAdapter(adapter);
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		mOnScrollListener = l;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The sections' rows depend on the column count, known only now.
		final ListAdapter adapter = getAdapter();
		if (getNumColumns() != mLastColumns && adapter instanceof BaseAdapter) {
			mLastColumns = getNumColumns();
			// Posted, so the adapter is notified after this measure pass and not during it.
			post(new Runnable() {
				@Override
				public void run() {
					((BaseAdapter) adapter).notifyDataSetChanged();
				}
			});
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (mOnScrollListener != null) {
			mOnScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (mOnScrollListener != null) {
			mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
		if (mAdapter == null || totalItemCount == 0 || firstVisibleItem >= mAdapter.getCount()) {
			mPinnedHeader = null;
			invalidate();
			return;
		}
		int headerPosition = firstVisibleItem;
		// Finds the section the first visible cell belongs to; with a header at 2 and a first
		// visible cell at 4, this gives 2.
		while (headerPosition >= 0 && !mAdapter.isSectionHeader(headerPosition)) {
			headerPosition--;
		}
		if (headerPosition < 0) {
			mPinnedHeader = null;
			invalidate();
			return;
		}
		// Keeps the built view while the same section stays on top.
		if (headerPosition != mPinnedPosition || mPinnedHeader == null) {
			mPinnedHeader = mAdapter.getView(headerPosition, null, this);
			mPinnedPosition = headerPosition;
		}
		// The header spans the grid's inner width, not a single column.
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		mPinnedHeader.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		mPinnedHeader.layout(0, 0, mPinnedHeader.getMeasuredWidth(), mPinnedHeader.getMeasuredHeight());

		mPinnedOffset = 0;
		int headerHeight = mPinnedHeader.getMeasuredHeight();
		// Starts at 1 because child 0 is the first visible cell; only the first later header can
		// push.
		for (int i = 1; i < visibleItemCount; i++) {
			int position = firstVisibleItem + i;
			if (position >= mAdapter.getCount()) {
				break;
			}
			if (mAdapter.isSectionHeader(position)) {
				// getChildAt takes an index among the visible children, and child i is position
				// firstVisibleItem + i.
				View next = getChildAt(i);
				if (next != null && next.getTop() < headerHeight) {
					mPinnedOffset = next.getTop() - headerHeight;
				}
				break;
			}
		}
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (mPinnedHeader == null) {
			return;
		}
		int saveCount = canvas.save();
		// Lines the header up with the left padding, and a negative offset moves it up.
		canvas.translate(getPaddingLeft(), mPinnedOffset);
		canvas.clipRect(0, 0, getWidth(), mPinnedHeader.getMeasuredHeight());
		mPinnedHeader.draw(canvas);
		canvas.restoreToCount(saveCount);
	}
}
