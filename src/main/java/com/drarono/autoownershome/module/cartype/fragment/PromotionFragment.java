/*
 * Shows a pull-to-refresh list of promotion articles for one city and car series, first from rows
 * stored locally and then from a paged HTTP endpoint. The cityId and serialid arguments are read
 * in initView and used both as the DAO query keys and as request parameters. Pulling down resets
 * to page 1, replaces the list and stores the result; pulling up moves to the next page and
 * appends. Only entries whose newsType is "0" are displayed, and a page with exactly PAGE_SIZE raw
 * entries enables loading more. Tapping an item records it in the history DAO and opens a detail
 * screen.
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

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.adapter.PromotionAdapter;
import com.drarono.autoownershome.base.BaseFragment;
import com.drarono.autoownershome.dao1.BrandPromotionDao;
import com.drarono.autoownershome.dao1.CarTypeRelatedHistoryDao;
import com.drarono.autoownershome.db.model.BrandPromotion;
import com.drarono.autoownershome.module.cartype.PromotionDetailActivity;
import com.drarono.autoownershome.netwrok.HttpUtil;
import com.drarono.autoownershome.parser1.BrandPromotionParser;
import com.drarono.autoownershome.theme.Theme;
import com.drarono.autoownershome.tool.CollectionsWrapper;
import com.drarono.autoownershome.tool.Logger;
import com.drarono.autoownershome.tool.TimeUtil;
import com.drarono.autoownershome.tool.ToastUtil;
import com.drarono.autoownershome.tool.ToolBox;
import com.drarono.autoownershome.widget.pull.PullToRefreshListViewNew;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class PromotionFragment extends BaseFragment implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {

    /**
     * Sent as pagesize and also used to guess whether more pages exist: 25 raw entries means
     * another page may follow, while 24 means the last page was reached.
     */
    private static final int PAGE_SIZE = 25;
    private static String TAG = PromotionFragment.class.getSimpleName();
    private PullToRefreshListViewNew mPTRListView;
    private ListView mListView;
    private String               mCityId;//传过来的cityId
    private String               mSerialid;
    /**
     * One-based page number sent as pageindex; pull-down resets it to 1, pull-up increments it
     * before the request, and a failed load-more decrements it so the same page is asked for
     * again.
     */
    private int                  mPageIndex = 1;
    private PromotionAdapter mAdapter;

    public PromotionFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.view_promotion, container, false);
        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Must run first, because it assigns mAdapter, mCityId and mSerialid, which the next lines
        // use.
        initView();

        ArrayList<BrandPromotion> shortList = BrandPromotionDao.getInstance().query(mCityId, mSerialid);
        mAdapter.setList(filterItems(shortList));

        // Checks the unfiltered rows, so 25 cached rows with only 10 of newsType "0" still allow
        // pulling up.
        mPTRListView.setMode(hasNextPage(shortList) ? PullToRefreshBase.Mode.BOTH : PullToRefreshBase.Mode.PULL_FROM_START);

        // Starts a refresh when TimeUtil reports the cached list as deprecated, so stored rows are
        // shown before the network answer arrives.
        if (TimeUtil.isListDeprecated4Day(shortList)) {
            mPTRListView.autoRefresh();
        }
    }

    public void initView() {

        mPTRListView = (PullToRefreshListViewNew) findViewById(R.id.promotion_list);
        mPTRListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        mListView = mPTRListView.getRefreshableView();
        mListView.setOnItemClickListener(this);
        mListView.setFastScrollEnabled(false);
        mPTRListView.setOnRefreshListener(this);

        // The fragment needs an arguments bundle holding cityId and serialid; both values are sent
        // in every request.
        mCityId = getArguments().getString("cityId");
        mSerialid = getArguments().getString("serialid");

        mAdapter = new PromotionAdapter(ToolBox.getLayoutInflater());
        mListView.setAdapter(mAdapter);

    }

    /**
     * item选项点击事件
     *
     * @param parent
     * @param view
     * @param position
     * @param id
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Any exception here, including a failed cast of the adapter item, is printed and the
        // click is ignored.
        try
        {
            BrandPromotion selectPromotion = (BrandPromotion) parent.getAdapter().getItem(position);
            if (selectPromotion != null) {

                CarTypeRelatedHistoryDao.getInstance().insert(selectPromotion.getPromotionID(),CarTypeRelatedHistoryDao.Type.PROMOTION);
                // Redraws the rows after the history insert so the adapter can reflect the newly
                // recorded item.
                mAdapter.notifyDataSetChanged();
                MobclickAgent.onEvent(getActivity(), "car-model-promote-item-click");
                Intent intent = new Intent(getActivity(), PromotionDetailActivity.class);
                intent.putExtra("title", selectPromotion.getTitle());
                intent.putExtra("pushtime", selectPromotion.getPublishTime());
                intent.putExtra("id", selectPromotion.getPromotionID());
                intent.putExtra("url", selectPromotion.getNewsUrl());
                startActivity(intent);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * 添加数据到数据库
     *
     * @param list
     */
    private void handDataToDataBase(List<BrandPromotion> list) {
        // A null or empty list stores nothing, so an empty refresh keeps the previously stored
        // rows.
        if (!CollectionsWrapper.isEmpty(list)) {
            BrandPromotionDao.getInstance().insert(list, mCityId, mSerialid);
        }
    }

    /**
     * 把数据动态的添加到listview上面
     *
     * @param list
     * @param isRefresh
     */
    public void setDataToListView(List<BrandPromotion> list, boolean isRefresh) {

        // Computed from the raw server list before filtering, matching the check in
        // onActivityCreated.
        boolean hasNext = hasNextPage(list);

        Logger.d(TAG, "hasNext=" + hasNext);

        // An empty refresh leaves the adapter untouched and only prepares the empty view, which
        // ListView shows only while the adapter has no rows.
        if (isRefresh) {
            if (!CollectionsWrapper.isEmpty(list)) {
                mAdapter.setList(filterItems(list));
                handDataToDataBase(list);
            } else {
                setEmptyView();
            }
        } else {
            // Load-more pages are appended but not stored, so only the first page is kept in the
            // DAO.
            mAdapter.updateMoreData(filterItems(list));
        }

        mPTRListView.onRefreshComplete();
        // Pull-up loading stays enabled only when this page was full.
        mPTRListView.setPullLoadEnable(hasNext);
    }

    /**
     * 是否有下一页
     *
     * @param list
     * @return
     */
    private boolean hasNextPage(List<BrandPromotion> list) {
        // Null or empty gives false; otherwise the size must equal PAGE_SIZE exactly.
        return !CollectionsWrapper.isEmpty(list) && list.size() == PAGE_SIZE;
    }

    /**
     * 过滤数据，只保留newsType为"0"的数据
     *
     * @param originList 原始数据
     * @return
     */
    private ArrayList<BrandPromotion> filterItems(List<BrandPromotion> originList) {

        ArrayList<BrandPromotion> filterList = new ArrayList<BrandPromotion>();

        for (BrandPromotion model : originList) {
            // Calling equals on the literal keeps entries with a null newsType out without
            // throwing; order is preserved.
            if ("0".equals(model.getNewsType())) {
                filterList.add(model);
            }
        }

        return filterList;
    }

    /**
     * 系统回调方法，松开刷新方法
     *
     * @param refreshView
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-down always restarts from the first page and replaces the list.
        mPageIndex = 1;
        queryPromotionlist(true);
    }

    /**
     * 系统回调方法，加载更多
     *
     * @param refreshView
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The index is raised before the request; onFailure lowers it again if loading fails.
        mPageIndex++;
        queryPromotionlist(false);
    }

    @Override
    public void updateUIByTheme(Theme theme) {
        // Work is skipped when the theme is unchanged; mCurrentTheme comes from BaseFragment.
        if (mCurrentTheme != theme) {
            mCurrentTheme = theme;
            mPTRListView.updateUIByTheme(theme);
            mAdapter.notifyDataSetChanged();
        }
    }


    /**
     * 根据条件获取促销信息的服务器接口数据
     */
    private void queryPromotionlist(final boolean isRefresh) {
        RequestParams params = new RequestParams();

     /*必传参数 新闻频道
     * 车型页传2即可
     */
        params.put("categoryid", "2");

        // UTF-8 is always supported by Java, so the catch only prints if encoding itself fails.
        try {
            params.put("cityid", URLEncoder.encode(mCityId, "UTF-8"));
            params.put("serialid", URLEncoder.encode(mSerialid, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }


     /*每页数量*/
        params.put("pageindex", String.valueOf(mPageIndex));
        params.put("pagesize", String.valueOf(PAGE_SIZE));

        AsyncHttpClient client = HttpUtil.getInstance();

        // Both callbacks end the refresh animation; isRefresh decides whether the parsed page
        // replaces or extends the list.
        client.get("http://api.carapp.example/webapi/dealernews.ashx", params, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                Logger.i(TAG, "queryPromotionlist error content ===" + content);
                ToastUtil.showNetworkErrorToast(getContext());
                // Page 1 is never decremented, so the index stays at least 1.
                if (mPageIndex > 1) {
                    mPageIndex--;
                }
                mPTRListView.onRefreshComplete();
                // The empty message appears only when a first-page load fails and nothing is shown
                // yet.
                if (mAdapter != null && mAdapter.getCount() == 0 && mPageIndex == 1) {
                    setEmptyView();
                }
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                // An empty body skips parsing but still falls through to end the refresh below.
                if (!TextUtils.isEmpty(content)) {
                    Logger.d(TAG, "onSuccess " + content);
                    try {
                        BrandPromotionParser parser = new BrandPromotionParser();
                        List<BrandPromotion> convertList = parser.parseJsonToResult(content);
                        setDataToListView(convertList, isRefresh);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                // Repeats the completion call so the spinner also stops when the body is empty or
                // parsing throws.
                mPTRListView.onRefreshComplete();
            }
        });

        Logger.d(TAG, "http://api.carapp.example/webapi/dealernews.ashx" + "?" + params.toString());

    }

    /**
     * 设置listview的空列表，显示"该车型暂无促销信息"
     */
    private void setEmptyView() {
        LayoutInflater inflate = ToolBox.getLayoutInflater();
        View emptyView;
        // Reuses an empty view already attached, so repeated empty results do not inflate a new
        // layout.
        if (mListView.getEmptyView() != null) {
            emptyView = mListView.getEmptyView();
        } else {
            emptyView = inflate.inflate(R.layout.empty_cartype_no_data, null);
            mListView.setEmptyView(emptyView);
        }
        TextView msgText = (TextView) emptyView.findViewById(R.id.msg);
        msgText.setText("该车型暂无促销信息~");

    }

}
