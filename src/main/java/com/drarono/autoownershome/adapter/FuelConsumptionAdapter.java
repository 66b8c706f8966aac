/*
 * Shows one row per fuel consumption entry: a title from displacement and transmission, the value
 * with an L/100km unit, and combined, urban and suburban official figures. Each of the three
 * figures follows the same rule. Its string is parsed only to test for zero; a zero shows "--",
 * and any other value shows the original string plus the unit.
 */
package com.drarono.autoownershome.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.model.FuelConsumption;

public class FuelConsumptionAdapter extends ArrayListAdapter<FuelConsumption> {

	public FuelConsumptionAdapter(LayoutInflater layoutInflater) {
		super(layoutInflater);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FuelConsumption bean = mList.get(position);
		ViewHolder viewHolder;
		if(convertView==null){
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.adapter_fuelcomsumption_item, null);
			viewHolder.title = (TextView) convertView.findViewById(R.id.title);
			viewHolder.value = (TextView) convertView.findViewById(R.id.value);
			viewHolder.official_value = (TextView) convertView.findViewById(R.id.official_value);
			viewHolder.urban_fuel_value = (TextView) convertView.findViewById(R.id.urban_fuel_value);
			viewHolder.suburb_fuel_value = (TextView) convertView.findViewById(R.id.suburb_fuel_value);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Both parts are joined with no separator, so "1.6" and "MT" give "1.6MT".
		viewHolder.title.setText(bean.getDisplacement()+bean.getTransmission());
		viewHolder.value.setText(bean.getValue()+"L/100km");
		// Parsing "0" or "0.0" yields zero and shows "--", while "6.5" is shown as typed,
		// "6.5L/100km". A null or non-numeric string throws and the exception is logged. This
		// field then keeps whatever text it already had, and the next two fields are still filled.
		try{
			float offical = Float.parseFloat(bean.getOfficialvalue());
			if(offical==0) {
				viewHolder.official_value.setText("综合工况油耗:    --");
			}else {
				viewHolder.official_value.setText("综合工况油耗:    "+bean.getOfficialvalue()+"L/100km");
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		try{
			float fuelValue = Float.parseFloat(bean.getUrbanfuelvalue());
			if(fuelValue==0) {
				viewHolder.urban_fuel_value.setText("市区工况油耗:    --");
			}else {
				viewHolder.urban_fuel_value.setText("市区工况油耗:    "+bean.getUrbanfuelvalue()+"L/100km");
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		try{
			float fuelValue = Float.parseFloat(bean.getSuburbfuelvalue());
			if(fuelValue==0) {
				viewHolder.suburb_fuel_value.setText("市郊工况油耗:    --");
			}else {
				viewHolder.suburb_fuel_value.setText("市郊工况油耗:    "+bean.getSuburbfuelvalue()+"L/100km");
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return convertView;
	}

	public static class ViewHolder {
		public TextView title;
		public TextView value;
		public TextView official_value;
		public TextView urban_fuel_value;
		public TextView suburb_fuel_value;
	}
}
