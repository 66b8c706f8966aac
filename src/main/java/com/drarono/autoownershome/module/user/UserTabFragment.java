/*
 * Builds and refreshes the user tab: a cached view with a profile header, counters, a daily
 * sign-in row, an owner-verification row, up to four recommended apps and a grid of entry rows.
 * onCreateView inflates the layout once and then reuses it. onResume re-reads login state and
 * preferences and starts the network requests; their callbacks fill fields such as usermoney and
 * IdentificationStatus and update the views. Most row clicks store a routing code in the index
 * field and pass it to TouristCheckLogic.touristCheck together with mHandler1, and when that
 * handler gets a message LoginToEnter switches on the same field. Scroll changes go to
 * onScrollChanged, which moves the title bar between transparent and white.
 */
package com.drarono.autoownershome.module.user;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.drarono.autoownershome.AutoOwnersHomeApplication;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.adapter.AppRecomendAdapter;
import com.drarono.autoownershome.autoclub.api.AutoClubApi;
import com.drarono.autoownershome.autoclub.parser.MyRecomendAppListParser;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.autoclub.tools.Logic;
import com.drarono.autoownershome.autoclub.tools.Time;
import com.drarono.autoownershome.autoclub.tools.TouristCheckLogic;
import com.drarono.autoownershome.base.BaseFragment;
import com.drarono.autoownershome.baseapi.WebInterface;
import com.drarono.autoownershome.baseapi.model.UnReadMsgModel;
import com.drarono.autoownershome.baseapi.parammodel.common.IdOnlyParamModel;
import com.drarono.autoownershome.chat.MyGroupsChat;
import com.drarono.autoownershome.db.model.HeadLineAD;
import com.drarono.autoownershome.db.model.MyRecommendAppListModel;
import com.drarono.autoownershome.db.model.UserInfoModel;
import com.drarono.autoownershome.model.AppRecommend;
import com.drarono.autoownershome.module.cartype.MobileNetActivity;
import com.drarono.autoownershome.module.user.view.Login_btn_View;
import com.drarono.autoownershome.parser1.PersonInfoParser;
import com.drarono.autoownershome.tool.DownLoadUtil;
import com.drarono.autoownershome.tool.PreferenceTool;
import com.drarono.autoownershome.tool.ToastUtil;
import com.drarono.autoownershome.widget.NoScrollGridView;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONObject;

/**
 * One instance serves as click listener for every row, as item listener for the recommended-app
 * grid and as scroll listener, so all dispatch goes through onClick, onItemClick and
 * onScrollChanged.
 */
public class UserTabFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, ScrollViewListener {

    private static final String TAG = "UserActivity";

    /**
     * Broadcast action that UpdateDataReceiver is registered for in onCreate; senders put an int
     * under the MSG key.
     */
    public static final String UPDATE = "com.drarono.autoownershome.sign.in.updata";

    public static final String MSG = "msg";

    /**
     * Default used when reading the MSG extra, so a broadcast without that key yields 2.
     */
    public static final int MSG_CLEAR = 2;

    private View mView;

    private NoScrollGridView mNoScrollGridView;

    private LinearLayout mAppLayout;

    private TextView mMyAutoOwnerTxt;

    private TextView mMyBbsTxt;

    private TextView mMyAskTxt;

    private View mInviteFriendView;

    private View mParticipationView;

    private View mToolView;

    private View mBoxView;

    private View mObdView;

    private View mTalkWithUs;

    private View mMyGroupChatView;

    private RelativeLayout my_group_chat_rl;

    private AppRecomendAdapter mRecomendAdapter;

    private View mDraftView;

    /**
     * Created and registered on the host activity in onCreate, so it receives the UPDATE action
     * through the activity's context.
     */
    private UpdateDataReceiver receiver;

    private View mFavView;

    private View mHistoryView;

    private View mMessageView;

    private View mMyAutoFriendView;

    private View mAutoOwnerView;

    private View mOwnerOfCertification;

    private TextView mLoginTv;

    private TextView mUserMoneyText;

    private TextView mUserAttentionCountText;

    private TextView mUserFanCountText;

    private View mDailyAttendanceView;

    private View mMyAttentionView;

    private View mMyFansView;

    private View mUserCoinView;

    private View mUserInfoView;

    private View mMyMessageView;

    private View mFriendDynamicView;

    private View mMyUserCoinView;

	private View mRecommendApp;

	private View mRecommend;

	private View mRecommendApp1;
	
	private View mRecommendApp2;

	private View mRecommendApp3;

	private View mRecommendApp4;

	private ImageView HotRecommendApp1Icon;

	private TextView HotRecommendApp1Tv;

	private ImageView HotRecommendApp2Icon;

	private TextView HotRecommendApp2Tv;

	private ImageView HotRecommendApp3Icon;

	private TextView HotRecommendApp3Tv;

	private ImageView HotRecommendApp4Icon;

	private TextView HotRecommendApp4Tv;

	private String HotRecommendAppUrl1;

	private String HotRecommendAppUrl2;

	private String HotRecommendAppUrl3;

	private String HotRecommendAppUrl4;

	/**
	 * Profile values copied from the last parsed UserInfoModel by setDataToParamr; they stay null
	 * until a profile response arrives. The fan and attention counts are also forwarded as extras
	 * when the friends screen opens.
	 */
	private String usermoney, userattention, userfancount, username, useravator;

	private boolean userisidentify;

	/**
	 * Holds one of the four constants below once ApplyIdentificationStatus gets an answer; it is 0
	 * before that, and EnterCertification's switch has no case for 0.
	 */
	private int IdentificationStatus;
	/**
	 * Values for IdentificationStatus, chosen from the server's Status string in
	 * ApplyIdentificationStatus.
	 */
	private final static int APPROVAL = 1;
	private final static int VERIFY = 2;
	private final static int UNAPPLY_REJECT = 3;
	private final static int ERROR = 4;

	public static final String POST_SUCCESS = "success";

	public static final String POST_ERROR = "error";

	private ObservableScrollView thisScroll;

	private RelativeLayout user_title_rl;

	private TextView user_title_line;
	private TextView TitleName;

	private ImageView mSettingTv;

	private ImageView mUserIcon;

	private ImageView coinIcon;

	private ImageView messageIcon;

	private ImageView toolIcon;

	private ImageView boxIcon;

	private ImageView mToolsPoint;

	private ImageView mBBsMessagePoint;

	private ImageView mChatPoint;

	private ImageView mObdPoint;

	/**
	 * Whether the OBD row is shown. It is seeded from the obd_open preference in createFragments
	 * and recomputed on every onResume, where a logged-out user always gets false.
	 */
	private boolean openOBD;

	/**
	 * Row of login buttons, shown only to logged-out users; onResume toggles it opposite to
	 * mUserInfoView.
	 */
	public Login_btn_View login_mode_view;

	private ImageView ImageV;
	private TextView tv_user_message_num;

	public static final String USER_AD_FILE = "user_ad_file";// 广告文件缓存

	/**
	 * Ad whose source URL and type drive the user_ad click; the click handler reads it directly,
	 * so it must be set before the ad image can be tapped.
	 */
	private HeadLineAD mAd;

	private ImageView mAdImageView;

	private ImageLoader mImageLoader;

	private TextView mClickTheCertificationTv;

	private TextView mApplyIdentificationingTv;

	private TextView mApplyIdentificationingText;

	private ImageView applyIdentificationarrow;

	private TextView mUserDailyAttendance;

	/* 栏目进入 */
	private int index;

	/**
	 * Only the image loader and the broadcast receiver are set up here; the views do not exist yet
	 * and are built in onCreateView.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        // Shared image loader from the application object; every avatar and app icon in this tab
        // is displayed through it.
        mImageLoader = AutoOwnersHomeApplication.getInstance().getImageLoader();

        receiver = new UpdateDataReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(UPDATE);
        mActivity.registerReceiver(receiver, filter);

    }

    /**
     * Handles the UPDATE broadcast; the intent and its extras are checked for null before MSG is
     * read, falling back to MSG_CLEAR when the key is missing.
     */
    public class UpdateDataReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getExtras() != null) {
                intent.getExtras().getInt(MSG, MSG_CLEAR);
            }

        }

    }

    /**
     * Inflates view_user only the first time; later calls return the same cached view, so view
     * state and attached listeners survive when the fragment's view is rebuilt.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On the first call mView is still null and the full setup runs. The order matters:
        // createFragments reads the OBD flag, initView looks up the views, and setDataToView then
        // writes into those views.
        if (!Judge.IsEffectiveCollection(mView)) {
            mView = inflater.inflate(R.layout.view_user, null);
            createFragments();
            initView(mView);
            setDataToView();
        } else {
            // A View can have only one parent, so the cached view is detached from its previous
            // container before the framework adds it again; adding a view that still has a parent
            // throws.
            ViewGroup parent = (ViewGroup) mView.getParent();
            if (Judge.IsEffectiveCollection(parent)) {
                parent.removeView(mView);
            }
        }
        return mView;
    }

    private void createFragments() {
        // Seeds openOBD from the stored obd_open flag, defaulting to false; onResume may override
        // it later.
        openOBD = PreferenceTool.get("obd_open", false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

	/**
	 * Looks up every view in the inflated layout and sets this fragment as click listener. It must
	 * run before setDataToView, onResume and the network callbacks, because they all write into
	 * these fields.
	 */
	@SuppressLint("NewApi")
	private void initView(View view) {

        user_title_line = (TextView) view.findViewById(R.id.user_title_line);// 顶部白色底部线
		tv_user_message_num = (TextView) view // 未读消息数
				.findViewById(R.id.user_message_num);

		mAdImageView = (ImageView) view.findViewById(R.id.user_ad);
		mAdImageView.setOnClickListener(this);

		mAppLayout = (LinearLayout) view.findViewById(R.id.app_layout);
		// The app layout starts hidden, and the grid adapter starts empty, so onItemClick can only
		// fire after the adapter gets items.
		mAppLayout.setVisibility(View.GONE);
		mNoScrollGridView = (NoScrollGridView) view.findViewById(R.id.more_hot_app);
		mNoScrollGridView.setOnItemClickListener(this);
		mRecomendAdapter = new AppRecomendAdapter();
		mNoScrollGridView.setAdapter(mRecomendAdapter);


		// Both this field and mToolsPoint are looked up with R.id.tool_message_point, so they
		// refer to the same view.
		mBBsMessagePoint = (ImageView) view.findViewById(R.id.tool_message_point);
		mUserDailyAttendance = (TextView) view.findViewById(R.id.user_daily_attendance_coin_tv);
		applyIdentificationarrow = (ImageView) view.findViewById(R.id.owner_of_the_certification_arrow);
		mApplyIdentificationingText = (TextView) view.findViewById(R.id.owner_of_the_certificationing_tv);
		mApplyIdentificationingTv = (TextView) view.findViewById(R.id.owner_of_the_certificationing_txt);
		mClickTheCertificationTv = (TextView) view.findViewById(R.id.click_the_certificationing_tv);
		mLoginTv = (TextView) view.findViewById(R.id.more_login_tv);
		mSettingTv = (ImageView) view.findViewById(R.id.user_setting);
		mSettingTv.setOnClickListener(this);
		mUserIcon = (ImageView) view.findViewById(R.id.user_icon_view);
		mHistoryView = view.findViewById(R.id.more_read_history_rl);
		mHistoryView.setOnClickListener(this);
		mFavView = view.findViewById(R.id.more_fav_rl);
		mFavView.setOnClickListener(this);
		mDraftView = view.findViewById(R.id.bbs_draft_rl);
		mDraftView.setOnClickListener(this);
		mMessageView = view.findViewById(R.id.message_rl);
		mMessageView.setOnClickListener(this);
		mMyAutoOwnerTxt = (TextView) view.findViewById(R.id.my_autoowner_txt);
		mMyAutoOwnerTxt.setOnClickListener(this);
		mMyBbsTxt = (TextView) view.findViewById(R.id.my_bbs_txt);
		mMyBbsTxt.setOnClickListener(this);
		mMyAskTxt = (TextView) view.findViewById(R.id.my_ask_txt);
		mMyAskTxt.setOnClickListener(this);


        mInviteFriendView = view.findViewById(R.id.invite_friend_rl);
        mInviteFriendView.setOnClickListener(this);
        mMyAutoFriendView = view.findViewById(R.id.my_friend_rl);
        mMyAutoFriendView.setOnClickListener(this);
        mMyGroupChatView = view.findViewById(R.id.my_group_chat_rl);
        mMyGroupChatView.setOnClickListener(this);
        mMyAttentionView = view.findViewById(R.id.ll_attention_people);
        mMyAttentionView.setOnClickListener(this);
        mMyFansView = view.findViewById(R.id.ll_fans);
        mMyFansView.setOnClickListener(this);
        mUserCoinView = view.findViewById(R.id.ll_user_coin);
        mUserCoinView.setOnClickListener(this);
        mMyUserCoinView = view.findViewById(R.id.user_coin_rl);
        mMyUserCoinView.setOnClickListener(this);
        // mMessageView is reassigned here to user_message_rl. The message_rl view found earlier
        // keeps this fragment as its listener, and both ids route to the same index in onClick.
        mMessageView = view.findViewById(R.id.user_message_rl);
        mMessageView.setOnClickListener(this);
        mUserInfoView = view.findViewById(R.id.user_info_rl);
        mUserInfoView.setOnClickListener(this);
        mFriendDynamicView = view.findViewById(R.id.friend_dynamics_rl);
        mFriendDynamicView.setOnClickListener(this);
		mAutoOwnerView = view.findViewById(R.id.my_autoowner_rl);
		mAutoOwnerView.setOnClickListener(this);
		mToolsPoint = (ImageView) view.findViewById(R.id.tool_message_point);

        // The tool red dot follows the update_last_message_time preference. It is read only when
        // the view is created and is hidden by default.
        if (PreferenceTool.get("update_last_message_time", false)) {
            mToolsPoint.setVisibility(View.VISIBLE);
        } else {
            mToolsPoint.setVisibility(View.GONE);
        }

        mChatPoint = (ImageView) view.findViewById(R.id.chat_point);
        mDailyAttendanceView = view.findViewById(R.id.user_daily_attendance_rl);
        mDailyAttendanceView.setOnClickListener(this);
        mOwnerOfCertification = view.findViewById(R.id.owner_of_the_certification_rl);
        mOwnerOfCertification.setOnClickListener(this);
        mTalkWithUs = view.findViewById(R.id.talk_with_us_lo);
        mTalkWithUs.setOnClickListener(this);
        mRecommend = view.findViewById(R.id.hot_recommend_rl);
        mRecommend.setOnClickListener(this);
        mRecommendApp = view.findViewById(R.id.hot_recommend_app_rl);
        mRecommendApp1 = view.findViewById(R.id.hot_recommend_app1_rl);
        mRecommendApp1.setOnClickListener(this);
        mRecommendApp2 = view.findViewById(R.id.hot_recommend_app2_rl);
        mRecommendApp2.setOnClickListener(this);
        mRecommendApp3 = view.findViewById(R.id.hot_recommend_app3_rl);
        mRecommendApp3.setOnClickListener(this);
        mRecommendApp4 = view.findViewById(R.id.hot_recommend_app4_rl);
        mRecommendApp4.setOnClickListener(this);
        HotRecommendApp1Icon = (ImageView) view.findViewById(R.id.hot_recommend_app1_icon_view);
        HotRecommendApp2Icon = (ImageView) view.findViewById(R.id.hot_recommend_app2_icon_view);
        HotRecommendApp3Icon = (ImageView) view.findViewById(R.id.hot_recommend_app3_icon_view);
        HotRecommendApp4Icon = (ImageView) view.findViewById(R.id.hot_recommend_app4_icon_view);
        HotRecommendApp1Tv = (TextView) view.findViewById(R.id.hot_recommend_app1_tv);
        HotRecommendApp2Tv = (TextView) view.findViewById(R.id.hot_recommend_app2_tv);
        HotRecommendApp3Tv = (TextView) view.findViewById(R.id.hot_recommend_app3_tv);
        HotRecommendApp4Tv = (TextView) view.findViewById(R.id.hot_recommend_app4_tv);
        mUserMoneyText = (TextView) view.findViewById(R.id.user_coin_context);
        mUserAttentionCountText = (TextView) view.findViewById(R.id.attention_people_context);
        mUserFanCountText = (TextView) view.findViewById(R.id.fans_context);
        user_title_rl = (RelativeLayout) view.findViewById(R.id.user_title_rl);
        thisScroll = (ObservableScrollView) view.findViewById(R.id.more_root_sv);
        thisScroll.setScrollViewListener(this);

        // For a logged-in user the header is filled at once from stored preferences (username and
        // avatar URL). The profile request in onResume later replaces these with server values.
        if (TouristCheckLogic.IsLogin()) {
            mLoginTv.setText(PreferenceTool.get("username", ""));
            // The user_image drawable is shown while the avatar loads and also when loading fails.
            DisplayImageOptions options = AutoOwnersHomeApplication.getInstance().getDisplayImageOptionsBuilder()
                  .showImageOnFail(R.drawable.user_image)// 加载图片出现问题，会显示该图片
                  .showImageOnLoading(R.drawable.user_image)// 在ImageView加载过程中显示图片
                  .build();
            mImageLoader.displayImage(PreferenceTool.get("avatar"), mUserIcon, options);
        }

        coinIcon = (ImageView) view.findViewById(R.id.user_coin_icon_view);
        messageIcon = (ImageView) view.findViewById(R.id.user_message_view);
        toolIcon = (ImageView) view.findViewById(R.id.my_tool_icon_view);
        boxIcon = (ImageView) view.findViewById(R.id.my_box_view);
        // Configures the login row with four button selectors and four labels, passed in matching
        // order.
        login_mode_view = (Login_btn_View) view.findViewById(R.id.login_mode);
        login_mode_view.setInit(getActivity(), R.drawable.weibo_login_selector, R.drawable.qq_login_selector,
              R.drawable.weixin_login_selector, R.drawable.drarono_login_selector, "微博",
              "QQ", "微信",
              "易车", 65, 65);

        TitleName = (TextView) view.findViewById(R.id.title_name);

        mParticipationView = view.findViewById(R.id.my_participation_rl);
        mParticipationView.setOnClickListener(this);
        mToolView = view.findViewById(R.id.my_tool_rl);
        mToolView.setOnClickListener(this);
        mBoxView = view.findViewById(R.id.my_box_rl);
        mBoxView.setOnClickListener(this);
        mObdView = view.findViewById(R.id.my_obd_rl);
        mObdView.setOnClickListener(this);
        // Same id as mMyGroupChatView, so this is the same view; setting the listener again
        // replaces it with the same fragment.
        my_group_chat_rl = (RelativeLayout) view.findViewById(R.id.my_group_chat_rl);
        my_group_chat_rl.setOnClickListener(this);
        mObdPoint = (ImageView) view.findViewById(R.id.my_obd_point);

        // The OBD red dot follows the obd_isshow_redpoint preference and is hidden by default.
        if (PreferenceTool.get("obd_isshow_redpoint", false)) {
            mObdPoint.setVisibility(View.VISIBLE);
        } else {
            mObdPoint.setVisibility(View.GONE);
        }

        // Verified-user badge, toggled by setDataToView from userisidentify.
        ImageV = (ImageView) view.findViewById(R.id.user_model_upV_iv);
    }

    /**
     * Copies the parsed profile into fields so that setDataToView and LoginToEnter can use it
     * later without the model. It expects a non-null userinfo, which setData checks before
     * calling.
     */
    private void setDataToParamr(UserInfoModel userinfo) {
        usermoney = userinfo.getMoney();
        userattention = userinfo.getUserAttentionCount();
        userfancount = userinfo.getUserFansCount();
        username = userinfo.getUsername();
        useravator = userinfo.getUseravatar();
        userisidentify = userinfo.getIsIdentification();
    }

    /**
     * Writes the cached profile fields into the header. When onCreateView calls it before any
     * response, userisidentify is still false, so the badge starts hidden.
     */
    private void setDataToView() {
        mUserMoneyText.setText(usermoney);
        mUserAttentionCountText.setText(userattention);
        mUserFanCountText.setText(userfancount);
        mLoginTv.setText(username);
        DisplayImageOptions.Builder builder = AutoOwnersHomeApplication.getInstance().getDisplayImageOptionsBuilder();
        DisplayImageOptions options = builder.showImageOnFail(R.drawable.user_image)
                .showImageOnLoading(R.drawable.user_image).build();
        mImageLoader.displayImage(useravator, mUserIcon, options);
        if (userisidentify) {
            ImageV.setVisibility(View.VISIBLE);
        } else {
            ImageV.setVisibility(View.GONE);
        }
    }

    /**
     * Showing or hiding a fragment does not call onResume, so the unread badge is refreshed here
     * each time the tab becomes visible again.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            getUnreadMessage();// 获取未读消息
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // checkTime must run before setSignin. On a new day it resets signin_currency to true, and
        // setSignin then reads that flag to enable the sign-in row.
        checkTime();
        getUnreadMessage();
        setSignin();
        getHotRecomendApp();
        // The profile and verification requests need a login; a logged-out user sees the login
        // text and the default avatar instead.
        if(TouristCheckLogic.IsLogin()){// true 登录 false 未登录
        	getUserInfo(String.valueOf(true),PreferenceTool.get("userid"));
        	ApplyIdentificationStatus();
        }else{
        	mLoginTv.setText("登录");
        	mUserIcon.setImageResource(R.drawable.user_image);
        }
        // Swaps the header content. Logged-in users see mUserInfoView. Logged-out users see the
        // login buttons, a login title and the verification prompt, with its status texts hidden.
        if (TouristCheckLogic.IsLogin()) {
            login_mode_view.setVisibility(View.GONE);
            mUserInfoView.setVisibility(View.VISIBLE);
            TitleName.setVisibility(View.GONE);
            mClickTheCertificationTv.setVisibility(View.GONE);
        } else {
            login_mode_view.setVisibility(View.VISIBLE);
            mUserInfoView.setVisibility(View.GONE);
            TitleName.setVisibility(View.VISIBLE);
            TitleName.setText("登录");
            mOwnerOfCertification.setClickable(true);
            mUserDailyAttendance.setText(R.string.my_user_coin);
            mClickTheCertificationTv.setVisibility(View.VISIBLE);
            applyIdentificationarrow.setVisibility(View.VISIBLE);
            mApplyIdentificationingText.setVisibility(View.GONE);
            mApplyIdentificationingTv.setVisibility(View.GONE);
        }

        // The stored OBD flag counts only for a logged-in user. Example: obd_open is true but the
        // user is logged out, so open becomes false and both the row and its divider line are
        // hidden.
        boolean open = PreferenceTool.get("obd_open", false);
        boolean login = TouristCheckLogic.IsLogin();
        if (!login) {
            open = false;
        }
        if (openOBD != open) {
            openOBD = open;
        }
        if (openOBD) {
            findViewById(R.id.obd_line).setVisibility(View.VISIBLE);
            mObdView.setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.obd_line).setVisibility(View.GONE);
            mObdView.setVisibility(View.GONE);
        }
    }

    /**
     * Dispatches on the clicked view's id. Rows that go through the login check set index and call
     * EnterEntrance; the others start their activity or dialog directly.
     */
    @Override
    public void onClick(View v) {

        Intent personalIntent;// 个人信息中心

        switch (v.getId()) {

            // Opens the user's own homepage, passing the stored userid as the personal_userid
            // extra.
            case R.id.user_info_rl:
                Intent intent2 = new Intent(mActivity, MyPersonalHomepageActivity.class);
                intent2.putExtra("personal_userid", PreferenceTool.get("userid"));
                startActivity(intent2);
                break;
            case R.id.ll_fans:
                index = 7018;
                EnterEntrance(index);
                break;
            case R.id.ll_attention_people:
                index = 7013;
                EnterEntrance(index);
                break;
            // Two ids share one case, so the coin counter in the header and the coin row lead to
            // the same page.
            case R.id.ll_user_coin:
            case R.id.user_coin_rl:
                index = 7002;
                EnterEntrance(index);
                break;
            case R.id.my_autoowner_txt:
            case R.id.friend_dynamics_rl:
                index = 7012;
                EnterEntrance(index);
                break;
            case R.id.user_daily_attendance_rl:
                index = 7001;
                EnterEntrance(index);
                break;
            case R.id.user_message_rl:
                index = 7003;
                EnterEntrance(index);
                break;
            // Both message_rl and user_message_rl set 7003, which LoginToEnter maps to
            // UserMessageActivity.
            case R.id.message_rl:
                index = 7003;
                EnterEntrance(index);
                break;
            case R.id.my_friend_rl:
                index = 7005;
                EnterEntrance(index);
                break;
            case R.id.my_group_chat_rl:
                index = 7019;
                EnterEntrance(index);
                break;
            case R.id.my_autoowner_rl:// 我的车友会
                index = 7011;
                EnterEntrance(index);
                break;
            case R.id.owner_of_the_certification_rl:// 车主认证
                index = 7008;
                EnterEntrance(index);
                break;
            case R.id.invite_friend_rl:// 邀请赚彩币
                personalIntent = new Intent(mActivity, InviteFriendsActivity.class);
                startActivity(personalIntent);
                break;
            case R.id.my_participation_rl:// 我的参与
                index = 7014;
                EnterEntrance(index);
                break;
            case R.id.bbs_draft_rl:// 草稿箱
                index = 7006;
                EnterEntrance(index);
                break;
            case R.id.more_fav_rl:// 收藏
                index = 7007;
                EnterEntrance(index);
                break;
            case R.id.more_read_history_rl:// 浏览记录
				Intent intent1 = new Intent(mActivity, ReadHistoryActivity.class);
				startActivity(intent1);
				break;
            case R.id.my_obd_rl://我的OBD
                index = 7015;
                EnterEntrance(index);
                break;
            case R.id.talk_with_us_lo://帮助与反馈
                personalIntent = new Intent(mActivity, FeedBackActivity.class);
                startActivity(personalIntent);
                break;
            case R.id.my_tool_rl:// 我的工具
                Intent myToolIntent = new Intent(getActivity(), UserMyToolsActivity.class);
                startActivity(myToolIntent);
                break;
            case R.id.my_box_rl:
                Intent in = new Intent(getActivity(), BoxesActivity.class);
                startActivity(in);
                break;
            case R.id.hot_recommend_rl:
                Intent hotIntent = new Intent(getActivity(), MyHotRecommendAppActivity.class);
                startActivity(hotIntent);
                break;
            // Each hot-app slot logs an analytics event with its slot number, then asks to open
            // that slot's install URL. The URL is whatever getHotRecomendApp last stored for the
            // slot, or null if no response has filled that slot.
            case R.id.hot_recommend_app1_rl:
                LinkedHashMap<String, String> hotrecommend1 = new LinkedHashMap<String, String>();
                hotrecommend1.put("hotRecommendId", "1");
                AutoOwnersHomeApplication.umengAnalytics(mContext, 16, hotrecommend1);
                DownLoadApp(HotRecommendAppUrl1);
                break;
            case R.id.hot_recommend_app2_rl:
                LinkedHashMap<String, String> hotrecommend2 = new LinkedHashMap<String, String>();
                hotrecommend2.put("hotRecommendId", "2");
                AutoOwnersHomeApplication.umengAnalytics(mContext, 17, hotrecommend2);
                DownLoadApp(HotRecommendAppUrl2);
                break;
            case R.id.hot_recommend_app3_rl:
                LinkedHashMap<String, String> hotrecommend3 = new LinkedHashMap<String, String>();
                hotrecommend3.put("hotRecommendId", "3");
                AutoOwnersHomeApplication.umengAnalytics(mContext, 18, hotrecommend3);
                DownLoadApp(HotRecommendAppUrl3);
                break;
            case R.id.hot_recommend_app4_rl:
                LinkedHashMap<String, String> hotrecommend4 = new LinkedHashMap<String, String>();
                hotrecommend4.put("hotRecommendId", "4");
                AutoOwnersHomeApplication.umengAnalytics(mContext, 19, hotrecommend4);
                DownLoadApp(HotRecommendAppUrl4);
                break;
            // For an ad tap, type "3" opens the source URL in MobileNetActivity and type "2" shows
            // the download prompt. The launch after these checks runs for every non-empty URL,
            // whatever the type.
            case R.id.user_ad:
                String adUrl = mAd.getSourceUrl();
                if (!TextUtils.isEmpty(adUrl)) {
                    if (TextUtils.equals(mAd.getType(), "3")) {
                        // web进入网页
                        MobileNetActivity.launchFrom(getActivity(), mAd.getSourceUrl());
                    } else if (TextUtils.equals(mAd.getType(), "2")) {
                        // 下载
                        DownLoadUtil
                              .showDownLoadBuilder(mActivity, mAd.getSourceUrl(), mAd.getTitle());
                    }
				
                    MobileNetActivity.launchFrom(getActivity(), adUrl);
                }
                break;
            case R.id.user_setting:
                Intent ii = new Intent(mActivity, MoreActivity.class);
                startActivity(ii);
                break;
            default:
                break;
        }
    }

    /**
     * 签到
     */
    private void signInCurrency() {

        // Daily sign-in request, reached through LoginToEnter with index 7001. The auth ticket is
        // added only when the stored uid_value_ac passes Judge.IsEffectiveCollection, and the
        // TreeMap keeps the parameters sorted by key.
        TreeMap<String, String> map = new TreeMap<String, String>();
        String auth = PreferenceTool.get("uid_value_ac", "");

        if (Judge.IsEffectiveCollection(auth)) {
            map.put("auth_ticket", auth);
        }
        // A network failure only shows a toast; the stored flag and the row stay unchanged, so the
        // user can tap again.
        AutoClubApi.PostAutoClub(66, map, new AsyncHttpResponseHandler() {

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                ToastUtil.showNetworkErrorToast(mActivity);
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                try {
                    if (!TextUtils.isEmpty(content)) {

                        JSONObject json = new JSONObject(content);
                        // optInt returns 0 when status is missing, so such a body takes the
                        // success branch. A body that is not JSON throws and is caught below.
                        int status = json.optInt("status");

                        if (status == 0) {
                            ToastUtil.showImgToast(mActivity, R.drawable.chebi_success_img);
                            // On success the sign-in time is stored and signin_currency is
                            // cleared, so setSignin disables the row until checkTime sees a later
                            // day. The profile is then reloaded so the header shows the new coin
                            // count.
                            long currentMills = System.currentTimeMillis();
                            PreferenceTool.put("user_daily_attendanced_time", currentMills);
                            PreferenceTool.put("signin_currency", false);
                            PreferenceTool.commit();// 提交
                            setSignin();
                            getUserInfo(String.valueOf(true),PreferenceTool.get("userid"));
                        } else if (status == 102) {
                            // Status 102 also clears the flag and disables the row. Status 101
                            // only shows the message and leaves the state as it was.
                            ToastUtil.showMessageShort(mActivity, R.string.sign_in_again);
                            PreferenceTool.put("signin_currency", false);
                            PreferenceTool.commit();// 提交
                            setSignin();
                        } else if (status == 101) {
                            ToastUtil.showMessageShort(mActivity, R.string.sign_in_again);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 设置签到状态
     */
    private void setSignin() {

        // Reads signin_currency with true as the default, so a fresh install shows the row as
        // clickable. True means the reward is still available. False makes the row unclickable and
        // switches the label to the already-signed text.
        boolean judge = PreferenceTool.get("signin_currency", true);
        // 判断签到奖励是否领取,设置按钮和文字
        if (judge) {// 如果为true
            mDailyAttendanceView.setClickable(true);
            mUserDailyAttendance.setText(R.string.my_user_coin);
            mActivity.getApplication().getResources().getColorStateList(R.color.white);
        } else {
            mDailyAttendanceView.setClickable(false);
            mUserDailyAttendance.setText(R.string.my_user_daily_attendanced);
            mActivity.getApplication().getResources().getColorStateList(R.color.gray);
        }
    }

    /**
     * 判断记录的签到时间与当前系统时间
     */
    private void checkTime() {
        // Resets the daily sign-in flag at a day boundary: when Judge.IsToday does not accept the
        // stored sign-in date, signin_currency goes back to true before setSignin reads it.
        long currentMills = System.currentTimeMillis();
        long lastCheckUpdateMills = PreferenceTool.get("user_daily_attendanced_time", 0L);
        // 0 means no time has been stored yet. The current time is saved and the flag keeps its
        // value, so first use does not reset anything.
        if (lastCheckUpdateMills == 0) {
            PreferenceTool.put("user_daily_attendanced_time", currentMills);
            PreferenceTool.commit();
        } else {
            if (!Judge.IsToday(Time.GetTime2Date(lastCheckUpdateMills))) {
                PreferenceTool.put("signin_currency", true);
                PreferenceTool.commit();
            }
        }
    }

    /**
     * Grid taps pass the tapped item's operate URL and title to DownLoadUtil; position indexes the
     * adapter directly.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AppRecommend recommend = mRecomendAdapter.getItem(position);
        DownLoadUtil.showDownLoadBuilder(mActivity, recommend.getmOperateUrl(), recommend.getmTitle());
    }

    /**
     * Fetches the profile and passes the raw response body to setData. Both callers send self as
     * the string "true". Failures are ignored, so the last shown values remain.
     */
    public void getUserInfo(String Isself,String UserId) {
        TreeMap<String, String> map = new TreeMap<String, String>();
        String auth = PreferenceTool.get("uid_value_ac", "");
        if (Judge.IsEffectiveCollection(auth)) {
            map.put("auth_ticket", auth);
        }
        map.put("self", Isself);
        AutoClubApi.GetAutoClub(60, map, false, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);

            }

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                try {
                    setData(content);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * 获取消息提醒未读
     */
    public void getUnreadMessage() {
        // For a logged-out user the badge is hidden and no request is sent.
        if (!TouristCheckLogic.IsLogin()) {
            tv_user_message_num.setVisibility(View.GONE);
        } else {
            IdOnlyParamModel model = new IdOnlyParamModel();
            model.setmContext(getApplicationContext());
            // The id string lists the six message categories whose counts are summed when the
            // result arrives.
            model.setId("post_reply,up,system_msg,ask,forum,secretary");
            model.setErrorDeal(10000);
            // Results come back through this Handler. Only a what of 4301, the same value passed
            // to setmApi, updates the badge; other messages are ignored.
            model.setmHandler(new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case 4301:// 获取未读信息成功
                            UnReadMsgModel model = (UnReadMsgModel) msg.obj;
                            // Sums the six per-category counts. Example: post_reply 2, up 1 and
                            // system_msg 3 give 6, which is shown as "6"; a total of 0 hides the
                            // badge.
                            int count = model.getAsk() + model.getForum() + model.getPost_reply()
                                    + model.getSecretary() + model.getSystem_msg() + model.getUp();
                            if (count == 0) {
                                tv_user_message_num.setVisibility(View.GONE);
                            } else {
                                tv_user_message_num.setVisibility(View.VISIBLE);
                                tv_user_message_num.setText(count + "");
                            }
                            break;
                        default:
                            break;
                    }
                }
            });
            model.setmApi(4301);
            WebInterface web = new WebInterface();
            web.WebAPI(model);
        }
    }

    // 获取最新热推应用
    public void getHotRecomendApp() {
        // Requests the hot-app list with no parameters and fills up to four fixed slots. Any
        // exception during parsing or filling is caught and printed, leaving the slots as they
        // were.
        TreeMap<String, String> map = new TreeMap<String, String>();
        AutoClubApi.GetAutoClub(406, map, false, new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);

			}

			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				try {
					@SuppressWarnings("unchecked")
					List<MyRecommendAppListModel> list = (List<MyRecommendAppListModel>)AutoClubApi.ParserJson(content,new MyRecomendAppListParser());
					// The section header and the slot container become visible only for a
					// non-empty list; an empty list leaves them as the layout set them.
					if(list.size()==0){

					}else{
						mRecommendApp.setVisibility(View.VISIBLE);
						mRecommend.setVisibility(View.VISIBLE);
					}
					if(list.size()==0){

					}else if(list.size()==1){
						// Each size branch shows that many slots and stores each slot's name, icon
						// and install URL. Items past the fourth are ignored. Slots outside the
						// current list keep what an earlier response set, since nothing here hides
						// or clears them.
						mRecommendApp1.setVisibility(View.VISIBLE);
						HotRecommendApp1Tv.setText(list.get(0).GetAppName());
						DisplayImageOptions options1 = AutoOwnersHomeApplication.getInstance().getDisplayImageOptionsBuilder()
								.showImageOnFail(R.drawable.user_image)// 加载图片出现问题，会显示该图片
								.showImageOnLoading(R.drawable.user_image)// 在ImageView加载过程中显示图片
								.build();
						mImageLoader.displayImage(list.get(0).GetAppIcon(), HotRecommendApp1Icon, options1);
						// The install URL is kept in a field so that the slot's click case in
						// onClick can pass it to DownLoadApp.
						HotRecommendAppUrl1 = list.get(0).GetInstallUrl();
					}else if(list.size()==2){
						mRecommendApp1.setVisibility(View.VISIBLE);
						mRecommendApp2.setVisibility(View.VISIBLE);
						HotRecommendApp1Tv.setText(list.get(0).GetAppName());
						DisplayImageOptions options1 = AutoOwnersHomeApplication.getInstance().getDisplayImageOptionsBuilder()
								.showImageOnFail(R.drawable.user_image)// 加载图片出现问题，会显示该图片
								.showImageOnLoading(R.drawable.user_image)// 在ImageView加载过程中显示图片
								.build();
						mImageLoader.displayImage(list.get(0).GetAppIcon(), HotRecommendApp1Icon, options1);
						HotRecommendAppUrl1 = list.get(0).GetInstallUrl();
						HotRecommendApp2Tv.setText(list.get(1).GetAppName());
						DisplayImageOptions options2 = AutoOwnersHomeApplication.getInstance().getDisplayImageOptionsBuilder()
								.showImageOnFail(R.drawable.user_image)// 加载图片出现问题，会显示该图片
								.showImageOnLoading(R.drawable.user_image)// 在ImageView加载过程中显示图片
								.build();
						mImageLoader.displayImage(list.get(1).GetAppIcon(), HotRecommendApp2Icon, options2);
						HotRecommendAppUrl2 = list.get(1).GetInstallUrl();
					}else if(list.size()==3){
						mRecommendApp1.setVisibility(View.VISIBLE);
						mRecommendApp2.setVisibility(View.VISIBLE);
						mRecommendApp3.setVisibility(View.VISIBLE);
						HotRecommendApp1Tv.setText(list.get(0).GetAppName());
						DisplayImageOptions options1 = AutoOwnersHomeApplication.getInstance().getDisplayImageOptionsBuilder()
								.showImageOnFail(R.drawable.user_image)// 加载图片出现问题，会显示该图片
								.showImageOnLoading(R.drawable.user_image)// 在ImageView加载过程中显示图片
								.build();
						mImageLoader.displayImage(list.get(0).GetAppIcon(), HotRecommendApp1Icon, options1);
						HotRecommendAppUrl1 = list.get(0).GetInstallUrl();
						HotRecommendApp2Tv.setText(list.get(1).GetAppName());
						DisplayImageOptions options2 = AutoOwnersHomeApplication.getInstance().getDisplayImageOptionsBuilder()
								.showImageOnFail(R.drawable.user_image)// 加载图片出现问题，会显示该图片
								.showImageOnLoading(R.drawable.user_image)// 在ImageView加载过程中显示图片
								.build();
						mImageLoader.displayImage(list.get(1).GetAppIcon(), HotRecommendApp2Icon, options2);
						HotRecommendAppUrl2 = list.get(1).GetInstallUrl();
						HotRecommendApp3Tv.setText(list.get(2).GetAppName());
						DisplayImageOptions options3 = AutoOwnersHomeApplication.getInstance().getDisplayImageOptionsBuilder()
								.showImageOnFail(R.drawable.user_image)// 加载图片出现问题，会显示该图片
								.showImageOnLoading(R.drawable.user_image)// 在ImageView加载过程中显示图片
								.build();
						mImageLoader.displayImage(list.get(2).GetAppIcon(), HotRecommendApp3Icon, options3);
						HotRecommendAppUrl3 = list.get(2).GetInstallUrl();
					}else if(list.size()>=4){
						// Four or more items fill all slots from the first four entries of the
						// list.
						mRecommendApp1.setVisibility(View.VISIBLE);
						mRecommendApp2.setVisibility(View.VISIBLE);
						mRecommendApp3.setVisibility(View.VISIBLE);
						mRecommendApp4.setVisibility(View.VISIBLE);
						HotRecommendApp1Tv.setText(list.get(0).GetAppName());
						DisplayImageOptions options1 = AutoOwnersHomeApplication.getInstance().getDisplayImageOptionsBuilder()
								.showImageOnFail(R.drawable.user_image)// 加载图片出现问题，会显示该图片
								.showImageOnLoading(R.drawable.user_image)// 在ImageView加载过程中显示图片
								.build();
						mImageLoader.displayImage(list.get(0).GetAppIcon(), HotRecommendApp1Icon, options1);
						HotRecommendAppUrl1 = list.get(0).GetInstallUrl();
						HotRecommendApp2Tv.setText(list.get(1).GetAppName());
						DisplayImageOptions options2 = AutoOwnersHomeApplication.getInstance().getDisplayImageOptionsBuilder()
								.showImageOnFail(R.drawable.user_image)// 加载图片出现问题，会显示该图片
								.showImageOnLoading(R.drawable.user_image)// 在ImageView加载过程中显示图片
								.build();
						mImageLoader.displayImage(list.get(1).GetAppIcon(), HotRecommendApp2Icon, options2);
						HotRecommendAppUrl2 = list.get(1).GetInstallUrl();
						HotRecommendApp3Tv.setText(list.get(2).GetAppName());
						DisplayImageOptions options3 = AutoOwnersHomeApplication.getInstance().getDisplayImageOptionsBuilder()
								.showImageOnFail(R.drawable.user_image)// 加载图片出现问题，会显示该图片
								.showImageOnLoading(R.drawable.user_image)// 在ImageView加载过程中显示图片
								.build();
						mImageLoader.displayImage(list.get(2).GetAppIcon(), HotRecommendApp3Icon, options3);
						HotRecommendAppUrl3 = list.get(2).GetInstallUrl();
						HotRecommendApp4Tv.setText(list.get(3).GetAppName());
						DisplayImageOptions options4 = AutoOwnersHomeApplication.getInstance().getDisplayImageOptionsBuilder()
								.showImageOnFail(R.drawable.user_image)// 加载图片出现问题，会显示该图片
								.showImageOnLoading(R.drawable.user_image)// 在ImageView加载过程中显示图片
								.build();
						mImageLoader.displayImage(list.get(3).GetAppIcon(), HotRecommendApp4Icon, options4);
						HotRecommendAppUrl4 = list.get(3).GetInstallUrl();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * Parses the profile body with PersonInfoParser. For a non-null model it copies the data into
	 * fields and refreshes the header; a null result or a parse exception leaves the previous
	 * values on screen.
	 */
	private void setData(String content) {
		try {
			PersonInfoParser parser = new PersonInfoParser();
			//通过调用解析数据的函数，返回一个UserInfoModel对象
			UserInfoModel userinfo = parser.parseJsonToResult(content);
			if (userinfo != null) {
				setDataToParamr(userinfo);
				setDataToView();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Asks the server for the owner-verification state and stores it in IdentificationStatus,
	 * which EnterCertification reads when the verification row is tapped. The row's texts and
	 * clickability are set here as well.
	 */
	public void ApplyIdentificationStatus(){
		TreeMap<String,String> map = new TreeMap<String,String>();
		String auth = PreferenceTool.get("uid_value_ac", "");
		if(Judge.IsEffectiveCollection(auth)){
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
					if (Judge.IsEffectiveCollection(content)) {
						JSONObject jsonObject = new JSONObject(content);
						int status = jsonObject.optInt("status");
						// Status 0 carries result.ApplyStatus.Status. A missing ApplyStatus object
						// leaves everything unchanged; a missing result object makes the next call
						// throw, and the exception is caught.
						if (status == 0) {
							JSONObject jObjectResult = jsonObject.optJSONObject("result");
							JSONObject jObject = jObjectResult.optJSONObject("ApplyStatus");
							if (jObject != null) {
								String Status = jObject.optString("Status");
								// Approval keeps the row clickable and shows the car's SerialName,
								// which is also saved in preferences under serial_name.
								if (Status.equals("Approval")) {
									IdentificationStatus = APPROVAL;
									mOwnerOfCertification.setClickable(true);
									applyIdentificationarrow.setVisibility(View.VISIBLE);
									mApplyIdentificationingText.setVisibility(View.VISIBLE);
									mApplyIdentificationingTv.setVisibility(View.GONE);
									JSONObject mCarName = jObjectResult.optJSONObject("IdentificationDetail");
									String CarName = mCarName.optString("SerialName");
									mApplyIdentificationingText.setText(CarName);
									PreferenceTool.put("serial_name", CarName);
									PreferenceTool.commit();
								} else if (Status.equals("Verify")) {
									// Verify makes the row unclickable and shows the in-progress
									// text, so a pending application cannot be opened from here.
									IdentificationStatus = VERIFY;
									mOwnerOfCertification.setClickable(false);
									applyIdentificationarrow.setVisibility(View.GONE);
									mApplyIdentificationingText.setVisibility(View.GONE);
									mApplyIdentificationingTv.setVisibility(View.VISIBLE);
									mApplyIdentificationingTv.setText(R.string.owner_of_the_certificationing_str);
								} else if (Status.equals("Unapply")|| Status.equals("Reject")) {
									// Unapply and Reject share one state, shown with the prompt to
									// apply. Any other Status string changes nothing.
									IdentificationStatus = UNAPPLY_REJECT;
									mOwnerOfCertification.setClickable(true);
									mClickTheCertificationTv.setVisibility(View.VISIBLE);
									applyIdentificationarrow.setVisibility(View.VISIBLE);
									mApplyIdentificationingText.setVisibility(View.GONE);
									mApplyIdentificationingTv.setVisibility(View.GONE);
								}
							}
						} else if (status == 101) {
							// Status 101 sets ERROR, so a later tap shows an error toast; the
							// row's other settings keep their last values.
							IdentificationStatus = ERROR;
							applyIdentificationarrow.setVisibility(View.VISIBLE);
							mApplyIdentificationingText.setVisibility(View.VISIBLE);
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
	 * Acts on the last IdentificationStatus. APPROVAL opens UserCertificationThreeActivity,
	 * UNAPPLY_REJECT opens UserCertificationOneActivity and ERROR shows a toast. VERIFY and the
	 * initial 0 do nothing.
	 */
	private void EnterCertification() {
		switch (IdentificationStatus) {
		case APPROVAL:
			Intent intent3 = new Intent(mActivity, UserCertificationThreeActivity.class);
			startActivity(intent3);
			break;
		case VERIFY:
			break;
		case UNAPPLY_REJECT:
			Intent intent1 = new Intent(mActivity, UserCertificationOneActivity.class);
			startActivity(intent1);
			break;
		case ERROR:
			ToastUtil.showMessageShort(mActivity, R.string.apply_identification_status_error);
			break;
		default:
			break;
		}
	}

	/**
	 * Public hook for the host to show the chat red dot; nothing in this class hides it again.
	 */
	public void showPoint(){
		mChatPoint.setVisibility(View.VISIBLE);
	}

    /**
     * Builds a confirm dialog and returns it already shown. Only the positive button fires a view
     * intent with the given URL, leaving the choice of handler to the system.
     */
    public AlertDialog DownLoadApp(final String url) {
        return new AlertDialog.Builder(getActivity()).setTitle("下载提示").setMessage("亲，你确认要下载该精彩应用吗？")
              .setPositiveButton("立即下载", new DialogInterface.OnClickListener() {
                  public void onClick(DialogInterface dialog, int whichButton) {
                      Intent intent = new Intent();
                      // The action string is the literal value of Intent.ACTION_VIEW.
                      intent.setAction("android.intent.action.VIEW");
                      Uri content_url = Uri.parse(url);
                      intent.setData(content_url);
                      startActivity(intent);
                  }
              }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                  public void onClick(DialogInterface dialog, int whichButton) {
                      dialog.cancel();
                  }
              }).show();
    }

    /**
	 * 设置顶层Title栏滚动的渐变色
	 */

	@Override
	public void onScrollChanged(ObservableScrollView scrollView, int x, int y,
			int oldx, int oldy) {
		// Maps the vertical scroll offset to a title style. Traced: y of 10 or less takes the last
		// branch; 11 to 99 gives translucent white 0xe0ffffff; exactly 100 matches no branch and
		// keeps the previous style; above 100 gives opaque white. The y < 80 test only ever sees
		// values up to 10, since larger ones are taken earlier.
		if (y > 10&&y <100) {
			user_title_rl.setBackgroundColor(0xe0ffffff);
			if(TouristCheckLogic.IsLogin()){
				TitleName.setVisibility(View.VISIBLE);
				TitleName.setText("我的");
			}else{
				TitleName.setVisibility(View.VISIBLE);
				TitleName.setText("登录");
			}
			// Both scrolled states use the blue title text, the blue settings icon and the visible
			// divider line.
			TitleName.setTextColor(0xFF357af5);
			mSettingTv.setBackgroundResource(R.drawable.my_setting_blue);
			user_title_line.setVisibility(View.VISIBLE);
		} else if (y > 100){
			user_title_rl.setBackgroundColor(0xFFffffff);
			if(TouristCheckLogic.IsLogin()){
				TitleName.setVisibility(View.VISIBLE);
				TitleName.setText("我的");
			}else{
				TitleName.setVisibility(View.VISIBLE);
				TitleName.setText("登录");
			}
			TitleName.setTextColor(0xFF357af5);
			mSettingTv.setBackgroundResource(R.drawable.my_setting_blue);
			user_title_line.setVisibility(View.VISIBLE);
		} else if (y < 80) {
			// Back at the top the bar is fully transparent, the title is white, and logged-in
			// users see no title at all.
			user_title_rl.setBackgroundColor(0x00000000);
			TitleName.setTextColor(0xFFffffff);
			
			mSettingTv.setBackgroundResource(R.drawable.my_setting_selector);
			user_title_line.setVisibility(View.GONE);
			if(TouristCheckLogic.IsLogin()){
				TitleName.setVisibility(View.GONE);
			}else{
				TitleName.setVisibility(View.VISIBLE);
				TitleName.setText("登录");
			}
		}
	}

	private int newTipsIndex = 0;

	private final int NEW_TIPS_OFFY_0 = 400;
	private final int NEW_TIPS_OFFY_1 = 1000;
	private final int NEW_TIPS_DELAY = 200;

	/**
	 * Runs the action for the current index once mHandler1 lets it proceed. Each case matches a
	 * code stored by onClick, and an index with no case does nothing.
	 */
	private void LoginToEnter() {
		String url = "";
		switch (index) {
		case 7012:
			Intent intent8 = new Intent(mActivity, MyAutoClubActivity.class);
			startActivity(intent8);
			break;
		case 7005:
			Intent intent = new Intent(mActivity, MyAutoFriendActivity.class);
			// The counts come from the last profile response, so they are null if none has
			// arrived.
			intent.putExtra("personal_userfanscount", userfancount);
			intent.putExtra("personal_userattentioncount", userattention);
			intent.putExtra("personal_snstype", true);
			startActivity(intent);
			break;
		case 7013:
			Intent attentionIntent = new Intent(mActivity, MyAttentionListActivity.class);
			startActivity(attentionIntent);
			break;
		case 7018:
			Intent fansIntent = new Intent(mActivity, MyFansListActivity.class);
			startActivity(fansIntent);
			break;
		case 7002:

			// The stored userid replaces {uid} in the template, with an empty string when none is
			// stored; for example userid 42 gives the path segment u42.
			url = "http://i.m.carsite.example/u{uid}/!giftshop/convert.html".replace("{uid}", PreferenceTool.get("userid", ""));

			Logic.StartToWebView(getContext(), url, getString(R.string.user_coin_str), "from_user_coin_shop");
			break;
		case 7003:
			Intent messageIntent = new Intent(mActivity, UserMessageActivity.class);
			startActivity(messageIntent);
			break;
		// Sign-in is a request rather than a screen, so this case calls signInCurrency.
		case 7001:
			signInCurrency();
			break;
		case 7007:
			Intent favIntent = new Intent(mActivity, FavouriteFragmentActivity.class);
			startActivity(favIntent);
			break;
		case 7006:
			Intent intent3 = new Intent(mActivity, RecycleActivity.class);
			startActivity(intent3);
			break;
		case 7014:// 我的参与
			Intent partIntent = new Intent(mActivity, UserPartFragmentActivity.class);
			startActivity(partIntent);
			break;
		case 7011:// 我的车友会
			Intent intentCar = new Intent(mActivity, MyAutoClubListActivity.class);
			startActivity(intentCar);
			break;
		case 7008:// 车主认证
			// Removes certification_user_name and car_name from preferences and commits, before
			// EnterCertification chooses the screen.
			PreferenceTool.remove("certification_user_name");
			PreferenceTool.remove("car_name");
			PreferenceTool.commit();
			EnterCertification();
			break;
		case 7019:
			Intent myGroupChat = new Intent(getActivity(),MyGroupsChat.class);
			startActivity(myGroupChat);
			break;
		case 7015:
			Intent myObdIntent = new Intent(getActivity(), UserMyObdActivity.class);
			startActivity(myObdIntent);
			break;
		}
	}

	/**
	 * The parameter shadows the field, but LoginToEnter later reads the field, so callers must set
	 * index before calling, as onClick does.
	 */
	private void EnterEntrance(int index) {
		TouristCheckLogic.touristCheck(mActivity, index, mHandler1);
	}

	/**
	 * Callback passed to TouristCheckLogic.touristCheck; it uses the no-argument Handler
	 * constructor, so it runs on the looper of the thread that constructed the fragment.
	 */
	Handler mHandler1 = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
            // Any message accepted by Judge.IsEffectiveCollection continues to LoginToEnter with
            // the index stored at click time.
            if (Judge.IsEffectiveCollection(msg)) {
                LoginToEnter();
            }

        }
	};

}
