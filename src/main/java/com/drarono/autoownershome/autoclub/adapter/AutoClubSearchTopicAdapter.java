/*
 * Binds search topic strings to rows from ac_search_club_topic_model, reusing rows through a
 * SearchTopicHolder tag and showing each string as the row's text.
 */
package com.drarono.autoownershome.autoclub.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.adapter.ArrayListAdapter;
import com.drarono.autoownershome.autoclub.tools.Judge;

public class AutoClubSearchTopicAdapter extends ArrayListAdapter<String>
{
	public AutoClubSearchTopicAdapter(LayoutInflater inflater)
	{
		super(inflater);
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		SearchTopicHolder holder;

		if (!Judge.IsEffectiveCollection(convertView))
		{
			convertView = inflater.inflate(R.layout.ac_search_club_topic_model, null);
			holder = new SearchTopicHolder();

			holder.Back = (ImageView) convertView
					.findViewById(R.id.search_club_topic_back_iv);

			holder.Topic = (TextView) convertView
					.findViewById(R.id.search_club_topic_tv);

			convertView.setTag(holder);
		}
		else
		{
			holder = (SearchTopicHolder) convertView.getTag();
		}

		String s = getItem(position);

		// When the item check fails, both the text and the image keep their state from the
		// previous bind.
		if (Judge.IsEffectiveCollection(s))
		{
			holder.Topic.setText(s);

			// Only position 0 makes the Back image visible; other positions leave its visibility
			// as the layout or an earlier bind left it.
			if (0 == position)
			{
				holder.Back.setVisibility(View.VISIBLE);
			}
		}

		return convertView;
	}

	public static class SearchTopicHolder
	{
		public ImageView Back;

		public TextView Topic;
	}
}
