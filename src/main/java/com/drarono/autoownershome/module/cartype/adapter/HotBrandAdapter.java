/*
 * Shows brands as rows of logo and name, inflated with the shared inflater from ToolBox. The cover
 * photo path is passed through StringFilter before the base class's loadImage puts it into the
 * row's image view. Theme colors are then applied per row through APPTheme.
 */
package com.drarono.autoownershome.module.cartype.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.adapter.ArrayListAdapter;
import com.drarono.autoownershome.db.model.Master;
import com.drarono.autoownershome.theme.APPTheme;
import com.drarono.autoownershome.tool.StringFilter;
import com.drarono.autoownershome.tool.ToolBox;

import java.util.List;

public class HotBrandAdapter extends ArrayListAdapter<Master> {
    private String TAG = "HotBrandAdapter";

    public HotBrandAdapter() {
        super();
    }

    /**
     * Fills the adapter at construction through the base class's setList.
     */
    public HotBrandAdapter(List<Master> list) {
        setList(list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        HotViewHolder holder;
        if (view == null) {
            holder = new HotViewHolder();
            view = ToolBox.getLayoutInflater().inflate(R.layout.adapter_hotbrand, null);
            holder.mImageView = (ImageView) view.findViewById(R.id.imgView);
            holder.mTxtView = (TextView) view.findViewById(R.id.txtView);
            view.setTag(holder);
        } else {
            holder = (HotViewHolder) view.getTag();
        }
        Master brand = getItem(position);
        holder.mTxtView.setText(brand.getName());
        String photo = StringFilter.filterBrandImage(brand.getCoverPhoto());
        loadImage(photo,holder.mImageView);
        APPTheme.carSectionHotHolder(holder);
        return view;
    }

    /**
     * Only mTxtView is public, so APPTheme, which lives in another package, can reach the text but
     * not the image.
     */
    public class HotViewHolder {
        ImageView mImageView;
        public TextView mTxtView;
    }
}
