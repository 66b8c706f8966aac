/*
 * Lists the clubs the user has joined, each with a logo, a name, an official badge and divider
 * lines. This adapter extends BaseAdapter and owns its list. setList replaces the contents,
 * AddList appends, and getView inflates or recycles rows through a ViewHolder. The image loader is
 * fetched lazily the first time a logo is loaded.
 */
package com.drarono.autoownershome.autoclub.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.drarono.autoownershome.AutoOwnersHomeApplication;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.autoclub.model.data.AutoClubListModel;
import com.drarono.autoownershome.autoclub.tools.Judge;

import java.util.ArrayList;
import java.util.List;

public class MyJoinAutoClubListAdapter extends BaseAdapter {
	/**
	 * ImageLoader
	 */
	protected ImageLoader mImageLoader;
	private Context mContext;
	/**
	 * Starts empty and is never reassigned, so getCount works before any data arrives.
	 */
	private List<AutoClubListModel> mList = new ArrayList<AutoClubListModel>();

	public MyJoinAutoClubListAdapter(Context ctx) {
		super();
		mContext = ctx;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	/**
	 * Replaces all rows with the given ones by clearing first and then copying. The argument must
	 * not be null, since addAll is called on it.
	 */
	public void setList(List<AutoClubListModel> list) {
		mList.clear();
		mList.addAll(list);
		notifyDataSetChanged();
	}
	
	/**
	 * Appends after the current rows with no duplicate check; the argument must not be null.
	 */
	public void AddList(List<AutoClubListModel> list) {
		mList.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public Object getItem(int position) {
		return mList == null ? null : mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(mContext,
					R.layout.fragment_autocarclubmain_item, null);
			viewHolder.ico = (ImageView) convertView.findViewById(R.id.ico);
			viewHolder.official = (ImageView) convertView.findViewById(R.id.official);
			viewHolder.name = (TextView) convertView.findViewById(R.id.name);
			viewHolder.top_line = convertView.findViewById(R.id.top_line);
			viewHolder.bottom_line = convertView.findViewById(R.id.bottom_line);
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();

		}

		AutoClubListModel aclm = (AutoClubListModel) getItem(position);
		if (Judge.IsEffectiveCollection(aclm)) {
			loadImage(aclm.GetLogoUrl(), viewHolder.ico);
			viewHolder.name.setText(aclm.GetClubName());
			viewHolder.top_line.setVisibility(View.VISIBLE);
			// The badge shows only when isOfficial, trimmed, equals "true"; null, empty or any
			// other text hides it. Both cases are set, so a recycled row never keeps an old badge
			// state.
			if (!TextUtils.isEmpty(aclm.getIsOfficial())&&"true".equals(aclm.getIsOfficial().trim())) {
				viewHolder.official.setVisibility(View.VISIBLE);
			} else {
				viewHolder.official.setVisibility(View.GONE);
			}
			// Only the last row shows the bottom divider: with 5 clubs, position 4 shows it and
			// positions 0 to 3 hide it.
			if(position == mList.size()-1){
				viewHolder.bottom_line.setVisibility(View.VISIBLE);
			}else{
				viewHolder.bottom_line.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

	class ViewHolder {
		public ImageView ico;
		public ImageView official;
		public TextView name;
		public View bottom_line;
		public View top_line;
	}


	/**
	 * 加载图片
	 * 
	 * @param uri
	 * @param imageView
	 */
	protected void loadImage(String uri, ImageView imageView) {
		// Fetches the loader on first use and keeps it in the field for later rows.
		if (!Judge.IsEffectiveCollection(mImageLoader)) {
			mImageLoader = AutoOwnersHomeApplication.getInstance()
					.getImageLoader();
		}
		mImageLoader.displayImage(uri, imageView);
	}

}
