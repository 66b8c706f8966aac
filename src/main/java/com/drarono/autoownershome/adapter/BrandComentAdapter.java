/*
 * Renders brand comment entries as rows with an optional photo, a title, a publish time and a
 * two-line content preview. Each bind hides or loads the photo and fills the texts. It then
 * applies the app theme to the holder and colours the title from the current theme, so a theme
 * change shows up as rows are rebound.
 */
package com.drarono.autoownershome.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarono.autoownershome.AutoOwnersHomeApplication;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.db.model.BrandComent;
import com.drarono.autoownershome.theme.APPTheme;
import com.drarono.autoownershome.theme.Theme;
import com.drarono.autoownershome.tool.Logger;
import com.drarono.autoownershome.tool.TimeUtil;
import com.drarono.autoownershome.tool.ToolBox;

public class BrandComentAdapter extends ArrayListAdapter<BrandComent> {

	private String TAG = "BrandComentAdapter";

	public BrandComentAdapter(LayoutInflater inflater) {
		super(inflater);
	}

	/**
	 * Public because APPTheme.brandComentTheme receives the whole holder in order to style its
	 * views.
	 */
	public class BrandComentHolder {
		public ImageView newsPhoto;
		public TextView newsTitle;
		public TextView newsTime;
		public TextView newsContent;
		public ImageView front_img;
		public View mDevider;
		public LinearLayout allItem;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BrandComentHolder newsviewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.common_adapter_text_withdivider, null);
			newsviewHolder = new BrandComentHolder();
			newsviewHolder.newsTitle = (TextView) convertView
					.findViewById(R.id.common_title_tv);
			newsviewHolder.newsTime = (TextView) convertView
					.findViewById(R.id.common_publishtime_tv);
			newsviewHolder.newsPhoto = (ImageView) convertView
					.findViewById(R.id.common_photo_iv);
			newsviewHolder.newsContent = (TextView) convertView
					.findViewById(R.id.common_content_tv);
			newsviewHolder.front_img = (ImageView) convertView
					.findViewById(R.id.black_front_bg_iv);
			newsviewHolder.mDevider = convertView.findViewById(R.id.devider);
			newsviewHolder.allItem = (LinearLayout) convertView
					.findViewById(R.id.bbs_list_item);
			// The two-line limit is set once, when the row is created; every row of this adapter
			// uses the same limit, so recycled rows keep it.
			newsviewHolder.newsContent.setMaxLines(2);
			convertView.setTag(newsviewHolder);
		} else {
			newsviewHolder = (BrandComentHolder) convertView.getTag();
		}
		BrandComent comment = getItem(position);
		if (comment != null) {
			// The photo is hidden for comments without a first URL and made visible again
			// otherwise, because a recycled row may carry the previous row's visibility.
			if (TextUtils.isEmpty(comment.getmFristUrl())) {
				newsviewHolder.newsPhoto.setVisibility(View.GONE);
			} else {
				Logger.v(TAG, ""+comment.getmFristUrl());
				newsviewHolder.newsPhoto.setVisibility(View.VISIBLE);
				loadImage(comment.getmFristUrl(), newsviewHolder.newsPhoto);
			}
			
			newsviewHolder.newsTitle.setText(comment.getmFaceTitle());
			newsviewHolder.newsTime.setText(TimeUtil.getDateTime(comment
					.getmPushtime()));
			newsviewHolder.newsContent.setText(comment.getmContent());
			// The title colour is set after the holder is themed, so whatever colour
			// brandComentTheme gives the title, it ends with the current theme's news_item_title
			// colour.
			APPTheme.brandComentTheme(newsviewHolder);
			Theme currentTheme = AutoOwnersHomeApplication.getInstance().getCurrentTheme();
			newsviewHolder.newsTitle.setTextColor(ToolBox.getColor(currentTheme.news_item_title));

		}

		return convertView;
	}

}
