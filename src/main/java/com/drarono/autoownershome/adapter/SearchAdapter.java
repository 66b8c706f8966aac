/*
 * Shows each Serial from the ArrayListAdapter base list as one line of upper-cased alias text. It
 * then hands the row holder to APPTheme.changeSearchHolder so the current theme styles its text,
 * item layout and divider.
 */
package com.drarono.autoownershome.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.db.model.Serial;
import com.drarono.autoownershome.theme.APPTheme;

public class SearchAdapter extends ArrayListAdapter<Serial> {

    private static final String TAG = "SearchAdapter";

    public SearchAdapter(LayoutInflater inflater) {
        super(inflater);
    }

    public SearchAdapter(Activity ac) {
        super(ac);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SearchHolder holder = null;
        if (convertView == null) {
            holder = new SearchHolder();
            convertView = inflater.inflate(R.layout.adapter_search, null);
            holder.txtView = (TextView) convertView.findViewById(R.id.txtView);
            holder.allitem = (LinearLayout) convertView.findViewById(R.id.search_all_item);
            holder.mDevider = convertView.findViewById(R.id.devider);
            convertView.setTag(holder);
        } else {
            holder = (SearchHolder) convertView.getTag();
        }
        Serial serial = getItem(position);
        // The upper-cased alias is written back into the Serial itself, so the stored model
        // changes when it is first shown and later reads of getAliasName see the upper-case form.
        if (serial != null) {
            String str = serial.getAliasName().toUpperCase();
            serial.setAliasName(str);
            holder.txtView.setText(serial.getAliasName());
        }
        // The theme is applied on every bind, new or recycled, so rows pick up a theme change on
        // their next redraw.
        APPTheme.changeSearchHolder(holder);
        return convertView;
    }

    public static class SearchHolder {
        public TextView txtView;

        public LinearLayout allitem;

        public View mDevider;
    }
}
