/*
 * Reads the code-request reply into GainCode: status is always taken, and verifyId is read from
 * result.verify only when status is 0.
 */
package com.drarono.register.activity;

import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.http.JsonParser;

import org.json.JSONObject;

/**
 * 获取手机验证码解析
 */
public class GainCodeParser implements JsonParser<GainCode> {

    @Override
    public GainCode parseJsonToResult(String json) throws Exception {
        GainCode gain = new GainCode();
        if (Judge.IsEffectiveCollection(json)) {
            JSONObject mData = new JSONObject(json);
            // optInt yields 0 when status is absent or not a number, so such a reply is treated as
            // success.
            int status = mData.optInt("status");
            gain.setStatus(status);
            if (status == 0) {
                JSONObject result = mData.optJSONObject("result");
                JSONObject verify = result.optJSONObject("verify");
                String verfiyId = verify.optString("verifyId");
                gain.setVerifyId(verfiyId);
            }
        }

        return gain;
    }

}
