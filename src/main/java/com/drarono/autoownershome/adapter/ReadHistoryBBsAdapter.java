/*
 * Shows BBSUnit forums as a list of names, reusing the row layout and holder type of
 * SectionBBSAdapter. No theme is applied here, so the row keeps its layout styling.
 */
package com.drarono.autoownershome.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.bbs.adapter.SectionBBSAdapter;
import com.drarono.autoownershome.bbs.model.data.BBSUnit;

public class ReadHistoryBBsAdapter extends ArrayListAdapter<BBSUnit> {

    public ReadHistoryBBsAdapter(LayoutInflater inflater) {
        super(inflater);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View currentView = convertView;
        BBSUnit bbsarea = getItem(position);

        SectionBBSAdapter.SectionBBSHolder holder;
        // Inflate and store the holder only when nothing is recycled; otherwise reuse the holder
        // in the tag.
        if (null == currentView) {
            currentView = inflater.inflate(R.layout.adapter_readhistory_bbs, null);
            holder = new SectionBBSAdapter.SectionBBSHolder();
            holder.textView = (TextView) currentView.findViewById(R.id.bbsname);
            holder.allItem = (RelativeLayout) currentView.findViewById(R.id.all_item);
            currentView.setTag(holder);
        } else {
            holder = (SectionBBSAdapter.SectionBBSHolder) currentView.getTag();
        }

        // When the item is null the recycled row keeps its previous name.
        if (bbsarea != null) {
            holder.textView.setText(bbsarea.getForumName());
        }
        return currentView;
    }

}
