package com.drarono.autoownershome.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.drarono.autoownershome.widget.PinnedHeaderListView2;

/**
 * Adapter of a list made of sections, each a header row followed by its items. Subclasses give
 * the sections, their items and the two kinds of row; the flat list positions are worked out
 * here. Used with PinnedHeaderListView2, which pins the current section's header.
 */
public abstract class SectionedBaseAdapter extends BaseAdapter implements
		PinnedHeaderListView2.PinnedSectionedHeaderAdapter {

	private static final int ITEM_VIEW_TYPE = 0;
	private static final int HEADER_VIEW_TYPE = 1;

	public abstract Object getItem(int section, int position);

	public abstract long getItemId(int section, int position);

	public abstract int getSectionCount();

	public abstract int getCountForSection(int section);

	public abstract View getItemView(int section, int position, View convertView, ViewGroup parent);

	public abstract View getSectionHeaderView(int section, View convertView, ViewGroup parent);

	@Override
	public final int getCount() {
		int count = 0;
		for (int i = 0; i < getSectionCount(); i++) {
			count += getCountForSection(i) + 1;
		}
		return count;
	}

	@Override
	public final Object getItem(int position) {
		int positionInSection = getPositionInSectionForPosition(position);
		return positionInSection == -1 ? null : getItem(getSectionForPosition(position), positionInSection);
	}

	@Override
	public final long getItemId(int position) {
		int positionInSection = getPositionInSectionForPosition(position);
		return positionInSection == -1 ? 0 : getItemId(getSectionForPosition(position), positionInSection);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		int section = getSectionForPosition(position);
		if (isSectionHeader(position)) {
			return getSectionHeaderView(section, convertView, parent);
		}
		return getItemView(section, getPositionInSectionForPosition(position), convertView, parent);
	}

	@Override
	public int getItemViewType(int position) {
		return isSectionHeader(position) ? HEADER_VIEW_TYPE : ITEM_VIEW_TYPE;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	/**
	 * The section the list position falls in; positions past the end count as the last section.
	 */
	@Override
	public final int getSectionForPosition(int position) {
		int sectionStart = 0;
		int sectionCount = getSectionCount();
		for (int i = 0; i < sectionCount; i++) {
			int sectionEnd = sectionStart + getCountForSection(i) + 1;
			if (position < sectionEnd) {
				return i;
			}
			sectionStart = sectionEnd;
		}
		return sectionCount - 1;
	}

	/**
	 * The item's index inside its section, or -1 for a section header row.
	 */
	@Override
	public int getPositionInSectionForPosition(int position) {
		int sectionStart = 0;
		for (int i = 0; i < getSectionCount(); i++) {
			int sectionEnd = sectionStart + getCountForSection(i) + 1;
			if (position < sectionEnd) {
				return position - sectionStart - 1;
			}
			sectionStart = sectionEnd;
		}
		return -1;
	}

	@Override
	public final boolean isSectionHeader(int position) {
		return getPositionInSectionForPosition(position) == -1;
	}
}
