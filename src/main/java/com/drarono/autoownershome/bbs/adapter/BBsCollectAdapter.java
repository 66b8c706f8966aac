/*
 * Shows the collected forums as plain rows with only the forum name, reusing SectionBBSAdapter's
 * holder type and the read-history row layout.
 */
package com.drarono.autoownershome.bbs.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.adapter.ArrayListAdapter;
import com.drarono.autoownershome.bbs.model.data.BBsCollectModel;

/**
 * @Description 收藏版面数据
 *
 */
public class BBsCollectAdapter extends ArrayListAdapter<BBsCollectModel> {

	public BBsCollectAdapter(LayoutInflater layoutInflater) {
		super(layoutInflater);
	}

	/**
	 * A recycled row keeps its holder in the view tag, so only the text is set again; a null item
	 * leaves the old text in place.
	 */
	@Override
	public View getView(int position, View view, ViewGroup viewgroup) {
		View convertView = view;
		SectionBBSAdapter.SectionBBSHolder holder = null;
		BBsCollectModel collectedForum = getItem(position);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adapter_readhistory_bbs, null);
			holder = new SectionBBSAdapter.SectionBBSHolder();
			holder.textView = (TextView) convertView.findViewById(R.id.bbsname);
			holder.allItem = (RelativeLayout) convertView.findViewById(R.id.all_item);
			convertView.setTag(holder);
		} else {
			holder = (SectionBBSAdapter.SectionBBSHolder) convertView.getTag();
		}
		if (collectedForum != null) {
			holder.textView.setText(collectedForum.getForumName());
		}
		return convertView;
	}

}
