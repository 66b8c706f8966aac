/*
 * Renders car colors grouped into sections for a pinned-header list, drawing each color as a
 * swatch with its name and photo count. Items come from the base adapter's mPositionArray, indexed
 * by section and then position, and section titles from getSections(). Item and header views store
 * their holders under separate tag keys, so a recycled view of one kind is never bound as the
 * other.
 */
package com.drarono.autoownershome.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.model.PhotoCarColor;

import java.io.Serializable;
import java.util.List;

public class PhotoFilterColorAdapter extends SectionedGroupableBaseAdapter<PhotoCarColor> implements Serializable {

    private static final String TAG = PhotoFilterColorAdapter.class.getSimpleName();

    public PhotoFilterColorAdapter(Context context, List<PhotoCarColor> objects) {
        super(context, objects);
    }

    @Override
    public void setList(List<PhotoCarColor> list) {
      super.setList(list);
    }

    @Override
    public PhotoCarColor getItem(int section, int position) {
        // No bounds check: a section or position outside mPositionArray throws.
        return mPositionArray.get(section).get(position);
    }

    /**
     * Function to get Item view.
     */
    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {
        // display a child view
        ItemHolder holder;
        // A header view offered for reuse carries no item tag, so it fails this test and a new
        // item view is inflated instead.
        if (convertView == null || convertView.getTag(R.id.pinned_listview_item_tag) == null) {
            holder = new ItemHolder();
            convertView = mInflater.inflate(R.layout.adapter_photocolor_item, null);
            holder.header = convertView.findViewById(R.id.lin_year_header);
            holder.img_color = (ImageView) convertView.findViewById(R.id.img_color);
            holder.content = (TextView) convertView.findViewById(R.id.txt_color);
            holder.txt_count = (TextView) convertView.findViewById(R.id.txt_count);
            convertView.setTag(R.id.pinned_listview_item_tag, holder);
        } else {
            holder = (ItemHolder) convertView.getTag(R.id.pinned_listview_item_tag);
        }
        PhotoCarColor item = this.getItem(section, position);
        // The layout's year header is hidden for every color row.
        holder.header.setVisibility(View.GONE);
        holder.content.setText(item.getColorName());
        holder.txt_count.setText("(" + item.getCount() + "张)");
        // The count is a string: exactly "0" greys the name with 0xffcccccc, while any other
        // value, such as "12", uses 0xff666666 and shows as (12张).
        if (item.getCount().equals("0")) {
            holder.content.setTextColor(0xffcccccc);
        } else {
            holder.content.setTextColor(0xff666666);
        }
        // Color.parseColor throws IllegalArgumentException for a value it cannot parse, such as an
        // empty string, so getRGB must hold a color like #RRGGBB.
        holder.img_color.setImageDrawable(new ColorDrawable(Color.parseColor(item.getRGB())));
        return convertView;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        // display a section header
        HeaderHolder holder;

        if (convertView == null || convertView.getTag(R.id.pinned_listview_header_tag) == null) {
            holder = new HeaderHolder();
            convertView = mInflater.inflate(R.layout.pinned_header_listview_header, null);
            holder.header = (TextView) convertView.findViewById(R.id.header_text);
            convertView.setTag(R.id.pinned_listview_header_tag, holder);
        } else {
            holder = (HeaderHolder) convertView.getTag(R.id.pinned_listview_header_tag);
        }

        holder.header.setText(getSections()[section]);
        return convertView;
    }

    static class HeaderHolder {
        public TextView header;
    }

    static class ItemHolder {
        public View header;
        public TextView content;
        public ImageView img_color;
        public TextView txt_count;
    }
}
