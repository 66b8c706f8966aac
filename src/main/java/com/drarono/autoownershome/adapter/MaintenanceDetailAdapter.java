/*
 * Renders the numbered detail lines for one maintenance item. It turns each detail id into a
 * MaintenanceDetail through a shared map and shows that detail's name and price.
 */
package com.drarono.autoownershome.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.model.MaintenanceDetail;
import com.drarono.autoownershome.tool.ToolBox;

import java.util.ArrayList;
import java.util.HashMap;

public class MaintenanceDetailAdapter extends BaseAdapter{

	private LayoutInflater mLayoutInflater;
	/**
	 * Ids in display order: row n shows the detail stored under mDetailsId.get(n).
	 */
	private ArrayList<String> mDetailsId;
	/**
	 * Must be non-null whenever mDetailsId is non-null, because getView looks ids up without
	 * checking the map.
	 */
	private HashMap<String, MaintenanceDetail> mDetails;
	
	public MaintenanceDetailAdapter(ArrayList<String> detailsId,
			HashMap<String, MaintenanceDetail> details) {
		this.mDetails = details;
		this.mDetailsId = detailsId;
		this.mLayoutInflater = ToolBox.getLayoutInflater();
	}
	
	@Override
	public int getCount() {
		return null == mDetailsId ? 0 : mDetailsId.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (null == convertView) {
			convertView = mLayoutInflater.inflate(R.layout.adapter_maintenance_detail, null, false);
			holder = new ViewHolder();
			holder.index = (TextView) convertView.findViewById(R.id.maintenance_index_tv);
			holder.desc = (TextView) convertView.findViewById(R.id.maintenance_desc_tv);
			holder.price = (TextView) convertView.findViewById(R.id.maintenance_price_tv);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The index is 1-based, so position 0 shows "1", and it is set even when the detail lookup
		// fails.
		holder.index.setText(position+1+"");
		if (null != mDetailsId) {
			String id = mDetailsId.get(position);
			MaintenanceDetail detail = mDetails.get(id);
			// An id missing from the map leaves the description and price as they were on a
			// recycled row.
			if (null != detail) {
				holder.desc.setText(detail.getItemName());
				holder.price.setText(detail.getItemPrice());
			}
		}
		return convertView;
	}
	
	static class ViewHolder{
		TextView index;
		TextView desc;
		TextView price;
	}

}
