/*
 * Binds a list of topic strings to rows inflated from ac_create_club_topic_model, putting each
 * string in the row's text view and reusing recycled rows through a TopicsHolder stored as the
 * view tag.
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

public class AutoClubCreateClubTopicsAdapter extends ArrayListAdapter<String>
{
	public AutoClubCreateClubTopicsAdapter(LayoutInflater inflater)
	{
		super(inflater);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		TopicsHolder holder;
		// A recycled row already carries its TopicsHolder as its tag, so inflation and the
		// findViewById lookups happen only for rows that fail this check.
		if (!Judge.IsEffectiveCollection(convertView))
		{
			convertView = inflater.inflate(R.layout.ac_create_club_topic_model,
					null);

			holder = new TopicsHolder();

			holder.Back = (ImageView) convertView
					.findViewById(R.id.ac_create_club_topic_back_iv);

			holder.Topic = (TextView) convertView
					.findViewById(R.id.ac_create_club_topic_tv);

			convertView.setTag(holder);
		}
		else
		{
			holder = (TopicsHolder) convertView.getTag();
		}

		String s = getItem(position);

		// When the item check fails the text is not touched, so a recycled row keeps the topic it
		// showed before.
		if (Judge.IsEffectiveCollection(s))
		{
			holder.Topic.setText(s);
		}

		return convertView;
	}

	public static class TopicsHolder
	{
		/**
		 * Looked up when the row is built, but getView never writes to it.
		 */
		public ImageView Back;

		public TextView Topic;
	}
}
