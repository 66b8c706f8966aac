/*
 * Binds one car's specification rows. Each position takes its CarParam from the sectioned base
 * list and the string at the same index of the value list. Rows that the base marks with
 * isPinnerPosition also show their group name in an in-row header. While scrolling, the adapter
 * passes the first visible row to a PinnedHeaderListView so it can set up its floating header.
 */
package com.drarono.autoownershome.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.db.model.CarParam;
import com.drarono.autoownershome.theme.APPTheme;
import com.drarono.autoownershome.widget.PinnedHeaderListView;

import java.util.List;

/**
 * One car's specifications in groups: each row a parameter's title and the car's value (the value
 * list runs in step with the parameter list); the first row of a group shows the group's name.
 */
public class SectionCarDetailAdapter extends AbsSectionListAdapter<CarParam> implements AbsListView.OnScrollListener {

	public static class CarDetailHolder {
		public TextView header;
		public TextView txtView1;
		public TextView txtView2;
		public View allItem;
		public View diviverLine;
	}

	/**
	 * Indexed by the same position as the parameter rows; a null or shorter list leaves the value
	 * blank.
	 */
	private List<String> mValues;

	public SectionCarDetailAdapter(LayoutInflater inflater, List<CarParam> headers, List<String> values) {
		super(inflater, headers);
		mValues = values;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CarDetailHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adapter_section_cardetail, parent, false);
			holder = new CarDetailHolder();
			holder.header = (TextView) convertView.findViewById(R.id.header_text);
			holder.txtView1 = (TextView) convertView.findViewById(R.id.section_cardetail_title);
			holder.txtView2 = (TextView) convertView.findViewById(R.id.section_cardetail_value);
			holder.allItem = convertView.findViewById(R.id.section_cardetail_item);
			holder.diviverLine = convertView.findViewById(R.id.section_cardetail_divider);
			convertView.setTag(holder);
		} else {
			holder = (CarDetailHolder) convertView.getTag();
		}
		CarParam param = getItem(position);
		// The header is hidden again on other rows because a recycled row may still have it
		// visible from its last use.
		if (isPinnerPosition(position)) {
			holder.header.setVisibility(View.VISIBLE);
			holder.header.setText(param.getGroupName());
		} else {
			holder.header.setVisibility(View.GONE);
		}
		holder.txtView1.setText(param.getTitle());
		// For example, with 10 parameters and 8 values, rows 8 and 9 show an empty value instead
		// of throwing.
		holder.txtView2.setText(mValues != null && position < mValues.size() ? mValues.get(position) : "");
		// Applied on every bind after the texts are set, so recycled rows follow the current
		// theme.
		APPTheme.carDeatilHolder(holder);
		return convertView;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Only a PinnedHeaderListView gets header updates; other list types are ignored.
		if (view instanceof PinnedHeaderListView) {
			((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
		}
	}
}
