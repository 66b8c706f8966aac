/*
 * Lets the user pick a car brand from a sectioned, letter-indexed list, then a series of that
 * brand in a sliding drawer, and hands the choice to whichever screen opened it. Brands are read
 * from MasterDao. The first time, they are seeded from a bundled asset, and they are refreshed
 * from the network when TimeUtil.isListDeprecated4Day reports them stale. The drawer shows either
 * one brand's series, grouped under sub-brand header rows, or the user's favourite series, each
 * with its own pull-to-refresh source. mLaunchedFrom is read once from the arguments and decides
 * the title bar, the extra header rows, and what a series tap does. The brand tap records
 * currentMasterID and currentMasterName for later result intents.
 */
package com.drarono.autoownershome.module.cartype.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.AsyncTask;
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
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.drarono.autoownershome.AutoOwnersHomeApplication;
import com.drarono.autoownershome.MainActivity;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.adapter.BrandListAdapter;
import com.drarono.autoownershome.adapter.SectionMasterAdapter;
import com.drarono.autoownershome.autoclub.activity.AutoClubSearchClubActivity;
import com.drarono.autoownershome.autoclub.tools.TouristCheckLogic;
import com.drarono.autoownershome.base.BaseFragment;
import com.drarono.autoownershome.commonview.TitleView;
import com.drarono.autoownershome.dao1.MasterDao;
import com.drarono.autoownershome.dao1.SeriesCollectDao;
import com.drarono.autoownershome.dao1.SeriesDao;
import com.drarono.autoownershome.dao1.SeriesHistoryDao;
import com.drarono.autoownershome.dao1.UserCarInfoDao;
import com.drarono.autoownershome.db.model.FavorCarType;
import com.drarono.autoownershome.db.model.Master;
import com.drarono.autoownershome.db.model.Serial;
import com.drarono.autoownershome.db.model.SeriesCollectModel;
import com.drarono.autoownershome.db.model.UserCarInfo;
import com.drarono.autoownershome.module.carhousekeeper.CarSettingActivity;
import com.drarono.autoownershome.module.carhousekeeper.InsuranceCalActivity;
import com.drarono.autoownershome.module.cartype.BrandActivity;
import com.drarono.autoownershome.module.cartype.BrandOnlyTypeFragmentActivity;
import com.drarono.autoownershome.module.cartype.CarToolsFragmentActivity;
import com.drarono.autoownershome.module.user.fragment.FavouriteCarTypeFragment;
import com.drarono.autoownershome.netwrok.HttpUtil;
import com.drarono.autoownershome.parser1.AllMastersParser;
import com.drarono.autoownershome.parser1.HotBrandsParser;
import com.drarono.autoownershome.parser1.SerialsFromMasterParser;
import com.drarono.autoownershome.parser1.SubBrandsParser;
import com.drarono.autoownershome.theme.Theme;
import com.drarono.autoownershome.thread.BackgroundJobAsynTask;
import com.drarono.autoownershome.tool.CollectionsWrapper;
import com.drarono.autoownershome.tool.Decrypt;
import com.drarono.autoownershome.tool.Logger;
import com.drarono.autoownershome.tool.NetUtil;
import com.drarono.autoownershome.tool.PreferenceTool;
import com.drarono.autoownershome.tool.TimeAnalysis;
import com.drarono.autoownershome.tool.TimeUtil;
import com.drarono.autoownershome.tool.ToastUtil;
import com.drarono.autoownershome.tool.ToolBox;
import com.drarono.autoownershome.utils.preferencetool.ToolPreferenceUtils;
import com.drarono.autoownershome.widget.LetterListView;
import com.drarono.autoownershome.widget.PinnedHeaderListView2;
import com.drarono.autoownershome.widget.SlidingLayer;
import com.drarono.autoownershome.widget.pull.PullToRefreshListViewNew;
import com.drarono.autoownershome.widget.pull.PullToRefreshPinnedHeaderListView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as its own click listener, letter-bar listener and brand-list refresh listener, so those
 * widgets call back into this instance.
 */
public class SelectCarByBrandFragment extends BaseFragment implements View.OnClickListener,
        LetterListView.OnTouchingLetterChangedListener, PullToRefreshBase.OnRefreshListener2<PinnedHeaderListView2> {

    public static final String TAG = "SelectCarActivity";

    /**
     * Launch-source codes, read from the KEY_LAUNCHED_FROM argument. Any value not matched in
     * initView's switch, including 0 when the argument is absent, gets the plain embedded layout
     * with the title hidden.
     */
    public static final int LAUNCHED_FROM_SELECT_CAR_TAB = 10;

    public static final int LANCH_FROM_ASKPRICE = 60;

    public static final int LAUNCHED_FROM_PROMOTION_TAB_FRAGMENT = 20;
    public static final int LAUNCHED_FROM_CAR_COMPARE_RESULT_ACTIVITY = 30;
    public static final int LAUNCHED_FROM_CAR_COMPARE_ACTIVITY = 40;
    public static final int LAUNCHED_FROM_CAR_CALCULATOR_FRAGMENT = 50;

    public static final int LAUNCHED_FROM_INSURANCECAL_ACTIVITY = 70;

    public static final int LAUNCHED_FROM_CARHOUSEKEEPER_FRAGMENT = 80;

    public static final int LAUNCHED_FROM_AD_ACTIVITY = 90;
    public static final int LAUNCHED_FROM_AUTOCLUB_SEARCH_CLUB = 100;
    public static final int LAUNCHED_FROM_AUTOCLUB_CREATE_CLUB = 110;
    public static final int LAUNCHED_FROM_USER_CERTIFICATION = 120;

    /**
     * Passed to Activity.setResult as a result code rather than a request code by the
     * car-housekeeper, auto-club and no-limit paths.
     */
    public static final int REQUEST_CODE_CAR_TYPE_CON = 400;

    public static final String SP_INTENT_PARAM_MASTER_ID = "master_id";
    public static final String KEY_LAUNCHED_FROM = "launched_from";

    /**
     * Chooses title style, extra header rows and the action taken when a series row is tapped; it
     * is fixed after onCreate.
     */
    private int mLaunchedFrom;

    /**
     * Brand rows shown in the main list, always as re-queried from MasterDao with the first row
     * dropped.
     */
    private List<Master> mMasters;

    /**
     * Hot brands appended to the main adapter by setBrandView when non-empty.
     */
    private List<Master> mHotMasters;

    private PinnedHeaderListView2 mFatherSerialListView;
    private PullToRefreshListViewNew mPTRSubSerialsListView;
    private SectionMasterAdapter mFatherSerialAdapter;
    private TitleView mTitleView;
    private BrandListAdapter mSubSerialAdapter;
    private LetterListView mLetterListView;
    private LayoutInflater mInflater;
    private SlidingLayer mRightSlidingLayer;

    private boolean mHotFlag = false;

    private ImageView mEmptyView;
    private ListView mSubSerialsListView;
    /**
     * Set on each brand tap and later copied into the auto-club result bundle as BrandID and
     * BrandName.
     */
    private String currentMasterID, currentMasterName;

    /**
     * Floating letter bubble attached directly to the window; windowManager is nulled in onPause
     * so the next letter touch re-attaches it.
     */
    private TextView overlay;
    private WindowManager windowManager;
    private MasterDao masterDao;
    private PullToRefreshPinnedHeaderListView mPTRFatherSerialListView;
    private OverlayRunnable overlayRunnable;

    private TextView mFavTxt;
    private ImageView mMaserFav;
    private UserCarInfo mCarInfo;
    private UserCarInfoDao mUserDao;
    private Bundle mArgument;
    private String mCarId, mFromSetting, mFragmentTag;

    private LinearLayout allBLinear;
    private View allBrandView;
    private TextView allBrandViewTv;

    /**
     * Builds the fragment with the caller's argument bundle; onCreate tolerates a null bundle.
     */
    public static SelectCarByBrandFragment newInstance(Bundle args) {
        SelectCarByBrandFragment frag = new SelectCarByBrandFragment();
        frag.setArguments(args);

        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing arguments bundle is replaced by an empty one, so getInt returns 0 and
        // getString returns null instead of failing on a null bundle.
        mArgument = getArguments();
        if (mArgument == null) {
            mArgument = new Bundle();
        }
        mUserDao = new UserCarInfoDao(getContext());
        mLaunchedFrom = mArgument.getInt(KEY_LAUNCHED_FROM);
        mFromSetting = mArgument.getString("from_setting_page");
        masterDao = new MasterDao(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.view_selectcar, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The root view must be focusable and focused to receive key events through the listener
        // below.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the first back-key press, not repeats or the release, is considered. When
                // the drawer is open it is closed and the event consumed; otherwise false lets the
                // activity handle back normally.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
                        && event.getRepeatCount() == 0) {

                    if (mRightSlidingLayer == null) {
                        return false;
                    } else if (mRightSlidingLayer.isOpened()) {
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
        // Views and adapters must exist before initMaster, since it ends in setBrandView, which
        // writes into the adapter and letter bar.
        initView();
        initMaster();
    }

    /**
     * Shows cached brands, refreshing them when stale. If the cached list is stale and empty, it
     * is seeded from the bundled "brand" asset and re-read from the database so the shown rows
     * match what was stored. When the network is available, getAllMasters then replaces them
     * asynchronously. A fresh cache is shown as is.
     */
    private void initMaster() {
        mMasters = masterDao.queryAll();

        if (mMasters.size() > 0) {
            // 去掉第一项
            mMasters.remove(0);
        }

        // Runs after the first row was dropped, so staleness is judged on the list as it will be
        // shown.
        if (TimeUtil.isListDeprecated4Day(mMasters)) {
            if (CollectionsWrapper.isEmpty(mMasters)) {
                AllMastersParser mastersParser = new AllMastersParser(true);
                try {
                    // Parse failures are only printed, leaving mMasters as returned by the parser
                    // or from the earlier query before insertOrUpdate receives it.
                    mMasters = mastersParser.parseJsonToResult(ToolBox.convertStreamToString(getResources().getAssets()
                            .open("brand")));
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                masterDao.insertOrUpdate(mMasters);
                // 重新从库查询
                mMasters = masterDao.queryAll();
                if (mMasters.size() > 0) {
                    mMasters.remove(0);
                }

                setBrandView();
            } else {
                setBrandView();
            }

            if (NetUtil.isCheckNet(mActivity)) {
                getAllMasters();
            }
        } else {
            setBrandView();
        }
    }

    private void loadHotMaster() {
        mHotMasters = masterDao.queryHot();

        if (TimeUtil.isListDeprecated4Day(mHotMasters)) {
            if (CollectionsWrapper.isEmpty(mHotMasters)) {

                HotBrandsParser brandsParser = new HotBrandsParser();
                try {
                    mHotMasters = brandsParser.parseJsonToResult(ToolBox.convertStreamToString(getResources()
                            .getAssets().open("hotbrand")));
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                masterDao.insertOrUpdateHot(mHotMasters);
                // 重新从库查询
                mHotMasters = masterDao.queryHot();

                setBrandView();
            } else {
                setBrandView();
            }

            if (NetUtil.isCheckNet(mActivity)) {
                getHotMaster();
            }
        } else {
            setBrandView();
        }
    }

    /**
     * Fills the drawer with one brand's series, grouped by sub-brand. A stale, empty cache is
     * seeded from the asset "serial/<masterId>"; the insert and re-query run on a background task
     * and only the display runs in onPostExecute. A stale cache with rows is shown at once. In
     * both stale cases setRefreshing is then raised when online, so the listener installed by
     * openSerialLayout fetches fresh series.
     */
    private void loadSubSeries(final String mCurrentMasterID) {
        // Clears any interaction listener on the drawer before its contents are replaced.
        mRightSlidingLayer.setOnInteractListener(null);
        List<Serial> list = SeriesDao.getInstance().query(mCurrentMasterID);
        if (TimeUtil.isListDeprecated4Day(list)) {
            if (CollectionsWrapper.isEmpty(list)) {
                SubBrandsParser parser = new SubBrandsParser(true);
                String fileName = "serial/" + mCurrentMasterID;
                try {
                    TimeAnalysis.startAnalysis("convertStreamToString");
                    list = parser.parseJsonToResult(ToolBox.convertStreamToString(getResources().getAssets()
                            .open(fileName)));
                    TimeAnalysis.endAnalysis("convertStreamToString");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The parsed list is copied into a final local because the anonymous task below
                // can only capture effectively final variables.
                final List<Serial> tmp = list;

                new BackgroundJobAsynTask<Void, Void, List<Serial>>() {

                    @Override
                    public List<Serial> doInBackground(Void... params) {
                        SeriesDao.getInstance().insert(mCurrentMasterID, tmp);

                        return handleSeriesData(SeriesDao.getInstance().query(mCurrentMasterID));
                    }

                    @Override
                    public void onPostExecute(List<Serial> result) {
                        setDataToSubSerialList(result, false);
                    }

                }.execute();

            } else {
                setDataToSubSerialList(handleSeriesData(list), false);
            }

            if (NetUtil.isCheckNet(mActivity)) {
                mPTRSubSerialsListView.setRefreshing();
            }
        } else {
            setDataToSubSerialList(handleSeriesData(list), false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Binds widgets, sizes the drawer, builds the title per launch source, adds list headers and
     * finally sets the adapter. The header rows added here decide the raw positions that the brand
     * click handler compares against.
     */
    public void initView() {
        // Clears the car-housekeeper car name saved in preferences each time this screen is built.
        ToolPreferenceUtils.saveCarhousekeeperCarName(null);
        mCarId = mArgument.getString("carid");

        mInflater = ToolBox.getLayoutInflater();
        mTitleView = (TitleView) findViewById(R.id.title_view);

        mFatherSerialAdapter = new SectionMasterAdapter(this);
        mFatherSerialAdapter.setShowHotMaster(false);
        mPTRFatherSerialListView = (PullToRefreshPinnedHeaderListView) findViewById(R.id.pull_to_refresh_listview_cartypelist);
        mPTRFatherSerialListView.setOnRefreshListener(this);
        mPTRFatherSerialListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        mFatherSerialListView = mPTRFatherSerialListView.getRefreshableView();
        mFatherSerialListView.setOnItemClickListener(mOnItemClickListener);
        mFatherSerialListView.setFastScrollEnabled(false);

        mLetterListView = (LetterListView) findViewById(R.id.letter_list);
        mLetterListView.setVisibility(View.GONE);

        mRightSlidingLayer = (SlidingLayer) findViewById(R.id.sub_cartype_drawer);
        ViewGroup.LayoutParams rlp = mRightSlidingLayer.getLayoutParams();
        // The drawer takes three quarters of the display width, e.g. 1080 pixels gives (int)(1080
        // * 0.75) = 810.
        rlp.width = (int) (AutoOwnersHomeApplication.getDisplayParams().widthPixels * 0.75f);
        mRightSlidingLayer.setLayoutParams(rlp);
        mRightSlidingLayer.setStickTo(-1);
        mRightSlidingLayer.setOffsetWidth(0);

        mRightSlidingLayer.setShadowWidth(0);
        mRightSlidingLayer.setShadowDrawable(null);



        mEmptyView = (ImageView) mRightSlidingLayer.findViewById(R.id.empty_fav_im);

        mPTRSubSerialsListView = (PullToRefreshListViewNew) mRightSlidingLayer.findViewById(R.id.my_list);

        mSubSerialsListView = this.mPTRSubSerialsListView.getRefreshableView();
        mSubSerialsListView.setFastScrollEnabled(false);

        initOverlay();

        // Only the promotion path adds an extra header before the favourites row; the comparison,
        // calculator, insurance, housekeeper and certification sources share one titled layout
        // whose back button returns RESULT_CANCELED.
        switch (mLaunchedFrom) {
            case LAUNCHED_FROM_PROMOTION_TAB_FRAGMENT:
                initFromPromotion();
                break;
            case LAUNCHED_FROM_CAR_COMPARE_RESULT_ACTIVITY:
            case LAUNCHED_FROM_CAR_COMPARE_ACTIVITY:
            case LAUNCHED_FROM_CAR_CALCULATOR_FRAGMENT:
            case LAUNCHED_FROM_INSURANCECAL_ACTIVITY:
            case LAUNCHED_FROM_CARHOUSEKEEPER_FRAGMENT:
            case LAUNCHED_FROM_USER_CERTIFICATION: {
                mTitleView.setLayoutFlag(TitleView.TITLE_STYLE4);
                mTitleView.setCenterTitieText("选择车型");
                mTitleView.setLeftImgBtnClickEvent(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setResultAndGoBack(Activity.RESULT_CANCELED, null);
                    }
                });
            }
            break;
            case LAUNCHED_FROM_AD_ACTIVITY:
                mTitleView.setLayoutFlag(TitleView.TITLE_STYLE12);
                mTitleView.setCenterTitieText("添加爱车");
                mTitleView.setRightTxtViewBackground(R.drawable.title_back);
                mTitleView.setRightTxtViewTxtSize(20f);
                mTitleView.setRightTxtViewTxt("跳过");
                mTitleView.setRightTxtView2ClickEvent(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Skipping goes straight to the main screen, clearing activities above it,
                        // and closes this one without returning a result.
                        Intent mainIntent = new Intent(getActivity(), MainActivity.class);
                        mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(mainIntent);
                        getActivity().finish();
                    }
                });
                break;
            default:
                initNormalView();
                break;
        }

        // The favourites row is taken out of its layout parent before becoming a list header,
        // because Android refuses to add a view that still has a parent.
        mFavTxt = (TextView) findViewById(R.id.brandname);
        mMaserFav = (ImageView) findViewById(R.id.carbrandimage);
        // 爱车: the layout's row goes into the list after the headers above; its tap opens the favourites drawer
        View favView = (View) mFavTxt.getParent();
        ((ViewGroup) favView.getParent()).removeView(favView);
        favView.setVisibility(View.VISIBLE);
        mFatherSerialListView.addHeaderView(favView);
        // 全部品牌
        if (LAUNCHED_FROM_AUTOCLUB_SEARCH_CLUB == mLaunchedFrom) {
            // In auto-club search mode a "no limit" row follows the favourites row; its taps go to
            // onClick through the LinearLayout's own listener, not the list's item listener.
            View v = ToolBox.getLayoutInflater().inflate(R.layout.ac_select_car_area_nolimit_model, null);
            LinearLayout mLayout = (LinearLayout) v.findViewById(R.id.search_nolimit_ll);
            mLayout.setOnClickListener(this);
            mFatherSerialListView.addHeaderView(v);
        }

        // The adapter is set only after all header views are added, which older ListView versions
        // require.
        mFatherSerialListView.setAdapter(mFatherSerialAdapter);
        mFatherSerialListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    // A finger-driven scroll of the brand list closes the open drawer; flings and
                    // idle states leave it alone.
                    case SCROLL_STATE_TOUCH_SCROLL:
                        if (mRightSlidingLayer.isOpened()) {
                            mRightSlidingLayer.closeLayer(true);
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    /**
     * Promotion mode uses a close button that cancels, and adds an all-brands header row. Because
     * it is added before the favourites row, it sits at raw position 0 and shifts the favourites
     * row to 1.
     */
    private void initFromPromotion() {
        mTitleView.setLayoutFlag(TitleView.TITLE_STYLE5);
        mTitleView.setLeftTxtBtnText("关闭").setCenterTitieText("选择品牌").setLeftTxtBtnClickEvent(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setResultAndGoBack(Activity.RESULT_CANCELED, null);
            }
        });

        allBrandView = mInflater.inflate(R.layout.select_brand_all_brand_txt, null, false);
        allBrandViewTv = (TextView) allBrandView.findViewById(R.id.allbrandname);
        allBLinear = (LinearLayout) allBrandView.findViewById(R.id.car_item_allitem);
        mFatherSerialListView.addHeaderView(allBrandView);
    }

    private void initNormalView() {
        mTitleView.setVisibility(View.GONE);
    }

    /**
     * Attaches the letter bubble to the activity window as an application-level, non-focusable,
     * non-touchable, translucent overlay, so it never takes touches from the list. Failures such
     * as a missing window are printed and leave the overlay unattached.
     */
    private void initOverlay() {
        try {

            overlay = (TextView) mInflater.inflate(R.layout.component_overlay, null);
            overlay.setVisibility(View.INVISIBLE);
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    PixelFormat.TRANSLUCENT);
            windowManager = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
            windowManager.addView(overlay, lp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        // The bubble is detached only while it still has a parent; windowManager is re-obtained if
        // an earlier failure left it null, then nulled so the next letter touch rebuilds the
        // overlay.
        if (overlay != null && overlay.getParent() != null) {
            if (windowManager == null) {
                windowManager = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
            }
            windowManager.removeView(overlay);
            windowManager = null;
        }

        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Cancels pending requests registered with this activity as their context, interrupting
        // running ones, so callbacks do not touch a destroyed view.
        HttpUtil.getInstance().cancelRequests(mActivity, true);
        super.onDestroy();
    }

    /**
     * Pushes mMasters and mHotMasters into the brand adapter. The letter bar is filled from the
     * adapter's sections and shown only when brands exist, so an empty list keeps it hidden. Hot
     * brands are added after the main list, and one notify covers both.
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

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<PinnedHeaderListView2> refreshView) {
        // A pull on the brand list re-fetches all brands; the response handler ends the refresh
        // indicator on both success and failure.
        getAllMasters();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<PinnedHeaderListView2> refreshView) {
    }

    /**
     * Ends the hosting activity with the given result code and data; every returning path of this
     * screen goes through here.
     */
    private void setResultAndGoBack(int resultCode, Intent data) {
        mActivity.setResult(resultCode, data);
        mActivity.finish();
    }

    /** 选择父品牌 */
    private PinnedHeaderListView2.OnItemClickListener mOnItemClickListener = new PinnedHeaderListView2.OnItemClickListener() {

        @Override
        public void onSectionClick(AdapterView<?> adapterView, View view, int section, long id) {
            // Section header taps only log the section number.
            Logger.d(TAG, "section : " + section);
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int section, int positionInSection,
                                int rawPosition, long id) {

            Logger.i(TAG, "section : " + section + "[NAME="
                    + mFatherSerialAdapter.getSections()[section] + "]" + "   position : " + positionInSection
                    + "    rawPosition : " + rawPosition);

            // headerViewSize counts the rows before the favourites row: 1 in promotion mode for
            // the all-brands row, else 0. In promotion mode raw 0 means all models and raw 1
            // favourites; otherwise raw 0 is favourites and the all-models test compares against
            // -1.
            int headerViewSize = 0;
            if (mLaunchedFrom == LAUNCHED_FROM_PROMOTION_TAB_FRAGMENT) {
                headerViewSize = 1;
            }

            if (rawPosition == headerViewSize - 1) {// 全部车型
                Intent intent = new Intent();
                intent.putExtra("is_select", "is_select");
                intent.putExtra("serialflag", 1);
                intent.putExtra("promotion_seri_name", "全部车型");
                // Choosing all models clears the stored promotion series id, and commit persists
                // both preference entries before the result is returned.
                PreferenceTool.put("promotion_seri_id", "");
                PreferenceTool.put("promotion_seri_name", "全部车型");
                PreferenceTool.commit();
                setResultAndGoBack(Activity.RESULT_OK, intent);
            } else if (rawPosition == (headerViewSize) + 0) { // 爱车
                MobclickAgent.onEvent(mActivity, "car-fav-click");
                openFavSerialDrawer();
            } else {

                // Any other row is a brand: its id and name are kept for later result intents and
                // its series drawer is opened.
                Master mCurrentMaster = mFatherSerialAdapter.getItem(section, positionInSection);

                MobclickAgent.onEvent(mActivity, "car-brand-click");
                currentMasterID = mCurrentMaster.getMasterId();
                currentMasterName = mCurrentMaster.getName();
                openSubSerialDrawer(mCurrentMaster.getMasterId());
            }
        }
    };

    private void openFavSerialDrawer() {
        openSerialLayout(WhichDrawer.FAV, "");
    }

    /**
     * Logs the brand-click event, calls cancel() and opens the drawer on the given brand's series.
     */
    public void openSubSerialDrawer(final String mCurrentId) {

        MobclickAgent.onEvent(mActivity, "car-brand-click");
        cancel();

        openSerialLayout(WhichDrawer.SERIAL, mCurrentId);
    }

    /**
     * Binds a series list to the drawer and wires its tap routing. The list reaches it from the
     * asset path, the network path and the favourites path. Favourite lists always start with one
     * "车型收藏" title row, so a size of 1 means the title alone and shows the empty-favourites image.
     * An empty brand list just hides the image. The refresh indicator is ended in every case.
     */
    public void setDataToSubSerialList(List<Serial> contentList, boolean isFav) {

        // Returns early if the fragment is detached, since asynchronous callbacks can arrive after
        // the activity is gone.
        if (getActivity() == null) {
            return;
        }

        if ((contentList != null && contentList.size() > 0 && !isFav) || (isFav && contentList.size() >= 1)) {

            if (isFav && contentList.size() == 1) {
                mEmptyView.setVisibility(View.VISIBLE);
            } else {
                mEmptyView.setVisibility(View.GONE);
            }

            // A new adapter is built on each bind, so theme updates in updateUIByTheme refresh
            // only the latest one.
            mSubSerialAdapter = new BrandListAdapter(mActivity.getLayoutInflater(), mHotFlag);

            mSubSerialAdapter.setList(contentList);
            mSubSerialsListView.setAdapter(mSubSerialAdapter);
            mSubSerialAdapter.notifyDataSetChanged();
            mSubSerialsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View arg1, int position, long id) {

                    MobclickAgent.onEvent(mActivity, "car-brand-subbrand-click");

                    // The item is fetched through parent.getAdapter() so positions are resolved by
                    // whatever adapter the list wraps.
                    Serial champ = (Serial) (parent.getAdapter()).getItem(position);

                    if (champ == null) {
                        return;
                    }
                    String serialId = champ.getSerialID();
                    switch (mLaunchedFrom) {
                        case LAUNCHED_FROM_PROMOTION_TAB_FRAGMENT: {
                            // Promotion mode returns the series with serialflag 0, as opposed to 1
                            // for all models, and persists the id and alias name to preferences.
                            Intent intent = new Intent();
                            intent.putExtra("is_select", "is_select");
                            intent.putExtra("promotion_seri_name", champ.getAliasName());
                            intent.putExtra("serialid", serialId);
                            intent.putExtra("froumid", champ.getForumID());
                            intent.putExtra("serialflag", 0);
                            PreferenceTool.put("promotion_seri_id", serialId);
                            PreferenceTool.put("promotion_seri_name", champ.getAliasName());
                            PreferenceTool.commit();
                            setResultAndGoBack(Activity.RESULT_OK, intent);
                        }
                        break;
                        case LAUNCHED_FROM_CAR_COMPARE_RESULT_ACTIVITY:
                        case LAUNCHED_FROM_CAR_COMPARE_ACTIVITY: {

                            // Comparison screens continue to model selection, forwarding the car
                            // id, the launch source, and the calculator index and car type from
                            // the original arguments (car type defaults to 0).
                            Intent intent = new Intent(mActivity, BrandOnlyTypeFragmentActivity.class);

                            Bundle bundle = new Bundle();
                            bundle.putString("title", champ.getAliasName());
                            bundle.putString("serialid", serialId);
                            bundle.putString("froumid", champ.getForumID());

                            bundle.putString("carid", mCarId);
                            bundle.putInt(KEY_LAUNCHED_FROM, mLaunchedFrom);
                            bundle.putInt("carcaulator_index",
                                    mArgument.getInt("carcaulator_index"));
                            bundle.putInt("cartype", mArgument.getInt("cartype", 0));

                            intent.putExtras(bundle);

                            startActivity(intent);
                        }
                        break;
                        case LAUNCHED_FROM_CAR_CALCULATOR_FRAGMENT: {

                            // Dealer price is parsed from the text before "万" and scaled by 10000,
                            // e.g. "12.5万" gives "12.5", then 125000. "无", a price without "万" or
                            // an unparseable number all leave 0.
                            int dealerPrice = 0;

                            if (!TextUtils.equals("无", champ.getDealerPrice())) {
                                String priceStr = champ.getDealerPrice();
                                int endIndex = priceStr.indexOf("万");
                                if (endIndex != -1) {
                                    String truePriceStr = priceStr.substring(0, endIndex);

                                    try {
                                        dealerPrice = (int) (Float.valueOf(truePriceStr) * 10000);
                                    } catch (Exception e) {
                                    }
                                }
                            }

                            // The calculator reads the saved selection back from preferences; its
                            // screen is then opened with CLEAR_TOP so it sits on top of the
                            // existing stack.
                            ToolPreferenceUtils.saveCalculator(champ.getAliasName(), champ.getSerialID(),
                                    champ.getBrandName(), champ.getPicture(), dealerPrice);

                            Intent intent = new Intent(getActivity(), CarToolsFragmentActivity.class);
                            intent.putExtra("cartools", 0);
                            intent.putExtra("carcaulator_index", getArguments()
                                    .getInt("carcaulator_index", 0));
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }
                        break;
                        case LAUNCHED_FROM_INSURANCECAL_ACTIVITY: {
                            // Same price parsing as the calculator case: e.g. "8.98万" gives
                            // (int)(8.98 * 10000), which can be 89799 or 89800 because of float
                            // rounding.
                            int dealerPrice = 0;

                            if (!TextUtils.equals("无", champ.getDealerPrice())) {
                                String priceStr = champ.getDealerPrice();
                                int endIndex = priceStr.indexOf("万");
                                if (endIndex != -1) {
                                    String truePriceStr = priceStr.substring(0, endIndex);

                                    try {
                                        dealerPrice = (int) (Float.valueOf(truePriceStr) * 10000);
                                    } catch (Exception e) {
                                    }
                                }
                            }

                            ToolPreferenceUtils.saveInsurce(champ.getSerialID(), champ.getAliasName(), dealerPrice);

                            Intent intent = new Intent(getActivity(), InsuranceCalActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }
                        break;
                        case LAUNCHED_FROM_CARHOUSEKEEPER_FRAGMENT: {

                            // The selection is saved to preferences and the intent is only
                            // returned as result data under REQUEST_CODE_CAR_TYPE_CON;
                            // CarSettingActivity is named in it but not started here.
                            ToolPreferenceUtils.saveCarhousekeeper(champ.getAliasName(), champ.getBrandName(),
                                    champ.getSerialID(), champ.getMasterID());

                            Intent intent = new Intent(getActivity(), CarSettingActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            setResultAndGoBack(REQUEST_CODE_CAR_TYPE_CON, intent);
                        }
                        break;
                        case LAUNCHED_FROM_AD_ACTIVITY:
                            // Saves the selection both to preferences and as a user car record,
                            // then goes to the main screen and finishes this activity.
                            ToolPreferenceUtils.saveCarhousekeeper(champ.getAliasName(), champ.getBrandName(),champ.getSerialID(), champ.getMasterID());

                            save(champ.getBrandName(), champ.getSerialID());

                            Intent mainIntent = new Intent(getActivity(), MainActivity.class);
                            mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(mainIntent);
                            getActivity().finish();
                            break;
                        case LAUNCHED_FROM_AUTOCLUB_SEARCH_CLUB:
                        case LAUNCHED_FROM_AUTOCLUB_CREATE_CLUB: {
                            // Returns the series together with the brand id and name captured when
                            // the brand row was tapped.
                            Intent intent = new Intent(getActivity(), AutoClubSearchClubActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("SerialID", champ.getSerialID());
                            bundle.putString("AliasName", champ.getAliasName());
                            bundle.putString("BrandName", currentMasterName);
                            bundle.putString("BrandID", currentMasterID);
                            intent.putExtras(bundle);
                            setResultAndGoBack(REQUEST_CODE_CAR_TYPE_CON, intent);
                        }
                        break;
                        case LAUNCHED_FROM_USER_CERTIFICATION: {

                            // Certification stores the chosen ids and names, then continues to
                            // model selection with the settings-page flag passed through.
                            ToolPreferenceUtils.saveCertificationByBrand(champ.getSerialID(), champ.getMasterID(),
                                    champ.getAliasName(), champ.getBrandName());

                            Intent intent = new Intent(mActivity, BrandOnlyTypeFragmentActivity.class);

                            Bundle bundle = new Bundle();
                            bundle.putString("title", champ.getAliasName());
                            bundle.putString("serialid", serialId);
                            bundle.putString("froumid", champ.getForumID());

                            bundle.putString("carid", mCarId);
                            bundle.putString("from_setting_page", mFromSetting);
                            bundle.putInt(KEY_LAUNCHED_FROM, mLaunchedFrom);

                            intent.putExtras(bundle);

                            startActivity(intent);
                        }
                        break;
                        default: {
                            // Default browsing opens the series page and records it in the
                            // browsing history before starting it.
                            Intent intent = new Intent(mActivity, BrandActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("serial_main", true);
                            bundle.putSerializable("serial", champ);
                            intent.putExtras(bundle);
                            SeriesHistoryDao.getInstance().insertSeriesHistory(champ.toSeriesHistoryModel());
                            startActivity(intent);
                        }
                        break;
                    }
                }
            });

        } else {
            mEmptyView.setVisibility(isFav ? View.VISIBLE : View.GONE);
        }

        mPTRSubSerialsListView.onRefreshComplete();
    }

    /**
     * Wraps one car record carrying the brand name and serial id into a list for insertCarInfo;
     * mCarInfo keeps a reference to the last saved record.
     */
    private void save(String carname, String serialId) {
        mCarInfo = new UserCarInfo();
        mCarInfo.mCarName = carname;
        mCarInfo.setmSerialId(serialId);
        ArrayList<UserCarInfo> list = new ArrayList<UserCarInfo>();
        list.add(mCarInfo);
        mUserDao.insertCarInfo(list);
    }

    /**
     * Opens the drawer and re-targets its pull-to-refresh for the requested content. The listener
     * is installed before loading, so a refresh raised during loading fetches the matching source:
     * favourites or this brand's series. The adapter is cleared first so old rows do not show
     * while the new list loads.
     */
    private void openSerialLayout(final WhichDrawer which, final String currMaster) {

        if (!mRightSlidingLayer.isOpened()) {
            mRightSlidingLayer.openLayer(true);
        }

        // currMaster is captured by the listener, so each drawer opening replaces the previous
        // listener and its brand id.
        mPTRSubSerialsListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mPTRSubSerialsListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                switch (which) {
                    case FAV:
                        getCartypeFavor();
                        break;
                    case SERIAL:
                        getSubSerialsFromInternet(currMaster);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                switch (which) {
                    default:
                        break;
                }
            }
        });

        mSubSerialsListView.setAdapter(null);
        mSubSerialsListView.setDivider(null);

        switch (which) {
            case FAV:
                // Local favourites are shown at once, with the title row first; a stale result
                // triggers a refresh that calls getCartypeFavor.
                List<SeriesCollectModel> mList = SeriesCollectDao.getInstance().queyPage();
                List<Serial> result = converSerieCollToSer(mList);
                Serial brandName = new Serial("车型收藏", "SerialList", "100000000");
                List<Serial> list = new ArrayList<>();
                list.add(0, brandName);
                for (Serial serial : result) {
                    list.add(serial);
                }
                setDataToSubSerialList(list, true);
                if (TimeUtil.isListDeprecated4Day(mList)) {
                    mPTRSubSerialsListView.setRefreshing();
                }
                break;
            case SERIAL:
                loadSubSeries(currMaster);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_nolimit_ll:
                Intent intent = new Intent(getActivity(), AutoClubSearchClubActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("SerialID", "");
                bundle.putString("AliasName", "");
                intent.putExtras(bundle);
                setResultAndGoBack(REQUEST_CODE_CAR_TYPE_CON, intent);
                break;

            default:
                break;
        }
    }

    @Override
    public void onTouchingLetterChanged(String index) {
        if (overlayRunnable == null) {
            overlayRunnable = new OverlayRunnable();
        }
        // A null windowManager means onPause detached the bubble, so a new overlay is built and
        // attached before it is used.
        if (windowManager == null) {
            initOverlay();
        }
        int position = mFatherSerialAdapter.getPositionForIndex(index)
                + mFatherSerialListView.getHeaderViewsCount();
        Logger.i(TAG, "headerviewcound = " + mFatherSerialListView.getHeaderViewsCount());
        if (position != -1) {
            mFatherSerialListView.setSelection(position);
        }

        overlay.setText(index);
        overlay.setVisibility(View.VISIBLE);
        overlay.removeCallbacks(overlayRunnable);
        overlay.postDelayed(overlayRunnable, 1500);
    }

    /**
     * Hides the letter bubble; it checks overlay for null because it runs later on the view's
     * handler.
     */
    private class OverlayRunnable implements Runnable {

        @Override
        public void run() {
            if (overlay != null) {
                overlay.setVisibility(View.GONE);
            }
        }

    }

    private enum WhichDrawer {
        FAV, SERIAL;
    }

    @Override
    public void updateUIByTheme(Theme theme) {
        if (mCurrentTheme == theme) {
            return;
        }
        mCurrentTheme = theme;

        nightChange(theme);
        mTitleView.setLeftTxtBtnBackground(theme.car_main_title_right_btn);
        mTitleView.setLeftTxtBtnTextColor(ToolBox.getColor(theme.news_item_title));
        mTitleView.setTitleViewBackground(theme.common_title_bg);
        mTitleView.setCenterSearchEditBackground(theme.car_main_title_edit_bg);
        mTitleView.setRightTxtBtnBackground(theme.car_main_title_right_btn);
        mTitleView.setRightTxtBtnTextColor(ToolBox.getColor(theme.news_item_title));
        mTitleView.setCenterSearchImgBackground(theme.car_main_title_search);
        if(mEmptyView!=null){
            mEmptyView.setBackgroundResource(theme.series_fav_empty);
        }
        if(mMaserFav!=null){
            mMaserFav.setBackgroundResource(theme.maser_fav);
        }
        if (mSubSerialAdapter != null) {

            mSubSerialAdapter.notifyDataSetChanged();
        }

        if (allBrandView != null) {
            allBLinear.setBackgroundResource(theme.news_item_bg);
            allBrandViewTv.setTextColor(ToolBox.getColor(theme.news_item_title));
        }
    }

    /**
     * Swaps the brand list divider and background and redraws the brand rows.
     */
    private void nightChange(Theme theme) {
        if (mFatherSerialListView != null) {
            mFatherSerialListView.setDivider(getResources().getDrawable(theme.news_list_driver_bg));
            mFatherSerialListView.setBackgroundResource(theme.common_bg);
        }
        if (mFatherSerialAdapter != null) {
            Logger.v(TAG, "adapter notify");
            mFatherSerialAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 品牌结果
     */
    private void getAllMasters() {
        // Fetches all brands. The body is decrypted with Decrypt.DESDecrypt and parsed as Master
        // objects. Only a non-empty result is written, so a failed parse keeps the cache. The list
        // is always re-read from the database with its first row dropped, as in initMaster, before
        // rebinding.
        AsyncHttpClient client = HttpUtil.getInstance();
        RequestParams params = new RequestParams();
        // 品牌车型的queryid是17
        params.put("queryid", "17");
        String url = "http://api.carapp.example/webapi/list.ashx";
        AsyncHttpResponseHandler callBack = new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(Throwable error, String content) {
                // Failure shows the network toast and stops the pull indicator; the cached brands
                // stay on screen.
                super.onFailure(error, content);
                Logger.i(TAG, "getAllMasters error content ===" + content);
                ToastUtil.showNetworkErrorToast(mActivity);
                mPTRFatherSerialListView.onRefreshComplete();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                List<Master> convertList = null;
                if (content != null) {
                    try {
                        content = Decrypt.DESDecrypt(content);
                        Logger.i(TAG, "getAllMasters onSuccess content ===" + content);
                        convertList = JSON.parseArray(content, Master.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (!CollectionsWrapper.isEmpty(convertList)) {
                    masterDao.insertOrUpdate(convertList);
                }
                mMasters = masterDao.queryAll();
                if (mMasters.size() > 0) {
                    mMasters.remove(0);
                }
                setBrandView();
                mPTRFatherSerialListView.onRefreshComplete();
            }
        };
        client.get(url, params, callBack);
    }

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
                List<Master> convertList = null;
                if (content != null) {
                    try {
                        convertList = JSON.parseArray(content, Master.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                mHotMasters = getHotDataToDataBase(convertList);

                setBrandView();
                mPTRFatherSerialListView.onRefreshComplete();
            }
        };
        client.get(url, callBack);
    }

    /**
     * Stores a non-empty hot-brand list and returns the hot brands as re-read from the database,
     * so a null or empty response still yields the cached rows.
     */
    public List<Master> getHotDataToDataBase(List<Master> list) {

        if (!CollectionsWrapper.isEmpty(list)) {
            masterDao.insertOrUpdateHot(list);
        }
        return masterDao.queryHot();
    }

    /**
     * Fetches one brand's series with queryid 34 and the brand id, storing the id in preferences
     * under SP_INTENT_PARAM_MASTER_ID. The decrypted body is parsed by SerialsFromMasterParser.
     * Storing and re-querying run on a background task, and the grouped result is bound on the UI
     * thread.
     */
    private void getSubSerialsFromInternet(final String masterid) {
        AsyncHttpClient client = HttpUtil.getInstance();
        RequestParams params = new RequestParams();
        // 品牌车型的queryid是34
        params.put("queryid", "34");
        params.put("masterid", masterid);
        PreferenceTool.put(SP_INTENT_PARAM_MASTER_ID, masterid);
        String url = "http://api.carapp.example/webapi/list.ashx";
        AsyncHttpResponseHandler callBack = new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                // Failure ends the drawer's refresh indicator and shows the network toast; the
                // drawer keeps its current rows.
                mPTRSubSerialsListView.onRefreshComplete();
                ToastUtil.showNetworkErrorToast(mActivity);
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                if (content != null) {
                    List<Serial> convertList = null;
                    try {
                        content = Decrypt.DESDecrypt(content);
                        Logger.i(TAG, "getSubSerials onSuccess content ===" + content);
                        SerialsFromMasterParser parser = new SerialsFromMasterParser();
                        convertList = parser.parseJsonToResult(content);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    final List<Serial> tmp = convertList;
                    new BackgroundJobAsynTask<Void, Void, List<Serial>>() {

                        @Override
                        public List<Serial> doInBackground(Void... params) {
                            return insertSerialsToDataBase(tmp, masterid);
                        }

                        @Override
                        public void onPostExecute(List<Serial> result) {
                            setDataToSubSerialList(result, false);

                        }
                    }.execute();
                }
            }
        };
        client.get(url, params, callBack);
    }

    /**
     * Runs on the background thread: inserts only a non-empty list, then returns the stored series
     * for the brand, grouped by handleSeriesData.
     */
    private List<Serial> insertSerialsToDataBase(List<Serial> list, String masterId) {

        if (!CollectionsWrapper.isEmpty(list)) {
            SeriesDao.getInstance().insert(masterId, list);
        }
        return handleSeriesData(SeriesDao.getInstance().query(masterId));
    }

    /**
     * Groups series under one header row per sub-brand name, in first-seen order. Example: [A(X),
     * B(Y), C(X)] becomes [X-header, A, C, Y-header, B]. Null entries and series with an empty
     * brand name are left out. A null or empty input returns null, which setDataToSubSerialList
     * treats as no rows.
     */
    private static List<Serial> handleSeriesData(List<Serial> mList) {

        List<Serial> list = null;
        if (!CollectionsWrapper.isEmpty(mList)) {
            List<String> brandNameList = new ArrayList<String>();
            list = new ArrayList<>();

            for (Serial serial : mList) {
                if (serial != null && !brandNameList.contains(serial.getBrandName())
                        && !TextUtils.isEmpty(serial.getBrandName())) {
                    brandNameList.add(serial.getBrandName());
                }
            }

            for (String name : brandNameList) {
                Serial brandName = new Serial(name, "SerialList", "100000000");
                list.add(brandName);
                for (Serial serial : mList) {
                    if (serial != null && TextUtils.equals(name, serial.getBrandName())) {
                        list.add(serial);
                    }
                }
            }
        }
        return list;
    }

    /**
     * Refreshes favourites. A logged-in user gets a two-step request: first the favourite ids,
     * then details for those ids, bound with the title row and saved through
     * FavouriteCarTypeFragment.saveData. A guest instead re-reads the local favourites after a
     * one-second PageTask.
     */
    private void getCartypeFavor() {

        if (TouristCheckLogic.IsLogin()) {
            // 登录了
            AsyncHttpResponseHandler carTypeListHandler = new AsyncHttpResponseHandler() {

                @Override
                public void onFailure(Throwable error, String content) {
                    super.onFailure(error, content);
                    mPTRSubSerialsListView.onRefreshComplete();
                    Logger.i(TAG, "getCarTypeList error content ===" + content);
                }

                @Override
                public void onSuccess(int statusCode, String content) {
                    super.onSuccess(statusCode, content);

                    // The details are saved even when parsing leaves convertList empty, and the
                    // pull indicator is always ended.
                    if (!TextUtils.isEmpty(content)) {
                        content = Decrypt.DESDecrypt(content);
                        Logger.i(TAG, "getCarTypeCollectList  ===" + content);

                        List<SeriesCollectModel> convertList = new ArrayList<>();
                        try {
                            List<SeriesCollectModel> list = JSON.parseArray(content, SeriesCollectModel.class);
                            if (!CollectionsWrapper.isEmpty(list)) {
                                convertList.addAll(list);
                                List<Serial> result = converSerieCollToSer(convertList);
                                Serial brandName = new Serial("车型收藏", "SerialList", "100000000");
                                List<Serial> listData = new ArrayList<>();
                                listData.add(0, brandName);
                                for (Serial serial : result) {
                                    listData.add(serial);
                                }
                                setDataToSubSerialList(listData, true);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        FavouriteCarTypeFragment.saveData(1, convertList);
                    }
                    mPTRSubSerialsListView.onRefreshComplete();
                }
            };

            AsyncHttpResponseHandler carTypeidsHandler = new AsyncHttpResponseHandler() {
                @Override
                public void onFailure(Throwable error, String content) {
                    super.onFailure(error, content);
                    mPTRSubSerialsListView.onRefreshComplete();
                    Logger.i(TAG, "getCarTypeCollectList error content ===" + content);
                }

                @Override
                public void onSuccess(int statusCode, String content) {
                    super.onSuccess(statusCode, content);
                    Logger.i(TAG, "getCarTypeCollectList onSuccess content ===" + content);

                    if (!TextUtils.isEmpty(content)) {
                        try {
                            JSONObject allObject = JSON.parseObject(content);
                            // Only Status 2 carries the id list under Data.List; any other status,
                            // or a parse error, just ends the refresh without a second request.
                            int status = allObject.getInteger("Status");

                            if (status == 2) {
                                JSONObject object = allObject.getJSONObject("Data");
                                JSONArray array = object.getJSONArray("List");
                                List<FavorCarType> list = JSON.parseArray(array.toJSONString(), FavorCarType.class);
                                if (!CollectionsWrapper.isEmpty(list)) {
                                    String idsStr = FavouriteCarTypeFragment.getSerialId(list);
                                    FavouriteCarTypeFragment.getCarTypeList(idsStr, carTypeListHandler);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    mPTRSubSerialsListView.onRefreshComplete();
                }
            };

            FavouriteCarTypeFragment.getCarTypeListIds(1, carTypeidsHandler);
        } else {
            // 未登录 本地数据
            PageTask task = new PageTask();
            task.execute();
        }

    }

    /**
     * Waits one second off the UI thread, then rebuilds the local favourites list with its title
     * row on the UI thread in onPostExecute.
     */
    private class PageTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            List<SeriesCollectModel> mList = SeriesCollectDao.getInstance().queyPage();
            List<Serial> result1 = converSerieCollToSer(mList);
            Serial brandName = new Serial("车型收藏", "SerialList", "100000000");
            List<Serial> list = new ArrayList<>();
            list.add(0, brandName);
            for (Serial serial : result1) {
                list.add(serial);
            }
            setDataToSubSerialList(list, true);
        }
    }

    /**
     * Converts each saved favourite with toSeries in list order; a null or empty input gives an
     * empty list, never null.
     */
    private List<Serial> converSerieCollToSer(List<SeriesCollectModel> list) {

        List<Serial> contentList = new ArrayList<Serial>();
        if (!CollectionsWrapper.isEmpty(list)) {
            int size = list.size();

            for (int i = 0; i < size; i++) {
                SeriesCollectModel item = list.get(i);

                Serial serial = item.toSeries();

                contentList.add(serial);
            }
        }
        return contentList;
    }
}
