/*
 * Runs account requests (register, login, profile fetch) on BaseHttpTask background tasks and
 * mirrors the results into PreferenceTool keys. Each async method builds an anonymous task whose
 * doInBackground calls AccountAPI, stores any exception in mNetWorkException and returns the model
 * to the task's callback path. Login chains into saveUser and saveUserInfo. getUserInfo() with no
 * arguments rebuilds a BbsUser from the same keys that saveUserInfo writes, so key names must stay
 * in step between the two.
 */
package com.drarono.autoownershome.asyncontroller;

import android.text.TextUtils;

import com.drarono.autoownershome.TaskManager;
import com.drarono.autoownershome.api.AccountAPI;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.autoclub.tools.Time;
import com.drarono.autoownershome.autoclub.tools.TouristCheckLogic;
import com.drarono.autoownershome.bbs.model.data.BbsUser;
import com.drarono.autoownershome.http.BaseHttpTask;
import com.drarono.autoownershome.http.HttpCallBack;
import com.drarono.autoownershome.tool.Logger;
import com.drarono.autoownershome.tool.PreferenceTool;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AccountController {

    /**
     * 注册
     *
     * @param manager
     * @param callBack
     * @param account
     * @param username
     * @param password
     */
    public static void register(TaskManager manager, final HttpCallBack<BbsUser> callBack, final String account,
                                final String username, final String password) {
        // The task is created and started at once; its result, possibly null, goes through
        // BaseHttpTask to callBack, and a failure is kept in mNetWorkException instead of being
        // thrown.
        new BaseHttpTask<BbsUser>(manager, callBack) {
            @Override
            protected BbsUser doInBackground(Void... params) {
                BbsUser model = null;
                try {
                    model = AccountAPI.register(this, account, username, password);
                } catch (Exception e) {
                    e.printStackTrace();
                    mNetWorkException = e;
                }
                return model;
            }
        }.execute();
    }

    public static void getUserInfo(TaskManager manager, final HttpCallBack<BbsUser> callBack, final String token) {

        new BaseHttpTask<BbsUser>(manager, callBack) {
            @Override
            protected BbsUser doInBackground(Void... params) {

                // The user goes back through the normal task result path, and a failure is kept
                // in mNetWorkException.
                BbsUser user = null;
                try {
                    user = AccountAPI.getUserInfo(this, token);
                    if (user != null) {
                        // Only a non-null profile is persisted, so a null reply leaves the
                        // previously stored keys untouched.
                        AccountController.saveUserInfo(user);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mNetWorkException = e;
                }
                return user;
            }
        }.execute();

    }

    /**
     * 登录
     *
     * @param manager
     * @param callBack
     * @param username
     * @param password
     */
    public static void login(TaskManager manager, final HttpCallBack<BbsUser> callBack, final String username,
                             final String password) {
        new BaseHttpTask<BbsUser>(manager, callBack) {
            @Override
            protected BbsUser doInBackground(Void... params) {
                BbsUser user = null;
                try {
                    user = AccountAPI.login(this, username, password);
                    // Local state is written only when the reply's status equals "3"; any other
                    // status still returns the user to the callback but saves nothing.
                    if (user != null && "3".equals(user.getStatus())) {
                        openSpFavoriteAsyn();
                        // Order matters: saveUser writes "username" from getUname, and
                        // saveUserInfo below then overwrites the same key with getUsername when
                        // the profile call succeeds.
                        saveUser(user);
                        String uid = user.getUid();
                        if (!TextUtils.isEmpty(uid)) {
                            // The uid is passed in the position where getUserInfo(manager,
                            // callBack, token) passes its token. If this second call throws, user
                            // is already set, so the task returns a non-null user while
                            // mNetWorkException is also set.
                            BbsUser userinfo = AccountAPI.getUserInfo(this, uid);
                            if (userinfo != null) {
                                saveUserInfo(userinfo);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mNetWorkException = e;

                }
                return user;
            }
        }.execute();
    }

    private static void saveAutoClubToken(String result) {
        try {
            // Reads data.authurls from the JSON text; a JSONException is printed and ignored,
            // which leaves the stored keys unchanged.
            JSONArray authUrls = new JSONObject(result).optJSONObject("data").optJSONArray("authurls");
            if (Judge.IsEffectiveCollection(authUrls)) {
                String url = authUrls.get(0).toString();
                int startCursor = url.indexOf("=");
                int endCursor = url.indexOf("?");

                if (-1 != startCursor && -1 != endCursor) {
                    int endLength = url.length();
                    String ubsuct = url.substring(startCursor + 1, endLength);
                    String uubsuct = url.substring(endCursor + 1, startCursor);

                    if (Judge.IsEffectiveCollection(ubsuct) && Judge.IsEffectiveCollection(uubsuct)) {
                        // The key is lower-cased with the device's default locale before saving,
                        // and all three values are committed together.
                        PreferenceTool.put("uid_key_ac", uubsuct.toLowerCase(Locale.getDefault()));
                        PreferenceTool.put("uid_value_ac", ubsuct);
                        PreferenceTool.put("ausuct", String.valueOf(Time.GetCurrentTime()));
                        PreferenceTool.commit();
                    }

                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private static void openSpFavoriteAsyn() {
        // Login calls this before the user is saved, so these flags are on whenever a login with
        // status "3" is accepted.
        PreferenceTool.put("favorite_cartype", true);
        PreferenceTool.put("favorite_forum", true);
        PreferenceTool.put("favorite_topic", true);
        PreferenceTool.commit();
    }

    public static void saveUserInfo(BbsUser user) {
        // Every field goes into its own key and a single commit at the end writes them;
        // getUserInfo() reads the same keys back, except postcount, which it does not restore.
        PreferenceTool.put("money", user.getMoney());
        PreferenceTool.put("userid", user.getUserid());
        Logger.v("drarono", user.getUserid() + "user.getUserid()");
        PreferenceTool.put("usergrade", user.getUsergrade());
        PreferenceTool.put("postcount", user.getPostcount());
        PreferenceTool.put("username", user.getUsername());
        PreferenceTool.put("avatar", user.getUseravatar());

        PreferenceTool.put("AttentionCount", user.getUserAttentionCount());
        PreferenceTool.put("Credit", user.getUserCredit());
        PreferenceTool.put("FansCount", user.getUserFansCount());
        PreferenceTool.put("Email", user.getUserEmial());
        PreferenceTool.put("Mobile", user.getUserMobile());

        PreferenceTool.commit();
    }

    /**
     * Returns null unless TouristCheckLogic reports a login and a non-empty "userid" is stored;
     * otherwise it builds a user only from saved keys, with no network call.
     */
    public static BbsUser getUserInfo() {
        BbsUser user = null;
        String uid = PreferenceTool.get("userid");

        if (TouristCheckLogic.IsLogin() && !TextUtils.isEmpty(uid)) {
            user = new BbsUser();
            user.setUserid(uid);
            String Money = PreferenceTool.get("money");
            String UserGrade = PreferenceTool.get("usergrade");
            String UserName = PreferenceTool.get("username");
            String Avatar = PreferenceTool.get("avatar");

            String AttentionCount = PreferenceTool.get("AttentionCount");
            String Credit = PreferenceTool.get("Credit");
            String FansCount = PreferenceTool.get("FansCount");
            String Email = PreferenceTool.get("Email");
            String Mobile = PreferenceTool.get("Mobile");

            user.setUserAttentionCount(AttentionCount);
            user.setUserMobile(Mobile);
            user.setUserEmial(Email);
            user.setMoney(Money);
            // The stored "username" key, written from getUsername or getUname, is loaded into the
            // uname field here.
            user.setUname(UserName);
            user.setUserCredit(Credit);
            user.setUserFansCount(FansCount);
            user.setUsergrade(UserGrade);
            user.setUseravatar(Avatar);
        }
        return user;
    }

    private static void saveUser(BbsUser bbsUser) {
        // Writes only name and uid; the "uid" key is separate from "userid", which saveUserInfo
        // writes.
        PreferenceTool.put("username", bbsUser.getUname());
        PreferenceTool.put("uid", bbsUser.getUid());
        PreferenceTool.commit();
    }

}
