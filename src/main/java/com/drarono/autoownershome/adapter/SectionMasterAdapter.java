/*
 * Builds a sectioned brand list on SectionedGroupableBaseAdapter, in which section 0 can be a grid
 * of at most ten hot brands. With mShowHotMaster true, section 0 is one GridView backed by the
 * shared HotBrandAdapter under a hot-brand header, and other sections show Master rows with name
 * and logo under headers from mSectionsName. Headers and rows use one layout with its header part
 * and item part toggled, and view tags keyed by resource ids tell grid views from item views when
 * recycling. Tapping a hot brand logs an analytics event and asks SelectCarByBrandFragment to open
 * that brand's serial drawer.
 */
package com.drarono.autoownershome.adapter;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.db.model.Master;
import com.drarono.autoownershome.module.cartype.adapter.HotBrandAdapter;
import com.drarono.autoownershome.module.cartype.fragment.SelectCarByBrandFragment;
import com.drarono.autoownershome.tool.CollectionsWrapper;
import com.drarono.autoownershome.tool.StringFilter;
import com.drarono.autoownershome.tool.ToolBox;
import com.drarono.autoownershome.widget.NoScrollGridView;

import java.util.List;

public class SectionMasterAdapter extends SectionedGroupableBaseAdapter<Master>
		implements AdapterView.OnItemClickListener {

	private static final int TAG_GRIDVIEW = R.id.car_type_listview_girdview;

	private static final int TAG_ITEM_HOLDER = R.id.car_type_listview_common_item;

	private static final int TAG_SECTION_HEADER = R.id.car_type_listview_header;

	private static final String TAG = SectionMasterAdapter.class
			.getSimpleName();

	/**
	 * 以Activity构造时设置
	 */
	private Activity mActivity;

	/**
	 * 以Fragment构造时设置，热门品牌点击时回调
	 */
	private Fragment mFragment;

	private List<Master> mHotList;

	/**
	 * When true, section 0 is drawn as the hot-brand grid and its header text comes from a string
	 * resource instead of mSectionsName[0].
	 */
	private boolean mShowHotMaster = true;

	public void setShowHotMaster(boolean show) {
		this.mShowHotMaster = show;
	}

	/**
	 * 热门品牌适配器
	 */
	private HotBrandAdapter mHotBrandAdapter = new HotBrandAdapter();

	public SectionMasterAdapter(Activity context) {
		super(context);
		mActivity = context;
	}
	
	public SectionMasterAdapter(Fragment fragment) {
		super(fragment.getActivity());
		mFragment = fragment;
	}
	/**
	 * 添加热品牌，最多保留10个
	 * 
	 * @param mHotData
	 *            热品牌集合
	 */
	public void addHotList(List<Master> mHotData) {

		// Entries past the tenth are removed from the caller's own list, last first, so each
		// removal leaves earlier indices in place: 13 entries lose indices 12, 11 and 10. A null
		// or empty list keeps the earlier hot list but still refreshes the outer list.
		if (!CollectionsWrapper.isEmpty(mHotData)) {
			int size = mHotData.size();
			if (size > 10) {
				for (int i = size - 1; i >= 10; i--) {
					mHotData.remove(i);
				}
			}
			mHotList = mHotData;
			mHotBrandAdapter.setList(mHotData);
			mHotBrandAdapter.notifyDataSetChanged();
		}
		this.notifyDataSetChanged();
	}

	@Override
	public View getItemView(int section, int position, View convertView,
			ViewGroup parent) {

		View view = convertView;

		if (section == 0 && mShowHotMaster) {
			GridViewHolder holder = null;
			// The tag check stops a recycled item row, which has no grid, from being reused as the
			// grid cell; such a view is replaced by a freshly inflated grid layout.
			if (view != null
					&& view.getTag(TAG_GRIDVIEW) != null) {
				holder = (GridViewHolder) view
						.getTag(TAG_GRIDVIEW);
			} else {
				holder = new GridViewHolder();
				view = holder.initViewHolder();
				view.setTag(TAG_GRIDVIEW, holder);
			}
			holder.gridView.setAdapter(mHotBrandAdapter);
			holder.gridView.setOnItemClickListener(this);
		} else {
			ItemHolder holder = null;
			if (view != null
					&& view.getTag(TAG_ITEM_HOLDER) != null) {
				holder = (ItemHolder) convertView
						.getTag(TAG_ITEM_HOLDER);
			} else {
				holder = new ItemHolder();
				view = holder.initViewHolder();
				view.setTag(TAG_ITEM_HOLDER, holder);
			}

			Master currentItem = getItem(section, position);
			if (currentItem != null) {

				// The header part is hidden because getSectionHeaderView draws headers separately
				// with the same layout.
				holder.mHeaderParent.setVisibility(View.GONE);
				holder.mAllItem.setVisibility(View.VISIBLE);

				holder.mTextView.setText(currentItem.getName());
				loadImage(
						StringFilter.filterBrandImage(currentItem
								.getCoverPhoto()), holder.mImageView);
			}
		}
		return view;
	}

	@Override
	public View getSectionHeaderView(int section, View convertView,
			ViewGroup parent) {

		View view = convertView;
		ItemHolder holder = null;
		if (view != null && view.getTag(TAG_ITEM_HOLDER) != null) {
			holder = (ItemHolder) view.getTag(TAG_ITEM_HOLDER);
		} else {
			holder = new ItemHolder();
			view = holder.initViewHolder();
			view.setTag(TAG_ITEM_HOLDER, holder);
		}
		holder.mAllItem.setVisibility(View.GONE);
		holder.mHeaderParent.setVisibility(View.VISIBLE);
		String head = null;
		if (section == 0 && mShowHotMaster) {
			head = mContext.getString(R.string.select_car_hot_master);
		} else {
			head = mSectionsName[section];
		}
		holder.mHeaderTextView.setText(head);
		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		MobclickAgent.onEvent(mContext, "car-hotbrand-click");
		((SelectCarByBrandFragment) mFragment).openSubSerialDrawer(mHotList.get(position).getMasterId());
	}

	static class GridViewHolder {
		public NoScrollGridView gridView;

		public View initViewHolder() {
			View view = ToolBox.getLayoutInflater().inflate(
					R.layout.hot_brand_gridview, null);
			gridView = (NoScrollGridView) view
					.findViewById(R.id.master_gridView);
			return view;
		}
	}
	
	static class ItemHolder {
		public TextView mHeaderTextView;

		public TextView mTextView;

		public LinearLayout mAllItem;

		public View mHeaderParent;

		public ImageView mImageView;

		public View initViewHolder() {
			View convertView = ToolBox.getLayoutInflater().inflate(
					R.layout.adapter_brand, null);
			mHeaderParent = convertView.findViewById(R.id.header_parent);
			mHeaderTextView = (TextView) convertView
					.findViewById(R.id.header_text);
			mTextView = (TextView) convertView.findViewById(R.id.brandname);
			mImageView = (ImageView) convertView
					.findViewById(R.id.carbrandimage);
			mAllItem = (LinearLayout) convertView
					.findViewById(R.id.car_item_allitem);

			return convertView;
		}
	}
	
}
