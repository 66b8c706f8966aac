package com.drarono.autoownershome.widget.gridview;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Comparator;

/**
 * Puts section headers into a grid of another adapter's items. A Section starts before the item
 * at firstPosition; its header (sectionResourceId, a TextView showing the title) fills a whole
 * row, and the last row of each section is filled out with blank cells so the next header starts
 * a row of its own. Headers and blank cells can't be clicked.
 */
public class SimpleSectionedGridAdapter extends BaseAdapter implements PinnedSectionGridView.PinnedSectionGridAdapter {

	public static class Section {
		int firstPosition;
		CharSequence title;

		public Section(int firstPosition, CharSequence title) {
			this.firstPosition = firstPosition;
			this.title = title;
		}
	}

	private static final int KIND_ITEM = 0;
	private static final int KIND_HEADER = 1;
	private static final int KIND_FILLER = 2;

	private final Context mContext;
	private final LayoutInflater mInflater;
	private final int mSectionResourceId;
	private final BaseAdapter mBaseAdapter;
	private GridView mGridView;
	private Section[] mSections = new Section[0];

	/** Kind of each grid cell, and for items the base adapter's position, for headers the section. */
	private int[] mKinds = new int[0];
	private int[] mValues = new int[0];
	private int mBuiltColumns = -1;
	private boolean mDirty = true;

	public SimpleSectionedGridAdapter(Context context, int sectionResourceId, BaseAdapter baseAdapter) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		mSectionResourceId = sectionResourceId;
		mBaseAdapter = baseAdapter;
		mBaseAdapter.registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				mDirty = true;
				notifyDataSetChanged();
			}

			@Override
			public void onInvalidated() {
				mDirty = true;
				notifyDataSetInvalidated();
			}
		});
	}

	public void setGridView(GridView gridView) {
		mGridView = gridView;
		// Headers are drawn across the whole row, beyond their own cell.
		gridView.setClipChildren(false);
	}

	public void setSections(Section[] sections) {
		mSections = sections.clone();
		Arrays.sort(mSections, new Comparator<Section>() {
			@Override
			public int compare(Section a, Section b) {
				return a.firstPosition - b.firstPosition;
			}
		});
		mDirty = true;
		notifyDataSetChanged();
	}

	private int getNumColumns() {
		return mGridView != null && mGridView.getNumColumns() > 0 ? mGridView.getNumColumns() : 1;
	}

	private void ensureCells() {
		int columns = getNumColumns();
		if (!mDirty && columns == mBuiltColumns) {
			return;
		}
		int itemCount = mBaseAdapter.getCount();
		int[] kinds = new int[itemCount + (mSections.length + 1) * 2 * columns];
		int[] values = new int[kinds.length];
		int cell = 0;
		int section = 0;
		int inRow = 0;
		for (int item = 0; item <= itemCount; item++) {
			boolean startsSection = section < mSections.length && mSections[section].firstPosition == item;
			if ((startsSection || item == itemCount) && inRow != 0) {
				// Fill out the last row of the section before.
				for (; inRow < columns; inRow++) {
					kinds[cell++] = KIND_FILLER;
				}
				inRow = 0;
			}
			while (section < mSections.length && mSections[section].firstPosition == item) {
				kinds[cell] = KIND_HEADER;
				values[cell++] = section;
				for (int i = 1; i < columns; i++) {
					kinds[cell++] = KIND_FILLER;
				}
				section++;
			}
			if (item < itemCount) {
				kinds[cell] = KIND_ITEM;
				values[cell++] = item;
				inRow = (inRow + 1) % columns;
			}
		}
		mKinds = Arrays.copyOf(kinds, cell);
		mValues = Arrays.copyOf(values, cell);
		mBuiltColumns = columns;
		mDirty = false;
	}

	@Override
	public void notifyDataSetChanged() {
		mDirty = true;
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		ensureCells();
		return mKinds.length;
	}

	@Override
	public Object getItem(int position) {
		ensureCells();
		return mKinds[position] == KIND_ITEM ? mBaseAdapter.getItem(mValues[position]) : null;
	}

	@Override
	public long getItemId(int position) {
		ensureCells();
		return mKinds[position] == KIND_ITEM ? mBaseAdapter.getItemId(mValues[position]) : -1;
	}

	@Override
	public boolean isSectionHeader(int position) {
		ensureCells();
		return mKinds[position] == KIND_HEADER;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		ensureCells();
		return mKinds[position] == KIND_ITEM && mBaseAdapter.isEnabled(mValues[position]);
	}

	@Override
	public int getViewTypeCount() {
		return mBaseAdapter.getViewTypeCount() + 2;
	}

	@Override
	public int getItemViewType(int position) {
		ensureCells();
		switch (mKinds[position]) {
		case KIND_HEADER:
			return mBaseAdapter.getViewTypeCount();
		case KIND_FILLER:
			return mBaseAdapter.getViewTypeCount() + 1;
		default:
			return mBaseAdapter.getItemViewType(mValues[position]);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ensureCells();
		switch (mKinds[position]) {
		case KIND_HEADER:
			HeaderLayout header = convertView instanceof HeaderLayout ? (HeaderLayout) convertView
					: new HeaderLayout(mContext, mInflater.inflate(mSectionResourceId, null));
			header.title.setText(mSections[mValues[position]].title);
			return header;
		case KIND_FILLER:
			View filler = convertView != null ? convertView : new FillerView(mContext);
			filler.setVisibility(View.INVISIBLE);
			// Measured again wherever it goes: the cell before it may be another.
			filler.forceLayout();
			return filler;
		default:
			return mBaseAdapter.getView(mValues[position], convertView, parent);
		}
	}

	/**
	 * A blank cell, as high as the cell before it in its row: the grid starts the next row under a
	 * row's last cell, so a header row is as high as its header.
	 */
	private static class FillerView extends View {
		FillerView(Context context) {
			super(context);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			ViewGroup row = (ViewGroup) getParent();
			int index = row != null ? row.indexOfChild(this) : -1;
			setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
					index > 0 ? row.getChildAt(index - 1).getMeasuredHeight() : 0);
		}
	}

	/**
	 * A header's grid cell: one column wide, but it lays its title out across the grid's width.
	 */
	private class HeaderLayout extends FrameLayout {
		final TextView title;

		HeaderLayout(Context context, View titleView) {
			super(context);
			title = (TextView) titleView;
			setClipChildren(false);
			addView(titleView);
		}

		private int getFullWidth(int cellWidth) {
			if (mGridView == null || mGridView.getWidth() == 0) {
				return cellWidth;
			}
			return mGridView.getWidth() - mGridView.getPaddingLeft() - mGridView.getPaddingRight();
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			int cellWidth = MeasureSpec.getSize(widthMeasureSpec);
			title.measure(MeasureSpec.makeMeasureSpec(getFullWidth(cellWidth), MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			setMeasuredDimension(cellWidth, title.getMeasuredHeight());
		}

		@Override
		protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
			title.layout(0, 0, title.getMeasuredWidth(), title.getMeasuredHeight());
		}
	}
}
