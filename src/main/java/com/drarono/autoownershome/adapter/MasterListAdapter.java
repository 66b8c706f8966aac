/*
 * Fills a sectioned list in which each section starts with a header row and the other rows show an
 * entry's name, cover image and a selection mark. Header rows and item rows are built from the
 * same inflated layout held in ItemHolder. getSectionHeaderView shows only the header part and
 * getItemView shows only the item part, so one recycled view can serve either kind. Tapping an
 * item row flips the selected flag on the MasterList object itself and swaps the mark's drawable,
 * so the choice is kept when the row is bound again.
 */
package com.drarono.autoownershome.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.db.model.MasterList;
import com.drarono.autoownershome.tool.StringFilter;
import com.drarono.autoownershome.tool.ToolBox;

public class MasterListAdapter extends SectionedGroupableBaseAdapter<MasterList> implements AdapterView.OnItemClickListener{
    private final static String            TAG              = MasterListAdapter.class.getSimpleName();

    /**
     * Key under which the holder is stored on a row view; the view's untagged slot holds the row's
     * Boolean selection state, so both can live on one view.
     */
    private final static int               TAG_ITEM_HOLDER  = R.id.car_type_listview_common_item;

    private Activity                       mActivity;

    /**
     * Scratch value shared by every row: each bind and each click overwrites it, so it carries no
     * per-row state between calls.
     */
    private boolean                        isSelected;

    public MasterListAdapter(Activity context) {
        super(context);
        mActivity = context;

    }

    @Override
    public View getItemView(final int section, int position, View convertView, ViewGroup parent) {

        ItemHolder holder = null;
        // A recycled view is reused only if it carries a holder under TAG_ITEM_HOLDER; otherwise a
        // new layout is inflated and given a holder, which keeps the cast below valid.
        if (convertView != null && convertView.getTag(TAG_ITEM_HOLDER) != null) {
            holder = (ItemHolder) convertView.getTag(TAG_ITEM_HOLDER);
        } else {
            holder = new ItemHolder();
            convertView = holder.initViewHolder();
            convertView.setTag(TAG_ITEM_HOLDER, holder);
        }

        final MasterList currentItem = getItem(section, position);

        // A null entry leaves the row as it was inflated or last bound.
        if (currentItem != null) {
            // The header part is hidden because a recycled view may last have served as a section
            // header.
            holder.mHeaderParent.setVisibility(View.GONE);
            holder.mAllItem.setVisibility(View.VISIBLE);
            holder.mTextView.setText(currentItem.getName());
            // The drawable follows the flag stored on the entry, so a reused row shows the state
            // of the entry now bound, not the state it showed before.
            isSelected = currentItem.getIsSelected();
            if (isSelected) {
                holder.mSelectImageView.setBackgroundResource(R.drawable.masterid_question_selector);
            } else {
                holder.mSelectImageView.setBackgroundResource(R.drawable.masterid_question_unhandle_selector);
            }

            if (Judge.IsEffectiveCollection(convertView)) {
                // The current flag goes into the view's untagged slot so the click handler can
                // toggle it without finding the position again.
                convertView.setTag(Boolean.valueOf(isSelected));
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Flips the flag read from the tag, true to false or false to true, and
                        // writes it back so a second tap undoes the first.
                        isSelected = (Boolean)v.getTag();
                        if(isSelected){
                            isSelected = false;
                            v.setTag(Boolean.valueOf(isSelected));
                        }else{
                            isSelected = true;
                            v.setTag(Boolean.valueOf(isSelected));
                        }
                           
                        
                        // Storing the flag on the entry is what lets getItemView show the choice
                        // again after the row scrolls away.
                        currentItem.setIsSelected(isSelected);
                        if (isSelected) {
                            ((ItemHolder)v.getTag(R.id.car_type_listview_common_item)).mSelectImageView.setBackgroundResource(R.drawable.masterid_question_selector);

                        } else {
                            ((ItemHolder)v.getTag(R.id.car_type_listview_common_item)).mSelectImageView.setBackgroundResource(R.drawable.masterid_question_unhandle_selector);
                        }

                    }
                });

            }
            loadImage(StringFilter.filterBrandImage(currentItem.getCoverPhoto()), holder.mImageView);
        }
        return convertView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public View getSectionHeaderView(final int section, View convertView, ViewGroup parent) {

        ItemHolder holder = null;
        // Same reuse test as getItemView, written the other way round: inflate when there is no
        // view or no holder on it.
        if (convertView == null || convertView.getTag(TAG_ITEM_HOLDER) == null) {
            holder = new ItemHolder();
            convertView = holder.initViewHolder();
            convertView.setTag(TAG_ITEM_HOLDER, holder);
        } else {
            holder = (ItemHolder) convertView.getTag(TAG_ITEM_HOLDER);
        }

        // Only the header part is shown, so a view last used as an item row shows none of its item
        // content.
        holder.mAllItem.setVisibility(View.GONE);
        holder.mHeaderParent.setVisibility(View.VISIBLE);
        // The header text comes from the superclass's section name array, indexed by section
        // number.
        String head = mSectionsName[section];
        holder.mHeaderTextView.setText(head);
        return convertView;
    }

    /**
     * Caches the child views of one inflated row layout so binding does not search the view tree
     * each time.
     */
    static class ItemHolder {
        public View          mHeaderParent;
        public TextView      mHeaderTextView;
        public TextView      mTextView;
        public ImageView     mImageView;       
        public ImageView     mSelectImageView;
        public RelativeLayout mAllItem;
        public View          mSelectItem;
        

        public View initViewHolder() {
            // The layout is inflated with no parent; the caller tags the returned root view with
            // this holder.
            View view = ToolBox.getLayoutInflater().inflate(R.layout.adapter_masterid, null);
            mHeaderParent = view.findViewById(R.id.header_parent);
            mHeaderTextView = (TextView) view.findViewById(R.id.header_text);
            mTextView = (TextView) view.findViewById(R.id.brandname);
            mImageView = (ImageView) view.findViewById(R.id.carbrandimage);        
            mSelectImageView = (ImageView) view.findViewById(R.id.carselectimage);
            mAllItem = (RelativeLayout)view.findViewById(R.id.car_item_allitem);
            // mSelectItem and mAllItem refer to the same child view.
            mSelectItem = view.findViewById(R.id.car_item_allitem);
           

            return view;
        }

    }

}
