/*
 * Lists topics as cells with a cover image, title, type and club name. The holder pattern reuses
 * recycled views. AddList grows the inherited list across loads, and each change redraws through
 * notifyDataSetChanged.
 */
package com.drarono.autoownershome.autoclub.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.adapter.ArrayListAdapter;
import com.drarono.autoownershome.autoclub.model.data.MainTopicsModel;
import com.drarono.autoownershome.autoclub.tools.Judge;

import java.util.ArrayList;
import java.util.List;

public class MainTopicsAdapter extends ArrayListAdapter<MainTopicsModel> {

	public MainTopicsAdapter(LayoutInflater inflater) {
		super(inflater);
	}

	/**
	 * Appends rather than replaces. An input list that Judge.IsEffectiveCollection rejects is
	 * ignored with no redraw, and a backing list it rejects is replaced by a new ArrayList first.
	 */
	public void AddList(List<MainTopicsModel> list)
	{
		if (Judge.IsEffectiveCollection(list))
		{
			if (!Judge.IsEffectiveCollection(mList))
			{
				mList = new ArrayList<MainTopicsModel>();
			}
			mList.addAll(list);
			notifyDataSetChanged();
		}
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View root = convertView;
		MainTopicHolder holder;

		// A new cell and holder are built when Judge.IsEffectiveCollection rejects the recycled
		// view; otherwise the holder tagged on that view is reused.
		if (!Judge.IsEffectiveCollection(root))
		{
			root = inflater.inflate(R.layout.ac_main_topic_model, null);
			holder = new MainTopicHolder();
			holder.Image = (ImageView)root.findViewById(R.id.topic_model_back_iv);
			holder.Title = (TextView)root.findViewById(R.id.topic_model_title_tv);
			holder.Type = (TextView)root.findViewById(R.id.topic_model_type_tv); 
			holder.ClubName = (TextView)root.findViewById(R.id.topic_model_clubname_tv);
			
			root.setTag(holder);
		}
		else
		{
			holder = (MainTopicHolder)root.getTag();
		}
		
		MainTopicsModel mtm = getItem(position);
		// When the item is rejected, the holder's views keep their earlier contents.
		if (Judge.IsEffectiveCollection(mtm))
		{
			loadImage(mtm.GetCoverUrl(), holder.Image);
			holder.Title.setText(mtm.GetTitle());
			holder.Type.setText(mtm.GetType());
			holder.ClubName.setText(mtm.GetClubName());
		}

		return root;
	}
	public static class MainTopicHolder
	{
		public ImageView Image;
		public TextView Title;
		public TextView Type;
		public TextView ClubName;
	}
}
