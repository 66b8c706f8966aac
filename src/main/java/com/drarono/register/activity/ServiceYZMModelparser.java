/*
 * Parses the verification-code reply into a ServiceYZMModel, reading verifyId from result.verify
 * only when status is 0.
 */
package com.drarono.register.activity;

import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.http.JsonParser;

import org.json.JSONObject;

public class ServiceYZMModelparser implements JsonParser<ServiceYZMModel> {

	@Override
	public ServiceYZMModel parseJsonToResult(String jsonString) throws Exception {
		ServiceYZMModel yzMdao = new ServiceYZMModel();
		if (Judge.IsEffectiveCollection(jsonString)) {
			JSONObject jsonObject = new JSONObject(jsonString);
			int status = jsonObject.optInt("status");
			yzMdao.setStatus(status);
			if (status == 0) {
				// If result or verify is absent, optJSONObject returns null and the chained call
				// throws, which parserYZM_JSON catches.
				String verifyId = jsonObject.optJSONObject("result").optJSONObject("verify").optString("verifyId");
				yzMdao.setVerifyId(verifyId);
			}
		}
		return yzMdao;
	}
}
