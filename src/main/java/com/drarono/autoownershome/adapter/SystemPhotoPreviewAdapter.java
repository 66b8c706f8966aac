/*
 * Shows each picked photo path as a thumbnail through the application's shared image loader.
 * setList swaps the list and refreshes the strip; before the first call the count is zero.
 */
package com.drarono.autoownershome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.drarono.autoownershome.AutoOwnersHomeApplication;
import com.drarono.autoownershome.R;

import java.util.ArrayList;

/**
 * Strip of thumbnails of the photos picked so far, one 77dp cell per file path.
 */
public class SystemPhotoPreviewAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<String> mPathList;

	public SystemPhotoPreviewAdapter(Context context) {
		this.mContext = context;
	}

	public void setList(ArrayList<String> pathList) {
		// Keeps the caller's list itself, so later changes to it show only after another refresh.
		this.mPathList = pathList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mPathList == null ? 0 : mPathList.size();
	}

	@Override
	public Object getItem(int position) {
		return mPathList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.widget_photo_preview_item, parent, false);
		}
		// Looked up on every bind, since no holder is kept.
		ImageView imageView = (ImageView) convertView.findViewById(R.id.widget_photo_preview_image);
		AutoOwnersHomeApplication.getInstance().getImageLoader().displayImage("file://" + mPathList.get(position),
				imageView);
		return convertView;
	}
}
