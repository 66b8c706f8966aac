/*
 * Adapts a list of previously chosen cities into rows that each show one city name, marking the
 * first row with a suffix. Views are reused through a holder kept in each view's tag. The list is
 * held by reference, so changes the owner makes appear once the adapter is told to refresh.
 */
package com.drarono.autoownershome.weizhang.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.db.model.HistoryCity;

import java.util.ArrayList;

public class HistoryCityAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private ArrayList<HistoryCity> historyCity;
    public HistoryCityAdapter(ArrayList<HistoryCity> historyCity,LayoutInflater inflater){
    	this.historyCity=historyCity;
    	this.inflater=inflater;
    }
    @Override
    public int getCount() {
        return historyCity.size();
    }

    @Override
    public Object getItem(int position) {
        return historyCity.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so callers must identify rows by position.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HotViewHolder holder;
        View view = convertView;
        // A recycled view already carries its holder in its tag, so only a fresh view is inflated
        // and has its text view looked up.
        if (view == null) {
            holder = new HotViewHolder();
            view = inflater.inflate(R.layout.adapter_history, null);
            holder.mTxtView = (TextView) view.findViewById(R.id.history_txtView);
            view.setTag(holder);
        } else {
            holder = (HotViewHolder) view.getTag();
        }

        HistoryCity data = (HistoryCity) getItem(position);
        holder.mTxtView.setText(data.CityName);
        // Row 0 is the first history entry and gets the suffix; every other row shows the bare
        // name.
        if(position == 0){
        	holder.mTxtView.setText(data.CityName+"(当前)");
        }else{
        	holder.mTxtView.setText(data.CityName);
        }
        return view;
    }
    
    public class HotViewHolder {
        public TextView mTxtView;
        public TextView mLocView;
    }
}
