/*
 * Shows plain string messages in a list, one inflated zero-result row per item, reusing each row
 * and its holder when the list view recycles it. setList passes the items straight to the base
 * adapter.
 */
package com.drarono.autoownershome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarono.autoownershome.R;

import java.util.ArrayList;
import java.util.List;

public class MyEmptyViewAdapter extends ArrayListAdapter<String> {
	private final String TAG = "MyEmptyViewAdapter";
	ArrayList<String> places = new ArrayList<String>();

	public MyEmptyViewAdapter(LayoutInflater pInflater, Context context) {
		super(pInflater);
		mContext = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated only when there is none to recycle. Its TextView is found once and
		// stored in a holder set as the row's tag, so recycled rows skip the lookup.
		EmptyForumHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.aoh_zero_result_layout,
					null);
			holder = new EmptyForumHolder();
			holder.mContentTxt = (TextView) convertView
					.findViewById(R.id.message_result0_tv);
			convertView.setTag(holder);
		} else {
			holder = (EmptyForumHolder) convertView.getTag();
		}
		final String text = getItem(position);
		holder.mContentTxt.setText(text);
		return convertView;
	}

	public static class EmptyForumHolder {
		public TextView mContentTxt;
	}

	@Override
	public void setList(List<String> list) {
		super.setList(list);
	}

	private Context mContext;

}
