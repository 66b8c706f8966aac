/*
 * Shows a flat province list in which some rows also show a section header, chosen by
 * isPinnerPosition, and the province matching the saved "cityid" gets a tick. It also holds a
 * helper that reads a city list from a bundled asset file, and a click listener that saves a
 * chosen city to preferences, returns it as the activity result and then finishes the activity.
 */
package com.drarono.autoownershome.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.model.City;
import com.drarono.autoownershome.model.Province;
import com.drarono.autoownershome.module.cartype.ProvinceActivity;
import com.drarono.autoownershome.parser1.CityParser;
import com.drarono.autoownershome.tool.Logger;
import com.drarono.autoownershome.tool.PreferenceTool;
import com.drarono.autoownershome.tool.ToolBox;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

@Deprecated
public class ProvinceAdapterOld extends AbsSectionListAdapter<Province> {
	private static final String TAG = "ProvinceAdapter";
	private ProvinceActivity activity;
	private String cityId;

	public ProvinceAdapterOld(LayoutInflater inflater, List<Province> datas) {
		super(inflater, datas);
		provinceList = datas;
		this.inflater = inflater;
		// Falls back to "北京" when no city id has been saved.
		cityId = PreferenceTool.get("cityid", "北京");
	}

	private List<Province> provinceList = null;

	private LayoutInflater inflater;
	private Context mContext;

	public static class ProvinceHolder {
		public TextView header;
		public TextView title;
		public ImageView iv;
		public LinearLayout allItem;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final Province provinceItem = provinceList.get(position);
		ProvinceHolder holder;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adapter_province_item, null);

			holder = new ProvinceHolder();

			holder.header = (TextView) convertView.findViewById(R.id.header_text);
			holder.title = (TextView) convertView.findViewById(R.id.provice_loc);
			holder.iv = (ImageView) convertView.findViewById(R.id.city_iv);
			// The tick starts hidden on both new and recycled rows, and the code below shows it
			// only for a match.
			holder.iv.setVisibility(View.INVISIBLE);
			holder.allItem = (LinearLayout) convertView.findViewById(R.id.province_item_allitem);
			convertView.setTag(holder);
		} else {
			holder = (ProvinceHolder) convertView.getTag();
			holder.iv.setVisibility(View.INVISIBLE);
		}

		if (provinceItem != null) {

			// provinceCode is used as the header text and is only visible on rows that begin a
			// section.
			holder.header.setText(provinceItem.provinceCode);
			holder.title.setText(provinceItem.getProvinceName());
			// Row 0 never gets a tick, even when its id matches the saved city.
			if (position == 0) {
				holder.iv.setVisibility(View.INVISIBLE);
			} else {
				if (cityId.equals(provinceItem.getProvinceId())) {
					holder.iv.setVisibility(View.VISIBLE);
				} else {
					holder.iv.setVisibility(View.INVISIBLE);
				}
			}

			// Only section-start rows show the header container; all other rows collapse it with
			// GONE so they take no header space.
			if (isPinnerPosition(position)) {
				convertView.findViewById(R.id.header_parent).setVisibility(View.VISIBLE);
				holder.header.setVisibility(View.VISIBLE);
			} else {
				holder.title.setText(provinceItem.getProvinceName());
				convertView.findViewById(R.id.header_parent).setVisibility(View.GONE);
				holder.header.setVisibility(View.GONE);
			}
		}

		return convertView;
	}

	/**
	 * Builds the asset path "citylist/" plus the given id, reads the whole file as a string and
	 * parses it into City objects with CityParser.
	 */
	private ArrayList<City> getCity(String cityID) {
		ArrayList<City> cityList = null;
		String filename = "citylist/" + cityID;
		Logger.v(TAG, "filename = " + filename);
		InputStream is;
		CityParser cityParser = null;
		try {
			is = mContext.getResources().getAssets().open(filename);
			String ff = ToolBox.convertStreamToString(is);
			cityParser = new CityParser(ff);
		} catch (IOException e) {
			e.printStackTrace();
		}
		cityList = cityParser.paser2Object();
		return cityList;

	}

	/**
	 * Handles a tap in a city list by looking up the tapped city by its position in the list
	 * passed to the constructor.
	 */
	private class cityOnItemClickListener implements AdapterView.OnItemClickListener {
		ArrayList<City> cityList;

		public cityOnItemClickListener(ArrayList<City> cityList) {
			this.cityList = cityList;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			City city = cityList.get(position);
			Intent data = new Intent();
			Logger.v(TAG, "city.getCityName() = " + city.getCityName());
			data.putExtra("cityname", city.getCityName());
			data.putExtra("cityid", city.getCityID());
			// Saves the city id and name, commits them, then sends the same values back as a
			// RESULT_OK intent and closes the activity.
			PreferenceTool.put("cityid", city.getCityID());
			PreferenceTool.put("cityname", city.getCityName());
			PreferenceTool.commit();
			activity.setResult(Activity.RESULT_OK, data);
			activity.finish();
		}

	}

}
