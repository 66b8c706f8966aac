/*
 * Lists theme names as rows that show each name wrapped in # marks. Each row has a background
 * image sized from the width given at construction. Rows are reused through a GroupHolder tag, and
 * rows at even positions get the list background drawable.
 */
package com.drarono.autoownershome.autoclub.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.adapter.ArrayListAdapter;
import com.drarono.autoownershome.autoclub.tools.Judge;

public class AutoClubRecommendThemeGroupAdapter extends ArrayListAdapter<String>
{
	/**
	 * Width in pixels given to the background image's layout params on every bind.
	 */
	private int backW;

	/**
	 * Height is this fraction of the width: a width of 1000 gives (int)(1000 * 0.23) = 230.
	 */
	private final double BACK_SCALE = 0.23;

	public AutoClubRecommendThemeGroupAdapter(LayoutInflater inflater, int w)
	{
		super(inflater);
		backW = w;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		GroupHolder holder;

		if (!Judge.IsEffectiveCollection(convertView))
		{
			convertView = inflater.inflate(R.layout.ac_recommend_theme_group_model, null);
			holder = new GroupHolder();

			holder.Back = (ImageView) convertView
					.findViewById(R.id.ac_recommend_theme_group_iv);
			holder.Theme = (TextView) convertView
					.findViewById(R.id.ac_recommend_theme_group_tv);

			convertView.setTag(holder);
		}
		else
		{
			holder = (GroupHolder) convertView.getTag();
		}

		String s = getItem(position);

		if (Judge.IsEffectiveCollection(s))
		{
			holder.Theme.setText("#" + s + "#");

			// The params are built as RelativeLayout.LayoutParams, so the image's parent in the
			// row layout is expected to be a RelativeLayout.
			holder.Back.setLayoutParams(new RelativeLayout.LayoutParams(backW,
					(int) (backW * BACK_SCALE)));

			// Positions 0, 2, 4 and so on set the drawable; odd positions make no change to the
			// background here.
			if (position % 2 == 0)
			{
				holder.Back.setBackgroundResource(R.drawable.ac_recommend_theme_group_list_back);
			}
		}

		return convertView;
	}

	public static class GroupHolder
	{
		public ImageView Back;

		public TextView Theme;
	}
}
