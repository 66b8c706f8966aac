/*
 * Returns the AutoSiteDomain of the first element of the vendorinfo array, or an empty string for
 * null input. A missing or empty array throws a JSON error to the caller.
 */
package com.drarono.autoownershome.parser1;

import com.drarono.autoownershome.http.JsonParser;

import org.json.JSONArray;
import org.json.JSONObject;

public class DealerDetialParser implements JsonParser<String> {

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
