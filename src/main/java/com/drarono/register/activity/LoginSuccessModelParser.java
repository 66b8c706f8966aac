/*
 * Parses a login reply into a LoginSuccessModel. When status is 0 it also saves the user id, name,
 * auth ticket, a timestamp and the authUrls array through PreferenceTool, then clears the WebView
 * cookie store; other statuses give a model with only the status set.
 */
package com.drarono.register.activity;

import android.webkit.CookieManager;

import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.autoclub.tools.Time;
import com.drarono.autoownershome.http.JsonParser;
import com.drarono.autoownershome.tool.PreferenceTool;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoginSuccessModelParser implements JsonParser<LoginSuccessModel> {

    @Override
    public LoginSuccessModel parseJsonToResult(String json) throws Exception {
        LoginSuccessModel dao = new LoginSuccessModel();
        if (Judge.IsEffectiveCollection(json)) {
            JSONObject jsonObject = new JSONObject(json);
            int status = jsonObject.optInt("status");
            dao.setStatus(status);
            if (status == 0) {
                // getJSONObject throws JSONException when result is absent, and the exception
                // leaves the method before anything is saved.
                JSONObject result = jsonObject.getJSONObject("result");
                JSONObject userinfo = result.optJSONObject("userinfo");
                String uid = userinfo.optString("userid");
                String username = userinfo.optString("username");
                String authTicket = userinfo.optString("authTicket");
                String imId = userinfo.optString("imId");
                String imPassword = userinfo.optString("imPassword");
                JSONArray cookiesString = userinfo.optJSONArray("authUrls");
                boolean isFirstUse = userinfo.optBoolean("firstUse");
                dao.setAuthTicket(authTicket);
                // Integer.parseInt throws NumberFormatException for a non-numeric userid, so in
                // that case nothing below is stored either.
                dao.setUserid(Integer.parseInt(uid));
                dao.setUsername(username);
                dao.setImId(imId);
                dao.setImPassword(imPassword);
                dao.setFirstUse(isFirstUse);
                PreferenceTool.put("userid", uid);
                PreferenceTool.put("username", username);
                // The same authTicket is stored under both uid_value_ac and uid.
                PreferenceTool.put("uid_value_ac",
                        authTicket);
                PreferenceTool.put("uid", authTicket);
                PreferenceTool.put("ausuct",
                        String.valueOf(Time.GetCurrentTime()));
                // authUrls is kept as its JSON array text.
                PreferenceTool.put("auth_ticket_cookies",
                        cookiesString.toString());
                PreferenceTool.commit();
                // removeAllCookie empties the WebView cookie store, and it runs after the new
                // values are committed.
                CookieManager.getInstance().removeAllCookie();
            }
        }
        return dao;
    }

}
