/*
 * Backs the city picker list from a list of City objects passed in by the caller. An entry with an
 * empty city ID is drawn as a section title. Any other entry is drawn as a city row that shows a
 * check mark when its name equals the city name stored in preferences. Each call inflates a new
 * row and tags it with its City.
 */
package com.drarono.autoownershome.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.model.City;
import com.drarono.autoownershome.theme.APPTheme;
import com.drarono.autoownershome.tool.Logger;
import com.drarono.autoownershome.tool.PreferenceTool;

import java.util.ArrayList;

/**
 * @desc 城市listadapter适配器
 * */
public class CityAdapter extends BaseAdapter {
	
	private Context mContext;
	private ArrayList<City> cityList;
	private LayoutInflater inflater;
	
	public CityAdapter(Activity context, ArrayList<City> cityList) {
		mContext = context;
		this.cityList = cityList;
		inflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return cityList.size();
	}

	@Override
	public City getItem(int position) {
		// Returns null when no list was supplied; otherwise returns the City at that index.
		return cityList == null ? null : cityList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View root = convertView;
		City cityItem = cityList.get(position);
		if (cityItem != null) {
			// "".equals is false for a null ID, so only an empty string marks a title row. An
			// entry with a null ID is drawn as a city.
			if ("".equals(cityItem.getCityID())) {
				Logger.v("cityadapter", "header");
				   //为标题的时候
				root = inflater.inflate(R.layout.adapter_province_item, null);
				(root.findViewById(R.id.province_header)).setVisibility(View.GONE);
				TextView titleView = (TextView) root.findViewById(R.id.provice_loc);
				titleView.setText(cityItem.getCityName());
				// The title view is passed to APPTheme for styling after its text is set.
				APPTheme.changeCityHeader(titleView);
		    }else {
				Logger.v("cityadapter", "item");
				//其他地区
		    	root = inflater.inflate(R.layout.city_item, null);
		    	TextView txtView = (TextView) root.findViewById(R.id.txtView);
		    	txtView.setText(cityItem.getCityName());
		    	
		    	ImageView iv = (ImageView) root.findViewById(R.id.city_iv);
		    	// The check mark follows the stored "cityname" preference. INVISIBLE rather than
		    	// GONE keeps the row's layout the same whether or not the mark shows.
		    	if(TextUtils.equals(cityItem.getCityName(), PreferenceTool.get("cityname"))){
		    	    iv.setVisibility(View.VISIBLE);
		    	}else{
		    	    iv.setVisibility(View.INVISIBLE);
		    	}
		    	
				RelativeLayout layout = (RelativeLayout) root.findViewById(R.id.top);
			}
			// The City is kept as the row's tag so it can be read back from the view; a null entry
			// returns the incoming view unchanged.
			root.setTag(cityItem);
		}
		return root;
	}
	
	
	
	

}
