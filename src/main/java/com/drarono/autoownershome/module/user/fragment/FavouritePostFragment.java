/*
 * Shows the user's favourited forum posts in a pull-to-refresh list, ten per page from the club
 * API, and opens the detail screen when a row is tapped. Pull-down resets to page 1 and replaces
 * the adapter list. Pull-up advances mPageIndex and appends, and hasNextPage decides whether
 * further load-more stays enabled. A broadcast on UPDATE only records a pending message in
 * cuurentMsg, which onResume later applies as a reload or a clear. Long-press deletes a favourite:
 * guests delete it only through the local DAO, while logged-in users delete it through a server
 * request whose success also removes the local row and the adapter item.
 */
package com.drarono.autoownershome.module.user.fragment;

import android.app.Activity;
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
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.adapter.MyBBSForumAdapter;
import com.drarono.autoownershome.autoclub.api.AutoClubApi;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.autoclub.tools.TouristCheckLogic;
import com.drarono.autoownershome.base.BaseFragment;
import com.drarono.autoownershome.bbs.activity.BBSDetailActivity;
import com.drarono.autoownershome.bbs.dao.BBsTopicCollectDao;
import com.drarono.autoownershome.bbs.model.data.BBSForum;
import com.drarono.autoownershome.parser1.MyBBsFroumParser;
import com.drarono.autoownershome.tool.CollectionsWrapper;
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
import java.util.TreeMap;

public class FavouritePostFragment extends BaseFragment implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView>, View.OnClickListener,AdapterView.OnItemLongClickListener {
    public static final String TAG = "FavouritePostFragment";

    /**
     * 收藏状态变化的广播 action
     */
    public static final String UPDATE = "com.drarono.autoownershome.favor.post.updata";
    /**
     * Extra key read by UpdateDataReceiver; its int value is one of the MSG_ constants below, and
     * a broadcast without this key counts as MSG_UPDATE.
     */
    public static final String MSG = "msg";
    public static final int MSG_NULL = 0;
    public static final int MSG_UPDATE = 1;
    public static final int MSG_CLEAR = 2;
    /**
     * Pending action set by the receiver and used once in onResume, which resets it to MSG_NULL so
     * the same broadcast is not applied on every later resume.
     */
    private int cuurentMsg = MSG_NULL;

    public static final String FROM_COLLECT = "ISform_Collect_Topic";
    public static final String FROM_COLLECT_SHARE = "topic_link";
    /**
     * Request code for the detail screen; onActivityResult reloads the list only when that screen
     * returns RESULT_OK for this code.
     */
    private static final int RESULT_DETIAL = 0;
    private PullToRefreshListViewNew mPTRListView;
    private ListView mListView;
    private MyBBSForumAdapter adapter;
    private View emptyView;

    private UpdateDataReceiver receiver;

    private Context mContext;

    /**
     * 1-based page number sent as page_index; it is reset to 1 on pull-down and incremented before
     * each pull-up request.
     */
    private int mPageIndex = 1;
    private final int CURRENT_PAGESIZE = 10;
    /**
     * Total number of favourites, taken from RecordCount in the latest response; hasNextPage
     * compares it with mPageIndex times the page size.
     */
    private int Count;
    private TextView emptyTxt;


    public FavouritePostFragment() {
        super();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this.getContext();
        // Registered here and unregistered in onDestroy, so the fragment also catches broadcasts
        // sent while another screen is on top.
        receiver = new UpdateDataReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(UPDATE);
        mContext.registerReceiver(receiver, filter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_favourite_bbs, container, false);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The views must exist before autoRefresh, which triggers onPullDownToRefresh; guests and
        // offline users get no initial load here.
        initView();
        if (TouristCheckLogic.IsLogin()) {
            if (NetUtil.isCheckNet(getActivity())) {
                mPTRListView.autoRefresh();
            }
        }
    }

    private void initView() {
        mPTRListView = (PullToRefreshListViewNew) findViewById(R.id.ptf_listview);
        mListView = mPTRListView.getRefreshableView();
        mListView.setOnItemClickListener(this);
        mPTRListView.setOnRefreshListener(this);
        mListView.setOnItemLongClickListener(this);

        adapter = new MyBBSForumAdapter(ToolBox.getLayoutInflater(), mContext);

        mListView.setAdapter(adapter);
        mListView.setFastScrollEnabled(false);

        emptyView = ToolBox.getLayoutInflater().inflate(R.layout.aoh_zero_result_layout, null);
        emptyView.setVisibility(View.GONE);
        mListView.setEmptyView(emptyView);
        emptyTxt = (TextView) emptyView.findViewById(R.id.message_result0_tv);
        emptyTxt.setText("你还没有收藏任何帖子哦……");
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-down always restarts from page 1, so setDataToView replaces the rows instead of
        // appending them.
        mPageIndex = 1;
        if (TouristCheckLogic.IsLogin()) {
            queryTopiclist(true);
        } else {
            // Guests have no server list, so a task that only waits one second ends the refresh
            // animation.
            PageTask task = new PageTask();
            task.execute();
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The counter moves forward before the request is sent, so queryTopiclist asks for the
        // next page.
        mPageIndex++;
        if (TouristCheckLogic.IsLogin()) {
            queryTopiclist(false);
        } else {
            PageTask task = new PageTask();
            task.execute();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Gets the row's BBSForum through the adapter that the view reports; the extras pass its
        // ids, title and poster to the detail screen, with from set to TAG.
        Object obj = ((AdapterView) adapterView).getAdapter().getItem(i);
        if (obj != null) {
            BBSForum model = ((BBSForum) obj);
            Intent intent = new Intent(getActivity(), BBSDetailActivity.class);
            intent.putExtra("fgid", model.getFGid());
            intent.putExtra("tid", model.getTid());
            intent.putExtra("title", model.getTitle());
            intent.putExtra("from", TAG);
            intent.putExtra("poster", model.getPoster());
            intent.putExtra("posterid", model.getPosterid());
            startActivityForResult(intent, RESULT_DETIAL);
        }
    }

    @Override
    public void onActivityResult(int theRequestCode, int thResultCode, Intent data) {
        super.onActivityResult(theRequestCode, thResultCode, data);
        switch (theRequestCode) {
            case RESULT_DETIAL:
                if (thResultCode == Activity.RESULT_OK) {
                    // autoRefresh reruns the page-1 load through onPullDownToRefresh, so a change
                    // made on the detail screen shows up in the list.
                    if (mListView != null) {
                        mPTRListView.autoRefresh();
                    }
                }
                break;

        }
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * 页面跳转时检查是否需要重新拉取接口URL
     */
    @Override
    public void onResume() {
        super.onResume();
        // MSG_UPDATE reloads from page 1; MSG_CLEAR empties the adapter and turns load-more off
        // without contacting the server.
        if (cuurentMsg == MSG_UPDATE) {
            if (mListView != null)
                mPTRListView.autoRefresh();
        } else if (cuurentMsg == MSG_CLEAR) {
            List<BBSForum> list = new ArrayList<BBSForum>();
            adapter.setList(list);
            if (mListView != null) {
                mPTRListView.setPullLoadEnable(false);
            }
        }
        cuurentMsg = MSG_NULL;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            mContext.unregisterReceiver(receiver);
        }
    }

    /**
     * The background work is only a one-second sleep; onPostExecute ends the spinner only while
     * the fragment is still attached to an activity.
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
            if (getActivity() != null) {
                mPTRListView.onRefreshComplete();
            }

        }
    }

    /**
     * Fetches one page of favourites with method user.favorite.topiclist through API 610.
     * isRefresh is passed through to setDataToView, where it chooses between replacing and
     * appending.
     */
    private void queryTopiclist(final boolean isRefresh) {
        try {
            TreeMap<String, String> params = new TreeMap<String, String>();
            params.put("method", "user.favorite.topiclist");
            params.put("page_index", String.valueOf(mPageIndex));
            params.put("page_size", String.valueOf(CURRENT_PAGESIZE));
            String uid = PreferenceTool.get("uid_value_ac", "");
            // auth_ticket is added only when the stored uid passes Judge.IsEffectiveCollection.
            if (Judge.IsEffectiveCollection(uid)) {
                params.put("auth_ticket", uid);
            }
            AutoClubApi.GetAutoClub(610,
                    params, false, new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, String content) {
                            super.onSuccess(statusCode, content);
                            // Replies that arrive after the fragment is detached are dropped,
                            // including the refresh-complete call below.
                            if (getActivity() != null) {
                                Logger.i(TAG, "queryTopiclist onSuccess content ===" + content);
                                if (!TextUtils.isEmpty(content)) {
                                    Logger.i(TAG, "queryTopiclist queryTopiclist ===" + content);
                                    if (!TextUtils.isEmpty(content)) {
                                        try {
                                            JSONObject allObject = JSON.parseObject(content);
                                            // getInteger returns a boxed value, so a reply without
                                            // status throws on unboxing; the outer catch then
                                            // skips the list update.
                                            int status = allObject.getInteger("status");
                                            JSONObject ObjectResult = allObject.getJSONObject("result");
                                            // RecordCount is stored before status is checked, so
                                            // hasNextPage uses the total from the latest reply.
                                            Count = ObjectResult.getIntValue("RecordCount");
                                            if (status == 0) {
                                                List<BBSForum> list = null;
                                                try {
                                                    // If parsing throws, list stays null and
                                                    // setDataToView still runs; hasNextPage then returns
                                                    // false, which turns load-more off.
                                                    list = (List) AutoClubApi.ParserJson(content, new MyBBsFroumParser());
                                                    if (Judge.IsEffectiveCollection(list)) {
                                                        mPTRListView.setVisibility(View.VISIBLE);
                                                    } else {
                                                        mPTRListView.setVisibility(View.VISIBLE);
                                                        mListView.setEmptyView(emptyView);
                                                    }
                                                } catch (Exception E) {
                                                    E.printStackTrace();
                                                }
                                                setDataToView(list, isRefresh);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        mPTRListView.setVisibility(View.VISIBLE);
                                        mListView.setEmptyView(emptyView);
                                    }
                                }//判断不为空
                                // The spinner ends for every attached reply, even when the body
                                // was empty or could not be parsed.
                                mPTRListView.onRefreshComplete();
                            }
                        }

                        @Override
                        public void onFailure(Throwable error, String content) {
                            super.onFailure(error, content);
                            Logger.i(TAG, "queryTopiclist error content ===" + content);
                            ToastUtil.showNetworkErrorToast(getContext());
                            mPTRListView.onRefreshComplete();
                        }
                    });
        } catch (Exception E) {
            E.printStackTrace();
        }
    }

    /**
     * add filter condition,judge weather it is allowed to add to adapter or not,
     * 在适配器前加入过滤条件，判断数据是否能加入到适配器中
     *
     * @param list  model data that need to set to the adapter，需要添加的数据
     * @param flags indicate if it is a loadmore operation or refresh operation,true refresh，false loadmore，
     *              用来判断是否是上拉加载还是刷新，true刷新，false是上拉加载
     */
    private void setDataToView(List<BBSForum> list, boolean flags) {
        // hasNext is worked out from the incoming page before the adapter changes; an empty
        // refresh result leaves the old rows in place.
        boolean hasNext = hasNextPage(list);
        if (flags) {
            if (!CollectionsWrapper.isEmpty(list)) {
                adapter.setList(list);
            }
        } else {
            adapter.updateMoreDataToList(list);
        }
        mPTRListView.onRefreshComplete();
        mPTRListView.setPullLoadEnable(hasNext);
    }


    /***
     * Judging whether it have Next Page
     *
     * @param list data returned from http request ,server end data
     *             服务器请求结果
     */
    private boolean hasNextPage(List<BBSForum> list) {
        // With 10 rows per page, a page shorter than 10 ends paging. A full page 2 with Count 25
        // gives 20 < 25 and returns true, while Count 20 gives 20 == 20 and returns false.
        if (CollectionsWrapper.isEmpty(list))
            return false;
        if (CURRENT_PAGESIZE > list.size()) {
            return false;
        } else {
            if (mPageIndex * CURRENT_PAGESIZE == Count) {
                return false;
            } else if(mPageIndex * CURRENT_PAGESIZE > Count){
                return false;
            }else{
                return true;
            }
        }
    }



    public class UpdateDataReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                Bundle bundle = intent.getExtras();
                if (bundle != null && adapter != null) {
                    // A missing MSG extra defaults to MSG_UPDATE. Broadcasts without extras, or
                    // that arrive before initView has built the adapter, are ignored.
                    cuurentMsg = bundle.getInt(MSG, MSG_UPDATE);
                }
            }
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        // Deletion waits for the confirm dialog; returning true keeps the long press from also
        // firing onItemClick.
        DialogUtil.showDelateAlert(mContext, "是否删除", "", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Object obj = ((AdapterView) parent).getAdapter().getItem(position);
                if (obj != null) {
                    BBSForum model = ((BBSForum) obj);
                    // Guests' favourites exist only locally, so the DAO row and the adapter item
                    // are removed at once; logged-in users go through the server first.
                    if (!TouristCheckLogic.IsLogin()){
                        BBsTopicCollectDao.getInstance().delete(model.getTid());
                        adapter.removeListItem(model);
                    }else{
                        removerItem(model);
                    }
                }
            }
        });
        return true;
    }

    /**
     * Posts user.favorite.removetopic through API 609 with URL-encoded values and a fixed pid. The
     * local row and the adapter item are removed only when the reply's Status field is 0, so a
     * rejected request leaves the list unchanged.
     */
    private void removerItem(final BBSForum model){
        try {
            TreeMap<String, String> params = new TreeMap<String, String>();
            params.put("method", URLEncoder.encode("user.favorite.removetopic", "UTF-8"));
            params.put("topicid", URLEncoder.encode(model.getTid(), "UTF-8"));
            String uid = PreferenceTool.get("uid_value_ac", "");
            if (Judge.IsEffectiveCollection(uid)) {
                params.put("auth_ticket", URLEncoder.encode(uid, "UTF-8"));
            }
            params.put("pid", URLEncoder.encode("16", "UTF-8"));

            AutoClubApi.PostAutoClub(609, params,
                    new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, String content) {
                            super.onSuccess(statusCode, content);
                            Logger.i(TAG, "removerForum onSuccess content ===" + content);
                            if (getActivity() != null) {
                                try {
                                    if (!TextUtils.isEmpty(content)) {
                                        int Status = JSON.parseObject(content).getIntValue("Status");
                                        if (Status == 0) {
                                            BBsTopicCollectDao.getInstance().delete(model.getTid());
                                            adapter.removeListItem(model);
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onFailure(Throwable error, String content) {
                            super.onFailure(error, content);
                            Logger.i(TAG, "removerForum  error content ===" + content);
                            // A failed request leaves both the DAO and the list as they were and
                            // only shows a toast.
                            ToastUtil.makeText(getApplicationContext(), "取消收藏失败", ToastUtil.LENGTH_SHORT).show();
                        }
                    });
        } catch (Exception E) {
            E.printStackTrace();
        }

    }
}
