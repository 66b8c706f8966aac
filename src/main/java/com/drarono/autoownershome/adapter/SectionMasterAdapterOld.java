/*
 * Flat-list brand adapter on AbsSectionListAdapter in which every row uses the brand layout and
 * position 0 shows the hot-brand grid instead of a brand entry. A row shows its header only when
 * isPinnerPosition is true for it, filled with the brand initial or, at position 0, the hot-brand
 * string. addHotList builds a fresh HotBrandAdapter each time, so the grid gets new data only when
 * the list rebinds that row.
 */
package com.drarono.autoownershome.adapter;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarono.autoownershome.AutoOwnersHomeApplication;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.db.model.Master;
import com.drarono.autoownershome.module.cartype.adapter.HotBrandAdapter;
import com.drarono.autoownershome.tool.CollectionsWrapper;
import com.drarono.autoownershome.tool.Logger;
import com.drarono.autoownershome.tool.ToolBox;
import com.drarono.autoownershome.widget.NoScrollGridView;

import java.util.List;

@Deprecated
public class SectionMasterAdapterOld extends AbsSectionListAdapter<Master>
		implements View.OnTouchListener, AdapterView.OnItemClickListener {

	private static final String TAG = "SectionMasterAdapter";

	/**
	 * Null until addHotList receives a non-empty list; until then the grid at position 0 is given
	 * a null adapter.
	 */
	private HotBrandAdapter mHotBrandAdapter;

	private List<Master> mHotList;

	private int mFromType;

	public SectionMasterAdapterOld(Context context) {
		super(context);
	}

	/**
	 * 添加热品牌，最多保留10个
	 * 
	 * @param mHotData
	 *            热品牌集合
	 */
	public void addHotList(List<Master> mHotData) {

		// Entries past the tenth are removed from the caller's list, last first, before it is
		// stored and wrapped.
		if (!CollectionsWrapper.isEmpty(mHotData)) {
			int size = mHotData.size();
			if (size > 10) {
				for (int i = size - 1; i >= 10; i--) {
					mHotData.remove(i);
				}
			}
			mHotList = mHotData;
			mHotBrandAdapter = new HotBrandAdapter(mHotData);
		}
		this.notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view = convertView;
		SectionHolder holder = null;
		if (view == null) {
			holder = new SectionHolder();
			view = holder.initViewHolder();
			view.setTag(holder);
		} else {
			holder = (SectionHolder) view.getTag();
		}
		Master currentItem = getItem(position);

		Logger.v(TAG, currentItem.getName() + "  " + position);

		if (currentItem != null) {
			// Position 0 still needs a non-null item from getItem before the grid is shown; with a
			// null item the row keeps whatever it showed last.
			if (position == 0) {
				holder.mImageView.setTag(" ");
				holder.mHeader.setText(AutoOwnersHomeApplication.getInstance()
						.getApplicationContext().getResources()
						.getString(R.string.select_car_hot_master));
				holder.mGridView.setVisibility(View.VISIBLE);
				holder.mAllItem.setVisibility(View.GONE);
				holder.mGridView.setOnTouchListener(this);
				holder.mGridView.setOnItemClickListener(this);
				holder.mGridView.setAdapter(mHotBrandAdapter);
			} else {
				holder.mGridView.setVisibility(View.GONE);
				holder.mAllItem.setVisibility(View.VISIBLE);
				holder.mTextView.setText(currentItem.getName());
				holder.mHeader.setText(currentItem.getInitial());
			}
			// Header visibility rests only on the base class's isPinnerPosition, whichever branch
			// above filled the row.
			if (isPinnerPosition(position)) {
				view.findViewById(R.id.header_parent).setVisibility(
						View.VISIBLE);
				holder.mHeader.setVisibility(View.VISIBLE);
			} else {
				view.findViewById(R.id.header_parent).setVisibility(View.GONE);
				holder.mHeader.setVisibility(View.GONE);
			}
		}
		return view;

	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning true for move events consumes them in the grid, so a drag over the hot brands
		// is not handled by the grid itself; every other event passes through.
		return MotionEvent.ACTION_MOVE == event.getAction();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position,
			long id) {
	}

	public static class SectionHolder {
		public TextView mHeader;

		public TextView mTextView;

		public LinearLayout mAllItem;

		public ImageView mFront_img;

		public ImageView mImageView;

		public NoScrollGridView mGridView;

		public View initViewHolder() {
			View convertView = ToolBox.getLayoutInflater().inflate(
					R.layout.adapter_brand, null);
			mHeader = (TextView) convertView.findViewById(R.id.header_text);
			mTextView = (TextView) convertView.findViewById(R.id.brandname);
			mImageView = (ImageView) convertView
					.findViewById(R.id.carbrandimage);
			mFront_img = (ImageView) convertView
					.findViewById(R.id.black_front_bg_iv);
			mAllItem = (LinearLayout) convertView
					.findViewById(R.id.car_item_allitem);
			mGridView = (NoScrollGridView) convertView
					.findViewById(R.id.master_gridView);
			return convertView;
		}
	}
}
