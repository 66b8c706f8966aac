/*
 * Turns a list of UserCarInfo into rows that show each car's plate. Each row view is reused
 * through a tag that holds its TextView, and the row whose position equals the index passed in at
 * construction is marked selected.
 */
package com.drarono.autoownershome.expense.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.db.model.UserCarInfo;

import java.util.List;

/**
 * 编辑费用时切换车辆的列表：每行一辆车的车牌（省份简称加号码），当前选中的那辆标为选中。
 */
public class EditExpenseCarNumberAdapter extends BaseAdapter {

	private List<UserCarInfo> mCarList;
	private LayoutInflater mInflater;
	/**
	 * Fixed at construction with no setter, so a different selection needs a new adapter.
	 */
	private int mSelected;

	public EditExpenseCarNumberAdapter(List<UserCarInfo> list, Context context, int selected) {
		this.mCarList = list;
		this.mInflater = LayoutInflater.from(context);
		this.mSelected = selected;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows instead of failing.
		return mCarList == null ? 0 : mCarList.size();
	}

	@Override
	public Object getItem(int position) {
		return mCarList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView numberTv;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.adapter_expense_car_number_item, null);
			numberTv = (TextView) convertView.findViewById(R.id.expense_car_number_tv);
			// Caching the TextView in the tag lets recycled rows skip findViewById.
			convertView.setTag(numberTv);
		} else {
			numberTv = (TextView) convertView.getTag();
		}
		UserCarInfo info = mCarList.get(position);
		// Joins the two parts with no separator, so "X" and "12345" give "X12345"; a null part
		// prints as the text null.
		numberTv.setText(info.mCarLoc + info.mCarNumber);
		// Set on every bind, not only when a row is inflated, because a recycled view may still
		// carry another row's state.
		numberTv.setSelected(position == mSelected);
		return convertView;
	}
}
