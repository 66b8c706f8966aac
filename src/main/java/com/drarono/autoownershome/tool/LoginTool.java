/*
 * Runs the steps that follow a successful account login, with LoginSuccess as the entry point. For
 * entry modes 1 and 2 it asks the server which message categories changed and stores a flag for
 * each in PreferenceTool. It then hands off to loginLater, which starts a background task that
 * decrypts the stored chat password and signs in to the EaseMob chat service. When that sign-in
 * succeeds, loginHXService picks the next screen and closes the login screen. loginLater also
 * turns push on and reapplies the cached OBD setting. The two add methods register the WeChat, QQ
 * and QZone login handlers with the Umeng social SDK.
 */
package com.drarono.autoownershome.tool;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.drarono.autoownershome.MainActivity;
import com.drarono.autoownershome.autoclub.api.AutoClubApi;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.autoclub.tools.Logic;
import com.drarono.autoownershome.autoclub.tools.Time;
import com.drarono.autoownershome.autoclub.tools.Tool;
import com.drarono.autoownershome.autoclub.tools.TouristCheckLogic;
import com.drarono.autoownershome.chat.DESCoder;
import com.drarono.autoownershome.module.user.ActivePhoneNumber;
import com.drarono.autoownershome.module.user.UserFragmentActivity;
import com.drarono.autoownershome.module.user.fragment.LoginFragment;
import com.drarono.autoownershome.obd.model.data.OBDOpenModel;
import com.drarono.autoownershome.obd.parser.OBDOpenParser;
import com.drarono.autoownershome.obd.tools.OBDWebInterFace;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoginTool {


    /**
     * mCome is the entry mode: the code treats 1, 2 and 3 differently. Only code 0 moves on to the
     * chat login and push setup; any other code stops after the update check.
     */
    public static void LoginSuccess(int mCome, String mUserid, int code, Context mContext, boolean mFirstUse, UserFragmentActivity mUserfragment, String mImId, String mImPassword, int mHandleType, int mJudge_login_active) {

        if(mCome==1 || mCome==2){
            // The unread-update check runs only for entry modes 1 and 2. It is started before the
            // chat login and runs separately from it.
            getMessageUpdateCheck();

            if (mCome == 1) {
                // Mode 1 also clears the static flag that makes LoginFragment show a verification
                // code field.
                LoginFragment.isShowVerificationCode = false;
            }
        }

        if (code == 0) {

            loginLater(mCome, mUserid, mContext, mFirstUse, mUserfragment, mImId, mImPassword, mHandleType, mJudge_login_active);

        }

    }

    public static void loginLater(int mCome, String mUserid, Context mContext, boolean mFirstUse, UserFragmentActivity mUserfragment, String mImId, String mImPassword, int mHandleType, int mJudge_login_active) {
        // The task holds every argument that loginHXService needs later, because the chat login
        // result arrives asynchronously.
        AsyncGetInfo getInfo = new AsyncGetInfo(mCome, mContext, mFirstUse, mUserfragment, mImId, mImPassword, mHandleType, mJudge_login_active);
        getInfo.execute();

        // Push is switched on for every successful login, whatever the entry mode, and
        // enableUmengPush runs right after the toggle is saved.
        PreferenceTool.put("toggle_push", true);
        PreferenceTool.commit();
        UmengPushUtil mPushUtil = new UmengPushUtil(mContext);
        mPushUtil.enableUmengPush();
        if(mCome==2 || mCome==1){
            // toggle_car_push defaults to true, so a user who never set it still has car
            // notification data sent, here with an empty list and blank strings.
            if (PreferenceTool.get("toggle_car_push", true)) {
                mPushUtil.sendCarNotificationData(new ArrayList<>(), "", "");
            }
            // The user id is stored before setOBDOpen runs, and setOBDOpen matches cached OBD
            // entries against that same id.
            PreferenceTool.put("userid", mUserid + "");
            PreferenceTool.commit();
            setOBDOpen(mUserid);
        }
    }

    /**
     * Does nothing unless TouristCheckLogic reports a logged-in user. It sends the auth ticket and
     * the last check time, formatted from Judge.GetCurrentUserUpdateTime(0), as API request 303.
     */
    private static void getMessageUpdateCheck() {
        if (TouristCheckLogic.IsLogin()) {
            LinkedHashMap<String, String> _Params = new LinkedHashMap<String, String>();
            _Params.put("auth_ticket", PreferenceTool.get("uid_value_ac"));
            _Params.put("last_check_time",Time.GetTime2String(Judge.GetCurrentUserUpdateTime(0)));
            AutoClubApi.GetAutoClub(303,_Params, false, new AsyncHttpResponseHandler(){
                public void onFailure(Throwable error, String content) {
                    super.onFailure(error, content);
                }

                @Override
                public void onSuccess(int statusCode, String content) {
                    super.onSuccess(statusCode, content);
                    try {
                        // A failed request, an invalid body or a non-zero status leaves every
                        // stored flag unchanged.
                        if (Judge.IsEffectiveCollection(content)) {
                            JSONObject jsonObject = new JSONObject(content);
                            int status = jsonObject.optInt("status");
                            if (status == 0) {
                                JSONObject jObjectResult = jsonObject.optJSONObject("result");
                                boolean isupdated = jObjectResult.optBoolean("updated");
                                if (isupdated) {
                                    JSONArray updatedCategories = jObjectResult.optJSONArray("updatedCategories");

                                    // The category array is searched as its JSON text, so indexOf
                                    // matches a name anywhere in that text.
                                    String TotalUpdateList = updatedCategories.toString();
                                    // When the array does not hold exactly four entries, flags are
                                    // cleared for the categories it leaves out. For example,
                                    // ["Forum","QA"] clears the club and system flags here, and
                                    // the loop below then sets forum and QA to true.
                                    if (updatedCategories.length()!=4) {
                                        if(TotalUpdateList.indexOf("Forum")==-1){
                                            PreferenceTool.put("update_last_forum_time", false);
                                            PreferenceTool.commit();
                                        }
                                        if(TotalUpdateList.indexOf("Club")==-1){
                                            PreferenceTool.put("update_last_club_time", false);
                                            PreferenceTool.commit();
                                        }
                                        if(TotalUpdateList.indexOf("QA")==-1){
                                            PreferenceTool.put("update_last_question_time", false);
                                            PreferenceTool.commit();
                                        }
                                        if(TotalUpdateList.indexOf("System")==-1){
                                            PreferenceTool.put("update_last_system_time", false);
                                            PreferenceTool.commit();
                                        }
                                    }

                                    // Sets the flag for each category the server listed; names
                                    // other than the four known ones are ignored.
                                    for (int i = 0; i < updatedCategories.length(); i++) {
                                        String updatename = updatedCategories.get(i).toString();
                                        if (updatename.equals("Forum")) {
                                            PreferenceTool.put("update_last_forum_time", true);
                                            PreferenceTool.commit();
                                        }
                                        if (updatename.equals("Club")) {
                                            PreferenceTool.put("update_last_club_time", true);
                                            PreferenceTool.commit();
                                        }
                                        if (updatename.equals("QA")) {
                                            PreferenceTool.put("update_last_question_time", true);
                                            PreferenceTool.commit();
                                        }
                                        if (updatename.equals("System")) {
                                            PreferenceTool.put("update_last_system_time", true);
                                            PreferenceTool.commit();
                                        }
                                    }
                                    // Any reported update also sets the message and "my" flags,
                                    // even if the category array is empty.
                                    PreferenceTool.put("update_last_message_time", true);
                                    PreferenceTool.put("update_last_my_time", true);
                                    PreferenceTool.commit();
                                } else {
                                    // No updates, so all six flags are cleared together.
                                    PreferenceTool.put("update_last_message_time", false);
                                    PreferenceTool.put("update_last_my_time", false);
                                    PreferenceTool.put("update_last_forum_time", false);
                                    PreferenceTool.put("update_last_club_time", false);
                                    PreferenceTool.put("update_last_question_time", false);
                                    PreferenceTool.put("update_last_system_time", false);
                                    PreferenceTool.commit();
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Reads the OBD settings saved under obd_opens and applies the entry for this user. If that
     * JSON is missing, invalid or parses to an empty list, nothing is changed.
     */
    public static void setOBDOpen(String userid) {
        String opens = PreferenceTool.get("obd_opens", "");
        if (Judge.IsEffectiveCollection(opens)) {
            try {
                String deviceToken = PreferenceTool.get("app_device_token", "");
                List<OBDOpenModel> list = (List<OBDOpenModel>) AutoClubApi.ParserJson(opens, new OBDOpenParser());
                if (Judge.IsEffectiveCollection(list)) {
                    for (OBDOpenModel m : list) {
                        // The first entry whose user id matches wins: its value is stored and sent
                        // to the server as "on" or "off" with the device token, and the method
                        // returns.
                        if (m.getUserID().equals(String.valueOf(userid))) {
                            PreferenceTool.put("obd_open", m.isObdOpen());
                            PreferenceTool.commit();
                            OBDWebInterFace.update_OBD(m.isObdOpen() ? "on" : "off", deviceToken);
                            return;
                        }
                    }
                    // The list had entries but none for this user, so OBD is stored and reported
                    // as off.
                    PreferenceTool.put("obd_open", false);
                    PreferenceTool.commit();
                    OBDWebInterFace.update_OBD("off", deviceToken);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Background task that decrypts the chat password and starts the chat login. It returns null
     * and has no onPostExecute, so all follow-up work happens in the chat login callback.
     */
    static class AsyncGetInfo extends AsyncTask<Void, Integer, Integer> {

        private String imId;
        private String imPassword;
        private Context context;
        private boolean firstUse;
        private UserFragmentActivity userfragment;
        private int HandleType;
        private int judge_login_active;
        private int mCome;

        public AsyncGetInfo(int come, Context mContext, boolean mFirstUse, UserFragmentActivity mUserfragment,
                            String mImId, String mImPassword, int mHandleType, int mJudge_login_active) {
            this.imId = mImId;
            this.imPassword = mImPassword;
            this.context = mContext;
            this.firstUse = mFirstUse;
            this.userfragment = mUserfragment;
            this.HandleType = mHandleType;
            this.judge_login_active = mJudge_login_active;
            this.mCome = come;
        }

        @Override
        protected Integer doInBackground(Void... params) {

            // With no chat id or encrypted password the task does nothing, and no chat login
            // starts.
            if (!TextUtils.isEmpty(imId) && !TextUtils.isEmpty(imPassword)) {

                try {

                    String mkey = "DES_KEY_PLACEHOLDER";
                    // The stored password is Base64 text holding DES ciphertext. It is decoded,
                    // decrypted with mkey and read as UTF-8 before use.
                    byte[] InputData = Base64.decode(imPassword.toCharArray());
                    byte[] OutputData = DESCoder.decrypt(InputData, mkey);
                    String decode_psw = new String(OutputData, "utf-8");
                    if (!TextUtils.isEmpty(imId) && !TextUtils.isEmpty(decode_psw)) {
                        loginHXService(mCome, context, firstUse, userfragment, imId, decode_psw, HandleType, judge_login_active);
                    }
                    // The id and the decrypted password are saved even if the decrypted text was
                    // empty and no login was started. They are not saved if decoding or decryption
                    // throws.
                    PreferenceTool.put("im_id", imId);
                    PreferenceTool.put("im_psw", decode_psw);
                    PreferenceTool.commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            return null;
        }
    }

    /**
     * Signs in to the EaseMob chat service. On success, HandleType decides where to go next: 100
     * is a normal login and 101 a login that may need phone activation. come decides which screen
     * is closed.
     */
    private static void loginHXService(final int come, final Context context, final boolean firstUse, final UserFragmentActivity userfragment, String imId, String decode_psw, final int HandleType, final int judge_login_active) {
        EMChatManager.getInstance().login(imId, decode_psw, new EMCallBack() {
            @Override
            public void onSuccess() {
                Tool.DismissCurrentDialog();

                // A handler that Logic is holding takes priority: it gets message 1 and is cleared
                // so it fires only once. Otherwise a first-time user goes to the VIP
                // recommendation screen and everyone else goes to MainActivity.
                if (HandleType == 100) {
                    Handler mGetHandler = Logic.GetHandle();
                    if (mGetHandler != null) {
                        mGetHandler.sendEmptyMessage(1);
                        Logic.SetHandle(null);
                    } else {
                        if (firstUse) {
                            Logic.StartToVIPRecommended(context);
                        } else {
                            Intent intent2 = new Intent(context, MainActivity.class);
                            context.startActivity(intent2);
                        }
                    }

                    // Modes 1 and 3 finish the user fragment activity. Mode 2 finishes the calling
                    // activity unless its simple class name is MainActivity, so the main screen is
                    // never closed from here.
                    if (come == 3 || come == 1) {
                        if (userfragment != null) {
                            userfragment.finish();
                        }
                    } else if(come == 2){
                        if(context != null && context instanceof Activity){
                            Activity mActivity = (Activity)context;
                            String className;
                            if (mActivity.getClass().getName().contains(".")) {
                                // Keeps only the text after the last dot of the full class name,
                                // so "a.b.MainActivity" becomes "MainActivity".
                                className = mActivity.getClass().getName().substring(mActivity.getClass().getName().lastIndexOf(".") + 1);
                            } else {
                                className = mActivity.getClass().getName();
                            }
                            if(!"MainActivity".equals(className)){
                                mActivity.finish();
                            }
                        }
                    }

                } else if (HandleType == 101) {
                    Handler mGetHandler = Logic.GetHandle();

                    // A judge_login_active value of 1003 sends the user to phone activation, ahead
                    // of any waiting handler.
                    if (judge_login_active == 1003) {

                        Intent i = new Intent(context, ActivePhoneNumber.class);
                        i.putExtra("isActivePhoneNumber", true);
                        context.startActivity(i);

                    } else if (mGetHandler != null) {
                        mGetHandler.sendEmptyMessage(1);
                        Logic.SetHandle(null);
                    } else {
                        // Otherwise MainActivity opens with the activation extra, plus is_firstUse
                        // when this is the first use.
                        Intent i = new Intent(context, MainActivity.class);
                        i.putExtra("isActivePhoneNumber", true);
                        if (firstUse) {
                            i.putExtra("is_firstUse", true);
                        }
                        context.startActivity(i);
                    }

                    if (come == 3 || come == 1) {
                        if (userfragment != null) {
                            userfragment.finish();
                        }
                    } else if(come == 2){
                        if(context != null && context instanceof Activity){
                            Activity mActivity = (Activity)context;
                            String className;
                            if (mActivity.getClass().getName().contains(".")) {
                                className = mActivity.getClass().getName().substring(mActivity.getClass().getName().lastIndexOf(".") + 1);
                            } else {
                                className = mActivity.getClass().getName();
                            }
                            if(!"MainActivity".equals(className)){
                                mActivity.finish();
                            }
                        }
                    }
                }
            }

            @Override
            public void onProgress(int i, String s) {
            }


            // A failed chat login closes the progress dialog, shows a login-failed toast and logs
            // the whole account out, so the account login does not stand on its own.
            @Override
            public void onError(int i, String s) {
                Tool.DismissCurrentDialog();
                Tool.Toast(context, "登录失败,请稍后再试~", true);
                Logic.ExitLogin();
            }

        });
    }

    /**
     * Registers the WeChat handler so the Umeng social SDK can use WeChat login. It needs the
     * current activity.
     */
    public static void addWeixinPlatform(Activity mActivity) {
        String appId = "WEIXIN_APP_ID_PLACEHOLDER";
        String appSecret = "WEIXIN_APP_SECRET_PLACEHOLDER";
        UMWXHandler wxHandler = new UMWXHandler(mActivity, appId, appSecret);
        wxHandler.addToSocialSDK();
    }

    public static void addQZoneQQPlatform(Activity mActivity) {
        String appId = "QQ_APP_ID_PLACEHOLDER";
        String appKey = "QQ_APP_KEY_PLACEHOLDER";

        // QQ and QZone register with the same app id and key. Both must be added for the SDK to
        // offer the two platforms.
        UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(mActivity, appId, appKey);
        qqSsoHandler.setTargetUrl("http://www.umeng.com");
        qqSsoHandler.addToSocialSDK();

        QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(mActivity, appId, appKey);
        qZoneSsoHandler.addToSocialSDK();

    }

}
