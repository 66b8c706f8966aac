/*
 * Grid adapter over a fixed list of VideoInfo supplied at construction, drawing each cell's
 * duration text and thumbnail. Cells are recycled through a ViewHolder stored as the view tag, and
 * the thumbnail is filled from VideoTools.IMAGE_CACHE, keyed by the video's file path.
 */
package com.drarono.autoownershome.video.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.video.data.VideoInfo;
import com.drarono.autoownershome.video.tools.VideoTools;

import java.util.List;

public class VideoListAdapter extends BaseAdapter{

	private LayoutInflater inflater;
	private List<VideoInfo> dataList;
	
	public VideoListAdapter(Context context, List<VideoInfo> dataList){
		this.inflater = LayoutInflater.from(context);
		this.dataList = dataList;
	}
	
	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public VideoInfo getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position.
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (null == convertView){
			// Inflated with a null parent, hence the lint suppression; the holder is attached as
			// the tag so later reuse skips findViewById.
			convertView = inflater.inflate(R.layout.video_list_activity_grid_each, null);
			holder = new ViewHolder();
			holder.img = (ImageView) convertView.findViewById(R.id.video_list_grid_each_thumb);
			holder.tvTime = (TextView) convertView.findViewById(R.id.video_list_grid_each_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			// A recycled cell first gets the placeholder image, so it does not keep showing the
			// thumbnail of the video it displayed before.
			holder.img.setImageResource(R.drawable.photo_default_bg);
		}
		
		VideoInfo info = getItem(position);
		holder.tvTime.setText(info.getTime());
		// The image cache is asked to fill this ImageView for the given path.
		VideoTools.IMAGE_CACHE.get(info.getPath(), holder.img);
		return convertView;
	}
	
	private class ViewHolder {
		ImageView img;
		TextView tvTime;
		
	}
}
