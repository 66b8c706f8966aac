/*
 * Builds a PhotoCar from the first element of a top-level JSON array: per-category image counts
 * plus a two-level tree of model years, each holding its colours. Years and colours are added in
 * input order to the lists returned by getYearList and getColorList. A null string yields an empty
 * PhotoCar rather than null.
 */
package com.drarono.autoownershome.parser1;

import com.drarono.autoownershome.http.JsonParser;
import com.drarono.autoownershome.model.PhotoCar;
import com.drarono.autoownershome.model.PhotoCarColor;
import com.drarono.autoownershome.model.PhotoCarYear;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PhotoCarColorParser implements JsonParser<PhotoCar>{

	@Override
	public PhotoCar parseJsonToResult(String jsonString) throws Exception {
		PhotoCar photocar = new PhotoCar();
		if(jsonString != null){
			JSONArray array = new JSONArray(jsonString);
			// Only index 0 is read; an empty array makes getJSONObject throw JSONException, which
			// propagates to the caller.
			JSONObject obj = array.getJSONObject(0);
			if(obj != null) {
				photocar.setAliasName(obj.optString("AliasName"));
				photocar.setGfImgNum(obj.optString("GfImgNum"));
				photocar.setKjImgNum(obj.optString("KjImgNum"));
				photocar.setNsImgNum(obj.optString("NsImgNum"));
				photocar.setTjImgNum(obj.optString("TjImgNum"));
				photocar.setWgImgNum(obj.optString("WgImgNum"));
				JSONArray jsonarray = obj.optJSONArray("PhotoColorParamList");
				// Without PhotoColorParamList the image counts are still returned, just with no
				// years.
				if(jsonarray != null) {
					int length = jsonarray.length();
					ArrayList<PhotoCarYear> yearlist = photocar.getYearList();
					for(int i=0;i<length;i++) {
						PhotoCarYear year = new PhotoCarYear();
						JSONObject jsonarrayobj = jsonarray.optJSONObject(i);
						year.setYearID(jsonarrayobj.optString("YearID"));
						year.setYearName(jsonarrayobj.optString("YearName"));
						year.setCount(jsonarrayobj.optString("Count"));
						year.setDefaultCarId(jsonarrayobj.optString("DefaultCarId"));
						JSONArray jsonarrayList = jsonarrayobj.optJSONArray("List");
						int jsonarrayListlength = jsonarrayList.length();
						ArrayList<PhotoCarColor> colorlist = year.getColorList();
						// Each entry of the year's List becomes one PhotoCarColor holding its ID,
						// name, RGB value and count.
						for(int j=0;j<jsonarrayListlength;j++) {
							PhotoCarColor color = new PhotoCarColor();
							JSONObject jsonarrayColorobj = jsonarrayList.optJSONObject(j);
							color.setColorID(jsonarrayColorobj.optString("ColorID"));
							color.setColorName(jsonarrayColorobj.optString("ColorName"));
							color.setRGB(jsonarrayColorobj.optString("RGB"));
							color.setCount(jsonarrayColorobj.optString("Count"));
							colorlist.add(color);
						}
						yearlist.add(year);
					}
				}
				
			}
		}
		return photocar;
	}

}
