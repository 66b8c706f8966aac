/*
 * Turns the registration reply into a RegisterUserModel: status is copied whenever
 * Judge.IsEffectiveCollection accepts the input, then status 0 fills userid and authTicket from
 * result.userinfo and any other status fills message.
 */
package com.drarono.register.activity;

import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.http.JsonParser;

import org.json.JSONObject;

public class RegisterUserParser implements JsonParser<RegisterUserModel> {
	
	@Override
	public RegisterUserModel parseJsonToResult(String jsonString)
			throws Exception {
		RegisterUserModel model = new RegisterUserModel();
		if (Judge.IsEffectiveCollection(jsonString)) {
			JSONObject jsonObject = new JSONObject(jsonString);
			int status = jsonObject.optInt("status");
			model.setStatus(status);
			if (status == 0) {
				// getJSONObject throws if result or userinfo is missing, and the exception leaves
				// this method.
				JSONObject userinfo = jsonObject.getJSONObject("result").getJSONObject("userinfo");
				String userid = userinfo.optString("userid");
				String authTicket = userinfo.optString("authTicket");
				model.setAuthTicket(authTicket);
				model.setUserid(userid);
			} else {
				String message = jsonObject.optString("message");
				model.setMessage(message);
			}
		}
		return model;
	}
}
