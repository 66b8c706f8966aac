/*
 * Scrolls a one-row strip by rebuilding its children on every layout pass. The current children go
 * to a recycle queue, then every adapter item is fetched and measured from the left, and only
 * those overlapping the visible window are added. Drags change mCurrentX directly; flings and
 * scrollTo drive the Scroller, whose offset each pass reads and keeps re-posting while it runs.
 * mChildPositions maps children back to adapter positions for taps.
 */
package com.drarono.autoownershome.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * List laid out in one row that the user drags or flings sideways. Taps on an item go to the
 * OnItemClickListener.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

	private ListAdapter mAdapter;
	/**
	 * Pixels of the row scrolled past the left edge; each layout pass brings it into 0..mMaxX.
	 */
	private int mCurrentX;
	/**
	 * Starts without a limit because the content width is unknown until the first layout sets it.
	 */
	private int mMaxX = Integer.MAX_VALUE;
	private final Scroller mScroller;
	private final GestureDetector mGesture;
	private final LinkedList<View> mRecycled = new LinkedList<View>();
	/** Adapter position of each child now in the layout, in child order. */
	private final List<Integer> mChildPositions = new ArrayList<Integer>();

	private final DataSetObserver mDataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			// A data change keeps the scroll offset; an invalidation below returns to the start.
			requestLayout();
		}

		@Override
		public void onInvalidated() {
			mCurrentX = 0;
			mScroller.forceFinished(true);
			requestLayout();
		}
	};

	public HorizontalListView(Context context) {
		this(context, null);
	}

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScroller = new Scroller(context);
		mGesture = new GestureDetector(context, mOnGesture);
	}

	@Override
	public ListAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mDataObserver);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mDataObserver);
		}
		// A new adapter starts at the left and drops all old children and recycled views, which
		// came from the previous adapter.
		mCurrentX = 0;
		mScroller.forceFinished(true);
		removeAllViewsInLayout();
		mRecycled.clear();
		requestLayout();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
	}

	/**
	 * Scrolls smoothly until x pixels of the row lie left of the view.
	 */
	public void scrollTo(int x) {
		mScroller.startScroll(mCurrentX, 0, x - mCurrentX, 0);
		requestLayout();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		for (int i = 0; i < getChildCount(); i++) {
			mRecycled.add(getChildAt(i));
		}
		removeAllViewsInLayout();
		mChildPositions.clear();
		if (mAdapter == null) {
			return;
		}
		// computeScrollOffset advances the Scroller to the current time and is true while a scroll
		// is still running.
		if (mScroller.computeScrollOffset()) {
			mCurrentX = mScroller.getCurrX();
		}
		if (mCurrentX < 0) {
			mCurrentX = 0;
			mScroller.forceFinished(true);
		}
		if (mCurrentX > mMaxX) {
			mCurrentX = mMaxX;
			mScroller.forceFinished(true);
		}

		int width = getWidth();
		int height = getHeight();
		// Views are reused only when the adapter has a single view type; otherwise a recycled view
		// could go to a row of another type, so the queue is emptied.
		boolean recycle = mAdapter.getViewTypeCount() == 1;
		if (!recycle) {
			mRecycled.clear();
		}
		int x = 0;
		// Every item is fetched and measured on each pass, since each item's x depends on the
		// widths of all items before it.
		for (int i = 0; i < mAdapter.getCount(); i++) {
			View convertView = recycle ? mRecycled.poll() : null;
			View child = mAdapter.getView(i, convertView, this);
			LayoutParams params = child.getLayoutParams();
			if (params == null) {
				params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			}
			child.setLayoutParams(params);
			// The width is left free so the child takes its own width; the height may not exceed
			// the view's.
			child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
			int childWidth = child.getMeasuredWidth();
			// Example: with width 400 and mCurrentX 250, an item at x 200 of width 100 overlaps
			// the window 250..650 and is placed at -50..50, partly off the left edge.
			if (x + childWidth > mCurrentX && x < mCurrentX + width) {
				addViewInLayout(child, -1, params, true);
				child.layout(x - mCurrentX, 0, x - mCurrentX + childWidth, child.getMeasuredHeight());
				mChildPositions.add(i);
			} else if (recycle) {
				mRecycled.add(child);
			}
			x += childWidth;
		}
		// Example: with content 1000 px wide and a view 400 px wide, mMaxX is 600; content
		// narrower than the view gives 0.
		mMaxX = Math.max(0, x - width);
		// When the content has shrunk below the current offset, it clamps and lays out again with
		// the new offset.
		if (mCurrentX > mMaxX) {
			mCurrentX = mMaxX;
			requestLayout();
			return;
		}
		// While the Scroller still runs, another layout is posted for a later frame; the chain
		// stops when the scroll finishes.
		if (!mScroller.isFinished()) {
			post(new Runnable() {
				@Override
				public void run() {
					requestLayout();
				}
			});
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean handled = super.dispatchTouchEvent(ev);
		// The gesture detector sees every event, even those a child has already handled.
		handled |= mGesture.onTouchEvent(ev);
		return handled;
	}

	private final GestureDetector.OnGestureListener mOnGesture = new GestureDetector.SimpleOnGestureListener() {

		@Override
		public boolean onDown(MotionEvent e) {
			// Touching down stops a running fling where it is.
			mScroller.forceFinished(true);
			return true;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			// distanceX is the previous x minus the new x, so dragging left scrolls further right;
			// onLayout clamps the result.
			mCurrentX += (int) distanceX;
			requestLayout();
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			// The velocity is negated because a leftward fling should increase the offset; the
			// fling stays within 0..mMaxX.
			mScroller.fling(mCurrentX, 0, (int) -velocityX, 0, 0, mMaxX, 0, 0);
			requestLayout();
			return true;
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			Rect rect = new Rect();
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				child.getHitRect(rect);
				if (rect.contains((int) e.getX(), (int) e.getY())) {
					// Children are only the visible slice, so the child index is mapped back to
					// its adapter position.
					int position = mChildPositions.get(i);
					performItemClick(child, position, mAdapter.getItemId(position));
					return true;
				}
			}
			return false;
		}
	};
}
