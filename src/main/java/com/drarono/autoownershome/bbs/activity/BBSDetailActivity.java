/*
 * Shows one forum topic inside a pull-to-refresh WebView and drives paging, replies, sharing,
 * collecting and reporting around it. The page's own script functions (nextPage, nextPagelouzhu,
 * clientCollectTopic, openbigimage) are called by loading javascript: URLs, and the page reports
 * back through three JavaScript bridges that deliver the current page and page count, the image
 * list and the first image. Clicks on the menu, the reply button and in-page reply links first
 * store an action code in Index and go through TouristCheckLogic with mHandler1; LoginToEnter then
 * dispatches on that code. Collect state is kept in BBsTopicCollectDao and mirrored to the server,
 * and the back behaviour depends on how the screen was launched.
 */
package com.drarono.autoownershome.bbs.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;
import com.drarono.autoownershome.MainActivity;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.autoclub.api.AutoClubApi;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.autoclub.tools.Tool;
import com.drarono.autoownershome.autoclub.tools.TouristCheckLogic;
import com.drarono.autoownershome.base.WipeableBaseActivity;
import com.drarono.autoownershome.baseapi.WebInterface;
import com.drarono.autoownershome.baseapi.parammodel.ReportParamModel;
import com.drarono.autoownershome.bbs.dao.BBsTopicCollectDao;
import com.drarono.autoownershome.bbs.model.data.BBSForum;
import com.drarono.autoownershome.bbs.model.data.BBsTopicCollectModel;
import com.drarono.autoownershome.bbs.parser.BBsFroumParser;
import com.drarono.autoownershome.dao1.PushDao;
import com.drarono.autoownershome.db.model.CollectBbsModel;
import com.drarono.autoownershome.db.model.Image;
import com.drarono.autoownershome.http.DefaultHttpCallback;
import com.drarono.autoownershome.model.PopupListInfo;
import com.drarono.autoownershome.module.cartype.PhotoDetailActivity;
import com.drarono.autoownershome.theme.Theme;
import com.drarono.autoownershome.tool.CollectionsWrapper;
import com.drarono.autoownershome.tool.G3ImageUtil;
import com.drarono.autoownershome.tool.Logger;
import com.drarono.autoownershome.tool.NetUtil;
import com.drarono.autoownershome.tool.PreferenceTool;
import com.drarono.autoownershome.tool.ShareUtil;
import com.drarono.autoownershome.tool.ToastUtil;
import com.drarono.autoownershome.tool.ToolBox;
import com.drarono.autoownershome.tool.UserBehaviorRecordUtil;
import com.drarono.autoownershome.utils.preferencetool.MessagePushPreferenceUtils;
import com.drarono.autoownershome.welfare.WelfareBaseFragment;
import com.drarono.autoownershome.widget.CancelableDialog;
import com.drarono.autoownershome.widget.ChoosePageDialog;
import com.drarono.autoownershome.widget.ListPopupWindow;
import com.drarono.autoownershome.widget.ReportReasonView;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * Implements OnRefreshListener2 so that pulling down loads the previous page and pulling up loads
 * the next one, and OnClickListener for the error text, the page label, the post-filter button and
 * the options panel.
 */
public class BBSDetailActivity extends WipeableBaseActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<WebView> {
    /**
     * Intent extra keys. getIntentWithExtras writes four of them and initData reads them back;
     * LoginToEnter puts the same string values as literals ("tid", "fgid", "title", "froumUrl"),
     * so a renamed key must change in all three places.
     */
    public static final String EXTRA_POST_ID = "tid";
    public static final String EXTRA_FORUM_URL = "froumUrl";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_FORUM_ID = "fgid";
    public static final String EXTRA_FORUM_NAME = "froumName";
    public static final String EXTRA_POSTER = "poster";
    public static final String EXTRA_POSTER_ID = "posterid";
    public static final String EXTRA_SHARE_PIC_URL = "shareurl";
    public static final String EXTRA_SHARE_CONTENT = "sharecontent";
    public static final String EXTRA_SYSTEM_PHOTO = "systemphoto";
    /**
     * Compared against the "from" extra by isFromNewDetail.
     */
    public static final String FROM_NEW_DETAIL = "from_new_detail";
    private static final String TAG = "BBSDetailActivity";
    public static final String TO_BBS_DETIAL = "bbs_detial";
    /**
     * Pending action code (4002 collect, 4004 new post, 4005 reply, 4006 floor reply). It is set
     * before TouristCheckLogic.touristCheck is called with mHandler1, so LoginToEnter, reached
     * from the handler, knows which action to run.
     */
    private int Index;
    /**
     * Read from the launching intent's "from_notifation" extra; the value
     * "from_autoownershome_activity" makes both back paths open MainActivity instead of simply
     * finishing.
     */
    private String PushFrom;
    /**
     * mMode selects both the script function used for paging and which pair of counters (mAll* or
     * mSelf*) the page callback updates.
     */
    private static final int MODE_ALL_POST = 0;
    private static final int MODE_ONLY_LZ_POST = 1;
    /**
     * Request code for every BBSPostBaseActivity launch; a RESULT_OK answer under this code makes
     * onActivityResult jump to the last page.
     */
    private static final int RESULT_POST = 1;
    /**
     * error() loads this page to clear the WebView, and onReceivedError ignores failures on it, so
     * clearing does not trigger error() again.
     */
    private static final String BLANK = "about:blank";
    /**
     * Message what codes handled by mHandler1; other codes fall through to LoginToEnter.
     */
    public static final int CONTROL_COLLECTED = 9;
    public static final int CONTROL_COLLECTED_SUCCESS=10;
    public static final int CONTROL_REPORT=11;
    /**
     * Rebuilt from scratch on every getRPopupwindowlist call, so the menu reflects mIsFavor and
     * mFromNetUrl at the time it is opened.
     */
    private ArrayList<PopupListInfo> RlistInfos;
    private String floodName1;
    private String floorId1;
    private String from;
    /**
     * Set at the end of refreshView; switching back to all posts reloads the page only once this
     * is true.
     */
    private boolean initFinish;
    /**
     * Options panel; most clicks hide it before doing anything else.
     */
    private FrameLayout lin_order_option;
    private ArrayList<PopupListInfo> listInfos;
    private ListPopupWindow listPopupWindow;
    private Activity mActivity;
    /**
     * Total pages and current page in all-post mode, written by the page callback and by the
     * paging methods; mSelfCount and mSelfCurrentPage hold the same for only-poster mode.
     */
    private int mAllCount;
    private int mAllCurrentPage;

    private ImageView mBbsDetailBackImg;


    private ImageView mBbsDetailMenuImg;
    private TextView mBbsDetailTitle;

    private ImageView mBtnGoNextPage, mBtnGoPreviousPage;
    private Context mContext;
    private View mDivLine;
    private TextView mErrorText;
    private String mFgid;
    /**
     * First image reported by the page; used as the share picture when it is not empty.
     */
    private String mFristImageUrl;
    /**
     * Topic address passed in the intent. It is the share target and the stored collect link, and
     * getWebsite returns it directly when both ids are "0".
     */
    private String mFromNetUrl;
    private ArrayList<Image> mImageList;
    /**
     * mInitIsFavor is the collect state captured in initView; both back paths set RESULT_OK when
     * mIsFavor differs from it. mFavorChangedByUser stops getRPopupwindowlist from forcing the
     * collected state once the user has toggled it.
     */
    private boolean mInitIsFavor;
    private boolean mFavorChangedByUser;
    private boolean mIsAllPost = true;
    private boolean mIsFavor;
    private boolean mIsOnlyLzPost;
    /**
     * Index of the tapped image as reported by the page, passed to PhotoDetailActivity as
     * "position".
     */
    private int mIsSelectIndex;
    private TextView mPageTxt;
    private ImageView mPostBtn;
    private String mPostId;
    private String mPosterId;
    private PullToRefreshWebView mPullRefreshWebView;
    private ImageView mReplyBtn;
    private int mSelfCount;
    private int mSelfCurrentPage;
    /**
     * "send" extra. toLastPage runs only while it is non-empty and clears it; onKeyDown stores a
     * "send" preference when it equals "yes".
     */
    private String mSend;
    private String mSummery;
    /**
     * mTid is the topic id from the intent and keys every local collect record; mPostId comes from
     * the getPostId response or a report message and is only used for reporting.
     */
    private String mTid;
    /**
     * Address the WebView loads, built by getWebsite; its host decides which tapped links stay
     * inside the WebView.
     */
    private String mUrl;
    private String[] mUrlList;
    private WebView mWebView;
    private CancelableDialog mDialog = null;

    private String mTitle = "";

    private int mMode = MODE_ALL_POST;
    /**
     * Set after a reply is posted; the next page callback scrolls to the bottom instead of the top
     * and then clears it.
     */
    private boolean isFromReply;
    private String mPoster;
    /**
     * True while a collect toggle comes from a page message, so LoginToEnter skips calling back
     * into the page; LoginToEnter resets it after one toggle.
     */
    private boolean isFromServer=false;
    /**
     * Receives results for mHandler1 from touristCheck and from the AndroidInterFace bridge, and
     * ignores any message that fails the Judge.IsEffectiveCollection check.
     */
    Handler mHandler1 = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (Judge.IsEffectiveCollection(msg)) {
                if (msg.what == CONTROL_COLLECTED) {
                    isFromServer=true;
                    String done = msg.obj.toString();
                    System.out.println("############" + done);
                    // The page sends the action it wants, and LoginToEnter toggles the current
                    // state, so the state is set to the opposite first: "remove" sets true, which
                    // makes the toggle delete; "add" sets false, which makes it insert.
                    if (done.equals("remove")) {
                        mIsFavor = true;//用于给本地的收藏数据库和状态做出相应的改变
                    } else if (done.equals("add")) {
                        mIsFavor = false;
                    }
                    Index = 4002;
                    LoginToEnter();
                } else if(msg.what==CONTROL_REPORT){
                    // A report request carries its own target, which replaces the post and poster
                    // fields that PostReport then sends.
                    ReportParamModel model = (ReportParamModel) msg.obj;
                    mPostId = model.getPost_id();
                    mPoster = model.getPoster_name();
                    mPosterId = model.getPoster_id();
                    openReasonPanel();
                }else {
                    LoginToEnter();
                }
            }
        }
    };
    /**
     * The order matters: initData must run before handPush and initView, which read mTid, mFgid
     * and from; initView creates lin_order_option and mDialog, which the listeners in
     * initTitleListener use; refreshView needs the WebView and mUrl from initView.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_bbsdetail);
        // Needs an Activity rather than a plain Context, per the note; mContext and mActivity both
        // point to this instance.
        mActivity = this;//TouristCheckLogic.touristCheck()必须要传activity
        mContext = this;
        initTitleView();
        initData(getIntent());
        handPush();
        initView();
        initTitleListener();
        refreshView();
        UserBehaviorRecordUtil.getInstance().addRecord(this, 4, 1, mTid);
    }


    /**
     * Also runs right after onCreate. It re-reads the local collect table so a change made on
     * another screen shows up, and refreshes the menu only if the popup was already created.
     */
    protected void onResume() {
        super.onResume();
        if (BBsTopicCollectDao.getInstance().isInTopicCollect(mTid)) {
            mIsFavor = true;
        } else {
            mIsFavor = false;
        }
        changeCollectStatus();
    }

    protected void onDestroy() {
        super.onDestroy();
        // Removes the handler registered on WelfareBaseFragment.InterfaceHandler, which is paired
        // with the AndroidInterFace bridge set up in refreshView.
        WelfareBaseFragment.InterfaceHandler.removeCallback(WelfareBaseFragment.InterfaceHandler.mHandler);
    }

    /**
     * Used on create with the launching intent and again with a reply result. PushFrom is always
     * read from getIntent(), while every other field is overwritten from the given intent: a
     * missing extra becomes null, except mTitle, which keeps its old value. getPostId is requested
     * again each time.
     */
    private void initData(Intent intent) {
        PushFrom = getIntent().getStringExtra("from_notifation");
        from = intent.getStringExtra("from");
        mTid = intent.getStringExtra(EXTRA_POST_ID);
        mFgid = intent.getStringExtra(EXTRA_FORUM_ID);
        mPoster=intent.getStringExtra(EXTRA_POSTER);
        mPosterId=intent.getStringExtra(EXTRA_POSTER_ID);
        mSummery=intent.getStringExtra(EXTRA_SHARE_CONTENT);
        if (intent.getStringExtra(EXTRA_TITLE) != null)
            mTitle = intent.getStringExtra(EXTRA_TITLE);
        mFromNetUrl = intent.getStringExtra(EXTRA_FORUM_URL);
        mSend = intent.getStringExtra("send");
        getPostId();
    }

    /**
     * Lets the user pick a page. Picking 3 in only-poster mode loads
     * "javascript:nextPagelouzhu(3)" and scrolls to the top; the loading dialog stays up until a
     * page callback or onPageFinished dismisses it.
     */
    private void showChooseDialog(int pageSize, int index) {
        final ChoosePageDialog mPage = new ChoosePageDialog(this);
        mPage.setOnPageChooseListener(new ChoosePageDialog.OnPageChooseListener() {

            @Override
            public void onPageChoose() {
                String mStrData;
                if (mMode == MODE_ALL_POST)
                    mStrData = "javascript:nextPage(@)";
                else mStrData = "javascript:nextPagelouzhu(@)";
                String mStr = mStrData.replace("@", "" + mPage.getValue());
                ToolBox.showDialog(BBSDetailActivity.this, mDialog);
                mWebView.loadUrl(mStr);
                mWebView.loadUrl("javascript:window.scrollTo(0,0);");
            }

        });

        // The maximum is the total page count and the start value is the current page, both taken
        // from the active mode by the caller.
        mPage.setMaxValue(pageSize);
        mPage.setValue(index);
        mPage.show();
    }

    /**
     * Runs before initView, so these views are ready when initTitleListener attaches its
     * listeners.
     */
    private void initTitleView() {
        mBtnGoNextPage = (ImageView) findViewById(R.id.go_next_page);
        mBtnGoPreviousPage = (ImageView) findViewById(R.id.go_previous_page);
        mReplyBtn = (ImageView) findViewById(R.id.bbs_reply_btn);
        mPostBtn = (ImageView) findViewById(R.id.change_post_btn);
        // Starts in all-post mode; onClick swaps this background each time the filter changes.
        mPostBtn.setBackgroundResource(R.drawable.bbs_only_lz_post_selector);
        mPostBtn.setOnClickListener(this);
        mDivLine = findViewById(R.id.title_div_line);
    }


    /**
     * @param context   [上下文]
     * @param tid       [帖子ID]
     * @param fgid      [论坛ID]
     * @param title     [帖子标题]
     * @param shareurl  [帖子网址]
     *
     */
    public static Intent getIntentWithExtras(Context context,String tid,String fgid,String title,String shareurl){
        // Only four extras are set, so poster, poster id, share content and "from" read as null in
        // initData for screens opened this way.
        Intent i=new Intent(context,BBSDetailActivity.class);
        i.putExtra(EXTRA_POST_ID,tid);
        i.putExtra(EXTRA_FORUM_ID,fgid);
        i.putExtra(EXTRA_TITLE,title);
        i.putExtra(EXTRA_FORUM_URL,shareurl);
        return i;
    }
    /**
     * Both paging buttons hide the options panel, log the same event and page with the dialog
     * shown; without a network connection they only show a toast.
     */
    private void initTitleListener() {
        mBtnGoPreviousPage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                lin_order_option.setVisibility(View.GONE);
                MobclickAgent.onEvent(BBSDetailActivity.this, "bbs-post-page-sub");
                if (NetUtil.isCheckNet(mContext)) {

                    goPreviousPage(true);
                } else {
                    ToastUtil.makeText(getApplicationContext(), "网络不给力，请稍后再试", ToastUtil.LENGTH_LONG).show();
                }
            }
        });
        mBtnGoNextPage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                lin_order_option.setVisibility(View.GONE);
                MobclickAgent.onEvent(BBSDetailActivity.this, "bbs-post-page-sub");
                if (NetUtil.isCheckNet(mContext)) {
                    goNextPage(true);

                } else {
                    ToastUtil.makeText(getApplicationContext(), "网络不给力，请稍后再试", ToastUtil.LENGTH_LONG).show();
                }
            }
        });
        mReplyBtn.setOnClickListener((new View.OnClickListener() {

            public void onClick(View v) {


                // Reply to the topic goes through the guest check; on success LoginToEnter runs
                // case 4005.
                Index = 4005;
                TouristCheckLogic.touristCheck(mActivity, Index, mHandler1);
            }
        }));
    }

    /**
     * Dispatches on Index after the guest check has passed. Each branch that opens
     * BBSPostBaseActivity uses RESULT_POST, so a finished post comes back through
     * onActivityResult.
     */
    private void LoginToEnter() {
        switch (Index) {

            case 4002:// 收藏帖子
                lin_order_option.setVisibility(View.GONE);
                // Marks that the user changed the state, so getRPopupwindowlist stops forcing
                // "collected" for screens opened from the favourites list.
                mFavorChangedByUser = true;
                if (mIsFavor) {
                    BBsTopicCollectDao.getInstance().delete(mTid);
                    ToastUtil.makeText(getApplicationContext(), "已取消收藏", ToastUtil.LENGTH_LONG).show();
                    mIsFavor = false;
                    removerItem(mTid);
                    // A toggle requested by the page must not be echoed back to the page through
                    // clientCollectTopic; the flag is reset so the next user toggle is sent again.
                    if(!isFromServer) {
                        send2Server(0);
                    }else {
                        isFromServer=false;
                    }
                } else {
                    // Stores the topic locally first, then addItem posts it to the server and, on
                    // success, marks the row as synced.
                    BBsTopicCollectModel model = new BBsTopicCollectModel();
                    model.setFGid(mFgid);
                    model.setTid(mTid);
                    model.setTitle(mTitle);
                    model.setTopiclink(mFromNetUrl);
                    BBsTopicCollectDao.getInstance().insert(model, "0");
                    ToastUtil.makeText(getApplicationContext(), "已收藏", ToastUtil.LENGTH_LONG).show();
                    mIsFavor = true;
                    UserBehaviorRecordUtil.getInstance().addRecord(this, 4, 5, mTid);
                    addItem(model);
                    if(!isFromServer) {
                        send2Server(1);
                    }else {
                        isFromServer=false;
                    }

                }
                break;
            case 4004:// 发新帖
                // Reads the forum id from the launching intent rather than mFgid, so it still uses
                // the original forum after initData has run with reply data.
                String fgid = getIntent().getStringExtra(EXTRA_FORUM_ID);
                Intent intent1 = new Intent(this, BBSPostBaseActivity.class);
                Bundle bundle1 = new Bundle();
                bundle1.putString(EXTRA_FORUM_ID, fgid);
                bundle1.putInt("type", 2);
                intent1.putExtras(bundle1);
                startActivityForResult(intent1, RESULT_POST);
                break;
            case 4005:// 点击评论
                lin_order_option.setVisibility(View.GONE);
                // Type 0 replies to the whole topic; type 1 (case 4006) replies to one floor and
                // also sends the floor name and id; type 2 (case 4004) starts a new post.
                Bundle bundle = new Bundle();
                bundle.putString("froumUrl", mFromNetUrl);
                bundle.putString("fgid", mFgid);
                bundle.putString("tid", mTid);
                bundle.putString("title", mTitle);

                bundle.putInt("type", 0);
                Intent intent = new Intent(mActivity, BBSPostBaseActivity.class);
                intent.putExtra("from", from);
                intent.putExtras(bundle);
                startActivityForResult(intent, RESULT_POST);
                break;
            case 4006:// 回复楼层
                Intent intent2 = new Intent(mActivity, BBSPostBaseActivity.class);
                Bundle bundle2 = new Bundle();
                bundle2.putString("froumUrl", mFromNetUrl);
                bundle2.putString("flood_name", floodName1);
                bundle2.putString("fgid", mFgid);
                bundle2.putString("tid", mTid);
                bundle2.putString("floodId", floorId1);
                bundle2.putString("title", mTitle);
                bundle2.putInt("type", 1);
                intent2.putExtras(bundle2);
                startActivityForResult(intent2, RESULT_POST);
                break;

            default:
                break;
        }
    }


    /**
     * Runs only when launched from a notification: it deletes the stored push record for this
     * topic and clears the unread-message marker.
     */
    private void handPush() {
        //推送处理
        if (from != null && from.equals("notification")) {
            PushDao.getInstance().delete(mTid, "1");
            MessagePushPreferenceUtils.savePushMessagePoint(false);
        }
    }

    // 图片查看质量4g 其它都是s
    public String getWebsite(String forumId, String topicId) {
        String mFromNetUrl;
        if ("0".equals(mTid) && "0".equals(mFgid)) {
            mFromNetUrl = this.mFromNetUrl;
        } else {
            String BBS_WEBSITE = "http://bbs.example/front/forum/topic?";
            StringBuilder urlBuilder = new StringBuilder(BBS_WEBSITE);
            urlBuilder.append("forumid=").append(forumId);
            urlBuilder.append("&topicid=").append(topicId);
            urlBuilder.append("&v=").append("2");
            if (G3ImageUtil.is3GQuality(this))
                urlBuilder.append("&img=").append("s");
            mFromNetUrl = urlBuilder.toString();
        }
        return mFromNetUrl;
    }

    /**
     * Builds mUrl and the pull-to-refresh labels, shows the loading dialog before the first load,
     * sets the back button's visibility from the launch source, and wires the options menu.
     */
    public void initView() {
        mErrorText = (TextView) findViewById(R.id.neterror_txt);
        mErrorText.setOnClickListener(this);
        mPageTxt = (TextView) findViewById(R.id.bbs_detial_page);
        mPageTxt.setOnClickListener(this);
        mUrl = getWebsite(mFgid, mTid);
        Logger.v(TAG, mUrl);

        // Snapshot of the collect state on entry; the back paths compare against it.
        mIsFavor = BBsTopicCollectDao.getInstance().isInTopicCollect(mTid);
        mInitIsFavor = mIsFavor;
        mPullRefreshWebView = (PullToRefreshWebView) findViewById(R.id.contentView);
        mWebView = mPullRefreshWebView.getRefreshableView();
        mPullRefreshWebView.setOnRefreshListener(this);
        mPullRefreshWebView.setScrollingWhileRefreshingEnabled(false);
        // The header labels describe the previous page and the footer labels the next page; the
        // mode is then narrowed to pull-up only because the page is unknown until the first page
        // callback sets the real mode.
        mPullRefreshWebView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullRefreshWebView.getLoadingLayoutProxy(true, true)
                .setLastUpdatedLabel(null);
        ILoadingLayout header = mPullRefreshWebView.getLoadingLayoutProxy(true, false);
        header.setPullLabel(getString(R.string.xwebview_header_pull_down_to_prev_page));
        header.setReleaseLabel(getString(R.string.xwebview_header_release_to_prev_page));

        ILoadingLayout footer = mPullRefreshWebView.getLoadingLayoutProxy(false, true);
        footer.setPullLabel(getString(R.string.xwebview_header_pull_up_to_next_page));
        footer.setReleaseLabel(getString(R.string.xwebview_header_release_to_next_page));
        footer.setRefreshingLabel(getString(R.string.xwebview_header_release_to_next_page));
        mPullRefreshWebView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        // Cancelling the dialog does nothing extra; it is dismissed by the bridges, onPageFinished
        // and onReceivedError.
        mDialog = new CancelableDialog(this, new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {

            }
        });
        ToolBox.showDialog(this, mDialog);
        lin_order_option = (FrameLayout) findViewById(R.id.more_opt_open_vm);
        lin_order_option.setOnClickListener(this);
        lin_order_option.setVisibility(View.GONE);

        LinearLayout line1ll = (LinearLayout) findViewById(R.id.lin_lastreply_check);
        line1ll.setPadding(10, 10, 10, 10);
        line1ll.setOnClickListener(this);
        LinearLayout line2ll = (LinearLayout) findViewById(R.id.lin_newissue_check);
        line2ll.setPadding(10, 10, 10, 10);
        line2ll.setOnClickListener(this);

        ((TextView) findViewById(R.id.line1_text)).setText(R.string.bbs_new);
        ((TextView) findViewById(R.id.line2_text)).setText(R.string.bbs_share);

        mBbsDetailTitle = (TextView) findViewById(R.id.title_name);
        mBbsDetailTitle.setText(R.string.bbs_post_detail);
        mBbsDetailBackImg = (ImageView) findViewById(R.id.title_back);
        mBbsDetailBackImg.setOnClickListener(this);

        mBbsDetailMenuImg = (ImageView) findViewById(R.id.title_right_menu_iv);
        mBbsDetailMenuImg.setVisibility(View.VISIBLE);

        // No back button when opened from a notification or with forum id "0".
        if ((from != null && from.equals("notification")) || "0".equals(mFgid)) {
            mBbsDetailBackImg.setVisibility(View.GONE);
        } else {
            mBbsDetailBackImg.setVisibility(View.VISIBLE);

        }
        //APP推送不允许回退
        if (PushFrom != null && PushFrom.equals("from_autoownershome_activity")) {
            mBbsDetailBackImg.setVisibility(View.GONE);
        }
        // The popup is created once and reused; its rows are rebuilt from getRPopupwindowlist on
        // every open.
        mBbsDetailMenuImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listPopupWindow == null) {
                    listPopupWindow = new ListPopupWindow(mContext, R.drawable.bg_xiala2_nor, 110);
                }
                listPopupWindow.setListData(getRPopupwindowlist()).setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                    }
                });
                listPopupWindow.showPopupWindow(v);
                listPopupWindow.setOnlvItemClickListener(new ListPopupWindow.OnlvItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view,int position,long id) {
                        // Row positions depend on whether mFromNetUrl passes the check: with it
                        // the rows are new post 0, share 1, collect 2, report 3; without it they
                        // are new post 0, collect 1, report 2, and the share branch compares
                        // against 5, which no row of that list reaches.
                        if (position == 0) {//新建
                            Index = 4004;
                            TouristCheckLogic.touristCheck(mActivity, Index, mHandler1);
                        } else if (position == (Judge.IsEffectiveCollection(mFromNetUrl) ? 1 : 5)) {//分享掌上车友会
                            MobclickAgent.onEvent(BBSDetailActivity.this, "bbs-post-share-click");
                            ShareUtil.ShareConfig config = new ShareUtil.ShareConfig();
                            config.shareType = 2;
                            config.title=mTitle;
                            config.netUrl = mFromNetUrl;
                            Logger.v(TAG,"config.netUrl===" + mFromNetUrl);
                            if (!TextUtils.isEmpty(mFristImageUrl)) {
                                config.picUrl = mFristImageUrl;
                            }
                            // The share text is the summary when one was passed in, otherwise the
                            // title.
                            config.content = Judge.IsEffectiveCollection(mSummery)?mSummery:mTitle;
                            PreferenceTool.remove("event_kind_value");
                            PreferenceTool.put("event_kind_value","forum_topic");
                            PreferenceTool.commit();
                            ShareUtil.share(mContext,config);

                            UserBehaviorRecordUtil.getInstance().addRecord(BBSDetailActivity.this, 4, 6, mTid);
                        } else if(position==(Judge.IsEffectiveCollection(mFromNetUrl) ? 2 : 1)){//收藏
                            Index = 4002;
                            TouristCheckLogic.touristCheck(mActivity, Index, mHandler1);
                        } else if(position==(Judge.IsEffectiveCollection(mFromNetUrl) ? 3 : 2)) {//举报
                            // The report runs its own guest check with a local handler that opens
                            // the reason panel directly, without going through Index.
                            TouristCheckLogic.touristCheck(mSelf, 3003, new Handler() {
                                public void handleMessage(Message msg) {
                                    super.handleMessage(msg);
                                    if (Judge.IsEffectiveCollection(msg)) {
                                        openReasonPanel();
                                    }
                                }
                            });
                        }
                    }

                });
            }
        });
        // Replaces the listener set on this button above, so taps on it never reach onClick. When
        // PushFrom holds any other value, a tap does nothing.
        mBbsDetailBackImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (PushFrom != null) {
                    if (PushFrom.equals("from_autoownershome_activity")) {
                        Intent intent = new Intent(BBSDetailActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                } else {

                    // Tells the caller the collect state changed so it can refresh its list.
                    if (mIsFavor != mInitIsFavor) {
                        setResult(RESULT_OK);
                    }
                    // If the app was opened from a notification and ToolBox.checkRunning reports
                    // false, MainActivity is started before this screen closes.
                    if (from != null && from.equals("notification") && !ToolBox.checkRunning(getApplication().getApplicationContext())) {
                        Intent in = new Intent(BBSDetailActivity.this, MainActivity.class);
                        startActivity(in);
                    }
                    finish();
                }
            }
        });
    }


    /**
     * Each of the five reasons sends its text through PostReport, and the panel closes after any
     * choice. A one-element array lets the listener store the text from inside the anonymous
     * class.
     */
    private void openReasonPanel() {
        final ReportReasonView rrv = new ReportReasonView(this);
        final String[] text = new String[1];
        rrv.setOnChoseClickListener(new ReportReasonView.OnChoseOnClickListener() {
            @Override
            public void onChooseOnClick(ReportReasonView.ReasonSave reasonSave) {
                switch (reasonSave) {
                    case RS1:
                        text[0] =rrv.getText(ReportReasonView.ReasonSave.RS1);
                        PostReport(text[0]);
                        break;
                    case RS2:
                        text[0] =rrv.getText(ReportReasonView.ReasonSave.RS2);
                        PostReport(text[0]);
                        break;
                    case RS3:
                        text[0] =rrv.getText(ReportReasonView.ReasonSave.RS3);
                        PostReport(text[0]);
                        break;
                    case RS4:
                        text[0] =rrv.getText(ReportReasonView.ReasonSave.RS4);
                        PostReport(text[0]);
                        break;
                    case RS5:
                        text[0] =rrv.getText(ReportReasonView.ReasonSave.RS5);
                        PostReport(text[0]);
                        break;
                }
                rrv.cancel();
            }
        });
        rrv.show();
    }


    /**
     * Also runs again from onActivityResult with request code 0, which re-adds the bridges and
     * reloads mUrl. On SDK levels below 19, images start disabled and onPageFinished turns them on
     * once the page has finished loading.
     */
    public void refreshView() {
        WebSettings ws = mWebView.getSettings();
        if(Build.VERSION.SDK_INT >= 19){
            ws.setLoadsImagesAutomatically(true);
        } else{
            ws.setLoadsImagesAutomatically(false);
        }
        ws.setAllowFileAccess(true);
        ws.setJavaScriptEnabled(true);  //设置webview支持javascript脚本
        ws.setSupportZoom(false);
        ws.setDefaultTextEncodingName("utf-8");
        ws.setUseWideViewPort(true);

        mWebView.setBackgroundColor(0);
        // The page calls this after each page load. The bridge methods run off the UI thread, so
        // every view change is posted to mPageTxt; a page or count that is not a number leaves the
        // counters unchanged.
        mWebView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void setBBsJsonObgect(final String page, final String count) {
                ToolBox.dismissDialog(BBSDetailActivity.this, mDialog);
                Logger.v(TAG, "page===" + page + "count==" + count);
                if (mMode == MODE_ALL_POST) {
                    try {
                        mAllCurrentPage = Integer.parseInt(page);
                        mAllCount = Integer.parseInt(count);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        mSelfCurrentPage = Integer.parseInt(page);
                        mSelfCount = Integer.parseInt(count);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                mPageTxt.post(new Runnable() {
                    @Override
                    public void run() {
                        mPageTxt.setText(page + " / " + count);
                        // After a reply the view scrolls to the bottom, content height times
                        // scale, to show the new post; the flag is cleared so later pages open at
                        // the top.
                        if (isFromReply) {
                            mWebView.loadUrl("javascript:window.scrollTo(0," + mWebView.getContentHeight() * mWebView.getScale() + ");");
                        } else {
                            mWebView.loadUrl("javascript:window.scrollTo(0,0);");
                        }
                        isFromReply = false;
                        try {
                            int _page = Integer.parseInt(page);
                            int _count = Integer.parseInt(count);
                            // Sets what can be pulled. One page: only pull-down, both buttons off.
                            // Page 1 of 5: both directions, next on, previous off. Page 5 of 5:
                            // only pull-down, previous on. Page 3 of 5: both directions and both
                            // buttons on.
                            if (_count == 1) {
                                mPullRefreshWebView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                                mBtnGoNextPage.setEnabled(false);
                                mBtnGoPreviousPage.setEnabled(false);
                            } else {
                                if (_page == 1) {
                                    mPullRefreshWebView.setMode(PullToRefreshBase.Mode.BOTH);
                                    mBtnGoNextPage.setEnabled(true);
                                    mBtnGoPreviousPage.setEnabled(false);
                                } else if (_page == _count) {
                                    mPullRefreshWebView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                                    mBtnGoNextPage.setEnabled(false);
                                    mBtnGoPreviousPage.setEnabled(true);
                                } else {
                                    mPullRefreshWebView.setMode(PullToRefreshBase.Mode.BOTH);
                                    mBtnGoNextPage.setEnabled(true);
                                    mBtnGoPreviousPage.setEnabled(true);
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Ends any running pull-to-refresh animation once the new page is known.
                        mPullRefreshWebView.onRefreshComplete();
                    }
                });
            }
        }, "BBsJsonObgect");

        mWebView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void setBBsImagesJsonObgect(final String count, String[] imageData) {
                ToolBox.dismissDialog(BBSDetailActivity.this, mDialog);
                mIsSelectIndex = Integer.parseInt(count);
                mUrlList = imageData;
                Intent intent = new Intent(BBSDetailActivity.this, PhotoDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("position", mIsSelectIndex);
                bundle.putString("frompage", "BBSDetailActivity");
                mImageList = null;
                if (CollectionsWrapper.isEmpty(mImageList)) {
                    mImageList = new ArrayList<Image>();
                    if (mUrlList != null && mUrlList.length > 0) {
                        for (int i = 0, size = mUrlList.length; i < size; i++) {
                            Image detail = new Image();
                            detail.setName(mTitle);
                            detail.setUrl(mUrlList[i]);
                            Logger.v(TAG, "mUrlList[i]" + mUrlList[i]);
                            mImageList.add(detail);
                        }
                    }
                }
                bundle.putSerializable("data", mImageList);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }, "BBsImageJsonObgect");
        mWebView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void setFristBBsImagesJsonObgect(final String imageUrl) {
                ToolBox.dismissDialog(BBSDetailActivity.this, mDialog);
                Logger.v(TAG, imageUrl + "imageUrl");
                mFristImageUrl = imageUrl;
            }
        }, "BBsFristImageJsonObgect");
        // mHandler1 is handed to this bridge too, so page requests that reach it end up in the
        // same handler that touristCheck uses.
        mWebView.addJavascriptInterface(new WelfareBaseFragment.InterfaceData(new WelfareBaseFragment.InterfaceHandler(mActivity, null, mWebView, mHandler1)), "AndroidInterFace");
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!url.startsWith("app://forumtopicinfo")) {
                    if (url.startsWith("app://forumimages")) {
                        MobclickAgent.onEvent(BBSDetailActivity.this, "bbs-bigpic-click");
                        String mStrData = "javascript:openbigimage()";
                        mWebView.loadUrl(mStrData);
                    } else if (url.startsWith("app://forumsreply")) {
                        Logger.v(TAG, "url====" + url);
                        MobclickAgent.onEvent(BBSDetailActivity.this, "bbs-post-louceng-click");
                        String mUrl = URLDecoder.decode(url);
                        String floorUrl = mUrl.split("\\&")[0];
                        String floorNameUrl = mUrl.split("\\&")[1];
                        String floorId = floorUrl.replace("app://forumsreply?pid=", "");
                        String floodName = floorNameUrl.replace("floor=", "");
                        Logger.v(TAG, "floorId==" + floorId + "floodName==" + floodName);
                        floodName1 = floodName;
                        floorId1 = floorId;
                        Index = 4006;
                        TouristCheckLogic.touristCheck(mActivity, Index, mHandler1);
                    } else {
                        // Links on the same host as mUrl load inside the WebView; anything else
                        // goes to an ACTION_VIEW intent, and a failure to start one is caught and
                        // logged.
                        String host = Uri.parse(url).getHost();
                        if (host != null && mUrl != null && host.equals(Uri.parse(mUrl).getHost())) {
                            view.loadUrl(url);
                        } else {
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {

                Logger.i(TAG, "onPageFinished");

                ToolBox.dismissDialog(BBSDetailActivity.this, mDialog);

                mPullRefreshWebView.onRefreshComplete();
                // Turns image loading back on for the older SDK levels where refreshView disabled
                // it.
                WebSettings ws = mWebView.getSettings();
                if (!ws.getLoadsImagesAutomatically())
                    ws.setLoadsImagesAutomatically(true);
                // In night theme the page body gets the night_mode class after every load.
                if (mCurrentTheme == Theme.NIGHT_MODE)
                    mWebView.loadUrl("javascript:document.body.className='night_mode'");


            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

                Logger.i(TAG, "onReceivedError");
                super.onReceivedError(view, errorCode, description, failingUrl);
                ToolBox.dismissDialog(BBSDetailActivity.this, mDialog);

                mPullRefreshWebView.onRefreshComplete();
                // Errors on the blank page loaded by error() itself are ignored.
                if (!BLANK.equals(failingUrl)) {
                    error();
                }

            }
        });
        mWebView.loadUrl(mUrl);
        initFinish = true;
    }

    /**
     * Hides the WebView behind the error text; tapping that text (neterror_txt in onClick) reloads
     * mUrl.
     */
    private void error() {
        mErrorText.setVisibility(View.VISIBLE);
        mWebView.setVisibility(View.GONE);
        mWebView.loadUrl(BLANK);
    }

    /**
     * Overridden so that every exit path, including both back paths, clears the WebView history.
     */
    public void finish() {
        if (Judge.IsEffectiveCollection(mWebView))
            mWebView.clearHistory();
        super.finish();
    }

    @Override
    public void onClick(View v) {
        // Hides the options panel on every click handled here.
        lin_order_option.setVisibility(View.GONE);
        switch (v.getId()) {
            case R.id.neterror_txt:
                mErrorText.setVisibility(View.GONE);
                mWebView.setVisibility(View.VISIBLE);
                if (mDialog != null)
                    ToolBox.showDialog(this, mDialog);
                mWebView.loadUrl(mUrl);
                break;
            case R.id.change_post_btn:
                // Switching to only-poster mode loads page 1 of that view and shows the error text
                // when offline. Switching back to all posts reloads mUrl only after refreshView
                // has finished and not while a reply jump is pending.
                if (mIsAllPost) {
                    mIsAllPost = false;
                    mPostBtn.setBackgroundResource(R.drawable.bbs_change_post_selector);
                    MobclickAgent.onEvent(this, "bbs-post-lookme-sub");

                    ToolBox.showDialog(this, mDialog);
                    mMode = MODE_ONLY_LZ_POST;
                    if (NetUtil.isCheckNet(this)) {
                        mWebView.loadUrl("javascript:nextPagelouzhu(1)");
                        mWebView.loadUrl("javascript:window.scrollTo(0,0);");
                    } else {
                        error();
                    }
                } else {
                    mIsAllPost = true;
                    mPostBtn.setBackgroundResource(R.drawable.bbs_only_lz_post_selector);
                    if (initFinish) {
                        MobclickAgent.onEvent(this, "bbs-post-lookall-sub-click");
                        ToolBox.showDialog(this, mDialog);
                        mMode = MODE_ALL_POST;
                        if (!isFromReply) {
                            mWebView.loadUrl(mUrl);
                        }
                    }
                }
                break;
            case R.id.bbs_detial_page:
                // Opens the page picker with the count and current page of the active mode.
                if (mMode == MODE_ALL_POST)
                    showChooseDialog(mAllCount, mAllCurrentPage);
                else showChooseDialog(mSelfCount, mSelfCurrentPage);
                break;

        }
    }

    /**
     * A successful post returns data that initData reads (including "send"); isFromReply is then
     * set before toLastPage, so the page callback that follows scrolls to the newest reply.
     * ShareUtil receives every result.
     */
    protected void onActivityResult(int requestCode,
                                    int resultCode, Intent data) {
        switch (requestCode) {
            case 0:
                refreshView();
                break;

            case RESULT_POST:
                if (resultCode == RESULT_OK) {
                    if (data != null) {

                        initData(data);
                        isFromReply = true;
                        toLastPage();
                    }
                }

                break;

            default:
                break;
        }
        ShareUtil.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Runs only when mTid and mSend are both non-empty, and clears mSend so it runs once per
     * result. Both modes jump to page mAllCount of the all-post view and only-poster mode is
     * switched back: with mAllCount 7 it loads "javascript:nextPage(7)".
     */
    private void toLastPage() {
        if (!TextUtils.isEmpty(mTid) && !TextUtils.isEmpty(mSend)) {
            mSend = "";
            String str;
            if (mMode == MODE_ALL_POST) {
                str = mAllCount + "";
            } else {
                str = mAllCount + "";
                mMode = MODE_ALL_POST;
            }
            String mStr = "javascript:nextPage(@)".replace("@", str);
            mWebView.loadUrl(mStr);
        }
    }

    @Override
    public void updateUIByTheme(Theme theme) {

    }

    /**
     * With PushFrom set to "from_autoownershome_activity", back opens MainActivity. Without
     * PushFrom, only the first back press (repeat count 0) sets the result, handles the
     * notification case, and stores "send" = "yes" when mSend equals "yes" before finishing.
     * super.onKeyDown is still called afterwards.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (PushFrom != null) {
            if (keyCode == KeyEvent.KEYCODE_BACK && PushFrom.equals("from_autoownershome_activity")) {
                Intent intent = new Intent(BBSDetailActivity.this, MainActivity.class);
                startActivity(intent);
                finish();

            }
        } else {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                if (mIsFavor != mInitIsFavor) {
                    setResult(RESULT_OK);
                }
                if (from != null && from.equals("notification") && !ToolBox.checkRunning(getApplication().getApplicationContext())) {
                    Intent in = new Intent(BBSDetailActivity.this, MainActivity.class);
                    startActivity(in);
                    finish();

                }
                if (mSend != null && mSend.equals("yes")) {
                    PreferenceTool.put("send", "yes");
                    PreferenceTool.commit();
                    finish();
                } else {
                    finish();
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private boolean isFromNewDetail() {
        return FROM_NEW_DETAIL.equals(from);
    }

    private boolean isFromFavFragment() {
        return "FavouritePostFragment".equals(from);
    }

    private void queryTopiclist() {
        try {
            int page_index = 1;
            int page_size = 5000;
            TreeMap<String, String> map = new TreeMap<String, String>();
            map.put("method", "user.favorite.topiclist");
            map.put("page_index", String.valueOf(page_index));
            map.put("page_size", String.valueOf(page_size));
            String auth = PreferenceTool.get("uid_value_ac", "");
            if (Judge.IsEffectiveCollection(auth)) {
                map.put("auth_ticket", auth);
            }
            AutoClubApi.GetAutoClub(610, map, false, new AsyncHttpResponseHandler() {
                @Override
                public void onFailure(Throwable error, String content) {
                    super.onFailure(error, content);
                }

                @Override
                public void onSuccess(int httpCode, String content) {
                    super.onSuccess(httpCode, content);
                    try {
                        if (!TextUtils.isEmpty(content)) {
                            int status = JSON.parseObject(content).getInteger("status");
                            if (status == 0) {
                                List<BBSForum> list = null;
                                try {
                                    list = (List<BBSForum>) AutoClubApi.ParserJson(content, new BBsFroumParser());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                mIsFavor = false;
                                for (BBSForum forum : list) {
                                    if (mTid.equals(forum.getTid())) {
                                        mIsFavor = true;
                                        changeCollectStatus();
                                        return;
                                    }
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
     * Posts a removal to the server with each value URL-encoded. TreeMap keeps the parameters
     * sorted by key. The response is only logged, so the local delete in LoginToEnter stands
     * whatever the server answers.
     */
    private void removerItem(String id) {
        try {
            TreeMap<String, String> map = new TreeMap<String, String>();
            map.put("method", URLEncoder.encode("user.favorite.removetopic", "UTF-8"));
            map.put("topicid", URLEncoder.encode(id, "UTF-8"));
            String auth = PreferenceTool.get("uid_value_ac", "");
            if (Judge.IsEffectiveCollection(auth)) {
                map.put("auth_ticket", URLEncoder.encode(auth, "UTF-8"));
            }
            map.put("pid", URLEncoder.encode("16", "UTF-8"));
            AutoClubApi.PostAutoClub(609, map, new AsyncHttpResponseHandler() {
                @Override
                public void onFailure(Throwable error, String content) {
                    super.onFailure(error, content);
                    Logger.i(TAG, "删除收藏帖子 error content ===" + content);
                }

                @Override
                public void onSuccess(int httpCode, String content) {
                    super.onSuccess(httpCode, content);
                    Logger.i(TAG, "删除收藏帖子 onSuccess content ===" + content);

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same request shape as removerItem. With fastjson, getIntValue yields 0 when "status" is
     * absent, so a JSON reply without a status also leads to updateSync for the topic.
     */
    private void addItem(final BBsTopicCollectModel model) {
        try {
            TreeMap<String, String> map = new TreeMap<String, String>();
            map.put("method", URLEncoder.encode("user.favorite.addtopic", "UTF-8"));
            map.put("topicid", URLEncoder.encode(model.getTid(), "UTF-8"));
            String auth = PreferenceTool.get("uid_value_ac", "");
            if (Judge.IsEffectiveCollection(auth)) {
                map.put("auth_ticket", URLEncoder.encode(auth, "UTF-8"));
            }
            map.put("pid", URLEncoder.encode("16", "UTF-8"));
            AutoClubApi.PostAutoClub(609, map, new AsyncHttpResponseHandler() {
                @Override
                public void onFailure(Throwable error, String content) {
                    super.onFailure(error, content);
                    Logger.i(TAG, "添加收藏帖子  error content ===" + content);
                }

                @Override
                public void onSuccess(int httpCode, String content) {
                    super.onSuccess(httpCode, content);
                    Logger.i(TAG, "添加收藏帖子 onSuccess content ===" + content);
                    try {
                        if (!TextUtils.isEmpty(content)) {
                            int status = JSON.parseObject(content).getIntValue("status");
                            if (status == 0) {
                                BBsTopicCollectDao.getInstance().updateSync(model.getTid());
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
     * Pull-to-refresh paths page without the dialog because the refresh header already shows
     * progress.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<WebView> refreshView) {
        goPreviousPage(false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<WebView> refreshView) {
        goNextPage(false);

    }

    /**
     * Page 1 stays at 1 and is reloaded; page 3 loads "javascript:nextPage(2)" and scrolls to the
     * top. The counter changes before the page responds, and the next page callback overwrites it
     * with the page's own values.
     */
    private void goPreviousPage(boolean showDialog) {
        if (showDialog) {
            ToolBox.showDialog(BBSDetailActivity.this, mDialog);
        }
        if (mMode == MODE_ALL_POST) {
            if (mAllCurrentPage != 1) {
                mAllCurrentPage--;
            }
            String str = mAllCurrentPage + "";
            String mStr = "javascript:nextPage(@)".replace("@", str);
            mWebView.loadUrl(mStr);
            mWebView.loadUrl("javascript:window.scrollTo(0,0);");

        } else {
            if (mSelfCurrentPage != 1) {
                mSelfCurrentPage--;
            }
            String str = mSelfCurrentPage + "";
            String mStr = "javascript:nextPagelouzhu(@)".replace("@", str);
            mWebView.loadUrl(mStr);
            mWebView.loadUrl("javascript:window.scrollTo(0,0);");

        }
    }

    /**
     * There is no upper bound here; the page callback disables the next button and pull-up on the
     * last page. Scrolling to the top is left to the page callback, which does it whenever
     * isFromReply is false.
     */
    private void goNextPage(boolean showDialog) {
        if (showDialog) {
            ToolBox.showDialog(BBSDetailActivity.this, mDialog);
        }
        if (mMode == MODE_ALL_POST) {
            mAllCurrentPage++;
            String str = mAllCurrentPage + "";
            String mStr = "javascript:nextPage(@)".replace("@", str);
            mWebView.loadUrl(mStr);


        } else {
            mSelfCurrentPage++;
            String str = mSelfCurrentPage + "";
            String mStr = "javascript:nextPagelouzhu(@)".replace("@", str);
            mWebView.loadUrl(mStr);

        }
    }

    /**
     * When opened from FavouritePostFragment and not yet toggled by the user, the topic is shown
     * as collected regardless of the local table. The share row appears only when mFromNetUrl
     * passes the check, which shifts the positions used by the menu's click handler.
     */
    private ArrayList<PopupListInfo> getRPopupwindowlist() {
        if (!mFavorChangedByUser && (Judge.IsEffectiveCollection(from) && from.equals("FavouritePostFragment"))) {
            mIsFavor = true;
        }
        RlistInfos = new ArrayList<PopupListInfo>();
        PopupListInfo RpInfo = new PopupListInfo();
        RpInfo.setPopupID(0);
        RpInfo.setPopupType(2);
        RpInfo.setImg(R.drawable.bbs_post_selector);//发新帖
        RpInfo.setTitle(getString(R.string.bbs_new));
        RlistInfos.add(RpInfo);
        if(Judge.IsEffectiveCollection(mFromNetUrl))
        {
            PopupListInfo RpInfo1 = new PopupListInfo();
            RpInfo1.setPopupID(1);
            RpInfo1.setPopupType(2);
            RpInfo1.setImg(R.drawable.ac_details_share_selector);
            RpInfo1.setTitle(getString(R.string.bbs_share));
            RlistInfos.add(RpInfo1);
        }
        PopupListInfo RpInfo1 = new PopupListInfo();
        RpInfo1.setPopupID(2);
        RpInfo1.setPopupType(2);
        if (mIsFavor) {
            RpInfo1.setImg(R.drawable.ic_fav_collect_nor);//已收藏
            RpInfo1.setTitle(getString(R.string.bbs_IsFavor));
        } else {

            RpInfo1.setImg(R.drawable.ic_select_collection_nor);//收藏
            RpInfo1.setTitle(getString(R.string.my_fav));
        }
        RlistInfos.add(RpInfo1);
        RpInfo1 = new PopupListInfo();
        RpInfo1.setPopupID(3);
        RpInfo1.setPopupType(2);
        RpInfo1.setImg(R.drawable.ic_select_report_hl);
        RpInfo1.setTitle(getString(R.string.ac_details_model_menu_report));
        RlistInfos.add(RpInfo1);
        return RlistInfos;
    }


    /**
     * The popup exists only after the menu has been opened once; before that there is nothing to
     * refresh.
     */
    private void changeCollectStatus() {
        if (listPopupWindow != null) {
            listPopupWindow.setListData(getRPopupwindowlist());
        }
    }

    private ArrayList<PopupListInfo> getCPopupwindowlist() {
        listInfos = new ArrayList<PopupListInfo>();
        PopupListInfo pInfo = null;
        pInfo = new PopupListInfo();
        pInfo.setPopupID(0);
        pInfo.setPopupType(1);
        pInfo.setTitle(getString(R.string.bbs_tab_allreplay));
        if(mIsAllPost)
            pInfo.setisSelected(true);
        else  pInfo.setisSelected(false);
        listInfos.add(pInfo);

        pInfo = new PopupListInfo();
        pInfo.setPopupID(1);
        pInfo.setPopupType(1);
        if(mIsOnlyLzPost)
            pInfo.setisSelected(true);
        else  pInfo.setisSelected(false);
        pInfo.setTitle(getString(R.string.bbs_tab_onlylz));
        listInfos.add(pInfo);

        return listInfos;
    }

    @JavascriptInterface
    public void send2Server(int type) {
        if (Judge.IsEffectiveCollection(mWebView))
            mWebView.loadUrl("javascript:clientCollectTopic('"+type+"')");
    }

    /**
     * [提交举报]
     *
     * @param reason [理由]
     *
     */
    private void PostReport(String reason) {
        // The handler expects msg.obj to be a Boolean and shows a success or failure toast from
        // it. The post and poster values come from the intent, getPostId or a CONTROL_REPORT
        // message, whichever set them last.
        final ReportParamModel m = new ReportParamModel();
        m.setmApi(2001);//web的接口号
        m.setmContext(this);
        m.setmHandler(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Boolean result = (Boolean) msg.obj;
                if (result) {
                    Tool.Toast(mSelf, "已举报", true);
                } else {
                    Tool.Toast(mSelf, "举报失败", true);
                }
            }
        });
        m.setPost_id(mPostId);
        m.setPoster_name(mPoster);
        m.setPoster_id(mPosterId);
        m.setReason(reason);
        m.setMore_reason("");
        WebInterface web = new WebInterface();
        web.WebAPI(m);

    }
    /**
     * Asks API 2002 for the post id that matches this topic and reads result, then topic, then
     * PostId from the reply. A failed request leaves mPostId as it was.
     */
    private void getPostId() {
        try {
            TreeMap<String, String> map = new TreeMap<String, String>();
            map.put("topic_id", mTid);
            map.put("topic_url", mFromNetUrl);

            AutoClubApi.PostAutoClub(2002, map, new AsyncHttpResponseHandler() {
                @Override
                public void onFailure(Throwable error, String content) {
                    super.onFailure(error, content);
                }

                @Override
                public void onSuccess(int httpCode, String content) {
                    super.onSuccess(httpCode, content);
                    String postId;
                    String result = WebInterface.getResult(content, "result");
                    String topic = WebInterface.getResult(result, "topic");
                    postId = WebInterface.getResult(topic, "PostId");
                    mPostId = postId;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    class DataCallback extends DefaultHttpCallback<CollectBbsModel> {

        @Override
        public void onReceive(CollectBbsModel result, int httpCode) {
        }
    }
}
