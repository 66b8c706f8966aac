/*
 * Shows one forum's thread list, filtered by a topic type that the subclass supplies, with
 * pull-down refresh and pull-up paging. onActivityCreated first reads cached rows from the local
 * forum DAO, then initView finds the forum id from the arguments (directly, or through a serial's
 * forum id) and builds the adapter and an optional forum-name header. A refresh starts on its own
 * when TimeUtil marks the cached list as old or the saved sort order differs from currentOrder.
 * getSubPosts sends the page request, and its callback passes the parsed rows to
 * setDataToListView, which replaces or appends rows, caches the first page and turns pull-up
 * loading on or off. mPageIndex is shared by all these paths and is stepped back when a later page
 * cannot be loaded.
 */
package com.drarono.autoownershome.bbs.fragment;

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
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.autoclub.api.AutoClubApi;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.base.BaseFragment;
import com.drarono.autoownershome.bbs.activity.BBSDetailActivity;
import com.drarono.autoownershome.bbs.activity.BBSForumActivity;
import com.drarono.autoownershome.bbs.activity.BBSForumTopicActivity;
import com.drarono.autoownershome.bbs.activity.OnBBSOrderChangedListener;
import com.drarono.autoownershome.bbs.adapter.BBSForumAdapter;
import com.drarono.autoownershome.bbs.dao.BBSUnitDao;
import com.drarono.autoownershome.bbs.dao.BBSforumDao;
import com.drarono.autoownershome.bbs.dao.BBsTopicHistoryDao;
import com.drarono.autoownershome.bbs.model.data.BBSForum;
import com.drarono.autoownershome.bbs.parser.BBsFroumParser;
import com.drarono.autoownershome.dao1.SeriesDao;
import com.drarono.autoownershome.db.model.Serial;
import com.drarono.autoownershome.http.DefaultHttpCallback;
import com.drarono.autoownershome.netwrok.HttpUtil;
import com.drarono.autoownershome.theme.Theme;
import com.drarono.autoownershome.tool.CollectionsWrapper;
import com.drarono.autoownershome.tool.Decrypt;
import com.drarono.autoownershome.tool.Logger;
import com.drarono.autoownershome.tool.NetUtil;
import com.drarono.autoownershome.tool.PreferenceTool;
import com.drarono.autoownershome.tool.TimeUtil;
import com.drarono.autoownershome.tool.ToastUtil;
import com.drarono.autoownershome.tool.ToolBox;
import com.drarono.autoownershome.utils.preferencetool.ToolPreferenceUtils;
import com.drarono.autoownershome.widget.pull.PullToRefreshListViewNew;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

/**
 * Subclasses decide the topic type sent to the server and the cache (getType) and whether the
 * clickable forum-name header is shown (isShowHeader).
 */
public abstract class BBSFragment extends BaseFragment implements AdapterView.OnItemClickListener,
// 下拉刷新上拉加载
        PullToRefreshBase.OnRefreshListener2<ListView>

        , OnBBSOrderChangedListener {

    /**
     * bbs主题列表 的子列表
     */
    private static final String TAG = "BBSFragment";
    private BBSforumDao mDao;
    private BBSForumAdapter mAdapter;
    /**
     * One-based page number: pull-down resets it to 1, pull-up raises it before the request, and a
     * failed or offline load above page 1 lowers it again.
     */
    private int mPageIndex = 1;
    /**
     * Sent as pagesize; a returned page with at least this many rows keeps pull-up loading
     * enabled, and a shorter page disables it.
     */
    private final int CURRENT_PAGESIZE = 10;
    private PullToRefreshListViewNew mPTRListView;
    private ListView mListView;
    // 论坛名称头布局
    private View mHaderView;
    private TextView mFroumTxt;
    private String mFgid;//论坛ID
    private String mSerialId;
    private View mView;
    private TextView mDeviderTxt;
    private String mFroumAppName;
    /**
     * Holds the forum's "type" and "shareUrl" entries; it may be null, and then no header is
     * built.
     */
    private HashMap<String, String> mBBsMap;

    public static final String FROM_AREA = "ISform_No_HotTopic";
    /**
     * The sort order the shown rows were loaded with; it is passed to the adapter and compared
     * with the saved preference to decide on an automatic refresh.
     */
    protected String currentOrder;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across onCreateView calls, so it is detached from any old
        // parent first; Android throws IllegalStateException when a view that still has a parent
        // is added again.
        if (!Judge.IsEffectiveCollection(mView)) {
            mView = inflater.inflate(R.layout.view_bbshot, container, false);
        }
        ViewGroup p = (ViewGroup) mView.getParent();
        if (Judge.IsEffectiveCollection(p)) {
            p.removeView(mView);
        }
        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mFroumAppName = getArguments().getString("appname");
        mDao = BBSforumDao.getInstance();
        // Reads up to 15 cached rows for the first page of this type and forum, so the list has
        // content before any network reply arrives.
        ArrayList<BBSForum> result = mDao.query(getType(), mFgid, mPageIndex, 15);


        initCurrentOrder(result);

        initView();
        if (result.size() > 0) {
            setDataToListView(result);
        }


        mPTRListView.setPullLoadEnable(false);
        // Pull-up stays off until setDataToListView sees a full page. A refresh runs when the
        // cache is judged old or the order preference no longer equals currentOrder.
        if (TimeUtil.isListDeprecated4Day(result) || !currentOrder.equals(ToolPreferenceUtils.getBBSOrder()))
            mPTRListView.autoRefresh();
    }

    private void initCurrentOrder(ArrayList<BBSForum> result) {
        currentOrder = ToolPreferenceUtils.getBBSOrder();

    }

    /**
     * 友盟统计
     */
    private void setUmengClick(String type) {
        //提车
        if (TextUtils.equals(type, "1")) {
            MobclickAgent.onEvent(getActivity(), "bbs-tiche-item-click");
        }
        //全部
        else if (TextUtils.equals(type, "-2")) {
            MobclickAgent.onEvent(getActivity(), "bbs-quanbu-item-click");
        }
        //养护
        else if (TextUtils.equals(type, "2")) {
            MobclickAgent.onEvent(getActivity(), "bbs-yanghu-item-click");
        }
        //改装
        else if (TextUtils.equals(type, "3")) {
            MobclickAgent.onEvent(getActivity(), "bbs-gaizhuang-item-click");
        }
        // 聚会
        else if (TextUtils.equals(type, "4")) {
            MobclickAgent.onEvent(getActivity(), "bbs-juhui-item-click");
        }
        //新增车型帖子精华
        else if (isShowHeader()) {
            // Reached only for type codes other than 1, -2, 2, 3 and 4; when no header is shown,
            // no event is sent.
            MobclickAgent.onEvent(getActivity(), "car-model-post-item-click");

        }

    }

    private void initView() {
        findViewById(R.id.title_layout).setVisibility(View.GONE); //隐藏标题栏
        mPTRListView = (PullToRefreshListViewNew) findViewById(R.id.news_list);
        mListView = mPTRListView.getRefreshableView();
        mListView.setOnItemClickListener(this);
        mPTRListView.setOnRefreshListener(this);
        mListView.setFastScrollEnabled(false);
        getArguments();
        // The "fgid" argument wins. If it is empty, the "serialid" argument is looked up in the
        // local series table and that serial's forum id is used. If both are missing, mFgid stays
        // empty and pull-down just ends the refresh.
        mFgid = getArguments().getString("fgid");
        if (TextUtils.isEmpty(mFgid)) {
            mSerialId = getArguments().getString("serialid");
            if (!TextUtils.isEmpty(mSerialId)) {
                Serial serial = SeriesDao.getInstance().querySingleSerial(mSerialId);
                if (null != serial) {
                    mFgid = serial.getForumID();
                }
            }
        }

        mBBsMap = BBSUnitDao.getInstance().getShareUrlPrefix(mFgid);

        mAdapter = new BBSForumAdapter(ToolBox.getLayoutInflater(), getType(), getContext(), currentOrder);
        if (isShowHeader() && null != mBBsMap) {
            mHaderView = ToolBox.getLayoutInflater().inflate(R.layout.bbs_search_result_listview_header, null);
            mFroumTxt = (TextView) mHaderView.findViewById(R.id.forum_name);
            // Passing false for isSelectable keeps the header from acting as a list item. Because
            // it shifts row positions, onItemClick reads rows through parent.getAdapter(), which
            // accounts for the header.
            mListView.addHeaderView(mHaderView, null, false);
            mDeviderTxt = (TextView) mHaderView.findViewById(R.id.forum_devider);
            mDeviderTxt.setVisibility(View.VISIBLE);
            mFroumTxt.setText(getArguments().getString("froumname") + "论坛");
            mFroumTxt.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent;
                    // A map type of "1" opens the topic screen and any other value opens the forum
                    // screen; the "appname" extra carries the forum's share URL prefix.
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

        mListView.setAdapter(mAdapter);

    }

    @Override
    public void onResume() {
        super.onResume();
        String send = PreferenceTool.get("send");
        // The flag is cleared and committed before the refresh starts, so one "yes" value causes
        // exactly one refresh.
        if (null != send && send.equals("yes")) {
            PreferenceTool.put("send", "");
            PreferenceTool.commit();
            mPTRListView.setRefreshing();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        //添加统计
        setUmengClick(getType());

        // Read through the parent's adapter rather than mAdapter, so the position counts the
        // header row when there is one.
        BBSForum bbsforum = (BBSForum) parent.getAdapter().getItem(
                position);
        if (null != bbsforum) {

            Intent intent = new Intent(getActivity(), BBSDetailActivity.class);
            intent.putExtra("fgid", bbsforum.getFGid());
            intent.putExtra("tid", bbsforum.getTid());
            intent.putExtra("title", bbsforum.getTitle());
            intent.putExtra("poster", bbsforum.getPoster());
            intent.putExtra("posterid", bbsforum.getPosterid());
            intent.putExtra("bbs_detial", FROM_AREA);


            // A "type" argument of "2" is kept and every other value becomes "0"; this code picks
            // the URL form in shareUrl and is stored in the history record.
            String type = TextUtils.equals(getArguments().getString("type"), "2") ? "2" : "0";

            //不是从“收藏”、“历史”进入详情
            if (TextUtils.isEmpty(getArguments().getString("fromCollect")) && TextUtils.isEmpty(getArguments().getString("fromHistory"))) {

                Logger.v(TAG,"shareUrl(type, bbsforum.getTid())" + shareUrl(type, bbsforum.getTid()));
                // With a header, the detail URL is the forum share prefix plus
                // "thread-<tid>.html". For example, prefix "P/" and tid "123" give
                // "P/thread-123.html". If the map is missing, the tap returns without opening the
                // detail or writing history. The history record always uses the shareUrl form.
                if (isShowHeader()) {
                    if (null == mBBsMap) {
                        return;
                    }

                    String shareUrl = mBBsMap.get("shareUrl") + "thread-" + bbsforum.getTid() + ".html";
                    intent.putExtra("froumUrl", shareUrl);

                } else {
                    intent.putExtra("froumUrl", shareUrl(type, bbsforum.getTid()));
                }
                //插入历史表中
                BBsTopicHistoryDao.getInstance().insert(bbsforum.toBBsTopicHistoryModel(bbsforum, type, shareUrl(type, bbsforum.getTid())));
            } else {
                // Entries opened from favourites or history build the URL from the "forumlink"
                // argument instead. The history record uses that same URL.
                intent.putExtra("froumUrl", shareUrlCollect(bbsforum.getTid()));
                //插入历史表中
                BBsTopicHistoryDao.getInstance().insert(bbsforum.toBBsTopicHistoryModel(bbsforum, type, shareUrlCollect(bbsforum.getTid())));

            }

            mAdapter.notifyDataSetChanged();
            startActivity(intent);
        }
    }

    /*
     *“收藏”和“历史”进入详情时，用论坛链接拼接帖子URL
     */
    private String shareUrlCollect(String tid) {
        String url = getArguments().getString("forumlink");
        String mFromNetUrl = url + "thread-%s.html";
        // Fills %s with the thread id, so "F/" and "9" give "F/thread-9.html"; unlike shareUrl, no
        // slash is added after the link.
        return String.format(mFromNetUrl, tid);
    }

    private String shareUrl(String bbsType, String tid) {
        String shareurl = null;
        Logger.v(TAG,"type==" + bbsType);
        // Types "2" and "0" both give appname + "/thread-<tid>.html"; any other type leaves the
        // result null.
        if (TextUtils.equals(bbsType, "2")) {
            String mFromNetUrl = mFroumAppName + "/thread-%s.html";
            shareurl = String.format(mFromNetUrl, tid);

        } else if (TextUtils.equals(bbsType, "0")) {
            String mFromNetUrl = mFroumAppName + "/thread-%s.html";
            shareurl = String.format(mFromNetUrl, tid);
        }

        return shareurl;
    }

    /**
     * Applies one server or cache page. A non-empty first page replaces the rows and is written to
     * the cache, and later pages are appended. An empty first page clears the list and shows the
     * empty view, while an empty later page only stops pull-up loading.
     */
    public void setDataToListView(List<BBSForum> result) {
        if (!CollectionsWrapper.isEmpty(result)) {
            mAdapter.refreshOrder(currentOrder);
            // For example, 10 rows keep paging on; 7 rows turn it off, and on page 2 or later they
            // also show a "no more data" toast.
            if (result.size() >= CURRENT_PAGESIZE) {
                mPTRListView.setPullLoadEnable(true);
            } else {
                mPTRListView.setPullLoadEnable(false);
                if (mPageIndex != 1) {
                    ToastUtil.showMessage(getApplicationContext(), R.string.no_more_data, ToastUtil.LENGTH_SHORT);
                }
            }
            if (mPageIndex == 1) {
                handDataTobase(result);
                mAdapter.setList(result);
            } else {
                mAdapter.updateMoreDataList(result);
            }

        } else {
            if (mPageIndex == 1) {
                List<BBSForum> r = new ArrayList<BBSForum>();
                mAdapter.setList(r);
                setEmptyView();
            } else {
                mPTRListView.setPullLoadEnable(false);// no more data
            }
        }
    }

    /**
     * 空显示的View
     */
    private void setEmptyView() {
        // Reuses an empty view that is already set, or inflates one. The type code picks the
        // label, and an unknown code gives the message with no label.
        LayoutInflater inflater = ToolBox.getLayoutInflater();
        View empty = null;
        if (mListView.getEmptyView() != null) {
            empty = mListView.getEmptyView();
        } else {
            empty = inflater.inflate(R.layout.empty_cartype_no_data, null);
            mListView.setEmptyView(empty);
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
        TextView emptyTxt = (TextView) empty.findViewById(R.id.msg);
        String msg = "暂无" + typeMsg + "信息~";
        emptyTxt.setText(msg);
        Logger.i(TAG, "暂无提车信息~");
    }

    private boolean hasNextPage(List<BBSForum> result) {
        boolean one = CollectionsWrapper.isEmpty(result);
        if (one == false && result.size() == 15) return true;
        return false;

    }


    // bbs帖子存入数据库
    private void handDataTobase(List<BBSForum> list) {
        // Cache rows are keyed by type, forum id and the saved order, so each order keeps its own
        // cached first page.
        BBSforumDao.getInstance().insertOrUpdate(list, getType(), mFgid, ToolPreferenceUtils.getBBSOrder());
    }

    // 下拉刷新
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Returning to page 1 makes setDataToListView replace the list rather than append to it.
        // Without a forum id there is nothing to request, so the refresh indicator is just
        // stopped.
        mPageIndex = 1;
        if (!TextUtils.isEmpty(mFgid))
            getSubPosts(mFgid);
        else
            mPTRListView.onRefreshComplete();
    }

    // 上拉加载更多
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Raised before the request; if page 3 fails it drops back to 2, so the next pull-up asks
        // for page 3 again.
        mPageIndex++;
        getSubPosts(mFgid);
    }

    // 更换主题时
    @Override
    public void updateUIByTheme(Theme theme) {
        // Redraws only when the theme actually changes.
        if (mCurrentTheme != theme) {
            mCurrentTheme = theme;
            mPTRListView.updateUIByTheme(theme);
            mAdapter.notifyDataSetChanged();
        }
    }

    private void getSubPosts(String fgid) {
        // Without a network, the refresh ends at once and the page number is stepped back, keeping
        // mPageIndex at the last page that loaded.
        if (!NetUtil.isCheckNet(getContext())) {
            mPTRListView.onRefreshComplete();
            if (mPageIndex > 1) {
                mPageIndex--;
            }
            return;
        }
        // TreeMap keeps the request parameters ordered by key.
        TreeMap<String, String> map = new TreeMap<String, String>();
        map.put("forumid", fgid);
        map.put("boardid", "0");
        map.put("topictype", getType());
        map.put("posttype", "-1");
        map.put("isattachment", "false");
        map.put("ordertype", ToolPreferenceUtils.getBBSOrder());
        map.put("pageindex", String.valueOf(mPageIndex));
        map.put("pagesize", String.valueOf(CURRENT_PAGESIZE));
        AutoClubApi.GetAutoClub(607, map, false,
                new AsyncHttpResponseHandler() {

                    @Override
                    public void onFailure(Throwable error, String content) {
                        super.onFailure(error, content);
                        mPTRListView.onRefreshComplete();
                        Logger.i(TAG, "getSubPosts error content ===" + content);
                        if (mPageIndex > 1) {
                            mPageIndex--;
                        }
                        // On a failed first page, the empty view is shown only when there are no
                        // rows yet and no header; a header keeps the list from looking empty.
                        if (null != mAdapter && mAdapter.getCount() == 0 && mPageIndex == 1 && !isShowHeader()) {
                            setEmptyView();
                        }


                    }

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        super.onSuccess(statusCode, content);
                        Logger.i(TAG, "getSubPosts onSuccess content ===" + content);
                        // Updated before setDataToListView so the adapter's refreshOrder gets the
                        // order this reply was fetched with.
                        currentOrder = ToolPreferenceUtils.getBBSOrder();
                        if (!TextUtils.isEmpty(content)) {
                            List<BBSForum> list = null;
                            try {
                                // A parse exception is only printed; list then stays null and is
                                // passed on as a page with no rows. An empty body skips the update
                                // but still ends the refresh.
                                list = (List<BBSForum>) AutoClubApi.ParserJson(
                                        content, new BBsFroumParser());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            setDataToListView(list);
                        }
                        mPTRListView.onRefreshComplete();

                    }

                });

    }

    /**
     * Takes the forum id from a received serial; a null result only ends the pull-to-refresh
     * indicator.
     */
    public class SerialCallback extends DefaultHttpCallback<Serial> {
        @Override
        public void onReceive(Serial result, int requestCode) {

            if (null != result) {
                mFgid = result.getForumID();
            } else {
                mPTRListView.onRefreshComplete();
            }
        }
    }

    protected abstract String getType();

    protected abstract boolean isShowHeader();

    /**
     * Fetches a serial by id with queryid 7. The response is DES-decrypted and parsed as a JSON
     * array, and its first element becomes a Serial whose forum id then triggers getSubPosts.
     */
    private void getDetail(String queryId) {
        AsyncHttpClient client = HttpUtil.getInstance();
        RequestParams params = new RequestParams();
        params.put("serialid", queryId);
        params.put("queryid", String.valueOf(7));

        String url = "http://api.app.example/webapi/list.ashx";
        AsyncHttpResponseHandler responseHandler = new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                Logger.i(TAG, "getDetail onSuccess content==" + content);
                if (!TextUtils.isEmpty(content)) {
                    String deStr = Decrypt.DESDecrypt(content);
                    if (!TextUtils.isEmpty(deStr)) {
                        Serial item = null;
                        JSONArray jArr = null;
                        try {
                            jArr = JSON.parseArray(deStr);
                            if (jArr != null && jArr.size() > 0) {
                                JSONObject serialJson = jArr.getJSONObject(0);
                                item = JSON.parseObject(serialJson.toJSONString(), Serial.class);
                                if (item != null) {
                                    mFgid = item.getForumID();
                                    getSubPosts(mFgid);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                mPTRListView.onRefreshComplete();
                // Same empty-view rule as the failure path in getSubPosts: only with no rows, on
                // page 1, and without a header.
                if (null != mAdapter && mAdapter.getCount() == 0 && mPageIndex == 1 && !isShowHeader()) {
                    setEmptyView();
                }

            }
        };
        client.get(url, params, responseHandler);
    }

    @Override
    public void onBBSOrderChanged() {
        // A new sort order reloads the list from the top, and the new order is recorded in
        // currentOrder when the reply arrives.
        mPTRListView.setRefreshingFromStart();
    }
}
