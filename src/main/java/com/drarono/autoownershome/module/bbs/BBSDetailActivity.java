/*
 * Shows one forum topic in a pull-to-refresh WebView and lets the user page through it, favourite
 * it, reply to it, post a new topic or share it. Paging works by running JavaScript page functions
 * inside the loaded page. The page then reports its page number and page count back through a
 * JavaScript bridge, and that report sets the counters, the page label, the pull modes and the
 * arrow buttons. Favourites always change the local DAO and are also synced to the server when the
 * user is logged in. The onCreate call order matters because later setup steps read fields and
 * views that earlier ones fill.
 */
package com.drarono.autoownershome.module.bbs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.drarono.autoownershome.AutoOwnersHomeApplication;
import com.drarono.autoownershome.MainActivity;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.base.WipeableBaseActivity;
import com.drarono.autoownershome.commonview.TitleView;
import com.drarono.autoownershome.dao1.BBsTopicCollectDao;
import com.drarono.autoownershome.dao1.PushDao;
import com.drarono.autoownershome.db.model.BBsTopicCollectModel;
import com.drarono.autoownershome.db.model.CollectBbsModel;
import com.drarono.autoownershome.db.model.Image;
import com.drarono.autoownershome.http.DefaultHttpCallback;
import com.drarono.autoownershome.module.cartype.PhotoDetailActivity;
import com.drarono.autoownershome.module.user.UserFragmentActivity;
import com.drarono.autoownershome.netwrok.HttpUtil;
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
import com.drarono.autoownershome.widget.CancelableDialog;
import com.drarono.autoownershome.widget.ChoosePageDialog;
import com.drarono.autoownershome.widget.ChoosePageDialog.OnPageChooseListener;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * 帖子详细界面
 */
public class BBSDetailActivity extends WipeableBaseActivity implements OnClickListener,
		OnRefreshListener2<WebView>, OnCheckedChangeListener {

	private static final String TAG = "BBSDetailActivity";

	/**
	 * Intent extra keys used by initData and getIntentWithExtras; the literal "tid", "fgid",
	 * "title" and "froumUrl" keys in the reply bundles below carry the same values.
	 */
	public static final String EXTRA_POST_ID = "tid";
	public static final String EXTRA_FORUM_URL = "froumUrl";
	public static final String EXTRA_FORUM_ID = "fgid";
	public static final String EXTRA_TITLE = "title";
	public static final String EXTRA_SYSTEM_PHOTO = "systemphoto";
	public static final String EXTRA_SHARE_PIC_URL = "shareurl";
	public static final String EXTRA_SHARE_CONTENT = "sharecontent";
	public static final String EXTRA_FORUM_NAME = "froumName";
	public static final String TO_BBS_DETIAL = "bbs_detial";

	/**
	 * error() loads this address to clear the view, and onReceivedError ignores failures of this
	 * address so clearing the page cannot trigger error() again.
	 */
	private static final String BLANK = "about:blank";
	/**
	 * The mode picks both the JavaScript paging function (nextPage or nextPagelouzhu) and which
	 * page/count pair of fields is read and written.
	 */
	private static final int MODE_ALL_POST = 0;
	private static final int MODE_ONLY_LZ_POST = 1;
	/**
	 * Request code for the reply and new-post screens; onActivityResult jumps to the last page
	 * when this request returns RESULT_OK with data.
	 */
	private static final int RESULT_POST = 1;

	private TitleView mTitleView;
	private WebView mWebView;
	private Context mContext;
	private Activity mActivity;
	private Button mFavBtn;
	private Button mReplyBtn;
	private TextView mErrorText;
	private TextView mPageTxt;
	private ImageView mBtnGoNextPage;
	private ImageView mBtnGoPreviousPage;
	/**
	 * Progress dialog shown before each load and dismissed by onPageFinished, onReceivedError, or
	 * any of the JavaScript bridge callbacks.
	 */
	private CancelableDialog mDialog = null;
	private String mUrl;
	private String mFgid;
	private String mTid;
	/**
	 * Filled by the page's first-image callback and used as the share picture only when non-empty.
	 */
	private String mFristImageUrl;
	private String mTitle = "";
	private String mSummery;
	/**
	 * Set after a successful reply so the next page report scrolls to the bottom and the left-tab
	 * handler skips its reload; the page report clears it again.
	 */
	private boolean isFromReply;
	/**
	 * Favourite state when the screen opened; both exit paths set RESULT_OK only when mIsFavor
	 * differs from it.
	 */
	private boolean mInitIsFavor;
	/**
	 * Becomes true only at the end of refreshView, so the left-tab check fired by checkLeftTab
	 * during initView does not start a second load.
	 */
	private boolean initFinish;
	/* 是否已收藏 */
	private boolean mIsFavor;
	private int mMode = MODE_ALL_POST;

	/**
	 * Taken from the EXTRA_FORUM_URL extra; used as the share link, the favourite's topic link and
	 * the forum URL passed to reply screens.
	 */
	private String mFromNetUrl;// 网络地址
	private PullToRefreshWebView mPullRefreshWebView;
	/**
	 * The tapped image index and the image URL list from the image bridge, turned into mImageList
	 * for the photo viewer.
	 */
	private int mIsSelectIndex;
	private String[] mUrlList;
	private ArrayList<Image> mImageList;

	/**
	 * Current page and total pages for each mode, filled by setBBsJsonObgect, moved by one in
	 * goNextPage and goPreviousPage before the page confirms, and read by the page chooser and
	 * toLastPage.
	 */
	private int mAllCurrentPage;
	private int mAllCount;
	private int mSelfCurrentPage;
	private int mSelfCount;
	private String from;

	/**
	 * Drop-down panel holding the new-post and share rows; most interactions hide it first.
	 */
	private FrameLayout lin_order_option;

	/**
	 * The "send" extra: a non-empty value makes toLastPage jump once and clear it, and "yes" is
	 * written to preferences on back.
	 */
	private String mSend;// 记录是否回复过

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.view_bbsdetail);
		mActivity = this;
		mContext = this;
		// initTitleView must run first because initTitleListener and initView use the buttons it
		// finds. initData must run before handPush and initView, which read from, mTid and mFgid.
		// refreshView needs the mWebView and mDialog created in initView.
		initTitleView();
		initData(getIntent());
		handPush();
		initView();
		initTitleListener();
		refreshView();
		// Records a behaviour entry for this topic id, as the favourite and share actions also do
		// with other codes.
		UserBehaviorRecordUtil.getInstance().addRecord(this, 4, 1, mTid);
	}

	/**
	 * Also called with the reply result Intent, so every field here is replaced by that Intent's
	 * extras; a missing extra becomes null, except mTitle, which keeps its old value.
	 */
	private void initData(Intent intent) {
		from = intent.getStringExtra("from");
		mTid = intent.getStringExtra(EXTRA_POST_ID);
		mFgid = intent.getStringExtra(EXTRA_FORUM_ID);
		mSummery = intent.getStringExtra(EXTRA_SHARE_CONTENT);

		if (null != intent.getStringExtra(EXTRA_TITLE)) {
			mTitle = intent.getStringExtra(EXTRA_TITLE);
		}
		mFromNetUrl = intent.getStringExtra(EXTRA_FORUM_URL);
		mSend = intent.getStringExtra("send");
	}

	/**
	 * The picker is capped at pageSize and starts at index. The page counters are not changed
	 * here; they update when the loaded page reports back through setBBsJsonObgect.
	 */
	private void showChooseDialog(int pageSize, int index) {
		final ChoosePageDialog mPage = new ChoosePageDialog(this);
		mPage.setOnPageChooseListener(new OnPageChooseListener() {

			@Override
			public void onPageChoose() {
				// The chosen number replaces "@", so page 3 in all-posts mode becomes
				// "javascript:nextPage(3)", followed by a scroll to the top.
				String mStrData = mMode == MODE_ALL_POST ? "javascript:nextPage(@)" : "javascript:nextPagelouzhu(@)";
				String mStr = mStrData.replace("@", "" + mPage.getValue());
				ToolBox.showDialog(BBSDetailActivity.this, mDialog);
				mWebView.loadUrl(mStr);
				mWebView.loadUrl("javascript:window.scrollTo(0,0);");
			}
		});
		mPage.setMaxValue(pageSize);
		mPage.setValue(index);
		mPage.show();
	}

	private void initTitleView() {
		mBtnGoNextPage = (ImageView) this.findViewById(R.id.go_next_page);
		mBtnGoPreviousPage = (ImageView) this.findViewById(R.id.go_previous_page);
		mFavBtn = (Button) findViewById(R.id.bbs_fav_btn);
		mReplyBtn = (Button) findViewById(R.id.bbs_reply_btn);
	}

	/**
	 * 构建打开帖子详情的Intent
	 */
	public static Intent getIntentWithExtras(Context context, String tid, String fgid, String title, String shareurl) {
		// The shareurl argument is stored under EXTRA_FORUM_URL, so it becomes mFromNetUrl in the
		// opened screen.
		Intent i = new Intent(context, BBSDetailActivity.class);
		i.putExtra(EXTRA_POST_ID, tid);
		i.putExtra(EXTRA_FORUM_ID, fgid);
		i.putExtra(EXTRA_TITLE, title);
		i.putExtra(EXTRA_FORUM_URL, shareurl);
		return i;
	}

	private void initTitleListener() {
		mBtnGoPreviousPage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				lin_order_option.setVisibility(View.GONE);
				MobclickAgent.onEvent(BBSDetailActivity.this, "bbs-post-page-sub");
				// Without a network connection the counter is left untouched and only a toast is
				// shown.
				if (NetUtil.isCheckNet(mContext)) {
					goPreviousPage(true);
				} else {
					ToastUtil.makeText(getApplicationContext(), "网络不给力，请稍后再试", ToastUtil.LENGTH_LONG).show();
				}
			}
		});
		mBtnGoNextPage.setOnClickListener(new OnClickListener() {
			@Override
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
		mFavBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				lin_order_option.setVisibility(View.GONE);
				MobclickAgent.onEvent(BBSDetailActivity.this, "bbs-post-add-fav");
				// The local collection is always updated; the server call runs only when logged
				// in, and mIsFavor feeds the result reported on exit.
				if (mIsFavor) {
					mFavBtn.setBackgroundResource(R.drawable.fav_no_blue_selector);
					BBsTopicCollectDao.getInstance().delete(mTid);
					ToastUtil.makeText(getApplicationContext(), "已取消收藏", ToastUtil.LENGTH_LONG).show();
					mIsFavor = false;

					if(ToolBox.isLogin()){
						removerItem(mTid);
					}
					
				} else {
					BBsTopicCollectModel model = new BBsTopicCollectModel();
					model.setFGid(mFgid);
					model.setTid(mTid);
					model.setTitle(mTitle);
					model.setTopiclink(mFromNetUrl);
					mFavBtn.setBackgroundResource(R.drawable.fav_yes_selector);

					BBsTopicCollectDao.getInstance().insert(model, "0");
					ToastUtil.makeText(getApplicationContext(), "已收藏", ToastUtil.LENGTH_LONG).show();
					mIsFavor = true;
					UserBehaviorRecordUtil.getInstance().addRecord(BBSDetailActivity.this, 4, 5, mTid);
					
					if(ToolBox.isLogin()){
						addItem(model);
					}
					
				}
			}
		});
		// A logged-in user opens the reply screen for a result, so a successful reply jumps to the
		// last page. Otherwise the user screen opens with the same bundle and without a result.
		mReplyBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				lin_order_option.setVisibility(View.GONE);
				MobclickAgent.onEvent(BBSDetailActivity.this, "bbs-post-reply-click");
				PreferenceTool.get("userid");
				Bundle bundle = new Bundle();
				bundle.putString("froumUrl", mFromNetUrl);
				bundle.putString("fgid", mFgid);
				bundle.putString("tid", mTid);
				bundle.putString("title", mTitle);
				bundle.putInt("type", 0);
				if (ToolBox.isLogin()) {
					Intent intent = new Intent(mActivity, BBSPostBaseActivity.class);
					intent.putExtras(bundle);
					startActivityForResult(intent, RESULT_POST);
				} else {
					Intent intent = new Intent(mActivity, UserFragmentActivity.class);
					// 标记为登陆状态
					intent.putExtra("user_layout_type", 1);
					// 跳转到我的界面
					intent.putExtra("pointto", 2);
					// 记录是从哪里进入注册
					intent.putExtra("tag", "bbs");
					intent.putExtras(bundle);
					startActivity(intent);
				}
			}
		});
	}

	/**
	 * Opening from a notification deletes that topic's push record and clears the unread push
	 * mark.
	 */
	private void handPush() {
		if (from != null && from.equals("notification")) {
			PushDao.getInstance().delete(mTid, "1");
			MessagePushPreferenceUtils.savePushMessagePoint(false);
		}
	}

	/**
	 * Builds the topic page address from the forum id, topic id and v=2, adding img=s when
	 * G3ImageUtil reports 3G quality. For example, forum 12 and topic 345 give the query
	 * "forumid=12&topicid=345&v=2".
	 */
	public String getWebsite(String forumId, String topicId) {
		String BBS_WEBSITE = "http://web.app.autoclub.example/forum/topic.aspx?";
		StringBuilder urlBuilder = new StringBuilder(BBS_WEBSITE);
		urlBuilder.append("forumid=").append(forumId);
		urlBuilder.append("&topicid=").append(topicId);
		urlBuilder.append("&v=").append("2");
		if (G3ImageUtil.is3GQuality(this)) {
			urlBuilder.append("&img=").append("s");
		}
		return urlBuilder.toString();
	}

	public void initView() {
		mErrorText = (TextView) findViewById(R.id.neterror_txt);
		mErrorText.setOnClickListener(this);
		mPageTxt = (TextView) findViewById(R.id.bbs_detial_page);
		mPageTxt.setOnClickListener(this);

		// Used for the first load, with a timestamp appended, and for the retry tap, without one.
		mUrl = getWebsite(mFgid, mTid);
		Logger.v(TAG, mUrl);

		// The starting favourite state comes from the local collection, and the filled icon is
		// taken from the current theme.
		mIsFavor = BBsTopicCollectDao.getInstance().isInTopicCollect(mTid);
		mInitIsFavor = mIsFavor;
		if (mIsFavor) {
			Theme tm = AutoOwnersHomeApplication.getInstance().getCurrentTheme();
			mFavBtn.setBackgroundResource(tm.car_brand_fav_yes_bg);
		}

		mPullRefreshWebView = (PullToRefreshWebView) findViewById(R.id.contentView);
		mWebView = mPullRefreshWebView.getRefreshableView();
		mPullRefreshWebView.setOnRefreshListener(this);
		mPullRefreshWebView.setScrollingWhileRefreshingEnabled(false);
		// BOTH is set while the labels are applied so the proxies can reach both the header and
		// footer layouts. The mode then starts at PULL_FROM_END because the first page has no
		// previous page, and setBBsJsonObgect adjusts it for each page.
		mPullRefreshWebView.setMode(Mode.BOTH);
		mPullRefreshWebView.getLoadingLayoutProxy(true, true).setLastUpdatedLabel(null);
		ILoadingLayout header = mPullRefreshWebView.getLoadingLayoutProxy(true, false);
		header.setPullLabel(getString(R.string.xwebview_header_pull_down_to_prev_page));
		header.setReleaseLabel(getString(R.string.xwebview_header_release_to_prev_page));
		ILoadingLayout footer = mPullRefreshWebView.getLoadingLayoutProxy(false, true);
		footer.setPullLabel(getString(R.string.xwebview_header_pull_up_to_next_page));
		footer.setReleaseLabel(getString(R.string.xwebview_header_release_to_next_page));
		mPullRefreshWebView.setMode(Mode.PULL_FROM_END);
		// The cancel listener does nothing, so cancelling only hides the dialog while the load
		// goes on.
		mDialog = new CancelableDialog(this, new DialogInterface.OnCancelListener() {

			@Override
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
		// 头部
		mTitleView = (TitleView) findViewById(R.id.title_view);

		// When opened from a notification, the right options button is left out of the title bar.
		if (from != null && from.equals("notification"))
			mTitleView.setLayoutFlag(TitleView.CENTER_TABS | TitleView.LEFT_IMG_BTN);
		else
			mTitleView.setLayoutFlag(TitleView.CENTER_TABS | TitleView.LEFT_IMG_BTN | TitleView.RIGHT_IMG_BTN2);

		// Tab changes go to onCheckedChanged, and checkLeftTab selects the all-posts tab at start.
		// The right button toggles the options panel and its pressed icon.
		mTitleView.setTabsText(R.string.bbs_tab_allreplay, R.string.bbs_tab_onlylz)
				.setRightImgBtn2Background(R.drawable.bbs_order_show_white_selector).setOnTabChangeListener(this)
				.setRightImgBtn2ClickEvent(new OnClickListener() {

					@Override
					public void onClick(View v) {
						if (lin_order_option.getVisibility() == View.VISIBLE) {
							lin_order_option.setVisibility(View.GONE);
							mTitleView.setRightImgBtn2Background(R.drawable.bbs_order_show_white);
						} else {
							lin_order_option.setVisibility(View.VISIBLE);
							mTitleView.setRightImgBtn2Background(R.drawable.bbs_order_show_white_press);
						}
					}
				}).setLeftImgBtnClickEvent(new OnClickListener() {

					@Override
					public void onClick(View v) {
						if (mIsFavor != mInitIsFavor) {
							setResult(RESULT_OK);
						}
						// When opened from a notification while the app is not running,
						// MainActivity is started first so closing this screen does not leave the
						// app.
						if (from != null && from.equals("notification")
								&& !ToolBox.checkRunning(getApplication().getApplicationContext())) {
							Intent in = new Intent(BBSDetailActivity.this, MainActivity.class);
							startActivity(in);
						}
						finish();
					}
				}).checkLeftTab();
	}

	public void refreshView() {
		WebSettings ws = mWebView.getSettings();
		// Images stay off until onPageFinished turns them on, so the text renders first.
		ws.setLoadsImagesAutomatically(false);
		ws.setAllowFileAccess(true);
		ws.setJavaScriptEnabled(true);
		ws.setSupportZoom(false);
		ws.setDefaultTextEncodingName("utf-8");
		ws.setUseWideViewPort(true);
		mWebView.setBackgroundColor(0);

		// The page calls BBsJsonObgect.setBBsJsonObgect(page, count) after each page load. Bridge
		// methods are not called on the UI thread, which is why the view work is posted to
		// mPageTxt.
		mWebView.addJavascriptInterface(new Object() {

			@JavascriptInterface
			public void setBBsJsonObgect(String page, String count) {
				ToolBox.dismissDialog(BBSDetailActivity.this, mDialog);
				Logger.v(TAG, "page===" + page + "count==" + count);
				// A value that fails to parse leaves that mode's previous counters in place.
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
						// After a reply, the view scrolls to content height times scale, which is
						// the bottom of the page; otherwise it scrolls to the top.
						if (isFromReply) {
							mWebView.loadUrl("javascript:window.scrollTo(0,"
									+ mWebView.getContentHeight() * mWebView.getScale() + ");");
						} else {
							mWebView.loadUrl("javascript:window.scrollTo(0,0);");
						}
						isFromReply = false;
						try {
							int _page = Integer.parseInt(page);
							int _count = Integer.parseInt(count);
							// A count of 1 is checked first, so page 1 of 1 disables all paging.
							// For example, page 1 of 5 allows only pull-up, page 5 of 5 allows
							// only pull-down, and page 3 of 5 allows both.
							if (_count == 1) {
								mPullRefreshWebView.setMode(Mode.DISABLED);
								mBtnGoNextPage.setEnabled(false);
								mBtnGoPreviousPage.setEnabled(false);
							} else if (_page == 1) {
								mPullRefreshWebView.setMode(Mode.PULL_FROM_END);
								mBtnGoNextPage.setEnabled(true);
								mBtnGoPreviousPage.setEnabled(false);
							} else if (_page == _count) {
								mPullRefreshWebView.setMode(Mode.PULL_FROM_START);
								mBtnGoNextPage.setEnabled(false);
								mBtnGoPreviousPage.setEnabled(true);
							} else {
								mPullRefreshWebView.setMode(Mode.BOTH);
								mBtnGoNextPage.setEnabled(true);
								mBtnGoPreviousPage.setEnabled(true);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						// Ends any pull animation that started this page change.
						mPullRefreshWebView.onRefreshComplete();
					}
				});

			}
		}, "BBsJsonObgect");

		// count is the tapped image's index and imageData holds every image URL; each URL becomes
		// an Image named with the topic title, and the viewer opens at that index.
		mWebView.addJavascriptInterface(new Object() {

			@JavascriptInterface
			public void setBBsImagesJsonObgect(String count, String[] imageData) {
				ToolBox.dismissDialog(BBSDetailActivity.this, mDialog);
				mIsSelectIndex = Integer.parseInt(count);
				mUrlList = imageData;
				Intent intent = new Intent(BBSDetailActivity.this, PhotoDetailActivity.class);
				Bundle bundle = new Bundle();

				bundle.putInt("position", mIsSelectIndex);
				bundle.putString("frompage", "BBSDetailActivity");

				mImageList = new ArrayList<Image>();
				if (CollectionsWrapper.isEmpty(mImageList)) {
					mImageList = new ArrayList<Image>();
					if (mUrlList != null && mUrlList.length > 0) {
						final int size = mUrlList.length;
						for (int i = 0; i < size; i++) {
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

		// Keeps the page's first image URL for sharing; nothing else is done with it.
		mWebView.addJavascriptInterface(new Object() {

			@JavascriptInterface
			public void setFristBBsImagesJsonObgect(String imageUrl) {
				ToolBox.dismissDialog(BBSDetailActivity.this, mDialog);

				Logger.v(TAG, imageUrl + "imageUrl");

				mFristImageUrl = imageUrl;

			}
		}, "BBsFristImageJsonObgect");

		// Every navigation returns true, so the WebView never follows links itself. forumtopicinfo
		// links are ignored, image links call the page's openbigimage, floor-reply links open the
		// reply flow, and any other URL is loaded into this same view.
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
						String userid = PreferenceTool.get("userid");
						Intent intent = null;
						// An empty stored userid means the user is not logged in. The same type 1
						// floor-reply bundle is still attached and the screen is started for a
						// result.
						if (userid == null || userid.equals("")) {
							intent = new Intent(mActivity, UserFragmentActivity.class);
							// 标记为登陆状态
							intent.putExtra("user_layout_type", 1);
							// 跳转到我的界面
							intent.putExtra("pointto", 2);
							// 记录是从哪里进入注册
							intent.putExtra("tag", "bbs");
						} else {
							intent = new Intent(mActivity, BBSPostBaseActivity.class);
						}
						Bundle bundle = new Bundle();
						bundle.putString("froumUrl", mFromNetUrl);
						bundle.putString("flood_name", floodName);
						bundle.putString("fgid", mFgid);
						bundle.putString("tid", mTid);
						bundle.putString("floodId", floorId);
						bundle.putString("title", mTitle);
						bundle.putInt("type", 1);
						intent.putExtras(bundle);
						startActivityForResult(intent, RESULT_POST);

					} else {
						view.loadUrl(url);
					}
				}
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				Logger.i(TAG, "onPageFinished");
				ToolBox.dismissDialog(BBSDetailActivity.this, mDialog);
				mPullRefreshWebView.onRefreshComplete();
				mWebView.getSettings().setLoadsImagesAutomatically(true);
				if (mCurrentTheme == Theme.NIGHT_MODE) {
					mWebView.loadUrl("javascript:document.body.className='night_mode'");
				}
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				Logger.i(TAG, "onReceivedError");
				super.onReceivedError(view, errorCode, description, failingUrl);
				ToolBox.dismissDialog(BBSDetailActivity.this, mDialog);
				mPullRefreshWebView.onRefreshComplete();
				if (BLANK.equals(failingUrl))
					return;

				error();
			}
		});
		mWebView.loadUrl(mUrl + "&r=" + System.currentTimeMillis());
		initFinish = true;
	}

	/**
	 * Shows the tap-to-retry text in place of the WebView and clears the page.
	 */
	private void error() {
		mErrorText.setVisibility(View.VISIBLE);
		mWebView.setVisibility(View.GONE);
		mWebView.loadUrl(BLANK);

	}

	@Override
	public void finish() {
		// Clears the back-forward list before closing.
		mWebView.clearHistory();
		super.finish();
	}

	@Override
	public void onClick(View v) {
		// Every click first closes the options panel and resets its icon.
		lin_order_option.setVisibility(View.GONE);
		mTitleView.setRightImgBtn2Background(R.drawable.bbs_order_show_white);

		Intent intent = null;
		switch (v.getId()) {
		// Retry reloads mUrl without the timestamp parameter.
		case R.id.neterror_txt:
			mErrorText.setVisibility(View.GONE);
			mWebView.setVisibility(View.VISIBLE);
			if (mDialog != null)
				ToolBox.showDialog(this, mDialog);
			mWebView.loadUrl(mUrl);
			break;

		case R.id.lin_lastreply_check:
			// The forum id comes from the launching Intent, not from mFgid, which a reply result
			// may have replaced. Type 2 marks a new topic, and a logged-out user is sent to the
			// login page instead.
			String fgid = getIntent().getStringExtra("fgid");
			MobclickAgent.onEvent(BBSDetailActivity.this, "bbs-fatie-click");
			String userid = PreferenceTool.get("userid");
			if (!TextUtils.isEmpty(userid)) {
				intent = new Intent(this, BBSPostBaseActivity.class);
			} else {
				MobclickAgent.onEvent(BBSDetailActivity.this, "bbs-mine-account-login-click");
				intent = new Intent(this, UserFragmentActivity.class);
				// 标记为登陆状态
				intent.putExtra("user_layout_type", 1);
				// 跳转到登陆页面
				intent.putExtra("pointto", 1);
			}
			Bundle bundle = new Bundle();
			bundle.putString("fgid", fgid);
			bundle.putInt("type", 2);
			intent.putExtras(bundle);
			startActivityForResult(intent, RESULT_POST);
			break;
		case R.id.lin_newissue_check:
			MobclickAgent.onEvent(BBSDetailActivity.this, "bbs-post-share-click");
			ShareUtil.ShareConfig config = new ShareUtil.ShareConfig();
			config.shareType = 2;
			config.title = mTitle;
			config.netUrl = mFromNetUrl;
			Logger.v(TAG, "config.netUrl===" + mFromNetUrl);
			// The share picture is set only once the page has reported a first image; the content
			// falls back to the title when the summary check fails.
			if (!TextUtils.isEmpty(mFristImageUrl))
				config.picUrl = mFristImageUrl;
			config.content = (Judge.IsEffectiveCollection(mSummery)) ? mSummery : mTitle;
			ShareUtil.share(mContext, config);
			UserBehaviorRecordUtil.getInstance().addRecord(this, 4, 6, mTid);
			break;
		case R.id.bbs_detial_page:
			// The chooser is filled from the counters of the current mode.
			if (mMode == MODE_ALL_POST)
				showChooseDialog(mAllCount, mAllCurrentPage);
			else
				showChooseDialog(mSelfCount, mSelfCurrentPage);
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 0 rebuilds the WebView setup. A successful reply loads the result's extras,
		// sets isFromReply and switches back to the all-posts tab; the isFromReply flag skips that
		// tab's reload, so toLastPage does the loading. Share results are always passed on to
		// ShareUtil.
		switch (requestCode) {
		case 0:
			refreshView();
			break;
		case RESULT_POST:
			if (resultCode == RESULT_OK && data != null) {
				initData(data);
				isFromReply = true;
				if (mMode != MODE_ALL_POST) {
					mTitleView.getLeftTab().setChecked(true);
				}
				toLastPage();
			}
			break;

		}
		ShareUtil.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Runs once per reply, because mSend is cleared here. In all-posts mode an mAllCount of 7
	 * gives "javascript:nextPage(7)".
	 */
	private void toLastPage() {
		// 当回复过帖子时进入帖子后直接跳转到最后一页
		if (!TextUtils.isEmpty(mTid) && !TextUtils.isEmpty(mSend)) {
			mSend = "";
			String str = mMode == MODE_ALL_POST ? mAllCount + "" : mSelfCount + "";
			String mStrData = "javascript:nextPage(@)";
			String mStr = mStrData.replace("@", str);
			mWebView.loadUrl(mStr);
		}
	}

	@Override
	public void updateUIByTheme(Theme theme) {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Only the first back-key event is handled; repeats fall through to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (mIsFavor != mInitIsFavor) {
				setResult(RESULT_OK);
			}
			if (from != null && from.equals("notification")
					&& !ToolBox.checkRunning(getApplication().getApplicationContext())) {
				Intent in = new Intent(BBSDetailActivity.this, MainActivity.class);
				startActivity(in);
				finish();
			}
			// A "send" flag of "yes" is saved to preferences before the screen closes.
			if (mSend != null && mSend.equals("yes")) {
				PreferenceTool.put("send", "yes");
				PreferenceTool.commit();
				finish();
			} else {
				finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
	// 删除一个FAV的 Item
		private void removerItem(String id) {
			// Each parameter is URL-encoded, then the signature is computed over all of them and
			// added last. The request only logs its outcome, and any exception is printed; the
			// local deletion has already been done by the caller.
			try {
				// 请求参数
				RequestParams params = new RequestParams();
				params.put("pid", URLEncoder.encode("16", "UTF-8"));
				params.put("method", URLEncoder.encode("user.favorite.removetopic", "UTF-8"));
				params.put("token", URLEncoder.encode(PreferenceTool.get("uid"), "UTF-8"));
				params.put("topicid", URLEncoder.encode(id, "UTF-8"));
				// 获得签名
				String sign = HttpUtil.getGetSign(params);
				// Must come after every other parameter, since the signature covers the parameters
				// present when it is computed.
				params.put("sign", sign);
				// 获取httpClient
				AsyncHttpClient client = HttpUtil.getInstance();
				client.get("http://api.app.autoclub.example/sync/api.ashx", params, new AsyncHttpResponseHandler() {

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						Logger.i(TAG, "删除收藏帖子 error content ===" + content);
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						Logger.i(TAG, "删除收藏帖子 onSuccess content ===" + content);
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// 新增一个FAV的 Item
		private void addItem(BBsTopicCollectModel model) {
			// Builds and signs the request the same way as removerItem. Only a successful response
			// with Status 2 marks the local record as synced; any other status or a parse failure
			// leaves it as inserted.
			try {
				// 请求参数
				RequestParams params = new RequestParams();
				params.put("pid", URLEncoder.encode("16", "UTF-8"));
				params.put("method", URLEncoder.encode("user.favorite.addtopic", "UTF-8"));
				params.put("token", URLEncoder.encode(PreferenceTool.get("uid"), "UTF-8"));
				params.put("topicid", URLEncoder.encode(model.getTid(), "UTF-8"));
				// 获得签名
				String sign = HttpUtil.getGetSign(params);
				params.put("sign", sign);
				// 获取httpClient
				AsyncHttpClient client = HttpUtil.getInstance();
				client.get("http://api.app.autoclub.example/sync/api.ashx", params, new AsyncHttpResponseHandler() {

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						Logger.i(TAG, "添加收藏帖子  error content ===" + content);
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						Logger.i(TAG, "添加收藏帖子 onSuccess content ===" + content);

						try {
							if (!TextUtils.isEmpty(content)) {
								com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(content);
								int status = jsonObject.getIntValue("Status");
								// 2 表示已同步
								if (status == 2) {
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

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<WebView> refreshView) {
		goPreviousPage(false);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<WebView> refreshView) {
		goNextPage(false);
	}

	/**
	 * The counter is moved before the JavaScript call and then overwritten by the page's report.
	 * For example, page 4 becomes "javascript:nextPage(3)", followed by a scroll to the top.
	 */
	private void goPreviousPage(boolean showDialog) {
		if (showDialog) {
			ToolBox.showDialog(BBSDetailActivity.this, mDialog);
		}
		if (mMode == MODE_ALL_POST) {
			mAllCurrentPage--;
			String str = mAllCurrentPage + "";

			String mStrData = "javascript:nextPage(@)";
			String mStr = mStrData.replace("@", str);
			mWebView.loadUrl(mStr);
			mWebView.loadUrl("javascript:window.scrollTo(0,0);");
		} else {
			mSelfCurrentPage--;
			String str = mSelfCurrentPage + "";
			String mStrData = "javascript:nextPagelouzhu(@)";
			String mStr = mStrData.replace("@", str);
			mWebView.loadUrl(mStr);
			mWebView.loadUrl("javascript:window.scrollTo(0,0);");
		}
	}

	/**
	 * No scroll is issued here; setBBsJsonObgect scrolls to the top when the new page reports,
	 * unless the change comes from a reply.
	 */
	private void goNextPage(boolean showDialog) {
		if (showDialog) {
			ToolBox.showDialog(BBSDetailActivity.this, mDialog);
		}
		if (mMode == MODE_ALL_POST) {
			mAllCurrentPage++;
			String str = mAllCurrentPage + "";
			String mStrData = "javascript:nextPage(@)";
			String mStr = mStrData.replace("@", str);
			mWebView.loadUrl(mStr);
		} else {
			mSelfCurrentPage++;
			String str = mSelfCurrentPage + "";
			String mStrData = "javascript:nextPagelouzhu(@)";
			String mStr = mStrData.replace("@", str);
			mWebView.loadUrl(mStr);
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		lin_order_option.setVisibility(View.GONE);
		mTitleView.setRightImgBtn2Background(R.drawable.bbs_order_show_white);
		switch (buttonView.getId()) {
		case R.id.title_tab_left:
			if (isChecked && initFinish) {
				MobclickAgent.onEvent(BBSDetailActivity.this, "bbs-post-lookall-sub-click");
				ToolBox.showDialog(BBSDetailActivity.this, mDialog);
				mMode = MODE_ALL_POST;
				if (!isFromReply) {
					mWebView.loadUrl(mUrl + "&r=" + System.currentTimeMillis());
				}
			}
			break;
		case R.id.title_tab_right:

			if (isChecked) {
				MobclickAgent.onEvent(BBSDetailActivity.this, "bbs-post-lookme-sub");
				ToolBox.showDialog(BBSDetailActivity.this, mDialog);
				mMode = MODE_ONLY_LZ_POST;
				if (NetUtil.isCheckNet(this)) {
					mWebView.loadUrl("javascript:nextPagelouzhu(1)");
					mWebView.loadUrl("javascript:window.scrollTo(0,0);");
				} else {
					error();
				}
			}
			break;
		}
		
	}

	/**
	 * Callback type for collected-topic results; its onReceive does nothing.
	 */
	class DataCallback extends DefaultHttpCallback<CollectBbsModel> {

		@Override
		public void onReceive(CollectBbsModel result, int state) {
		}
	}
}
