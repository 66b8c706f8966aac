/*
 * Shows forums as rows with a name and a logo loaded through loadImage, then lets APPTheme restyle
 * the holder. A fresh holder is built for every non-null item.
 */
package com.drarono.autoownershome.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.db.model.BBSUnit;
import com.drarono.autoownershome.theme.APPTheme;

public class BBSTopicAdapter extends ArrayListAdapter<BBSUnit> {

	public BBSTopicAdapter(LayoutInflater inflater) {
		super(inflater);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BBSTopicHolder bbsTopicHolder = null;

		// 只为有论坛名称的条目填入名称和图片
		BBSUnit bbsarea = getItem(position);
		// An item always gets a newly inflated view, and convertView is never reused. A nameless
		// item's view stays blank. A null item returns the passed convertView unchanged.
		if (bbsarea != null) {
			// The name and logo are filled only when the forum name is non-null and non-empty.
			boolean show = (bbsarea.getForumName() != null && bbsarea.getForumName().length() > 0);
			convertView = (View) inflater.inflate(R.layout.adapter_bbstopic, null);
			bbsTopicHolder = new BBSTopicHolder();
			bbsTopicHolder.textView = (TextView) convertView.findViewById(R.id.bbsname);
			bbsTopicHolder.imageView = (ImageView) convertView.findViewById(R.id.bbs_image);
			bbsTopicHolder.allItem = (RelativeLayout)convertView.findViewById(R.id.all_item);
			bbsTopicHolder.frontView = (ImageView) convertView.findViewById(R.id.black_front_bg_iv);
			convertView.setTag(bbsTopicHolder);
			if (show) {
				// The name is read from mList at the same position, which is the same item as
				// bbsarea.
				bbsTopicHolder.textView.setText(mList.get(position).getForumName());
				loadImage(bbsarea.getLogo(), bbsTopicHolder.imageView);
			}
		}
		if (convertView != null) {
			// When the item was null, bbsTopicHolder is still null here, and APPTheme receives
			// null.
			APPTheme.changeBBSTopicHolder(bbsTopicHolder);
		}
		return convertView;
	}
	
	public class BBSTopicHolder {
		public TextView textView;
		public ImageView imageView;
		public RelativeLayout allItem;
		public ImageView frontView;
	}
}
