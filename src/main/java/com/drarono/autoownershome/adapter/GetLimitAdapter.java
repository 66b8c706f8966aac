/*
 * Lists driving restriction days; each row has a date label and the two numbers taken from
 * getLimitNo. Rows reuse the ViewHolder in the view tag but look up its child views again on every
 * call. getCount reports 0 when the list is null.
 */
package com.drarono.autoownershome.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.model.LimitModel;
import com.drarono.autoownershome.tool.ListUtils;
import com.drarono.autoownershome.tool.ToolBox;

import java.util.List;

public class GetLimitAdapter extends BaseAdapter {

	private LayoutInflater mInflater;

	private List<LimitModel> mLimitmodels;

	public GetLimitAdapter(List<LimitModel> limitmodel) {
		mLimitmodels = limitmodel;
		mInflater = ToolBox.getLayoutInflater();
	}

	@Override
	public int getCount() {
		return mLimitmodels == null ? 0 : mLimitmodels.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {

		ViewHolder holder;
		// 缓存
		if (convertView == null) {
			// 填充视图
			convertView = mInflater.inflate(R.layout.adapter_get_limit, null, false);
			holder = new ViewHolder();
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// 初始化
		holder.data = (TextView) convertView.findViewById(R.id.tv_data);
		holder.todayLimit = (TextView) convertView.findViewById(R.id.tv_todaylimit);
		holder.tomrrowLimit = (TextView) convertView.findViewById(R.id.tv_tomrrowlimit);

		if (ListUtils.isEmpty(mLimitmodels) == false) {
			// 限行数据不为空的时候 获得实体
			LimitModel limitmodel = mLimitmodels.get(position);
			if (limitmodel != null) {
				// Labels depend on position alone: row 0 always reads "今天" and row 1 "明天", and
				// only later rows use the record's own date.
				if (position == 0) {
					holder.data.setText("今天");
				} else if (position == 1) {
					holder.data.setText("明天");
				} else {
					// The first five characters are dropped and dashes become slashes, so a date
					// in yyyy-MM-dd form shows as MM/dd.
					String data = limitmodel.getLimitdate().substring(5).replace('-', '/');
					holder.data.setText(data);
				}

				@SuppressWarnings("unused")
				String s = "" + limitmodel.getLimitNo()[0];

				int todayno = limitmodel.getLimitNo()[0];
				int tomrrowno = limitmodel.getLimitNo()[1];
				// When both numbers are zero, the two cells read "不" and "限", together "不限".
				// Otherwise each number is shown as text, 0 included.
				if (todayno == 0 && tomrrowno == 0) {
					holder.todayLimit.setText("不");
					holder.tomrrowLimit.setText("限");
				} else {
					holder.todayLimit.setText("" + limitmodel.getLimitNo()[0]);
					holder.tomrrowLimit.setText("" + limitmodel.getLimitNo()[1]);
				}

			}
		}

		return convertView;
	}

	static class ViewHolder {
		TextView data;
		TextView todayLimit;
		TextView tomrrowLimit;
	}
}
