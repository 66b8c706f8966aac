/*
 * Fills one grid cell per favourite forum from the base list adapter's items. A holder stored in
 * each cell's tag means the two child lookups happen once per cell, not once per bind.
 */
package com.drarono.autoownershome.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.bbs.model.data.BBsCollectModel;

/**
 * Grid of the forums the user keeps as favourites: each cell the forum's picture and name.
 */
public class SearchBbsFavAdapter extends ArrayListAdapter<BBsCollectModel> {

	static class FavHolder {
		ImageView image;
		TextView name;
	}

	public SearchBbsFavAdapter(LayoutInflater inflater) {
		super(inflater);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		FavHolder holder;
		if (view == null) {
			// New cells are inflated without being attached, and the grid adds them itself.
			view = inflater.inflate(R.layout.widget_bbs_fav_item, parent, false);
			holder = new FavHolder();
			holder.image = (ImageView) view.findViewById(R.id.widget_bbs_fav_image);
			holder.name = (TextView) view.findViewById(R.id.widget_bbs_fav_name);
			view.setTag(holder);
		} else {
			holder = (FavHolder) view.getTag();
		}
		BBsCollectModel item = getItem(position);
		holder.name.setText(item.getForumName());
		// Called on every bind, recycled cells included, so each cell is given the current item's
		// picture path.
		loadImage(item.getImagePath(), holder.image);
		return view;
	}
}
