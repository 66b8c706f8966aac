/*
 * Shows the user settings screen: avatar, nickname, bound phone, owner certification and logout.
 * onCreate runs initDate to fetch the image loader and the launch extra before initView finds the
 * rows, binds clicks and schedules a one-time tip overlay. Each onResume reloads the avatar and
 * asks AutoClubApi for the certification status. The async reply sets IdentificationStatus and the
 * certification widgets, and a later tap on that row reads IdentificationStatus in
 * EnterCertification to pick the next screen. Logout goes through a confirm dialog that saves the
 * per-user OBD flag, sends the push device token to OBDWebInterFace, clears the login and push,
 * and opens UserFragmentActivity.
 */
package com.drarono.autoownershome.module.user;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.message.UmengRegistrar;
import com.umeng.update.UmengUpdateAgent;
import com.drarono.autoownershome.AutoOwnersHomeApplication;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.autoclub.api.AutoClubApi;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.autoclub.tools.Logic;
import com.drarono.autoownershome.autoclub.tools.Size;
import com.drarono.autoownershome.autoclub.tools.TouristCheckLogic;
import com.drarono.autoownershome.base.BaseFragmentActivity;
import com.drarono.autoownershome.commonview.TitleView;
import com.drarono.autoownershome.obd.model.data.OBDOpenModel;
import com.drarono.autoownershome.obd.parser.OBDOpenParser;
import com.drarono.autoownershome.obd.tools.OBDWebInterFace;
import com.drarono.autoownershome.theme.Theme;
import com.drarono.autoownershome.tool.PreferenceTool;
import com.drarono.autoownershome.tool.ToastUtil;
import com.drarono.autoownershome.tool.UmengPushUtil;
import com.drarono.otherplatform.ExitApp;

import java.util.List;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserSettingActivity extends BaseFragmentActivity implements
        CompoundButton.OnCheckedChangeListener, View.OnClickListener {
    private static final String TAG = "UserSettingActivity";

    private ImageView mUserSettingBackImg;
    private TextView mUserSettingTitle;
    private ImageView mUserIcon;
    private TextView mUserNickName;
    private TextView mApplyIdentificationingText;
    private TextView mApplyIdentificationingTv;
    private View mExitLoginView;
    private View mUserNickNameView;
    private View mBindingPhoneView;
    private View mOwnerOfCertificationView;
    private View mUserIconView;
    private View mOwnerOfCertification;
    private TextView mClickTheCertificationTv;

    /**
     * Comes from the application in initDate and is shared by initView and onResume to draw the
     * avatar.
     */
    private ImageLoader mImageLoader;
    private Activity context;
    private Activity activity;

    public final static String FROM_SETTING_PAGE = "from_setting_page";
    /**
     * Holds the FROM_SETTING_PAGE extra. When Judge.IsEffectiveCollection accepts it, back
     * navigation reopens MoreActivity instead of just closing this screen.
     */
    private String From;

    /**
     * Delay in milliseconds before the tip overlay is shown.
     */
    private final int NEW_TIPS_DELAY = 500;

    /**
     * Values of IdentificationStatus, set from the server's ApplyStatus.Status string in
     * ApplyIdentificationStatus and read by EnterCertification.
     */
    private final static int APPROVAL = 1;
    private final static int VERIFY = 2;
    private final static int UNAPPLY_REJECT = 3;
    private final static int ERROR = 4;
    /**
     * Starts at 0, which matches no case in EnterCertification, so a tap on the certification row
     * before the status reply arrives does nothing.
     */
    private int IdentificationStatus;

    private ImageView applyIdentificationarrow;
    private ImageView Tip, tipBack;
    private UmengPushUtil mPushUtil;
    private TitleView mTitleView;

    /**
     * Only setTip uses this handler, to post ReloadThread with a delay; it handles no messages of
     * its own.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // store the instance of this activity
        ExitApp.getInstance().addActivity(this);
        mPushUtil = new UmengPushUtil(this);
        // Must run before initView, because initView calls mImageLoader.displayImage and initDate
        // is where mImageLoader is assigned.
        initDate();
        activity = this;
        // The layout must be set before initView, which looks up every widget by id.
        setContentView(R.layout.view_user_setting);
        initView();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initView() {
        mUserSettingTitle = (TextView) findViewById(R.id.title_name);
        mUserSettingTitle.setText(R.string.user_setting_str);
        mUserSettingBackImg = (ImageView) findViewById(R.id.title_back);
        mUserSettingBackImg.setOnClickListener(this);

        mUserIconView = findViewById(R.id.user_icon_rl);
        mUserIconView.setOnClickListener(this);

        mUserNickNameView = findViewById(R.id.user_nickname_rl);
        mUserNickNameView.setOnClickListener(this);

        mBindingPhoneView = findViewById(R.id.binding_phone_rl);
        mBindingPhoneView.setOnClickListener(this);

        mOwnerOfCertificationView = findViewById(R.id.more_owner_of_the_certification_rl);
        mOwnerOfCertificationView.setOnClickListener(this);

        mExitLoginView = findViewById(R.id.exit_login_rl);
        mExitLoginView.setOnClickListener(this);

        mUserIcon = (ImageView) findViewById(R.id.user_icon_img);

        mUserNickName = (TextView) findViewById(R.id.user_nickname_txt);
        // The nickname is read once from preferences here and is not refreshed in onResume.
        mUserNickName.setText(PreferenceTool.get("username"));
        DisplayImageOptions.Builder builder = AutoOwnersHomeApplication.getInstance().getDisplayImageOptionsBuilder();
        DisplayImageOptions options = builder.showImageOnFail(R.drawable.user_image)
                .showImageOnLoading(R.drawable.user_image).build();
        // The same placeholder drawable is shown while loading and on failure, so the icon is
        // never empty.
        mImageLoader.displayImage(PreferenceTool.get("avatar"),
                mUserIcon, options);

        // Finds the same view as mOwnerOfCertificationView; onResume and the status callback
        // change its clickability through this field.
        mOwnerOfCertification = findViewById(R.id.more_owner_of_the_certification_rl);
        mOwnerOfCertification.setOnClickListener(this);

        applyIdentificationarrow = (ImageView) findViewById(R.id.more_owner_of_the_certification_arrow);
        mApplyIdentificationingText = (TextView) findViewById(R.id.more_owner_of_the_certificationing_tv);
        mApplyIdentificationingTv = (TextView) findViewById(R.id.more_owner_of_the_certificationing_txt);
        mClickTheCertificationTv = (TextView) findViewById(R.id.more_click_the_certificationing_tv);

        BindingPhoneTxt=(TextView) findViewById(R.id.binding_phone_txt);
        BindingImg=(ImageView) findViewById(R.id.binding_phone_arrow);

        // With a verified mobile the row becomes a read-only display of the stored number and
        // loses its arrow. Otherwise the row stays tappable with the arrow shown and the number
        // hidden.
        if (TouristCheckLogic.IsMobileActivate()) {
            mBindingPhoneView.setClickable(false);
            BindingPhoneTxt.setVisibility(View.VISIBLE);
            BindingImg.setVisibility(View.GONE);
            BindingPhoneTxt.setText(PreferenceTool.get("Mobile"));
        } else {
            mBindingPhoneView.setClickable(true);
            BindingImg.setVisibility(View.VISIBLE);
            BindingPhoneTxt.setVisibility(View.GONE);
        }

        // Kept so that showTip can measure where the certification row sits on screen.
        ownerCertification=(RelativeLayout) findViewById(R.id.more_owner_of_the_certification_rl);
        setTip();
    }

    private RelativeLayout ownerCertification;
    private TextView BindingPhoneTxt;
    private ImageView BindingImg;
    /**
     * Shows the tip overlay once per install. The "tips_5" flag defaults to false, and showTip
     * sets it to true, so later visits skip the post.
     */
    private void setTip()
    {
        boolean Tip = PreferenceTool.get("tips_5", false);
        if (!Tip) {
            // The 500 ms delay gives the layout time to be measured, so the row's
            // getLocationOnScreen in showTip gives its real position and not zeros.
            mHandler.postDelayed(ReloadThread, NEW_TIPS_DELAY);
        }
    }

    /**
     * Runs on the main thread through mHandler, so showTip may touch views directly.
     */
    Runnable ReloadThread = new Runnable() {
        public void run() {
            showTip();
        }
    };

    /**
     * Places the tip image a quarter of the screen width from the left and level with the top of
     * the certification row. Both the tip and its backdrop close the overlay when tapped.
     */
    private void showTip() {
        Tip = (ImageView) findViewById(R.id.user_setting_tip_iv);
        Tip.setVisibility(View.VISIBLE);
        Tip.setOnClickListener(this);

        int[] chat = new int[2];
        // chat[0] receives the row's x and chat[1] its y in screen pixels; only the y is used.
        ownerCertification.getLocationOnScreen(chat);

        int w = Size.getDisplayWidth(this);
        RelativeLayout.LayoutParams l = new RelativeLayout.
                LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Example: on a 1080 px wide screen with the row at y 640, the left margin is 270 and the
        // top margin is 640.
        l.setMargins(w / 4, chat[1], 0, 0);
        Tip.setLayoutParams(l);

        tipBack = (ImageView) findViewById(R.id.user_setting_tip_back_iv);
        tipBack.setVisibility(View.VISIBLE);
        tipBack.setOnClickListener(this);

        // The flag is committed as soon as the tip appears, so it is not shown again even if the
        // user never taps it.
        PreferenceTool.put("tips_5", true);
        PreferenceTool.commit();

    }

    private void initDate() {
        mImageLoader = AutoOwnersHomeApplication.getInstance().getImageLoader();
        // Null when the launching intent has no such extra.
        From = getIntent().getStringExtra(FROM_SETTING_PAGE);
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int id = buttonView.getId();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the avatar on each resume so that a change made in UserIconChangeActivity shows
        // up on return.
        if (TouristCheckLogic.IsLogin()) {
            DisplayImageOptions.Builder builder = AutoOwnersHomeApplication.getInstance().getDisplayImageOptionsBuilder();
            DisplayImageOptions options = builder.showImageOnFail(R.drawable.user_image)
                    .showImageOnLoading(R.drawable.user_image).build();
            mImageLoader.displayImage(PreferenceTool.get("avatar"), mUserIcon, options);
        }
        // The request is asynchronous; the branch below sets the logged-out state right away, and
        // the reply can change these widgets again later.
        ApplyIdentificationStatus();
        if (TouristCheckLogic.IsLogin()) {
            mClickTheCertificationTv.setVisibility(View.GONE);
        } else {
            // A logged-out user gets a tappable row with the prompt text and arrow, and the status
            // texts hidden.
            mOwnerOfCertification.setClickable(true);
            mClickTheCertificationTv.setVisibility(View.VISIBLE);
            applyIdentificationarrow.setVisibility(View.VISIBLE);
            mApplyIdentificationingText.setVisibility(View.GONE);
            mApplyIdentificationingTv.setVisibility(View.GONE);

        }

    }

    @Override
    public void onClick(View v) {
        Intent intent1 = null;
        switch (v.getId()) {
            // checkUpdata asks the Umeng agent for an update check that runs even if the user has
            // ignored a version before.
            case R.id.check_for_updates_rl:
                checkUpdata();
                break;
            case R.id.title_back:
                // Matches onKeyDown, so the title arrow and the hardware back key lead to the same
                // place.
                if (Judge.IsEffectiveCollection(From)) {
                    Intent MoreIntent = new Intent(context, MoreActivity.class);
                    MoreIntent.putExtra("from_setting_page", "from");
                    startActivity(MoreIntent);
                    finish();
                } else {
                    finish();
                }
                break;
            case R.id.user_icon_rl:
                intent1 = new Intent(this, UserIconChangeActivity.class);
                // Passes the stored avatar URL so the icon screen can show the current image.
                intent1.putExtra("personal_useravatar",
                        PreferenceTool.get("avatar"));
                startActivity(intent1);
                break;
            case R.id.binding_phone_rl:
                // Only reachable while the phone is unbound, because initView makes the row
                // unclickable once a mobile is active.
                TouristCheckLogic.judgeMobileActive(getApplication(), null);
                break;
            case R.id.more_owner_of_the_certification_rl:
                // Clears the name and car left over from an earlier certification attempt before
                // any certification screen opens.
                PreferenceTool.remove("certification_user_name");
                PreferenceTool.remove("car_name");
                PreferenceTool.commit();
                EnterCertification();

                break;
            case R.id.exit_login_rl:
                exitLogin();
                break;
            case R.id.user_setting_tip_back_iv:
            case R.id.user_setting_tip_iv:
                Tip.setVisibility(View.GONE);
                tipBack.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * 保存车机开启状态
     */
    private void saveOBDOpen() {
        boolean open = PreferenceTool.get("obd_open", false);
        String userid = PreferenceTool.get("userid", "");
        String opens = PreferenceTool.get("obd_opens", "");
        // The first branch merges into the existing array. The else branch starts a new array
        // holding only the current user.
        if (Judge.IsEffectiveCollection(opens)) {
            try {
                boolean have = false;
                List<OBDOpenModel> list = (List<OBDOpenModel>) AutoClubApi
                        .ParserJson(opens, new OBDOpenParser());
                // Stops at the first entry whose id matches, so only that entry is updated.
                for (OBDOpenModel m : list) {
                    if (m.getUserID().equals(String.valueOf(userid))) {
                        have = true;
                        m.setObdOpen(open);
                        break;
                    }

                }
                // A user with no entry is appended, unless the stored user id is empty.
                if (!have && !"".equals(userid)) {
                    OBDOpenModel m = new OBDOpenModel();
                    m.setUserID(userid);
                    m.setObdOpen(open);
                    list.add(m);
                }

                // Rebuilds the whole array from the list and overwrites the preference. An entry
                // that fails to serialize is dropped, and the rest are still written.
                JSONArray ja = new JSONArray();
                for (OBDOpenModel m : list) {
                    try {
                        JSONObject jo = new JSONObject();
                        jo.put("UserID", m.getUserID());
                        jo.put("OBDOpen", m.isObdOpen());
                        ja.put(jo);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                PreferenceTool.put("obd_opens", ja.toString());
                PreferenceTool.commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                OBDOpenModel m = new OBDOpenModel();
                m.setUserID(userid);
                m.setObdOpen(open);
                JSONArray ja = new JSONArray();
                JSONObject jo = new JSONObject();
                jo.put("UserID", m.getUserID());
                jo.put("OBDOpen", m.isObdOpen());
                ja.put(jo);
                PreferenceTool.put("obd_opens", ja.toString());
                PreferenceTool.commit();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void updateUIByTheme(Theme theme) {
        if (mCurrentTheme != theme) {

        }
    }

    /**
     * 检查更新
     */
    private void checkUpdata() {
        UmengUpdateAgent.forceUpdate(context);
    }

    /**
     * Builds and shows a confirm dialog and returns it. Nothing happens until the positive button
     * is tapped; the negative button only dismisses the dialog.
     */
    public AlertDialog exitLogin() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("退出账号");
        builder.setMessage("您将退出此次登录？");
        builder.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Runs first, before Logic.ExitLogin, so the saved flag is keyed by the
                        // current preferences' user id.
                        saveOBDOpen();
                        // A fresh registration id is stored and used. If there is none, the
                        // previously stored token is used, and if neither exists the OBD "off"
                        // update is skipped.
                        String deviceToken = UmengRegistrar.getRegistrationId(mSelf);
                        if (Judge.IsEffectiveCollection(deviceToken)) {
                            PreferenceTool.put("app_device_token",
                                    deviceToken);
                            PreferenceTool.commit();
                            OBDWebInterFace.update_OBD("off",
                                    deviceToken);
                        } else {
                            deviceToken = PreferenceTool.get("app_device_token", "");
                            if (Judge.IsEffectiveCollection(deviceToken)) {
                                OBDWebInterFace.update_OBD(
                                        "off", deviceToken);
                            }
                        }

                        // After the login is cleared and push disabled, the user is sent to
                        // UserFragmentActivity and this screen is closed.
                        Logic.ExitLogin();
                        mPushUtil.disableWholeUmengPush();
                        Intent intent2 = new Intent(getApplicationContext(),
                                UserFragmentActivity.class);
                        startActivity(intent2);
                        finish();
                    }
                });
        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.cancel();
                    }
                });
        return builder.show();
    }

    /**
     * Requests the certification status with request code 503, adding the stored auth ticket when
     * there is one. Status 0 maps ApplyStatus.Status onto IdentificationStatus and the row's
     * widgets, and status 101 sets ERROR. Any other status leaves the current value as it is.
     */
    public void ApplyIdentificationStatus() {
        TreeMap<String, String> map = new TreeMap<String, String>();
        String auth = PreferenceTool.get("uid_value_ac", "");
        if (Judge.IsEffectiveCollection(auth)) {
            map.put("auth_ticket", auth);
        }
        AutoClubApi.GetAutoClub(503, map, false, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                try {
                    // An empty body is ignored, and any exception from parsing is printed and
                    // leaves the current state in place.
                    if (Judge.IsEffectiveCollection(content)) {
                        JSONObject jsonObject = new JSONObject(content);
                        int status = jsonObject.optInt("status");
                        if (status == 0) {
                            JSONObject jObjectResult = jsonObject
                                    .optJSONObject("result");
                            JSONObject jObject = jObjectResult
                                    .optJSONObject("ApplyStatus");
                            if (null != jObject) {
                                String Status = jObject
                                        .optString("Status");

                                // An approved user sees the car series name in the row, and the
                                // name is also kept as "serial_name" in preferences.
                                if (Status.equals("Approval")) {
                                    IdentificationStatus = APPROVAL;
                                    mOwnerOfCertification.setClickable(true);
                                    applyIdentificationarrow.setVisibility(View.VISIBLE);

                                    mApplyIdentificationingText.setVisibility(View.VISIBLE);
                                    mApplyIdentificationingTv.setVisibility(View.GONE);

                                    JSONObject IdentificationDetailJsonObject = jObjectResult.optJSONObject("IdentificationDetail");

                                    String CarName = IdentificationDetailJsonObject.optString("SerialName");
                                    mApplyIdentificationingText.setText(CarName);

                                    PreferenceTool.put("serial_name", CarName);
                                    PreferenceTool.commit();
                                } else if (Status.equals("Verify")) {
                                    // While the request is under review the row cannot be tapped,
                                    // the arrow is hidden, and only the in-progress text shows.
                                    IdentificationStatus = VERIFY;
                                    mOwnerOfCertification.setClickable(false);
                                    applyIdentificationarrow.setVisibility(View.GONE);
                                    mApplyIdentificationingText.setVisibility(View.GONE);
                                    mApplyIdentificationingTv.setVisibility(View.VISIBLE);
                                    mApplyIdentificationingTv.setText(R.string.owner_of_the_certificationing_str);
                                } else if (Status.equals("Unapply")
                                        || Status.equals("Reject")) {
                                    // Unapplied and rejected users are both sent to the first
                                    // certification step by EnterCertification.
                                    IdentificationStatus = UNAPPLY_REJECT;
                                    mOwnerOfCertification.setClickable(true);
                                    applyIdentificationarrow.setVisibility(View.VISIBLE);
                                    mClickTheCertificationTv.setVisibility(View.VISIBLE);
                                    mApplyIdentificationingText.setVisibility(View.GONE);
                                    mApplyIdentificationingTv.setVisibility(View.GONE);
                                }
                            }
                        } else if (status == 101) {
                            // The row keeps its current clickability, so a tap leads to
                            // EnterCertification's error toast.
                            IdentificationStatus = ERROR;
                            applyIdentificationarrow.setVisibility(View.VISIBLE);
                            mApplyIdentificationingText.setVisibility(View.GONE);
                            mApplyIdentificationingTv.setVisibility(View.GONE);
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Chooses the next screen from the last status reply: approved users go to step three,
     * unapplied or rejected users go to step one with the setting-page extra, and ERROR shows a
     * toast. VERIFY and the initial 0 do nothing.
     */
    private void EnterCertification() {
        switch (IdentificationStatus) {
            case APPROVAL:
                Intent intent = new Intent(UserSettingActivity.this, UserCertificationThreeActivity.class);
                startActivity(intent);
                break;
            case UNAPPLY_REJECT:
                Intent OneIntent = new Intent(UserSettingActivity.this,
                        UserCertificationOneActivity.class);
                OneIntent.putExtra("from_setting_page", "from");
                startActivity(OneIntent);
                break;
            case ERROR:
                ToastUtil.showMessageShort(UserSettingActivity.this,
                        R.string.apply_identification_status_error);
                break;

            default:
                break;
        }
    }

    /**
     * 返回键监听
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Checking for a repeat count of 0 means a held back key triggers the navigation only
        // once.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            if (Judge.IsEffectiveCollection(From)) {
                Intent MoreIntent = new Intent(context, MoreActivity.class);
                MoreIntent.putExtra("from_setting_page", "from");
                startActivity(MoreIntent);
                finish();
            } else {
                finish();
            }
        }
        // The key event is still passed to the base class after the navigation above.
        return super.onKeyDown(keyCode, event);
    }
}
