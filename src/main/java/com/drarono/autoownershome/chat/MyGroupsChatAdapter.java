/*
 * Adapter for the group chat list that shows each group's name and logo, growing by whole pages
 * through AddList.
 */
package com.drarono.autoownershome.chat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.adapter.ArrayListAdapter;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.baseapi.model.IMGroup;

import java.util.ArrayList;
import java.util.List;

public class MyGroupsChatAdapter extends ArrayListAdapter<IMGroup> {
	
	public MyGroupsChatAdapter(LayoutInflater inflater){
		super(inflater);
	}	
	
	/**
	 * Appends a page and redraws, ignoring a page Judge rejects. mList is created first when Judge
	 * rejects it.
	 */
	public void AddList(List<IMGroup> list){
		if(Judge.IsEffectiveCollection(list)){
			if(!Judge.IsEffectiveCollection(mList)){
				mList = new ArrayList<IMGroup>();
			}
			
			mList.addAll(list);
			notifyDataSetChanged();
		}
	}	
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// rows are always inflated anew instead of reusing convertView
		if(true){
			convertView = inflater.inflate(R.layout.mygroupschat_item,null);
			holder = new ViewHolder();
			holder.avator_img = (ImageView) convertView.findViewById(R.id.groupschat_avatar);
			holder.groupsName = (TextView) convertView.findViewById(R.id.groups_name);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		String groupName = mList.get(position).getGroupName();
		// A group with no name keeps the layout's default text, and one with no logo URL keeps the
		// default image.
		if(Judge.IsEffectiveCollection(groupName)){
			holder.groupsName.setText(groupName);		
		}
		 
		String chatGroups_avator = mList.get(position).getLogoUrl();
		 
		if (Judge.IsEffectiveCollection(chatGroups_avator)) {
			ImageLoader.getInstance()
					.displayImage(chatGroups_avator, holder.avator_img);
		}
		return convertView;
	}
	
	/**
	 * Holds a row's two views and is set as that row's tag.
	 */
	public static class ViewHolder {
		ImageView avator_img;
		TextView groupsName;
	}

}
