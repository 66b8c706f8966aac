/*
 * Builds a province list from the JSON given to the constructor and places a "my location" entry
 * first. That entry's ID comes from getCityID, which matches the saved current city name against
 * ReadCity's city list and rewrites preferences along the way. CityValueSet.CityItem may be an
 * array or a single object, and both shapes are handled.
 */
package com.drarono.autoownershome.parser1;

import android.text.TextUtils;

import com.drarono.autoownershome.model.City;
import com.drarono.autoownershome.model.Province;
import com.drarono.autoownershome.tool.Logger;
import com.drarono.autoownershome.tool.PreferenceTool;
import com.drarono.autoownershome.tool.ReadCity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProvinceParser {

	private String json = "";
	private String TAG = "ProvinceParser";

	public ProvinceParser(String json) {
		this.json = json;
	}

	/**
	 * Returns the ID of the first city whose name is contained in the saved currentcity value
	 * (default "北京市") and saves that short name. Each non-matching city before a match writes "北京"
	 * to currentcity. With no match it returns "201".
	 */
	private String getCityID() {
		String locationNme = PreferenceTool.get("currentcity", "北京市");
		ArrayList<City> mList = ReadCity.returnAllCities();
		for (int i = 0, len = mList.size(); i < len; i++) {
			City city = mList.get(i);
			String cityid = city.getCityID();
			String cityName = city.getCityName();
			if(locationNme.contains(cityName)){
				PreferenceTool.put("currentcity",cityName);
				PreferenceTool.commit();
				return cityid;
			}else{
				PreferenceTool.put("currentcity", "北京");
				PreferenceTool.commit();
			}
		}
		return "201";
	}

	public ArrayList<Province> paser2Object() {
		ArrayList<Province> list = new ArrayList<Province>();
		// 当前位置
		Province myloc = new Province();
		myloc.provinceCode = "我的位置";
		String cityId = getCityID();

		PreferenceTool.put("currentcityid", cityId);
		PreferenceTool.commit();

		// The fallback ID "201" is always shown as Beijing instead of the saved name.
		if(TextUtils.equals(cityId, "201")){
			myloc.setProvinceName("北京");
			myloc.setProvinceId("201");
		}else{
			myloc.setProvinceName(PreferenceTool.get("currentcity", "北京"));
			myloc.setProvinceId(cityId);
		}

		list.add(myloc);

		try {
			JSONObject jObj = new JSONObject(json);
			if (jObj != null) {
				// Any exception in this array path, such as CityItem being a single object, falls
				// through to reading CityItem as one object.
				try{
					JSONArray jArr = jObj.getJSONObject("CityValueSet")
						.getJSONArray("CityItem");
					if (jArr.length() > 0) {
						for (int i = 0; i < jArr.length(); i++) {
							Province province = createProvince(jArr.getJSONObject(i));
							// Entries with ID "0" are dropped only in the array path.
							if (province != null && !province.getProvinceId().equals("0")) {
								list.add(province);
							}
						}
					}
				}catch (Exception e){
					JSONObject jO = jObj.getJSONObject("CityValueSet")
							.getJSONObject("CityItem");
					Province province = createProvince(jO);
					list.add(province);
				}
			}
		} catch (Exception e) {
			Logger.e(TAG, "error :" + e.toString());
			// On any outer failure the whole list, including the location entry, becomes null.
			list = null;//解析错误，放空
			e.printStackTrace();
		}
		return list;
	}

	private Province createProvince(JSONObject obj) {
		Province province = new Province();
		province.setProvinceId(obj.optString("CityId"));
		province.setProvinceName(obj.optString("CityName"));
		province.provinceCode = obj.optString("Memo1");

		// 将省份id写死
		if ("北京".equals(province.getProvinceName())) {
			// The names Beijing, Shanghai, Tianjin and Chongqing override CityId; Beijing's "201"
			// matches getCityID's fallback.
			province.setProvinceId("201");
		} else if ("上海".equals(province.getProvinceName())) {
			province.setProvinceId("2401");
		} else if ("天津".equals(province.getProvinceName())) {
			province.setProvinceId("2601");
		} else if ("重庆".equals(province.getProvinceName())) {
			province.setProvinceId("3101");
		}
		return province;
	}


}
