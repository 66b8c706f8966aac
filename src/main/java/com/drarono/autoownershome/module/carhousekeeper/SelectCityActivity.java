/*
 * Lists the cities of one province, read from local resources by LocalReader, and on a tap saves
 * the chosen city and opens MainActivity with its id and name. Callers start it through
 * launchFrom, which passes the province id with startActivityForResult. Without a province id, no
 * adapter is set and the list stays empty.
 */
package com.drarono.autoownershome.module.carhousekeeper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.drarono.autoownershome.MainActivity;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.base.BaseActivity;
import com.drarono.autoownershome.localres.LocalReader;
import com.drarono.autoownershome.model.City;

import java.util.List;

public class SelectCityActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	public static final void launchFrom(Activity activity, String provinceId, int requestCode) {
		Intent intent = new Intent(activity, SelectCityActivity.class);
		intent.putExtra("province_id", provinceId);
		activity.startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_city);
		setTitle("选择城市");

		String provinceId = getStringParam("province_id");
		if (!TextUtils.isEmpty(provinceId)) {
			LocalReader localReader = new LocalReader(this);
			List<City> cities = localReader.returnCitiesOfProvince(provinceId);
			ListView listView = (ListView) findViewById(R.id.select_city_lv);
			// ArrayAdapter renders each City through its toString() in the single-text row layout.
			ArrayAdapter<City> adapter = new ArrayAdapter<City>(this, R.layout.adapter_provice_single_text, cities);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(this);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The tapped item is read back from the adapter. The city is persisted with saveCityToSP
		// before navigating, and neither setResult nor finish is called, so this screen stays on
		// the back stack.
		City city = (City) parent.getItemAtPosition(position);
		if (city != null) {
			Intent intent = new Intent(this, MainActivity.class);
			String city_id_temp = city.getCityID();
			String city_name_temp = city.getCityName();
			intent.putExtra("city_id_temp", city_id_temp);
			intent.putExtra("city_name_temp", city_name_temp);
			saveCityToSP(city_id_temp, city_name_temp);
			startActivity(intent);
		}
	}

}
