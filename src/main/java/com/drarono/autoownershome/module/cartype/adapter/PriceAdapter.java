/*
 * Lists price labels from a string array, one per row, and highlights rows flagged in a parallel
 * boolean array. That array is supplied by initSelect, which does not redraw, or by setSelectList,
 * which does. The text color follows the current theme, and APPTheme.priceHolder then receives the
 * holder and the row's flag.
 */
package com.drarono.autoownershome.module.cartype.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drarono.autoownershome.AutoOwnersHomeApplication;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.theme.APPTheme;
import com.drarono.autoownershome.theme.Theme;
import com.drarono.autoownershome.tool.ToolBox;

public class PriceAdapter extends BaseAdapter {
    private String[] mStr;
    private boolean mSelect[];

    public PriceAdapter(String[] str) {
        this.mStr = str;
    }

    @Override
    public int getCount() {
        // Row count follows the label array, so the selection array must be at least as long.
        return mStr.length;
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
        return mStr[position];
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
            view = ToolBox.getLayoutInflater().inflate(R.layout.adapter_price_fragment, null);
            holder = new PriceHolder();
            holder.mTxtView = (TextView) view.findViewById(R.id.price_text);
            holder.mDirviderView = (TextView) view.findViewById(R.id.price_dirvider);
            holder.mAllItem = view.findViewById(R.id.all_item);
            view.setTag(holder);
        } else {
            holder = (PriceHolder) view.getTag();
        }
        holder.mTxtView.setText(mStr[position]);
        Theme tm = AutoOwnersHomeApplication.getInstance().getCurrentTheme();
        // Resetting to the theme color first keeps recycled rows from carrying an earlier
        // highlight.
        holder.mTxtView.setTextColor(ToolBox.getColor(tm.price_txt_color));
        if(mSelect[position]){
            if(tm== Theme.DAY_MODE){
                holder.mTxtView.setTextColor(ToolBox.getColor(R.color.blue_height_txt));
            }else {
                holder.mTxtView.setTextColor(ToolBox.getColor(R.color.setlect_ng_txt_press));
            }
        }
        // Runs after the colors above and also receives the row's selection flag.
        APPTheme.priceHolder(holder, mSelect[position]);
        return view;
    }

    /**
     * All fields are public, so APPTheme in another package can reach each of them.
     */
    public class PriceHolder {
        public TextView mTxtView;
        public TextView mDirviderView;
        public View  mAllItem;
    }
}
