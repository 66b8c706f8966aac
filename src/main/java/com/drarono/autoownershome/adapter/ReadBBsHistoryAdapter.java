/*
 * Shows each forum from the board reading history as a row with the forum name. The row reuses
 * SectionBBSAdapter's holder type and applies the current APPTheme on every bind.
 */
package com.drarono.autoownershome.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.bbs.adapter.SectionBBSAdapter;
import com.drarono.autoownershome.bbs.model.data.BBsHistoryModel;
import com.drarono.autoownershome.theme.APPTheme;

public class ReadBBsHistoryAdapter extends ArrayListAdapter<BBsHistoryModel> {

    public ReadBBsHistoryAdapter(LayoutInflater inflater) {
        super(inflater);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View currentView = convertView;
        BBsHistoryModel bbsarea = getItem(position);

        SectionBBSAdapter.SectionBBSHolder holder;
        if (null == currentView) {
            currentView = inflater.inflate(R.layout.adapter_readhistory_bbs, null);
            holder = new SectionBBSAdapter.SectionBBSHolder();
            holder.textView = (TextView) currentView.findViewById(R.id.bbsname);
            holder.allItem = (RelativeLayout) currentView.findViewById(R.id.all_item);
            currentView.setTag(holder);
        } else {
            holder = (SectionBBSAdapter.SectionBBSHolder) currentView.getTag();
        }

        // A null item leaves the name text as it was in the recycled row.
        if (bbsarea != null) {

            holder.textView.setText(bbsarea.getForumName());

        }
        // Run on every bind, not just at inflation, so recycled rows also get the current theme.
        APPTheme.sectionBBSHolder(holder);
        return currentView;
    }

}
