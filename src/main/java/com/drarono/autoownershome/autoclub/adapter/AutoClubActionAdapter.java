/*
 * Lists activities from Welfare items: each row shows the item's name and its cover image loaded
 * from the item's URL. Recycled rows reuse a holder kept in their tag.
 */
package com.drarono.autoownershome.autoclub.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.adapter.ArrayListAdapter;
import com.drarono.autoownershome.baseapi.model.Welfare;

import java.util.List;

/**
 * 活动列表：每行一张封面图和活动名称
 */
public class AutoClubActionAdapter extends ArrayListAdapter<Welfare> {

	public AutoClubActionAdapter(List<Welfare> list, Activity context) {
		super(list, context.getLayoutInflater());
		// The activity is kept in the base adapter's context field next to its inflater.
		this.mContext = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Inflated with no parent, so the row layout's own root size attributes are not
			// applied here.
			convertView = inflater.inflate(R.layout.ac_action_model, null);
			holder = new ViewHolder();
			holder.cover = (ImageView) convertView.findViewById(R.id.ac_action_model_cover_iv);
			holder.name = (TextView) convertView.findViewById(R.id.ac_action_model_name_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Welfare item = getItem(position);
		holder.name.setText(item.getName());
		// Runs on every bind, so a recycled row is asked for the current item's cover.
		loadImage(item.getCoverUrl(), holder.cover);
		return convertView;
	}

	static class ViewHolder {
		ImageView cover;
		TextView name;
	}
}
