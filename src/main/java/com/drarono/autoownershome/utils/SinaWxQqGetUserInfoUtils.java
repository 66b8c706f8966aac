/*
 * Fetches the nickname and avatar URL of a user signed in through Weibo, or through WeChat or QQ
 * given an access token and openid, and reports the outcome to a Handler. Both methods return at
 * once and deliver results from callbacks: success sends a message with what 200 and an
 * OtherLoginUserInfo as obj, failure sends an empty message with what 201. The Weibo path reads
 * the access token stored by AccessTokenKeeper and uses its uid, so that token must be saved
 * before the call.
 */
package com.drarono.autoownershome.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.UsersAPI;
import com.sina.weibo.sdk.openapi.models.User;
import com.drarono.autoownershome.autoclub.api.AutoClubApi;
import com.drarono.autoownershome.model.OtherLoginUserInfo;
import com.drarono.register.activity.AccessTokenKeeper;

import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：获取新浪微信或是QQ登录用户的信息
 */
public class SinaWxQqGetUserInfoUtils {

    // 获取微博用户的基本信息
    public void getSinaUserInfo(Context context, final Handler handler) {
        Oauth2AccessToken mAccessToken = AccessTokenKeeper.readAccessToken(context);
        UsersAPI mUsersAPI = new UsersAPI(context, "YOUR_WEIBO_APP_KEY", mAccessToken);
        // A uid that is not numeric throws NumberFormatException here, before any request is made
        // and without a message to the handler.
        long uid = Long.parseLong(mAccessToken.getUid());
        mUsersAPI.show(uid, new RequestListener() {
            @Override
            public void onComplete(String response) {
                // An empty response sends no message at all, so the handler gets neither 200 nor
                // 201.
                if (!TextUtils.isEmpty(response)) {
                    User user = User.parse(response);
                    if (user != null) {
                        OtherLoginUserInfo olui = new OtherLoginUserInfo();
                        // Uses the large avatar URL and the screen name as the display picture and
                        // nickname.
                        olui.setHeadimgurl(user.avatar_large);
                        olui.setNickname(user.screen_name);
                        // 获取微博用户信息成功
                        Message msg = Message.obtain();
                        msg.what = 200;
                        msg.obj = olui;
                        handler.sendMessage(msg);
                    } else {
                        // 获取微博用户信息失败
                        handler.sendEmptyMessage(201);
                    }
                }
            }

            @Override
            public void onWeiboException(WeiboException e) {
                // 获取微博用户异常
                // 获取用户信息失败
                handler.sendEmptyMessage(201);
            }
        });

    }

    //获取微信或是QQ用户的信息
    public void getWxUserInfo(String access_token, String openid, final Handler handler) {
        // LinkedHashMap keeps access_token before openid in the order they are put.
        LinkedHashMap<String, String> hashMap = new LinkedHashMap<String, String>();
        hashMap.put("access_token", access_token);
        hashMap.put("openid", openid);
        // The request is passed to AutoClubApi with the code 558 and the flag false; the response
        // arrives in the handler methods below.
        AutoClubApi.GetAutoClub(558, hashMap, false, new AsyncHttpResponseHandler() {

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                //获取用户信息失败
                handler.sendEmptyMessage(201);
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    //获取用户名
                    String nickname = (String) jsonObject.get("nickname");
                    //获取用户头像
                    String headimgurl = jsonObject.getString("headimgurl");
                    OtherLoginUserInfo olui = new OtherLoginUserInfo();
                    olui.setHeadimgurl(headimgurl);
                    olui.setNickname(nickname);
                    // 获取用户信息成功
                    Message msg = Message.obtain();
                    msg.what = 200;
                    msg.obj = olui;
                    handler.sendMessage(msg);
                } catch (JSONException e) {
                    //获取用户信息失败
                    handler.sendEmptyMessage(201);
                    // The failure message has already been sent by the time the stack trace is
                    // printed.
                    e.printStackTrace();
                }
            }

        });
    }
}
