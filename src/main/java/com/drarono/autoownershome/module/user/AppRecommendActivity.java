/*
 * Shows a paged list of recommended apps and offers to download one when its row is tapped. On
 * create it first fills the list from a cached copy of the first page, then starts a pull-down
 * refresh that requests page 1 from the web API. Pull-down resets mPageIndex to 1 so the response
 * replaces the list, while pull-up increments it so the response is appended. Every response
 * passes through setDataToView, which parses it, updates the adapter and enables pull-up only
 * after a full page. A successful page-1 response is also written to the cache file on a
 * background task.
 */
package com.drarono.autoownershome.module.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.drarono.autoownershome.AutoOwnersHomeApplication;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.adapter.AppAdapter;
import com.drarono.autoownershome.base.BaseFragmentActivity;
import com.drarono.autoownershome.commonview.TitleView;
import com.drarono.autoownershome.model.AppRecommend;
import com.drarono.autoownershome.netwrok.HttpUtil;
import com.drarono.autoownershome.parser1.AppRecomendAdParser;
import com.drarono.autoownershome.thread.BackgroundJobAsynTask;
import com.drarono.autoownershome.tool.CollectionsWrapper;
import com.drarono.autoownershome.tool.DownLoadUtil;
import com.drarono.autoownershome.tool.Logger;
import com.drarono.autoownershome.tool.ToastUtil;
import com.drarono.autoownershome.tool.ToolBox;
import com.drarono.autoownershome.widget.pull.PullToRefreshListViewNew;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用推荐页面
 */
public class AppRecommendActivity extends BaseFragmentActivity implements
        PullToRefreshBase.OnRefreshListener2<ListView>,
        AdapterView.OnItemClickListener {
    private static final String TAG = "AppRecommendActivity";

    /**
     * Name of the cache file holding the raw JSON of page 1. It is read when setDataToView gets no
     * content and written after a page-1 response succeeds.
     */
    public static final String APP_RECOMMEND_FILE = "apprecomendfile";

    /**
     * Items requested per page. A response with exactly this many items is taken to mean that
     * another page may follow.
     */
    public static final int PAGE_SIZE = 15;

    private TitleView mTitleView;
    private AppAdapter mAdapter;
    private PullToRefreshListViewNew mPTRListView;
    private ListView mListView;
    private ArrayList<AppRecommend> mList;
    /**
     * Page being requested. It stays 0 until the first refresh, is set to 1 by pull-down, is
     * raised by pull-up and is lowered again when a pull-up fails. Values above 1 make
     * setDataToView append instead of replace.
     */
    private int mPageIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apprecoment);

        initView();
        initData();
    }

    /**
     * Routes refresh and row-click callbacks to this activity, and sets the adapter on the
     * pull-to-refresh wrapper rather than on the inner ListView.
     */
    private void initView() {
        mAdapter = new AppAdapter();
        mPTRListView = (PullToRefreshListViewNew) findViewById(R.id.ptf_listview);
        mPTRListView.setAdapter(mAdapter);
        mListView = mPTRListView.getRefreshableView();
        mListView.setOnItemClickListener(this);
        mPTRListView.setOnRefreshListener(this);
        mListView.setDividerHeight(0);
        mTitleView = (TitleView) findViewById(R.id.title_view);
        mTitleView.setLayoutFlag(TitleView.TITLE_STYLE4);
        mTitleView.setCenterTitieText("应用推荐");

    }

    /**
     * mPageIndex is still 0 here, so the cached JSON replaces the adapter contents and something
     * shows before the network load.
     */
    private void initData() {

        // 从缓存中读取数据
        setDataToView(null);
        // 自动刷新
        mPTRListView.autoRefresh();
    }

    /**
     * 设置空白页
     */
    private void setEmptyView() {

        LayoutInflater mLayoutInflater = ToolBox.getLayoutInflater();
        View view;
        // Reuses an empty view that is already attached, so repeated calls do not inflate a second
        // one. Only the message text is reset each time.
        if (null != mListView.getEmptyView()) {
            view = mListView.getEmptyView();
        } else {
            view = mLayoutInflater.inflate(R.layout.empty_cartype_no_data,
                    null);
            mListView.setEmptyView(view);
        }
        TextView emptyTxt = (TextView) view.findViewById(R.id.msg);
        String s = "网络不给力";
        emptyTxt.setText(s);

    }

    /**
     * Null or empty content means the cache file is read instead. If parsing throws, the adapter
     * is left as it was, but the indicator is still stopped and pull-up is disabled because
     * hasNextPage stays false.
     */
    private void setDataToView(String content) {

        AppRecomendAdParser parser = new AppRecomendAdParser();

        String jsonString;
        if (TextUtils.isEmpty(content)) {
            // 从缓存中读数据
            jsonString = ToolBox.readFile(APP_RECOMMEND_FILE, AutoOwnersHomeApplication.getInstance());
        } else {
            jsonString = content;
        }

        boolean hasNextPage = false;
        try {
            ArrayList<AppRecommend> list = parser
                    .parseJsonToResult(jsonString);

            hasNextPage = hasNextPage(list);

            // Pages above 1 are appended, and an empty page adds nothing. Page 0 or 1 replaces the
            // whole list, even with a null or empty result.
            if (mPageIndex > 1) {

                if (!CollectionsWrapper.isEmpty(list)) {
                    mAdapter.updateMoreDataList(list);
                }
            } else {
                mAdapter.setList(list);
            }

        } catch (Exception e) {
            e.printStackTrace();

        }

        mPTRListView.onRefreshComplete();
        mPTRListView.setPullLoadEnable(hasNextPage);
    }

    /**
     * Example: 15 items gives true, while 14, 0 or a null list gives false. A final page of
     * exactly 15 leaves pull-up enabled, and the next request then comes back empty.
     */
    private boolean hasNextPage(List<AppRecommend> list) {
        return !CollectionsWrapper.isEmpty(list) && (list.size() == PAGE_SIZE);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Returning to page 1 makes the response replace the list and qualify for caching.
        mPageIndex = 1;
        getAppRecomendAds(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

        // The index is raised before the request because the request sends it. onFailure lowers it
        // again when the load fails.
        mPageIndex++;
        getAppRecomendAds(false);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position,
                            long id) {
        // The item is fetched from the parent's adapter with the click position. A null item only
        // logs and shows no download prompt.
        AppRecommend hotApp = (AppRecommend) ((Adapter) parent.getAdapter()).getItem(position);
        Logger.v(TAG, "hotApp.getmTitle()" + (hotApp != null ? hotApp.getmTitle() : null));
        if(hotApp != null) DownLoadUtil.showDownLoadBuilder(this,hotApp.getmOperateUrl(),hotApp.getmTitle());

    }

    /**
     * @Description 获取应用推荐列表
     */
    private void getAppRecomendAds(final boolean cleanCache) {

        AsyncHttpClient client = HttpUtil.getInstance();

        RequestParams params = new RequestParams();
        params.put("method", "bit.recommendad");
        params.put("productid", "16");
        params.put("pageindex", mPageIndex + "");
        params.put("pagesize", PAGE_SIZE + "");
        params.put("v", "1");

        // The signature is derived from params, so every other request field must be put before
        // this line. The sign field itself is added afterwards.
        String sign = HttpUtil.getGetSign(params);
        params.put("sign", sign);

        String url = "http://api.app.example/webapi/api.ashx";

        AsyncHttpResponseHandler callBack = new AsyncHttpResponseHandler() {

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                // On failure the refresh indicator is stopped. The list and the cache stay as
                // they are, and a failed pull-up rolls mPageIndex back.
                if (!cleanCache) {
                    mPageIndex--;
                }
                mPTRListView.onRefreshComplete();
                ToastUtil.showNetworkErrorToast(AppRecommendActivity.this);
                Logger.i(TAG, "getFocusList error content ===" + content);

            }

            @Override
            public void onSuccess(int status, final String content) {
                super.onSuccess(status, content);
                Logger.i(TAG, "getFocusList error onSuccess ===" + content);

                // The response is shown first, then cached off the main thread.
                setDataToView(content);

                new BackgroundJobAsynTask<Void, Void, Void>() {

                    @Override
                    public Void doInBackground(Void... params) {

                        try {

                            // 缓存第一页应用推荐列表
                            if (mPageIndex == 1) {
                                ToolBox.saveFile(APP_RECOMMEND_FILE, content,
                                        AutoOwnersHomeApplication.getInstance());
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        return null;
                    }
                }.execute();

            }

        };

        // The request runs asynchronously, and its outcome arrives only through callBack.
        client.get(url, params, callBack);

    }
}
