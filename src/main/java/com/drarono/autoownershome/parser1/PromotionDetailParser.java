/*
 * Passes the response body through unchanged, so the result is exactly the raw JSON string.
 */
package com.drarono.autoownershome.parser1;

import com.drarono.autoownershome.http.JsonParser;

public class PromotionDetailParser implements JsonParser<String>{

	@Override
	public String parseJsonToResult(String jsonString) throws Exception {
		return jsonString;
	}

}
