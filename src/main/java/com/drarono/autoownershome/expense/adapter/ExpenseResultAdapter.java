/*
 * Renders each UserExpense as a row of date, type name, amount and remarks, reusing inflated rows
 * through a ViewHolder stored as the row's tag. The type name is looked up in a fixed table
 * indexed by the expense's type. The amount comes from ExpenseTools.getTotal applied to a one-item
 * list, so the total logic stays in one place.
 */
package com.drarono.autoownershome.expense.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.model.UserExpense;
import com.drarono.autoownershome.tool.ExpenseTools;

import java.util.Collections;
import java.util.List;

/**
 * 费用记录列表：每行一笔记账的日期、类型、金额和备注。列表按引用保存，调用方改动后notifyDataSetChanged即可。
 */
public class ExpenseResultAdapter extends BaseAdapter {

	/** 下标即记账类型，与编辑界面按钮的顺序相同 */
	private static final String[] TYPE_NAMES = { "保养", "维修", "保险", "停车", "洗车", "违章", "加油", "其他" };

	private List<UserExpense> mList;
	private LayoutInflater mInflater;

	public ExpenseResultAdapter(List<UserExpense> list, Context context) {
		this.mList = list;
		this.mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list is treated as empty.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids shift when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.adapter_expense_result_item, null);
			holder = new ViewHolder();
			holder.date = (TextView) convertView.findViewById(R.id.expense_item_date);
			holder.type = (TextView) convertView.findViewById(R.id.expense_item_type);
			holder.money = (TextView) convertView.findViewById(R.id.expense_item_money);
			holder.remarks = (TextView) convertView.findViewById(R.id.expense_item_remarks);
			// Reused views carry their holder, which saves four findViewById calls per bind.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		UserExpense item = mList.get(position);
		// The date string is shown exactly as stored, with no formatting.
		holder.date.setText(item.date);
		// The range check guards the table: type 0 shows the first name, while -1 or 8 get an
		// empty label instead of an ArrayIndexOutOfBoundsException.
		if (item.type >= 0 && item.type < TYPE_NAMES.length) {
			holder.type.setText(TYPE_NAMES[item.type]);
		} else {
			// Clearing the label matters for recycled rows, which would otherwise keep the
			// previous row's type text.
			holder.type.setText("");
		}
		// 一笔记账只有其类型的那一项金额
		holder.money.setText(ExpenseTools.getTotal(Collections.singletonList(item)) + " 元");
		holder.remarks.setText(item.remarks);
		return convertView;
	}

	/**
	 * Static, so it holds no reference to the adapter; there is one instance per inflated row.
	 */
	static class ViewHolder {
		TextView date;
		TextView type;
		TextView money;
		TextView remarks;
	}
}
