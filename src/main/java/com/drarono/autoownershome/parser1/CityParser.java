/*
 * Converts a JSON array of cities, held from construction, into City objects. Only entries whose
 * CityID is not "0" and whose debug field is empty are kept.
 */
package com.drarono.autoownershome.parser1;

import android.text.TextUtils;

import com.drarono.autoownershome.model.City;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CityParser {
	private String TAG = "CityParser";
	private String json = "";

	private static final String CITYID = "CityID";
	private static final String CITYNAME = "CityName";
	private static final String ENGNAME = "EngName";
	private static final String PARENTID = "ParentID";
	private static final String WEATHERID = "WeatherID";
	private static final String DEBUG = "debug";
	
	public CityParser (String json){
		this.json = json;
	}
	
	public ArrayList<City> paser2Object(){
		ArrayList<City> list = new ArrayList<City>();
		try {
			JSONArray jArr =  new JSONArray(json);
			if(jArr != null && jArr.length() > 0){
				for(int i = 0;i<jArr.length();i++){
					City city = createCity(jArr.getJSONObject(i));
					
					// The filter runs after createCity has applied its ID overrides, so one of the
					// four named cities is kept even if its JSON CityID is "0".
					if ( city != null && !city.getCityID().equals("0") && TextUtils.isEmpty(city.getDebug())) {
						list.add(city);
					}
					
				}
			}
		} catch (Exception e) {
			// Any failure, including invalid JSON, discards the partial list and returns null, so
			// callers must check for null. An empty array, by contrast, gives an empty list.
			list  = null;
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * Missing keys become empty strings, so an entry without a debug key passes the filter in
	 * paser2Object.
	 */
	public City createCity(JSONObject obj){
		City city = new City();
		city.setCityID(obj.optString(CITYID));
		city.setCityName(obj.optString(CITYNAME));
		city.setEngName(obj.optString(ENGNAME));
		city.setParentID(obj.optString(PARENTID));
		city.setWeatherID(obj.optString(WEATHERID));
		city.setDebug(obj.optString(DEBUG));
		
		// Four specific city names get fixed IDs that replace the CityID from the JSON.
		if("北京".equals(city.getCityName())){
			city.setCityID("201");
		} else if("上海".equals(city.getCityName())){
			city.setCityID("2401");
		} else if("天津".equals(city.getCityName())){
			city.setCityID("2601");
		} else if("重庆".equals(city.getCityName())){
			city.setCityID("3101");
		}
		
		return city;
	}
}
