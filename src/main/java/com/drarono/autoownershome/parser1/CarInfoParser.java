/*
 * Converts the "Data" value of a JSON response into a list of UserCarInfo. When that value
 * contains the text "mCarNumber", Gson parses it; otherwise the result is a list holding one
 * default UserCarInfo. Null input returns null, and the UID and UNAME constants are not read here.
 */
package com.drarono.autoownershome.parser1;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.drarono.autoownershome.db.model.UserCarInfo;
import com.drarono.autoownershome.http.JsonParser;
import com.drarono.autoownershome.interfaces.StatusParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CarInfoParser extends StatusParser implements
		JsonParser<List<UserCarInfo>> {

	public static final String UID = "uid";
	public static final String UNAME = "uname";
	public static final String DATA = "Data";

	public CarInfoParser() {

	}

	@Override
	public List<UserCarInfo> parseJsonToResult(String jsonString)
			throws Exception {
		List<UserCarInfo> carInfos = null;

		if (jsonString != null) {
			JSONObject jObject = new JSONObject(jsonString);
			// optString yields an empty string for an absent "Data", so that case also produces
			// the single default entry.
			String data = jObject.optString(DATA);
			if (data != null) {
				// a filled car list carries the "mCarNumber" field; otherwise use one empty entry
				if (data.contains("mCarNumber")) {
					// Gson reads the JSON text as a list and matches its keys to UserCarInfo field
					// names.
					Gson gson = new Gson();
					carInfos = gson.fromJson(data.toString(),
							new TypeToken<List<UserCarInfo>>() {
							}.getType());
				} else {
					carInfos = new ArrayList<UserCarInfo>();
					carInfos.add(new UserCarInfo());
				}
			}
		}

		return carInfos;
	}

}
