/*
 * Lists cities from a list of WeiZhangCity.CityItem entries, one text row per city. getItem and
 * getItemId return the position, so the entry itself can be reached from a row only through its
 * tag.
 */
package com.drarono.autoownershome.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.model.WeiZhangCity;

import java.util.ArrayList;

public class CityWeiZhangAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<WeiZhangCity.CityItem> cityList;
	private LayoutInflater inflater;
	
	public CityWeiZhangAdapter(Activity context, ArrayList<WeiZhangCity.CityItem> cityList, int cityId) {
		mContext = context;
		this.cityList = cityList;
		inflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		// The count comes straight from the list given to the constructor.
		return cityList.size();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		View root = convertView;
		WeiZhangCity.CityItem cityItem = cityList.get(position);
		if (cityItem != null) {
			// A new row is inflated on every call for a non-null entry. A null entry returns the
			// recycled view as it came.
			root = inflater.inflate(R.layout.city_weizhang_item, null);
			TextView txtView = (TextView) root.findViewById(R.id.txtView);
			txtView.setText(cityItem.CityName);
			
			RelativeLayout layout = (RelativeLayout) root.findViewById(R.id.top);
			// The CityItem itself becomes the row's tag.
			root.setTag(cityItem);
		}
		return root;
	}

}
