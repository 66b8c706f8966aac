/*
 * Shows one forum as six topic tabs under a title bar with favourite, post and sort controls.
 * onCreate builds the views, then the tab host, then records the visit in local history and a
 * behaviour log. The scrolling title tabs drive the tab host through shared index constants. The
 * favourite button writes the local collect table first, broadcasts the change, then syncs to the
 * server through addAndCancel when logged in and online. The sort choice lives in preferences and
 * is pushed to the listener a fragment registered, and leaving reports RESULT_OK only if the
 * favourite state changed.
 */
package com.drarono.autoownershome.module.bbs;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost.TabSpec;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.drarono.autoownershome.AutoOwnersHomeApplication;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.base.BaseFragmentActivity;
import com.drarono.autoownershome.commonview.TitleView;
import com.drarono.autoownershome.dao1.BBsCollectDao;
import com.drarono.autoownershome.dao1.BBsHistoryDao;
import com.drarono.autoownershome.db.model.BBsCollectModel;
import com.drarono.autoownershome.db.model.BBsHistoryModel;
import com.drarono.autoownershome.module.bbs.fragment.BBSForumAllFragment;
import com.drarono.autoownershome.module.bbs.fragment.BBSForumAllfineFragment;
import com.drarono.autoownershome.module.bbs.fragment.BBSForumChangeFragment;
import com.drarono.autoownershome.module.bbs.fragment.BBSForumGetFragment;
import com.drarono.autoownershome.module.bbs.fragment.BBSForumMaintainFragment;
import com.drarono.autoownershome.module.bbs.fragment.BBSForumPartyFragment;
import com.drarono.autoownershome.module.user.UserFragmentActivity;
import com.drarono.autoownershome.netwrok.HttpUtil;
import com.drarono.autoownershome.theme.Theme;
import com.drarono.autoownershome.tool.Logger;
import com.drarono.autoownershome.tool.NetUtil;
import com.drarono.autoownershome.tool.PreferenceTool;
import com.drarono.autoownershome.tool.ToastUtil;
import com.drarono.autoownershome.tool.ToolBox;
import com.drarono.autoownershome.tool.UserBehaviorRecordUtil;
import com.drarono.autoownershome.utils.preferencetool.ToolPreferenceUtils;
import com.drarono.autoownershome.widget.FragmentTabHost;
import com.drarono.autoownershome.widget.TitleTabsScrollView;

import java.net.URLEncoder;

public class BBSForumActivity extends BaseFragmentActivity implements OnClickListener {
    private static final String TAG = BBSForumActivity.class.getSimpleName();
    private FragmentTabHost mTabHost;
    /**
     * These indexes are positions in both the title tab strip and the tab host, so they must stay
     * 0 to 5 in the same order the tabs are added in addTab.
     */
    private static final int ALL = 0;
    private static final int HIGH_QUALITY = 1;
    private static final int GET = 2;
    private static final int MAIN = 3;
    private static final int CHANGE = 4;
    private static final int PARTY = 5;
    /**
     * Currently shown tab; starts on ALL and changes only in the title tab listener, just before
     * it switches the tab host.
     */
    private int mIndex = ALL;
    /**
     * Forum id from the launch intent; it keys the history row, the collect row, the behaviour
     * records and the server favourite call.
     */
    private String fgid;

    private TitleView mTitleView;
    public ImageView img_order;
    private LinearLayout lin_order_bg;
    public LinearLayout lin_order_option;
    private LinearLayout lin_lastreply_check;
    private LinearLayout lin_newissue_check;
    private ImageView img_lastreply_check;
    private ImageView img_newissue_check;
    private TitleTabsScrollView titleTabs;
    /**
     * Set by setBBSOrderChangedListener and called without a null check when the sort order
     * changes, so a listener must be registered before the user picks a different order.
     */
    public OnBBSOrderChangedListener onBBSOrderChangedListener;

    /**
     * Stored sort preference values; changeOrderView treats any stored value other than
     * BBS_ORDER_LASTREPALY as the new-issue order.
     */
    public static final String BBS_ORDER_LASTREPALY = "0";
    public static final String BBS_ORDER_NEWISSUE = "1";
    /**
     * Forum type: "2" when launched with the LANCH_FROM_NEWS extra, otherwise the intent's type
     * extra; it is passed to every tab fragment and to the history insert.
     */
    private String mType;

    public static final String LANCH_FROM_NEWS = "lanch_from_news";
    /**
     * Current and on-entry favourite state; leaving with them unequal sets RESULT_OK, so toggling
     * twice returns no result.
     */
    private boolean mIsFavor;
    private boolean mInitIsFavor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first because it reads fgid and mType, which addTab and addToHistory
        // use; addTab then creates mTabHost, which the tab listener set in initView dereferences.
        initView();
        addTab();

        addToHistory();

        UserBehaviorRecordUtil.getInstance().addRecord(this, 160, 1, fgid);
    }

    /**
     * Builds a history row from the intent's name and appname; for type "2" appname itself is the
     * link, for "0" the link comes from shareAreaUrl, and for any other type no link is set.
     */
    private void addToHistory() {
        BBsHistoryModel historyModel = new BBsHistoryModel();
        historyModel.setFGid(fgid);
        historyModel.setForumName(getIntent().getStringExtra("name"));
        historyModel.setForumapp(getIntent().getStringExtra("appname"));

        // equals is called on mType, so it must be non-null; with neither the news extra nor a
        // type extra this throws.
        if (mType.equals("2")) {
            historyModel.setForumlink(getIntent().getStringExtra("appname"));
        } else if (mType.equals("0")) {
            historyModel.setForumlink(shareAreaUrl(getIntent().getStringExtra("appname")));
        }

        BBsHistoryDao.getInstance().insert(historyModel, mType);
    }

    /**
     * Wraps appName between the forum base address and a trailing slash, so appName "abc" gives an
     * address ending in "/abc/".
     */
    private String shareAreaUrl(String appName) {
        String finalUrl = "http://forum.example/" + appName + "/";
        return finalUrl;
    }

    /**
     * Reads the launch extras, wires the title bar buttons, sets the initial favourite icon from
     * the collect table, and connects the title tab strip to the tab host by index.
     */
    private void initView() {
        setContentView(R.layout.view_bbsforum_main);
        fgid = getIntent().getStringExtra("fgid");
        // Only the presence of the news extra decides the type; its value is never read.
        if (getIntent().hasExtra(BBSForumActivity.LANCH_FROM_NEWS)) {
            mType = "2";
        } else {
            mType = getIntent().getStringExtra("type");
        }

        TextUtils.isEmpty(getIntent().getStringExtra("from_bbs_collect"));

        mTitleView = (TitleView) findViewById(R.id.title_view);
        mTitleView.setLayoutFlag(TitleView.TITLE_STYLE2);
        mTitleView.setRightImgBtn1Background(R.drawable.fav_no_selector);
        mTitleView.setRightImgBtn2Background(R.drawable.bbssend_selector);
        // Favourite toggle: the local collect table and icon change at once, and the later server
        // call is best effort, with no outcome that reverts local state.
        mTitleView.setRightImgBtn1ClickEvent(new OnClickListener() {

            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(BBSForumActivity.this, "bbs-add-fav");
                if (mIsFavor) {
                    mTitleView.setRightImgBtn1Background(R.drawable.fav_no_selector);
                    BBsCollectDao.getInstance().delete(fgid);
                    ToastUtil.makeText(getApplicationContext(), "已取消收藏", ToastUtil.LENGTH_LONG).show();

                    // The same msg value 1 is broadcast for both add and remove, so receivers
                    // learn only that the collection changed and must read it again.
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putInt("msg", 1);
                    intent.putExtras(bundle);
                    intent.setAction("com.drarono.autoownershome.favor.bbs.updata");
                    sendBroadcast(intent);
                    mIsFavor = false;

                    /**
                     * 本地取消收藏后同步更新到服务器
                     */
                    if (ToolBox.isLogin() && NetUtil.isCheckNet(BBSForumActivity.this)) {
                        // When logged out or offline the removal stays local only, and nothing
                        // here retries it.
                        addAndCancel(fgid, false);
                    }
                } else {
                    mTitleView.setRightImgBtn1Background(R.drawable.fav_yes_selector);
                    ToastUtil.makeText(getApplicationContext(), "已收藏", ToastUtil.LENGTH_LONG).show();
                    BBsCollectModel bBsCollectModel = new BBsCollectModel();
                    bBsCollectModel.setFGid(fgid);
                    bBsCollectModel.setForumName(getIntent().getStringExtra("name"));
                    bBsCollectModel.setForumApp(getIntent().getStringExtra("appname"));
                    // The type stored comes straight from the intent's type extra rather than
                    // mType, and the link follows the same "2" and "0" rule as addToHistory with
                    // the address inlined.
                    bBsCollectModel.setType(getIntent().getStringExtra("type"));
                    if (TextUtils.equals(getIntent().getStringExtra("type"), "2")) {
                        bBsCollectModel.setForumlink(getIntent().getStringExtra("appname"));
                    } else if (TextUtils.equals(getIntent().getStringExtra("type"), "0")) {
                        String url = "http://forum.example/" + getIntent().getStringExtra("appname") + "/";
                        bBsCollectModel.setForumlink(url);
                    }
                    // Inserted with a third argument of "0"; when the server later replies with
                    // Status 2, addAndCancel calls updateSysnc for this fgid.
                    BBsCollectDao.getInstance().insert(bBsCollectModel, getIntent().getStringExtra("type"), "0");

                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putInt("msg", 1);
                    intent.putExtras(bundle);
                    intent.setAction("com.drarono.autoownershome.favor.bbs.updata");
                    sendBroadcast(intent);
                    mIsFavor = true;

                    /**
                     * 本地收藏成功后同步更新到服务器
                     */
                    if (ToolBox.isLogin() && NetUtil.isCheckNet(BBSForumActivity.this)) {
                        addAndCancel(fgid, true);
                    }

                    UserBehaviorRecordUtil.getInstance().addRecord(BBSForumActivity.this, 160, 5, fgid);
                }
            }
        });
        // Posting needs a stored userid; without one the intent goes to the user screen with
        // layout type 1 and pointto 1, and either target still receives fgid and type 2.
        mTitleView.setRightImgBtn2ClickEvent(new OnClickListener() {

            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(BBSForumActivity.this, "bbs-fatie-click");
                String userid = PreferenceTool.get("userid");
                Intent intent = null;
                if (!TextUtils.isEmpty(userid)) {
                    intent = new Intent(BBSForumActivity.this, BBSPostBaseActivity.class);
                } else {
                    MobclickAgent.onEvent(BBSForumActivity.this, "bbs-mine-account-login-click");
                    intent = new Intent(BBSForumActivity.this, UserFragmentActivity.class);
                    intent.putExtra("user_layout_type", 1);
                    intent.putExtra("pointto", 1);
                }
                Bundle bundle = new Bundle();
                bundle.putString("fgid", fgid);
                bundle.putInt("type", 2);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        mTitleView.setLeftImgBtnClickEvent(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same result rule as onKeyDown, because this button finishes directly and never
                // goes through the key path.
                if (mIsFavor != mInitIsFavor) {
                    setResult(RESULT_OK);
                }
                finish();
            }
        });

        mTitleView.setCenterTitieText(getIntent().getStringExtra("name"));

        // The initial favourite state comes from the collect table; only the favourite case
        // replaces the default icon, using the current theme's drawable.
        mIsFavor = BBsCollectDao.getInstance().isInBBsCollect(fgid);
        mInitIsFavor = mIsFavor;
        if (mIsFavor) {
            Theme tm = AutoOwnersHomeApplication.getInstance().getCurrentTheme();
            mTitleView.setRightImgBtn1Background(tm.car_brand_fav_yes_bg);
        }

        // The host's own tab widget is hidden; the TitleTabsScrollView below is the visible strip
        // and switches tabs through its listener.
        findViewById(android.R.id.tabs).setVisibility(View.GONE);
        lin_order_bg = (LinearLayout) findViewById(R.id.lin_order_bg);
        lin_order_bg.setOnClickListener(this);
        img_order = (ImageView) findViewById(R.id.img_order);
        lin_order_option = (LinearLayout) findViewById(R.id.lin_order_option);
        lin_lastreply_check = (LinearLayout) findViewById(R.id.lin_lastreply_check);
        lin_lastreply_check.setOnClickListener(this);
        lin_newissue_check = (LinearLayout) findViewById(R.id.lin_newissue_check);
        lin_newissue_check.setOnClickListener(this);
        img_lastreply_check = (ImageView) findViewById(R.id.img_lastreply_check);
        img_newissue_check = (ImageView) findViewById(R.id.img_newissue_check);
        titleTabs = (TitleTabsScrollView) findViewById(R.id.titleTabs);
        // Titles are placed by index constant, so title i labels tab host tab i as added in
        // addTab.
        String s[] = new String[6];
        s[ALL] = "全部";
        s[HIGH_QUALITY] = "精华";
        s[GET] = "提车";
        s[MAIN] = "养护";
        s[CHANGE] = "改装";
        s[PARTY] = "聚会";
        titleTabs.setTitleContents(s);
        titleTabs.setTabChangeLinstener(new TitleTabsScrollView.OnTabChangeListener() {

            @Override
            public void onTabChanged(int index) {
                // Each branch logs an analytics event only when the index actually changes, so
                // reselecting a tab logs nothing; an index outside 0 to 5 leaves mIndex unchanged.
                switch (index) {
                case ALL:
                    if (mIndex != ALL) {
                        mIndex = ALL;
                        MobclickAgent.onEvent(BBSForumActivity.this, "bbs-quanbu-click");
                    }
                    break;
                case HIGH_QUALITY:
                    if (mIndex != HIGH_QUALITY) {
                        mIndex = HIGH_QUALITY;
                        MobclickAgent.onEvent(BBSForumActivity.this, "bbs-jinghua-click");
                    }
                    break;
                case GET:
                    if (mIndex != GET) {
                        mIndex = GET;
                        MobclickAgent.onEvent(BBSForumActivity.this, "bbs-tiche-click");
                    }
                    break;
                case MAIN:
                    if (mIndex != MAIN) {
                        mIndex = MAIN;
                        MobclickAgent.onEvent(BBSForumActivity.this, "bbs-yanghu-click");
                    }
                    break;
                case CHANGE:
                    if (mIndex != CHANGE) {
                        mIndex = CHANGE;
                        MobclickAgent.onEvent(BBSForumActivity.this, "bbs-gaizhuang-click");
                    }
                    break;
                case PARTY:
                    if (mIndex != PARTY) {
                        mIndex = PARTY;
                        MobclickAgent.onEvent(BBSForumActivity.this, "bbs-juhui-click");
                    }
                    break;

                default:
                    break;
                }
                // Switches on every callback, even a reselect, then collapses the sort menu; for
                // example index 1 sets mIndex to 1 and shows the second tab added,
                // BBSForumAllfineFragment.
                mTabHost.setCurrentTab(mIndex);

                lin_order_option.setVisibility(View.GONE);
                img_order.setImageResource(R.drawable.bbs_order_show);
            }
        });

        changeOrderView();
    }

    /**
     * Adds six tabs in the order ALL, HIGH_QUALITY, GET, MAIN, CHANGE, PARTY, each with a fresh
     * bundle carrying the same fgid, appname, mType, history and collect origin extras and
     * forumlink; only the fragment class and tag differ.
     */
    public void addTab() {
        mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        // Tab fragments are shown in the fl_tabcontent container through the support fragment
        // manager.
        mTabHost.setup(this, getSupportFragmentManager(), R.id.fl_tabcontent);
        TabSpec mTabSpec1 = mTabHost.newTabSpec("BBSForumTotal");
        Bundle bundle1 = new Bundle();
        // fgid is read again from the intent here rather than from the field; both come from the
        // same extra.
        bundle1.putString("fgid", getIntent().getStringExtra("fgid"));
        bundle1.putString("appname", getIntent().getStringExtra("appname"));
        Logger.v(TAG, "getIntent().getStringExtr==" + getIntent().getStringExtra("appname"));
        bundle1.putString("type", mType);
        Logger.v(TAG, "mType==" + mType);
        bundle1.putString("fromHistory", getIntent().getStringExtra("from_history"));
        bundle1.putString("fromCollect", getIntent().getStringExtra("from_bbs_collect"));
        bundle1.putString("forumlink", getIntent().getStringExtra("forumlink"));
        mTabSpec1.setIndicator("BBSForumTotal");
        mTabHost.addTab(mTabSpec1, BBSForumAllFragment.class, bundle1);

        // Variable numbering does not follow position: mTabSpec6 is added second, so it is the
        // HIGH_QUALITY tab.
        TabSpec mTabSpec6 = mTabHost.newTabSpec("BBSForumHighquality");
        Bundle bundle6 = new Bundle();
        bundle6.putString("fgid", getIntent().getStringExtra("fgid"));
        bundle6.putString("appname", getIntent().getStringExtra("appname"));
        bundle6.putString("type", mType);
        bundle6.putString("fromHistory", getIntent().getStringExtra("from_history"));
        bundle6.putString("fromCollect", getIntent().getStringExtra("from_bbs_collect"));
        bundle6.putString("forumlink", getIntent().getStringExtra("forumlink"));
        mTabSpec6.setIndicator("BBSForumHighquality");
        mTabHost.addTab(mTabSpec6, BBSForumAllfineFragment.class, bundle6);

        TabSpec mTabSpec2 = mTabHost.newTabSpec("BBSForumGet");
        Bundle bundle2 = new Bundle();
        bundle2.putString("fgid", getIntent().getStringExtra("fgid"));
        bundle2.putString("appname", getIntent().getStringExtra("appname"));
        bundle2.putString("type", mType);
        bundle2.putString("fromHistory", getIntent().getStringExtra("from_history"));
        bundle2.putString("fromCollect", getIntent().getStringExtra("from_bbs_collect"));
        bundle2.putString("forumlink", getIntent().getStringExtra("forumlink"));
        mTabSpec2.setIndicator("BBSForumGet");
        mTabHost.addTab(mTabSpec2, BBSForumGetFragment.class, bundle2);

        TabSpec mTabSpec3 = mTabHost.newTabSpec("BBSForumMaintain");
        Bundle bundle3 = new Bundle();
        bundle3.putString("fgid", getIntent().getStringExtra("fgid"));
        bundle3.putString("appname", getIntent().getStringExtra("appname"));
        bundle3.putString("type", mType);
        bundle3.putString("fromHistory", getIntent().getStringExtra("from_history"));
        bundle3.putString("fromCollect", getIntent().getStringExtra("from_bbs_collect"));
        bundle3.putString("forumlink", getIntent().getStringExtra("forumlink"));
        mTabSpec3.setIndicator("BBSForumMaintain");
        mTabHost.addTab(mTabSpec3, BBSForumMaintainFragment.class, bundle3);

        TabSpec mTabSpec4 = mTabHost.newTabSpec("BBSForumChange");
        Bundle bundle4 = new Bundle();
        bundle4.putString("fgid", getIntent().getStringExtra("fgid"));
        bundle4.putString("appname", getIntent().getStringExtra("appname"));
        bundle4.putString("type", mType);
        bundle4.putString("fromHistory", getIntent().getStringExtra("from_history"));
        bundle4.putString("fromCollect", getIntent().getStringExtra("from_bbs_collect"));
        bundle4.putString("forumlink", getIntent().getStringExtra("forumlink"));
        mTabSpec4.setIndicator("BBSForumChange");
        mTabHost.addTab(mTabSpec4, BBSForumChangeFragment.class, bundle4);

        TabSpec mTabSpec5 = mTabHost.newTabSpec("BBSForumParty");
        Bundle bundle5 = new Bundle();
        bundle5.putString("fgid", getIntent().getStringExtra("fgid"));
        bundle5.putString("appname", getIntent().getStringExtra("appname"));
        bundle5.putString("type", mType);
        bundle5.putString("fromHistory", getIntent().getStringExtra("from_history"));
        bundle5.putString("fromCollect", getIntent().getStringExtra("from_bbs_collect"));
        bundle5.putString("forumlink", getIntent().getStringExtra("forumlink"));
        mTabSpec5.setIndicator("BBSForumParty");
        mTabHost.addTab(mTabSpec5, BBSForumPartyFragment.class, bundle5);

        // mIndex is still ALL at this point, so the first tab shows on launch.
        mTabHost.setCurrentTab(mIndex);
    }

    /**
     * Sort menu: the header toggles the option list and its arrow image; either option saves the
     * order only if it differs from the stored one, refreshes the checkmarks and notifies the
     * listener, then always collapses the menu.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.lin_order_bg:
            if (lin_order_option.getVisibility() == View.VISIBLE) {
                lin_order_option.setVisibility(View.GONE);
                img_order.setImageResource(R.drawable.bbs_order_show);
            } else {
                lin_order_option.setVisibility(View.VISIBLE);
                img_order.setImageResource(R.drawable.bbs_order_show_press);
            }
            break;
        case R.id.lin_lastreply_check:
            if (!ToolPreferenceUtils.getBBSOrder().equals(BBS_ORDER_LASTREPALY)) {
                ToolPreferenceUtils.saveBBSOrder(BBS_ORDER_LASTREPALY);
                changeOrderView();
                onBBSOrderChangedListener.onBBSOrderChanged();
            }
            lin_order_option.setVisibility(View.GONE);
            img_order.setImageResource(R.drawable.bbs_order_show);
            break;
        case R.id.lin_newissue_check:
            if (!ToolPreferenceUtils.getBBSOrder().equals(BBS_ORDER_NEWISSUE)) {
                ToolPreferenceUtils.saveBBSOrder(BBS_ORDER_NEWISSUE);
                changeOrderView();
                onBBSOrderChangedListener.onBBSOrderChanged();
            }
            lin_order_option.setVisibility(View.GONE);
            img_order.setImageResource(R.drawable.bbs_order_show);
            break;

        default:
            break;
        }

    }

    /**
     * Empty override: this screen does nothing for the base activity's onWipeToRight callback.
     */
    @Override
    public void onWipeToRight() {
    }

    /**
     * Shows exactly one checkmark: last-reply when the stored order equals "0", new-issue for any
     * other stored value.
     */
    private void changeOrderView() {
        if (ToolPreferenceUtils.getBBSOrder().equals(BBS_ORDER_LASTREPALY)) {
            img_lastreply_check.setVisibility(View.VISIBLE);
            img_newissue_check.setVisibility(View.INVISIBLE);
        } else {
            img_lastreply_check.setVisibility(View.INVISIBLE);
            img_newissue_check.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Restyles only when a different theme arrives and keeps the favourite icon matched to
     * mIsFavor; super is called in every case.
     */
    @Override
    public void updateUIByTheme(Theme theme) {
        if (mCurrentTheme != theme) {
            mCurrentTheme = theme;
            findViewById(R.id.title_layout).setBackgroundResource(theme.common_title_bg);
            findViewById(R.id.tabs).setBackgroundResource(theme.common_tab_bg);
            mTitleView.setLeftImgBtnBackground(theme.common_title_back);
            getResources().getColorStateList(R.drawable.btn_selector);
            getResources().getColorStateList(R.drawable.tabtext_bgcolor_selector);
            mTitleView.setRightImgBtn2Background(theme.bbs_detail_right_btn_bg);
            if (mIsFavor) {
                mTitleView.setRightImgBtn1Background(theme.car_brand_fav_yes_bg);
            } else {
                mTitleView.setRightImgBtn1Background(theme.car_brand_fav_no_bg);
            }
        }
        super.updateUIByTheme(theme);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first down event of a back press sets the result; the key is then still passed
        // on to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (mIsFavor != mInitIsFavor) {
                setResult(RESULT_OK);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 收藏和取消收藏论坛
     */
    public void addAndCancel(final String bbsId, final boolean isAdd) {
        // Builds the favourite request: the method name is chosen by isAdd, the token is the
        // stored uid and forumid is bbsId, each value URL-encoded before signing.
        try {
            RequestParams params = new RequestParams();
            params.put("pid", URLEncoder.encode("16", "UTF-8"));
            if (isAdd)
                params.put("method", URLEncoder.encode("user.favorite.addforum", "UTF-8"));
            else
                params.put("method", URLEncoder.encode("user.favorite.removeforum", "UTF-8"));
            params.put("token", URLEncoder.encode(PreferenceTool.get("uid"), "UTF-8"));
            params.put("forumid", URLEncoder.encode(bbsId, "UTF-8"));
            // The sign is computed from the parameters already present and added last, so it never
            // covers itself; any parameter added after this point would fall outside the sign.
            String sign = HttpUtil.getGetSign(params);
            params.put("sign", sign);
            AsyncHttpClient client = HttpUtil.getInstance();
            // Runs asynchronously; the callbacks only log and update the collect table, and
            // neither path touches the UI.
            client.get("http://api.example/sync/api.ashx", params, new AsyncHttpResponseHandler() {

                @Override
                public void onFailure(Throwable error, String content) {
                    super.onFailure(error, content);
                    Logger.i(TAG, "removerForum  error content ===" + content);
                }

                @Override
                public void onSuccess(int statusCode, String content) {
                    super.onSuccess(statusCode, content);
                    Logger.i(TAG, " removerForum onSuccess content ===" + content);
                    try {
                        // Success counts only for a non-empty body whose Status is 2; then an add
                        // marks the collect row through updateSysnc, while a remove needs nothing
                        // because the row was deleted before the call. Parse failures are printed
                        // and ignored.
                        if (!TextUtils.isEmpty(content)
                                && JSON.parseObject(content).getIntValue("Status") == 2) {
                            if (isAdd) {
                                BBsCollectDao.getInstance().updateSysnc(bbsId);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            // Building the request can throw, for example if a value to encode is null; the
            // request is then dropped after printing the trace.
            e.printStackTrace();
        }
    }

    /**
     * Fragments register here to reload when the sort order changes; a later call replaces the
     * earlier listener, so only one is notified.
     */
    public void setBBSOrderChangedListener(OnBBSOrderChangedListener onBBSOrderChangedListener) {
        this.onBBSOrderChangedListener = onBBSOrderChangedListener;
    }
}
