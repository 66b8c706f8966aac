/*
 * Shows a paged, pull-to-refresh list of price promotions filtered by city, car series and sort
 * mode, and opens a detail screen for a tapped row. Filters come from preferences at start, and
 * the sort mode is written back. A refresh started from code first shows locally cached rows and
 * asks the server only when TimeUtil reports the cache as stale. Server replies arrive through
 * three callback classes that all feed setListView, which replaces or appends rows and keeps
 * pull-up enabled only while full pages of 20 come back. pageindex is shared state: reset to 1 on
 * refresh, raised on pull-up and lowered when that load fails.
 */
package com.drarono.autoownershome.module.price;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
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
import com.drarono.autoownershome.module.cartype.ProvinceActivity;
import com.drarono.autoownershome.module.cartype.SelectCarByBrandFragmentActivity;
import com.drarono.autoownershome.theme.Theme;
import com.drarono.autoownershome.tool.CollectionsWrapper;
import com.drarono.autoownershome.tool.Logger;
import com.drarono.autoownershome.tool.NetUtil;
import com.drarono.autoownershome.tool.PreferenceTool;
import com.drarono.autoownershome.tool.PromotionRankType;
import com.drarono.autoownershome.tool.TimeUtil;
import com.drarono.autoownershome.tool.ToastUtil;
import com.drarono.autoownershome.widget.pull.PullToRefreshListViewNew;
import com.drarono.autoownershome.module.cartype.fragment.SelectCarByBrandFragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Serves as its own listener for row taps, filter and popup clicks, and the pull-down and pull-up
 * events of the list.
 */
public class PromotionTabFragment extends BaseFragment implements
        AdapterView.OnItemClickListener, View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView>{

    private static final String TAG = "PromotionTabFragment";

    private final String TAG_SELECT_CAR_FRAGMENT = "tag_select_car_fragment";
    /**
     * Request code for the city picker; onActivityResult has no case for it, so such a result
     * falls to its default branch.
     */
    public static final int REQUESTCODE_CITY = 0x1001;
    /**
     * Request code for the series picker, whose RESULT_OK reply carries the serialid and
     * promotion_seri_name extras.
     */
    public static final int REQUESTCODE_SERIAL = 0x1002;
    private PullToRefreshListViewNew mPTRListView;
    private ListView mListView;
    private TextView mEmptyView;

    private View mView;
    private LocalPromotionRankDao rankDao;

    /**
     * Passed to the adapter, cache queries, network requests and history updates; a value of 0
     * changes which analytics event a row tap sends.
     */
    private int serialflag = 1;
    private PopupWindow mPopupChooseMode;

    private PromotionRankAdapter mAdapter;
    //  下拉刷新和加载更多
    private ArrayList<PromotionRank> mDataList;
    /**
     * 1-based number of the last requested page, shared by the refresh, load-more and retry paths.
     */
    private int pageindex = 1;
    /**
     * Rows per page; a reply shorter than this marks the last page and disables pull-up.
     */
    private final int PAGE_SIZE = 20;
    
    private PromotionRankController controller;
    
    private TextView mTVCityName;                                   // 头部栏城市筛选
    private TextView mTVCarTypeName;                                // 头部栏车型筛选
    private TextView mTVPromotionMode;                              // 头部栏排序筛选
    private RelativeLayout mChooseCity;
    private RelativeLayout mChooseCarType;
    private RelativeLayout mChooseMode;
    
    private String cityId;
    private String cityName;
    private String isProvince;
    private String serialId="";
    private String serialName;
    private String name;

    private LinearLayout mNetworkErrorView; // 网络错误页面
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is inflated and wired only once and then reused when the fragment's view is
        // rebuilt, so list rows and filters are kept.
        if (mView == null) {
            mView = inflater.inflate(R.layout.view_promotionrank, null);
            initView(mView);
            initData();
        }
        // A reused view can still be attached to its old container; adding a view that already has
        // a parent throws, so it is detached first.
        ViewGroup parent = (ViewGroup) mView.getParent();
        if (parent != null) {
            parent.removeView(mView);
        }
        return mView;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void initData() {
        // Preferences supply each filter with a fallback, so a first launch still has a city and a
        // series label.
        cityId = PreferenceTool.get("cityid", "201");
        cityName = PreferenceTool.get("cityname", "北京");
        // Sent unchanged with every network request.
        isProvince="0";
        rankDao = LocalPromotionRankDao.getInstance();
        serialId=PreferenceTool.get("promotion_seri_id");
        serialName=PreferenceTool.get("promotion_seri_name", "全部车型");
        mTVCarTypeName.setText(serialName);
        mTVCityName.setText(PreferenceTool.get("cityname", "北京"));
        // The sort mode is stored as its int; setRankMode both applies it and writes it back.
        int typeInt=PreferenceTool.get("promotion_type",PromotionRankType.BIGGEST_DECLINE.getInt());
        setRankMode(PromotionRankType.getEnumFromInt(typeInt));
        if (mAdapter == null) {
            mAdapter = new PromotionRankAdapter(getActivity(),serialId,name, serialflag);
        }
        mListView.setAdapter(mAdapter);

        // An empty adapter starts a refresh, which first fills the list from the local cache.
        if(mAdapter.isEmpty() ) {
            letListRefresh();
        }
    }

    /**
     * Must run before initData, which writes to the list and text views found here.
     */
    private void initView(View view) {

        // 网络错误页面
        mNetworkErrorView = (LinearLayout) view.findViewById(R.id.comment_refresh_ll);
        mNetworkErrorView.setOnClickListener(this);
        mEmptyView = (TextView) view.findViewById(R.id.list_empty);
        
        mPTRListView = (PullToRefreshListViewNew) view.findViewById(R.id.promotion_rank_list);
        // BOTH allows pull-down refresh and pull-up load-more; setListView narrows this when a
        // short page arrives.
        mPTRListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView = mPTRListView.getRefreshableView();
        mPTRListView.setVisibility(View.VISIBLE);
        mEmptyView.setVisibility(View.GONE);
        mPTRListView.setOnRefreshListener(this);
        mListView.setOnItemClickListener(this);
        
        controller = new PromotionRankController();
        
        mChooseCity = (RelativeLayout)view.findViewById(R.id.view_promotion_choose_city);
        mChooseCarType = (RelativeLayout)view.findViewById(R.id.view_promiotion_choose_car_type);
        mChooseMode = (RelativeLayout)view.findViewById(R.id.view_promotion_choose_mode);
        mTVCityName = (TextView)view.findViewById(R.id.view_promotion_city);
        mTVCarTypeName = (TextView)view.findViewById(R.id.view_promotion_pin);
        mTVPromotionMode = (TextView)view.findViewById(R.id.view_promiotion_price);
        mChooseCity.setOnClickListener(this);
        mChooseCarType.setOnClickListener(this);
        mChooseMode.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume()" + TAG);
    }

    /**
     * 如果城市或车型有改变，则重新构造列表
     */
    public void onCityChange() {
        // Nothing reloads unless the stored city id or series id differs from the one in use;
        // TextUtils.equals treats two nulls as equal, so an unset series stays unchanged.
        String tempSerialId=PreferenceTool.get("promotion_seri_id");
        String tempCityId = PreferenceTool.get("cityid", "201");
        if(!TextUtils.equals(cityId, tempCityId) || !TextUtils.equals(serialId, tempSerialId)){
            cityId = tempCityId;
            cityName = PreferenceTool.get("cityname", "北京");
            serialId=tempSerialId;
            serialName=PreferenceTool.get("promotion_seri_name", "全部车型");
            Logger.d(TAG, "onResume refresh");
            letListRefresh();
        }
    }
    
    /**
     * Stores the series and refreshes only while the fragment is hidden; while it is visible the
     * values wait for the next refresh. Any exception from the refresh is printed and ignored.
     */
    public void letListRefresh(final String serialId,final String serialName){
        this.serialId=serialId;
        this.serialName=serialName;
        if(isHidden()){
            try {
                letListRefresh();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void letListRefresh() {
        Logger.d(TAG, "try to letListRefresh");
        // A refresh already under way is left alone, so repeated filter changes do not stack
        // requests; the mode is reset to BOTH because a short page may have disabled pull-up.
        if(!mPTRListView.isRefreshing()) {
            Logger.d(TAG, "letListRefresh");
            mPTRListView.setMode(PullToRefreshBase.Mode.BOTH);
            mPTRListView.setRefreshingFromStart();
        }
    }

    /**
     * Rebuilds page 1 from the local cache for the current filters, then uses the update time of
     * the first cached row to decide whether the server is needed.
     */
    private void loadRefreshDataFromDBFirst() {
        Logger.d(TAG, "loadData");
        // The series id comes from the stored preference here, not from the field's current value.
        serialId=PreferenceTool.get("promotion_seri_id");
        mAdapter.setParams(serialId,cityName, serialflag);
        mAdapter.clear();
        pageindex = 1;
        mDataList = rankDao.queryByCity(serialflag, cityId,serialId, mCurrRankMode,
                pageindex, PAGE_SIZE);
        Logger.d(TAG, "database size : " + mDataList.size());
        mAdapter.setList(mDataList);
        mListView.setSelection(0);
        mTVCityName.setText(cityName);
        if(!TextUtils.isEmpty(serialName)){
            mTVCarTypeName.setText(serialName);
        }
        
        mPTRListView.setVisibility(View.VISIBLE);
        mEmptyView.setVisibility(View.GONE);
        mNetworkErrorView.setVisibility(View.GONE);
        // Stale cache with a network goes to the server, and that request's callback ends the
        // refresh; every other branch ends it itself after a short delay.
        if (TimeUtil.isDeprecatedFor2Hours(getListRefreshTime(mDataList))) {
            if (NetUtil.isCheckNet(getActivity())) {
                loadRefreshDataFromInternet();
            } else {
                // 缓存已过期且无网络时，若列表为空则重新请求
                if (mAdapter.isEmpty()) {
                    // Runs only when nothing is on screen, and it sends a request even though the
                    // network check failed.
                    setNetworkErrorView();
                }
                postOnRefreshComplete();
            }
        } else {
            postOnRefreshComplete();
        }
        mPTRListView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(
                getFormattedListRefreshTime(mDataList));
    }

    /**
     * isRefresh true replaces the list with a fresh page 1; false appends a loaded page to
     * mDataList.
     */
    private void setListView(List<PromotionRank> list, boolean isRefresh) {
        if (isRefresh) {// 下拉刷新
            // The callbacks deliver ArrayList, so this cast holds for them.
            mDataList = (ArrayList<PromotionRank>) list;
            if (!CollectionsWrapper.isEmpty(list)) {// 有网络，返回内容不为空
                mPTRListView.setVisibility(View.VISIBLE);
                mEmptyView.setVisibility(View.GONE);
                mNetworkErrorView.setVisibility(View.GONE);
                
                mAdapter.setList(list);
                mPTRListView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(
                        getFormattedListRefreshTime(list));
            } else {// 有网络，返回内容为空,显示空数据提示
                setNoDataView();
            }
        } else {// 上拉加载更多
            mDataList.addAll(list);
            mAdapter.setList(mDataList);
        }
        mPTRListView.onRefreshComplete();
        // Example: 20 rows keep BOTH so another page can be pulled; 7 rows mean the last page and
        // leave only pull-down. A null list keeps BOTH.
        if (list != null && list.size() < PAGE_SIZE) {
            mPTRListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            mPTRListView.setMode(PullToRefreshBase.Mode.BOTH);
        }
    }

    /**
     * Text for the header's last-updated label; a time of 0 means no parsable time and shows as 无.
     */
    private String getFormattedListRefreshTime(List<PromotionRank> list) {
        long time = getListRefreshTime(list);
        return time != 0 ? TimeUtil.getFormattedLastRefreshTime(time) : "无";
    }

    /**
     * Returns the first row's updateTime in epoch milliseconds, parsed as yyyy-MM-dd HH:mm:ss; an
     * empty list or an unparsable string gives 0, the latter after printing the stack trace.
     */
    private long getListRefreshTime(List<PromotionRank> list) {
        long time = 0;
        if (!CollectionsWrapper.isEmpty(list)) {
            String strtime = list.get(0).getUpdateTime();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                    Locale.CHINA);
            try {
                Date dt = format.parse(strtime);
                time = dt.getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return time;
    }

    /**
     * 根据筛选条件，设置列表排序条件
     */
    private PromotionRankType mModeItem[] = new PromotionRankType[]{PromotionRankType.BIGGEST_DECLINE,
            PromotionRankType.MOST_EXPENSIVE, PromotionRankType.CHEAPEST};
    /**
     * Sort mode used by cache queries and network requests; mModeItem holds it at index 0 and the
     * other two modes at 1 and 2 for the popup's two entries.
     */
    public PromotionRankType mCurrRankMode = PromotionRankType.BIGGEST_DECLINE;
    
    /**
     * Example: choosing CHEAPEST gives [CHEAPEST, BIGGEST_DECLINE, MOST_EXPENSIVE], so the popup
     * offers the two modes not in use. The mode is also shown in the header and saved right away.
     */
    private void setRankMode(PromotionRankType mode) {
        mCurrRankMode = mode;
        mTVPromotionMode.setText(mode.getReadableTag());
        PreferenceTool.put("promotion_type", mCurrRankMode.getInt());
        PreferenceTool.commit();
        mModeItem[0] = mode;
        switch (mode) {
            case BIGGEST_DECLINE:
                mModeItem[1] = PromotionRankType.MOST_EXPENSIVE;
                mModeItem[2] = PromotionRankType.CHEAPEST;
                break;
            case MOST_EXPENSIVE:
                mModeItem[1] = PromotionRankType.CHEAPEST;
                mModeItem[2] = PromotionRankType.BIGGEST_DECLINE;
                break;
            case CHEAPEST:
                mModeItem[1] = PromotionRankType.BIGGEST_DECLINE;
                mModeItem[2] = PromotionRankType.MOST_EXPENSIVE;
                break;
            default:
                break;
        }
    }
     
    /**
     * 从网络加载下拉刷新内容
     */
    private void loadRefreshDataFromInternet() {
        Logger.d(TAG, "loadNewDataFromInternet");
        // Reset so that a later pull-up asks for page 2; the reply replaces the list through
        // GetRefreshDataCallBack.
        pageindex=1;
        controller.getRefreshList(new GetRefreshDataCallBack(),serialflag, cityId,serialId,
                mCurrRankMode,pageindex, PAGE_SIZE ,isProvince);
    }

    private void postOnRefreshComplete() {
        // Ends the refresh 200 ms later through the list view's message queue instead of at once;
        // it is used on paths that finish without a server call.
        mPTRListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPTRListView.onRefreshComplete();
            }
        }, 200);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The analytics event name depends on serialflag.
        if (serialflag == 0) {
            MobclickAgent.onEvent(getActivity(), "SubBrandPage_JiangJiaItem_Clicked");// 数据统计
        } else {
            MobclickAgent.onEvent(getActivity(), "Tool_JiangJia_Item_Click");// 数据统计
        }


        // The item comes from the parent's adapter rather than mAdapter, so the position matches
        // any header views the list wraps around the data.
        PromotionRank promotionRank = (PromotionRank) ((Adapter) parent.getAdapter())
                .getItem(position);
        // Any exception while recording history or building the intent is printed, and the tap
        // then does nothing more.
        try {
            // Records the tapped car and dealer in local history before the detail screen opens.
            rankDao.updateHistory(promotionRank.getCarID(), promotionRank.getDealerID(),
                    String.valueOf(serialflag));
            Intent intent = new Intent(getActivity(), PromotionRankDetailActivity.class);
            intent.putExtra("cityid", cityId);
            intent.putExtra("newsid", promotionRank.getNewsID());
            intent.putExtra("carid", promotionRank.getCarID());
            intent.putExtra("picurl", promotionRank.getPicUrl());
            intent.putExtra("carname", promotionRank.getCarName());
            intent.putExtra("actprice", promotionRank.getActPrice());
            intent.putExtra("referprice", promotionRank.getReferPrice());
            intent.putExtra("favprice", promotionRank.getFavPrice());
            intent.putExtra("remainday", promotionRank.getRemainDay());
            intent.putExtra("dealerid", promotionRank.getDealerID());
            intent.putExtra("isPresent", promotionRank.getIsPresent());
            intent.putExtra("preInfo", promotionRank.getPreInfo());
            
            intent.putExtra("4sname", promotionRank.getDealerName());
            intent.putExtra("callCenterNum", promotionRank.getCallCenterNumber());

            startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
  

    private void setDataExceptionView(){
        mPTRListView.setVisibility(View.GONE);
        mNetworkErrorView.setVisibility(View.VISIBLE);
    }
    
    private void setNoDataView() {
        mPTRListView.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.VISIBLE);
        // The empty-state text names the current city.
        String txt = cityName + "暂无该车型降价信息，\n我们会陆续添加的噢~";
        mEmptyView.setText(txt);
    }
    
    /***
     * 无网络时，重新请求列表内容
     */
    private void setNetworkErrorView(){
        // Hides the error page and shows the list, then requests the current pageindex, not page
        // 1; ShowErrorListCallBack handles the reply.
        mNetworkErrorView.setVisibility(View.GONE);
        mPTRListView.setVisibility(View.VISIBLE);
        controller.getRefreshList(new ShowErrorListCallBack(), serialflag, cityId,
                serialId, mCurrRankMode,pageindex, PAGE_SIZE,isProvince);
    }

    /**
     * 控制器传递给界面，返回下拉刷新的内容
     */
    private class GetRefreshDataCallBack extends CommonUpdateViewCallback<ArrayList<PromotionRank>>{
        @Override
        public void onPostExecute(ArrayList<PromotionRank> result) {
            setListView(result, true);
        }

        @Override
        public void onException(Exception ie) {
            // The error page replaces only an empty list; rows already shown stay, and the toast
            // is shown in both cases.
            if (CollectionsWrapper.isEmpty(mDataList)) {
                //数据为空，显示网络错误界面
                setDataExceptionView();
            }
            mPTRListView.onRefreshComplete();
            ToastUtil.showNetworkErrorToast(getActivity());
        }
    }
    
    
    /**
     * 控制器传递给界面，返回加载更多的内容
     */
    private class GetMoreDataCallBack extends CommonUpdateViewCallback<ArrayList<PromotionRank>>{
        @Override
        public void onPostExecute(ArrayList<PromotionRank> result) {
            setListView(result, false);
        }

        @Override
        public void onException(Exception ie) {
            // Undoes the increment made in onPullUpToRefresh: page 2 pulled up to 3, and a failure
            // returns it to 2, so the next pull asks for 3 again.
            pageindex --;
            mPTRListView.onRefreshComplete();
            ToastUtil.showNetworkErrorToast(getActivity());
        }
    }
    
    
    /**
     * 控制器传递给界面，当网络出错时点击刷新，返回的下拉刷新内容
     */
    private class ShowErrorListCallBack extends CommonUpdateViewCallback<ArrayList<PromotionRank>>{
        @Override
        public void onPostExecute(ArrayList<PromotionRank> result) {
            setListView(result, true);
        }

        @Override
        public void onException(Exception ie) {
            // Shows either the error page or a toast, never both, unlike GetRefreshDataCallBack.
            if (CollectionsWrapper.isEmpty(mDataList)) {
                setDataExceptionView();
            } else {
                ToastUtil.showNetworkErrorToast(getActivity());
            }
            mPTRListView.onRefreshComplete();
        }
        
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        Logger.d(TAG,"state="+refreshView.getState());
        // MANUAL_REFRESHING is the library's state for refreshes started from code, such as
        // letListRefresh, and those read the cache first; a user's pull arrives as REFRESHING and
        // goes straight to the server.
        if( refreshView.getState() == PullToRefreshBase.State.MANUAL_REFRESHING ){
            loadRefreshDataFromDBFirst();
        } else if (refreshView.getState() == PullToRefreshBase.State.REFRESHING){
            loadRefreshDataFromInternet();
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Raised before the request; GetMoreDataCallBack lowers it again on failure.
        pageindex++;
        //增加加载更多
        controller.getMoreList(new GetMoreDataCallBack(), serialflag, cityId,
                serialId,mCurrRankMode, pageindex, PAGE_SIZE,isProvince);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.view_promiotion_choose_car_type:
            //进入车型选择界面
            MobclickAgent.onEvent(getActivity(), "jiangjia-carlist-click");// 数据统计
            Bundle bundle=new Bundle();
            // launched_from tells the picker which screen opened it; its reply returns to
            // onActivityResult under REQUESTCODE_SERIAL.
            bundle.putInt("launched_from", SelectCarByBrandFragment.LAUNCHED_FROM_PROMOTION_TAB_FRAGMENT);
            Intent intent = new Intent(mActivity, SelectCarByBrandFragmentActivity.class);
            intent.putExtras(bundle);
            startActivityForResult(intent, REQUESTCODE_SERIAL);
            break;
        case R.id.view_promotion_choose_city:
            //进入城市选择界面
            MobclickAgent.onEvent(getActivity(), "jiangjia-city-click");// 数据统计
            intent = new Intent(getActivity(), ProvinceActivity.class);
            // The promotion extra set to yes is passed to the city picker.
            intent.putExtra("promotion", "yes");
            startActivityForResult(intent, REQUESTCODE_CITY);
            break;
        case R.id.view_promotion_choose_mode:
            //进入排序方式选择界面
            MobclickAgent.onEvent(getActivity(), "jiangjia-paixu-click");// 数据统计
            // A new popup is built on each tap, and its two entries are filled from mModeItem[1]
            // and mModeItem[2].
            View popMenuView = getActivity().getLayoutInflater().inflate(
                    R.layout.popup_promotion_sort_mode, null);
            // The popup covers the whole screen and takes focus; a tap outside the menu lands on
            // the background view, whose click dismisses it.
            mPopupChooseMode = new PopupWindow(popMenuView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, true);

            mPopupChooseMode.setAnimationStyle(R.style.PopupWindowFadeInAndOutAnimation);
            mPopupChooseMode.setOutsideTouchable(false);
            mPopupChooseMode.setBackgroundDrawable(new ColorDrawable(Color
                    .parseColor("#00000000")));

            View button1 = popMenuView.findViewById(R.id.pop_prom_mode_item1);
            View button2 = popMenuView.findViewById(R.id.pop_prom_mode_item2);
            View background = popMenuView.findViewById(R.id.pop_prom_mode_background);
            button1.setOnClickListener(this);
            button2.setOnClickListener(this);
            background.setOnClickListener(this);
            
            TextView tvMenuItem1=(TextView) popMenuView.findViewById(R.id.pop_prom_mode_item1_textview);
            TextView tvMenuItem2=(TextView) popMenuView.findViewById(R.id.pop_prom_mode_item2_textview);
            tvMenuItem1.setText(mModeItem[1].getReadableTag());
            tvMenuItem2.setText(mModeItem[2].getReadableTag());
            mPopupChooseMode.showAsDropDown(mChooseMode);
            break;
        case R.id.pop_prom_mode_background:
            mPopupChooseMode.dismiss();
            break;
        case R.id.pop_prom_mode_item1:
            // Order matters: setRankMode updates mCurrRankMode before the refresh reads it for its
            // query, and it reorders mModeItem for the next popup.
            setRankMode(mModeItem[1]);
            mPopupChooseMode.dismiss();
            letListRefresh(); // 当设置排序方式后刷新列表
            break;
        case R.id.pop_prom_mode_item2:
            setRankMode(mModeItem[2]);
            mPopupChooseMode.dismiss();
            letListRefresh(); // 当设置排序方式后刷新列表
            break;
        case R.id.comment_refresh_ll:
            //点击刷新按钮时，如果网络不可用，则直接重新请求；否则刷新列表
            if(!NetUtil.isCheckNet(getActivity())){
                setNetworkErrorView();
            }else {
                mNetworkErrorView.setVisibility(View.GONE);
                mPTRListView.setVisibility(View.VISIBLE);
                letListRefresh();
            }
            break;
        default:
            break;
        }
    }
 
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the series picker is handled; RESULT_OK is taken to mean the extras are present.
        switch (requestCode) {
            case REQUESTCODE_SERIAL:
                if (resultCode == Activity.RESULT_OK) {
                    serialId = data.getExtras().getString("serialid");
                    serialName=data.getExtras().getString("promotion_seri_name");
                    // The new series name is shown in the header once the refresh reads the cache.
                    letListRefresh();
                }
            break;
        default:
            break;
        }
        
    }

    @Override
    public void updateUIByTheme(Theme theme) {}
}
