/*
 * Fills a grid of photo albums; each cell shows the album name, its picture count in parentheses
 * and a thumbnail. setList swaps in a new list and redraws, and a null list shows no cells.
 * getView reuses cells through the ViewHolder kept in the view tag.
 */
package com.drarono.autoownershome.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarono.autoownershome.AutoOwnersHomeApplication;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.model.AlbumInfo;
import com.drarono.autoownershome.tool.ToolBox;

import java.util.ArrayList;

public class GalleryAdapter extends BaseAdapter {
	
	private String TAG = "GalleryAdapter";
	ArrayList<AlbumInfo> mAlbumInfoList = null;

	/**
	 * The list is kept by reference, not copied, so later edits to it show after the next refresh.
	 */
	public void setList(ArrayList<AlbumInfo> list) {
		mAlbumInfoList = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mAlbumInfoList == null ? 0 : mAlbumInfoList.size();
	}

	@Override
	public Object getItem(int position) {
		return mAlbumInfoList == null ? null : mAlbumInfoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView != null) {
			viewHolder = (ViewHolder) convertView.getTag();
		} else {
			convertView = ToolBox.getLayoutInflater().inflate(R.layout.adpater_grid_photo, null);
			viewHolder = new ViewHolder();
			viewHolder.textName = (TextView) convertView.findViewById(R.id.textView_name);
			viewHolder.textNum = (TextView) convertView.findViewById(R.id.textView_number);
			viewHolder.imageIcon = (ImageView) convertView.findViewById(R.id.imageView_thumbnail);
			convertView.setTag(viewHolder);
		}
		viewHolder.textName.setText(mAlbumInfoList.get(position).getDisplayName());
		// A count of 12 is shown as "(12)".
		viewHolder.textNum.setText(String.format("(%d)", mAlbumInfoList.get(position).getPicturecount()));

		String srcPath = mAlbumInfoList.get(position).getPath();
		AutoOwnersHomeApplication.getInstance().getImageLoader().displayImage("file://" + srcPath, viewHolder.imageIcon);
		return convertView;
	}

	static class ViewHolder {
		public TextView textName;
		public TextView textNum;
		public ImageView imageIcon;
	}
}
