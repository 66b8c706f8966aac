/*
 * Shows a paged list of activities for the stored city id. A signed GET fetches each page,
 * HuodongParser turns it into HuoDongModel rows, and HuoDongAdapter holds them. onActivityCreated
 * wires the pull-to-refresh list and starts a refresh when the adapter has no rows yet. Pull-down
 * calls loadData(1) and pull-up calls loadData with the next page. mPageIndex changes only in the
 * success handler, so after a failed request the next pull-up asks for the same page again.
 */
package com.drarono.autoownershome.module.price.fragment;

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
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.adapter.HuoDongAdapter;
import com.drarono.autoownershome.base.BaseFragment;
import com.drarono.autoownershome.db.model.HuoDongModel;
import com.drarono.autoownershome.finals.Urls;
import com.drarono.autoownershome.module.cartype.MobileNetActivity;
import com.drarono.autoownershome.netwrok.HttpUtil;
import com.drarono.autoownershome.parser1.HuodongParser;
import com.drarono.autoownershome.theme.Theme;
import com.drarono.autoownershome.tool.Logger;
import com.drarono.autoownershome.tool.PreferenceTool;
import com.drarono.autoownershome.tool.ToastUtil;
import com.drarono.autoownershome.widget.pull.PullToRefreshListViewNew;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动: the price tab's second segment, the dealers' activities (询价活动) in the chosen city. A row
 * opens the activity's page. Pull-down reloads page 1, pull-up appends the next page.
 */
public class HuoDongFragment extends BaseFragment implements AdapterView.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener2<ListView> {

    private static final String TAG = "HuoDongFragment";
    /**
     * Sent as pagesize and also used as the threshold that decides whether more pages remain, so
     * changing it changes both.
     */
    private final int PAGE_SIZE = 20;

    private PullToRefreshListViewNew mPTRListView;
    private ListView mListView;
    private TextView mEmptyView;
    private HuoDongAdapter mAdapter;
    /**
     * Last page number that loaded successfully; it starts at 1.
     */
    private int mPageIndex = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_huodong, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mEmptyView = (TextView) findViewById(R.id.list_empty);
        mPTRListView = (PullToRefreshListViewNew) findViewById(R.id.huodong_list);
        // Starts with pull-down only; onSuccess turns on pull-up once a full page arrives.
        mPTRListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mPTRListView.setOnRefreshListener(this);
        mListView = mPTRListView.getRefreshableView();
        mListView.setOnItemClickListener(this);
        // The adapter outlives the view, so a recreated view reuses rows already loaded and skips
        // the automatic refresh below.
        if (mAdapter == null) {
            mAdapter = new HuoDongAdapter();
        }
        mListView.setAdapter(mAdapter);
        if (mAdapter.isEmpty()) {
            autoRefrshView();
        }
    }

    /**
     * Reloads the first page, e.g. after the city has changed.
     */
    public void autoRefrshView() {
        mPTRListView.setRefreshingFromStart();
    }

    private void loadData(final int page) {
        RequestParams params = new RequestParams();
        // The city id comes from preferences, with "201" used when none is stored.
        params.put("cityid", PreferenceTool.get("cityid", "201"));
        params.put("pageindex", String.valueOf(page));
        params.put("pagesize", String.valueOf(PAGE_SIZE));
        // The sign is computed over the parameters added so far, so it must be put last; a
        // parameter added after this line would not be covered by it.
        params.put("sign", HttpUtil.getGetSignHuodong(params.toString()));
        AsyncHttpClient client = HttpUtil.getInstance();
        client.get(Urls.PRICE_HUODONG, params, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                mPTRListView.onRefreshComplete();
                ToastUtil.showNetworkErrorToast(mActivity);
                // On failure the empty text appears only if no rows were ever loaded, so earlier
                // pages stay visible.
                mEmptyView.setVisibility(mAdapter.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                List<HuoDongModel> list = null;
                try {
                    // A parse exception is only logged, and the code carries on with an empty
                    // list, so a bad response looks like an empty page.
                    list = new HuodongParser().parseJsonToResult(content);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The parser gives null for a page without items.
                if (list == null) {
                    list = new ArrayList<HuoDongModel>();
                }
                // Example: after page 2 loads, the next pull-up asks for page 3.
                mPageIndex = page;
                // Page 1 replaces the rows (a pull-down or a city change); later pages are
                // appended.
                if (page == 1) {
                    mAdapter.setList(list);
                } else {
                    mAdapter.updateMoreDataList(list);
                }
                // Example: a first page of 20 items switches on both directions below; a page 2 of
                // 7 items gives 27 rows and goes back to pull-down only.
                mPTRListView.onRefreshComplete();
                // A page shorter than PAGE_SIZE is the last one.
                mPTRListView.setMode(list.size() < PAGE_SIZE ? PullToRefreshBase.Mode.PULL_FROM_START : PullToRefreshBase.Mode.BOTH);
                mEmptyView.setVisibility(mAdapter.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        loadData(1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        loadData(mPageIndex + 1);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reading the item through the parent's adapter keeps positions right if the list adds
        // header rows around mAdapter.
        HuoDongModel huoDong = (HuoDongModel) parent.getAdapter().getItem(position);
        // Rows without a url are ignored.
        if (huoDong != null && !TextUtils.isEmpty(huoDong.getUrl())) {
            Logger.v(TAG, "url = " + huoDong.getUrl());
            MobileNetActivity.launchFrom(getActivity(), huoDong.getUrl());
        }
    }

    @Override
    public void updateUIByTheme(Theme theme) {
    }
}
