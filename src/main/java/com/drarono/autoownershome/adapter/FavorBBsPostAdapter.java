/*
 * Shows collected forum topics as a list with one title per row, built on the list and inflater
 * that ArrayListAdapter supplies. updateMoreDataToList appends a further batch to mList and
 * refreshes the view. getView fills either a recycled row or a newly inflated one through the
 * HolderView kept in its tag.
 */
package com.drarono.autoownershome.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.bbs.model.data.BBsTopicCollectModel;
import com.drarono.autoownershome.tool.CollectionsWrapper;

import java.util.ArrayList;
import java.util.List;

public class FavorBBsPostAdapter extends ArrayListAdapter<BBsTopicCollectModel> {

    private static final String TAG = FavorBBsPostAdapter.class.getSimpleName();

    public FavorBBsPostAdapter(LayoutInflater mInflater) {
        super(mInflater);
    }

    /**
     * An empty morelist, as CollectionsWrapper.isEmpty judges it, changes nothing and sends no
     * refresh. When mList counts as empty it is first replaced by a new ArrayList, so after the
     * append only morelist's entries remain.
     */
    public void updateMoreDataToList(List<BBsTopicCollectModel> morelist) {
        if (CollectionsWrapper.isEmpty(morelist) == false) {
            if (CollectionsWrapper.isEmpty(mList)) {
                mList = new ArrayList<BBsTopicCollectModel>();
            }
            mList.addAll(morelist);
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View root = convertView;
        BBsTopicCollectModel topic = getItem(position);
        HolderView holder = null;
        if (root == null) {
            root = inflater.inflate(R.layout.adapter_readhistory_bbs, null);
            holder = new HolderView();
            holder.textView = (TextView) root.findViewById(R.id.bbsname);
            holder.allItem = (RelativeLayout) root.findViewById(R.id.all_item);
            root.setTag(holder);
        } else {
            holder = (HolderView) root.getTag();
        }
        // The text is set on every call, to "" when the topic or its title is missing, so a
        // recycled row never keeps the title of the topic it showed before.
        if (topic != null && !TextUtils.isEmpty(topic.getTitle())) {
            holder.textView.setText(topic.getTitle());
        } else {
            holder.textView.setText("");
        }
        return root;
    }

    public static class HolderView {
        public TextView textView;
        public RelativeLayout allItem;
        public TextView header;
    }
}
