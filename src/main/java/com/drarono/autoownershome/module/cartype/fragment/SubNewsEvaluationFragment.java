/*
 * Shows a paged list of evaluation articles for one car series, filling it from the local cache
 * first. On start the adapter is loaded from the DAO, and a network refresh is requested when the
 * cache is empty or judged stale. Pull-down fetches the first page and replaces both the list and
 * the cache. Pull-up asks for the next page using the last item's publish time and appends the
 * result. Both go through getNewList, whose callback parses the JSON and hands items to
 * setDataToView, which also decides whether more pages may be loaded.
 */
package com.drarono.autoownershome.module.cartype.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.adapter.BrandEvluationAdapter;
import com.drarono.autoownershome.base.BaseFragment;
import com.drarono.autoownershome.dao1.BrandEvaluationDao;
import com.drarono.autoownershome.db.model.BrandEvaluation;
import com.drarono.autoownershome.module.news.NewsDetailActivity;
import com.drarono.autoownershome.netwrok.HttpUtil;
import com.drarono.autoownershome.theme.Theme;
import com.drarono.autoownershome.tool.CollectionsWrapper;
import com.drarono.autoownershome.tool.NetUtil;
import com.drarono.autoownershome.tool.TimeUtil;
import com.drarono.autoownershome.tool.ToastUtil;
import com.drarono.autoownershome.tool.ToolBox;
import com.drarono.autoownershome.widget.pull.PullToRefreshListViewNew;

import java.util.ArrayList;
import java.util.List;

public class SubNewsEvaluationFragment extends BaseFragment implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {
    private PullToRefreshListViewNew mPTRListView;
    private BrandEvluationAdapter mAdapter;
    private ListView mListView;

    private BrandEvaluationDao mBrandEvaluationDao;

    private String mSerialId;
    /**
     * Starts at 1 and is read by the failure callback, which shows the empty view only when this
     * is 1 and the adapter holds nothing.
     */
    private int mPageIndex = 1;
    /**
     * Page size sent to the server and used by hasNextPage: a page holding exactly this many items
     * is taken to mean another may follow.
     */
    private static int NEWS_PAGESIZE = 20;

    private boolean mFirstTimeIn = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.view_newslist, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mSerialId = args.getString("serialid");
        }
        // An empty serial id is treated like a missing one, so the cache query and the request
        // both get null.
        if ("".equals(mSerialId)) {
            mSerialId = null;
        }

        mPTRListView = (PullToRefreshListViewNew) findViewById(R.id.lv_newslist);
        mListView = mPTRListView.getRefreshableView();

        // Only pull-down is enabled at first; loadDataFromDataBase switches to both directions
        // when the cached page is full.
        mPTRListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mListView.setFastScrollEnabled(false);

        mListView.setOnItemClickListener(this);
        mPTRListView.setOnRefreshListener(this);
        mAdapter = new BrandEvluationAdapter(ToolBox.getLayoutInflater());
        mListView.setAdapter(mAdapter);
        loadDataFromDataBase();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Repopulates when coming back to an empty list, for example after a failed first load; a
        // filled list is left as it is.
        if (CollectionsWrapper.isEmpty(mAdapter.getList())) {
            loadDataFromDataBase();
        }
    }

    private void loadDataFromDataBase() {
        mBrandEvaluationDao = BrandEvaluationDao.getInstance();
        // Cached items are queried under category "1", the same category the network requests use,
        // scoped to mSerialId.
        ArrayList<BrandEvaluation> newsList = BrandEvaluationDao.getInstance().query("1",mSerialId);
        if (!CollectionsWrapper.isEmpty(newsList)) {
            mAdapter.setList(newsList);
            // Example: 20 cached items enable pull-up (Mode.BOTH), while 12 cached items leave
            // only pull-down, since a short page is taken as the last one.
            mPTRListView.setMode(hasNextPage(newsList) ? PullToRefreshBase.Mode.BOTH : PullToRefreshBase.Mode.PULL_FROM_START);
            // Cached data stays on screen; a refresh starts only if TimeUtil reports the list
            // outdated and the network check passes.
            if (TimeUtil.isListDeprecated4News(newsList) && NetUtil.isCheckNet(getContext())) {
                mPTRListView.autoRefresh();
            }
        } else {
            // With nothing cached, a refresh is requested whatever the network state, so a failure
            // can still show the error toast and the empty view.
            mPTRListView.autoRefresh();
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item comes from the view's own adapter, which may wrap mAdapter together with header
        // views, so the clicked position maps to the right entry.
        BrandEvaluation news = (BrandEvaluation) parent.getAdapter().getItem(position);
        if (news != null) {
            startActivity(NewsDetailActivity.getIntentWithExtras(getActivity(), news.toNews(news)));
        }
    }

    protected String getAnalysisKey() {
        return null;
    }



    @Override
    public void onPullDownToRefresh(
            PullToRefreshBase<ListView> refreshView) {
        // Pull-down always loads the first page: the empty time leaves out the time parameter, and
        // isRefresh=true makes the result replace the list.
        getNewList("1", "", mSerialId, true);

    }

    @Override
    public void onPullUpToRefresh(
            PullToRefreshBase<ListView> refreshView) {
        // Paging is keyed by time rather than by page number: the publish time of the last shown
        // item is sent as the cursor. When no item is shown, no request is made.
        BrandEvaluation news = mAdapter.getLastItem();
        if (news != null) {
            String time = "";
            if (!TextUtils.isEmpty(news.getPublishtime())) {
                time = news.getPublishtime();
            }
            getNewList("1", time, mSerialId, false);
        }
    }

    @Override
    public void updateUIByTheme(Theme theme) {
        mPTRListView.updateUIByTheme(theme);
        mAdapter.notifyDataSetChanged();
    }

    private void getNewList(String categoryid, String time, String seriesid, final boolean isRefresh) {
        AsyncHttpClient client = HttpUtil.getInstance();

        RequestParams params = new RequestParams();
        // String.valueOf on a null series id yields the text "null", and that text is what gets
        // sent when no serial id was given.
        params.put("serialid", String.valueOf(seriesid));
        params.put("pagesize", String.valueOf(NEWS_PAGESIZE));
        params.put("categoryid", categoryid);
        if (!TextUtils.isEmpty(time)) {
            params.put("time", time);
        }
        String url = "http://api.autoapp.example/webapi/newslist.ashx";

        AsyncHttpResponseHandler callBack = new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                // On a network failure the pull indicator is reset, and the empty message appears
                // only if nothing is on screen; items already shown stay visible.
                ToastUtil.showNetworkErrorToast(getContext());
                mPTRListView.onRefreshComplete();
                if (mAdapter != null && mAdapter.getCount() == 0 && mPageIndex == 1) {
                    setEmptyView();
                }
            }

            @Override
            public void onSuccess(int statusCode, final String content) {
                super.onSuccess(statusCode, content);
                if (!TextUtils.isEmpty(content)) {
                    try {
                        List<BrandEvaluation> convertList = new ArrayList<>();
                        JSONObject allObject = JSON.parseObject(content);
                        // Only Status 2 counts as success; any other status leaves convertList
                        // empty. If Status is absent, unboxing the null Integer throws, and the
                        // catch below swallows it.
                        if (allObject.getInteger("Status") == 2) {
                            JSONArray array = allObject.getJSONArray("Data");
                            if (array != null && array.size() > 0) {
                                int length = array.size();
                                for (int i = 0; i < length; i++) {
                                    JSONObject jsonObj = array.getJSONObject(i);
                                    // Each element is re-serialized and bound to BrandEvaluation,
                                    // and null results are dropped, so convertList can be shorter
                                    // than Data.
                                    BrandEvaluation item = JSON.parseObject(jsonObj.toJSONString(), BrandEvaluation.class);
                                    if (item != null) {
                                        convertList.add(item);
                                    }
                                }
                            }
                        }
                        // Called even with an empty list, so a refresh that returns no items ends
                        // in the empty view.
                        setDataToView(convertList, isRefresh);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Reached after parsing succeeds or fails and when the content is empty, so every
                // successful response resets the pull indicator.
                mPTRListView.onRefreshComplete();
            }
        };

        client.get(url, params, callBack);
    }

    private void setDataToView(List<BrandEvaluation> list, boolean isRefresh) {
        // Computed from the new page alone: a page of 20 keeps loading more enabled, and a page of
        // 7 disables it.
        boolean hasNext = hasNextPage(list);
        if (isRefresh) {
            if (!CollectionsWrapper.isEmpty(list)) {

                // A refresh replaces the shown list and writes it to the cache. An empty refresh
                // keeps the old items in the adapter and only sets the empty view.
                mAdapter.setList(list);
                handDataToDataBase(list);
            } else {
                setEmptyView();
            }
        } else {

            // Load-more results are appended to the adapter and are not written to the cache.
            mAdapter.updateMoreDataToList(list);
        }
        mPTRListView.onRefreshComplete();
        // If the last page has exactly 20 items, one more pull-up returns nothing, and loading
        // more is then disabled.
        mPTRListView.setPullLoadEnable(hasNext);
    }

    private void setEmptyView() {
        LayoutInflater inflater = ToolBox.getLayoutInflater();
        View emptyView;
        // Reuses an empty view that is already installed, so repeated calls don't inflate and
        // attach new ones.
        if (mListView.getEmptyView() != null) {
            emptyView = mListView.getEmptyView();
        } else {
            emptyView = inflater.inflate(R.layout.empty_cartype_no_data, null);
            mListView.setEmptyView(emptyView);
        }

            ((TextView) emptyView.findViewById(R.id.msg)).setText("该车型暂无评测信息~");
    }

    private boolean hasNextPage(List<BrandEvaluation> list) {
        return !CollectionsWrapper.isEmpty(list) && list.size() == NEWS_PAGESIZE;
    }




    private void handDataToDataBase(List<BrandEvaluation> list) {

        if (!CollectionsWrapper.isEmpty(list)) {
                // Stored under mSerialId so that loadDataFromDataBase reads the same series back.
                BrandEvaluationDao.getInstance().insert(list, mSerialId);
            }
        }

}
