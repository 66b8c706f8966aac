/*
 * Turns the verification-code reply into a LoginVerificationCodeModel: status is always copied,
 * and only when it is 0 are verifyId and verifyImage read from result.verify.
 */
package com.drarono.register.activity;

import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.http.JsonParser;

import org.json.JSONObject;

/**
 * 类说明:解析手机验证码接口数据
 */

public class LoginVerificationCodeModelParser implements
		JsonParser<LoginVerificationCodeModel> {

	@Override
	public LoginVerificationCodeModel parseJsonToResult(String jsonString)
			throws Exception {
		LoginVerificationCodeModel code = new LoginVerificationCodeModel();
		if (Judge.IsEffectiveCollection(jsonString)) {
			JSONObject jsonObject = new JSONObject(jsonString);
			int status = jsonObject.optInt("status");
			code.setStatus(status);
			if (status == 0) {
				// getJSONObject throws JSONException when result is missing, and the method passes
				// it on to the caller instead of returning a model.
				JSONObject result = jsonObject.getJSONObject("result");
				JSONObject verify = result.optJSONObject("verify");
				String verifyId = verify.optString("verifyId");
				String verifyImage = verify.optString("verifyImage");
				code.setVerifyId(verifyId);
				code.setVerifyImage(verifyImage);
			}
		}
		return code;
	}

}
