/*
 * Lists level choices built from maps holding a "name" text and an "image" drawable id, and
 * highlights rows flagged in a parallel boolean array. initSelect stores the array without a
 * redraw; setSelectList stores it and redraws. One of them must be called before rows are drawn,
 * with an array at least as long as the list, because getView indexes it by position. Text color
 * follows the application's current theme, with one highlight color for day mode and another
 * otherwise.
 */
package com.drarono.autoownershome.module.cartype.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarono.autoownershome.AutoOwnersHomeApplication;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.theme.Theme;
import com.drarono.autoownershome.tool.ToolBox;

import java.util.ArrayList;
import java.util.Map;

public class LevelAdapter extends BaseAdapter {
    private ArrayList<Map<String, Object>> mList;
    /**
     * Held by reference, so the caller's later edits to the array appear on the next redraw.
     */
    private boolean mSelect[];
    private String mStr[];

    public LevelAdapter(ArrayList<Map<String, Object>> str) {
        this.mList = str;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, while getItem and getView index mList directly.
        return mList == null ? 0 : mList.size();
    }

    public void initSelect(boolean[] select) {
        mSelect = select;
    }

    public void setSelectList(boolean[] select) {
        mSelect = select;
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        PriceHolder holder;
        if (view == null) {
            view = ToolBox.getLayoutInflater().inflate(R.layout.adapter_level_fragment, null);
            holder = new PriceHolder();
            holder.mTxtView = (TextView) view.findViewById(R.id.price_text);
            holder.mDirviderView = (TextView) view.findViewById(R.id.price_dirvider);
            holder.mImageView = (ImageView) view.findViewById(R.id.car_image);
            holder.mAllItem = view.findViewById(R.id.all_item);
            view.setTag(holder);
        } else {
            holder = (PriceHolder) view.getTag();
        }
        Map<String, Object> map = mList.get(position);
        // Only the first row hides its icon, but its image resource is still set below.
        if (position == 0) {
            holder.mImageView.setVisibility(View.GONE);
        } else {
            holder.mImageView.setVisibility(View.VISIBLE);
        }
        holder.mTxtView.setText(String.valueOf(map.get("name")));

        // The cast unboxes the "image" value, so every map needs an Integer resource id there,
        // including row 0.
        holder.mImageView.setImageResource((Integer) map.get("image"));
        Theme tm = AutoOwnersHomeApplication.getInstance().getCurrentTheme();
        // The theme's base color is set on every bind before the highlight check, so a recycled
        // row drops an old highlight when its new position is unselected.
        holder.mTxtView.setTextColor(ToolBox.getColor(tm.price_txt_color));
        if(mSelect[position]){
            if(tm== Theme.DAY_MODE){
                holder.mTxtView.setTextColor(ToolBox.getColor(R.color.blue_height_txt));
            }else {
                holder.mTxtView.setTextColor(ToolBox.getColor(R.color.setlect_ng_txt_press));
            }
        }
        return view;
    }

    public class PriceHolder {
        public TextView mTxtView;
        public TextView mDirviderView;
        public View  mAllItem;
        public ImageView mImageView;
    }

}
