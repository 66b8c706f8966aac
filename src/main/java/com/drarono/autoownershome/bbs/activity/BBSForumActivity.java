/*
 * Shows a single forum as six thread lists, one fragment per category, and switches between them
 * from a dropdown rather than visible tabs. onCreate reads the forum id and type from the Intent,
 * builds the header, adds the six tabs with the same extras, records the visit in the history DAO,
 * and logs a behaviour record. The favourite and new-post icons store a pending action code in
 * Index, then go through TouristCheckLogic with mHandler1. That handler calls LoginToEnter, which
 * runs the action. A favourite change updates the local collect DAO, sends a broadcast, and syncs
 * with the server through addAndCancel.
 */
package com.drarono.autoownershome.bbs.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;
import com.drarono.autoownershome.MainActivity;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.autoclub.api.AutoClubApi;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.autoclub.tools.TouristCheckLogic;
import com.drarono.autoownershome.base.BaseFragmentActivity;
import com.drarono.autoownershome.bbs.dao.BBsCollectDao;
import com.drarono.autoownershome.bbs.dao.BBsHistoryDao;
import com.drarono.autoownershome.bbs.fragment.BBSForumAllFragment;
import com.drarono.autoownershome.bbs.fragment.BBSForumAllfineFragment;
import com.drarono.autoownershome.bbs.fragment.BBSForumChangeFragment;
import com.drarono.autoownershome.bbs.fragment.BBSForumGetFragment;
import com.drarono.autoownershome.bbs.fragment.BBSForumMaintainFragment;
import com.drarono.autoownershome.bbs.fragment.BBSForumPartyFragment;
import com.drarono.autoownershome.bbs.model.data.BBsCollectModel;
import com.drarono.autoownershome.bbs.model.data.BBsHistoryModel;
import com.drarono.autoownershome.model.PopupListInfo;
import com.drarono.autoownershome.module.user.view.MyBbsTitleMenuModel;
import com.drarono.autoownershome.theme.Theme;
import com.drarono.autoownershome.tool.Logger;
import com.drarono.autoownershome.tool.NetUtil;
import com.drarono.autoownershome.tool.PreferenceTool;
import com.drarono.autoownershome.tool.ToastUtil;
import com.drarono.autoownershome.tool.UserBehaviorRecordUtil;
import com.drarono.autoownershome.utils.preferencetool.ToolPreferenceUtils;
import com.drarono.autoownershome.widget.FragmentTabHost;
import com.drarono.autoownershome.widget.ListPopupWindow;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.TreeMap;

/**
 * Handles clicks on the post and reply order headers and on the two title icons. The essence
 * header gets its own listener inside initView.
 */
public class BBSForumActivity extends BaseFragmentActivity implements View.OnClickListener {
    private static final String TAG = BBSForumActivity.class.getSimpleName();

    private TextView mBBSForumTopicTitle;
    private ImageView mBBSForumTopicBackImg;
    private ImageView mBBSForumTopicFavImg;
    private ImageView mBBSForumTopicNewImg;

    /**
     * mInitIsFavor keeps the favourite state from when the screen opened, and mIsFavor follows
     * each toggle. onKeyDown compares the two to decide whether to report RESULT_OK.
     */
    private boolean mInitIsFavor;
    private boolean mIsFavor;

    /**
     * Forum id from the "fgid" extra. It keys the history and collect DAO rows, the server call,
     * the behaviour records and the new-post screen.
     */
    private String fgid;
    public static final String LANCH_FROM_NEWS = "lanch_from_news";
    /**
     * Values stored with ToolPreferenceUtils.saveBBSOrder: "1" for newest posts and "0" for last
     * reply. The popup highlight also compares the stored order against "1".
     */
    public static final String BBS_ORDER_NEWISSUE = "1";
    public static final String BBS_ORDER_LASTREPALY = "0";

    private MyBbsTitleMenuModel mBBSForumTopicTitlePost; // 最新发表
    private MyBbsTitleMenuModel mBBSForumTopicTitleReply; // 最新回复
    private MyBbsTitleMenuModel mBBSForumTopicTitleEssence;

    /**
     * Index of the visible tab. It always holds one of ALL..PARTY and starts at 0, so the first
     * tab opens.
     */
    private int mIndex = 0;

    /**
     * Raw "type" extra. addToHistory and LoginToEnter build a forum link only for "2" and "0".
     */
    private String mType;
    /**
     * Read from the "from_notifation" extra. onKeyDown relaunches MainActivity when it equals
     * "from_autoownershome_activity".
     */
    private String from;
    private boolean mIsNewsPaper = true;
    private boolean mIsLastPaper;

    /**
     * These values are both popup row positions and tab indices. getCPopupwindowlist builds its
     * rows and addTab adds its tabs in this same order, so reordering either one breaks the
     * mapping.
     */
    private static final int ALL = 0;
    private static final int HIGH_QUALITY = 1;
    private static final int GET = 2;
    private static final int MAIN = 3;
    private static final int CHANGE = 4;
    private static final int PARTY = 5;
    private static final int MODE_NEW_POST = 0;
    private static final int MODE_NEW_REPLY = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        from = getIntent().getStringExtra("from_notifation");
        mActivity = this;
        // initView must run before addTab and addToHistory, because it sets fgid and mType, and
        // both methods read them. mActivity is set first so the tourist check in onClick always
        // has an activity.
        initView();

        addTab();

        addToHistory();
        
        // Logs codes 160 and 1 for this forum through UserBehaviorRecordUtil. Favouriting later
        // logs 160 and 5.
        UserBehaviorRecordUtil.getInstance().addRecord(this, 160, 1, fgid);
    }

    /**
     * Saves a history row for this forum with its id, name, app name and a link. The link depends
     * on mType. For "2" it is appname as is. For "0" it is appname plus a slash, so "abc" becomes
     * "abc/". Any other accepted type leaves the link unset.
     */
    private void addToHistory() {
        BBsHistoryModel historyModel = new BBsHistoryModel();
        historyModel.setFGid(fgid);
        historyModel.setForumName(getIntent().getStringExtra("name"));
        historyModel.setForumapp(getIntent().getStringExtra("appname"));
        // When Judge.IsEffectiveCollection rejects mType, the link is copied from the "forumlink"
        // extra instead of being built.
        if (Judge.IsEffectiveCollection(mType)) {
            if (mType.equals("2")) {
                historyModel.setForumlink(getIntent().getStringExtra("appname"));
            } else if (mType.equals("0")) {
                historyModel.setForumlink(shareAreaUrl(getIntent()
                        .getStringExtra("appname")));
            }
        } else {
            historyModel.setForumlink(getIntent()
                    .getStringExtra("forumlink"));
        }
        BBsHistoryDao.getInstance().insert(historyModel, mType);
    }

    /**
     * Appends a single "/" to the app name. A null name becomes "null/" because StringBuilder
     * appends the text "null".
     */
    private String shareAreaUrl(String appName) {
        StringBuilder url = new StringBuilder();
        url.append(appName).append("/");
        return url.toString();
    }

    private void initView() {
        setContentView(R.layout.view_bbsforum_main);

        fgid = getIntent().getStringExtra("fgid");

        mType = getIntent().getStringExtra("type");

        // The body is empty, so this extra has no effect here; addTab still forwards it to every
        // fragment.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("from_bbs_collect"))) {
        }

        mBBSForumTopicTitle = (TextView) findViewById(R.id.title_name);
        // The title is the "name" extra plus a fixed suffix. A missing extra shows as the text
        // "null" followed by the suffix.
        mBBSForumTopicTitle.setText(getIntent().getStringExtra("name") + "论坛");

        mBBSForumTopicBackImg = (ImageView) findViewById(R.id.title_back);
        mBBSForumTopicBackImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back icon finishes directly and does not go through onKeyDown. On this path
                // no RESULT_OK is set and MainActivity is not relaunched.
                finish();

            }
        });
        mBBSForumTopicFavImg = (ImageView) findViewById(R.id.title_right_fav_iv);
        mBBSForumTopicFavImg.setVisibility(View.VISIBLE);
        // The favourite and new-post icons both go to onClick, which routes them through the
        // tourist check.
        mBBSForumTopicFavImg.setOnClickListener(this);

        mBBSForumTopicNewImg = (ImageView) findViewById(R.id.title_right_bbs_new_iv);
        mBBSForumTopicNewImg.setVisibility(View.VISIBLE);
        mBBSForumTopicNewImg.setOnClickListener(this);
        mBBSForumTopicTitlePost = (MyBbsTitleMenuModel) findViewById(R.id.mybbs_last_post_txt);
        mBBSForumTopicTitlePost.SetText(R.string.bbs_order_latest_release);
        mBBSForumTopicTitlePost.setOnClickListener(this);
        mBBSForumTopicTitleReply = (MyBbsTitleMenuModel) findViewById(R.id.mybbs_last_reply_txt);
        mBBSForumTopicTitleReply.SetText(R.string.bbs_order_last_reply);
        mBBSForumTopicTitleReply.setOnClickListener(this);
        mBBSForumTopicTitleEssence = (MyBbsTitleMenuModel) findViewById(R.id.mybbs_essence_txt);
        mBBSForumTopicTitleEssence.SetText(R.string.bbs_all_str);
        // This listener is replaced a few lines below, because a View keeps only its last
        // OnClickListener. Clicks on the essence header therefore open the popup and never reach
        // onClick.
        mBBSForumTopicTitleEssence.setOnClickListener(this);

        // Initial header state: newest-post is checked and only the category header shows its
        // dropdown arrow.
        mBBSForumTopicTitlePost.SetChecked(true);
        mBBSForumTopicTitleReply.SetChecked(false);
        mBBSForumTopicTitleEssence.SetChecked(false);
        mBBSForumTopicTitleEssence.SetArrowDisplay(true);
        mBBSForumTopicTitlePost.SetArrowDisplay(false);
        mBBSForumTopicTitleReply.SetArrowDisplay(false);
        mBBSForumTopicTitleEssence
        .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // A new popup is built on every click, so getCPopupwindowlist reflects the current
                // mIndex each time it opens.
                listPopupWindow = new ListPopupWindow(
                        BBSForumActivity.this,
                        R.drawable.bg_xiala2_nor,
                        130);
                listPopupWindow.setListData(getCPopupwindowlist())
                .setOnlvItemClickListener(
                        new ListPopupWindow.OnlvItemClickListener() {
                            @Override
                            public void onItemClick(
                                    AdapterView<?> parent,
                                    View view,
                                    int position,
                                    long id) {
                                // Each branch sets the header label. Only when the chosen row
                                // differs from mIndex does it update mIndex and send one
                                // MobclickAgent event, so picking the current category again logs
                                // nothing. Example: with mIndex 0, picking row 2 sets the label,
                                // changes mIndex to 2, logs "bbs-tiche-click" and shows tab 2.
                                if (position == ALL) {
                                    mBBSForumTopicTitleEssence
                                    .SetText(R.string.bbs_all_str);
                                    if (mIndex != ALL) {
                                        mIndex = ALL;
                                        MobclickAgent
                                        .onEvent(
                                                BBSForumActivity.this,
                                                "bbs-quanbu-click");
                                    }
                                }
                                if (position == HIGH_QUALITY) {
                                    mBBSForumTopicTitleEssence
                                    .SetText(R.string.bbs_essence_str);
                                    if (mIndex != HIGH_QUALITY) {
                                        mIndex = HIGH_QUALITY;
                                        MobclickAgent
                                        .onEvent(
                                                BBSForumActivity.this,
                                                "bbs-jinghua-click");
                                    }
                                }
                                if (position == GET) {
                                    mBBSForumTopicTitleEssence
                                    .SetText(R.string.bbs_get_str);
                                    if (mIndex != GET) {
                                        mIndex = GET;
                                        MobclickAgent
                                        .onEvent(
                                                BBSForumActivity.this,
                                                "bbs-tiche-click");
                                    }
                                }
                                if (position == MAIN) {
                                    mBBSForumTopicTitleEssence
                                    .SetText(R.string.bbs_main_str);
                                    if (mIndex != MAIN) {
                                        mIndex = MAIN;
                                        MobclickAgent
                                        .onEvent(
                                                BBSForumActivity.this,
                                                "bbs-yanghu-click");
                                    }
                                }
                                if (position == CHANGE) {
                                    mBBSForumTopicTitleEssence
                                    .SetText(R.string.bbs_change_str);
                                    if (mIndex != CHANGE) {
                                        mIndex = CHANGE;
                                        MobclickAgent
                                        .onEvent(
                                                BBSForumActivity.this,
                                                "bbs-gaizhuang-click");
                                    }
                                }
                                if (position == PARTY) {
                                    mBBSForumTopicTitleEssence
                                    .SetText(R.string.bbs_party_str);
                                    if (mIndex != PARTY) {
                                        mIndex = PARTY;
                                        MobclickAgent
                                        .onEvent(
                                                BBSForumActivity.this,
                                                "bbs-juhui-click");
                                    }
                                }
                                // Runs after every pick, even when mIndex did not change.
                                mTabHost.setCurrentTab(mIndex);

                            }
                        })
                        .setItemHighlight(
                                ToolPreferenceUtils
                                .getBBSOrder().equals(
                                        "1") ? 0
                                        : 1);
                // getLocationOnScreen fills [x, y] in screen pixels. The popup is anchored at
                // top-right, and its y is the header's top plus its height, so it opens just below
                // the header. Example: top 200 and height 48 give y 248.
                final int[] location = new int[2];
                v.getLocationOnScreen(location);
                listPopupWindow
                .showAtLocation(
                        v,
                        Gravity.RIGHT | Gravity.TOP,
                        0,
                        location[1]
                                + v.getHeight());

            }

        });

        // The favourite state comes only from the local collect DAO, and it picks the filled or
        // outline icon.
        mIsFavor = BBsCollectDao.getInstance().isInBBsCollect(
                fgid);
        mInitIsFavor = mIsFavor;
        if (mIsFavor) {
            mBBSForumTopicFavImg.setBackgroundResource(R.drawable.ic_fav_collect_nor);
        } else {
            mBBSForumTopicFavImg.setBackgroundResource(R.drawable.ac_title_collect_selector);
        }

        // The tab strip is hidden, so tabs change only through setCurrentTab calls from the popup.
        findViewById(android.R.id.tabs).setVisibility(View.GONE);
        changeOrderView();
    }

    private FragmentTabHost mTabHost;

    /**
     * Adds the six category fragments to the FragmentTabHost. Each gets its own Bundle with the
     * same keys: fgid, appname, type, fromHistory, fromCollect and forumlink. The order of these
     * addTab calls defines the tab indices that ALL..PARTY refer to.
     */
    public void addTab() {
        mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        mTabHost.setup(this, getSupportFragmentManager(), R.id.fl_tabcontent);
        TabHost.TabSpec mTabSpec1 = mTabHost
                .newTabSpec("BBSForumTotal");
        Bundle bundle1 = new Bundle();
        bundle1.putString("fgid", getIntent()
                .getStringExtra("fgid"));
        bundle1.putString("appname", getIntent()
                .getStringExtra("appname"));
        Logger.v(
                TAG,
                "getIntent().getStringExtr=="
                        + getIntent().getStringExtra("appname"));
        // mType was set in initView, so addTab must not run before it.
        bundle1.putString("type", mType);
        Logger.v(
                TAG,
                "mType==" + mType);
        bundle1.putString("fromHistory", getIntent()
                .getStringExtra("from_history"));
        bundle1.putString("fromCollect", getIntent()
                .getStringExtra("from_bbs_collect"));
        bundle1.putString("forumlink", getIntent()
                .getStringExtra("forumlink"));
        mTabSpec1.setIndicator("BBSForumTotal");
        // Tab index 0, ALL.
        mTabHost.addTab(mTabSpec1, BBSForumAllFragment.class,
                bundle1);

        TabHost.TabSpec mTabSpec6 = mTabHost
                .newTabSpec("BBSForumHighquality");
        Bundle bundle6 = new Bundle();
        bundle6.putString("fgid", getIntent()
                .getStringExtra("fgid"));
        bundle6.putString("appname", getIntent()
                .getStringExtra("appname"));
        bundle6.putString("type", mType);
        bundle6.putString("fromHistory", getIntent()
                .getStringExtra("from_history"));
        bundle6.putString("fromCollect", getIntent()
                .getStringExtra("from_bbs_collect"));
        bundle6.putString("forumlink", getIntent()
                .getStringExtra("forumlink"));
        mTabSpec6.setIndicator("BBSForumHighquality");
        // Although its spec is numbered 6, this is the second tab added, so it is index 1,
        // HIGH_QUALITY.
        mTabHost.addTab(mTabSpec6,
                BBSForumAllfineFragment.class, bundle6);

        TabHost.TabSpec mTabSpec2 = mTabHost
                .newTabSpec("BBSForumGet");
        Bundle bundle2 = new Bundle();
        bundle2.putString("fgid", getIntent()
                .getStringExtra("fgid"));
        bundle2.putString("appname", getIntent()
                .getStringExtra("appname"));
        bundle2.putString("type", mType);
        // 从历史论坛跳转出来的需要传递fromHistory参数
        bundle2.putString("fromHistory", getIntent()
                .getStringExtra("from_history"));
        // 从收藏跳转出来的需要传递fromCollect参数
        bundle2.putString("fromCollect", getIntent()
                .getStringExtra("from_bbs_collect"));
        bundle2.putString("forumlink", getIntent()
                .getStringExtra("forumlink"));
        mTabSpec2.setIndicator("BBSForumGet");
        // Tab index 2, GET.
        mTabHost.addTab(mTabSpec2, BBSForumGetFragment.class,
                bundle2);

        TabHost.TabSpec mTabSpec3 = mTabHost
                .newTabSpec("BBSForumMaintain");
        Bundle bundle3 = new Bundle();
        bundle3.putString("fgid", getIntent()
                .getStringExtra("fgid"));
        bundle3.putString("appname", getIntent()
                .getStringExtra("appname"));
        bundle3.putString("type", mType);
        // 从历史论坛跳转出来的需要传递fromHistory参数
        bundle3.putString("fromHistory", getIntent()
                .getStringExtra("from_history"));
        // 从收藏跳转出来的需要传递fromCollect参数
        bundle3.putString("fromCollect", getIntent()
                .getStringExtra("from_bbs_collect"));
        bundle3.putString("forumlink", getIntent()
                .getStringExtra("forumlink"));
        mTabSpec3.setIndicator("BBSForumMaintain");
        // Tab index 3, MAIN.
        mTabHost.addTab(mTabSpec3,
                BBSForumMaintainFragment.class, bundle3);
        TabHost.TabSpec mTabSpec4 = mTabHost
                .newTabSpec("BBSForumChange");
        Bundle bundle4 = new Bundle();
        bundle4.putString("fgid", getIntent()
                .getStringExtra("fgid"));
        bundle4.putString("appname", getIntent()
                .getStringExtra("appname"));
        bundle4.putString("type", mType);
        // 从历史论坛跳转出来的需要传递fromHistory参数
        bundle4.putString("fromHistory", getIntent()
                .getStringExtra("from_history"));
        // 从收藏跳转出来的需要传递fromCollect参数
        bundle4.putString("fromCollect", getIntent()
                .getStringExtra("from_bbs_collect"));
        bundle4.putString("forumlink", getIntent()
                .getStringExtra("forumlink"));
        mTabSpec4.setIndicator("BBSForumChange");
        // Tab index 4, CHANGE.
        mTabHost.addTab(mTabSpec4, BBSForumChangeFragment.class,
                bundle4);

        TabHost.TabSpec mTabSpec5 = mTabHost
                .newTabSpec("BBSForumParty");
        Bundle bundle5 = new Bundle();
        bundle5.putString("fgid", getIntent()
                .getStringExtra("fgid"));
        bundle5.putString("appname", getIntent()
                .getStringExtra("appname"));
        bundle5.putString("type", mType);
        // 从历史论坛跳转出来的需要传递fromHistory参数
        bundle5.putString("fromHistory", getIntent()
                .getStringExtra("from_history"));
        // 从收藏跳转出来的需要传递fromCollect参数
        bundle5.putString("fromCollect", getIntent()
                .getStringExtra("from_bbs_collect"));
        bundle5.putString("forumlink", getIntent()
                .getStringExtra("forumlink"));
        mTabSpec5.setIndicator("BBSForumParty");
        // Tab index 5, PARTY.
        mTabHost.addTab(mTabSpec5, BBSForumPartyFragment.class,
                bundle5);

        // mIndex is still 0 here, so the screen always opens on the ALL tab.
        mTabHost.setCurrentTab(mIndex);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The header text and the lin_newissue_check id share one handler through the
            // fall-through.
            case R.id.mybbs_last_post_txt:
                //$FALL-THROUGH$
            case R.id.lin_newissue_check: {
                // The chosen order header is checked, the other is cleared, and only the category
                // header keeps its arrow.
                mBBSForumTopicTitlePost.SetChecked(true);
                mBBSForumTopicTitleReply.SetChecked(false);
                mBBSForumTopicTitleEssence.SetChecked(false);
                mBBSForumTopicTitleEssence.SetArrowDisplay(true);
                mBBSForumTopicTitlePost.SetArrowDisplay(false);
                mBBSForumTopicTitleReply.SetArrowDisplay(false);


                // Saves and notifies only when the stored order actually changes, so repeated taps
                // on the same header do not reload lists. This path expects a listener already
                // registered through setBBSOrderChangedListener.
                if (!ToolPreferenceUtils.getBBSOrder()
                        .equals(BBS_ORDER_NEWISSUE)) {
                    ToolPreferenceUtils.saveBBSOrder(BBS_ORDER_NEWISSUE);
                    changeOrderView();
                    onBBSOrderChangedListener.onBBSOrderChanged();
                }
                break;
            }
            case R.id.mybbs_last_reply_txt:
                //$FALL-THROUGH$
            case R.id.lin_lastreply_check: {
                mBBSForumTopicTitlePost.SetChecked(false);
                mBBSForumTopicTitleReply.SetChecked(true);
                mBBSForumTopicTitleEssence.SetChecked(false);
                mBBSForumTopicTitleEssence.SetArrowDisplay(true);
                mBBSForumTopicTitlePost.SetArrowDisplay(false);
                mBBSForumTopicTitleReply.SetArrowDisplay(false);

                // Same rule as above for the last-reply order "0".
                if (!ToolPreferenceUtils.getBBSOrder()
                        .equals(BBS_ORDER_LASTREPALY)) {

                    ToolPreferenceUtils.saveBBSOrder(BBS_ORDER_LASTREPALY);
                    changeOrderView();
                    onBBSOrderChangedListener.onBBSOrderChanged();
                }
                break;
            }
            case R.id.title_right_fav_iv: {
                // Index must be set before touristCheck, because LoginToEnter reads it later when
                // mHandler1 receives the message.
                Index = 4001;
                TouristCheckLogic.touristCheck(mActivity, Index, mHandler1);
                break;
            }
            case R.id.title_right_bbs_new_iv: {
                // 4004 makes LoginToEnter open the new-post screen instead of toggling the
                // favourite.
                Index = 4004;
                TouristCheckLogic.touristCheck(mActivity, Index, mHandler1);
                break;
            }
            default:
                break;
        }

    }

    private Activity mActivity;

    /**
     * Pending action code: 4001 toggles the favourite and 4004 opens the post editor. It is
     * overwritten on each icon click.
     */
    private int Index;

    @Override
    public void onWipeToRight() {
    }

    private void changeOrderView() {
    }

    @Override
    public void updateUIByTheme(Theme theme) {
        // The title and tab backgrounds are reapplied only when the theme changes. The superclass
        // is still called on every call.
        if (mCurrentTheme != theme) {
            mCurrentTheme = theme;
            findViewById(R.id.title_layout).setBackgroundResource(
                    theme.common_title_bg);

            findViewById(R.id.tabs).setBackgroundResource(theme.common_tab_bg);
            getResources().getColorStateList(
                    R.drawable.btn_selector);
            getResources().getColorStateList(
                    R.drawable.tabtext_bgcolor_selector);
        }
        super.updateUIByTheme(theme);
    }

    /**
     * Reports RESULT_OK to the caller only on the first, non-repeated back press, and only if the
     * favourite state differs from the one at open. Example: open unfavourited, favourite it,
     * press back, and RESULT_OK is set. Favourite then unfavourite, and the states match again, so
     * nothing is set.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 按下键盘上返回按钮
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0
                && mIsFavor != mInitIsFavor) {
            this.setResult(Activity.RESULT_OK);
        }

        // When launched with the matching "from_notifation" value, back starts MainActivity and
        // finishes this screen. super.onKeyDown is still called afterwards.
        if (from != null && keyCode == KeyEvent.KEYCODE_BACK
                && from.equals("from_autoownershome_activity")) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 论坛的收藏和取消收藏接口
     */
    public void addAndCancel(final String bbsId, final boolean isAdd) {
        // Builds URL-encoded request parameters in a key-sorted TreeMap. The method name picks add
        // or remove, and the map holds the forum id, a fixed pid of "16", and auth_ticket only
        // when the stored value passes Judge. The map is posted through AutoClubApi.PostAutoClub
        // with code 609. Any exception while building is printed and no request is sent.
        try {
            TreeMap<String, String> map = new TreeMap<String, String>();
            if (isAdd) {
                map.put("method", URLEncoder.encode("user.favorite.addforum", "UTF-8"));
            } else {
                map.put("method", URLEncoder.encode("user.favorite.removeforum", "UTF-8"));
            }
            // URLEncoder.encode throws NullPointerException for a null bbsId, and the outer catch
            // swallows it.
            map.put("forumid", URLEncoder.encode(bbsId, "UTF-8"));
            // Reads the stored value under "uid_value_ac", defaulting to an empty string.
            String auth = PreferenceTool.get("uid_value_ac", "");
            if (Judge.IsEffectiveCollection(auth)) {
                map.put("auth_ticket", URLEncoder.encode(auth, "UTF-8"));
            }
            map.put("pid", URLEncoder.encode("16", "UTF-8"));
            AutoClubApi.PostAutoClub(609, map, new AsyncHttpResponseHandler() {
                @Override
                public void onFailure(Throwable e, String content) {
                    super.onFailure(e, content);
                    // A failed request is only logged. The local collect state set in LoginToEnter
                    // is not rolled back.
                    Logger.i(TAG, "removerForum  error content ===" + content);
                }

                @Override
                public void onSuccess(int statusCode, String content) {
                    super.onSuccess(statusCode, content);
                    Logger.i(TAG, " removerForum onSuccess content ===" + content);
                    try {
                        // An empty body is ignored. Non-JSON text makes parseObject throw, and the
                        // inner catch swallows it.
                        if (!TextUtils.isEmpty(content)) {
                            com.alibaba.fastjson.JSONObject obj = JSON.parseObject(content);
                            // fastjson's getIntValue returns 0 when "status" is absent, so a body
                            // without that key also takes the success branch.
                            int status = obj.getIntValue("status");

                            // On success a toast is shown again and the icon is reset.
                            // LoginToEnter already showed a toast, so a successful sync shows the
                            // message twice.
                            if (status == 0) {
                                // 取消
                                if (!isAdd) {
                                    ToastUtil.makeText(getApplicationContext(), "已取消收藏", ToastUtil.LENGTH_LONG)
                                            .show();
                                    mBBSForumTopicFavImg.setBackgroundResource(R.drawable.ac_title_collect_selector);
                                } else {
                                    ToastUtil.makeText(getApplicationContext(), "已收藏", ToastUtil.LENGTH_LONG).show();
                                    mBBSForumTopicFavImg.setBackgroundResource(R.drawable.ic_fav_collect_nor);
                                    // Only a successful add marks the local collect row through
                                    // updateSysnc. A successful remove touches nothing in the DAO.
                                    BBsCollectDao.getInstance().updateSysnc(bbsId);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Built on the thread that creates the activity, so handleMessage and LoginToEnter run on the
     * UI thread. TouristCheckLogic posts to it.
     */
    Handler mHandler1 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // LoginToEnter runs only when Judge.IsEffectiveCollection accepts the message.
            if (Judge.IsEffectiveCollection(msg)) {
                LoginToEnter();
            }
        }
    };

    /**
     * Notified from onClick after the order preference changes.
     */
    public OnBBSOrderChangedListener onBBSOrderChangedListener;

    public void setBBSOrderChangedListener(
            OnBBSOrderChangedListener onBBSOrderChangedListener) {
        this.onBBSOrderChangedListener = onBBSOrderChangedListener;
    }

    private ArrayList<PopupListInfo> ClistInfos;
    ListPopupWindow listPopupWindow;

    /**
     * Rebuilds the six dropdown rows on each call. Their IDs run 0 to 5 in the order of
     * ALL..PARTY, and all use popup type 2. The final selected flag of each row comes from
     * comparing its constant with mIndex.
     */
    private ArrayList<PopupListInfo> getCPopupwindowlist() {
        ClistInfos = new ArrayList<PopupListInfo>();
        PopupListInfo RpInfo = new PopupListInfo();
        RpInfo.setPopupID(0);
        RpInfo.setPopupType(2);
        RpInfo.setTitle("全部");
        if (mIsNewsPaper) {
            RpInfo.setisSelected(true);
        } else {
            RpInfo.setisSelected(false);
        }
        if (mIndex == ALL)
            RpInfo.setisSelected(true);
        else {
            RpInfo.setisSelected(false);
        }
        ClistInfos.add(RpInfo);
        RpInfo = new PopupListInfo();
        RpInfo.setPopupID(1);
        RpInfo.setPopupType(2);
        RpInfo.setTitle("精华");
        if (mIsLastPaper) {
            RpInfo.setisSelected(true);
        } else {
            RpInfo.setisSelected(false);
        }

        if (mIndex == HIGH_QUALITY)
            RpInfo.setisSelected(true);
        else {
            RpInfo.setisSelected(false);
        }
        ClistInfos.add(RpInfo);
        RpInfo = new PopupListInfo();
        RpInfo.setPopupID(2);
        RpInfo.setPopupType(2);
        RpInfo.setTitle("提车");
        if (mIndex == GET)
            RpInfo.setisSelected(true);
        else {
            RpInfo.setisSelected(false);
        }

        ClistInfos.add(RpInfo);
        RpInfo = new PopupListInfo();
        RpInfo.setPopupID(3);
        RpInfo.setPopupType(2);
        RpInfo.setTitle("养护");
        if (mIndex == MAIN)
            RpInfo.setisSelected(true);
        else {
            RpInfo.setisSelected(false);
        }
        ClistInfos.add(RpInfo);
        RpInfo = new PopupListInfo();
        RpInfo.setPopupID(4);
        RpInfo.setPopupType(2);
        RpInfo.setTitle("改装");
        if (mIndex == CHANGE)
            RpInfo.setisSelected(true);
        else {
            RpInfo.setisSelected(false);
        }
        ClistInfos.add(RpInfo);
        RpInfo = new PopupListInfo();
        RpInfo.setPopupID(5);
        RpInfo.setPopupType(2);
        RpInfo.setTitle("聚会");
        if (mIndex == PARTY)
            RpInfo.setisSelected(true);
        else {
            RpInfo.setisSelected(false);
        }
        ClistInfos.add(RpInfo);
        return ClistInfos;
    }

    /**
     * Runs the action saved in Index after the tourist check passes. Any other code does nothing.
     */
    private void LoginToEnter() {
        switch (Index) {
            case 4001:
                // The event is logged for both adding and removing a favourite.
                MobclickAgent.onEvent(BBSForumActivity.this,"bbs-add-fav");
                // When removing, the local row is deleted, a toast is shown, the broadcast is sent
                // and the flag is cleared, all before any network call. The server is called only
                // when NetUtil reports a connection, so offline removals stay local.
                if (mIsFavor) {

                    BBsCollectDao.getInstance().delete(fgid);
                    ToastUtil.makeText(getApplicationContext(), "已取消收藏", ToastUtil.LENGTH_LONG).show();
                    Intent broadcast = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putInt("msg", 1);
                    broadcast.putExtras(bundle);
                    // Sent with msg 1 to any receiver registered for this action.
                    broadcast.setAction("com.drarono.autoownershome.favor.bbs.updata");
                    // 系统级广播
                    BBSForumActivity.this.sendBroadcast(broadcast);
                    mIsFavor = false;
                    if (NetUtil.isCheckNet(BBSForumActivity.this)) {
                        addAndCancel(fgid, false);
                    }
                } else {
                    ToastUtil.makeText(getApplicationContext(), "已收藏", ToastUtil.LENGTH_LONG).show();

                    // Builds the collect row from the Intent extras. The link follows the same "2"
                    // and "0" rule as addToHistory, but TextUtils.equals handles a null type
                    // without throwing and leaves the link unset.
                    BBsCollectModel bBsCollectModel = new BBsCollectModel();
                    bBsCollectModel.setFGid(fgid);
                    bBsCollectModel.setForumName(getIntent().getStringExtra("name"));
                    bBsCollectModel.setForumApp(getIntent().getStringExtra("appname"));
                    bBsCollectModel.setType(getIntent().getStringExtra("type"));
                    if (TextUtils.equals(getIntent().getStringExtra("type"), "2")) {
                        bBsCollectModel.setForumlink(getIntent().getStringExtra("appname"));
                    } else if (TextUtils.equals(getIntent().getStringExtra("type"), "0")) {
                        StringBuilder url = new StringBuilder();
                        url.append(getIntent().getStringExtra("appname")).append("/");
                        bBsCollectModel.setForumlink(url.toString());
                    }

                    // The row is stored locally before the server sync. The type and the "0"
                    // argument are passed to the DAO as they are.
                    BBsCollectDao.getInstance().insert(bBsCollectModel, getIntent().getStringExtra("type"), "0");

                    Intent broadcast = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putInt("msg", 1);
                    broadcast.putExtras(bundle);
                    broadcast.setAction("com.drarono.autoownershome.favor.bbs.updata");
                    // 系统级广播
                    BBSForumActivity.this.sendBroadcast(broadcast);

                    // Flipping mIsFavor here is what onKeyDown later compares with mInitIsFavor.
                    mIsFavor = true;
                    if (NetUtil.isCheckNet(BBSForumActivity.this)) {
                        addAndCancel(fgid, true);
                    }
                    // Only adding a favourite logs the 160 and 5 behaviour record.
                    UserBehaviorRecordUtil.getInstance().addRecord(this, 160, 5, fgid);
                }
                break;
            case 4004:
                // Opens the post editor for this forum. Its "type" is passed as the int 2, unlike
                // the string type used elsewhere in this class.
                Intent intent = new Intent(BBSForumActivity.this, BBSPostBaseActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("fgid", fgid);
                bundle.putInt("type", 2);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            default:
                break;
        }

    }

}
