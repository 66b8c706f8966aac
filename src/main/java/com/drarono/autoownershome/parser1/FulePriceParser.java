/*
 * Reads the fuel prices keyed "92#", "93#", "95#" and "97#" from the "List" object into one
 * FulePrice.
 */
package com.drarono.autoownershome.parser1;

import com.drarono.autoownershome.http.JsonParser;
import com.drarono.autoownershome.model.FulePrice;

import org.json.JSONObject;

public class FulePriceParser implements JsonParser<FulePrice> {

	@Override
	public FulePrice parseJsonToResult(String jsonString) throws Exception {
		// Null input or a missing "List" object returns null; a missing grade key leaves that
		// price as an empty string.
		if (jsonString == null) {
			return null;
		}
		JSONObject jObject = new JSONObject(jsonString);
		if (jObject == null) {
			return null;
		}
		JSONObject list = jObject.optJSONObject("List");
		if (list == null) {
			return null;
		}
		
		FulePrice fp = new FulePrice();
		
		fp.setPriceOf92(list.optString("92#"));
		
		fp.setPriceOf95(list.optString("95#"));
		
		fp.setPriceOf93(list.optString("93#"));
		
		fp.setPriceOf97(list.optString("97#"));
		
		return fp;
	}
}
