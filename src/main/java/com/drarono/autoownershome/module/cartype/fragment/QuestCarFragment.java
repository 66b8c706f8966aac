/*
 * Shows the car question library's brand list and, for a tapped brand, a side drawer listing that
 * brand's sub-series. Both lists are read from local database caches first. When a cache helper
 * reports the cached list as stale, the data is fetched over HTTP and stored. mMasters holds all
 * brands and mHotMasters holds hot brands; setBrandView pushes both into the same section adapter
 * each time either one changes. After a network reload, getAllQuestMaster chains into
 * getHotMaster, and only getHotMaster's handlers redraw the list and stop the pull-to-refresh
 * spinner. Tapping a sub-series row starts QuestionListActivity with that series' ids, name and
 * question count.
 */
package com.drarono.autoownershome.module.cartype.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.drarono.autoownershome.AutoOwnersHomeApplication;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.adapter.SectionQuestMasterAdapter;
import com.drarono.autoownershome.adapter.SeriesQuestAdapter;
import com.drarono.autoownershome.base.BaseFragment;
import com.drarono.autoownershome.commonview.TitleView;
import com.drarono.autoownershome.dao1.MasterDao;
import com.drarono.autoownershome.dao1.QuestMasterDao;
import com.drarono.autoownershome.dao1.QuestSeriesDao;
import com.drarono.autoownershome.db.model.Master;
import com.drarono.autoownershome.db.model.QuestMasterModel;
import com.drarono.autoownershome.db.model.QuestSubSeriesModel;
import com.drarono.autoownershome.module.cartype.QuestionListActivity;
import com.drarono.autoownershome.netwrok.HttpUtil;
import com.drarono.autoownershome.parser1.HotBrandsParser;
import com.drarono.autoownershome.theme.Theme;
import com.drarono.autoownershome.tool.CollectionsWrapper;
import com.drarono.autoownershome.tool.Logger;
import com.drarono.autoownershome.tool.NetUtil;
import com.drarono.autoownershome.tool.TimeUtil;
import com.drarono.autoownershome.tool.ToastUtil;
import com.drarono.autoownershome.tool.ToolBox;
import com.drarono.autoownershome.widget.LetterListView;
import com.drarono.autoownershome.widget.PinnedHeaderListView2;
import com.drarono.autoownershome.widget.SlidingLayer;
import com.drarono.autoownershome.widget.pull.PullToRefreshListViewNew;
import com.drarono.autoownershome.widget.pull.PullToRefreshPinnedHeaderListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener, as the letter-index listener that jumps the brand list to a section,
 * and as the pull-to-refresh listener whose pull-down reloads every brand from the network.
 */
public class QuestCarFragment extends BaseFragment implements View.OnClickListener,
        LetterListView.OnTouchingLetterChangedListener,
        PullToRefreshBase.OnRefreshListener2<PinnedHeaderListView2> {
    public static final String TAG = "QuestCarFragment";
    private View allBrandView;// 全部品牌标题
    private TextView allBrandViewTv;
    private LinearLayout allBLinear;
    private TitleView mTitleView;
    private View mFavView;// 常用车型标题
    private TextView mFavTxt;
    /**
     * The pinned-header list inside mPTRFatherSerialListView; it holds both the all-brand sections
     * and the hot-brand entries.
     */
    private PinnedHeaderListView2 mFatherSerialListView;
    /**
     * A right-hand drawer holding the sub-series list. initView sets its width to 75% of the
     * screen, and the back key, a touch-scroll of the brand list, or item selection interact with
     * it.
     */
    private SlidingLayer mRightSlidingLayer;

    private LetterListView mLetterListView;// 右侧导航
    /**
     * A letter bubble added straight to the window, not to the fragment layout. It must be removed
     * in onPause and re-added in onResume.
     */
    private TextView overlay;
    private OverlayRunnable overlayRunnable;
    private ListView mSubSerialsListView;// 子品牌
    private PullToRefreshListViewNew mPTRSubSerialsListView;// 子品牌,新刷新控件
    private ImageView mEmptyView;
    private ImageView mMaserFav;// 常用品牌提示图片
    private SeriesQuestAdapter mSubSerialAdapter;
    private SectionQuestMasterAdapter mFatherSerialAdapter;
    private PullToRefreshPinnedHeaderListView mPTRFatherSerialListView;

    private LayoutInflater mInflater;
    private WindowManager windowManager;
    /**
     * Passed to every SeriesQuestAdapter created here. This class never reassigns it, so the
     * adapter always receives false.
     */
    private boolean mHotFlag = false; // 是否包含热门品牌
    /**
     * Never null after onCreate, so initView can read "carid" without a null check.
     */
    private Bundle mArgument;
    private String mCarId;

    /**
     * All brands as stored by QuestMasterDao. It is reassigned after each successful all-brand
     * download.
     */
    private List<QuestMasterModel> mMasters;
    private MasterDao masterDao;
    /**
     * Hot brands as stored by MasterDao. They are seeded from the "hotbrand" asset when the table
     * is empty.
     */
    private List<Master> mHotMasters;

    /**
     * The optional "carid" entry in the bundle is read into mCarId by initView.
     */
    public static QuestCarFragment newInstance(Bundle bundle) {
        QuestCarFragment f = new QuestCarFragment();
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mArgument = getArguments();
        // Falls back to an empty Bundle so later getString calls return null for missing keys
        // instead of throwing on a null bundle.
        if (null == mArgument) {
            mArgument = new Bundle();
        }
        masterDao = new MasterDao(mContext);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The null parent means any layout_ attributes on the layout's root are ignored; the host
        // container sizes the view.
        return inflater.inflate(R.layout.view_selectcar, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The root view must be focusable and focused to receive key events at all, which is why
        // these two calls precede the listener.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the first back-key press is handled (ACTION_DOWN with repeat count 0).
                // Returning true closes an open drawer and keeps the host from handling back. In
                // every other case it returns false, so normal back navigation continues.
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getAction() == KeyEvent.ACTION_DOWN
                        && event.getRepeatCount() == 0) {
                    if (mRightSlidingLayer != null
                            && mRightSlidingLayer.isOpened()) {
                        mRightSlidingLayer.closeLayer(true);
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must run first: setBrandView, called on either branch below, uses the adapter
        // and letter list created there.
        initView();
        mMasters = QuestMasterDao.getInstance().queryAll();
        // 判断 是调用全部品牌接口 还是，列表缓存这默认true 还是列表缓存存在小于一天 默认false
        if (TimeUtil.isListDeprecated4Day(mMasters)) {
            getAllQuestMaster();
        } else {
            setBrandView();
        }
        // Runs on either branch, so setBrandView may run twice here. That is harmless because each
        // call re-sets the list from the current fields.
        loadHotMaster();
    }

    /**
     * Has three outcomes: a fresh cache is shown as is; a stale but non-empty cache is shown and
     * then refreshed; an empty table is seeded from the bundled asset, shown, and refreshed.
     * Network refreshes happen only when a connection is available.
     */
    private void loadHotMaster() {
        mHotMasters = masterDao.queryHot();
        // 判断缓存是否过期，或数据库是否为空
        if (TimeUtil.isListDeprecated4Day(mHotMasters)) {
            if (CollectionsWrapper.isEmpty(mHotMasters)) {
                // 如果为空，则将assets中的数据塞入数据库中。
                HotBrandsParser brandsParser = new HotBrandsParser();
                // Both catch blocks only print the trace. On failure mHotMasters keeps the empty
                // result of queryHot, and that is what gets stored and shown.
                try {
                    mHotMasters = brandsParser.parseJsonToResult(ToolBox
                            .convertStreamToString(getResources().getAssets()
                                    .open("hotbrand")));
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                masterDao.insertOrUpdateHot(mHotMasters);
                // Re-reads the table so the screen shows the rows as stored rather than the
                // parser's objects.
                mHotMasters = masterDao.queryHot();
                setBrandView();
            } else {
                // 设置缓存的数据
                setBrandView();
            }
            // 重新获取数据
            if (NetUtil.isCheckNet(mActivity)) {
                getHotMaster();
            }
        } else {
            // 设置缓存的数据
            setBrandView();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPause detaches the overlay but keeps the reference. A null parent therefore means it
        // must be inflated and attached again.
        if (overlay != null && overlay.getParent() == null) {
            initOverlay();
        }
    }

    public void initView() {
        // The value is null when the bundle has no "carid" entry.
        mCarId = mArgument.getString("carid");
        mInflater = ToolBox.getLayoutInflater();
        mTitleView = (TitleView) findViewById(R.id.title_view);

        mFatherSerialAdapter = new SectionQuestMasterAdapter(this);
        mPTRFatherSerialListView = (PullToRefreshPinnedHeaderListView) findViewById(R.id.pull_to_refresh_listview_cartypelist);
        // The fragment's own onPullDownToRefresh triggers the all-brand download. The mode allows
        // only the pull-down gesture.
        mPTRFatherSerialListView.setOnRefreshListener(this);
        mPTRFatherSerialListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        mFatherSerialListView = mPTRFatherSerialListView.getRefreshableView();
        mFatherSerialListView.setOnItemClickListener(mOnItemClickListener);
        mFatherSerialListView.setFastScrollEnabled(false);

        mLetterListView = (LetterListView) findViewById(R.id.letter_list);
        // Stays hidden until setBrandView has a non-empty brand list to build letters from.
        mLetterListView.setVisibility(View.GONE);
        mRightSlidingLayer = (SlidingLayer) findViewById(R.id.sub_cartype_drawer);
        ViewGroup.LayoutParams rlp = mRightSlidingLayer.getLayoutParams();
        // Sets the drawer width to three quarters of the screen width, truncated to int. For
        // example, 1080 px wide gives 810 px.
        rlp.width = (int) (AutoOwnersHomeApplication.getDisplayParams().widthPixels * .75f);
        mRightSlidingLayer.setLayoutParams(rlp);

        mRightSlidingLayer.setStickTo(-1);
        mRightSlidingLayer.setOffsetWidth(0);
        mRightSlidingLayer.setShadowWidth(0);
        mRightSlidingLayer.setShadowDrawable(null);
        mEmptyView = (ImageView) mRightSlidingLayer
                .findViewById(R.id.empty_fav_im);
        // This default empty-list image is replaced by the theme's image in updateUIByTheme.
        mEmptyView.setBackgroundResource(R.drawable.empty_seires);

        mPTRSubSerialsListView = (PullToRefreshListViewNew) mRightSlidingLayer
                .findViewById(R.id.my_list);
        mSubSerialsListView = mPTRSubSerialsListView.getRefreshableView();
        initOverlay();

        mTitleView.setLayoutFlag(TitleView.TITLE_STYLE4);
        mTitleView.setCenterTitieText("车型问题库");
      

        mFatherSerialListView.setAdapter(mFatherSerialAdapter);
        mFatherSerialListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Closes the drawer when the user starts dragging the brand list. Fling and idle
                // states leave it alone.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                    if (mRightSlidingLayer.isOpened()) {
                        mRightSlidingLayer.closeLayer(true);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                    int visibleItemCount, int totalItemCount) {
            }
        });

    }

    /**
     * Adds the letter bubble as its own application window. NOT_FOCUSABLE and NOT_TOUCHABLE let
     * key and touch input keep reaching the fragment underneath. Any exception is only printed, so
     * the bubble may exist while not being attached.
     */
    private void initOverlay() {
        try {
            overlay = (TextView) mInflater.inflate(R.layout.component_overlay,
                    null);
            overlay.setVisibility(View.INVISIBLE);
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams
                            .TYPE_APPLICATION,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                            | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    PixelFormat.TRANSLUCENT);
            windowManager = (WindowManager) mActivity
                    .getSystemService(Context.WINDOW_SERVICE);
            windowManager.addView(overlay, lp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        // Removes the bubble window before pausing; leaving it attached would keep it on screen
        // over the next activity. windowManager is fetched again if initOverlay failed before
        // assigning it.
        if (overlay != null && overlay.getParent() != null) {
            if (windowManager == null) {
                windowManager = (WindowManager) mActivity
                        .getSystemService(Context.WINDOW_SERVICE);
            }
            windowManager.removeView(overlay);
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Asks the shared HTTP client to cancel requests registered for this activity. The true
        // argument also interrupts requests already running.
        HttpUtil.getInstance().cancelRequests(mActivity, true);
        super.onDestroy();
    }

    /**
     * The all-brand list is set first and the hot list appended after it, and only non-empty lists
     * are applied. The letter index is filled from the adapter's sections and shown only when the
     * all-brand list has rows.
     */
    public void setBrandView() {
        if (!CollectionsWrapper.isEmpty(mMasters)) {
            mFatherSerialAdapter.setList(mMasters);
            mLetterListView.fillPrefixes(mFatherSerialAdapter.getSections());
            mLetterListView.setVisibility(View.VISIBLE);
            mLetterListView.setOnTouchingLetterChangedListener(this);
        }
        if (!CollectionsWrapper.isEmpty(mHotMasters)) {
            mFatherSerialAdapter.addHotList(mHotMasters);
        }
        mFatherSerialAdapter.notifyDataSetChanged();
    }

    /**
     * Pinned-list click handling. Section headers are only logged; an item is resolved by section
     * and position within that section, not by raw list position.
     */
    private PinnedHeaderListView2.OnItemClickListener mOnItemClickListener = new PinnedHeaderListView2.OnItemClickListener() {

        @Override
        public void onSectionClick(AdapterView<?> adapterView, View view,
                int section, long id) {
            Logger.d(TAG, "section : " + section);
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view,
                int section, int positionInSection, int rawPosition, long id) {
            Logger.i(TAG, "section : " + section + "[NAME="

                    + mFatherSerialAdapter.getSections()[section]
                    + "]   position : "

                    + positionInSection + "    rawPosition : " + rawPosition);

            QuestMasterModel master = mFatherSerialAdapter
                    .getItem(section, positionInSection);
            MobclickAgent.onEvent(mActivity, "car-brand-click");
            // Concatenation turns the numeric id into a string, for example 42 becomes "42". That
            // string is the cache key and the masterid request value for this brand.
            openSubSerialDrawer("" + master.getMasterID());
        }
    };

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<PinnedHeaderListView2> refreshView) {
        // The spinner is stopped by getAllQuestMaster's failure handler or by either handler of
        // the chained getHotMaster call.
        getAllQuestMaster();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<PinnedHeaderListView2> refreshView) {

    }

    public void openSubSerialDrawer(final String mCurrentId) {
        MobclickAgent.onEvent(mActivity, "car-brand-click");
        // Runs before the drawer is reused for the new brand.
        cancel();
        openSerialLayout(WhichDrawer.SERIAL, mCurrentId);

    }

    /**
     * Does nothing once the fragment has no activity, so late network callbacks are ignored. A
     * null or empty list shows the empty image. A non-empty list gets a fresh adapter and click
     * handler. Both branches end the drawer's refresh spinner.
     */
    public void setDataToSubSerialList(List<QuestSubSeriesModel> contentList,
                                       boolean isFav) {
        if (null != getActivity()) {
            Logger.v(TAG, "contentList" + contentList);
            if (contentList != null
                    && contentList.size() > 0) {
                mEmptyView.setVisibility(View.GONE);
                mSubSerialAdapter = new SeriesQuestAdapter(
                        mActivity.getLayoutInflater(), mHotFlag);
                mSubSerialAdapter.setList(contentList);
                mSubSerialsListView.setAdapter(mSubSerialAdapter);
                mSubSerialAdapter.notifyDataSetChanged();

                mSubSerialsListView
                        .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent,
                                                    View view, int position, long id) {
                                MobclickAgent.onEvent(mActivity,
                                        "car-brand-subbrand-click");
                                // 显示车型问题列表页
                                QuestSubSeriesModel serial = (QuestSubSeriesModel) parent
                                        .getAdapter().getItem(position);
                                if (null != serial) {
                                    Intent intent = new Intent(getActivity(),
                                            QuestionListActivity.class);
                                    // The question count is sent as a string, for example 12
                                    // becomes "12". The alias name is trimmed of surrounding
                                    // spaces.
                                    intent.putExtra("serialId",
                                            serial.getSerialID());
                                    intent.putExtra("masterId",
                                            serial.getMasterId());
                                    intent.putExtra("serialName", serial
                                            .getAliasName().trim());
                                    intent.putExtra("questionCount", serial
                                            .getQuestionCount() + "");
                                    Logger.v(TAG, "serial.getQuestionCount()"
                                            + serial.getQuestionCount());
                                    startActivity(intent);

                                }
                            }

                        });
            } else {
                // 绑定空界面(车系为空的界面显示)
                mEmptyView.setVisibility(View.VISIBLE);
            }
            mPTRSubSerialsListView.onRefreshComplete();
        }
    }

    /**
     * Only SERIAL is passed in this class.
     */
    private enum WhichDrawer {
        FAV, SERIAL
    }

    /**
     * The refresh listener captures currMaster, so a later pull-down in the drawer refetches the
     * brand that opened it. Clearing the adapter first keeps the previous brand's series from
     * showing while the cache loads.
     */
    private void openSerialLayout(final WhichDrawer which,
                                  final String currMaster) {
        if (!mRightSlidingLayer.isOpened()) {
            mRightSlidingLayer.openLayer(true);
        }
        mPTRSubSerialsListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mPTRSubSerialsListView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        mEmptyView.setVisibility(View.GONE);
                        getSubSeries(currMaster);
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ListView> refreshView) {

                    }
                });
        mSubSerialsListView.setAdapter(null);
        mSubSerialsListView.setDivider(null);
        loadLocalSubSeries(currMaster);

    }

    /**
     * 加载某品牌本地子车系列表
     */
    private void loadLocalSubSeries(String currentMaster) {
        // A stale or empty cache starts the drawer's refresh, whose listener installed in
        // openSerialLayout calls getSubSeries. Otherwise the cached rows are grouped and shown
        // without a network call.
        List<QuestSubSeriesModel> mSubList = QuestSeriesDao.getInstance()
                .queryData(currentMaster);
        // 判断是否缓存数据在一天内
        if (TimeUtil.isListDeprecated4Day(mSubList)) {
            // 重新获取数据
            mPTRSubSerialsListView.autoRefresh();
        } else {
            setDataToSubSerialList(handleSeriesData(mSubList), false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        
        
        }
    }

    /**
     * Jumps the brand list to the section for the touched letter and flashes the letter in the
     * bubble.
     */
    @Override
    public void onTouchingLetterChanged(String index) {
        // The runnable and the window are created lazily because a letter touch can arrive before
        // they exist or after their setup failed.
        if (overlayRunnable == null) {
            overlayRunnable = new OverlayRunnable();
        }

        if (windowManager == null) {
            initOverlay();
        }
        // 该字母首次出现的位置
        int position = mFatherSerialAdapter.getPositionForIndex(index)
                + mFatherSerialListView.getHeaderViewsCount();
        Logger.i(TAG, "headerviewcound = " + mFatherSerialListView.getHeaderViewsCount());
        if (position != -1) {
            mFatherSerialListView.setSelection(position);
        }
        overlay.setText(index);
        overlay.setVisibility(View.VISIBLE);
        // Removing the pending hide first means the bubble disappears 1.5 s after the last letter
        // change, not the first.
        overlay.removeCallbacks(overlayRunnable);
        overlay.postDelayed(overlayRunnable, 1500);
    }

    /**
     * Hides the letter bubble; it is posted with a delay from onTouchingLetterChanged.
     */
    private class OverlayRunnable implements Runnable {

        @Override
        public void run() {
            if (overlay != null) {
                overlay.setVisibility(View.GONE);
            }
        }
    }

    /*
     * 切换主题更新UI
     */
    @Override
    public void updateUIByTheme(Theme theme) {
        // Skips all work when the theme has not changed, so repeated calls with the same theme
        // cost nothing.
        if (mCurrentTheme != theme) {
            mCurrentTheme = theme;
            nightChange(theme);
            mTitleView
                    .setLeftTxtBtnBackground(theme.car_main_title_right_btn);
            mTitleView.setLeftTxtBtnTextColor(ToolBox
                    .getColor(theme.news_item_title));
            mTitleView.setTitleViewBackground(theme.common_title_bg);
            mTitleView
                    .setCenterSearchEditBackground(theme.car_main_title_edit_bg);
            mTitleView
                    .setRightTxtBtnBackground(theme.car_main_title_right_btn);
            mTitleView.setRightTxtBtnTextColor(ToolBox
                    .getColor(theme.news_item_title));
            mTitleView
                    .setCenterSearchImgBackground(theme.car_main_title_search);
            // The null checks cover calls made before initView or for views not set up here.
            if (mEmptyView != null) {
                mEmptyView.setBackgroundResource(theme.series_fav_empty);
            }
            if (mMaserFav != null) {
                mMaserFav.setBackgroundResource(theme.maser_fav);
            }

            if (mSubSerialAdapter != null) {
                mSubSerialAdapter.notifyDataSetChanged();
            }
            // allBLinear and allBrandViewTv are set only when allBrandView is non-null, and
            // mFavTxt only when mFavView is non-null.
            if (allBrandView != null) {
                allBLinear.setBackgroundResource(theme.news_item_bg);
                allBrandViewTv
                        .setTextColor(ToolBox.getColor(theme.news_item_title));
            }
            if (mFavView != null) {
                mFavView.setBackgroundResource(theme.news_item_bg);
                mFavTxt.setTextColor(ToolBox.getColor(theme.news_item_title));
            }
        }
    }

    /**
     * Applies themed divider and background to the brand list and redraws the adapter so its rows
     * pick up the new theme.
     */
    private void nightChange(Theme theme) {
        if (mFatherSerialListView != null) {
            mFatherSerialListView.setDivider(getResources().getDrawable(
                    theme.news_list_driver_bg));
            mFatherSerialListView
                    .setBackgroundResource(theme.common_bg);
        }
        if (mFatherSerialAdapter != null) {
            Logger.v(TAG, "adapter notify");
            mFatherSerialAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 获取热门品牌列表信息
     */
    private void getHotMaster() {
        AsyncHttpClient client = HttpUtil.getInstance();
        String url = "http://api.carapp.example/webapi/piece.ashx?name=hotbrandlist";

        AsyncHttpResponseHandler callBack = new AsyncHttpResponseHandler() {

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                Logger.i(TAG, "getHotMaster error content ===" + content);
                ToastUtil.showNetworkErrorToast(mActivity);
                mPTRFatherSerialListView.onRefreshComplete();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                // Stays null when the body is null or fails to parse. getHotDataToDataBase then
                // writes nothing and returns the existing rows.
                List<Master> convertList = null;
                if (null != content) {
                    try {
                        convertList = JSON.parseArray(content, Master.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                mHotMasters = getHotDataToDataBase(convertList);
                Logger.v(TAG, "mHotMasters.size()==" + mHotMasters.size());
                setBrandView();
                mPTRFatherSerialListView.onRefreshComplete();
            }

        };
        client.get(url, callBack);

    }

    /**
     * Writes only a non-empty list, so a failed or empty download keeps the previous hot brands.
     * It always returns a fresh read of the table.
     */
    public List<Master> getHotDataToDataBase(List<Master> list) {

        if (!CollectionsWrapper.isEmpty(list)) {
            masterDao.insertOrUpdateHot(list);
        }
        return masterDao.queryHot();

    }

    /**
     * 将数据按brandName分类
     * 
     * @param mList
     *            原始数据
     * @return 有分类标识的List
     */
    private static List<QuestSubSeriesModel> handleSeriesData(
            List<QuestSubSeriesModel> mList) {
        List<QuestSubSeriesModel> list = null;
        if (CollectionsWrapper.isEmpty(mList) == false) {
            // 子品牌分类名称
            List<String> brandNameList = new ArrayList<String>();
            list = new ArrayList<QuestSubSeriesModel>();
            for (QuestSubSeriesModel serial : mList) {
                if (serial != null
                        && !brandNameList.contains(serial.getBrandName())
                        && !TextUtils.isEmpty(serial.getBrandName())) {
                    brandNameList.add(serial.getBrandName());
                }
            }

            for (String name : brandNameList) {
                // The header entry is built from the group name plus two fixed strings.
                QuestSubSeriesModel brandName = new QuestSubSeriesModel(name,
                        "SerialList", String.valueOf(100000000));
                list.add(brandName);

                for (QuestSubSeriesModel serial : mList) {
                    if (serial != null
                            && TextUtils.equals(name, serial.getBrandName())) {
                        list.add(serial);
                    }
                }
            }
        }
        return list;
    }

    /**
     * 获取全部品牌列表信息
     */
    private void getAllQuestMaster() {
        AsyncHttpClient client = HttpUtil.getInstance();
        String url = "http://api.carapp.example/webapi/askbrand.ashx";

        AsyncHttpResponseHandler callBack = new AsyncHttpResponseHandler() {

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                Logger.i(TAG, "getHotMaster error content ===" + content);
                ToastUtil.showNetworkErrorToast(mActivity);
                mPTRFatherSerialListView.onRefreshComplete();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                Logger.i(TAG, "getAllQuestMaster content content ===" + content);
                // Stays null when the body is null or unparsable; that null value is still handed
                // to insertAfterDeleteOld.
                List<QuestMasterModel> convertList = null;
                if (null != content) {
                    try {
                        convertList = JSON.parseArray(content,
                                QuestMasterModel.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                QuestMasterDao.getInstance().insertAfterDeleteOld(convertList);
                mMasters = QuestMasterDao.getInstance().queryAll();
                // 请求热门品牌
                getHotMaster();
            }

        };
        client.get(url, callBack);
    }

    /**
     * 根据品牌id查询子车系
     * 
     * @param currentMasterId
     *            品牌id
     */
    private void getSubSeries(final String currentMasterId) {
        RequestParams params = new RequestParams();
        params.put("masterid", currentMasterId);
        AsyncHttpClient client = HttpUtil.getInstance();
        client.get("http://api.carapp.example/webapi/askbrand.ashx", params,
                new AsyncHttpResponseHandler() {

                    @Override
                    public void onFailure(Throwable error, String content) {
                        super.onFailure(error, content);
                        Logger.i(TAG, "queryCarSummaryDataList error content ==="
                                + content);
                        mPTRSubSerialsListView.onRefreshComplete();
                    }

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        super.onSuccess(statusCode, content);
                        mPTRSubSerialsListView.onRefreshComplete();
                        if (!TextUtils.isEmpty(content)) {
                            try {
                                Logger.i(TAG,
                                        "queryCarSummaryDataList onSuccess content ==="
                                                + content);
                                List<QuestSubSeriesModel> convertList = JSON
                                        .parseArray(content,
                                                QuestSubSeriesModel.class);
                                if (!CollectionsWrapper.isEmpty(convertList)) {
                                    QuestSeriesDao.getInstance()
                                            .insertOrUpdate(currentMasterId,
                                                    convertList);
                                }
                                setDataToSubSerialList(
                                        handleSeriesData(QuestSeriesDao
                                                .getInstance().queryData(
                                                        currentMasterId)),
                                        false);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }
}
