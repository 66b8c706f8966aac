/*
 * Reads a phone activation reply into ActivePhoneNumberModel: status is copied, then
 * result.success is read for status 0, otherwise the top-level message.
 */
package com.drarono.register.activity;

import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.http.JsonParser;

import org.json.JSONObject;

public class ActivePhoneNumberModelParser implements JsonParser<ActivePhoneNumberModel> {
    @Override
    public ActivePhoneNumberModel parseJsonToResult(String jsonString) throws Exception {
        ActivePhoneNumberModel apnModel = new ActivePhoneNumberModel();
        if (Judge.IsEffectiveCollection(jsonString)) {
            JSONObject jsonObject = new JSONObject(jsonString);
            int status = jsonObject.optInt("status");
            apnModel.setStatus(status);

            // Unlike optInt above, getJSONObject and getBoolean throw JSONException when result or
            // success is absent, so a status-0 reply lacking them fails the whole parse.
            if (status == 0) {
                JSONObject result = jsonObject.getJSONObject("result");
                boolean success = result.getBoolean("success");
                apnModel.setSuccess(success);
            } else {
                apnModel.setMessage(jsonObject.getString("message"));
            }
        }
        return apnModel;
    }
}
