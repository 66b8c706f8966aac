/*
 * Reads a verification-code reply into ActivePhoneNumberGetYzmModel. If the Judge check on the raw
 * string fails, the fresh model comes back with status 0 and null verifyId and message.
 */
package com.drarono.register.activity;

import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.http.JsonParser;

import org.json.JSONObject;

public class ActivePhoneNumberGetYzmModelParser implements JsonParser<ActivePhoneNumberGetYzmModel> {

    @Override
    public ActivePhoneNumberGetYzmModel parseJsonToResult(String jsonString) throws Exception {
        ActivePhoneNumberGetYzmModel yzmDao = new ActivePhoneNumberGetYzmModel();
        if (Judge.IsEffectiveCollection(jsonString)) {
            JSONObject jsonObject = new JSONObject(jsonString);
            // optInt gives 0 when status is absent or not numeric, so such a reply takes the
            // status-0 branch.
            int status = jsonObject.optInt("status");
            yzmDao.setStatus(status);

            if (status == 0) {
                JSONObject result = jsonObject.getJSONObject("result");
                JSONObject verify = result.getJSONObject("verify");
                String verifyId = verify.getString("verifyId");
                yzmDao.setVerifyId(verifyId);
            } else {
                // getString throws if message is missing, so a nonzero status needs it.
                yzmDao.setMessage(jsonObject.getString("message"));
            }
        }
        return yzmDao;
    }
}
