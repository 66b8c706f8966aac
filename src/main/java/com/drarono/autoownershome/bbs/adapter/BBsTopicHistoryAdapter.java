/*
 * Shows the topic read history as simple rows with only the topic title, reusing
 * SectionBBSAdapter's holder and the read-history row layout.
 */
package com.drarono.autoownershome.bbs.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.adapter.ArrayListAdapter;
import com.drarono.autoownershome.bbs.model.data.BBsTopicHistoryModel;

public class BBsTopicHistoryAdapter extends ArrayListAdapter<BBsTopicHistoryModel> {

    public BBsTopicHistoryAdapter(LayoutInflater layoutInflater) {
        super(layoutInflater);
    }

    /**
     * A recycled row's holder comes back from its tag; only the title text is set, and a null item
     * leaves the previous text on the row.
     */
    @Override
    public View getView(int position, View view, ViewGroup viewgroup) {
        View convertView = view;
        SectionBBSAdapter.SectionBBSHolder holder = null;
        BBsTopicHistoryModel topicHistory = getItem(position);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_readhistory_bbs, null);
            holder = new SectionBBSAdapter.SectionBBSHolder();
            holder.textView = (TextView) convertView.findViewById(R.id.bbsname);
            holder.allItem = (RelativeLayout) convertView.findViewById(R.id.all_item);
            convertView.setTag(holder);
        } else {
            holder = (SectionBBSAdapter.SectionBBSHolder) convertView.getTag();
        }
        if (topicHistory != null) {
            holder.textView.setText(topicHistory.getTitle());
        }
        return convertView;
    }

}
