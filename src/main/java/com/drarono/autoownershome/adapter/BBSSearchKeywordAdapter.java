/*
 * Lists search keywords, one name per row, and restyles each row through APPTheme on every bind.
 * The holder keeps the text view and the row container that APPTheme recolours.
 */
package com.drarono.autoownershome.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.db.model.BBSSearchKeywordItem;
import com.drarono.autoownershome.theme.APPTheme;

public class BBSSearchKeywordAdapter extends ArrayListAdapter<BBSSearchKeywordItem> {

	private static final String TAG = BBSSearchKeywordAdapter.class.getSimpleName();

	public BBSSearchKeywordAdapter(Activity context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BBSSearchHolder searchView = null;
		if (convertView == null) {
			searchView = new BBSSearchHolder();
			convertView = inflater.inflate(R.layout.adapter_search, null);
			searchView.txtView = (TextView) convertView.findViewById(R.id.txtView);
			searchView.allitem=(LinearLayout)convertView.findViewById(R.id.search_all_item);
			convertView.setTag(searchView);
		} else {
			searchView = (BBSSearchHolder) convertView.getTag();
		}
		BBSSearchKeywordItem item = getItem(position);
		// A null item keeps whatever text the recycled view had.
		if (null != item) {
			searchView.txtView.setText(item.getName());
		}
		// Runs on every bind, recycled views included, so a theme change also reaches rows that
		// already exist.
		APPTheme.changeBBSSearchHolder(searchView);
		return convertView;
	}

	public class BBSSearchHolder {
		public TextView txtView;
		public LinearLayout allitem;
	}

}
