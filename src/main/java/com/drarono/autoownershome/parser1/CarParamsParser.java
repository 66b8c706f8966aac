/*
 * Fills the header CarParam list passed at construction with values from the first object of the
 * "List" array in the first element of the response array, and returns that same list. Each value
 * is written into the entry's units field, replacing the unit that was used to build it, so a list
 * can only be parsed once before its units are lost. An empty array returns the list unchanged,
 * and JSON errors propagate to the caller.
 */
package com.drarono.autoownershome.parser1;

import android.text.TextUtils;

import com.drarono.autoownershome.db.model.CarParam;
import com.drarono.autoownershome.http.JsonParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CarParamsParser implements JsonParser<ArrayList<CarParam>>{
	private ArrayList<CarParam> headers;
	
	public CarParamsParser(ArrayList<CarParam> headerList){
		this.headers = headerList;
	}

	@Override
	public ArrayList<CarParam> parseJsonToResult(String jsonString) throws Exception {
		JSONArray jArry = new JSONArray(jsonString);
		int length = jArry.length();
		
		if (length > 0) {
			JSONObject jObj = jArry.getJSONObject(0);

			JSONArray jArry2 = jObj.getJSONArray("List");
			JSONObject jObj2 = jArry2.getJSONObject(0);
			
			for (int i = 0; i < headers.size(); i++) {
				CarParam cp = headers.get(i);
				String key = cp.getKey();
				// A null unit counts as empty, so no "null" text is appended.
				String units = cp.getUnits() == null?"":cp.getUnits();
				
				// Entries with an empty key keep their original units untouched.
				if (!TextUtils.isEmpty(key)) {
					String value = "";
					// This combined key joins gear count, units and transmission type, and it gets
					// no placeholder when parts are missing.
					if ("UnderPan_ForwardGearNum,UnderPan_TransmissionType".equals(key)){
						value = jObj2.optString("UnderPan_ForwardGearNum") + units
								+ jObj2.optString("UnderPan_TransmissionType");
					} else  {
						value = jObj2.optString(key);
						// A missing or empty field gets a fixed placeholder text with no unit.
						// Otherwise the unit is appended, e.g. "2700" plus "mm" gives "2700mm".
						if (TextUtils.isEmpty(value)){
							value = "待查";
						} else {
							value = value + units ;
						}
					}

					cp.setUnits(value);
				}
			}
		}
		return headers;
	}

}
