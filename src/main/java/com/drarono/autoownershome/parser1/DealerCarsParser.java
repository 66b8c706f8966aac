/*
 * Reads the AutoSiteDomain of the first vendorinfo entry. A null input gives an empty string,
 * while a missing or empty vendorinfo array throws to the caller.
 */
package com.drarono.autoownershome.parser1;

import com.drarono.autoownershome.http.JsonParser;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 经销商车列表信息
 */
public class DealerCarsParser implements JsonParser<String> {

	@Override
	public String parseJsonToResult(String jsonString) throws Exception {
		String s = "";
		if (jsonString != null) {
			JSONObject jObj = new JSONObject(jsonString);
			JSONArray jArry = jObj.getJSONArray("vendorinfo");
			JSONObject dealerobj = jArry.getJSONObject(0);
			if (dealerobj != null) {
				s = dealerobj.optString("AutoSiteDomain");
			}
		}
		return s;
	}
}
