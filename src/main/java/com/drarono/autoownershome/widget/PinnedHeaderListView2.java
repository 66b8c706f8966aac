/*
 * Listens to its own scrolling: onScroll finds the section of the first visible adapter row,
 * fetches and lays out that section's header view, and works out how far a following section
 * header has pushed it up. dispatchDraw then paints that cached header over the list's children at
 * that offset. An outside scroll listener is kept in mOnScrollListener and called before this
 * work. The nested OnItemClickListener turns list clicks into section and position numbers using
 * the same adapter methods.
 */
package com.drarono.autoownershome.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * List of sections (see adapter.SectionedBaseAdapter) that keeps the header of the section at its
 * top pinned; the next section's header pushes it up. Clicks come to OnItemClickListener as a
 * section and a position inside it.
 */
public class PinnedHeaderListView2 extends ListView implements AbsListView.OnScrollListener {

	/** What the list needs from its adapter to pin section headers. */
	public interface PinnedSectionedHeaderAdapter {
		boolean isSectionHeader(int position);

		int getSectionForPosition(int position);

		int getPositionInSectionForPosition(int position);

		View getSectionHeaderView(int section, View convertView, ViewGroup parent);

		int getCount();
	}

	private OnScrollListener mOnScrollListener;
	private PinnedSectionedHeaderAdapter mAdapter;
	private View mCurrentHeader;
	/**
	 * Section whose header mCurrentHeader shows, -1 when none is cached.
	 */
	private int mCurrentSection = -1;
	/**
	 * Vertical shift of the pinned header in pixels, zero or negative.
	 */
	private float mHeaderOffset;

	public PinnedHeaderListView2(Context context) {
		super(context);
		// The list's registered scroll listener is this object, so pinning keeps working when
		// callers set their own listener.
		super.setOnScrollListener(this);
	}

	public PinnedHeaderListView2(Context context, AttributeSet attrs) {
		super(context, attrs);
		super.setOnScrollListener(this);
	}

	public PinnedHeaderListView2(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		super.setOnScrollListener(this);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// The cached header came from the old adapter, so it is dropped before the new one is
		// installed.
		mCurrentHeader = null;
		mCurrentSection = -1;
		mAdapter = adapter instanceof PinnedSectionedHeaderAdapter ? (PinnedSectionedHeaderAdapter) adapter : null;
		super.setAdapter(adapter);
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		mOnScrollListener = l;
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
		// Turns a list position into an adapter position by taking off the list's own header
		// views; while one of those is at the top, no header is pinned.
		int first = firstVisibleItem - getHeaderViewsCount();
		if (mAdapter == null || first < 0 || first >= mAdapter.getCount()) {
			mCurrentHeader = null;
			mHeaderOffset = 0;
			invalidate();
			return;
		}

		int section = mAdapter.getSectionForPosition(first);
		// The cached view is offered for reuse only when the section is unchanged; a new section
		// gets null.
		View header = mAdapter.getSectionHeaderView(section, section == mCurrentSection ? mCurrentHeader : null, this);
		// The header isn't a child of the list, so it is measured and laid out here by hand, at
		// the list's inner width and its own height.
		if (header != mCurrentHeader || header.isLayoutRequested()) {
			int widthSpec = MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(),
					MeasureSpec.EXACTLY);
			int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			header.measure(widthSpec, heightSpec);
			header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
		}
		mCurrentHeader = header;
		mCurrentSection = section;

		mHeaderOffset = 0;
		int headerHeight = header.getMeasuredHeight();
		// Looks down the visible rows for the next section header; once its top is above the
		// pinned header's bottom, the pinned header moves up by the overlap. With a 40-pixel
		// header and the next one at top 25, the offset is 25 - 40 = -15.
		for (int i = 1; i < visibleItemCount; i++) {
			int position = first + i;
			if (position >= mAdapter.getCount()) {
				break;
			}
			if (mAdapter.isSectionHeader(position)) {
				View next = getChildAt(i);
				if (next != null && next.getTop() < headerHeight) {
					mHeaderOffset = next.getTop() - headerHeight;
				}
				break;
			}
		}
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (mAdapter == null || mCurrentHeader == null) {
			return;
		}
		int saveCount = canvas.save();
		canvas.translate(getPaddingLeft(), mHeaderOffset);
		// Clips to the header's height so it paints nowhere else.
		canvas.clipRect(0, 0, getWidth(), mCurrentHeader.getMeasuredHeight());
		mCurrentHeader.draw(canvas);
		canvas.restoreToCount(saveCount);
	}

	/**
	 * Item click listener that is told the section and the position inside it. A click on a
	 * section's own header row goes to onSectionClick; rawPosition is the list position, counting
	 * the list's header views.
	 */
	public static abstract class OnItemClickListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int rawPosition, long id) {
			ListAdapter listAdapter = (ListAdapter) adapterView.getAdapter();
			int headers = 0;
			// A list with header or footer views wraps its adapter, so the wrapped one is used and
			// the header count taken off the position.
			if (listAdapter instanceof HeaderViewListAdapter) {
				headers = ((HeaderViewListAdapter) listAdapter).getHeadersCount();
				listAdapter = ((HeaderViewListAdapter) listAdapter).getWrappedAdapter();
			}
			PinnedSectionedHeaderAdapter adapter = (PinnedSectionedHeaderAdapter) listAdapter;
			int position = rawPosition - headers;
			if (position >= 0 && position < adapter.getCount() && adapter.isSectionHeader(position)) {
				onSectionClick(adapterView, view, adapter.getSectionForPosition(position), id);
				return;
			}
			// A header or footer view of the list counts as the nearest section, with no position in it.
			int clamped = Math.max(0, Math.min(position, adapter.getCount() - 1));
			int section = adapter.getCount() == 0 ? 0 : adapter.getSectionForPosition(clamped);
			int positionInSection = position == clamped ? adapter.getPositionInSectionForPosition(position) : -1;
			onItemClick(adapterView, view, section, positionInSection, rawPosition, id);
		}

		public abstract void onItemClick(AdapterView<?> adapterView, View view, int section, int position,
				int rawPosition, long id);

		public abstract void onSectionClick(AdapterView<?> adapterView, View view, int section, long id);
	}
}
