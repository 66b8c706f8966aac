/*
 * Lists brand videos with a thumbnail, title, duration and visit count, and keeps a set of video
 * IDs so that paged loads append only unseen videos. refrushDataList replaces the list and
 * rebuilds the set. updateMoreDataList checks a new page against the set and appends what remains.
 * The no-argument constructor reads the screen density, which getView uses to size the thumbnail
 * URL.
 */
package com.drarono.autoownershome.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarono.autoownershome.AutoOwnersHomeApplication;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.dao1.NewsVideoHistoryDao;
import com.drarono.autoownershome.db.model.VideoModel;
import com.drarono.autoownershome.tool.CollectionsWrapper;
import com.drarono.autoownershome.tool.ToolBox;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class BrandVideoAdapter extends ArrayListAdapter<VideoModel> {
	private static final String TAG = "BrandVideoAdapter";
	/**
	 * @desc 保存已经加入的视频ID
	 * */
	private HashSet<String> mListIds = new HashSet<String>();
	private LayoutInflater mInflater = ToolBox.getLayoutInflater();
	private float scale;
	/**
	 * @param 视频列表
	 * @desc 清空之前的数据，重置所有保存的id
	 * */
	public void refrushDataList(List<VideoModel> reputations)
	{
		super.setList(reputations);
		// Clearing the IDs together with the list keeps a new refresh from filtering out videos
		// that appeared only in the previous list.
		mListIds.clear();
		// A null or empty list leaves no IDs, and the redraw still happens.
		if (!CollectionsWrapper.isEmpty(reputations))
		{
			for (VideoModel videoModel: reputations)
			{
				mListIds.add(videoModel.getVideoId());
			}
		}
		
		notifyDataSetChanged();
	}
	/**
	 * @param l视频列表
	 * @desc 只更新新加载的视频数据
	 * */
	
	public void updateMoreDataList(List<VideoModel> l){
		// The backing list is created before the empty-page check, so even an empty page leaves a
		// non-null list behind.
		if(CollectionsWrapper.isEmpty(mList)){
			mList = new ArrayList<VideoModel>();
		}
		if(!CollectionsWrapper.isEmpty(l)){
			distianceData(l);
			notifyDataSetChanged();
		}
	}
	
	/**
	 * @param 视频列表  下次刷新的视频列表
	 * @desc 过滤掉下次刷新的视频中与本次重复的视频，再加入列表
	 * */
	private void distianceData(List<VideoModel> nextList){
		Iterator<VideoModel> iterator = nextList.iterator();
		while (iterator.hasNext())
		{
			VideoModel video = iterator.next();
			// add returns false for an ID already in the set, including a repeat earlier in the
			// same page. That entry is removed from the caller's list before the remainder is
			// appended.
			boolean isContain = mListIds.add(video.getVideoId());
			if(!isContain)
				iterator.remove();
		}
		mList.addAll(nextList);
	}
	public BrandVideoAdapter()
	{
		// The density converts the 130 by 100 thumbnail size into pixels for the image URL.
		scale = AutoOwnersHomeApplication.getInstance().getDisplayParams().density;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{		
		final ViewHolder holder;
		if (convertView == null)
		{
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.brand_video_list_item, null);
			holder.mImgView = (ImageView) convertView.findViewById(R.id.video_image);
			holder.mTitleTxt = (TextView) convertView.findViewById(R.id.video_title_txt);
			holder.mDurationTxt = (TextView) convertView.findViewById(R.id.video_duration_txt);
			holder.mTotalVisitTxt = (TextView) convertView.findViewById(R.id.video_total_visit_txt);
		

			convertView.setTag(holder);
			
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		VideoModel video = getItem(position);
		holder.mTitleTxt.setText(video.getTitle());
		holder.mDurationTxt.setText(video.getDuration());
		holder.mTotalVisitTxt.setText(video.getTotalVisit());
		
		String url=video.getImageLink();
		if (!TextUtils.isEmpty(url))
		{
			// The image link is a template whose {0} and {1} become the pixel width and height. At
			// density 2.0 these are 260 and 200; at 1.5 they are 195 and 150.
			url = url.replace("{0}", String.valueOf((int)(130 * scale))).replace("{1}", String.valueOf((int)(100* scale)));
			loadImage(url, holder.mImgView);
			
		}else{
			// A row without a link shows the default image as its background.
			holder.mImgView.setBackgroundResource(R.drawable.default_image);
		}
		
		// Videos found in the news video history get the content colour and the rest get black.
		// Both branches run, so a recycled row does not keep an old colour.
		if (NewsVideoHistoryDao.getInstance().isInNewsVideoHistory(video.getVideoId()))
		{
			holder.mTitleTxt.setTextColor(ToolBox.getColor(R.color.list_item_content));
		}
		else
		{
			holder.mTitleTxt.setTextColor(ToolBox.getColor(R.color.black));
		}
		return convertView;
	}
	
	static class ViewHolder
	{
		ImageView mImgView;
		TextView mTitleTxt;
		TextView mDurationTxt;
		TextView mTotalVisitTxt;

	}

}
