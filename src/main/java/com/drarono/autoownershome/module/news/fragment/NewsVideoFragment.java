/*
 * Shows a grid of videos grouped under pinned category headers, filled from one fixed list request
 * and refreshed by pulling down. getVideoList(true) reads the cached reply for that request
 * synchronously, while getVideoList(false) sends the request and handles the reply in a callback.
 * Both paths pass the parsed models to setDataToView, which rebuilds the headers and wraps
 * mImageAdapter in a new sectioned adapter. initView runs from onActivityCreated, before onResume
 * calls initData, which uses the cache and network state to decide whether to start a refresh.
 * Tapping an item opens a detail screen carrying that model.
 */
package com.drarono.autoownershome.module.news.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.drarono.autoownershome.AutoOwnersHomeApplication;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.adapter.VideoImageAdapter;
import com.drarono.autoownershome.base.BaseFragment;
import com.drarono.autoownershome.db.model.VideoModel;
import com.drarono.autoownershome.module.news.NewsVideoDetailActivity;
import com.drarono.autoownershome.netwrok.HttpCacheUtil;
import com.drarono.autoownershome.netwrok.HttpUtil;
import com.drarono.autoownershome.tool.CollectionsWrapper;
import com.drarono.autoownershome.tool.FileUtil;
import com.drarono.autoownershome.tool.Logger;
import com.drarono.autoownershome.tool.NetUtil;
import com.drarono.autoownershome.tool.TimeUtil;
import com.drarono.autoownershome.tool.ToolBox;
import com.drarono.autoownershome.widget.gridview.PinnedSectionGridView;
import com.drarono.autoownershome.widget.gridview.SimpleSectionedGridAdapter;
import com.drarono.autoownershome.widget.pull.PullToRefreshPinnedHeaderGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class NewsVideoFragment extends BaseFragment implements AdapterView.OnItemClickListener
        , PullToRefreshBase.OnRefreshListener2<PinnedSectionGridView> {

    private static final String TAG = NewsVideoFragment.class.getSimpleName();
    /**
     * Pull-to-refresh wrapper; mGridView is the grid inside it, taken from getRefreshableView.
     */
    private PullToRefreshPinnedHeaderGridView mRefreshPinnedHeaderGridView;

    private PinnedSectionGridView mGridView;
    private VideoImageAdapter mImageAdapter;
    /**
     * Header positions and titles, cleared and rebuilt on each setDataToView call.
     */
    private ArrayList<SimpleSectionedGridAdapter.Section> sections = new ArrayList<SimpleSectionedGridAdapter.Section>();
    /**
     * Category names in first-seen order; index i here gives the title of section i.
     */
    private ArrayList<String> mHeaderNamesList = new ArrayList<String>();
    /**
     * Holds category names already seen so each header is added once. Both this and
     * mHeaderNamesList are cleared at the start of every setDataToView call.
     */
    private HashSet<String> mTitleList = new HashSet<String>();

    /**
     * Combined with getRequestParams, this forms both the request that is sent and the key of its
     * cache entry.
     */
    private String mUrl = "http://api.app-service.example/webapi/api.ashx";

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's view is attached by the framework.
        return inflater.inflate(R.layout.fragment_video_view, container, false);
    }

    /**
     * Acts only while the adapter is empty, so resuming with data already shown does nothing. With
     * no usable cache, it refreshes when online or shows the empty view when offline. With a
     * cache, getVideoList(true) has already displayed it; the label then takes the cache file's
     * time, a stale file is deleted, and a refresh starts when online.
     */
    private void initData() {
        if (mImageAdapter != null && mImageAdapter.getCount() < 1) {
            List<VideoModel> list = getVideoList(true);
            if (CollectionsWrapper.isEmpty(list)) {
                Logger.v(TAG, "auto refresh 111111111111111 hours");
                mRefreshPinnedHeaderGridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                if (NetUtil.isCheckNet(mActivity)){
                    mRefreshPinnedHeaderGridView.setRefreshing(false);
                }
                else{
                    setEmptyView();
                }
                    
            }else{
                // Built the same way as in getVideoList, so it names the same cache entry.
                String allUrl = AsyncHttpClient.getUrlWithQueryString(false, mUrl, getRequestParams());
                File file = HttpCacheUtil.getAgeCacheFile(mActivity, allUrl);
                ILoadingLayout proxy = mRefreshPinnedHeaderGridView.getLoadingLayoutProxy(true, false);
                proxy.setLastUpdatedLabel(TimeUtil.getFormattedLastRefreshTime(TimeUtil.getFormattedLastRefreshTime(file.lastModified())));
                Logger.v(TAG, "auto refresh 233333333333333 hours");
                // Removes the cache file once FileUtil.isFileDeprecated reports it stale for
                // argument 2; the list already drawn from it stays on screen.
                if (FileUtil.isFileDeprecated(file, 2)) {
                    Logger.v(TAG, "auto refresh 2 hours");
                    file.delete();
                }
                // When online, the list is reloaded even if the cache was fresh; offline, the
                // cached list is all that is shown.
                if(NetUtil.isCheckNet(mActivity))
                    mRefreshPinnedHeaderGridView.setRefreshing(false);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        initData();
    }

    private void initView() {
        mRefreshPinnedHeaderGridView = (PullToRefreshPinnedHeaderGridView) findViewById(R.id.grid);
        mRefreshPinnedHeaderGridView.setOnRefreshListener(this);
        mRefreshPinnedHeaderGridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mGridView = mRefreshPinnedHeaderGridView.getRefreshableView();
        // Converts 12 density-independent units to pixels; for example, a density of 2.0 gives 24
        // px on each side.
        int padding = (int) (12 * AutoOwnersHomeApplication.getDisplayParams().density);
        mGridView.setPadding(padding, 0, padding, 0);
        mGridView.setOnItemClickListener(this);
        mGridView.setFastScrollEnabled(false);
        // A transparent color 0 selector removes the pressed highlight.
        mGridView.setSelector(new ColorDrawable(0));
        mImageAdapter = new VideoImageAdapter();
        // Starts a refresh as soon as the view is built, which calls onPullDownToRefresh and sends
        // a request.
        mRefreshPinnedHeaderGridView.setRefreshing(false);
    }

    /**
     * HashSet.add returns false for a name already seen, so each name is appended once. For
     * example, categories A, B, A, C give [A, B, C]. A null name also counts once.
     */
    private void getHandDataTitle(List<VideoModel> list) {
        if (!CollectionsWrapper.isEmpty(list)) {
            for (VideoModel model : list) {
                if(mTitleList.add(model.getCategoryName())){
                    mHeaderNamesList.add(model.getCategoryName());
                }
            }
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // position is in the sectioned adapter's numbering, so the item is read from that adapter
        // rather than from mImageAdapter.
        VideoModel item = (VideoModel) parent.getAdapter().getItem(position);
        Intent intent = new Intent(getActivity(), NewsVideoDetailActivity.class);
        // putExtra needs VideoModel to be Serializable or Parcelable; the receiving screen must
        // read it under these keys.
        intent.putExtra("VideoModel", item);
        intent.putExtra("from", "NewsVideoFragment");
        startActivity(intent);
    }

    @Override
    public void onPullDownToRefresh(
            PullToRefreshBase<PinnedSectionGridView> refreshView) {
        // The result is null and is ignored; the handler in getVideoList calls onRefreshComplete
        // when the reply arrives.
        getVideoList(false);
        Logger.d(TAG, "onPullDownToRefresh");
    }

    @Override
    public void onPullUpToRefresh(
            PullToRefreshBase<PinnedSectionGridView> refreshView) {
        // Only logs; mode PULL_FROM_START means the view does not offer pull-up.
        Logger.d(TAG, "onPullUpToRefresh");
    }

    /**
     * The query never changes (page 0, size 20, catid -1), so the URL and its cache key stay the
     * same on every call.
     */
    private RequestParams getRequestParams() {
        RequestParams params = new RequestParams();
        params.put("method", "bit.videoList");
        params.put("pageindex", "0");
        params.put("pagesize", "20");
        params.put("catid", "-1");
        return params;
    }

    /**
     * With refresh true, it parses the cached reply, shows it and returns the list. It returns
     * null for no cache, a Status other than 2, a missing or empty Table, or any exception. With
     * refresh false, it sends the request and returns null at once.
     */
    private List<VideoModel> getVideoList(boolean refresh) {
        AsyncHttpClient client = HttpUtil.getInstance();
        final String allUrl = AsyncHttpClient.getUrlWithQueryString(false, mUrl, getRequestParams());

        if (refresh) {
            try {
                String data = HttpCacheUtil.getAgeCache(mActivity, allUrl);
                Logger.v(TAG, "localData" + data);
                if (!TextUtils.isEmpty(data)) {
                    JSONObject jsonObject = JSON.parseObject(data);
                    // getInteger returns an Integer; a missing Status unboxes to a
                    // NullPointerException, which the catch below turns into a null result.
                    int status = jsonObject.getInteger("Status");
                    if (status == 2) {
                        JSONObject dataObject = jsonObject.getJSONObject("Data");
                        if (null != dataObject) {
                            JSONArray tableArray = dataObject.getJSONArray("Table");
                            if (null != tableArray && tableArray.size() > 0) {
                                List<VideoModel> parseArray = JSON.parseArray(tableArray.toJSONString(),
                                        VideoModel.class);
                                if (!CollectionsWrapper.isEmpty(parseArray)) {
                                    setDataToView(parseArray);
                                    return parseArray;
                                }

                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }else{
            AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {
                
                public void onFailure(Throwable error, String content) {
                    super.onFailure(error, content);
                    // Skips all view work once the fragment is no longer attached to an activity.
                    if (getActivity() != null) {
                        mRefreshPinnedHeaderGridView.onRefreshComplete();
                        setEmptyView();
                    }
                }
                
                public void onSuccess(int statusCode, String content) {
                    super.onSuccess(statusCode, content);
                    if (getActivity() != null) {
                        mRefreshPinnedHeaderGridView.onRefreshComplete();
                        // An empty body ends the refresh animation and leaves the grid unchanged.
                        if (TextUtils.isEmpty(content)) {
                            return;
                        }
                        try {
                            List<VideoModel> modelList = new ArrayList<VideoModel>();
                            JSONObject jsonObjectAll = JSON.parseObject(content);
                            int status = jsonObjectAll.getInteger("Status");

                            if (status == 2) {
                                // The reply is cached whenever Status is 2, before Table is
                                // checked, so a reply with an empty table is still stored.
                                HttpCacheUtil.putAgeCache(mActivity, allUrl, content);
                                JSONObject dataObject = jsonObjectAll.getJSONObject("Data");
                                if (null != dataObject) {
                                    JSONArray tableArray = dataObject.getJSONArray("Table");
                                    if (null != tableArray && tableArray.size() > 0) {
                                        int length = tableArray.size();
                                        // Each element is parsed on its own, and null models are
                                        // skipped.
                                        for (int i = 0; i < length; i++) {
                                            JSONObject object = tableArray.getJSONObject(i);
                                            VideoModel model = JSON.parseObject(object.toJSONString(),
                                                    VideoModel.class);
                                            if (null != model) {
                                                modelList.add(model);
                                            }
                                        }

                                        setDataToView(modelList);
                                        ILoadingLayout proxy = mRefreshPinnedHeaderGridView.getLoadingLayoutProxy(true, false);
                                        // The label uses the current time here, while initData
                                        // uses the cache file's modification time.
                                        proxy.setLastUpdatedLabel(TimeUtil.getFormattedLastRefreshTime(System.currentTimeMillis()));
                                    }
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }
            };
            // Sends the same parameters that allUrl encodes, so the cache entry written on success
            // matches.
            client.get(mUrl, getRequestParams(), handler);
            return null;
        }
        
    }

    /**
     * Header i is placed at the position of the first item in its category. Sizes of mTitleList
     * and mHeaderNamesList stay equal because they grow together.
     */
    private void setDataToView(List<VideoModel> modelList) {
        // An empty or null list is ignored, so the grid shown before stays as it was.
        if (!CollectionsWrapper.isEmpty(modelList)) {

            mTitleList.clear();
            mHeaderNamesList.clear();
            getHandDataTitle(modelList);
            int size = mTitleList.size();
            sections.clear();
            for (int i = 0; i < size; i++) {
                // Each header sits at its category's first index. For example, categories A, B, A,
                // C give sections (0, A), (1, B), (3, C).
                sections.add(new SimpleSectionedGridAdapter.Section(getFirstPosition(modelList, mHeaderNamesList.get(i)),mHeaderNamesList.get(i)));
            }
            mImageAdapter.setList(modelList);

            // A new sectioned adapter is built on each call around the same mImageAdapter;
            // setGridView is called before the adapter is set on the grid.
            SimpleSectionedGridAdapter simpleSectionedGridAdapter = new SimpleSectionedGridAdapter(
                    getActivity(), R.layout.grid_item_header, mImageAdapter);
            simpleSectionedGridAdapter.setGridView(mGridView);
            simpleSectionedGridAdapter.setSections(sections
                    .toArray(new SimpleSectionedGridAdapter.Section[0]));
            mGridView.setAdapter(simpleSectionedGridAdapter);

        }
    }
    
    /**
     * Returns the first index whose category equals name; TextUtils.equals also matches nulls. It
     * falls back to 0 only when no item matches.
     */
    private int getFirstPosition(List<VideoModel> list, String name) {
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.equals(list.get(i).getCategoryName(), name)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Inflates the no-data layout, sets its message, and registers it as the grid's empty view.
     */
    private void setEmptyView() {
        LayoutInflater inflater = ToolBox.getLayoutInflater();
        View empty = inflater.inflate(R.layout.empty_cartype_no_data, null);
        TextView emptyTxt = (TextView) empty.findViewById(R.id.msg);
        String msg = "暂无视频信息~";
        emptyTxt.setText(msg);
        ((ViewGroup) mGridView.getParent()).addView(empty);
        // setEmptyView only switches visibility, so the view must already be in the hierarchy;
        // that is why it is added to the grid's parent first.
        mGridView.setEmptyView(empty);
    };
}
