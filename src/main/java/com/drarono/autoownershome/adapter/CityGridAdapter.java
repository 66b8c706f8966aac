/*
 * Fills a grid with one grey, centred TextView per city name. The cells are plain TextViews
 * created in code and reused when the grid passes one back. getItem and getItemId both return the
 * position rather than the City.
 */
package com.drarono.autoownershome.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drarono.autoownershome.model.City;
import com.drarono.autoownershome.tool.Logger;

import java.util.ArrayList;

/**
 * @desc 城市gridView的适配器
 * */
public class CityGridAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<City> cities;
	private String provinceId;
	
	public CityGridAdapter(Context c, ArrayList<City> citys, String prId) {
		mContext = c;
		cities = citys;
		provinceId = prId;
	}

	@Override
	public int getCount() {
		int count=cities.size();
		// Logs the count on every call.
		Logger.v("count= " , count+"");
		return count;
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
		   
		TextView textView;  
		City item = cities.get(position);
		if (convertView == null) {
			   textView = new TextView(mContext);  
			   textView.setGravity(Gravity.CENTER);  
			   // AbsListView.LayoutParams takes pixels, so each cell is 150 by 75 pixels at any
			   // screen density.
			   textView.setLayoutParams(new AbsListView.LayoutParams(150, 75));
		}else { 
			   textView = (TextView) convertView;  
		}  
		    // The background and text are set on every bind, for new and recycled cells alike.
		    textView.setBackgroundColor(Color.GRAY); 
		        
		textView.setText(item.getCityName());
		return textView;  
	}
	
}
