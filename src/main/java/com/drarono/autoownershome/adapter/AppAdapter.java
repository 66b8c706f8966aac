/*
 * Holds a list of recommended apps for a list view and renders each one as an icon, a name and a
 * summary. setList replaces the data and rebuilds a set of seen ids. updateMoreDataList appends
 * further pages and drops any app whose id is already in that set, so ids stay unique across
 * pages. The nested holder builds and fills each row, and it sizes the icon URL for the screen
 * density.
 */
package com.drarono.autoownershome.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarono.autoownershome.AutoOwnersHomeApplication;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.model.AppRecommend;
import com.drarono.autoownershome.tool.CollectionsWrapper;
import com.drarono.autoownershome.tool.ToolBox;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class AppAdapter extends BaseAdapter{

	private ArrayList<AppRecommend> dataList;
	/**
	 * Ids of the apps held in dataList; it is rebuilt whenever dataList is replaced, so the
	 * duplicate check in distianceData matches the current data.
	 */
	private HashSet<String> mListIds = new HashSet<String>();
	
	public void setList(ArrayList<AppRecommend> list) {
		mListIds.clear();
		dataList = list;
			for (AppRecommend appRecommend : list) {
				mListIds.add(appRecommend.getmId());
			}
		notifyDataSetChanged();
	}
	
	public void updateMoreDataList(List<AppRecommend> list) {
		if (!CollectionsWrapper.isEmpty(list)) {
			// Covers both a null list and an empty one, so a first page can arrive through this
			// method without setList having been called.
			if (CollectionsWrapper.isEmpty(dataList)) {
				dataList = new ArrayList<AppRecommend>();
			}
			distianceData(list);
			notifyDataSetChanged();
		}
	}
	
	// Drops items whose id is already in the list, then appends the rest
	private void distianceData(List<AppRecommend> nextList) {
		Iterator<AppRecommend> iterator = nextList.iterator();
		while (iterator.hasNext()) {
			// Set.add returns false when the id is already present, so that item is removed from
			// the incoming list, which changes the caller's list in place. Example: existing ids
			// {a, b} and incoming [b, c] leave only [c] to be appended.
			if (!mListIds.add(iterator.next().getmId())) {
				iterator.remove();
			}
		}
		dataList.addAll(nextList);
	}
	
	@Override
	public int getCount() {
		return dataList == null ? 0 : dataList.size();
	}

	@Override
	public AppRecommend getItem(int position) {
		return dataList == null ? null : dataList.get(position);
	}

	public ArrayList<AppRecommend> getList() {
		return dataList;
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHodler viewHodler = null;
		if (convertView == null) {
			viewHodler = new ViewHodler();
			convertView = viewHodler.initViewHolder();
			convertView.setTag(viewHodler);
		} else {
			viewHodler = (ViewHodler) convertView.getTag();
		}
		AppRecommend item = getItem(position);
		viewHodler.setHodlerData(item);
		return convertView;
	}

	public static class ViewHodler {
		//应用的图标
		ImageView mImageView;
		//应用的名字
		TextView mAppName;
		//应用的简介
		TextView mAppCotent;
	    
		public ViewHodler() {
			
		}

		public View initViewHolder() {
			View convertView = ToolBox.getLayoutInflater().inflate(R.layout.adapter_app, null);
			mImageView = (ImageView )convertView.findViewById(R.id.app_icon);
			mAppName  = (TextView )convertView.findViewById(R.id.app_name);
			mAppCotent  = (TextView )convertView.findViewById(R.id.app_cotent);
			return convertView;
		}
		
		/**
		 * 设置数据
		 * @param recommend -- 应用实体
		 */
		public void setHodlerData(AppRecommend recommend) {
			if (recommend != null) {
				mAppName.setText(recommend.getmTitle());
				mAppCotent.setText(recommend.getmSummary());
				String pictureUrl = recommend.getmAppUrl();
				// The icon is 48dp square converted to pixels: at density 2.0 both width and
				// height are 96, and these replace the {0} and {1} placeholders in the URL
				// template.
				int width = (int) (48 * AutoOwnersHomeApplication.getDisplayParams().density);
				int height = (int) (48 * AutoOwnersHomeApplication.getDisplayParams().density);
				pictureUrl = pictureUrl.replace("{0}", String.valueOf(width));
				pictureUrl = pictureUrl.replace("{1}", String.valueOf(height));
				AutoOwnersHomeApplication.getInstance().getImageLoader().displayImage(pictureUrl, mImageView);
			}
		}
	}
}
