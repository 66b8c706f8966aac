/*
 * Shows the user's collected car series in a pull-to-refresh list, reading a local database cache
 * first and, for a logged-in user, paging through the server. A server page takes two requests:
 * the first returns up to 15 favourite serial ids, and the second takes those ids joined by commas
 * and returns the decrypted series records. Page 1 of those records is written to the local cache.
 * A guest only pages through the local cache, after a short delay. Deletions and other screens
 * signal changes through a broadcast whose message is stored in cuurentMsg and acted on in
 * onResume.
 */
package com.drarono.autoownershome.module.user.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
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
import com.drarono.autoownershome.adapter.SeriesCarTypeAdapter;
import com.drarono.autoownershome.autoclub.tools.TouristCheckLogic;
import com.drarono.autoownershome.base.BaseFragment;
import com.drarono.autoownershome.dao1.SeriesCollectDao;
import com.drarono.autoownershome.db.model.FavorCarType;
import com.drarono.autoownershome.db.model.SeriesCollectModel;
import com.drarono.autoownershome.module.cartype.BrandActivity;
import com.drarono.autoownershome.netwrok.DialogAsyncHttpResponseHandler;
import com.drarono.autoownershome.netwrok.HttpUtil;
import com.drarono.autoownershome.tool.CollectionsWrapper;
import com.drarono.autoownershome.tool.Decrypt;
import com.drarono.autoownershome.tool.DialogUtil;
import com.drarono.autoownershome.tool.Logger;
import com.drarono.autoownershome.tool.NetUtil;
import com.drarono.autoownershome.tool.PreferenceTool;
import com.drarono.autoownershome.tool.ToastUtil;
import com.drarono.autoownershome.tool.ToolBox;
import com.drarono.autoownershome.widget.pull.PullToRefreshListViewNew;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏-车型收藏-Fragment
 */
public class FavouriteCarTypeFragment extends BaseFragment implements AdapterView.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener2<ListView>, View.OnClickListener, AdapterView.OnItemLongClickListener {
    /** log tag */
    private static final String TAG = FavouriteCarTypeFragment.class.getSimpleName();

    /**
     * Broadcast action that this fragment both listens for and sends after a deletion; its extras
     * carry one of the MSG_* values under the key MSG.
     */
    public static final String UPDATE = "com.drarono.autoownershome.favor.cartype.updata";

    public static final String MSG = "msg";

    /**
     * Values of the MSG extra: MSG_NULL means nothing is pending, MSG_UPDATE asks for a refresh,
     * and MSG_CLEAR empties the list on the next onResume.
     */
    public static final int MSG_NULL = 0;

    public static final int MSG_UPDATE = 1;

    public static final int MSG_CLEAR = 2;

    private Context mContext;

    private UpdateDataReceiver receiver;

    private PullToRefreshListViewNew mPTRListView;

    private ListView mListView;

    private SeriesCarTypeAdapter adapter;

    private View emptyView;

    /**
     * 车型点击结果
     */
    private static final int RESULT_DETIAL = 0;

    private TextView emptyTxt;

    /**
     * Holds the last message received by UpdateDataReceiver until onResume handles it and resets
     * it to MSG_NULL, so a change made while the fragment is hidden is applied when it is shown
     * again.
     */
    private int cuurentMsg = MSG_NULL;

    /**
     * One-based page counter shared by the server paging and the local slicing; pull-down resets
     * it to 1 and pull-up increments it.
     */
    private int mPageIndex = 1;


    /**
     * The receiver is registered here on the context and unregistered in onDestroy, so it stays
     * active while the fragment is hidden and its view is torn down.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getContext();
        receiver = new UpdateDataReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(UPDATE);
        mContext.registerReceiver(receiver, intentFilter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_favourite_bbs, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // initView must run before setLocalData, which uses the list view and adapter it creates.
        // The cached list is shown at once, and a refresh is requested only when the user is
        // logged in and the network check passes.
        super.onActivityCreated(savedInstanceState);
        initView();
        setLocalData();
        if (TouristCheckLogic.IsLogin() && NetUtil.isCheckNet(getActivity())) {
            mPTRListView.autoRefresh();
        }
    }

    private void initView() {
        mPTRListView = (PullToRefreshListViewNew) findViewById(R.id.ptf_listview);
        mListView = mPTRListView.getRefreshableView();
        mListView.setOnItemClickListener(this);
        mPTRListView.setOnRefreshListener(this);
        mListView.setOnItemLongClickListener(this);
        adapter = new SeriesCarTypeAdapter(ToolBox.getLayoutInflater());
        mListView.setAdapter(adapter);
        mListView.setFastScrollEnabled(false);

        // ListView shows this view in place of the rows whenever the adapter is empty, so it
        // starts hidden.
        emptyView = ToolBox.getLayoutInflater().inflate(R.layout.aoh_zero_result_layout, null);
        mListView.setEmptyView(emptyView);
        emptyTxt = (TextView) emptyView.findViewById(R.id.message_result0_tv);
        emptyTxt.setText("快去收藏喜欢的车型\n不怕下次找不到~");
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // A pull-down always restarts at page 1; logged-in users query the server, while guests
        // reload from the local cache through PageTask.
        mPageIndex = 1;
        if (TouristCheckLogic.IsLogin()) {
            getData(mPageIndex);
        } else {
            PageTask task = new PageTask();
            task.execute();
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The page is incremented before the request. A guest's local slice therefore grows by 15,
        // for example from 15 to 30 rows on the second pull.
        mPageIndex++;
        if (TouristCheckLogic.IsLogin()) {
            getData(mPageIndex);
        } else {
            PageTask task = new PageTask();
            task.execute();
        }
    }

    /**
     * 请求网络
     * 
     * @param mPageIndex
     */
    private void getData(final int mPageIndex) {
        //请求车型列表
        final MyAsyncHttpResponseHandler carTypeListHandler = new MyAsyncHttpResponseHandler() {
            // Second-stage handler: its count has already been set by the id handler to the number
            // of ids requested and is later used to decide whether another page exists.
            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                Logger.i(TAG, "getCarTypeList error content ===" + content);
                ToastUtil.showNetworkErrorToast(getContext());
                mPTRListView.onRefreshComplete();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                // A response body is expected to be DES-encrypted text and is decrypted before
                // parsing; an empty body skips parsing, and only the refresh indicator is stopped.
                if (!TextUtils.isEmpty(content)) {
                    content = Decrypt.DESDecrypt(content);
                    Logger.i(TAG, "getCarTypeCollectList  ===" + content);
                    List<SeriesCollectModel> convertList = new ArrayList<SeriesCollectModel>();
                    try {
                        // If parsing fails, the exception is swallowed and convertList stays
                        // empty, so saveData caches nothing and a page-1 refresh keeps the rows
                        // already shown.
                        List<SeriesCollectModel> list = JSON.parseArray(
                                content, SeriesCollectModel.class);
                        getCount();
                        if (!CollectionsWrapper.isEmpty(list)) {
                            convertList.addAll(list);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    saveData(mPageIndex, convertList);//缓存数据
                    // this.count is the id count from the first stage, not the size of the parsed
                    // list, so paging is still based on how many ids the server returned.
                    setDataToView(convertList, this.count);
                }
                mPTRListView.onRefreshComplete();
            }
        };
        // First-stage handler: the second request is made only when the response has Status 2 and
        // a non-empty Data.List. Otherwise the list is left as it is.
        AsyncHttpResponseHandler carTypeidsHandler = new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                Logger.i(TAG, "getCarTypeCollectList error content ===" + content);
                ToastUtil.showNetworkErrorToast(getContext());
                mPTRListView.onRefreshComplete();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                Logger.i(TAG, "getCarTypeCollectList onSuccess content ===" + content);
                if (!TextUtils.isEmpty(content)) {
                    try {
                        JSONObject allObject = JSON.parseObject(content);
                        int statusCode2 = allObject.getInteger("Status");
                        if (statusCode2 == 2) {
                            JSONObject date = allObject.getJSONObject("Data");
                            JSONArray array = date.getJSONArray("List");
                            List<FavorCarType> list = JSON.parseArray(
                                    array.toJSONString(), FavorCarType.class);
                            if (!CollectionsWrapper.isEmpty(list)) {
                                String idsStr = getSerialId(list);
                                // The id count is stored on the second handler before it is sent,
                                // because setDataToView needs it when the series records arrive.
                                carTypeListHandler.setCount(list.size());
                                getCarTypeList(idsStr, carTypeListHandler);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                mPTRListView.onRefreshComplete();
            }
        };
        // The parameter mPageIndex shadows the field here, so the request uses the value passed
        // in, while setDataToView later reads the field.
        getCarTypeListIds(mPageIndex, carTypeidsHandler);
    }

    /**
     * @see AdapterView.OnItemLongClickListener#onItemLongClick(AdapterView, View, int, long)
     */
    @Override
    public boolean onItemLongClick(final AdapterView<?> parent, View view, final int position,
            long id) {
        // Returning true below consumes the long press, so onItemClick does not also fire. The
        // removal itself happens only if the user confirms the dialog.
        DialogUtil.showDelateAlert(mContext, "是否删除", "", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                SeriesCollectModel collect = (SeriesCollectModel) parent
                        .getAdapter().getItem(position);
                if (collect != null) {
                    // A guest's favourites exist only in the local database, so removal is
                    // immediate. A logged-in user's removal goes to the server first, and local
                    // state changes only when the server reports success.
                    if (!TouristCheckLogic.IsLogin()) {
                        SeriesCollectDao.getInstance().delete(collect.getSerialID());
                        adapter.removeListItem(collect);
                        notifyOther();
                    } else {
                        removerItem(collect);
                    }
                }
            }
        });
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SeriesCollectModel collect = (SeriesCollectModel) parent.getAdapter().getItem(position);
        if (collect != null) {
            Intent intent = new Intent(getActivity(),
                    BrandActivity.class);
            Bundle bundle = new Bundle();
            // BrandActivity receives the series under the key "serial"; a RESULT_OK result for
            // this request code triggers a refresh in onActivityResult.
            bundle.putSerializable("serial", collect.toSeries());
            intent.putExtras(bundle);
            startActivityForResult(intent, RESULT_DETIAL);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.i(TAG, "----onActivityResult------"); //$NON-NLS-1$
        switch (requestCode) {
        case RESULT_DETIAL:
            if (resultCode == android.app.Activity.RESULT_OK) {
                Logger.i(TAG, "----RESULT_OK------"); //$NON-NLS-1$
                if (mPTRListView != null) {
                    mPTRListView.autoRefresh();
                }
            }
            break;
        default:
            break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Broadcasts are handled here rather than in onReceive, so at most one refresh or clear
        // runs per resume no matter how many messages arrived.
        if (cuurentMsg == MSG_UPDATE) {
            if (mPTRListView != null) {
                mPTRListView.autoRefresh();
            }
        } else if (cuurentMsg == MSG_CLEAR) {
            // Clearing installs an empty list and disables loading more pages without touching the
            // local database.
            ArrayList<SeriesCollectModel> list = new ArrayList<SeriesCollectModel>();
            adapter.setList(list);
            if (mPTRListView != null)
                mPTRListView.setPullLoadEnable(false);
        }
        cuurentMsg = MSG_NULL;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver registered in onCreate; receiver is non-null whenever onCreate
        // has completed.
        if (receiver != null)
            mContext.unregisterReceiver(receiver);
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * 接收到消息
     */
    public class UpdateDataReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The message is read with MSG_UPDATE as the default, so an UPDATE broadcast with
            // other extras but no MSG key still requests a refresh. A broadcast with no extras at
            // all is ignored.
            if (intent != null && intent.getExtras() != null && adapter != null) {
                Bundle bundle = intent.getExtras();
                cuurentMsg = bundle.getInt(MSG, MSG_UPDATE);
            }
        }
    }

    /**
     * 读取收藏车型id列表
     */
    public static void getCarTypeListIds(int mPageIndex, AsyncHttpResponseHandler handler) {
        try {
            // Each value except pageindex and pagesize is URL-encoded before it is added. The sign
            // is computed over the other parameters before it is put, so it is not part of its own
            // input.
            RequestParams params = new RequestParams();
            params.put("pid", URLEncoder.encode("16", "UTF-8"));
            params.put("method", URLEncoder.encode("user.favorite.carseriallist", "UTF-8"));
            params.put("pageindex", String.valueOf(mPageIndex));
            // The page size of 15 must match hasNextPage and the slice size in setLocalData, or
            // paging will stop early or repeat.
            params.put("pagesize", String.valueOf(15));
            params.put("token", URLEncoder.encode(PreferenceTool.get("uid"), "UTF-8"));
            // An exception while building the request is only printed, so the handler is never
            // called for that attempt.
            String sign = HttpUtil.getGetSign(params);
            params.put("sign", sign);
            AsyncHttpClient client = HttpUtil.getInstance();
            client.get("http://api.app.example/sync/api.ashx", params, handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 读取车型列表数据
     */
    public static void getCarTypeList(String idsStr, AsyncHttpResponseHandler handler) {
        try {
            RequestParams params = new RequestParams();
            // The serial ids go as one comma-separated value produced by getSerialId.
            params.put("queryid", "7");//列表模板id
            params.put("serialid", idsStr);//车型的id
            AsyncHttpClient client = HttpUtil.getInstance();
            client.get("http://api.app.example/webapi/list.ashx", params, handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取车型的SerialID
     * 
     * @param serialList
     * @return
     */
    public static String getSerialId(List<FavorCarType> serialList) {
        // Joins the ids with commas, so ids "12", "34" and "56" give "12,34,56". A null or empty
        // list returns null rather than an empty string.
        String buffer = null;
        if (!CollectionsWrapper.isEmpty(serialList)) {
            for (FavorCarType carType : serialList) {
                if (TextUtils.isEmpty(buffer)) {
                    buffer = carType.getSerialID();
                } else {
                    buffer += "," + carType.getSerialID();
                }
            }
        }
        return buffer;
    }

    /**
     * @param mPageIndex
     * @param list
     */
    public static void saveData(int mPageIndex, List<SeriesCollectModel> list) {
        // Only page 1 is written to the local database, so the cache holds the first 15 server
        // favourites that parsed; an empty result leaves the previous cache in place.
        boolean isRefresh = mPageIndex == 1;
        if (isRefresh && !CollectionsWrapper.isEmpty(list)) {
            handDataToDataBase(list);
        }
    }

    /**
     * @param list
     * @param idsSize
     */
    private void setDataToView(List<SeriesCollectModel> list, int idsSize) {
        // On page 1, an empty list leaves the current rows unchanged; later pages append to them.
        // Load-more stays enabled only when the id count signals a full page.
        boolean pageState = hasNextPage(idsSize);
        boolean isRefresh = mPageIndex == 1;
        if (isRefresh) {
            if (!CollectionsWrapper.isEmpty(list))
                adapter.setList(list);
        } else {
            adapter.updateMoreDataToList(list);
        }
        mPTRListView.onRefreshComplete();
        mPTRListView.setPullLoadEnable(pageState);
    }

    /**
     * 判断是否有下一页
     * 
     * @param ids
     * @return
     */
    private boolean hasNextPage(int ids) {
        // A full page of 15 ids means another page may exist: 15 enables pull-up, and 7 disables
        // it.
        return ids == 15;
    }

    /**
     * Gives guests a visible refresh by waiting about a second off the main thread before
     * reloading from the local database on the main thread.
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
            // The fragment may have been detached during the delay; without an activity, the views
            // are not touched.
            if (FavouriteCarTypeFragment.this.getActivity() == null)
                return;
            FavouriteCarTypeFragment.this.setLocalData();
            mPTRListView.onRefreshComplete();
        }

    }

    /**
     * @param list
     */
    private static void handDataToDataBase(List<SeriesCollectModel> list) {
        if (!CollectionsWrapper.isEmpty(list)) {
            // Delegates to the DAO insert with the extra argument "1"; an empty list is never
            // passed.
            SeriesCollectDao.getInstance().insert(list, "1");
        }
    }

    private void removerItem(final SeriesCollectModel collect) {
        try {
            RequestParams params = new RequestParams();
            params.put("method", URLEncoder.encode("user.favorite.updatecarserial", "UTF-8"));
            params.put("token", URLEncoder.encode(PreferenceTool.get("uid"), "UTF-8"));
            params.put("pid", URLEncoder.encode("16", "UTF-8"));
            // Builds the signed request for the server removal. The fields other than remove match
            // getCarTypeListIds, and the serial id to drop is URL-encoded like the rest.
            params.put("remove", URLEncoder.encode(collect.getSerialID(), "UTF-8"));
            String sign = HttpUtil.getGetSign(params);
            params.put("sign", sign);
            AsyncHttpClient client = HttpUtil.getInstance();
            client.get("http://api.app.example/sync/api.ashx", params,
                    new DialogAsyncHttpResponseHandler(mContext, R.string.remove_favor) {
                        @Override
                        public void onFailure(Throwable error, String content) {
                            super.onFailure(error, content);
                            Logger.i(TAG, "remover  Serial  error content ===" + content);
                            ToastUtil.makeText(getApplicationContext(), "取消收藏失败",
                                    ToastUtil.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onSuccess(int statusCode, String content) {
                            super.onSuccess(statusCode, content);
                            Logger.i(TAG, " remover Serial onSuccess content ===" + content);
                            // The response can arrive after the fragment has left its activity; in
                            // that case the local database and adapter are not changed.
                            if (getActivity() == null)
                                return;
                            try {
                                if (!TextUtils.isEmpty(content)) {
                                    JSONObject allObject = JSON.parseObject(content);
                                    int status = allObject.getIntValue("Status");
                                    // Status 2 is treated as success here, as in the id request.
                                    // Any other status, or a parse failure, leaves the item in
                                    // place without a message.
                                    if (status == 2) {
                                        SeriesCollectDao.getInstance().delete(collect.getSerialID());
                                        adapter.removeListItem(collect);

                                        notifyOther();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends MSG_UPDATE under the shared action. This fragment's own receiver also gets it and sets
     * cuurentMsg, so the next onResume refreshes the list.
     */
    private void notifyOther() {
        Intent bbsintent = new Intent();
        Bundle bbsbundle = new Bundle();
        bbsbundle.putInt(MSG, MSG_UPDATE);
        bbsintent.putExtras(bbsbundle);
        bbsintent.setAction(UPDATE);
        mContext.sendBroadcast(bbsintent);
    }

    private void setLocalData() {
        try {
            // The whole cached list is loaded and then cut to the first mPageIndex * 15 rows to
            // imitate server paging.
            List<SeriesCollectModel> mList = SeriesCollectDao.getInstance().queyPage();
            int size = mPageIndex * 15;
            List<SeriesCollectModel> list = new ArrayList<SeriesCollectModel>();
            if (mList == null || mList.size() == 0) {
                mPTRListView.setPullLoadEnable(false);
                adapter.setList(list);
            } else if (mList.size() > size) {
                mPTRListView.setPullLoadEnable(true);
                list.addAll(mList.subList(0, size));
                adapter.setList(list);
            } else {
                mPTRListView.setPullLoadEnable(false);
                list.addAll(mList);
                adapter.setList(list);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
