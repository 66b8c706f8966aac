/*
 * Shows recommended apps as rows of name, introduction and icon. The constructor takes the shared
 * image loader from the application object, and AddList appends pages of models. getView binds
 * each model into a recycled row and loads the icon from its URL through the image loader.
 */
package com.drarono.autoownershome.autoclub.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.drarono.autoownershome.AutoOwnersHomeApplication;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.adapter.ArrayListAdapter;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.db.model.MyRecommendAppListModel;

import java.util.ArrayList;
import java.util.List;

public class MyHotRecommendAppListAdapter extends ArrayListAdapter<MyRecommendAppListModel>
{

	public MyHotRecommendAppListAdapter(LayoutInflater inflater)
	{
		super(inflater);
		// Fetched once here so every later bind can use it without a lookup.
		mImageLoader = AutoOwnersHomeApplication.getInstance().getImageLoader();
	}
	
	/**
	 * Ignores rejected input, creates the list on first use and appends after existing items
	 * before refreshing.
	 */
	public void AddList(List<MyRecommendAppListModel> list)
	{
		if(!Judge.IsEffectiveCollection(list))
			return;
		if(!Judge.IsEffectiveCollection(mList))
			mList = new ArrayList<MyRecommendAppListModel>();
		this.mList.addAll(list);
		notifyDataSetChanged();
	}
	
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View v = convertView;
		MessageListHolder holder;
		// Inflation and view lookups happen only for a new row; recycled rows reuse the holder
		// stored in their tag.
		if(!Judge.IsEffectiveCollection(v))
		{
			v = inflater.inflate(R.layout.my_hot_recommend_app_list_model, null);
			holder = new MessageListHolder();
			holder.HotRecommendAppContent = (TextView)v.findViewById(R.id.hot_recommend_app_content_tv);
			holder.HotRecommendAppName = (TextView)v.findViewById(R.id.hot_recommend_app_name_tv);
			holder.HotRecommendAppIcon = (ImageView)v.findViewById(R.id.hot_recommend_app_icon_view);
			v.setTag(holder);
		}
		else
		{
			holder = (MessageListHolder)v.getTag();
		}
		MyRecommendAppListModel aclm = getItem(position);
		if(Judge.IsEffectiveCollection(aclm))
		{
			holder.HotRecommendAppName.setText(aclm.GetAppName());
			holder.HotRecommendAppContent.setText(aclm.GetIntroduction());
			DisplayImageOptions.Builder builder = AutoOwnersHomeApplication.getInstance().getDisplayImageOptionsBuilder();
			// Options are built on each bind, with user_image shown both while the icon loads and
			// when loading fails.
			DisplayImageOptions options = builder.showImageOnFail(R.drawable.user_image).showImageOnLoading(R.drawable.user_image).build();
			mImageLoader.displayImage(aclm.GetAppIcon(),holder.HotRecommendAppIcon,options);
		}
		return v;
	}
	
	
	/**
	 * Holds the name, introduction and icon views so recycled rows skip findViewById.
	 */
	public static class MessageListHolder
	{
		public TextView HotRecommendAppName,HotRecommendAppContent;
		public ImageView HotRecommendAppIcon;
	}

}
