/*
 * Shows one row per MaintenanceItem with its cycle id, total price and an embedded list of detail
 * lines. The detail map is shared with each row's MaintenanceDetailAdapter, which resolves the
 * item's detail ids against it. ViewUtils.setListViewHeightBasedOnChildren is then called on the
 * nested ListView.
 */
package com.drarono.autoownershome.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.model.MaintenanceDetail;
import com.drarono.autoownershome.model.MaintenanceItem;
import com.drarono.autoownershome.tool.ToolBox;
import com.drarono.autoownershome.tool.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class MaintenanceAdapter extends BaseAdapter{

	private LayoutInflater mLayoutInflater;
	/**
	 * Maps a detail id to its MaintenanceDetail and is passed unchanged to every nested adapter.
	 */
	private HashMap<String, MaintenanceDetail> mDetails;
	private ArrayList<MaintenanceItem> mItems;
	
	public MaintenanceAdapter(ArrayList<MaintenanceItem> items,
			HashMap<String, MaintenanceDetail> details) {
		mDetails = details;
		mItems = items;
		this.mLayoutInflater = ToolBox.getLayoutInflater();
	}
	
	@Override
	public int getCount() {
		// A null item list shows no rows.
		return null == mItems ? 0 : mItems.size();
	}

	@Override
	public Object getItem(int position) {
		// getItem returns null and getItemId returns 0 for every position, so items cannot be
		// fetched through the adapter.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;;
		
		if (null == convertView) {
			holder = new ViewHolder();
			convertView = mLayoutInflater.inflate(R.layout.adapter_maintenance, null, false);
			holder.title = (TextView) convertView.findViewById(R.id.maintenance_title_tv);
			holder.totalPrice = (TextView) convertView.findViewById(R.id.maintenance_total_price_tv);
			holder.detailList = (ListView) convertView.findViewById(R.id.maintenance_detail_listview);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		if (null != mItems) {
			MaintenanceItem item = mItems.get(position);
			if (null != item) {
				holder.title.setText(item.getCycleId());
				String priceStr = "";
				// Equal minimum and maximum print a single number, otherwise "min～max"; for
				// example min 200 and max 350 give "200～350".
				if (item.getTotalPriceMax() == item.getTotalPriceMin()) {
					priceStr = item.getTotalPriceMin() + "";
				}else {
					priceStr = item.getTotalPriceMin() + "～" + item.getTotalPriceMax();
				}
				holder.totalPrice.setText(priceStr);
				// A new detail adapter is made on every bind. The resize call follows setAdapter
				// so that it works on this item's detail rows.
				MaintenanceDetailAdapter adapter = new MaintenanceDetailAdapter(item.getDetailsId(), mDetails);
				holder.detailList.setAdapter(adapter);
				ViewUtils.setListViewHeightBasedOnChildren(holder.detailList);
			}
		}
		return convertView;
	}
	
	static class ViewHolder{
		TextView title;
		TextView totalPrice;
		ListView detailList;
	}

}
