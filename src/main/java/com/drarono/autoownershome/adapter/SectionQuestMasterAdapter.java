/*
 * Drives a sectioned list of question masters: rows come from the grouped base adapter, and while
 * the hot flag is on, every row of section 0 is replaced by a non-scrolling grid backed by a
 * HotBrandAdapter. addHotList trims and stores the hot masters, and the grid and onItemClick both
 * use that list. onItemClick maps a tapped grid cell back to a master id and asks the owning
 * QuestCarFragment to open its drawer. Section headers and ordinary rows share one inflated layout
 * and switch which half is visible.
 */
package com.drarono.autoownershome.adapter;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.db.model.Master;
import com.drarono.autoownershome.db.model.QuestMasterModel;
import com.drarono.autoownershome.module.cartype.adapter.HotBrandAdapter;
import com.drarono.autoownershome.module.cartype.fragment.QuestCarFragment;
import com.drarono.autoownershome.tool.CollectionsWrapper;
import com.drarono.autoownershome.tool.StringFilter;
import com.drarono.autoownershome.tool.ToolBox;
import com.drarono.autoownershome.widget.NoScrollGridView;

import java.util.List;

public class SectionQuestMasterAdapter extends SectionedGroupableBaseAdapter<QuestMasterModel> implements AdapterView.OnItemClickListener {
    private static final String TAG = SectionQuestMasterAdapter.class.getSimpleName();
    /**
     * Views are tagged under separate resource keys, so a recycled view is reused only if it
     * carries the holder kind the current row needs; a view built for an ordinary row has no grid
     * tag and is re-inflated when the grid is needed.
     */
    private static final int TAG_GRIDVIEW = R.id.car_type_listview_girdview;
    private static final int TAG_SECTION_HEADER = R.id.car_type_listview_header;
    private static final int TAG_ITEM_HOLDER = R.id.car_type_listview_common_item;
    /**
     * Defaults to true; while set, section 0 shows the grid and the hot-master header string
     * instead of its data rows and group name.
     */
    private boolean mShowHotMaster = true;
    private HotBrandAdapter mHotBrandAdapter;
    /**
     * This is the same list object handed to mHotBrandAdapter, so grid positions index it directly
     * in onItemClick.
     */
    private List<Master> mHotList;
    private Fragment mFragment;

    /**
     * Holds the grid of a hot-master row; initViewHolder inflates the grid layout without a parent
     * and keeps the grid reference for later rebinds.
     */
    static class GridViewHolder {

        public NoScrollGridView gridView;

        public View initViewHolder() {
            View convertView = ToolBox.getLayoutInflater().inflate(R.layout.hot_brand_gridview, null);
            gridView = (NoScrollGridView) convertView.findViewById(R.id.master_gridView);
            return convertView;
        }
    }

    static class ItemHolder {
        public View mHeaderParent;
        public TextView mHeaderTextView;

        public TextView mTextView;

        public LinearLayout mAllItem;

        public ImageView mImageView;

        /**
         * One layout serves both headers and data rows; the caller toggles the header part and the
         * item part by visibility.
         */
        public View initViewHolder() {
            View convertView = ToolBox.getLayoutInflater().inflate(R.layout.adapter_brand, null);
            mHeaderParent = convertView.findViewById(R.id.header_parent);
            mHeaderTextView = (TextView) convertView.findViewById(R.id.header_text);
            mTextView = (TextView) convertView.findViewById(R.id.brandname);
            mImageView = (ImageView) convertView.findViewById(R.id.carbrandimage);
            mAllItem = (LinearLayout) convertView.findViewById(R.id.car_item_allitem);
            return convertView;
        }
    }

    /**
     * getActivity() supplies the context later used for header strings, so the fragment should be
     * attached when this runs; onItemClick casts it to QuestCarFragment, so it must be one.
     */
    public SectionQuestMasterAdapter(Fragment fragment) {
        super(fragment.getActivity());
        mHotBrandAdapter = new HotBrandAdapter();
        mFragment = fragment;
    }

    public void setShowHotMaster(boolean show) {
        mShowHotMaster = show;
    }

    /**
     * Keeps only the first ten masters by removing trailing entries in place, which changes the
     * caller's list; with 13 entries the loop removes indices 12, 11 and 10. A null or empty list
     * leaves the previous hot list in place, but the view is still refreshed.
     */
    public void addHotList(List<Master> list) {
        if (!CollectionsWrapper.isEmpty(list)) {
            int size = list.size();
            if (size > 10) {
                for (int i = size - 1; i >= 10; i--) {
                    list.remove(i);
                }
            }

            mHotList = list;

            mHotBrandAdapter.setList(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {

        // In section 0 the position is not read: every row there binds the whole hot grid.
        if (section == 0 && mShowHotMaster) {
            GridViewHolder holder = null;
            if (convertView == null || convertView.getTag(TAG_GRIDVIEW) == null) {
                holder = new GridViewHolder();
                convertView = holder.initViewHolder();
                convertView.setTag(TAG_GRIDVIEW, holder);
            } else {
                holder = (GridViewHolder) convertView.getTag(TAG_GRIDVIEW);
            }
            holder.gridView.setAdapter(mHotBrandAdapter);
            holder.gridView.setOnItemClickListener(this);
        } else {
            ItemHolder holder = null;
            if (convertView == null || convertView.getTag(TAG_ITEM_HOLDER) == null) {
                holder = new ItemHolder();
                convertView = holder.initViewHolder();
                convertView.setTag(TAG_ITEM_HOLDER, holder);
            } else {
                holder = (ItemHolder) convertView.getTag(TAG_ITEM_HOLDER);
            }
            // getItem returns null for a position missing from the section, and then the recycled
            // view keeps whatever it showed before.
            QuestMasterModel item = getItem(section, position);
            if (item != null) {
                // The header half is hidden here because a view of the same kind may last have
                // served as a section header.
                holder.mHeaderParent.setVisibility(View.GONE);
                holder.mAllItem.setVisibility(View.VISIBLE);
                holder.mTextView.setText(item.getName());
                loadImage(StringFilter.filterBrandImage(item.getCoverPhoto()), holder.mImageView);
            }
        }
        return convertView;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        ItemHolder holder = null;
        if (convertView == null || convertView.getTag(TAG_ITEM_HOLDER) == null) {
            holder = new ItemHolder();
            convertView = holder.initViewHolder();
            convertView.setTag(TAG_ITEM_HOLDER, holder);
        } else {
            holder = (ItemHolder) convertView.getTag(TAG_ITEM_HOLDER);
        }
        // This mirrors the item case: the item half is hidden so only the header text shows.
        holder.mAllItem.setVisibility(View.GONE);
        holder.mHeaderParent.setVisibility(View.VISIBLE);
        String header;
        if (section == 0 && mShowHotMaster) {
            header = mContext.getString(R.string.select_car_hot_master);
        } else {
            // Otherwise the label is the group name the base class computed for that section
            // index.
            header = mSectionsName[section];
        }
        holder.mHeaderTextView.setText(header);

        return convertView;
    }

    /**
     * position is a grid cell index, and it is valid in mHotList because the grid's adapter was
     * given that same list.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ((QuestCarFragment) mFragment).openSubSerialDrawer(mHotList.get(position).getMasterId());
    }
}
