/*
 * Shows the signed-in user's profile and handles sign-out. On creation, if a user id is cached in
 * preferences, the cached values are shown at once and a refresh is requested quietly. Otherwise
 * the request runs behind a progress dialog. A successful response is parsed and passed to
 * AccountController.saveUserInfo, and then setDataToParamr reloads the string fields from
 * preferences before setDataToView shows them, so the views always read from preferences rather
 * than from the parsed object. Sign-out clears stored account keys, local collection tables and
 * favorite flags, sends four broadcasts, and opens UserFragmentActivity before finishing. Theme
 * switches recolor the views through updateUIByTheme.
 */
package com.drarono.autoownershome.module.user;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.drarono.autoownershome.AutoOwnersHomeApplication;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.asyncontroller.AccountController;
import com.drarono.autoownershome.base.WipeableBaseActivity;
import com.drarono.autoownershome.bbs.dao.BBsCollectDao;
import com.drarono.autoownershome.bbs.dao.BBsFroumOwnerDao;
import com.drarono.autoownershome.bbs.dao.BBsTopicCollectDao;
import com.drarono.autoownershome.bbs.model.data.BbsUser;
import com.drarono.autoownershome.commonview.TitleView;
import com.drarono.autoownershome.dao1.PushDao;
import com.drarono.autoownershome.dao1.SeriesCollectDao;
import com.drarono.autoownershome.finals.Urls;
import com.drarono.autoownershome.http.DefaultHttpCallback;
import com.drarono.autoownershome.netwrok.DialogAsyncHttpResponseHandler;
import com.drarono.autoownershome.netwrok.HttpUtil;
import com.drarono.autoownershome.parser1.UserInfoParser;
import com.drarono.autoownershome.theme.Theme;
import com.drarono.autoownershome.theme.ThemeHelper;
import com.drarono.autoownershome.tool.Logger;
import com.drarono.autoownershome.tool.PreferenceTool;
import com.drarono.autoownershome.tool.ToolBox;
import com.drarono.autoownershome.tool.UmengPushUtil;
import com.drarono.autoownershome.utils.preferencetool.SignInUtil;

import java.net.URLEncoder;

/**
 * 个人资料界面
 */
public class UserInfoActivity extends WipeableBaseActivity implements View.OnClickListener {
    /** - TAG - */
    private static final String TAG = "UserInfoActivity";


    /** - 控件 - */
    private ImageView mUserAvatarImageView;
    private TextView mUserNameTextView;
    private Button mExitBtn;
    private LinearLayout allView;
    private TitleView mTitleView;

    /** - 柏拍-金币 经验值 粉丝 关注 等级 - */
    private TextView  mUserBitautoCoinText;
    private TextView  mUserBitautoScoreText;
    private TextView  mUserBitautoGzText;
    private TextView  mUserBitautoFsText;
    private TextView  mUserBitautoRankText;
    private TextView  mUserBitautoMailText;
    private TextView  mUserBitautoPhoneText;

    /**
     * Holds this activity; it is used as the context for the push helper and for the dialog
     * response handler.
     */
    private Context mContext;

    /** 推送 Tool - */
    private UmengPushUtil mPushUtil;

    /**
     * Text cache filled only by setDataToParamr and read only by setDataToView; every field stays
     * null until the first load.
     */
    private String username,usergrade,usermoney,userbbs,useravator,
            userattention,userfancount,usercreadit,usermobile,useremail;



    @Override
    public void onCreate(Bundle icicle) {
        // Order matters here: the layout must be set before initView looks up views, and mContext
        // must be set before the push helper and the dialog handler in getUserInfo use it.
        super.onCreate(icicle);
        this.setContentView(R.layout.view_userinfo);
        this.mContext = this;
        mPushUtil = new UmengPushUtil(mContext);
        initView();
    }

    private void initView(){
        //title
        mTitleView = (TitleView)findViewById(R.id.title_view);
        mTitleView.setLayoutFlag(TitleView.TITLE_STYLE4);
        mTitleView.setLeftImgBtnClickEvent(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mTitleView.setCenterTitieText("我的资料");

        allView = (LinearLayout)findViewById(R.id.all_view);
        /** - 退出账号   - */
        mExitBtn = (Button) findViewById(R.id.exit_btn);
        mExitBtn.setOnClickListener(this);


        /** - 头像   - */
        mUserAvatarImageView = (ImageView) findViewById(R.id.user_icon_view);

        /** - 昵称   - */
        mUserNameTextView = (TextView) findViewById(R.id.user_name_view);

        /** - 柏拍-金币 经验值 粉丝 关注 等级   - */
        mUserBitautoCoinText = (TextView) findViewById(R.id.user_bitauto_coin_view);
        mUserBitautoScoreText = (TextView) findViewById(R.id.user_bitauto_score_view);
        mUserBitautoGzText = (TextView) findViewById(R.id.user_bitauto_gz_view);
        mUserBitautoFsText = (TextView) findViewById(R.id.user_bitauto_fs_view);
        mUserBitautoRankText = (TextView) findViewById(R.id.user_info_rank);
        mUserBitautoMailText = (TextView) findViewById(R.id.user_info_mail);
        mUserBitautoPhoneText = (TextView) findViewById(R.id.user_info_phone);

        // 有缓存的用户信息时先显示缓存，再静默刷新
        if (!TextUtils.isEmpty(PreferenceTool.get("userid"))) {
            setDataToParamr();
            setDataToView();
            getUserInfo(false);
        }else{
            // With no cached id the views keep their layout defaults until the response arrives,
            // so the blocking dialog covers the wait.
            getUserInfo(true);
        }

    }

    /**
     * Copies ten preference values into the cache fields; the keys mix cases ("username",
     * "AttentionCount", "Email"), so they must match whatever writes them exactly.
     */
    private void setDataToParamr(){
        username = PreferenceTool.get("username");
        usergrade = PreferenceTool.get("usergrade");
        usermoney = PreferenceTool.get("money");
        userbbs = PreferenceTool.get("postcount");
        useravator = PreferenceTool.get("avatar");
        userattention = PreferenceTool.get("AttentionCount");
        userfancount = PreferenceTool.get("FansCount");
        usercreadit = PreferenceTool.get("Credit");
        usermobile = PreferenceTool.get("Mobile");
        useremail = PreferenceTool.get("Email");
    }

    /**
     * Must run after setDataToParamr. Email and phone fall back to "无" when empty, while the other
     * fields are set as they are. The avatar is loaded from the cached avatar value through the
     * application's shared image loader.
     */
    private void setDataToView(){
        mUserNameTextView .setText(username);
        mUserBitautoCoinText .setText(usermoney);
        mUserBitautoFsText .setText(userfancount);
        mUserBitautoGzText .setText(userattention);
        mUserBitautoScoreText .setText(usercreadit);
        mUserBitautoRankText .setText(usergrade);
        mUserBitautoMailText .setText(ToolBox.isEmpty(useremail)?"无":useremail);
        if (!TextUtils.isEmpty(usermobile)){
            mUserBitautoPhoneText .setText(usermobile);
        }else{
            mUserBitautoPhoneText .setText("无");
        }

        AutoOwnersHomeApplication.getInstance().getImageLoader().displayImage(useravator, mUserAvatarImageView);
    }
    /**
     *点击事件
     */
    @Override
    public void onClick(final View view) {
        switch (view.getId()){
            case R.id.back_view:
                finish();
                break;
            // Sign-out runs in order: clear the account keys, clear the local collection tables,
            // reset the favorite flags, notify listeners, drop push data, then navigate away.
            case R.id.exit_btn:
                MobclickAgent.onEvent(this, "more-account-drarono-logout-click");
                // Six account keys are removed and written in one commit; the profile keys read by
                // setDataToParamr, such as money or Email, are not removed here.
                PreferenceTool.remove("userid");
                PreferenceTool.remove("username");
                PreferenceTool.remove("uid");
                PreferenceTool.remove("avatar");

                PreferenceTool.remove("uid_key_ac");
                PreferenceTool.remove("uid_value_ac");
                PreferenceTool.commit();
                // mSelf comes from the base activity.
                SignInUtil.clear(mSelf);
                BBsCollectDao.getInstance().delete();//退出登录清空论坛收藏
                SeriesCollectDao.getInstance().delete();
                BBsTopicCollectDao.getInstance().delete();
                this.closeSpFavoriteAsyn();

                // 收藏 退出登录通知
                Intent bbsintent = new Intent();
                Bundle bbsbundle = new Bundle();
                bbsbundle.putInt("msg", 2);
                bbsintent.putExtras(bbsbundle);
                bbsintent.setAction("com.drarono.autoownershome.favor.bbs.updata");
                sendBroadcast(bbsintent);

                // 车型收藏 退出登录 通知
                Intent cartypeIntent = new Intent();
                Bundle carTypeBundle = new Bundle();
                carTypeBundle.putInt("msg", 2);
                cartypeIntent.putExtras(carTypeBundle);
                cartypeIntent.setAction("com.drarono.autoownershome.favor.cartype.updata");
                sendBroadcast(cartypeIntent);
                
                //登出话题
                Intent postIntent = new Intent();
                Bundle postBundle = new Bundle();
                postBundle.putInt("msg", 2);
                postIntent.putExtras(postBundle);
                postIntent.setAction("com.drarono.autoownershome.favor.post.updata");
                sendBroadcast(postIntent);
                
                Intent signIn = new Intent();
                Bundle signInBundle = new Bundle();
                signInBundle.putInt("msg", 2);
                signIn.putExtras(signInBundle);
                signIn.setAction("com.drarono.autoownershome.sign.in.updata");
                sendBroadcast(signIn);
                BBsFroumOwnerDao.getInstance().delete();
                PushDao.getInstance().delete();
                // Removes the push alias through the shared UmengPushUtil instance created in
                // onCreate.
                mPushUtil.deleteAlalsUmengPush();
                System.out.println("-----exit");
                
                Intent intent = new Intent(this, com.drarono.autoownershome.module.user.UserFragmentActivity.class);
                intent.putExtra("user_layout_type", 1 );//退出按钮进入
                startActivity(intent);

                // Finishing after starting the next screen keeps the signed-out profile off the
                // back stack.
                this.finish();//注销退出    退出界面
                break;
            default:
                break;
        }
    }

    /**
     * Sets the car-type, forum and topic favorite flags to false with their own commit, separate
     * from the account-key commit above.
     */
    private void closeSpFavoriteAsyn(){
        PreferenceTool.put("favorite_cartype", false); // 车型收藏 
        PreferenceTool.put("favorite_forum", false);// 论坛收藏 
        PreferenceTool.put("favorite_topic", false); // 话题收藏
        PreferenceTool.commit();
    }


    /**
     * 该方法是 切换主题触发，主要是更新界面UI
     * @param theme
     */
    @Override
    public void updateUIByTheme(Theme theme) {
        // Skips all work when this theme is already applied; mCurrentTheme is held by the base
        // activity.
        if(mCurrentTheme != theme) {
            mCurrentTheme = theme;
            // 退出按钮
            mExitBtn.setBackgroundResource(theme.loginview_login_btn);
            mExitBtn.setTextColor(ToolBox.getColor(theme.dealer_detail_askprice_btn_text));

            // title
            mTitleView.setLeftImgBtnBackground(theme.common_title_back);
            mTitleView.setTitleViewBackground(theme.common_title_bg);

            allView.setBackgroundResource(theme.common_bg);
            // 分割线
            ThemeHelper.setBackground(this, theme.more_divider
                    , new int[]{R.id.more_divider0, R.id.more_divider1, R.id.more_divider2, R.id.more_divider3, R.id.more_divider4
                    , R.id.more_divider5, R.id.more_divider6});
            // textview 颜色
            ThemeHelper.setTextColor(this, ToolBox.getColor(theme.user_info_txt_color)
                    , new int[]{R.id.user_name_view, R.id.user_bitauto_coin,R.id.user_bitauto_score
                    , R.id.user_bitauto_gz, R.id.user_bitauto_fs,R.id.user_rank,R.id.user_mail,R.id.user_info});
            ThemeHelper.setTextColor(this, ToolBox.getColor(theme.user_info_txt1_color)
                    , new int[]{R.id.user_info_phone, R.id.user_info_mail,R.id.user_info_rank,R.id.user_bitauto_gz});
            ThemeHelper.setTextColor(this, ToolBox.getColor(theme.user_info_txt2_color)
                    , new int[]{R.id.user_bitauto_coin_view, R.id.user_bitauto_score_view
                    , R.id.user_bitauto_gz_view, R.id.user_bitauto_fs_view});
            ThemeHelper.setBackground(this, theme.user_line
                    , new int[]{R.id.more_v_divider_1, R.id.more_v_divider_2, R.id.more_v_divider_3});
            // 头像 背景
            mUserAvatarImageView.setBackgroundResource(theme.user_image);
        }
    }


    /**
     * 获取个人信息
     */
    private void getUserInfo(boolean isNeedDialog){
        // HttpUtil.getInstance supplies the client that sends the GET request.
        AsyncHttpClient client = HttpUtil.getInstance();
        // 添加get请求参数
        RequestParams params = new RequestParams();
        // Any exception while building op or token is only printed, and the request still goes out
        // with whatever parameters were added before it.
        try {
            params.put("op", "get");
            params.put("token", URLEncoder.encode(
                    PreferenceTool.get("uid"), "UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The sign is computed over op and token before "sign" itself is added, so it must stay
        // after those puts and before this put.
        String sign = HttpUtil.getGetSign(params);
        params.put("sign", sign);
        String url = Urls.user_infor;

        AsyncHttpResponseHandler callBack = null;
        // The dialog handler is used for the first load, and the plain handler is used for the
        // silent refresh. In both, failures are only logged, so the views keep the cached or
        // default values.
        if (isNeedDialog){
            callBack = new DialogAsyncHttpResponseHandler(mContext) {
                @Override
                public void onSuccess(int statusCode, String content) {
                    super.onSuccess(statusCode, content);
                    Logger.i(TAG, "getUserInfo onSuccess content ===" + content);
                    setData(content);
                }

                @Override
                public void onFailure(Throwable error, String content) {
                    super.onFailure(error, content);
                    Logger.i(TAG, "getUserInfo error content ===" + content);

                }

            };
        }else{
            callBack = new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, String content) {
                    super.onSuccess(statusCode, content);
                    Logger.i(TAG, "getUserInfo onSuccess content ===" + content);
                    setData(content);
                }

                @Override
                public void onFailure(Throwable error, String content) {
                    super.onFailure(error, content);
                    Logger.i(TAG, "getUserInfo error content ===" + content);
                }
            };
        }

        client.get(url, params, callBack);
    }

    /**
     * A null parse result or any exception leaves both preferences and views unchanged; exceptions
     * are only printed.
     */
    private void setData(String content){
        try {
            UserInfoParser parser = new UserInfoParser();
            BbsUser userinfo = parser.parseJsonToResult(content);
            if (userinfo != null) {
                AccountController.saveUserInfo(userinfo);
                setDataToParamr();
                setDataToView();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 删除umeng的Alias
     */
    class DeleteUmengAliasTask extends AsyncTask<Void, Void, Boolean> {

        String alias;
        PushAgent mPushAgent;

        public DeleteUmengAliasTask(String aliasString, PushAgent pushAgent) {
            alias = aliasString;
            mPushAgent = pushAgent;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            Boolean b;
            try {
                b = mPushAgent.removeAlias(alias, "bitauto_autoownershome");
            } catch (Exception e) {
                e.printStackTrace();
                b = false;
            }
            return b;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // Boolean.TRUE.equals treats a null result the same as false.
            if (Boolean.TRUE.equals(result)) {
                PreferenceTool.put("umeng_user_alais", true);
                PreferenceTool.commit();
            }
        }
    }

    /**
     * When the result is non-null it reloads the view from preferences rather than from the
     * result; the state code is ignored.
     */
    class DataCallBack extends DefaultHttpCallback<BbsUser> {
        @Override
        public void onReceive(BbsUser result,  int state) {
            if (result != null) {
                setDataToParamr();
                setDataToView();
            }
        }
    }
}
