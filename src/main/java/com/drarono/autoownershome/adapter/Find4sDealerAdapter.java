/*
 * Lists dealers from the list passed to the constructor, one row each with name, address,
 * call-center number and a labor discount line. getCount reports 0 for a null list. getView reuses
 * rows through the ViewHolder in the view tag, but it looks up the child views again on every
 * call.
 */
package com.drarono.autoownershome.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.model.Dealer;
import com.drarono.autoownershome.tool.ListUtils;
import com.drarono.autoownershome.tool.ToolBox;

import java.util.List;

public class Find4sDealerAdapter extends BaseAdapter {

	private LayoutInflater mInflater;

	private List<Dealer> mDealers;

	public Find4sDealerAdapter(List<Dealer> dealers) {
		mDealers = dealers;
		mInflater = ToolBox.getLayoutInflater();
	}

	@Override
	public int getCount() {
		return mDealers == null ? 0 : mDealers.size();
	}

	/**
	 * Returns the position itself rather than a Dealer, so code that needs the dealer has to index
	 * the list it passed in.
	 */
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
			convertView = mInflater.inflate(R.layout.adapter_dealer_find4s, null, false);

			holder = new ViewHolder();
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// 初始化
		holder.name = (TextView) convertView.findViewById(R.id.tv_dealerName);
		holder.addr = (TextView) convertView.findViewById(R.id.tv_address);
		holder.tel = (TextView) convertView.findViewById(R.id.dealer_tel);
		holder.laborHour = (TextView) convertView.findViewById(R.id.tv_labor_hour);
		holder.bottom = convertView.findViewById(R.id.rl_bottom);

		// 经销商数据不为空的时候
		if (ListUtils.isEmpty(mDealers) == false) {
			// 经销商数据不为空的时候 获得实体
			Dealer dealer = mDealers.get(position);
			if (dealer != null) {
				holder.name.setText(dealer.getDealerName());
				holder.addr.setText(dealer.getDealerAddress());
				String tel = dealer.getCallCenterNumber();
				holder.tel.setText(tel);

				// A zero hour discount blanks the line, which also clears text left by a recycled
				// row. Any other value is cut to its whole part, so 8.5 shows as "工本费8折".
				float labor = dealer.getHourDiscount();
				float parts = dealer.getMaterialDiscount();

				String dealerservice = dealer.getDealerService();

				// 工本费不为无
				if (labor != 0) {
					holder.laborHour.setText("工本费" + String.valueOf((int) labor).concat("折"));
				} else {
					holder.laborHour.setText("");
				}

			}
		}

		return convertView;
	}

	static class ViewHolder {
		TextView name;
		TextView addr;
		TextView tel;
		TextView laborHour;
		View bottom;
	}
}
