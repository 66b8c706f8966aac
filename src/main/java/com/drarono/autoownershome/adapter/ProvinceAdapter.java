/*
 * Binds provinces grouped into sections, in a pinned-header list. Each row shows the province name
 * with a tick when its id matches the id saved under "cityid". Item rows and section header rows
 * are built separately and keep their holders under different tag keys, so a recycled view of one
 * kind is never bound as the other.
 */
package com.drarono.autoownershome.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.model.Province;
import com.drarono.autoownershome.tool.PreferenceTool;

import java.util.List;

public class ProvinceAdapter extends SectionedGroupableBaseAdapter<Province> {

    private static final String TAG = ProvinceAdapter.class.getSimpleName();

    private static class ItemHolder {
        public View header;
        public TextView title;
        public ImageView tick;
    }

    private static class HeaderHolder {
        public TextView header;
    }

    /**
     * Read once in the constructor; a later change to the preference is not reflected until a new
     * adapter is made.
     */
    private String cityId;

    public ProvinceAdapter(Context context, List<Province> arrays) {
        super(context, arrays);
        cityId = PreferenceTool.get("cityid", "北京");
    }

    @Override
    public void setList(List<Province> list) {
        super.setList(list);
    }

    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {
        ItemHolder holder;
        // A recycled view without the item tag is a header view, so a new item view is inflated in
        // its place.
        if (convertView == null || convertView.getTag(R.id.pinned_listview_item_tag) == null) {
            holder = new ItemHolder();
            convertView = mInflater.inflate(R.layout.adapter_province_item, null);
            holder.header = convertView.findViewById(R.id.province_header);
            holder.title = (TextView) convertView.findViewById(R.id.provice_loc);
            holder.tick = (ImageView) convertView.findViewById(R.id.city_iv);
            convertView.setTag(R.id.pinned_listview_item_tag, holder);
        } else {
            holder = (ItemHolder) convertView.getTag(R.id.pinned_listview_item_tag);
        }
        Province item = getItem(section, position);
        // The layout's own header is always hidden; section titles come from getSectionHeaderView
        // instead.
        holder.header.setVisibility(View.GONE);
        holder.title.setText(item.getProvinceName());
        if (cityId.equals(item.getProvinceId())) {
            holder.tick.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the tick's space, so names line up whether or not
            // they are ticked.
            holder.tick.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        HeaderHolder holder;
        if (convertView == null || convertView.getTag(R.id.pinned_listview_header_tag) == null) {
            holder = new HeaderHolder();
            convertView = mInflater.inflate(R.layout.pinned_header_listview_header, null);
            holder.header = (TextView) convertView.findViewById(R.id.header_text);
            convertView.setTag(R.id.pinned_listview_header_tag, holder);
        } else {
            holder = (HeaderHolder) convertView.getTag(R.id.pinned_listview_header_tag);
        }
        // Title is the section label at the same index in getSections().
        holder.header.setText(getSections()[section]);
        return convertView;
    }

}
