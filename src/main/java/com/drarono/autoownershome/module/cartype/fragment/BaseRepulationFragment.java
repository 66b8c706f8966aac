/*
 * Shows one review level for the car series in mSerialid as a pull-to-refresh list; a subclass
 * chooses the level (bad, middle or good) through getType. On creation it shows the cached reviews
 * for that series and level, and starts a refresh when TimeUtil judges them stale. Pull-down
 * reloads page 1, replacing and re-caching the list; pull-up asks for the next 15-item page and
 * appends it. Responses pass through setDataToListView, which also decides whether more pages can
 * load. Tapping a row records it in the history store and opens the detail screen.
 */
package com.drarono.autoownershome.module.cartype.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.adapter.BrandReputationAdapter;
import com.drarono.autoownershome.base.BaseFragment;
import com.drarono.autoownershome.dao1.BrandReputationDao;
import com.drarono.autoownershome.dao1.CarTypeRelatedHistoryDao;
import com.drarono.autoownershome.db.model.BrandReputation;
import com.drarono.autoownershome.module.cartype.ReputationDetailActivity;
import com.drarono.autoownershome.netwrok.HttpUtil;
import com.drarono.autoownershome.theme.Theme;
import com.drarono.autoownershome.tool.CollectionsWrapper;
import com.drarono.autoownershome.tool.Logger;
import com.drarono.autoownershome.tool.TimeUtil;
import com.drarono.autoownershome.tool.ToastUtil;
import com.drarono.autoownershome.tool.ToolBox;
import com.drarono.autoownershome.widget.pull.PullToRefreshListViewNew;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 评论基础页
 * <p/>
 */
public abstract class BaseRepulationFragment extends BaseFragment implements AdapterView.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener2<ListView> {
    private static final String TAG = "BaseRepulationFragment";
    private PullToRefreshListViewNew mPTRListView;
    private ListView mListView;
    private BrandReputationAdapter mAdapter;
    /**
     * Reviews read from the local cache when the view is set up.
     */
    private ArrayList<BrandReputation> mList;
    /**
     * Page number sent to the server, starting at 1. Pull-up raises it before the request, and a
     * failed request lowers it again.
     */
    protected int mPageIndex;

    //评级
    protected static final int BAD = 1;
    /**
     * Level codes shared by the "level" request parameter, the cache key and the empty-view text.
     */
    protected static final int MIDDLE = 2;
    protected static final int WELL = 3;
    /**
     * Must be set through setSerialid before onActivityCreated, because initView reads the cache
     * with it and every request encodes it.
     */
    protected String mSerialid;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_brand_repulation, container, false);
        return view;
    }

    /**
     * 车系Id
     */
    public void setSerialid(String serialId) {
        this.mSerialid = serialId;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initView();
    }

    private void initView() {
        LayoutInflater inflater = ToolBox.getLayoutInflater();
        mAdapter = new BrandReputationAdapter(inflater);
        mPTRListView = (PullToRefreshListViewNew) findViewById(R.id.list_view);
        mPTRListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mListView = mPTRListView.getRefreshableView();
        mListView.setFastScrollEnabled(false);
        mListView.setOnItemClickListener(this);
        mPTRListView.setOnRefreshListener(this);
        mListView.setAdapter(mAdapter);
        //获取缓存中的数据
        mPageIndex = 1;
        // Cached reviews for this series and level show at once. Pull-up is enabled only when the
        // cache holds a full 15-item page.
        mList = BrandReputationDao.getInstance().query(mSerialid, getType());
        mAdapter.setList(mList);
        mPTRListView.setMode(hasNextPage(mList) ? PullToRefreshBase.Mode.BOTH : PullToRefreshBase.Mode.PULL_FROM_START);

        //缓存过期，刷新
        if (TimeUtil.isListDeprecated4Day(mList)) {
            // Stale cache: start a pull-down refresh without user action.
            mPTRListView.autoRefresh();
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        Logger.v(TAG, "onRefresh()");
        // Resetting to 1 makes the response replace the list and rewrite the cache instead of
        // appending.
        mPageIndex = 1;
        queryReputionList(true);

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // If page 2 is shown, pull-up asks for page 3; if that fails, onFailure drops back to 2.
        mPageIndex = mPageIndex + 1;
        queryReputionList(false);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

        // Reads the item through the AdapterView's adapter rather than mAdapter, so the position
        // matches the adapter the list actually uses; a null item is ignored.
        BrandReputation data = (BrandReputation) adapterView.getAdapter().getItem(
                position);
        if (data != null) {
            MobclickAgent.onEvent(getActivity(), "car-model-rating-item-click");
            Intent intent = new Intent(getActivity(), ReputationDetailActivity.class);
            intent.putExtra("newsId", data.getId());
            // The detail screen gets the review id and its update time, converted by
            // ToolBox.changeTToSpace and then formatted by TimeUtil.getDateTime.
            intent.putExtra("publishTime", TimeUtil.getDateTime(ToolBox.changeTToSpace("T", data.getUpdated())));
            
            //保存车型相关历史记录
            CarTypeRelatedHistoryDao.getInstance().insert(data.getId(), CarTypeRelatedHistoryDao.Type.REPUTATION);
            
            //更新适配器
            mAdapter.notifyDataSetChanged();
            
            
            startActivity(intent);
        }
    }

    /**
     * 设置到UI
     */
    public void setDataToListView(List<BrandReputation> list, boolean isRefresh) {
        // Computed from the incoming page only: 15 items keep pull-up enabled, fewer disable it.
        boolean hasNextPage = hasNextPage(list);
        // A refresh replaces the rows and the cache only when the result is non-empty; an empty
        // refresh keeps the current rows and sets up the empty view. A load-more result is
        // appended as is.
        if (isRefresh) {
            if (!CollectionsWrapper.isEmpty(list)) {
                mAdapter.setList(list);
                handDataToDataBase(list);
            } else {
                setEmptyView();
            }
        } else {
            mAdapter.updateMoreDataList(list);
        }
        mPTRListView.onRefreshComplete();
        mPTRListView.setPullLoadEnable(hasNextPage);
    }

    protected abstract int getType();

    /**
     * 没有数据的显示
     */
    private void setEmptyView() {
        View view = null;
        LayoutInflater inflater = ToolBox.getLayoutInflater();
        if (mListView.getEmptyView() != null) {
            view = mListView.getEmptyView();
        } else {
            view = inflater.inflate(R.layout.empty_cartype_no_data, null);
            mListView.setEmptyView(view);
        }
        TextView emptyTxt = (TextView) view.findViewById(R.id.msg);
        String result = "";
        String errorMsg;
        // Codes 1, 2 and 3 match BAD, MIDDLE and WELL; any other code leaves result empty.
        if (getType() == 1) {
            result = "差评";
        } else if (getType() == 2) {
            result = "中评";
        } else if (getType() == 3) {
            result = "好评";
        }
        errorMsg = "暂无" + result + "信息~";
        emptyTxt.setText(errorMsg);
    }

    /**
     * 是否有下一页
     */
    private boolean hasNextPage(List<BrandReputation> list) {
        // 15 must equal the pagesize sent in queryReputionList. A full page means another may
        // follow, so a total that is an exact multiple of 15 leads to one more request that
        // returns fewer items.
        return !CollectionsWrapper.isEmpty(list) && list.size() == 15;
    }

    /**
     * 存数据库
     */
    private void handDataToDataBase(List<BrandReputation> list) {
        if (!CollectionsWrapper.isEmpty(list)) {
            // The level is stored as a string, for example "1" for bad reviews.
            BrandReputationDao.getInstance().insert(list, mSerialid, "" + getType());
        }
    }

    @Override
    public void updateUIByTheme(Theme theme) {
        // The theme is re-applied to the list widget only when it has changed.
        if (mCurrentTheme != theme) {
            mCurrentTheme = theme;
            mPTRListView.updateUIByTheme(mCurrentTheme);
        }
    }

    /**
     * 网络加载车友点评
     */
    private void queryReputionList(final boolean isRefresh) {
        // Any exception while building the request, including from URLEncoder.encode, is only
        // printed, and no request is sent.
        try {
            RequestParams params = new RequestParams();
            params.put("op", "get");
            params.put("level", String.valueOf(getType()));
            params.put("serialid", URLEncoder.encode(mSerialid, "UTF-8"));
            params.put("pageindex", String.valueOf(mPageIndex));
            params.put("pagesize", String.valueOf(15));

            AsyncHttpClient client = HttpUtil.getInstance();
            client.get("http://api.reviews.example/webapi/reviewtopic.ashx", params, new AsyncHttpResponseHandler() {
                @Override
                public void onFailure(Throwable error, String content) {
                    super.onFailure(error, content);
                    Logger.i(TAG, "queryReputionList error content ===" + content);
                    ToastUtil.showNetworkErrorToast(BaseRepulationFragment.this.getContext());
                    //页码减去1
                    if (mPageIndex > 1) {
                        mPageIndex--;
                    }
                    mPTRListView.onRefreshComplete();
                    // The empty view is set up only when a first-page request fails with nothing
                    // shown.
                    if (mAdapter != null && mAdapter.getCount() == 0 && mPageIndex == 1) {
                        setEmptyView();
                    }
                }

                @Override
                public void onSuccess(int statusCode, String content) {
                    super.onSuccess(statusCode, content);
                    Logger.i(TAG, "queryReputionList onSuccess content ===" + content);
                    if (!TextUtils.isEmpty(content)) {
                        List<BrandReputation> list = null;
                        try {
                            // If parsing throws, list stays null and is still passed on. An empty
                            // body skips setDataToListView and only ends the refresh animation.
                            list = JSON.parseArray(content, BrandReputation.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        setDataToListView(list, isRefresh);
                    }
                    mPTRListView.onRefreshComplete();
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
