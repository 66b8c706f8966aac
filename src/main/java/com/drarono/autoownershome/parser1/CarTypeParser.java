/*
 * Parses a serial search response, which is a top-level object rather than an array. Its
 * SerialCount and CarCount are stored through SearchCarPreferenceUtil, and its "List" array
 * becomes Serial objects in array order. A null input returns an empty list.
 */
package com.drarono.autoownershome.parser1;

import com.drarono.autoownershome.db.model.Serial;
import com.drarono.autoownershome.http.JsonParser;
import com.drarono.autoownershome.utils.preferencetool.SearchCarPreferenceUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CarTypeParser implements JsonParser<ArrayList<Serial>>{

	private static final String SERIALID = "SerialID";
	private static final String NAME = "Name";
	private static final String PICTURE = "Picture";
	private static final String DEALERPRICE = "DealerPrice";
	private static final String MASTERID = "MasterID";
	@Override
	public ArrayList<Serial> parseJsonToResult(String jsonString)
			throws Exception {
		
		ArrayList<Serial> list = new ArrayList<Serial>();
		if(jsonString != null){
			JSONObject jObj  = new JSONObject(jsonString);
			String serialCount = jObj.optString("SerialCount", "");
			String carCount = jObj.optString("CarCount", "");
			// The counts are saved before the list is read, so they persist even when a missing
			// List then throws. Absent counts are saved as empty strings.
			SearchCarPreferenceUtil.saveCount(serialCount, carCount);
			JSONArray jArry = jObj.getJSONArray("List");
			int length = jArry.length();
			if(length >0 ){
				for(int i = 0;i<length;i++){
					// getJSONObject fails on a non-object element, so build never receives null
					// from this loop.
					Serial carType = build(jArry.getJSONObject(i));
					list.add(carType);
				}
			}
		}
		return list;
	}
	
	private Serial build(JSONObject jObj){
		Serial carType = null;
		if(jObj!= null){
			carType = new Serial();
			carType.setSerialID(jObj.optString(SERIALID));
			// The Name field is stored as the alias name.
			carType.setAliasName(jObj.optString(NAME));
			carType.setPicture(jObj.optString(PICTURE));
			carType.setDealerPrice(jObj.optString(DEALERPRICE));
			carType.setMasterID(jObj.optString( MASTERID));
		}
		return carType;
		
	}

}
