/*
 * Reads a submit response that may be either a JSON array or a single JSON object into one
 * AskPrice. For an array, the IDs of all elements are joined with commas, while status and message
 * come from the first element only. If array parsing fails, the same text is retried as a single
 * object.
 */
package com.drarono.autoownershome.parser1;

import com.drarono.autoownershome.http.JsonParser;
import com.drarono.autoownershome.model.AskPrice;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AskParser implements JsonParser<AskPrice> {

	@Override
	public AskPrice parseJsonToResult(String jsonString) throws Exception {
		return getAskPrice(jsonString);
	}

	public AskPrice getAskPrice(String back) {
		AskPrice price = null;
		try {
			if (back != null) {
				JSONArray array = new JSONArray(back);
				// Null input or an empty array leaves price as null.
				if (array != null && array.length() > 0) {
					JSONObject obj = array.getJSONObject(0);
					price = new AskPrice();
					String ids = obj.optString("ID");
					// For example, [{"ID":"1","Status":"ok"},{"ID":"2"}] gives the id "1,2" and
					// the status "ok".
					for (int i = 1; i < array.length(); i++) {
						ids = ids + "," + array.getJSONObject(i).optString("ID");
					}
					price.setId(ids);
					price.setStatus(obj.optString("Status"));
					price.setMessage(obj.optString("Message"));
				}

			}
		} catch (JSONException e) {
			// not an array: fall back to a single object
			if (back != null) {
				// If parsing as an object also fails, the stack trace is printed and null is
				// returned.
				try {
					final JSONObject jsonObject = new JSONObject(back);
					if (jsonObject != null) {
						price = new AskPrice();
						price.setId(jsonObject.optString("ID"));
						price.setStatus(jsonObject.optString("Status"));
						price.setMessage(jsonObject.optString("Message"));
					}
				} catch (JSONException e1) {
					e1.printStackTrace();
				}

			}
		}
		return price;
	}

}
