/*
 * Shows a headline news list under a header carousel of focus images, both filled from local cache
 * first and then from the network. On every resume, initData reads the cached focus list (with
 * cached ads overlaid at their index) and the cached category "0" news on a background task, then
 * pulls a refresh when either looks stale or empty. A pull-down runs getNewsList for page 1, which
 * also starts getFocusList; a focus success starts getFocusAds, and a page-1 news success starts
 * getHeadLineAds. Both ad responses are written to files and overlaid onto the shown lists by
 * their index. The two refreshing flags decide when the pull indicator completes. A worker thread
 * posts a message to mHandler every two seconds to advance the carousel while mIsContinue and
 * isCricle are true.
 */
package com.drarono.autoownershome.module.news.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.bridenia.sdk.ad.open.AdView;
import com.bridenia.sdk.ad.open.AdsPinyouListener;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.drarono.autoownershome.AutoOwnersHomeApplication;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.adapter.CustomGallaryAdapter;
import com.drarono.autoownershome.adapter.NewsAdapter;
import com.drarono.autoownershome.base.BaseFragment;
import com.drarono.autoownershome.dao1.NewFocusDao;
import com.drarono.autoownershome.dao1.NewsDao;
import com.drarono.autoownershome.dao1.NewsHistoryDao;
import com.drarono.autoownershome.db.model.HeadLineAD;
import com.drarono.autoownershome.db.model.News;
import com.drarono.autoownershome.db.model.NewsFocus;
import com.drarono.autoownershome.model.FocusAdNews;
import com.drarono.autoownershome.module.cartype.MobileNetActivity;
import com.drarono.autoownershome.module.news.NewsDetailActivity;
import com.drarono.autoownershome.netwrok.HttpUtil;
import com.drarono.autoownershome.parser1.FocusAdParser;
import com.drarono.autoownershome.parser1.HeadLineAdParser;
import com.drarono.autoownershome.theme.Theme;
import com.drarono.autoownershome.thread.BackgroundJobAsynTask;
import com.drarono.autoownershome.tool.CollectionsWrapper;
import com.drarono.autoownershome.tool.Decrypt;
import com.drarono.autoownershome.tool.DownLoadUtil;
import com.drarono.autoownershome.tool.Logger;
import com.drarono.autoownershome.tool.NetUtil;
import com.drarono.autoownershome.tool.TimeUtil;
import com.drarono.autoownershome.tool.ToastUtil;
import com.drarono.autoownershome.tool.ToolBox;
import com.drarono.autoownershome.widget.CustomGallery;
import com.drarono.autoownershome.widget.PageControlView;
import com.drarono.autoownershome.widget.pull.PullToRefreshListViewNew;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * Fragment that is both the list's row-click listener and the two-way pull-to-refresh listener, so
 * the list's own callbacks route back into this class.
 */
public class NewsHeadLineFragment extends BaseFragment implements
        AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {

    private static String TAG = NewsHeadLineFragment.class.getSimpleName();
    /**
     * File names under which the raw focus-ad and headline-ad JSON responses are saved, and read
     * back when no fresh response is passed in.
     */
    private static final String AD_FILE_NAME = "qchTopNewsFocusIosAd";
    private static final String AD_HEAD_LINE = "draronoHeadLineAndroidAd";
    private static final String AD_FPCUS_BAIDU = "draronoFocusAndroidBaiduAd";
    /**
     * The only message code mHandler reacts to; each such message advances the carousel one slot.
     */
    private static int UPDATE_MSG = 0;
    /**
     * Rows requested per news page; hasNextPage treats a page of exactly this many rows as a sign
     * that more pages exist.
     */
    private static int NEWS_PAGESIZE = 20;
    /**
     * Headline ads may only replace list positions 0 to 9; an ad index of 3, for example, becomes
     * position 2.
     */
    private static int HEAD_LINE_SIZE = 10;


    /**
     * Focus items currently bound to the carousel; slot 1 may be replaced by the SDK ad built in
     * getPinYou.
     */
    private List<NewsFocus> mListFocus;
    private String mSerialId;
    private LinearLayout mFocusContent;
    private ListView mListView;
    private TextView mFocusTitle;
    private CustomGallery mGallery;
    private PageControlView mPageControlView;
    private PullToRefreshListViewNew mPTRListView;
    private NewsAdapter mListAdapter;
    private CustomGallaryAdapter mGallaryAdapter;
    /**
     * News ids of the carousel items that have a non-empty id, rebuilt on each refreshFocusView;
     * toDistance drops list rows whose id appears here.
     */
    private HashSet<String> mFocusIds=new HashSet<String>();
    /**
     * Keeps the carousel worker loop alive; set true in onResume and false in onPause and
     * onDestroy, so the loop ends once the fragment leaves the foreground.
     */
    private boolean mIsContinue;
    /**
     * Each flag is set when its request starts and cleared in that request's callbacks; the pull
     * indicator completes only when both are false.
     */
    private boolean mIsNewsRefreshing=false;
    private boolean mIsFocusRefreshing=false;
    private Thread mThread;
    /**
     * Whether auto-advance may run; the gallery touch listener clears it on press or move and sets
     * it again on release.
     */
    private boolean isCricle;
    /**
     * currIndex is the next carousel slot to select and countImage the number of focus items;
     * mHandler wraps the index with it.
     */
    private int currIndex, countImage;
    /**
     * Last news page loaded successfully; it is updated in the success callback before
     * setDataToView reads it to choose between replacing and appending.
     */
    private int mPageIndex=1;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // The "serialid" argument is read when present; an empty string is stored as null, so
        // later code sees only null or a real value.
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mSerialId = args.getString("serialid");
        }

        if ("".equals(mSerialId)) {
            mSerialId = null;
        }
        // The adapters are created only when still null, so the same instances are rebound in
        // initView when the view is recreated.
        if (mListAdapter == null) {
            mListAdapter = new NewsAdapter(ToolBox.getLayoutInflater(), false);
        }

        if (mGallaryAdapter == null) {
            mGallaryAdapter = new CustomGallaryAdapter();
        }
    }

    private AdView mAdView;

    /**
     * Asks the ad SDK for a creative with a fixed slot id, requesting both the image URI and the
     * landing URI. When the ad loads, it replaces carousel slot 1 with a synthetic NewsFocus
     * carrying those two URIs. This is called only from refreshFocusView when the list has exactly
     * five items and slot 1 is flagged with getPinYou() == 1, so index 1 is in range.
     */
    private void getPinYou() {
        mAdView = new AdView(mActivity, "PINYOU_AD_SLOT_ID");
        mAdView.noCloser = true;
        mAdView.isReturnCreativeUri = true;
        mAdView.loadAd();
        mAdView.setAdsPinyouListener(new AdsPinyouListener() {

            @Override
            public boolean onAdShowFailed() {
                return false;
            }

            @Override
            public boolean onAdOpenInBrowser(String arg0) {
                return false;
            }

            @Override
            public void onAdLoaded() {
                // 用品友广告替换第二张焦点图
                if (!CollectionsWrapper.isEmpty(mListFocus)) {
                    Logger.v(TAG, "mAdView.getCreativeUri" + mAdView.getCreativeUri());
                    Logger.v(TAG, "mAdView.getLandPageUri()" + mAdView.getLandPageUri());
                    String operateUrl = mAdView.getLandPageUri();
                    String pictureUrl = mAdView.getCreativeUri();
                    // Both URIs must be present; otherwise the carousel stays as it was.
                    if (!TextUtils.isEmpty(operateUrl) && !TextUtils.isEmpty(pictureUrl)) {
                        NewsFocus newsFocus = new NewsFocus();
                        // The empty news id makes the carousel treat this item as an ad: its title
                        // is blank, clicks go through setAdsUment and the landing URI, and it is
                        // left out of mFocusIds.
                        newsFocus.setNewsid("");
                        newsFocus.setPinYou(1);
                        newsFocus.setSourceUrl(operateUrl);
                        newsFocus.setFirstPicUrl(pictureUrl);
                        newsFocus.setPinYouComplete(true);
                        mListFocus.set(1, newsFocus);
                        // Passing false stops refreshFocusView from calling getPinYou again, which
                        // would otherwise request another ad for the same slot.
                        refreshFocusView(mListFocus,false);
                    }

                }

            }

            @Override
            public boolean onAdClosed() {
                return false;
            }

            @Override
            public void onAdClicked() {
            }

        });
    }


    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.view_newslist, container, false);
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Views are looked up here rather than in onCreateView because the lookups go through the
        // fragment's inflated hierarchy.
        initView();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Local data is reloaded on each resume. mIsContinue is set right after, and it is already
        // true when the background task's onPostExecute starts the carousel thread.
        initData();
        mIsContinue=true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Reads the cached focus items (with cached ads merged in) and cached category "0" news off
     * the main thread, then binds them on the main thread. Pull-up is enabled only when cached
     * news exists. A network refresh is started only when the adapter or the focus list is empty
     * and the cache is stale or has no focus items; offline, the empty view is shown instead.
     */
    private void initData(){
        new BackgroundJobAsynTask<Void, Void, Void>() {
            ArrayList<NewsFocus> newsFocusList=null;
            ArrayList<News> newsList=null;

            @Override
            public Void doInBackground(Void... params) {
                newsFocusList=readFocusNewsFromLocal(null);
                newsList=NewsDao.getInstance().query("0", null);
                return null;
            }

            @Override
            public void onPostExecute(Void result) {
                refreshFocusView(newsFocusList,true);
                if(CollectionsWrapper.isEmpty(newsList)){
                    mPTRListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
                else{
                    mPTRListView.setMode(PullToRefreshBase.Mode.BOTH);
                }
                // When both the adapter and the focus list already hold data, a resume changes
                // only the carousel and pull mode; the list keeps its current rows.
                if (mListAdapter.isEmpty()||CollectionsWrapper.isEmpty(newsFocusList)) {
                    if (TimeUtil.isListDeprecatedFor5Min(newsList) || CollectionsWrapper.isEmpty(newsFocusList)) {
                        if (NetUtil.isCheckNet(getContext())) {
                            mPTRListView.autoRefresh();
                        } else {
                            setEmptyView();
                        }
                    }
                    // The cached rows are shown even while an auto-refresh is in flight; a page-1
                    // result later replaces them, and the cached headline ads are overlaid now.
                    mListAdapter.setList(newsList);
                    readHeadLineAdNewsFromLocal(null);
                }
            }
        }.execute();
    }

    /**
     * Binds the pull-to-refresh list and adds a header holding the gallery, title and page
     * indicator. The header's content stays hidden until refreshFocusView has items. Because of
     * the extra header, list click positions are offset, which onItemClick corrects.
     */
    private void initView() {

        mPTRListView = (PullToRefreshListViewNew) findViewById(R.id.lv_newslist);
        mListView = mPTRListView.getRefreshableView();
        mListView.setOnItemClickListener(this);
        mPTRListView.setOnRefreshListener(this);
        mPTRListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mListView.setDividerHeight(0);// 去除分隔线

        View compontent = ToolBox.getLayoutInflater().inflate(R.layout.component_scroll, null);
        mGallery = (CustomGallery) compontent.findViewById(R.id.gl_focus);
        mGallery.setAdapter(mGallaryAdapter);

        setGalleryParams(compontent);

        mFocusTitle = (TextView) compontent.findViewById(R.id.pageTitle);
        mPageControlView = (PageControlView) compontent.findViewById(R.id.pageControl);

        mFocusContent = (LinearLayout) compontent.findViewById(R.id.contentView);
        mFocusContent.setVisibility(View.GONE);
        // The header is added before setAdapter, the order older platform versions require for
        // ListView headers.
        mListView.addHeaderView(compontent);
        mListView.setAdapter(mListAdapter);
    }

    /**
     * Selects which event set setUmengClick reports: carousel clicks or list clicks.
     */
    private int UMENG_CLICK_TYPE_GALLERY = 0;
    private int UMENG_CLICK_TYPE_LIST = 1;

    /**
     * Maps a 0-based slot to an analytics event through MobclickAgent. List events exist for slots
     * 0 to 9 and gallery events only for 0 to 4. Other positions, and gallery clicks on slots 5 to
     * 9, report nothing.
     */
    private void setUmengClick(int position,int typeVal) {
        switch (position) {
            case 0:
                if (UMENG_CLICK_TYPE_GALLERY == typeVal) {
                    MobclickAgent.onEvent(getActivity(), "news-focusphoto1-click");
                }else if(UMENG_CLICK_TYPE_LIST ==typeVal){
                    MobclickAgent.onEvent(getActivity(), "news-article-first-click");
                }
                break;
            case 1:
                if (UMENG_CLICK_TYPE_GALLERY == typeVal) {
                   MobclickAgent.onEvent(getActivity(), "news-focusphoto2-click");
                }else if(UMENG_CLICK_TYPE_LIST ==typeVal){
                    MobclickAgent.onEvent(getActivity(), "news-article-second-click");
                }
                break;
            case 2:
                if (UMENG_CLICK_TYPE_GALLERY == typeVal) {
                    MobclickAgent.onEvent(getActivity(), "news-focusphoto3-click");
                }else if(UMENG_CLICK_TYPE_LIST ==typeVal){
                    MobclickAgent.onEvent(getActivity(), "news-article-third-click");
                }
                break;
            case 3:
                if (UMENG_CLICK_TYPE_GALLERY == typeVal) {
                    MobclickAgent.onEvent(getActivity(), "news-focusphoto4-click");
                }else if(UMENG_CLICK_TYPE_LIST ==typeVal){
                    MobclickAgent.onEvent(getActivity(), "news-article-fourth-click");
                }
                break;
            case 4:
                if (UMENG_CLICK_TYPE_GALLERY == typeVal) {
                    MobclickAgent.onEvent(getActivity(), "news-focusphoto5-click");
                }else if(UMENG_CLICK_TYPE_LIST ==typeVal){
                    MobclickAgent.onEvent(getActivity(), "news-article-fifth-click");
                }
                break;
            case 5:
                if (UMENG_CLICK_TYPE_GALLERY == typeVal) {

                }else if(UMENG_CLICK_TYPE_LIST ==typeVal){
                    MobclickAgent.onEvent(getActivity(), "news-article-sixth-click");
                }
                break;
            case 6:
                if (UMENG_CLICK_TYPE_GALLERY == typeVal) {

                }else if(UMENG_CLICK_TYPE_LIST ==typeVal){
                    MobclickAgent.onEvent(getActivity(), "news-article-seventh-click");
                }
                break;
            case 7:
                if (UMENG_CLICK_TYPE_GALLERY == typeVal) {

                }else if(UMENG_CLICK_TYPE_LIST ==typeVal){
                    MobclickAgent.onEvent(getActivity(), "news-article-eighth-click");
                }
                break;
            case 8:
                if (UMENG_CLICK_TYPE_GALLERY == typeVal) {

                }else if(UMENG_CLICK_TYPE_LIST ==typeVal){
                    MobclickAgent.onEvent(getActivity(), "news-article-ninth-click");
                }
                break;
            case 9:
                if (UMENG_CLICK_TYPE_GALLERY == typeVal) {

                }else if(UMENG_CLICK_TYPE_LIST ==typeVal){
                    MobclickAgent.onEvent(getActivity(), "news-article-tenth-click");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sizes the gallery and its dark overlay image to the full display width with height = width *
     * 8 / 15, so a 1080-pixel-wide screen gives 1080 * 8 / 15 = 576 pixels.
     */
    private void setGalleryParams(View compontent) {
        int diplayWith = ToolBox.getDisplayWith(getActivity());
        int galleryHeight = diplayWith * 8 / 15;
        LinearLayout.LayoutParams sp_params = new LinearLayout.LayoutParams(
                diplayWith, galleryHeight);
        mGallery.setLayoutParams(sp_params);

        ImageView bg_view = (ImageView) compontent.findViewById(R.id.black_front_bg_iv);
        Logger.v(TAG, galleryHeight + "galleryHeight===");

        FrameLayout.LayoutParams bgul_paramsm = new FrameLayout.LayoutParams(
                diplayWith, galleryHeight);
        bg_view.setLayoutParams(bgul_paramsm);
    }

    /**
     * Opens the detail screen for a carousel item converted to News; the caller records the read
     * history first.
     */
    private void goNewsFocusDetail(NewsFocus item) {
        Intent np = NewsDetailActivity.getIntentWithExtras(this.getActivity(), item.toNews());
        MobclickAgent.onEvent(getActivity(),"news-top-item-click");
        startActivity(np);
    }

    /**
     * Records the item in read history, then notifies the adapter so rows redraw before the detail
     * screen opens.
     */
    private void goNewsDetail(News item) {
        Intent np = NewsDetailActivity.getIntentWithExtras(this.getActivity(), item);
        MobclickAgent.onEvent(getActivity(),"news-top-item-click");
        NewsHistoryDao.getInstance().insertNewsHistory(item);
        mListAdapter.notifyDataSetChanged();
        startActivity(np);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The parent's adapter is the header-wrapping one, so position counts the header rows too,
        // and rows without a News item come back null and are ignored.
        News item = (News) ((Adapter) parent.getAdapter()).getItem(position);
        if (item != null && !TextUtils.isEmpty(item.getNewsid())) {
            goNewsDetail(item);
        } else if (item != null) {
            // Rows without a news id are headline ads: type "1" opens a download dialog for the
            // source URL, and type "0" or any other type opens the URL in MobileNetActivity.
            if (TextUtils.equals(item.getType(), "0")) {
                String operateUrl = item.getSourceUrl();
                MobileNetActivity.launchFrom(getActivity(), operateUrl);
            } else if (TextUtils.equals(item.getType(), "1")) {
                DownLoadUtil.showDownLoadBuilder(getActivity(), item.getSourceUrl(), item.getTitle());
            } else {
                String operateUrl = item.getSourceUrl();
                MobileNetActivity.launchFrom(getActivity(), operateUrl);
            }
        }

        // 减去下拉头和焦点图头部
        if (position < 12) {
            // Positions 2 to 11 map to list slots 0 to 9; for example, position 2 is the first
            // article and reports the "first" event.
            setUmengClick(position - 2,UMENG_CLICK_TYPE_LIST);
        }
    }

    /**
     * Completes the pull indicator if neither request is still running. A null or empty list then
     * leaves the carousel as it is. Otherwise the focus ids are rebuilt, the header is shown, the
     * gallery data and indicator count are reset, and the selection restarts at slot 0. The
     * listeners are rebound to this list, and the ad request runs only when isPinYou is true.
     */
    private void refreshFocusView(List<NewsFocus> focusImgList,boolean isPinYou) {

        if(isAllRefreshingFinished()){
            mPTRListView.onRefreshComplete();
        }
        if (focusImgList != null && focusImgList.size() > 0) {
            mFocusIds.clear();
            for (NewsFocus item : focusImgList) {
                if (!TextUtils.isEmpty(item.getNewsid())) {
                    mFocusIds.add(item.getNewsid());
                }
            }
            mFocusContent.setVisibility(View.VISIBLE);
            findViewById(R.id.facus_bg).setVisibility(View.VISIBLE);
            mListFocus = focusImgList;
            if (mGallaryAdapter == null) {
                mGallaryAdapter = new CustomGallaryAdapter();
            }
            mGallaryAdapter.setConAndData(mActivity, focusImgList);

            mPageControlView.setCount(focusImgList.size());
            countImage = focusImgList.size();
            currIndex = 0;
            // A new worker is started when auto-advance was paused or no worker is alive. In other
            // cases the running worker keeps driving the shared currIndex and countImage.
            if (isCricle == false || mThread == null || !mThread.isAlive()) {
                isCricle = true;
                mThread = new Thread(updateThread);
                mThread.start();
            }
            setGalleryOnListener(focusImgList);
            // The SDK ad is requested only for a list of exactly five items whose slot 1 is marked
            // getPinYou() == 1, which matches the single set(1, …) in getPinYou.
            if (isPinYou && !CollectionsWrapper.isEmpty(mListFocus) && mListFocus.size() == 5) {
                Logger.v(TAG, "refreshFocusView");
                if (mListFocus.get(1).getPinYou() == 1) {
                    getPinYou();
                }
            }
        }
    }

    /**
     * Persists the fetched focus items through NewFocusDao on a background task; a null or empty
     * list is not written, so the previous cache survives an empty response.
     */
    private void handFocusToDatabase(final List<NewsFocus> focus) {
        if(!CollectionsWrapper.isEmpty(focus)){
            new BackgroundJobAsynTask<Void, Void, Void>() {
                @Override
                public Void doInBackground(Void... params) {

                    NewFocusDao.getInstance().insert(focus);
                    return null;
                }
            }.execute();
        }
    }

    private void setGalleryOnListener(final List<NewsFocus> focusImgList) {
        mGallery.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 触摸时暂停自动轮播
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        isCricle = true;
                        break;
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        isCricle = false;
                        break;

                    default:
                        isCricle = true;
                        break;
                }

                return false;
            }
        });
        mGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Positions at or past countImage wrap by modulo; with five images, position 7
                // becomes 2, and that index drives the page indicator and the title lookup.
                if (position >= countImage) {
                    position = position % countImage;
                }
                currIndex = position;
                mPageControlView.generatePageControl(position);
                // Ad items have an empty news id, so their title line is blanked instead of
                // showing text.
                if (TextUtils.isEmpty(focusImgList.get(position).getNewsid())) {
                    mFocusTitle.setText("");
                } else {
                    mFocusTitle.setText(focusImgList.get(position).getTitle());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        mGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NewsFocus item = (NewsFocus) ((Adapter) parent.getAdapter()).getItem(position);
                // An item with an empty news id is an ad. A completed SDK ad opens its landing
                // URI, type "0" opens the source URL, type "1" offers a download, and any other
                // type does nothing. An item with a news id is recorded in history, reported by
                // slot and opened.
                if (item != null && TextUtils.isEmpty(item.getNewsid())) {
                    setAdsUment(position);
                    if (item.isPinYouComplete() && item.getPinYou() == 1) {
                        String operateUrl = item.getSourceUrl();
                        MobileNetActivity.launchFrom(getActivity(), operateUrl);
                    } else if (TextUtils.equals(item.getType(), "0")) {
                        String operateUrl = item.getSourceUrl();
                        MobileNetActivity.launchFrom(getActivity(), operateUrl);
                    } else if (TextUtils.equals(item.getType(), "1")) {
                        DownLoadUtil.showDownLoadBuilder(getActivity(), item.getSourceUrl(), item.getTitle());
                    }
                } else if (item != null) {
                    NewsHistoryDao.getInstance().insertNewsHistory(item.toNews());
                    setUmengClick(position,UMENG_CLICK_TYPE_GALLERY);
                    goNewsFocusDetail(item);
                }

            }
        });
    }

    /**
     * Reports ad clicks only for carousel slots 1, 3 and 4, the second, fourth and fifth images;
     * other slots send nothing.
     */
    private void setAdsUment(int position) {
        switch (position) {
            case 1:
                MobclickAgent.onEvent(getActivity(), "ad-focusphoto2-click");
                break;
            case 3:
                MobclickAgent.onEvent(getActivity(), "ad-focusphoto4-click");
                break;
            case 4:
                MobclickAgent.onEvent(getActivity(), "ad-focusphoto5-click");
                break;
            default:
                break;
        }
    }

    /**
     * Reports an ad view when the carousel lands on slot 1, 3 or 4; for a completed SDK ad in slot
     * 1 it also queries the ad view's creative URI first.
     */
    private void setAdsDispalyUment(int position, NewsFocus item) {
        Logger.v(TAG, position + "setAdsDispalyUment   111");
        switch (position) {
            case 1:
                if (item.isPinYouComplete() && item.getPinYou() == 1 && mAdView != null) {
                    mAdView.getCreativeUri();
                }
                MobclickAgent.onEvent(getActivity(), "ad-focusphoto2-view");
                break;
            case 3:
                MobclickAgent.onEvent(getActivity(), "ad-focusphoto4-view");
                break;
            case 4:
                MobclickAgent.onEvent(getActivity(), "ad-focusphot5-view");
                break;
            default:
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(
            PullToRefreshBase<ListView> refreshView) {
        // Pull-down reloads page 1 of category "0"; getNewsList also refetches the focus list for
        // page 1.
        getNewsList("0",1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-up asks for the page after the last one loaded; mPageIndex changes only once that
        // request succeeds.
        getNewsList("0",mPageIndex+1);
    }

    /**
     * Runs on the thread that created the fragment, so it can touch the gallery while the worker
     * thread only sends messages. Any exception, including a zero countImage in the modulo, is
     * caught so a bad tick does not crash.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == UPDATE_MSG) {
                try {
                    // Wraps the index back into range; with five images, a currIndex of 5 becomes
                    // 0.
                    currIndex = currIndex % countImage;
                    Logger.v(TAG,"currIndex===" + currIndex);

                    // Only slots 0 to 4 are selected and advanced; ad items among them also report
                    // a view event.
                    if (currIndex <= 4 && currIndex >= 0) {
                        NewsFocus newsFocusItem = mListFocus.get(currIndex);
                        if (TextUtils.isEmpty(newsFocusItem.getNewsid())) {
                            Logger.v(TAG, "setAdsDispalyUment(currIndex,newsFocusItem)");
                            setAdsDispalyUment(currIndex, newsFocusItem);
                        }


                        mGallery.setSelection(currIndex);
                        currIndex++;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };
    /**
     * Worker body: while mIsContinue holds and auto-advance is allowed, it sends an update message
     * and then sleeps 2000 ms, giving one carousel step every two seconds.
     */
    Runnable updateThread = new Runnable() {
        @Override
        public void run() {
            while (mIsContinue) {
                if (isCricle) {
                    Message message = mHandler.obtainMessage(UPDATE_MSG);
                    mHandler.sendMessage(message);
                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };

    @Override
    public void onPause() {

        // Clearing the flag ends the worker loop, so the carousel stops while paused; onResume
        // sets it again and refreshFocusView starts a new worker.
        mIsContinue = false;
        super.onPause();
    }

    @Override
    public void onDestroy() {
        mIsContinue = false;
        if (mThread != null)
            mThread = null;
        super.onDestroy();
    }

    /**
     * Builds a VIEW intent for the given URI with the Android package-archive MIME type, so the
     * system installer handles it; the new-task flag is added to the intent.
     */
    public void installApk(String uri) {

        Intent intent = new Intent();

        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        intent.setAction(Intent.ACTION_VIEW);

        intent.addCategory(Intent.CATEGORY_DEFAULT);

        intent.setDataAndType(Uri.parse(uri), "application/vnd.android.package-archive");

        startActivity(intent);
    }

    /**
     * Applies the theme's background to the list and its pull views. It redraws rows and sets the
     * overlay image's visibility straight from the theme value.
     */
    @Override
    public void updateUIByTheme(Theme theme) {
        mPTRListView.setBackgroundResource(theme.common_bg);
        mPTRListView.updateUIByTheme(theme);
        mListAdapter.notifyDataSetChanged();
        findViewById(R.id.black_front_bg_iv).setVisibility(theme.news_item_front_img);
    }

    /**
     * Requests one page of news for the given category. Page 1 marks news as refreshing and starts
     * the focus fetch too, so a pull-down waits for both before completing. The callbacks update
     * views and the refresh state directly.
     */
    private void getNewsList(String type, final int pageIndex){

        boolean isFirstRequest= (1==pageIndex)?true:false;
        if(isFirstRequest){
            mIsNewsRefreshing=true;
            getFocusList();
        }
        AsyncHttpClient client = HttpUtil.getInstance();
        RequestParams params = new RequestParams();
        params.put("pageindex", String.valueOf(pageIndex));
        params.put("pagesize", String.valueOf(NEWS_PAGESIZE));
        params.put("categoryid", type);
        String url = "http://api.newsapp.example/webapi/newslist.ashx";
        AsyncHttpResponseHandler callBack=new AsyncHttpResponseHandler(){
            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                mIsNewsRefreshing=false;
                Logger.i(TAG," error content ===" + content);
                ToastUtil.showNetworkErrorToast(getContext());
                mPTRListView.onRefreshComplete();
                // The empty view is shown only when no rows are on screen and the last good page
                // is still 1, so a failed pull-up never blanks a filled list.
                if(null!=mListAdapter&& 0==mListAdapter.getCount()){
                    if(1==mPageIndex){
                        setEmptyView();
                    }
                }
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode,content);
                Logger.i(TAG," onSuccess content ===" + content);
                mIsNewsRefreshing=false;
                // The page is stored before parsing because setDataToView reads mPageIndex to
                // decide whether to replace or append; a page 1 result therefore replaces the
                // list.
                mPageIndex=pageIndex;
                if (!TextUtils.isEmpty(content)){
                    try {
                        List<News> convertList = new ArrayList<News>();
                        JSONObject allObject = JSON.parseObject(content);
                        // Only a Status of 2 is handled; any other value, or an empty Data array,
                        // leaves the list as it is.
                        if (2 == allObject.getInteger("Status")) {
                            JSONArray array = allObject.getJSONArray("Data");
                            if (array != null && array.size() > 0) {
                                for (int i = 0, length = array.size(); i < length; ++i) {
                                    JSONObject jsonObj = array.getJSONObject(i);
                                    News item = JSON.parseObject(jsonObj.toJSONString(), News.class);
                                    if (item != null) {
                                        convertList.add(item);
                                    }
                                }
                                setDataToView(convertList);
                                // 第一页时加载头条广告
                                if(1 == pageIndex) {
                                    getHeadLineAds();
                                }
                            }
                        }

                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                if(isAllRefreshingFinished()){
                    mPTRListView.onRefreshComplete();
                }
            }
        };
        client.get(url, params, callBack);
    }

    /**
     * For page 1 a non-empty result is cached and replaces the adapter list, while an empty page 1
     * keeps the old rows. Later pages are appended after duplicates are removed. Pull-up is then
     * enabled only if this page was full.
     */
    private void setDataToView(List<News> list){
        boolean isRefresh=(mPageIndex==1)?true:false;
        // hasNextPage runs before toDistance removes duplicates, so a page of 20 with 2 carousel
        // duplicates still counts as full and leaves pull-up enabled.
        boolean hasNextPage=hasNextPage(list);
        if(isRefresh){
            if(!CollectionsWrapper.isEmpty(list)){
                // A copy is saved because toDistance then removes duplicates from the original
                // list in place; the cache keeps all rows, including those shown in the carousel.
                handDataToDataBase(new ArrayList<News>(list));
                mListAdapter.setList(toDistance(list));
            }
        }
        else{
            mListAdapter.updateMoreDataList(toDistance(list));
        }


        if(isAllRefreshingFinished()){
            mPTRListView.onRefreshComplete();
        }

        mPTRListView.setPullLoadEnable(hasNextPage);
    }

    // 去掉与焦点图重复的新闻
    private List<News> toDistance(List<News> list){
        if(!CollectionsWrapper.isEmpty(mFocusIds)){
            Iterator<News> iterator = list.iterator();
            while (iterator.hasNext()) {
                if(mFocusIds.contains(iterator.next().getNewsid())){
                    iterator.remove();
                }
            }
            return list;
        }
        else{
            return list;
        }
    }

    /**
     * True only for a page of exactly NEWS_PAGESIZE rows; 20 rows give true, while 19 or an empty
     * page give false.
     */
    private boolean hasNextPage(List<News> list){

        return (!CollectionsWrapper.isEmpty(list))&&(list.size()==NEWS_PAGESIZE);
    }

    /**
     * Saves the page under category "0" on a background task; initData reads the same category
     * back.
     */
    private void handDataToDataBase(final List<News> list) {
        if(!CollectionsWrapper.isEmpty(list)){
            new BackgroundJobAsynTask<Void, Void, Void>() {
                @Override
                public Void doInBackground(Void... params) {
                    NewsDao.getInstance().insert(list,"0");
                    return null;
                }
            }.execute();
        }
    }

    /**
     * Fetches the first five focus items. The response is run through Decrypt.DESDecrypt before it
     * is parsed as a JSON array. A non-empty result is cached and shown (without the SDK ad
     * request), and then the focus ads are requested. An empty decrypted body skips all of that,
     * and a parse exception is caught.
     */
    private void getFocusList() {

        mIsFocusRefreshing=true;
        AsyncHttpClient client = HttpUtil.getInstance();
        String url = "http://api.newsapp.example/webapi/list.ashx?queryid=25&type=1&pagesize=5&pageindex=1";

        AsyncHttpResponseHandler callBack=new AsyncHttpResponseHandler(){
            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                mIsFocusRefreshing=false;
                if(isAllRefreshingFinished()){
                    mPTRListView.onRefreshComplete();
                }
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode,content);
                mIsFocusRefreshing=false;
                String jsonData = Decrypt.DESDecrypt(content);
                Logger.i(TAG, "getFocusList onSuccess content ===" + jsonData );
                boolean isEmptyJsonData=TextUtils.isEmpty(jsonData);
                try {
                    if (!isEmptyJsonData){
                        List<NewsFocus> convertList=new ArrayList<NewsFocus>();
                        JSONArray array = JSON.parseArray(jsonData);
                        if (array != null && array.size() > 0) {
                            for (int i = 0, length = array.size(); i < length; i++) {
                                JSONObject jsonObj = array.getJSONObject(i);
                                NewsFocus item = JSON.parseObject(jsonObj.toJSONString(), NewsFocus.class);
                                if (item != null) {
                                    convertList.add(item);
                                }
                            }
                        }
                        handFocusToDatabase(convertList);
                        // Passing false defers the SDK ad to getFocusAds, whose merged list is
                        // shown with true.
                        refreshFocusView(convertList,false);
                        getFocusAds();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                if(isAllRefreshingFinished()){
                    mPTRListView.onRefreshComplete();
                }
            }
        };
        client.get(url, callBack);
    }

    /**
     * Fetches carousel ads with a signed parameter set. On success the raw JSON is saved to
     * AD_FILE_NAME in the background, merged into the DB-cached focus list and shown. onFinish
     * runs after both success and failure, so it is where the pull indicator completes.
     */
    private void getFocusAds() {
        AsyncHttpClient client = HttpUtil.getInstance();
        RequestParams params = new RequestParams();
        params.put("method", "bit.appad");
        params.put("productid", "16");
        params.put("types", "1");
        params.put("v", "1.1");

        // The sign is computed over the four parameters above before the sign itself is added, so
        // any parameter change must come before this call.
        String sign = HttpUtil.getGetSign(params);
        params.put("sign", sign);
         String url = "http://api.newsapp.example/webapi/api.ashx";
        AsyncHttpResponseHandler callBack=new AsyncHttpResponseHandler(){
            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                Logger.i(TAG, "getFocusList error content ===" + content );
            }

            @Override
            public void onSuccess(int statusCode, final String content) {
                super.onSuccess(statusCode,content);
                Logger.i(TAG, "getFocusList error onSuccess ===" + content );

                new BackgroundJobAsynTask<Void, Void, Void>() {
                    @Override
                    public Void doInBackground(Void... params) {
                        try {
                            ToolBox.saveFile(AD_FILE_NAME,content, AutoOwnersHomeApplication.getInstance());
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        return null;
                    }
                }.execute();
               // The fresh response is passed in directly, so the merge does not depend on the
               // background file write having finished.
               ArrayList<NewsFocus> list= readFocusNewsFromLocal(content);
                refreshFocusView(list,true);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if(isAllRefreshingFinished()){
                    mPTRListView.onRefreshComplete();
                }
            }
        };
        client.get(url, params,callBack);


    }

    /**
     * Fetches list ads with the same signed scheme but types "5". The raw JSON is saved to
     * AD_HEAD_LINE and overlaid onto the current rows; failures are only logged.
     */
    private void getHeadLineAds(){
        AsyncHttpClient client = HttpUtil.getInstance();
        RequestParams params = new RequestParams();
        params.put("method", "bit.appad");
        params.put("productid", "16");
        params.put("types", "5");
        params.put("v", "1.1");

        String sign = HttpUtil.getGetSign(params);
        params.put("sign", sign);
        String url = "http://api.newsapp.example/webapi/api.ashx";
        AsyncHttpResponseHandler callBack=new AsyncHttpResponseHandler(){
            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                Logger.i(TAG, "getHeadLineAds error content ===" + content );
            }

            @Override
            public void onSuccess(int statusCode, final String content) {
                super.onSuccess(statusCode,content);
                Logger.i(TAG, "getHeadLineAds onSuccess content ===" + content);

                new BackgroundJobAsynTask<Void, Void, Void>() {
                    @Override
                    public Void doInBackground(Void... params) {
                        try {
                            ToolBox.saveFile(AD_HEAD_LINE,content, AutoOwnersHomeApplication.getInstance());
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        return null;
                    }
                }.execute();
                readHeadLineAdNewsFromLocal(content);
            }


        };
        client.get(url, params,callBack);
    }

    /**
     * Uses the given JSON, or the cached file when it is null or empty, and parses it into
     * headline ads. In the background it writes each ad into the adapter's current list at index -
     * 1 if that falls in 0 to 9. An index of 1 replaces the first row, and 11 is ignored.
     * Afterwards the list is rebound so the rows redraw.
     */
    private void readHeadLineAdNewsFromLocal(final String content) {

        new BackgroundJobAsynTask<Void, Void, ArrayList<HeadLineAD>>() {
            @Override
            public ArrayList<HeadLineAD> doInBackground(Void... params) {
                ArrayList<HeadLineAD> focusListAdNews=null;
                Logger.v(TAG, "jsonString==0000==" + content);
                try {

                    String jsonString=TextUtils.isEmpty(content)?ToolBox.readFile(AD_HEAD_LINE, AutoOwnersHomeApplication.getInstance()):content;
                    Logger.v("pf","jsonString==11111111==" + jsonString);
                    HeadLineAdParser parser=new HeadLineAdParser();
                    focusListAdNews = parser.parseJsonToResult(jsonString);

                    List<News> list=mListAdapter.getList();
                    int position;
                    if(!CollectionsWrapper.isEmpty(list)&&!CollectionsWrapper.isEmpty(focusListAdNews)){
                        // 按广告的位置替换列表中的新闻
                        for(HeadLineAD focusAd:focusListAdNews){
                            position=(focusAd.getIndex()-1);
                            if(position>-1&&position<HEAD_LINE_SIZE){
                                list.set(position, focusAd);
                            }
                        }

                    }else{
                        return focusListAdNews;
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                }

                return focusListAdNews;
            }

            @Override
            public void onPostExecute(ArrayList<HeadLineAD> convert) {
                super.onPostExecute(convert);

                // getActivity() is checked because the fragment may have been detached while the
                // task ran.
                if(getActivity()!=null){
                    List<News> list=mListAdapter.getList();
                    mListAdapter.setList(list);
                }
            }
        }.execute();
    }

    /**
     * Loads the cached focus items from NewFocusDao and ad JSON from the argument or, when that is
     * empty, from AD_FILE_NAME. Each ad replaces the focus item at index - 1 when that is inside
     * the list. With five items, an ad index of 2 replaces position 1, while 6 is ignored. When
     * either side is empty, the DAO result is returned without ads. It runs on the caller's
     * thread.
     */
    public ArrayList<NewsFocus> readFocusNewsFromLocal(String content) {
        String jsonString=null;
        ArrayList<NewsFocus> focusList= NewFocusDao.getInstance().query();
        ArrayList<FocusAdNews> focusAdNews=null;
        try {
            jsonString=TextUtils.isEmpty(content)?ToolBox.readFile(AD_FILE_NAME, AutoOwnersHomeApplication.getInstance()):content;
            if(!TextUtils.isEmpty(jsonString)){
                FocusAdParser parser=new FocusAdParser();
                focusAdNews=parser.parseJsonToResult(jsonString);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        int position;
        if(!CollectionsWrapper.isEmpty(focusList)&&!CollectionsWrapper.isEmpty(focusAdNews)){
            // 按广告的位置替换焦点图
            for(FocusAdNews focusAd:focusAdNews){
                position=(focusAd.getIndex()-1);
                if(position>-1&&position<focusList.size()){
                    focusList.set(position, focusAd);
                }
            }
            return focusList;
        }else{
            return focusList;
        }
    }

    /**
     * True only when neither the focus request nor the page-1 news request is still in flight; it
     * gates every onRefreshComplete call except the failure and empty paths.
     */
    private boolean isAllRefreshingFinished(){
        return (!mIsFocusRefreshing&&!mIsNewsRefreshing);
    }

    /**
     * Reuses the list's empty view when one is set, otherwise inflates and attaches one, then sets
     * its message text.
     */
    private void setEmptyView(){
        View emptyView;
        LayoutInflater inflater = ToolBox.getLayoutInflater();
        if(null!=mListView.getEmptyView()){
            emptyView=mListView.getEmptyView();
        }else{
            emptyView = inflater.inflate(R.layout.empty_cartype_no_data, null);
            mListView.setEmptyView(emptyView);
        }
        TextView emptyTxt = (TextView) emptyView.findViewById(R.id.msg);
        String msg = "\u6682\u65e0\u5934\u6761\u4fe1\u606f~";
        emptyTxt.setText(msg);
    }

}
