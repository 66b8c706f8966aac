/*
 * Abstract pull-to-refresh list of forum topics for one forum group and one category, where the
 * category comes from the subclass through getType, backed by a local cache and a remote
 * topic-list request. onActivityCreated works out the forum id, shows the cached first page and
 * starts a refresh when the cache is stale or was stored under another sort order. Pull-down
 * resets to page 1 and fetches topics; if only a series id is known, it first fetches the series
 * to learn its forum id. Pull-up fetches the next page of 15. Every page passes through
 * setDataToListView, which replaces or extends the adapter's rows and caches page 1, while
 * currentOrder records which sort order the shown rows belong to.
 */
package com.drarono.autoownershome.module.bbs.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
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
import com.umeng.analytics.MobclickAgent;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.adapter.BBSForumAdapter;
import com.drarono.autoownershome.base.BaseFragment;
import com.drarono.autoownershome.dao1.BBSUnitDao;
import com.drarono.autoownershome.dao1.BBSforumDao;
import com.drarono.autoownershome.dao1.BBsTopicHistoryDao;
import com.drarono.autoownershome.dao1.SeriesDao;
import com.drarono.autoownershome.db.model.BBSForum;
import com.drarono.autoownershome.db.model.Serial;
import com.drarono.autoownershome.http.DefaultHttpCallback;
import com.drarono.autoownershome.module.bbs.BBSDetailActivity;
import com.drarono.autoownershome.module.bbs.BBSForumActivity;
import com.drarono.autoownershome.module.bbs.BBSForumTopicActivity;
import com.drarono.autoownershome.module.bbs.OnBBSOrderChangedListener;
import com.drarono.autoownershome.netwrok.HttpUtil;
import com.drarono.autoownershome.theme.Theme;
import com.drarono.autoownershome.tool.CollectionsWrapper;
import com.drarono.autoownershome.tool.Decrypt;
import com.drarono.autoownershome.tool.Logger;
import com.drarono.autoownershome.tool.PreferenceTool;
import com.drarono.autoownershome.tool.TimeUtil;
import com.drarono.autoownershome.tool.ToastUtil;
import com.drarono.autoownershome.tool.ToolBox;
import com.drarono.autoownershome.utils.preferencetool.ToolPreferenceUtils;
import com.drarono.autoownershome.widget.pull.PullToRefreshListViewNew;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 论坛
 */
public abstract class BBSFragment extends BaseFragment implements AdapterView.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener2<ListView>, OnBBSOrderChangedListener {

    private static final String TAG = "BBSFragment";

    private PullToRefreshListViewNew mPTRListView;
    private ListView mListView;
    private BBSForumAdapter mAdapter;
    /**
     * 默认第一页
     */
    private int mPageIndex = 1;

    private TextView mFroumTxt;
    protected String currentOrder;//上一次请求的Order(标注显示类型以及pull加载方式)
    private BBSforumDao mDao;
    private TextView mDeviderTxt;
    /**
     * Read only when no fgid argument was given; pull-down uses it to fetch the forum id from the
     * network while mFgid is still empty.
     */
    private String mSerialId;
    /**
     * Forum group id, used as the cache query key, as the bbsid request parameter and for the
     * share-url lookup; it stays empty when neither the arguments nor the series lookup supply it.
     */
    private String mFgid;

    /**
     * Sent as the bbs_detial extra with every topic opened from this list.
     */
    public static final String FROM_AREA = "ISform_No_HotTopic";
    private View mHaderView;
    /**
     * Comes from the appname argument; shareUrl uses it as a prefix or as a path segment when it
     * builds topic links.
     */
    private String mFroumAppName;

    /**
     * May be null; then no header is added, and header-mode item clicks return before a topic is
     * opened.
     */
    private HashMap<String, String> mBBsMap;//论坛对应的相关信息

    /**
     * @return 当前fragment的type
     */
    protected abstract String getType();

    /**
     * 是否需要显示HeaderView
     */
    protected abstract boolean isShowHeader();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.view_bbshot, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The arguments must be set, because getArguments() is dereferenced here with no null
        // check.
        mFroumAppName = getArguments().getString("appname");
        mFgid = getArguments().getString("fgid");
        // An explicit fgid wins. Otherwise the forum id comes from the locally stored series for
        // serialid, and it stays empty if that series is not stored, which leaves the network
        // lookup to getDetail on pull-down.
        if (TextUtils.isEmpty(mFgid)) {
            mSerialId = getArguments().getString("serialid");
            if (!TextUtils.isEmpty(mSerialId)) {

                Serial serial = SeriesDao.getInstance().querySingleSerial(mSerialId);
                if(serial != null){
                    mFgid = serial.getForumID();
                }
            }
        }
        mDao = BBSforumDao.getInstance();
        // Loads the cached first page, 15 rows for this category and forum, before any network
        // call.
        ArrayList<BBSForum> bbsForums = mDao.query(getType(), mFgid, mPageIndex, 15);
        // Must run before initView, because the adapter is built with currentOrder.
        initCurrentOrder(bbsForums);
        initView();
        if (bbsForums.size()>0) {
            setDataToListView(bbsForums);
        }
        // This runs after the cached page is shown, so even a full cached page leaves pull-up off
        // until fresh data arrives.
        mPTRListView.setPullLoadEnable(false);

        // The list refreshes by itself when the cached rows are past TimeUtil's cutoff or were
        // stored under a different sort order. For example, a cache saved under order A while the
        // preference is now B triggers a reload.
        if (TimeUtil.isListDeprecated4Day(bbsForums) || !currentOrder.equals(ToolPreferenceUtils.getBBSOrder())) {
            mPTRListView.autoRefresh();
        }
    }

    private void initCurrentOrder(ArrayList<BBSForum> bbsForums) {
        // Cached rows carry the order they were stored with (handDataTobase saves the preference
        // order), so the first row decides. With no rows, or no stored order, the preference is
        // used, so an empty cache alone never causes the order-mismatch refresh.
        if(bbsForums.size()>0 && bbsForums.get(0).getOrder() != null){
            currentOrder = bbsForums.get(0).getOrder();
        }else {
            currentOrder = ToolPreferenceUtils.getBBSOrder();
        }
    }

    /**
     * Sends one analytics event chosen by category. Any other category is reported only in header
     * mode; otherwise nothing is sent.
     */
    private void setUmengClick(String type) {

        if (TextUtils.equals(type, "1")) {//提车
            MobclickAgent.onEvent(getActivity(), "bbs-tiche-item-click");
        } else if (TextUtils.equals(type, "-2")) {//全部
            MobclickAgent.onEvent(getActivity(), "bbs-quanbu-item-click");
        } else if (TextUtils.equals(type, "2")) {//养护
            MobclickAgent.onEvent(getActivity(), "bbs-yanghu-item-click");
        } else if (TextUtils.equals(type, "3")) {//改装
            MobclickAgent.onEvent(getActivity(), "bbs-gaizhuang-item-click");
        } else if (TextUtils.equals(type, "4")) {//聚会
            MobclickAgent.onEvent(getActivity(), "bbs-juhui-item-click");
        }else {//论坛
            if(isShowHeader()){
                MobclickAgent.onEvent(getActivity(), "car-model-post-item-click");
            }
        }
    }

    private void initView() {
        findViewById(R.id.title_layout).setVisibility(View.GONE);
        mPTRListView = (PullToRefreshListViewNew) findViewById(R.id.news_list);
        mListView = mPTRListView.getRefreshableView();
        mListView.setOnItemClickListener(this);
        mPTRListView.setOnRefreshListener(this);

        // Needs mFgid already resolved. The map supplies the type and shareUrl used by the header
        // click and by topic links in header mode.
        mBBsMap = BBSUnitDao.getInstance().getShareUrlPrefix(mFgid);
        mAdapter = new BBSForumAdapter(ToolBox.getLayoutInflater(), getType(), getContext(), currentOrder);
        if (isShowHeader()) {
            if (mBBsMap != null) {
                mHaderView = ToolBox.getLayoutInflater().inflate(R.layout.bbs_search_result_listview_header, null);
                mFroumTxt = (TextView) mHaderView.findViewById(R.id.forum_name);
                // The header is not selectable (false), so taps on it never reach onItemClick.
                mListView.addHeaderView(mHaderView, null, false);
                mDeviderTxt = (TextView) mHaderView.findViewById(R.id.forum_devider);
                mDeviderTxt.setVisibility(View.VISIBLE);
                mFroumTxt.setText(getArguments().getString("froumname") + "论坛");
                mFroumTxt.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        Intent intent;
                        // A map type of "1" opens the topic-style forum screen and anything else
                        // opens the plain forum screen; both get the same extras, with the map's
                        // shareUrl sent as appname.
                        if (TextUtils.equals(mBBsMap.get("type"), "1")) {
                            intent = new Intent(getActivity(), BBSForumTopicActivity.class);
                        } else {
                            intent = new Intent(getActivity(), BBSForumActivity.class);
                        }
                        intent.putExtra("fgid", mFgid);
                        intent.putExtra("name", getArguments().getString("froumname"));
                        intent.putExtra("type", mBBsMap.get("type"));
                        intent.putExtra("appname", mBBsMap.get("shareUrl"));
                        startActivity(intent);
                    }
                });
            }
        }
        mListView.setAdapter(mAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();

        String send = PreferenceTool.get("send");
        // The "send" flag is cleared and committed before the refresh, so each time the flag is
        // set to "yes" it causes exactly one refresh.
        if (send != null && send.equals("yes"))
        {
            PreferenceTool.put("send", "");
            PreferenceTool.commit();
            mPTRListView.setRefreshing();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        setUmengClick(getType());

        // When a header was added, parent.getAdapter() is the wrapping header adapter, so position
        // maps to the right row without subtracting the header.
        BBSForum data = (BBSForum) ((Adapter) parent.getAdapter()).getItem(position);
        if (data != null) {
            Intent intent = new Intent(getActivity(), BBSDetailActivity.class);
            intent.putExtra("fgid", data.getFGid());
            intent.putExtra("tid", data.getTid());
            intent.putExtra("title", data.getTitle());
            intent.putExtra("bbs_detial", FROM_AREA);

            String type = null;
            // The type is "0" only when the arguments say "0"; any other value, null included,
            // becomes "2", and this choice selects the shareUrl format.
            if (TextUtils.equals(getArguments().getString("type"), "0")) {
                type = "0";
            } else {
                type = "2";
            }
            // 是不是收藏界面
            if (TextUtils.isEmpty(getArguments().getString("fromCollect")) && TextUtils.isEmpty(getArguments().getString("fromHistory"))) {
                // In normal browsing (neither fromCollect nor fromHistory set), the link comes
                // from the forum map in header mode or from shareUrl otherwise, and the history
                // row always uses shareUrl.
                Logger.v(TAG,"shareUrl(type, bbsforum.getTid())" +(shareUrl(type, data.getTid())));
                if (isShowHeader()) {
                    // In header mode a missing map returns before the history insert and
                    // startActivity, and also before the order options below are collapsed.
                    if (mBBsMap == null) return;
                    // For example, map prefix P and tid 123 give P + "thread-123.html".
                    String url = mBBsMap.get("shareUrl") + "thread-" + data.getTid() + ".html";
                    intent.putExtra("froumUrl", url);
                } else {
                    intent.putExtra("froumUrl", shareUrl(type, data.getTid()));
                }
                // 插入历史
                BBsTopicHistoryDao.getInstance().insert(data.toBBsTopicHistoryModel(data,type,shareUrl(type, data.getTid())));
            } else {
                // Topics opened from the collection or the history build their link from the
                // forumlink argument instead.
                intent.putExtra("froumUrl", shareUrlCollect(data.getTid()));
                // 插入收藏给历史
                BBsTopicHistoryDao.getInstance().insert(data.toBBsTopicHistoryModel(data,type, shareUrlCollect(data.getTid())));
            }
            mAdapter.notifyDataSetChanged();
            startActivity(intent);
        }

        // Runs even when the tapped item is null: it hides the sort-order options panel of either
        // kind of host activity and resets its toggle icon.
        if (getActivity() instanceof BBSForumActivity) {
            ((BBSForumActivity) getActivity()).lin_order_option.setVisibility(View.GONE);
            ((BBSForumActivity) getActivity()).img_order.setImageResource(R.drawable.bbs_order_show);
        } else if (getActivity() instanceof BBSForumTopicActivity) {
            ((BBSForumTopicActivity) getActivity()).lin_order_option.setVisibility(View.GONE);
            ((BBSForumTopicActivity) getActivity()).img_order.setImageResource(R.drawable.bbs_order_show);
        }
    }

    /**
     * 收藏的分享地址
     */
    private String shareUrlCollect(String tid) {
        // For example, forumlink "F/" and tid 7 give "F/thread-7.html".
        String mFromNetUrl = getArguments().getString("forumlink") + "thread-%s.html";
        String format = String.format(mFromNetUrl, tid);
        return format;
    }


    private String shareUrl(String type, String tid) {
        Logger.v(TAG,"type=="+type);
        String url = null;
        // Type "2" appends the thread path to mFroumAppName directly, type "0" puts mFroumAppName
        // as a path segment under a fixed host, and any other type returns null.
        if (TextUtils.equals(type, "2")) {
            url = mFroumAppName + "thread-" + tid + ".html";
        } else if (TextUtils.equals(type, "0")) {
            String mFromNetUrl = "http://baa.carforum.example/" + mFroumAppName + "/thread-%s.html";
            url = String.format(mFromNetUrl, tid);
        }
        return url;
    }

    /**
     * Called with the cached page in onActivityCreated and with each network page. mPageIndex
     * decides whether the rows replace the list (page 1, which is also written to the cache) or
     * are appended.
     */
    public void setDataToListView(List<BBSForum> result) {

        if (!CollectionsWrapper.isEmpty(result)) {
            mAdapter.refreshOrder(currentOrder);
            // 是否有下页
            if (result.size() >= 15) {
                mPTRListView.setPullLoadEnable(true);
            } else {
                mPTRListView.setPullLoadEnable(false);
                if (mPageIndex != 1) {
                    ToastUtil.showMessage(getApplicationContext(), R.string.no_more_data, ToastUtil.LENGTH_SHORT);
                }

            }
            // 刷新
            if (mPageIndex == 1) {
                // Only page 1 is cached, stored under the preference order, so that the order
                // check in onActivityCreated has something to compare on the next start.
                handDataTobase(result);
                mAdapter.setList(result);
            } else {
                mAdapter.updateMoreDataList(result);
            }
        } else {
            // For a null or empty page: on page 1 the list is cleared and the empty message is
            // shown; on later pages only load-more is turned off.
            if (mPageIndex == 1) {
                List<BBSForum> r = new ArrayList<>();
                mAdapter.setList(r);
                setEmptyView();
            } else {
                mPTRListView.setPullLoadEnable(false);
            }
        }
    }

    private void setEmptyView() {
        LayoutInflater inflater = ToolBox.getLayoutInflater();
        View emptyView = null;
        // Reuses the empty view if one is already attached. The message names the category, and
        // categories other than the five listed get an empty name.
        if (mListView.getEmptyView() != null) {
            emptyView = mListView.getEmptyView();
        } else {
            emptyView = inflater.inflate(R.layout.empty_cartype_no_data, null);
            mListView.setEmptyView(emptyView);
        }
        String type = getType();
        String typeMsg = "";
        if ("1".equals(type)) {
            typeMsg = "提车";
        } else if ("4".equals(type)) {
            typeMsg = "聚会";
        } else if ("2".equals(type)) {
            typeMsg = "养护";
        } else if ("3".equals(type)) {
            typeMsg = "改装";
        } else if ("0".equals(type)) {
            typeMsg = "精华";
        }

        TextView emptyTxt = (TextView) emptyView.findViewById(R.id.msg);
        String msg = "暂无"+typeMsg + "信息~";
        emptyTxt.setText(msg);
        Logger.i(TAG, "暂无提车信息~");
    }

    private boolean hasNextPage(List<BBSForum> list) {
        if (CollectionsWrapper.isEmpty(list))
            return false;

        return list.size() == 15;
    }

    private void handDataTobase(List<BBSForum> list) {
        BBSforumDao.getInstance().insertOrUpdate(list, getType(), mFgid, ToolPreferenceUtils.getBBSOrder());
    }

    /**
     * 下拉刷新
     *
     * @param refreshView
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Resets paging before the request. With no fgid but a serial id, the forum id is fetched
        // first; with neither, no request is made.
        mPageIndex = 1;
        if (!TextUtils.isEmpty(mFgid)) {
            getSubPosts(mFgid);
        } else if (!TextUtils.isEmpty(mSerialId)) {
            getDetail(mSerialId);
        }
    }

    /**
     * 上拉加载
     *
     * @param refreshView
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Advances the page before the request so getSubPosts sends the new page number; onFailure
        // steps it back.
        mPageIndex = mPageIndex + 1;
        getSubPosts(mFgid);
    }

    @Override
    public void updateUIByTheme(Theme theme) {
        // Only a theme change repaints the list and the adapter.
        if (mCurrentTheme != theme) {
            mCurrentTheme = theme;
            mPTRListView.updateUIByTheme(theme);
            mAdapter.notifyDataSetChanged();
        }
    }


    private void getSubPosts(String fgid) {
        try {
            RequestParams params = new RequestParams();
            // count must match the 15-row page size used by the cache query and by the next-page
            // check in setDataToListView.
            params.put("count", String.valueOf(15));
            // The order is read from preferences when the request is sent, and onSuccess then
            // adopts the preference value as currentOrder.
            params.put("order", ToolPreferenceUtils.getBBSOrder());
            params.put("summarycount", String.valueOf(0));
            params.put("bbsid",fgid);
            params.put("cate",getType());
            params.put("pageindex", String.valueOf(mPageIndex));
            params.put("posttype", "-1");
            params.put("fid", "0");

            AsyncHttpClient client = HttpUtil.getInstance();
            client.get("http://m.carforum.example/iphoneapi/v2/bbs_topiclist2/", params, new AsyncHttpResponseHandler() {
                @Override
                public void onFailure(Throwable error, String content) {
                    super.onFailure(error, content);

                    mPTRListView.onRefreshComplete();
                    Logger.i(TAG, "getSubPosts error content ===" + content);

                    // Undoes the pull-up advance so the same page is retried; page 1 stays 1.
                    if (mPageIndex > 1) {
                        mPageIndex = mPageIndex - 1;
                    }
                    // The empty message appears only when the list is empty, on page 1, in
                    // non-header mode.
                    if (mAdapter != null && mAdapter.getCount() == 0 && mPageIndex == 1 && !isShowHeader()) {
                        setEmptyView();
                    }
                }

                @Override
                public void onSuccess(int statusCode, String content) {
                    super.onSuccess(statusCode, content);

                    Logger.i(TAG, "getSubPosts onSuccess content ===" + content);

                    currentOrder = ToolPreferenceUtils.getBBSOrder();

                    List<BBSForum> bbsForum = null;
                    if (!TextUtils.isEmpty(content)) {
                        try {
                            JSONObject jsonObject = JSON.parseObject(content);
                            // Expects topics.topic. Any parse failure leaves bbsForum null, and
                            // setDataToListView treats that like an empty page.
                            JSONArray topic = jsonObject.getJSONObject("topics").getJSONArray("topic");
                            bbsForum = JSON.parseArray(topic.toJSONString(), BBSForum.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // An empty response body skips setDataToListView, so the shown rows stay
                        // unchanged.
                        setDataToListView(bbsForum);
                    }
                    mPTRListView.onRefreshComplete();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Used when only a series id is known. It decrypts the response with Decrypt.DESDecrypt, takes
     * the first array element as a Serial, stores its forum id in mFgid and chains into
     * getSubPosts, which then completes the refresh.
     */
    private void getDetail(String serialId) {

        AsyncHttpClient client = HttpUtil.getInstance();
        RequestParams params = new RequestParams();
        params.put("serialid", serialId);
        params.put("queryid", String.valueOf(7));

        final String url = "http://api.app.carportal.example/webapi/list.ashx";

        AsyncHttpResponseHandler callback =  new AsyncHttpResponseHandler(){

            @Override
            public void onSuccess(String content) {

                Logger.i(TAG, "getDetail onSuccess content==" + content);

                if(!TextUtils.isEmpty(content)){

                    String decode = Decrypt.DESDecrypt(content);

                    if(!TextUtils.isEmpty(decode)){

                        try{

                            JSONArray parseArray = JSON.parseArray(decode);

                            if(parseArray == null || parseArray.size() <= 0){
                                mPTRListView.onRefreshComplete();
                                return;
                            }

                            JSONObject jsonObj = parseArray.getJSONObject(0);
                            Serial item = JSON.parseObject(jsonObj.toJSONString(),Serial.class);


                            // Success hands off to getSubPosts without completing the refresh
                            // here; every other path falls through to onRefreshComplete. Because
                            // mFgid is now stored, later pulls request topics directly.
                            if(item != null){
                                mFgid = item.getForumID();
                                getSubPosts(mFgid);
                                return;
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }
                mPTRListView.onRefreshComplete();
            }

            @Override
            public void onFailure(Throwable error, String content) {

                mPTRListView.onRefreshComplete();
                if (mAdapter != null && mAdapter.getCount() == 0 && mPageIndex == 1 && !isShowHeader()) {
                    setEmptyView();
                }
            }
        };

        client.get(url, params, callback);
    }

    @Override
    public void onBBSOrderChanged() {
        // Passes the reload to the list view's refresh-from-start. Subclasses also call this
        // directly when they become visible with an outdated order.
        mPTRListView.setRefreshingFromStart();
    }

    /**
     * 车系相关论坛回调
     */
    public class SerialCallback extends DefaultHttpCallback<Serial> {

        /**
         * Stores the forum id from a received series, or ends the refresh indicator when nothing
         * came back; it never starts a topic request itself.
         */
        @Override
        public void onReceive(Serial result, int state) {

            if (result != null) {
                mFgid = result.getForumID();
            } else {
                mPTRListView.onRefreshComplete();
            }

        }
    }
}
