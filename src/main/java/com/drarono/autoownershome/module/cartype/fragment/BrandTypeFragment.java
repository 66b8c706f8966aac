/*
 * Shows the trims of one car series: a header with the series' summary facts and photo, a row of
 * model-year buttons, and a pull-to-refresh list of the trims for the selected year. onResume
 * reads the fragment arguments, loads the series summary from the local store or over the network,
 * and shows the cached trim list. If TimeUtil judges the cached list stale, it starts a refresh
 * that fetches, decrypts and parses the list, writes it to the store and redraws from the store.
 * The list is split by year through mYear and mList, which the year buttons, the ask-price button
 * and the photo click all read. Tapping a trim acts according to the launched_from argument: it
 * returns a result, fills a comparison slot, saves calculator or certification data, or opens the
 * comparison screens.
 */
package com.drarono.autoownershome.module.cartype.fragment;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.drarono.autoownershome.AutoOwnersHomeApplication;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.asyncontroller.SerialController;
import com.drarono.autoownershome.autoclub.tools.TouristCheckLogic;
import com.drarono.autoownershome.base.BaseFragment;
import com.drarono.autoownershome.dao1.BrandTypeDao;
import com.drarono.autoownershome.dao1.SeriesDao;
import com.drarono.autoownershome.db.model.CarSummary;
import com.drarono.autoownershome.db.model.Serial;
import com.drarono.autoownershome.http.DefaultHttpCallback;
import com.drarono.autoownershome.module.cartype.AskPriceActivity;
import com.drarono.autoownershome.module.cartype.BrandActivity;
import com.drarono.autoownershome.module.cartype.BrandOnlyTypeFragmentActivity;
import com.drarono.autoownershome.module.cartype.CarCompareActivity;
import com.drarono.autoownershome.module.cartype.CarCompareResultActivity;
import com.drarono.autoownershome.module.cartype.CarToolsFragmentActivity;
import com.drarono.autoownershome.module.cartype.FuelConsumptionActivity;
import com.drarono.autoownershome.module.cartype.QuestionAskActivity;
import com.drarono.autoownershome.module.cartype.ShowAllPictureActivity;
import com.drarono.autoownershome.module.cartype.adapter.SectionCarTypeAdapter;
import com.drarono.autoownershome.module.cartype.view.AnimationListener;
import com.drarono.autoownershome.module.user.UserCertificationOneActivity;
import com.drarono.autoownershome.module.user.UserFragmentActivity;
import com.drarono.autoownershome.netwrok.HttpUtil;
import com.drarono.autoownershome.theme.Theme;
import com.drarono.autoownershome.tool.CollectionsWrapper;
import com.drarono.autoownershome.tool.Decrypt;
import com.drarono.autoownershome.tool.Logger;
import com.drarono.autoownershome.tool.PreferenceTool;
import com.drarono.autoownershome.tool.TimeUtil;
import com.drarono.autoownershome.tool.ToolBox;
import com.drarono.autoownershome.utils.preferencetool.ToolPreferenceUtils;
import com.drarono.autoownershome.widget.pull.PullToRefreshListViewNew;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Acts as its own list item listener, pull-to-refresh listener, adapter animation listener and
 * header photo click listener; onActivityCreated builds the views once, while onResume reloads the
 * data every time the fragment returns to the foreground.
 */
public class BrandTypeFragment extends BaseFragment implements
        AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView>, AnimationListener,
        View.OnClickListener {

    private String TAG = "BrandTypeFragment";
    private String mSerialId;
    private ImageView mSeriesView;
    private PullToRefreshListViewNew mPTRListView;
    /**
     * Adapter for the trim rows; it receives mList and the ids of cars already chosen for
     * comparison.
     */
    private SectionCarTypeAdapter mbAdapter;
    private View mView;
    private View mEmptyView;
    /**
     * Read only inside initHeadView, so setHeaderVisible must be called before onActivityCreated
     * to hide the title block and the ask buttons; true hides them.
     */
    private boolean mIsShow = false;
    /**
     * Trims of the currently selected year; the adapter, the ask-price button and the photo click
     * all read it, and a year button click refills it in place.
     */
    private List<CarSummary> mList;
    private List<CarSummary> mListCount;
    private HorizontalScrollView mHs_year;
    private LinearLayout mCaryearLayout;
    private TextView mExhaustTxt;
    private TextView mExhaustText;
    private TextView mLevelTxt;
    private TextView mLevelText;
    private TextView mOfficialFuelTxt;
    private TextView mOfficialFuelText;
    private TextView mImgCount;
    private ImageView frontView;
    private ListView mListView = null;
    /**
     * Year currently treated as selected; getYearList sets it to the first year after sorting, and
     * getYearCar filters by it.
     */
    private String mYear = "";
    private String mCarName;
    /**
     * Title passed to the photo screen; setSeriesDataToView fills it from the brand name, or from
     * the alias name when the brand is one of two fixed placeholder names.
     */
    private String mBrandname = "";
    private LinearLayout allTopView;
    private Serial serial;
    private TextView country;
    private TextView repair;
    private TextView ask_question;
    private TextView ask_price;
    private ImageView fueldetail;
    /**
     * Trims read from the local store on resume; they are shown at once, before any network
     * refresh.
     */
    private List<CarSummary> mLocalList;
    private ImageView mAddCarTypeImg;
    private RelativeLayout rl_OfficialFuel;
	private RelativeLayout country_layout;
    private RelativeLayout repair_layout;
    /**
     * Compared against the SelectCarByBrandFragment constants in onItemClick to decide what a trim
     * tap does.
     */
    private int mLaunchedFrom;
    private String mFromSetting;
    /**
     * Comparison slot code for the compare-result flow; 301, 302 and 303 select which set of
     * numbered preference keys is written, and any other value writes none.
     */
    private int mCarType;
    /**
     * Id of the car being replaced in the comparison; onItemClick unselects it after selecting the
     * tapped trim.
     */
    private String mCarID;
    /**
     * Year buttons in display order, so that a button's index matches its index in the year list
     * that changeButtonBg uses.
     */
    private List<Button> mYearBtnList;
    

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.view_quest_price, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // initHeadView must run before initView, because initView adds the header view mView to
        // the list and would otherwise add null.
        super.onActivityCreated(savedInstanceState);
        initHeadView();
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // initData must come first, because every later step keys its lookups on the mSerialId it
        // reads from the arguments.
        initData();
        handSeriserData();
        mLocalList = BrandTypeDao.getInstance().query(mSerialId);     //查询缓存
        // Shows the cached rows at once; the stale flag decides whether a network refresh follows.
        handCarSummaryData(TimeUtil.isListDeprecated4Day(mLocalList));
    }

    /**
     * Copies the arguments into fields on every resume and resets the year button list;
     * launched_from and cartype default to 0 when absent.
     */
    private void initData() {
        mSerialId = getArguments().getString("serialid");
        mCarName = getArguments().getString("serialName");
        Logger.i(TAG, "serialid===" + mSerialId + "  serialName=" + mCarName);
        mYearBtnList = new ArrayList<Button>();
        // Reads the comparison cars for all series; the result is kept in mListCount.
        mListCount = BrandTypeDao.getInstance().queryCompareCar();

        mLaunchedFrom = getArguments().getInt("launched_from");
        mFromSetting = getArguments().getString("from_setting_page");
        mCarType = getArguments().getInt("cartype",0);
        mCarID = getArguments().getString("carid");
    }


    /**
     * Sets up the list, its header, the adapter and the refresh listener. Only pull from start is
     * enabled, so onPullUpToRefresh is never the path that loads data.
     */
    public void initView() {
        mAddCarTypeImg = (ImageView) findViewById(R.id.add_cartype_img);
        // The third argument is the boolean serial_main extra of the host activity's intent, false
        // when the extra is missing.
        mbAdapter = new SectionCarTypeAdapter(ToolBox.getLayoutInflater(), getActivity(),getActivity().getIntent().getExtras().getBoolean("serial_main", false));
        mPTRListView = (PullToRefreshListViewNew) findViewById(R.id.brandtype_list_lv);
        mListView = mPTRListView.getRefreshableView();
        // The header is added before setAdapter, as older ListView versions require; it also
        // shifts positions, so position 0 in onItemClick is the header.
        mListView.addHeaderView(mView);
        mListView.setAdapter(mbAdapter);
        mListView.setFocusable(false);
        mListView.setFocusableInTouchMode(false);
        mListView.setOnItemClickListener(this);
        mPTRListView.setOnRefreshListener(this);
        mPTRListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mListView.setFastScrollEnabled(false);
        // Lets the adapter call startAnimation when a trim is added to the comparison.
        mbAdapter.setOnAnimationListener(this);
        mEmptyView = findViewById(R.id.list_empty);
    }

    /**
     * Only stores the flag; it takes effect when initHeadView runs.
     */
    public void setHeaderVisible(boolean isShow) {
        mIsShow = isShow;
    }

    /**
     * Inflates the header with no parent and wires its click handlers; the views it finds are
     * filled later by setSeriesDataToView and setDataToView.
     */
    private void initHeadView() {
        mView = ToolBox.getLayoutInflater().inflate(R.layout.component_cartype, null);
        allTopView = (LinearLayout) mView.findViewById(R.id.ll_title);
        frontView = (ImageView) mView.findViewById(R.id.black_front_bg_iv);
        mSeriesView = (ImageView) mView.findViewById(R.id.brandType_image);
        mSeriesView.setOnClickListener(this);
        mLevelTxt = (TextView) mView.findViewById(R.id.level);
        mLevelText = (TextView) mView.findViewById(R.id.brandType_text02);
        mExhaustTxt = (TextView) mView.findViewById(R.id.displacement);
        mExhaustText = (TextView) mView.findViewById(R.id.brandType_text03);
        mOfficialFuelTxt = (TextView) mView.findViewById(R.id.officialFuel);
        mOfficialFuelText = (TextView) mView.findViewById(R.id.brandType_text01);
        mImgCount = (TextView) mView.findViewById(R.id.pic_count);
        mHs_year = (HorizontalScrollView) mView.findViewById(R.id.hs_year);
        mCaryearLayout = (LinearLayout) mView.findViewById(R.id.cartype_year);

        // When mIsShow is true, both the title block and the ask layout are hidden; otherwise both
        // are visible.
        allTopView.setVisibility(mIsShow ? View.GONE : View.VISIBLE);
        mView.findViewById(R.id.ask_layout).setVisibility(mIsShow ? View.GONE : View.VISIBLE);

        fueldetail = (ImageView) mView.findViewById(R.id.fueldetail);
        // The fuel detail screen needs only the series id, so it works before any trim data has
        // loaded.
        fueldetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getActivity(), "car-model-youhao-click");
                Intent intent = new Intent(getActivity(), FuelConsumptionActivity.class);
                intent.putExtra("serialId", mSerialId);
                startActivity(intent);
            }
        });

        rl_OfficialFuel = (RelativeLayout) mView.findViewById(R.id.rl_OfficialFuel);
		country_layout = (RelativeLayout) mView.findViewById(R.id.country_layout);
        country = (TextView) mView.findViewById(R.id.country);
        repair_layout = (RelativeLayout) mView.findViewById(R.id.repair_layout);
        repair = (TextView) mView.findViewById(R.id.repair);
        ask_question = (TextView) mView.findViewById(R.id.ask_question);
        ask_price = (TextView) mView.findViewById(R.id.ask_price);
        // Hidden until setDataToView receives a non-empty trim list, because the click handler
        // needs a first trim to send.
        ask_price.setVisibility(View.INVISIBLE);
        ask_question.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getActivity(), "car-model-tiwen-buttun-click");
                // Asking a question requires a logged-in user; a tourist is sent to the user
                // screen with the series name, so the flow can point back to the question.
                if (TouristCheckLogic.IsLogin()) {

                    Intent intent = new Intent(getActivity(), QuestionAskActivity.class);
                    intent.putExtra("serialId", mSerialId);
                    // serial is null until the summary loads from the store or the network, in
                    // which case no master id is sent.
                    intent.putExtra("masterId", serial == null ? null : serial.getMasterID());
                    intent.putExtra("serialName", mCarName);
                    startActivity(intent);

                } else {
                    Intent intent = new Intent(getActivity(), UserFragmentActivity.class);
                    intent.putExtra("user_layout_type", 1);
                    intent.putExtra("serialName",mCarName);
                    intent.putExtra("pointto", 4);
                    startActivity(intent);

                }
            }
        });
        // Sends the first trim of the currently selected year to the price inquiry screen.
        ask_price.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getActivity(), "car-model-chexingxunjia-click");

                // Guards against a tap before any trims are shown, since mList is null or empty
                // until then.
                if (CollectionsWrapper.isEmpty(mList)) return;
                CarSummary cartype = mList.get(0);

                Intent LoginInt = new Intent(getActivity(), AskPriceActivity.class);
                // 从哪里跳转过去
                LoginInt.putExtra("isFromWhere", "frombrandamtivity");
                // 车型ID
                LoginInt.putExtra("carid", cartype.getCar_ID());
                LoginInt.putExtra("serialid", cartype.getmSerierId());
                LoginInt.putExtra("name", cartype.getmSeriesName());
                LoginInt.putExtra("carname", cartype.getCar_Name());
                getActivity().startActivity(LoginInt);
            }
        });

    }

    /**
     * Fills the header from the local store when the series is cached; otherwise it asks
     * SerialController and lets CallBack fill the header when the reply arrives.
     */
    private void handSeriserData() {
       serial = SeriesDao.getInstance().querySingleSerial(mSerialId);
        if (serial != null) {
            setSeriesDataToView(serial, 0);
        } else {
            // The result comes back asynchronously through CallBack.onReceive, which also stores
            // it in serial.
            SerialController.getDetail(this, new CallBack(), mSerialId);
        }
    }

    /**
     * The cached list is drawn with load false, so an empty cache does not show the empty view
     * before the network reply; a stale cache then triggers autoRefresh, and a pull-down refresh
     * in this class calls queryCarSummaryDataList.
     */
    private void handCarSummaryData(boolean isDeprecated) {
        // 有则直接显示,在判断是否请求
        setDataToView(mLocalList, false);

        // 缓存过期则请求
        if (isDeprecated) mPTRListView.autoRefresh();
    }

    /**
     * Receives the network series summary; it keeps the result in serial so the ask-question
     * handler can read its master id, then draws it.
     */
    class CallBack extends DefaultHttpCallback<Serial> {
        @Override
        public void onReceive(Serial result, int tag) {
            serial = result;
            setSeriesDataToView(result, tag);
        }
    }

    /**
     * Fills the header from a series summary and returns at once on null; each optional fact hides
     * its row or label when its value is empty.
     */
    private void setSeriesDataToView(Serial serial, int tag) {
        if (serial == null) return;
        // The alias name replaces the name from the arguments, so later question and store calls
        // use the series' own name.
        mCarName = serial.getAliasName();
        mImgCount.setText(ToolBox.getImgCount(serial) + "张图片");
        // With no pictures, the header photo stops taking clicks, so the picture screen cannot be
        // opened empty.
        if (ToolBox.getImgCount(serial) < 1) {
            mSeriesView.setClickable(false);
        }

        // A displacement of exactly "0.0L" counts as missing, the same as an empty one; only the
        // label view is hidden, while the value view keeps its old text.
        if (!TextUtils.isEmpty(serial.getDisplacement()) && !TextUtils.equals(serial.getDisplacement(), "0.0L")) {
            mExhaustTxt.setText(serial.getDisplacement());
            mExhaustText.setVisibility(View.VISIBLE);
        } else {
            mExhaustText.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(serial.getLevel())) {
            mLevelTxt.setText(serial.getLevel());
            mLevelText.setVisibility(View.VISIBLE);
        } else {
            mLevelText.setVisibility(View.GONE);
        }

        // An empty brand name leaves mBrandname at its previous value, which starts as an empty
        // string.
        if (!TextUtils.isEmpty(serial.getBrandName())) {
            mBrandname = (TextUtils.equals("热门轿车", serial.getBrandName()) || TextUtils.equals("热门SUV", serial.getBrandName())) ? serial.getAliasName() : serial.getBrandName();
        }

        if (!TextUtils.isEmpty(serial.getSummaryFuel())) {
            mOfficialFuelTxt.setText(serial.getSummaryFuel());
            rl_OfficialFuel.setVisibility(View.VISIBLE);
        } else {
            rl_OfficialFuel.setVisibility(View.GONE);
        }

		if (!TextUtils.isEmpty(serial.getCountry())) {
            country.setText(serial.getCountry());
            country_layout.setVisibility(View.VISIBLE);
        } else {
            country_layout.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(serial.getRepairPolicy())) {
            repair.setText(serial.getRepairPolicy());
            repair_layout.setVisibility(View.VISIBLE);
        } else {
            repair_layout.setVisibility(View.GONE);
        }

        // Prefers the picture field and falls back to the cover photo; both are converted through
        // ToolBox.getImage with size key "1".
        if (!TextUtils.isEmpty(serial.getPicture())) {
            AutoOwnersHomeApplication.getInstance().getImageLoader().displayImage(ToolBox.getImage(serial.getPicture(), "1"), mSeriesView);
        } else {
            AutoOwnersHomeApplication.getInstance().getImageLoader().displayImage(ToolBox.getImage(serial.getCoverPhoto(), "1"), mSeriesView);
        }
    }

    /**
     * Draws a trim list: it builds the year buttons, selects the newest year and gives that year's
     * trims to the adapter. load is true only for network results, so only they may reveal the
     * empty view.
     */
    private void setDataToView(List<CarSummary> mListData, boolean load) {
        Logger.v(TAG, "mListData==" + mListData.size());
        // An empty list hides the year bar but leaves the adapter's previous rows in place.
        if (CollectionsWrapper.isEmpty(mListData)) {
            mHs_year.setVisibility(View.GONE);
            if (load) {
                mEmptyView.setVisibility(View.VISIBLE);
            }
        } else {
            ask_price.setVisibility(View.VISIBLE);
            Logger.i(TAG,"1setDataToView mListData"+mListData.size());
            mEmptyView.setVisibility(View.GONE);
            mHs_year.setVisibility(View.VISIBLE);
            // getYearList must run before getYearCar, because it sets the mYear that getYearCar
            // filters by.
            List<String> mYearList = getYearList(mListData);
            // mList becomes a new list holding only the newest year's trims, for example the 2016
            // trims when the years are 2016 and 2015.
            mList = getYearCar(mListData);
            Logger.i(TAG,"2setDataToView mListData"+mList.size());
            Logger.i(TAG,"2setDataToView mYearList"+mYearList.size());
            // The year buttons receive the full list, so their click handlers can refilter every
            // year and not only the one first shown.
            updateUI(mYearList, mListData);
            Logger.v(TAG, "mList==" + mList.size());
            if (mListData != null && mListData.size() > 0) {
                mbAdapter.setList(mList);
                mbAdapter.notifyDataSetChanged();
            } else {
                //车型列表为空的话，显示本地数据
                mHs_year.setVisibility(View.GONE);
                mList.addAll(mLocalList);
                mbAdapter.setList(mList);
                mbAdapter.notifyDataSetChanged();
            }
            // Runs after the rows are set so the adapter can mark trims already in the comparison.
            setCarIdList();
        }
    }

    /**
     * Rebuilds the year bar from scratch each time; button i stands for yearList.get(i), and the
     * first button starts selected to match mYear.
     */
    private void updateUI(final List<String> yearList, final List<CarSummary> mArrayList) {
        // Leaves the old buttons in place when there is nothing to show.
        if (CollectionsWrapper.isEmpty(yearList) || CollectionsWrapper.isEmpty(mArrayList)) return;
        final int length = yearList.size();
        Logger.v(TAG, length + "BrandTypeFragment");

        // Both the button list and the layout are cleared, so indexes passed to changeButtonBg
        // stay aligned with the new buttons.
        mYearBtnList.clear();
        mCaryearLayout.removeAllViews();
        for (int i = 0; i < length; i++) {
            Button button = new Button(getActivity());
            mYearBtnList.add(button);
            final String year = yearList.get(i);
            // Each button is a fixed 76 by 50 dp, converted to pixels for the current screen.
            int width = ToolBox.dip2px(getActivity(), 76);
            int heigh = ToolBox.dip2px(getActivity(), 50);
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(width, heigh );
            button.setLayoutParams(p);
            button.setPadding(0, 0, 0, 0);
            // Year "0" gets a fixed unknown-year label; any other year has a suffix appended to
            // it.
            if(TextUtils.equals("0", yearList.get(i))){
                button.setText("未知年款");
            }else{
                button.setText(yearList.get(i)+"款");
            }
           
            // Index 0 is styled as selected because the sorted year list puts the newest year,
            // which is mYear, first.
            if (i == 0) {
                button.setBackgroundResource(R.drawable.vpi__tab_indicator);
                button.setSelected(true);
                ColorStateList csl = getActivity().getResources().getColorStateList(R.color.blue_4696bc);
                button.setTextColor(csl);
            } else {
                button.setBackgroundResource(R.drawable.vpi__tab_indicator);
                button.setSelected(false);
                ColorStateList csl = getActivity().getResources().getColorStateList(R.color.grey_8b8b8b);
                button.setTextColor(csl);
            }

            // Copied to a final local so each click handler keeps its own index.
            final int num = i;
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MobclickAgent.onEvent(getActivity(), "car-model-year-click");
                    // Restyles all buttons first, then filters by exact year string match over the
                    // full list captured when the bar was built, and pushes the result to the
                    // adapter.
                    changeButtonBg(num);
                    mList.clear();
                    int Mlength = mArrayList.size();
                    for (int j = 0; j < Mlength; j++) {
                        CarSummary carType = mArrayList.get(j);
                        if (TextUtils.equals(year, carType.getCar_YearType())) {
                            mList.add(carType);
                        }
                    }
                    mbAdapter.setList(mList);
                    mbAdapter.notifyDataSetChanged();
                }
            });
            ImageView line = new ImageView(getActivity());
            line.setImageResource(R.drawable.carpage_yearbutton_line);
            mCaryearLayout.addView(button);
        }

    }


    /**
     * @Title: getYearCar
     * @Description: 获取年款车的信息
     */
    private List<CarSummary> getYearCar(List<CarSummary> mDataType) {
        // Returns an empty list when mYear is empty, which happens when no trim had a year.
        List<CarSummary> list = new ArrayList<CarSummary>();
        // Keeps trims whose year equals mYear exactly; a trim with a null year would throw here.
        if (!TextUtils.isEmpty(mYear)) {
            int length = mDataType.size();
            for (int i = 0; i < length; i++) {
                CarSummary CarType = mDataType.get(i);
                if (CarType.getCar_YearType().equals(mYear)) {
                    list.add(CarType);
                }
            }
        }
        return list;
    }

    /**
     * @Title: getYearList
     * @Description: 年款
     */
    private List<String> getYearList(List<CarSummary> mData) {
        // Collects distinct non-empty years in first-seen order, then sorts them newest first; for
        // example "2015", "2016", "2015", "0" gives "2016", "2015", "0".
        List<String> mAskYearList = new ArrayList<String>();
        int length = mData.size();
        for (int i = 0; i < length; i++) {
            CarSummary carType = mData.get(i);
            // Skips empty years, so trims without a year get no button.
            if (!TextUtils.isEmpty(carType.getCar_YearType())
                    && !mAskYearList.contains(carType.getCar_YearType())) {
                mAskYearList.add(carType.getCar_YearType());
            }
        }
        ComparatorYear compator = new ComparatorYear();
        Collections.sort(mAskYearList, compator);
        // Side effect: sets mYear to the newest year; with no years, mYear keeps its previous
        // value.
        if (!CollectionsWrapper.isEmpty(mAskYearList))
            mYear = mAskYearList.get(0);
        return mAskYearList;
    }

    /**
     * @Title: changeButtonBg
     * @Description: 设置按钮背景
     */
    public void changeButtonBg(int num) {
        // Marks only the button at index num as selected and blue, and all the others grey; an
        // index past the end leaves every button grey.
        if (mYearBtnList == null) return;
        for (int i = 0; i < mYearBtnList.size(); i++) {
            Button button = mYearBtnList.get(i);
            if (i == num) {
                button.setBackgroundResource(R.drawable.vpi__tab_indicator);
                button.setSelected(true);
                ColorStateList csl = getActivity().getResources().getColorStateList(R.color.blue_4696bc);
                button.setTextColor(csl);
            } else {
                button.setBackgroundResource(R.drawable.vpi__tab_indicator);
                button.setSelected(false);
                ColorStateList csl = getActivity().getResources().getColorStateList(R.color.grey_8b8b8b);
                button.setTextColor(csl);
            }
        }
    }

    /**
     * Hands the adapter the ids of the comparison cars stored for this series, so it can show
     * which trims are already added.
     */
    private void setCarIdList() {
        if (mbAdapter != null) {
            ArrayList<String> carIdList = new ArrayList<String>();
            // Reads the store on each call, so the marks follow additions made on other screens
            // once the list is redrawn.
            List<CarSummary> summaryList = BrandTypeDao.getInstance().queryCompareCar(mSerialId);
            for (CarSummary carSummary : summaryList) {
                carIdList.add(carSummary.getCar_ID());
            }

            mbAdapter.setCarIdList(carIdList);
            mbAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Each launch mode has its own destination; the default mode 0 does not match any of the shown
     * constants and does nothing beyond logging the event.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        MobclickAgent.onEvent(getActivity(), "car-model-click");
        // The adapter from the parent wraps the header, so positions line up with the list; the
        // header added with addHeaderView(View) has a null item.
        CarSummary brandCarType = (CarSummary) parent.getAdapter().getItem(position);
        // A tap on the header returns here.
        if (brandCarType == null) return;
        // For price inquiry, the chosen trim goes back to the caller as the activity result, and
        // this screen finishes.
        if (mLaunchedFrom == SelectCarByBrandFragment.LANCH_FROM_ASKPRICE) {
        	Intent intent = new Intent();
            intent.putExtra("carid", brandCarType.getCar_ID());
            intent.putExtra("serialid", brandCarType.getmSerierId());
            intent.putExtra("name", brandCarType.getmSeriesName());
            intent.putExtra("carname", brandCarType.getCar_Name());
            getActivity().setResult(FragmentActivity.RESULT_OK, intent);
            getActivity().finish();
        }else if (mLaunchedFrom == SelectCarByBrandFragment.LAUNCHED_FROM_CAR_COMPARE_ACTIVITY) {
            BrandTypeDao.getInstance().addCompare(brandCarType.getCar_ID());
            BrandTypeDao.getInstance().seletedCompare(brandCarType.getCar_ID());
            Intent intent = new Intent(getActivity(), CarCompareActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else if (mLaunchedFrom == SelectCarByBrandFragment.LAUNCHED_FROM_CAR_CALCULATOR_FRAGMENT) {
            int refer = 0;
            // The price is parsed only when it is not the fixed placeholder string; otherwise, or
            // on a parse error, refer stays 0.
            if (!TextUtils.equals("无", brandCarType.getCarReferPrice())) {
                String coverSize = brandCarType.getCarReferPrice().replace(",", "");
                try {
                    // Strips commas and the ten-thousand unit character and scales by 10000; for
                    // example "12.5" followed by the unit gives 12.5 × 10000 = 125000.
                    refer = (int) (Float.valueOf(coverSize.replace("万", ""))*10000);
                } catch (Exception e) {
                }
            }

            ToolPreferenceUtils.saveCalculator(
                    brandCarType.getmSeriesName(),
                    brandCarType.getmSerierId(),
                    brandCarType.getCar_Name(),
                    brandCarType.getCarImg(),
                    refer);

            Intent intent = new Intent(getActivity(),
                    CarToolsFragmentActivity.class);
            intent.putExtra("cartools", 0);
            intent.putExtra("carcaulator_index", getArguments().getInt("carcaulator_index", 0));
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else if (mLaunchedFrom == SelectCarByBrandFragment.LAUNCHED_FROM_USER_CERTIFICATION) {

            // Stores the chosen trim for user certification, then returns to the first
            // certification step and passes the settings flag back.
            ToolPreferenceUtils.saveCertificationByBrandOnlyType(brandCarType.getCar_ID(), brandCarType.getCar_Name());

            Intent intent = new Intent(getActivity(),
                    UserCertificationOneActivity.class);
            intent.putExtra("cartools", 0);
            intent.putExtra("carcaulator_index", getArguments().getInt("carcaulator_index", 0));
            intent.putExtra("from_setting_page", mFromSetting);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }else if(mLaunchedFrom == SelectCarByBrandFragment.LAUNCHED_FROM_CAR_COMPARE_RESULT_ACTIVITY){
            // mCarType chooses which of three numbered preference slots receives the trim's series
            // id, car id, image, car name and series name.
            switch (mCarType){
                case 301:
                    PreferenceTool.put("compare_serialid1", brandCarType.getmSerierId());
                    PreferenceTool.put("compare_carid1", brandCarType.getCar_ID());
                    PreferenceTool.put("compare_img1",brandCarType.getCarImg());
                    PreferenceTool.put("compare_carname1", brandCarType.getCar_Name());
                    PreferenceTool.put("compare_showname1", brandCarType.getmSeriesName());
                    break;
                case 302:
                    PreferenceTool.put("compare_serialid2", brandCarType.getmSerierId());
                    PreferenceTool.put("compare_carid2", brandCarType.getCar_ID());
                    PreferenceTool.put("compare_img2",brandCarType.getCarImg());
                    PreferenceTool.put("compare_carname2", brandCarType.getCar_Name());
                    PreferenceTool.put("compare_showname2", brandCarType.getmSeriesName());
                    break;
                case 303:
                    PreferenceTool.put("compare_serialid3", brandCarType.getmSerierId());
                    PreferenceTool.put("compare_carid3", brandCarType.getCar_ID());
                    PreferenceTool.put("compare_img3",brandCarType.getCarImg());
                    PreferenceTool.put("compare_carname3", brandCarType.getCar_Name());
                    PreferenceTool.put("compare_showname3", brandCarType.getmSeriesName());
                    break;
                default:
                    break;
            }
            // Commits once after any slot write; with an unknown slot code it commits nothing new.
            PreferenceTool.commit();
            BrandTypeDao.getInstance().addCompare(brandCarType.getCar_ID());
            BrandTypeDao.getInstance().seletedCompare(brandCarType.getCar_ID());
            // Unselects the trim being replaced, so the chosen one takes its place among the
            // selected comparison cars.
            BrandTypeDao.getInstance().unSeletedCompare(mCarID);
            Intent intent = new Intent(getActivity(), CarCompareResultActivity.class);
            // CLEAR_TOP with SINGLE_TOP reuses the existing result screen, if one is in the stack,
            // instead of creating a new one.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
    }

    /**
     * Handles the header photo clicks only; the front overlay id shares the photo case, though
     * only the photo view is registered here.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.black_front_bg_iv:
            case R.id.brandType_image:
                MobclickAgent.onEvent(getActivity(), "car-model-photo-click");
                Intent intent = new Intent(getActivity(), ShowAllPictureActivity.class);
                intent.putExtra("serialid", mSerialId);
                intent.putExtra("title", mBrandname);
                // The trim details for the photo screen come from the first trim of the selected
                // year, and are sent only when a year is shown.
                if (!CollectionsWrapper.isEmpty(mList)) {
                    CarSummary cartype = mList.get(0);
                    intent.putExtra("isFromWhere", "frombrandamtivity");
                    intent.putExtra("carid", cartype.getCar_ID());
                    intent.putExtra("name", cartype.getmSeriesName());
                    intent.putExtra("carname", cartype.getCar_Name());
                }
                startActivity(intent);
                break;

            default:
                break;
        }
    }


    /**
     * Flies a snapshot of the tapped row toward the top of the screen, then asks the host activity
     * to refresh its comparison count.
     */
    @Override
    public void startAnimation(View contentView, Bitmap bitmap) {
        // The overlay image takes the row's size and bitmap, so the animation starts looking like
        // the row itself.
        mAddCarTypeImg.setVisibility(View.VISIBLE);
        mAddCarTypeImg.setLayoutParams(new FrameLayout.LayoutParams(contentView.getWidth(), contentView.getHeight()));
        mAddCarTypeImg.setImageBitmap(bitmap);
        AnimationSet set = new AnimationSet(false);
        // Shrinks to nothing around the top-left corner while fading to 30% opacity.
        Animation mScaleAnimation = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0);
        Animation mAlphaAnimation = new AlphaAnimation(1.0F, 0.3F);
        int[] location = new int[2];
        contentView.getLocationOnScreen(location);
        // Moves right from 0 to 300 dp, and vertically from the row's screen y minus 75 dp up to
        // -60 pixels.
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, ToolBox.dip2px(getActivity(), 300), Animation.ABSOLUTE, location[1] - ToolBox.dip2px(getActivity(), 75), Animation.ABSOLUTE, -60);
        set.addAnimation(mScaleAnimation);
        set.addAnimation(mAlphaAnimation);
        set.addAnimation(translateAnimation);
        // All three parts run together for one second; fillAfter keeps the overlay at its end
        // state, small and faint, instead of snapping back.
        set.setDuration(1000);
        set.setFillAfter(true);
        mAddCarTypeImg.startAnimation(set);
        // Only these two host activities show a comparison count; any other host gets no update.
        if (getActivity() instanceof BrandActivity) {
            ((BrandActivity) getActivity()).setCountComPare();
        }else if(getActivity() instanceof BrandOnlyTypeFragmentActivity){
            ((BrandOnlyTypeFragmentActivity) getActivity()).setCountCompare();
        }
    }
    /**
     * Reapplies theme colors and backgrounds only when the theme differs from mCurrentTheme, so
     * repeated calls with the same theme do nothing.
     */
    @Override
    public void updateUIByTheme(Theme theme) {
        if (mCurrentTheme != theme) {
            mCurrentTheme = theme;
            findViewById(R.id.ll_title).setBackgroundResource(theme.car_brandtype_top_bg);
            mSeriesView.setBackgroundResource(theme.car_brandtype_top_img_bg);
            // The theme field holds a visibility value that is passed straight to the front
            // overlay.
            frontView.setVisibility(theme.news_item_front_img);
            mExhaustTxt.setTextColor(ToolBox.getColor(theme.news_item_content));
            mExhaustText.setTextColor(ToolBox.getColor(theme.news_item_content));
            mLevelTxt.setTextColor(ToolBox.getColor(theme.news_item_content));
            mLevelText.setTextColor(ToolBox.getColor(theme.news_item_content));
            mOfficialFuelTxt.setTextColor(ToolBox.getColor(theme.news_item_content));
            mOfficialFuelText.setTextColor(ToolBox.getColor(theme.news_item_content));
            mListView.setBackgroundResource(theme.brand_space);
            mHs_year.setBackgroundResource(theme.brand_type_year);
            mbAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Fetches the trims for mSerialId, replaces the stored rows with them, and redraws from the
     * store; every exit path ends the refresh spinner except an error thrown before the request is
     * sent.
     */
    private void queryCarSummaryDataList() {
        try {
            RequestParams params = new RequestParams();
            // The query id is sent as the string "20"; the series id is URL-encoded as UTF-8
            // before being added.
            params.put("queryid", String.valueOf(20));
            params.put("serialid", URLEncoder.encode(mSerialId, "UTF-8"));
            AsyncHttpClient client = HttpUtil.getInstance();
            client.get("http://api.app.example/webapi/list.ashx", params, new AsyncHttpResponseHandler() {

                @Override
                public void onFailure(Throwable error, String content) {
                    super.onFailure(error, content);
                    Logger.i(TAG, "queryCarSummaryDataList error content ===" + content);
                    // On failure, only the spinner stops; the cached rows stay on screen.
                    mPTRListView.onRefreshComplete();
                }

                @Override
                public void onSuccess(int statusCode, String content) {
                    super.onSuccess(statusCode, content);
                    // The spinner stops before parsing, so a decrypt or parse error cannot leave
                    // it running.
                    mPTRListView.onRefreshComplete();
                    if (!TextUtils.isEmpty(content)) {
                        try {
                            // The response body is DES-decrypted before being parsed as a JSON
                            // array of trims.
                            String decrypt = Decrypt.DESDecrypt(content);
                            Logger.i(TAG, "queryCarSummaryDataList onSuccess content ===" + decrypt);
                            List<CarSummary> carTypeList = JSON.parseArray(decrypt, CarSummary.class);
                            // An empty or null parse result leaves the store untouched, so the
                            // cached rows survive a bad reply.
                            if (!CollectionsWrapper.isEmpty(carTypeList)) {//插入到本地数据库
                            	BrandTypeDao.getInstance().insertAndDelete(carTypeList, mSerialId, mCarName);
                            }
                            // The list is read back from the store, not taken from the reply, so
                            // the screen shows exactly what is cached; load true lets an empty
                            // result show the empty view.
                            List<CarSummary> list = BrandTypeDao.getInstance().query(mSerialId);
                            setDataToView(list, true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The only data-loading path tied to the list; it also runs when handCarSummaryData calls
     * autoRefresh.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        queryCarSummaryDataList();
    }

    /**
     * Never triggered, since the list mode allows only pulls from the start.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        //do nothing
    }

    /**
     * Sorts year strings newest first by reversing plain string order, which matches numeric order
     * for same-length years such as "2016" before "2015"; it casts its arguments to String.
     */
    public class ComparatorYear implements Comparator<Object> {
        public int compare(Object o1, Object o2) {
            String date0 = (String) o1;
            String date1 = (String) o2;
            // o2 is compared to o1 to give descending order; for example "2015" against "2016"
            // returns a positive value, so "2016" comes first.
            return date1.compareTo(date0);
        }
    }
}
