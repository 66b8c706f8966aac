/*
 * Shows a paged list of promotion ranking entries for one car series in the user's chosen city,
 * inside a BrandActivity. When the list is first shown with an empty adapter, a refresh starts
 * from the top. That refresh reads page one from the local DAO and falls back to the network
 * through PromotionRankController when the newest record looks stale. Pulling up requests the next
 * page and appends it. Every network result passes through a callback into setListView, which
 * switches between the list, empty and error views. pageindex and mDataList are shared by refresh
 * and load-more, and a location change reloads the city from preferences and refreshes again.
 */
package com.drarono.autoownershome.module.cartype.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.umeng.analytics.MobclickAgent;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.adapter.PromotionRankAdapter;
import com.drarono.autoownershome.asyncontroller.PromotionRankController;
import com.drarono.autoownershome.asyncontroller.base.CommonUpdateViewCallback;
import com.drarono.autoownershome.base.BaseFragment;
import com.drarono.autoownershome.dao1.LocalPromotionRankDao;
import com.drarono.autoownershome.model.PromotionRank;
import com.drarono.autoownershome.module.cartype.BrandActivity;
import com.drarono.autoownershome.module.price.PromotionRankDetailActivity;
import com.drarono.autoownershome.theme.Theme;
import com.drarono.autoownershome.tool.CollectionsWrapper;
import com.drarono.autoownershome.tool.Logger;
import com.drarono.autoownershome.tool.NetUtil;
import com.drarono.autoownershome.tool.PreferenceTool;
import com.drarono.autoownershome.tool.PromotionRankType;
import com.drarono.autoownershome.tool.TimeUtil;
import com.drarono.autoownershome.tool.ToastUtil;
import com.drarono.autoownershome.widget.pull.PullToRefreshListViewNew;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Acts as its own listener for item taps (open the detail screen), the error view tap (retry),
 * both pull directions, and city changes reported by BrandActivity.
 */
public class OnSaleFragment extends BaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener,
	PullToRefreshBase.OnRefreshListener2<ListView>, BrandActivity.OnLocationChangedListener {
    private static final String TAG = "PromotionTabFragment";
    private PullToRefreshListViewNew mPTRListView;
    private ListView mListView;
    private TextView mEmptyView;
    private LinearLayout mNetworkErrorView;
    private LocalPromotionRankDao rankDao;
    private PromotionRankAdapter mAdapter;
    private PromotionRankController controller;
    /**
     * Fixed at 1 here, and passed unchanged to the DAO, the adapter, the controller and the
     * history update.
     */
    private int serialflag = 1;
    /**
     * One-based index of the last page requested. A refresh resets it to 1, pull-up increments it
     * before the request, and a failed load-more decrements it again.
     */
    private int pageindex = 1;
    /**
     * A page returning fewer than this many rows is taken as the last one, and pull-up is then
     * disabled in setListView.
     */
    private final int PAGE_SIZE = 20;
    private String isProvince;
    private String serialId = "";
    private String cityId;
    private String cityName;
    private String name;
    private String serialName;
    /**
     * Sort order handed to both the DAO query and the controller, so cached and fetched pages use
     * the same ranking.
     */
    public PromotionRankType mCurrRankMode = PromotionRankType.BIGGEST_DECLINE;

    private Context mContext;
    private static final int REQUESTCODE_CITY = 0x1001;
    /**
     * The list currently shown: replaced on refresh and appended to on load-more.
     */
    private ArrayList<PromotionRank> mDataList;
    private TextView mTVCarTypeName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	// The application context is kept for network checks and toasts, which callbacks may run after
	// the activity is gone.
	mContext = getApplicationContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	return inflater.inflate(R.layout.onsale_fragment, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
	super.onActivityCreated(savedInstanceState);
	// initView must run first so the views exist, and initData must run before the adapter is
	// built so that serialId is already read from the arguments.
	initView();
	initData();
	// The adapter survives view recreation, so an auto-refresh only happens when it holds no rows.
	if (null == mAdapter) {
	    mAdapter = new PromotionRankAdapter(getActivity(), serialId, name, serialflag);
	}

	mListView.setAdapter(mAdapter);
	if (mAdapter.isEmpty()) {
	    letListRefresh();
	}
	((BrandActivity)getActivity()).setOnLocationChangedListener(this);
    }
    
    private void initData(){
	// Arguments carrying "serialid" are required, or this call fails on a missing bundle.
	serialId = getArguments().getString("serialid");
	// Falls back to city id "201" and the matching default name when no city has been saved.
	cityId = PreferenceTool.get("cityid", "201");

	cityName = PreferenceTool.get("cityname", "北京");
	isProvince = "0";
	rankDao = LocalPromotionRankDao.getInstance();
    }
    
    
    //=============================================================
    //initView
    //=============================================================       
    private void initView() {
	mNetworkErrorView = (LinearLayout) findViewById(R.id.comment_refresh_ll);// 网络异常
	mNetworkErrorView.setOnClickListener(this);

	mEmptyView = (TextView) findViewById(R.id.list_empty);
	mPTRListView = (PullToRefreshListViewNew) findViewById(R.id.promotion_rank_list);
	mPTRListView.setMode(PullToRefreshBase.Mode.BOTH);
	mListView = mPTRListView.getRefreshableView();
	
	mPTRListView.setVisibility(View.VISIBLE);
	mEmptyView.setVisibility(View.GONE);

	mPTRListView.setOnRefreshListener(this);
	mListView.setOnItemClickListener(this);

	controller = new PromotionRankController();
	
	mTVCarTypeName = (TextView) findViewById(R.id.view_promotion_pin);
    }

    /**
     * 置为刷新状态,加载数据（非手动 下拉刷新）
     */
    private void letListRefresh() {
	Logger.d(TAG, "try to letListRefresh");
	// Skipping while a refresh is already running avoids starting a second overlapping load.
	if (!mPTRListView.isRefreshing()) {
	    Logger.d(TAG, "letListRefresh");
	    mPTRListView.setMode(PullToRefreshBase.Mode.BOTH);
	    // A programmatic refresh is expected to arrive in onPullDownToRefresh in the
	    // MANUAL_REFRESHING state, which takes the database-first path.
	    mPTRListView.setRefreshingFromStart();
	}
    }

    /*
     * 优先从本地数据库读取数据
     */
    private void loadRefreshDataFromDBFirst() {
	Logger.d(TAG, "loadData");
	mAdapter.setParams(serialId, cityName, serialflag);
	// Clears the adapter and resets to page one, so a refresh never mixes old pages with the
	// cached first page.
	mAdapter.clear();
	pageindex = 1;
	mDataList = rankDao.queryByCity(serialflag, cityId, serialId, mCurrRankMode, pageindex, PAGE_SIZE);
	Logger.d(TAG, "database size : " + mDataList.size());
	mAdapter.setList(mDataList);
	mListView.setSelection(0);
	if (!TextUtils.isEmpty(serialName)) {
	    mTVCarTypeName.setText(serialName);
	}
	mPTRListView.setVisibility(View.VISIBLE);
	mEmptyView.setVisibility(View.GONE);
	mNetworkErrorView.setVisibility(View.GONE);

	// Freshness is judged by the first row's update time only, and an empty result yields time 0.
	// With a stale cache and a network it goes to the server. Offline with nothing cached it
	// issues a request through setNetworkErrorView. Otherwise it just ends the spinner.
	if (TimeUtil.isDeprecatedFor2Hours(getListRefreshTime(mDataList))) {
	    if (NetUtil.isCheckNet(getActivity())) {
		loadRefreshDataFromInternet();
	    } else {
		if (mAdapter.isEmpty()) {
		    setNetworkErrorView();
		}
		postOnRefreshComplete();
	    }
	} else {
	    postOnRefreshComplete();
	}
	// The label comes from the cached rows, and a later network result replaces it in setListView.
	mPTRListView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(getFormattedListRefreshTime(mDataList));
    }

    /**
     * bRefresh true replaces the list and shows the no-data view when the result is null or empty.
     * False appends the page to mDataList.
     */
    private void setListView(List<PromotionRank> listData, boolean bRefresh/* true为刷新 */) {
	if (bRefresh) {
	    // The cast relies on every callback delivering an ArrayList.
	    mDataList = (ArrayList<PromotionRank>) listData;
	    if (!CollectionsWrapper.isEmpty(listData)) {
		mPTRListView.setVisibility(View.VISIBLE);
		mEmptyView.setVisibility(View.GONE);
		mNetworkErrorView.setVisibility(View.GONE);
		mAdapter.setList(listData);
		mPTRListView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(
			getFormattedListRefreshTime(listData));
	    } else {
		setNoDataView();
	    }
	} else {
	    mDataList.addAll(listData);
	    mAdapter.setList(mDataList);
	}
	mPTRListView.onRefreshComplete();
	// For example, a page of 7 rows (fewer than 20) switches to PULL_FROM_START, so no further
	// page can be pulled, while 20 rows keep BOTH. A null result also keeps BOTH.
	if (listData != null && listData.size() < PAGE_SIZE) {
	    mPTRListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
	} else {
	    mPTRListView.setMode(PullToRefreshBase.Mode.BOTH);
	}
    }

    /**
     * Returns the first row's update time in epoch milliseconds, parsed as "yyyy-MM-dd HH:mm:ss".
     * An empty list or an unparseable string gives 0.
     */
    private long getListRefreshTime(List<PromotionRank> listData) {
	long refreshTime = 0;
	if (CollectionsWrapper.isEmpty(listData)) {
	    refreshTime = 0;
	} else {
	    String lastUpdateTime = listData.get(0).getUpdateTime();
	    SimpleDateFormat formart = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
	    Date d;
	    try {
		d = formart.parse(lastUpdateTime);
		refreshTime = d.getTime();
	    } catch (ParseException e) {
		e.printStackTrace();
	    }
	}
	return refreshTime;
    }

    private String getFormattedListRefreshTime(List<PromotionRank> listData) {
	long refreshTime = getListRefreshTime(listData);
	String label = "";
	// Time 0 means no usable timestamp, so the label falls back to a fixed "none" text.
	if (refreshTime != 0) {
	    label = TimeUtil.getFormattedLastRefreshTime(refreshTime);
	} else {
	    label = "无";
	}
	return label;
    }

    /*
     * 重新加载数据刷新
     */
    private void loadRefreshDataFromInternet() {
	Logger.d(TAG, "loadNewDataFromInternet");
	// Always restarts at page one, so a later pull-up continues from page two.
	pageindex = 1;
	GetRefreshDataCallBack controllerCallBack = new GetRefreshDataCallBack();
	controller.getRefreshList(controllerCallBack, serialflag, cityId, serialId, mCurrRankMode, pageindex,
		PAGE_SIZE, isProvince);
    }

    /**
     * 延迟结束PullToRefresh的刷新状态
     */
    private void postOnRefreshComplete() {
	// Ends the refresh indicator 200 ms later on the view's message queue rather than at once.
	mPTRListView.postDelayed(new Runnable() {
	    @Override
	    public void run() {
		mPTRListView.onRefreshComplete();
	    }
	}, 200);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	MobclickAgent.onEvent(getActivity(), "car-model-jiangjia-click");
	// The position counts any header views of the refreshable list, so the item is read through
	// the parent's adapter instead of mAdapter.
	PromotionRank rank = (PromotionRank) parent.getAdapter().getItem(position);
	// Any exception from the history update or the intent extras is printed, and navigation is
	// skipped.
	try {
	    // 更新历史
	    rankDao.updateHistory(rank.getCarID(), rank.getDealerID(), String.valueOf(serialflag));

	    Intent intent = new Intent(getActivity(), PromotionRankDetailActivity.class);
	    intent.putExtra("cityid", cityId);
	    intent.putExtra("newsid", rank.getNewsID());
	    intent.putExtra("carid", rank.getCarID());
	    intent.putExtra("picurl", rank.getPicUrl());
	    intent.putExtra("carname", rank.getCarName());
	    intent.putExtra("actprice", rank.getActPrice());
	    intent.putExtra("referprice", rank.getReferPrice());
	    intent.putExtra("favprice", rank.getFavPrice());
	    intent.putExtra("remainday", rank.getRemainDay());
	    intent.putExtra("dealerid", rank.getDealerID());
	    intent.putExtra("isPresent", rank.getIsPresent());
	    intent.putExtra("preInfo", rank.getPreInfo());
	    intent.putExtra("4sname", rank.getDealerName());
	    intent.putExtra("callCenterNum", rank.getCallCenterNumber());
	    startActivity(intent);
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }


    /**
     * Used only when a refresh fails with no rows at all, replacing the list with the tap-to-retry
     * view.
     */
    private void setDataExceptionView() {
	mPTRListView.setVisibility(View.GONE);
	mNetworkErrorView.setVisibility(View.VISIBLE);
    }

    private void setNoDataView() {
	mPTRListView.setVisibility(View.GONE);
	mEmptyView.setVisibility(View.VISIBLE);
	// Prefixes the current city name to the fixed no-data message.
	String string = new StringBuilder(String.valueOf(cityName)).append("暂无该车型降价信息，\n我们会陆续添加的噢~").toString();
	mEmptyView.setText(string);
    }

    /**
     * Despite its name, this keeps the list visible and sends a page request whose failure decides
     * whether the error view appears.
     */
    private void setNetworkErrorView(){
	mNetworkErrorView.setVisibility(View.GONE);
	mPTRListView.setVisibility(View.VISIBLE);
	ShowErrorListCallBack controllerCallBack = new ShowErrorListCallBack();
	controller.getRefreshList(controllerCallBack, serialflag, cityId, serialId, mCurrRankMode, pageindex, PAGE_SIZE, isProvince);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
	Logger.d(TAG, "state=" + refreshView.getState());
	// MANUAL_REFRESHING comes from letListRefresh and goes to the cache first. A user drag
	// (REFRESHING) goes straight to the server.
	if (refreshView.getState() == PullToRefreshBase.State.MANUAL_REFRESHING) {
	    // 从本地数据库加载数据
	    loadRefreshDataFromDBFirst();
	} else if (refreshView.getState() == PullToRefreshBase.State.REFRESHING) {
	    // 从服务器加载数据
	    loadRefreshDataFromInternet();
	}

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
	// The page number is raised before the request, and GetMoreDataCallBack.onException undoes it.
	pageindex++;
	controller.getMoreList(new GetMoreDataCallBack(), serialflag, cityId, serialId, mCurrRankMode, pageindex,
		PAGE_SIZE, isProvince);

    }

    @Override
    public void onClick(View v) {
	switch (v.getId()) {
	case R.id.comment_refresh_ll:
	    // Offline, the request is still attempted through setNetworkErrorView. Online, the list
	    // comes back and a normal cache-first refresh starts.
	    if (!NetUtil.isCheckNet(mContext)) {
		setNetworkErrorView();
	    } else {
		mNetworkErrorView.setVisibility(View.GONE);
		mPTRListView.setVisibility(View.VISIBLE);
		letListRefresh();
	    }
	    break;
	default:
	    break;
	}
    }

    /*
     * 上拉刷新获取更多的回调
     */
    private class GetMoreDataCallBack extends CommonUpdateViewCallback<ArrayList<PromotionRank>> {
	@Override
	public void onPostExecute(ArrayList<PromotionRank> result) {
	    setListView(result, false);
	}

	@Override
	public void onException(Exception ie) {
	    // Rolling back means the next pull-up asks for the same failed page instead of skipping
	    // it.
	    pageindex--;
	    mPTRListView.onRefreshComplete();
	    ToastUtil.showNetworkErrorToast(mContext);
	}

    }

    private class GetRefreshDataCallBack extends CommonUpdateViewCallback<ArrayList<PromotionRank>> {
	@Override
	public void onPostExecute(ArrayList<PromotionRank> result) {
	    setListView(result, true);
	}

	@Override
	public void onException(Exception ie) {
	    // Rows already on screen are kept after a failed refresh; the error view replaces the list
	    // only when there is nothing to show.
	    if (CollectionsWrapper.isEmpty(mDataList)) {
		setDataExceptionView();
	    }
	    mPTRListView.onRefreshComplete();
	    ToastUtil.showNetworkErrorToast(mContext);
	}

    }

    private class ShowErrorListCallBack extends CommonUpdateViewCallback<ArrayList<PromotionRank>> {
	@Override
	public void onPostExecute(ArrayList<PromotionRank> result) {
	    setListView(result, true);
	}

	@Override
	public void onException(Exception ie) {
	    // Unlike GetRefreshDataCallBack, the toast is shown only when rows remain, because the
	    // error view already explains an empty screen.
	    if (CollectionsWrapper.isEmpty(mDataList)) {
			setDataExceptionView();
	    }else{
		ToastUtil.showNetworkErrorToast(mContext);
	    }
	    mPTRListView.onRefreshComplete();
	}

    }

    @Override
    public void updateUIByTheme(Theme theme) {

    }

    @Override
    public void onLocationChanged() {
	// Reads the city again from preferences, with the same defaults as initData, before
	// refreshing.
	cityId = PreferenceTool.get("cityid", "201");
	cityName = PreferenceTool.get("cityname", "北京");
	Logger.d(TAG, "onResume refresh");
	letListRefresh();
	
    }

   
}
