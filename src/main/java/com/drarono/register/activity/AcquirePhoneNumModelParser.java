/*
 * Builds an AcquirePhoneNumModel from a JSON reply; once the Judge check on the string passes,
 * status is copied and, for status 0, the exists flag inside result.
 */
package com.drarono.register.activity;

import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.http.JsonParser;

import org.json.JSONObject;

public class AcquirePhoneNumModelParser implements JsonParser<AcquirePhoneNumModel> {

	@Override
	public AcquirePhoneNumModel parseJsonToResult(String jsonString)
			throws Exception {
		AcquirePhoneNumModel numDao = new AcquirePhoneNumModel();
		if (Judge.IsEffectiveCollection(jsonString)) {
			JSONObject jsonObject = new JSONObject(jsonString);
			int status = jsonObject.optInt("status");
			numDao.setStatus(status);
			
			// A missing result object throws, while a missing exists flag just reads as false.
			if (status == 0) {
				boolean exists = jsonObject.getJSONObject("result")
						.optBoolean("exists");
				numDao.setExists(exists);
			}
		}
		return numDao;
	}

}
