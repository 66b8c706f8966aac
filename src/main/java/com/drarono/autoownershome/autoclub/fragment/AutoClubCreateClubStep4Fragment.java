/*
 * Collects the club founder's real name, ID-card number, mobile number and SMS verification code
 * as the last step of the club-creation wizard, then submits the whole application. The entered
 * fields, plus the verification id and request time, are saved as a JSON draft in preferences and
 * restored when the view is built. Steps 1 to 3 are read from their own preference drafts.
 * Submitting runs a chain: local checks in Commit, an optional logo upload (API 1431), then the
 * create request (API 1423), with both results arriving on mHandler2. A 60-second countdown and a
 * 5-second polling runnable together control how often a new code can be requested.
 */
package com.drarono.autoownershome.autoclub.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.autoclub.activity.AutoClubCreateClubActivity;
import com.drarono.autoownershome.autoclub.api.AutoClubApi;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.autoclub.tools.Time;
import com.drarono.autoownershome.autoclub.tools.Tool;
import com.drarono.autoownershome.autoclub.tools.Value;
import com.drarono.autoownershome.base.BaseFragment;
import com.drarono.autoownershome.baseapi.WebInterface;
import com.drarono.autoownershome.baseapi.parammodel.CreateClubParamModel;
import com.drarono.autoownershome.baseapi.parammodel.common.FileOnlyParamModel;
import com.drarono.autoownershome.tool.IDCardUtil;
import com.drarono.autoownershome.tool.NetUtil;
import com.drarono.autoownershome.tool.PreferenceTool;
import com.drarono.autoownershome.widget.CancelableDialog;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Must be hosted by AutoClubCreateClubActivity, because onActivityCreated and Back cast mActivity
 * to it. It registers itself as the click listener for its own buttons and for the activity's back
 * button.
 */
public class AutoClubCreateClubStep4Fragment extends BaseFragment implements View.OnClickListener{
    /**
     * Root view kept across onCreateView calls, so entered text and attached listeners survive
     * when the fragment's view is rebuilt.
     */
    private View mView;

    private TextView next_btn;

    /**
     * Created once per inflated view; getMessage restarts it on each code request.
     */
    private TimeCount time;

    /**
     * Blocking progress dialog, shown from the moment a valid form is submitted until the create
     * request succeeds or fails, or the network check fails.
     */
    private CancelableDialog dialog;

    //TITLE
    private final String TITLE = "填写用户信息";

    private final String OPEN_GET_MESSAGE = "获取验证码";

    private final String CLOSE_GET_MESSAGE = "已发送";

    private final String GET_MESSAGE_FAILD = "获取验证码失败";

    private final String COMMIT_SUCCESS = "成功申请创建车友会！";

    //SharedPreferences Tag
    private final String SAVE_USER_NAME = "userName";
    /**
     * Keys inside the step 4 draft JSON; createData writes them and backData reads them back, so
     * both must use the same names.
     */
    private final String SAVE_USER_ID = "userID";
    private final String SAVE_USER_MOBILE = "userMobile";
    private final String SAVE_USER_VERIFY_ID = "messageVerifyID";
    private final String SAVE_USER_VERIFY_TIME = "messageVerifyTime";

    /**
     * Minutes a code stays valid for Commit (25 gives 1 500 000 ms); GET_MESSAGE_DELAY is the
     * interval in seconds between ReloadThread checks.
     */
    private final int GET_MESSAGE_TIME_OUT = 25;
    private final int GET_MESSAGE_DELAY_MAX = 1;
    private final int GET_MESSAGE_DELAY = 5;

    //ERROR
    private final String[] ERROR_TIPS = {"", "请填写您的姓名", "请填写您的身份证号", "请填写您的手机号码", "请填写短信验证码", "验证码已过期，请您重新获取", "身份证填写错误"};
    /**
     * Each error code is an index into ERROR_TIPS, so that array's order must match these values;
     * index 0 is empty because ERROR_NULL means no error and is never shown.
     */
    private final int ERROR_NULL = 0;
    private final int ERROR_USER_NAME = 1;
    private final int ERROR_USER_ID = 2;
    private final int ERROR_USER_MOBILE = 3;
    private final int ERROR_USER_MESSAGE = 4;
    private final int ERROR_USER_MESSAGE_TIME_OUT = 5;
    private final int ERROR_USER_ID_FORMAT = 6;

    private EditText userName;
    private EditText userID;
    private EditText userMobile;
    private EditText userMessage;
    private TextView userGetMessage;

    /**
     * One flag per input, true while that field holds text; checkBtStatus enables next_btn only
     * when all four are true.
     */
    private boolean nameStatus = false;
    private boolean userIDStatus = false;
    private boolean userMobileStatus = false;
    private boolean userMessageStatus = false;

    /**
     * Id returned by the SMS request and sent back with the typed code; null until a request
     * succeeds or a draft restores it.
     */
    private String messageVerifyID;
    /**
     * Clock value of the last code request, set in changeGetMessage(false); compared against 60
     * 000 ms to reopen the request button and against 25 minutes for code expiry. It is 0 when
     * never set or missing from the draft.
     */
    private long messageVerifyTime;

    /**
     * Logo value returned by the upload (API 1431) and passed to the create request through
     * setLogo; stays null when no upload happened.
     */
    private String path;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates and wires the layout only on the first call, when mView fails the Judge check;
        // later calls reuse the cached view with its text and listeners.
        if(!Judge.IsEffectiveCollection(mView)){
            mView = inflater.inflate(R.layout.ac_create_club_step_4 , null);

            // initView must run first because initData and backData write into the EditTexts it
            // looks up; backData runs after initData so a saved draft's mobile replaces the stored
            // "Mobile" value.
            initView();
            initData();
            backData();

            // The loaders' setText calls fire the text watchers, which update the flags; this
            // final call also sets the button state when nothing was filled in.
            checkBtStatus();
        }

        // A reused view may still be attached to the previous container; Android throws when
        // adding a view that already has a parent, so it is detached before being returned.
        ViewGroup parent = (ViewGroup) mView.getParent();
        if (Judge.IsEffectiveCollection(parent)) {
            parent.removeView(mView);
        }
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Sets the wizard title and makes this fragment the back-button listener, so a tap on
        // title_back reaches onClick and goes back through Back.
        super.onActivityCreated(savedInstanceState);
        ((AutoClubCreateClubActivity)mActivity).SetTitle(TITLE);
        ((AutoClubCreateClubActivity)mActivity).SetBackClick(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void initView(){
        dialog = new CancelableDialog(getActivity());

        time = new TimeCount(1000 * 60, 1000);

        next_btn = (TextView) mView.findViewById(R.id.next_btn);
        next_btn.setOnClickListener(this);

        userName = (EditText) mView.findViewById(R.id.ac_create_club_step_4_user_name_et);

        userID = (EditText) mView.findViewById(R.id.ac_create_club_step_4_user_id_et);

        userMobile = (EditText) mView.findViewById(R.id.ac_create_club_step_4_user_mobile_et);

        userMessage = (EditText) mView.findViewById(R.id.ac_create_club_step_4_message_et);

        userGetMessage = (TextView) mView.findViewById(R.id.ac_create_club_step_4_get_message_tv);
        userGetMessage.setOnClickListener(this);

        userID.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        userMobile.setInputType(InputType.TYPE_CLASS_PHONE);

        // Watchers are attached here, before initData and backData run, so their setText calls
        // already update the status flags.
        addTextChangedListener();
    }

    private void initData(){
        // Pre-fills the mobile number stored under "Mobile" when that value passes the Judge
        // check.
        String mobile = PreferenceTool.get("Mobile");
        if(Judge.IsEffectiveCollection(mobile)){
            userMobile.setText(mobile);
        }
    }

    private void addTextChangedListener(){
        userName.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                    int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The watcher detaches itself while it recomputes, so nothing triggered during the
                // update can re-enter it, and it reattaches at the end.
                userName.removeTextChangedListener(this);
                if (!TextUtils.isEmpty(userName.getText().toString())) {
                    nameStatus = true;
                } else  {
                    nameStatus = false;
                }
                checkBtStatus();
                userName.addTextChangedListener(this);
            }
        });

        userID.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                    int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same detach, recompute and reattach pattern as the name watcher, here driving
                // userIDStatus; the two watchers below do the same for mobile and code.
                userID.removeTextChangedListener(this);
                if (!TextUtils.isEmpty(userID.getText().toString())) {
                    userIDStatus = true;
                } else  {
                    userIDStatus = false;
                }
                checkBtStatus();
                userID.addTextChangedListener(this);
            }
        });

        userMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                    int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                userMobile.removeTextChangedListener(this);
                if (!TextUtils.isEmpty(userMobile.getText().toString())) {
                    userMobileStatus = true;
                } else {
                    userMobileStatus = false;
                }
                checkBtStatus();
                userMobile.addTextChangedListener(this);
            }
        });

        userMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                    int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                userMessage.removeTextChangedListener(this);
                if (!TextUtils.isEmpty(userMessage.getText().toString())) {
                    userMessageStatus = true;
                } else {
                    userMessageStatus = false;
                }
                checkBtStatus();
                userMessage.addTextChangedListener(this);
            }
        });
    }

    private void checkBtStatus(){
        // Only checks that each field is non-empty; the content itself is checked later in Commit.
        if(nameStatus && userIDStatus && userMobileStatus && userMessageStatus){
            next_btn.setEnabled(true);
        }else{
            next_btn.setEnabled(false);
        }
    }

    private void backData(){
        // Missing keys come back as "" or 0 from optString and optLong, and a parse error leaves
        // the fields as they were.
        String data = PreferenceTool.get("ac_create_club_step_4", "");
        if(Judge.IsEffectiveCollection(data)){
            try {
                JSONObject jsonObject = new JSONObject(data);
                userName.setText(jsonObject.optString(SAVE_USER_NAME));
                userID.setText(jsonObject.optString(SAVE_USER_ID));
                userMobile.setText(jsonObject.optString(SAVE_USER_MOBILE));
                messageVerifyID = jsonObject.optString(SAVE_USER_VERIFY_ID);
                messageVerifyTime = jsonObject.optLong(SAVE_USER_VERIFY_TIME);
                // Restarts the resend gate from the restored time: a time 60 s old or more, or 0,
                // reopens the button at once, otherwise polling continues every 5 s.
                startGetMessageDelay();
            } catch (Exception ignored) {
            }

        }
    }

    @Override
    public void onClick(View v){
        switch (v.getId()){
            case R.id.next_btn:
                // Commit returns 0 when every check passes; any other value selects the message
                // from ERROR_TIPS.
                int result = Commit();
                if(result == ERROR_NULL){
                    // The dialog stays up through the upload and create requests; it is dismissed
                    // in mHandler2, in createClub's offline branch or in CommitSuccess.
                    dialog.show();
                    uploadLogo();
                }else{
                    Tool.Toast(mActivity ,ERROR_TIPS[result] , true);
                }
                break;
            case R.id.ac_create_club_step_4_get_message_tv:
                getMessage();
                break;
            case R.id.title_back:
                Back();
                break;
        }
    }

    private void getMessage(){
        // Index 3 is the mobile-number prompt, the same tip ERROR_USER_MOBILE selects.
        if(userMobile.getText().length() == 0){
            Tool.Toast(mActivity ,ERROR_TIPS[3] , true);
        }else{
            // The countdown starts before the request, so the label stops being clickable even
            // when the request fails or the network check stops it.
            time.start();
            getMobileMessage();
        }
    }

    /**
     * With open true, restores the request label and enables it. With open false, disables it,
     * stamps messageVerifyTime with the current clock and starts ReloadThread, which calls back
     * with true after 60 s.
     */
    private void changeGetMessage(boolean open){
        String col;
        if(open){
            col = Value.GetColorString(R.color.color_266de2);
            userGetMessage.setText(OPEN_GET_MESSAGE);
            userGetMessage.setEnabled(true);
        }else{
            col = Value.GetColorString(R.color.color_266de2);
            userGetMessage.setEnabled(false);

            messageVerifyTime = Time.GetCurrentTime();
            startGetMessageDelay();
        }
        userGetMessage.setTextColor(Color.parseColor(col));
    }

    //倒计时内部类
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长和计时间隔
        }

        /**
         * Makes the label clickable again after 60 s; this is separate from setEnabled, which
         * changeGetMessage controls.
         */
        @Override
        public void onFinish() {//计时结束
            userGetMessage.setTextColor(-14258718);
            userGetMessage.setText(OPEN_GET_MESSAGE);
            userGetMessage.setClickable(true);

        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程
            userGetMessage.setClickable(false);
            userGetMessage.setTextColor(-5987164);
            // Integer division drops the fraction, e.g. 42 500 ms left shows "42秒".
            userGetMessage.setText(millisUntilFinished / 1000 + "秒");
        }

    }

    /**
     * Called after a successful code request, so that backData can later restore the inputs and
     * the verify id and time. A JSON error is ignored and leaves the previous draft in place.
     */
    private void createData(){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(SAVE_USER_NAME, userName.getText().toString());
            jsonObject.put(SAVE_USER_ID, userID.getText().toString());
            jsonObject.put(SAVE_USER_MOBILE, userMobile.getText().toString());
            jsonObject.put(SAVE_USER_VERIFY_ID, messageVerifyID);
            jsonObject.put(SAVE_USER_VERIFY_TIME, messageVerifyTime);
            PreferenceTool.put("ac_create_club_step_4", jsonObject.toString());
            PreferenceTool.commit();
        } catch (Exception ignored) {
        }
    }


    /**
     * Reads the image path from the step 3 draft. With no path, or no file at that path, it goes
     * straight to createClub. Otherwise it uploads the file as API 1431, and mHandler2 calls
     * createClub when the result arrives.
     */
    private void uploadLogo() {
        // The logo path comes from the step 3 draft's "currentPhoneImage" key; a JSON parse error
        // leaves path null, and the club is then created without an upload.
        String data = PreferenceTool.get("ac_create_club_step_3");

        String path = null;
        try {
            path = new JSONObject(data).optString("currentPhoneImage");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if(path == null || path.equals("")){
            createClub();
            return;
        }

        File file = new File(path);

        if (file != null) {
            // A path whose file no longer exists is skipped, and the club is created without
            // uploading a logo.
            if (file.exists()) {
                FileOnlyParamModel model = new FileOnlyParamModel();
                model.setFile(file);
                model.setmApi(1431);
                model.setmContext(mActivity);
                // The upload result returns on mHandler2 with what 1431, which then calls
                // createClub.
                model.setmHandler(mHandler2);
                new WebInterface().WebAPI(model);
            } else {
                createClub();
            }
        }
    }

    /**
     * Checks run in this order and the first failure wins, e.g. a filled name with an empty ID
     * gives ERROR_USER_ID even if later fields are empty too.
     */
    private int Commit(){
        int result = ERROR_NULL;

        if(userName.getText().length() == 0){//null
            result = ERROR_USER_NAME;
        }else if(userID.getText().length() == 0){
            result = ERROR_USER_ID;
        }else if(userMobile.getText().length() == 0){
            result = ERROR_USER_MOBILE;
        }else if(userMessage.getText().length() == 0){
            result = ERROR_USER_MESSAGE;
        }else if(1000 * 60 * GET_MESSAGE_TIME_OUT <= (Time.GetCurrentTime() - messageVerifyTime)){
            result = ERROR_USER_MESSAGE_TIME_OUT;
        }else if(!IDCardUtil.isIDCard(userID.getText().toString())){//身份证填写错误
            result = ERROR_USER_ID_FORMAT;
        }

        return result;
    }

    /**
     * Deletes all four wizard drafts so the next club creation starts empty, then closes the host
     * activity.
     */
    private void CommitSuccess(){
        dialog.dismiss();

        PreferenceTool.remove("ac_create_club_step_1");
        PreferenceTool.remove("ac_create_club_step_2");
        PreferenceTool.remove("ac_create_club_step_3");
        PreferenceTool.remove("ac_create_club_step_4");
        PreferenceTool.commit();


        Tool.Toast(mActivity, COMMIT_SUCCESS, true);
        mActivity.finish();
    }

    /**
     * Receives both request results on the main thread: 1431 carries the uploaded logo as a String
     * and triggers createClub, 123 is the error code given to the create model via setErrorDeal
     * and shows msg.obj, and 1423 carries a Boolean success flag. These what values must stay
     * distinct.
     */
    @SuppressLint("HandlerLeak")
    Handler mHandler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1431:
                    path = (String) msg.obj;
                    createClub();
                    break;
                case API_AUTOCLUB_CLUB_ADMIN_APPLY_CLUB_ERROR:
                    dialog.dismiss();
                    Tool.Toast(AutoClubCreateClubStep4Fragment.this.getActivity(),String.valueOf(msg.obj), true);
                    break;
                case 1423:
                    // A false result only dismisses the dialog, leaving the form and all drafts
                    // intact for another try.
                    if((Boolean)msg.obj){
                        CommitSuccess();
                    }else{
                        dialog.dismiss();
                    }
                    break;
            }
        }
    };

    /**
     * Used only to post ReloadThread; its handleMessage adds nothing.
     */
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * Reopens code requests once 60 000 ms have passed since messageVerifyTime, otherwise re-posts
     * itself after 5 000 ms; a request at time T is checked at T, T+5 s and so on, and reopened at
     * the first check at or after T+60 s.
     */
    Runnable ReloadThread = new Runnable() {
        @Override
        public void run() {
            long currentTime = Time.GetCurrentTime();

            if(1000 * 60 <= (currentTime - messageVerifyTime)){
                changeGetMessage(true);
            }else{
                mHandler.postDelayed(ReloadThread, GET_MESSAGE_DELAY * 1000);
            }
        }

    };

    /**
     * Runs the first check at once; later checks are spaced by ReloadThread itself.
     */
    private void startGetMessageDelay(){
        mHandler.post(ReloadThread);
    }

    //	***********************接口调用**********************************

    //api
    private final int API_AUTOCLUB_CLUB_ADMIN_APPLY_CLUB_ERROR = 123;

    //	用户作为车友会管理员创建车友会并等待审核
    @SuppressWarnings("rawtypes")
    private TreeMap getCreateClubData() {

        // Builds the create parameters as a key-sorted map from the step 1 to 3 drafts and this
        // form; category and subject_id default to 1 when their drafts are absent.
        TreeMap<String, String> mHashMap = new TreeMap<String, String>();
        // 用户登录凭据
        String auth = PreferenceTool.get("uid_value_ac", "");
        // auth_ticket is added only when the stored login credential passes the Judge check.
        if (Judge.IsEffectiveCollection(auth))
            mHashMap.put("auth_ticket", auth);
        //车友会类别
        mHashMap.put("category", String.valueOf(PreferenceTool.get("ac_create_club_step_1", 1)));

        //车友会发布子频道id
        mHashMap.put("subject_id", String.valueOf(PreferenceTool.get("ac_create_club_step_2", 1)));


        String data = PreferenceTool.get("ac_create_club_step_3");
        JSONObject jsonObject;

        //车友会名称
        //所在省份id,省份信息
        //所在站点id，站点信息
        //车系id,车系信息
        //品牌id
        //品牌名
        //车友会简介
        try {
            // If the step 3 draft fails to parse, its club, region and brand entries are left out,
            // while the user fields below are still added.
            jsonObject = new JSONObject(data);
            mHashMap.put("club_name", jsonObject.optString("currentClubName"));
            mHashMap.put("province", jsonObject.optString("currentProvinceName"));
            mHashMap.put("province_id", jsonObject.optString("currentProvinceID"));
            mHashMap.put("city", jsonObject.optString("currentCityName"));
            mHashMap.put("city_id", jsonObject.optString("currentCityID"));
            // Optional car fields are sent as "" rather than omitted when the draft has no value.
            mHashMap.put("sub_brand", Judge.IsEffectiveCollection(jsonObject.optString("currentCarName")) ? jsonObject.optString("currentCarName") : "");
            mHashMap.put("sub_brand_id", Judge.IsEffectiveCollection(jsonObject.optString("currentCarID")) ? jsonObject.optString("currentCarID") : "");
            mHashMap.put("brand_id", Judge.IsEffectiveCollection(jsonObject.optString("currentCarBrandID")) ? jsonObject.optString("currentCarBrandID") : "");
            mHashMap.put("brand_name", Judge.IsEffectiveCollection(jsonObject.optString("currentCarBrandName")) ? jsonObject.optString("currentCarBrandName") : "");
            mHashMap.put("description", jsonObject.optString("currentClubInfo"));
        } catch (Exception ignored) {
        }

        mHashMap.put("real_name", userName.getText().toString());

        mHashMap.put("identity_no", userID.getText().toString());

        mHashMap.put("mobile", userMobile.getText().toString());

        mHashMap.put("verify_id", messageVerifyID);

        mHashMap.put("verify_code", userMessage.getText().toString());

        return mHashMap;
    }

    /**
     * Passes 2 to the host activity's ChangeFragment; both the title back button and onKeyDown go
     * through here.
     */
    private void Back(){
        ((AutoClubCreateClubActivity)mActivity).ChangeFragment(2);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true to report the key as handled after going back.
        Back();
        return true;
    }

    /**
     * 验证码
     */
    private void getMobileMessage() {
        // With no network only a toast is shown; the countdown started in getMessage still runs.
        if (!NetUtil.isCheckNet(mActivity)) {
            Tool.Toast(mActivity, "网络不给力呦,亲~" , true);
        } else {
            LinkedHashMap<String, String> mHashMap = new LinkedHashMap<String, String>();
            mHashMap.put("mobile", userMobile.getText().toString());
            // Requests a code for the typed mobile number through API 54.
            AutoClubApi.GetAutoClub(54, mHashMap, false,
                    new AsyncHttpResponseHandler() {
                        @Override
                        public void onFailure(Throwable error, String content) {
                            // A failed request shows nothing and leaves messageVerifyTime
                            // unchanged; only the countdown restores clickability.
                            super.onFailure(error, content);
                        }

                        @Override
                        public void onSuccess(int statusCode, String content) {
                            super.onSuccess(statusCode, content);
                            try {
                                if (Judge.IsEffectiveCollection(content)) {
                                    int status = (new JSONObject(content)).optInt("status");
                                    // Success requires status 0; the id is read from
                                    // result.verify.verifyId.
                                    if (Judge.IsEffectiveCollection(status) && status == 0) {
                                        JSONObject jsonObject = (new JSONObject(content)).optJSONObject("result");
                                        JSONObject verifyobj = jsonObject.optJSONObject("verify");

                                        messageVerifyID = verifyobj.optString("verifyId");

                                        // Stamps the request time and starts the resend gate
                                        // before createData runs, so the draft stores the new
                                        // time.
                                        changeGetMessage(false);

                                        createData();

                                    } else {
                                        Tool.Toast(mActivity, GET_MESSAGE_FAILD, true);

                                        // A refused request still stamps messageVerifyTime,
                                        // closing the button for 60 s and also restarting the
                                        // 25-minute window checked in Commit.
                                        changeGetMessage(false);
                                    }
                                }else{
                                    Tool.Toast(mActivity, GET_MESSAGE_FAILD, true);

                                    changeGetMessage(false);
                                }

                            } catch (JSONException e) {
                                // Malformed JSON is only logged: no toast, and no change to the
                                // button or verify state.
                                e.printStackTrace();
                            }


                        }

                    });
        }
    }

    /*
     * 创建车友会
     *
     */
    private void createClub() {
        // Offline, the progress dialog opened by onClick is dismissed so the form can be used
        // again.
        if (!NetUtil.isCheckNet(mActivity)) {
            dialog.dismiss();

            Tool.Toast(mActivity, "网络不给力呦,亲~", true);
        } else {

            CreateClubParamModel model = new CreateClubParamModel();
            model.setmContext(mActivity);
            // Errors from this request come back on mHandler2 with what 123.
            model.setErrorDeal(API_AUTOCLUB_CLUB_ADMIN_APPLY_CLUB_ERROR);
            // The model is filled before it is handed over; the result arrives on mHandler2 as
            // what 1423.
            getCreateClubData(model);
            model.setmHandler(mHandler2);
            model.setmApi(1423);
            new WebInterface().WebAPI(model);
        }
    }

    /**
     * Copies the same draft values as the map version into the model, except that sub_brand and
     * brand_name are not set, and adds the logo from path.
     */
    private void getCreateClubData(CreateClubParamModel model){
        // 车友会类别
        model.setCategory(String.valueOf(PreferenceTool.get("ac_create_club_step_1", 1)));

        // 车友会发布子频道id
        model.setSubject_id(String.valueOf(PreferenceTool.get("ac_create_club_step_2", 1)));

        // 车友会名称
        // 所在省份信息
        // 所在站点信息
        // 品牌信息
        // 车友会简介
        String data = PreferenceTool.get("ac_create_club_step_3");
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(data);
            model.setClub_name(jsonObject.optString("currentClubName"));
            model.setProvince(jsonObject.optString("currentProvinceName"));
            model.setProvince_id(jsonObject.optString("currentProvinceID"));
            model.setCity(jsonObject.optString("currentCityName"));
            model.setCity_id(jsonObject.optString("currentCityID"));
            model.setSub_brand_id(Judge.IsEffectiveCollection(jsonObject.optString("currentCarID")) ? jsonObject.optString("currentCarID") : "");
            model.setBrand_id(Judge.IsEffectiveCollection(jsonObject.optString("currentCarBrandID")) ? jsonObject.optString("currentCarBrandID") : "");
            model.setDescription(jsonObject.optString("currentClubInfo"));
            // The logo is set inside the try, so a step 3 parse error drops it as well; path is
            // null when no upload happened.
            model.setLogo(path);
        } catch (Exception ignored) {
        }

        model.setReal_name(userName.getText().toString());

        model.setIdentity_no(userID.getText().toString());

        model.setMobile(userMobile.getText().toString());

        // Null if no code request ever succeeded and no draft restored an id.
        model.setVerify_id(messageVerifyID);

        model.setVerify_code(userMessage.getText().toString());
    }

}
