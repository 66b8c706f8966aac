/*
 * Feeds a list of car readings from three parallel string lists, kept by reference and not copied.
 * getView inflates a row only when no recycled view is given, caches its three TextViews in a
 * holder stored as the row's tag, and then fills them with item i of each list.
 */
package com.drarono.autoownershome.obd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drarono.autoownershome.R;

import java.util.List;

/**
 * 车辆数据列表适配器：第i行显示names、nums、brackets三个列表的第i项（名称、数值、单位），
 * 行数以names为准。
 */
public class OBDCarDataAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<String> names;
	private List<String> nums;
	/**
	 * nums and brackets need at least as many items as names, because getView reads all three
	 * lists at the same position and the row count comes from names alone.
	 */
	private List<String> brackets;

	public OBDCarDataAdapter(Context context, List<String> names, List<String> nums, List<String> brackets) {
		this.inflater = LayoutInflater.from(context);
		this.names = names;
		this.nums = nums;
		this.brackets = brackets;
	}

	@Override
	public int getCount() {
		return names.size();
	}

	@Override
	public Object getItem(int position) {
		return names.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids shift whenever the caller changes the lists.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (null == convertView) {
			convertView = inflater.inflate(R.layout.obd_cardataitem, null);
			holder = new ViewHolder();
			holder.cardata_name = (TextView) convertView.findViewById(R.id.cardata_name);
			holder.cardata_num = (TextView) convertView.findViewById(R.id.cardata_num);
			holder.cardata_bracket = (TextView) convertView.findViewById(R.id.cardata_bracket);
			convertView.setTag(holder);
		} else {
			// A recycled row already carries the holder set in the branch above, so findViewById
			// runs once per inflated row, not once per bind.
			holder = (ViewHolder) convertView.getTag();
		}
		holder.cardata_name.setText(names.get(position));
		holder.cardata_num.setText(nums.get(position));
		holder.cardata_bracket.setText(brackets.get(position));
		return convertView;
	}
}
