/*
 * Parses a code-check reply into a TestCodeModel: status 0 sets success from result, any other
 * status sets the server message, and input rejected by Judge.IsEffectiveCollection gives an
 * unfilled model.
 */
package com.drarono.register.activity;

import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.http.JsonParser;

import org.json.JSONObject;

/**
 * 验证码校验结果
 */
public class TestCodeParser implements JsonParser<TestCodeModel> {
	
	@Override
	public TestCodeModel parseJsonToResult(String jsonString) throws Exception {
		TestCodeModel model = new TestCodeModel();
		if (Judge.IsEffectiveCollection(jsonString)) {
			JSONObject jsonObject = new JSONObject(jsonString);
			int status = jsonObject.optInt("status");
			model.setStatus(status);
			if (status == 0) {
				// A missing result object makes optJSONObject return null and this call throw.
				boolean success = jsonObject.optJSONObject("result").optBoolean("success");
				model.setSuccess(success);
			} else {
				String message = jsonObject.optString("message");
				model.setMessage(message);
			}
		}
		return model;
	}
}
