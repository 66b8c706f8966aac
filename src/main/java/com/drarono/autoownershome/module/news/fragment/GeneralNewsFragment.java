/*
 * Shows one news category in a pull-to-refresh list, first from the local database and then from a
 * paged web API, and swaps ads into fixed positions of that list. onResume calls initData, which
 * loads the cached rows in the background and applies saved ads. A pull-down requests page 1,
 * which replaces both the list and the cache; a pull-up requests the next page, which is appended.
 * After a successful fetch, setDataToView sets the list's pull mode, and readNewsAdsFromLocal
 * overlays ads either from a fresh server response or from the saved ad file. mPageIndex is shared
 * between these callbacks and decides whether a response refreshes or appends.
 */
package com.drarono.autoownershome.module.news.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.drarono.autoownershome.AutoOwnersHomeApplication;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.adapter.NewsAdapter;
import com.drarono.autoownershome.base.BaseFragment;
import com.drarono.autoownershome.dao1.NewsDao;
import com.drarono.autoownershome.dao1.NewsHistoryDao;
import com.drarono.autoownershome.db.model.HeadLineAD;
import com.drarono.autoownershome.db.model.News;
import com.drarono.autoownershome.module.cartype.MobileNetActivity;
import com.drarono.autoownershome.module.news.NewsDetailActivity;
import com.drarono.autoownershome.netwrok.HttpUtil;
import com.drarono.autoownershome.parser1.NewsAdsParser;
import com.drarono.autoownershome.theme.Theme;
import com.drarono.autoownershome.thread.BackgroundJobAsynTask;
import com.drarono.autoownershome.tool.CollectionsWrapper;
import com.drarono.autoownershome.tool.DownLoadUtil;
import com.drarono.autoownershome.tool.Logger;
import com.drarono.autoownershome.tool.NetUtil;
import com.drarono.autoownershome.tool.TimeUtil;
import com.drarono.autoownershome.tool.ToastUtil;
import com.drarono.autoownershome.tool.ToolBox;
import com.drarono.autoownershome.widget.pull.PullToRefreshListViewNew;

import java.util.ArrayList;
import java.util.List;

/***********************************
 * 通用的新闻分类列表
 ***********************************/
public class GeneralNewsFragment extends BaseFragment implements OnItemClickListener, OnRefreshListener2<ListView> {
    private static final String TAG = GeneralNewsFragment.class.getSimpleName();
    /**
     * A page holding exactly this many items is taken as a sign that another page may exist.
     */
    private static int NEWS_PAGESIZE = 20;
    /**
     * Set from the requested page in onSuccess, so a failed request leaves it unchanged and the
     * next pull-up asks for the same page again.
     */
    private int mPageIndex = 1;// 新闻分页索引，从1开始
    /**
     * Read in onCreateView and used as the API categoryid and the database key. It also picks the
     * ad group, the ad file name and the empty-state label.
     */
    private String mType;// 新闻分类type，1是评测、2是导购、3是新车、4是用车
    private NewsAdapter mListAdapter;
    private PullToRefreshListViewNew mPTRListView;// 支持下拉刷新的ListView
    private ListView mListView;
    /**
     * Taken from the optional "serialid" argument and used only by the local database query.
     */
    private String mSerialId;

    public static final String TYPE = "type";

    /**
     * The type is stored under the "type" key, which onCreateView reads back. A fragment created
     * without arguments fails there, because getArguments() is not null-checked.
     */
    public static final Fragment newInstance(String type) {
        Fragment f = new GeneralNewsFragment();

        Bundle b = new Bundle();
        b.putString("type", type);

        f.setArguments(b);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Read here so mType is set before onActivityCreated and onResume use it.
        mType = getArguments().getString("type");
        View view = inflater.inflate(R.layout.view_newslist, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Bundle bundle = getArguments();
        if (null != bundle) {
            mSerialId = bundle.getString("serialid");
        }

        // An empty serial id is turned into null, so the query treats it the same as an absent
        // one.
        if ("".equals(mSerialId)) {
            mSerialId = null;
        }

        mPTRListView = (PullToRefreshListViewNew) findViewById(R.id.lv_newslist);
        // Only pull-down is enabled at first; pull-up is turned on once there is data to page
        // beyond.
        mPTRListView.setMode(Mode.PULL_FROM_START);
        mListView = mPTRListView.getRefreshableView();
        mListView.setOnItemClickListener(this);
        mPTRListView.setOnRefreshListener(this);

        // The adapter is kept across view recreation, so the loaded rows survive and initData does
        // not reload them.
        if (mListAdapter == null) {
            mListAdapter = new NewsAdapter(ToolBox.getLayoutInflater(), false);
        }
        mListView.setAdapter(mListAdapter);
        Logger.i(TAG, " GeneralNewsFragment onActivityCreated");
    }

    @Override
    public void onResume() {
        super.onResume();
        initData();
    }

    private void initData() {
        // Runs only when the adapter is empty, so returning to the fragment does not query the
        // database again.
        if (mListAdapter != null && mListAdapter.getCount() == 0) {
            new BackgroundJobAsynTask<Void, Void, Void>() {// 查询该新闻分类的本地数据
                ArrayList<News> newsList;

                @Override
                public Void doInBackground(Void... params) {
                    newsList = NewsDao.getInstance().query(mType, mSerialId);
                    return null;
                }

                @Override
                public void onPostExecute(Void result) {
                    // If cached rows exist, pull-up is enabled so the user can load further pages.
                    if (CollectionsWrapper.isEmpty(newsList)) {
                        mPTRListView.setMode(Mode.PULL_FROM_START);
                    } else {
                        mPTRListView.setMode(Mode.BOTH);
                    }
                    // Stale cached data triggers an automatic refresh only when a network is
                    // available; otherwise the empty-state message is set up.
                    if (TimeUtil.isListDeprecated4News(newsList)) {
                        if (NetUtil.isCheckNet(getContext())) {// 只有连接网络才自动刷新
                            mPTRListView.autoRefresh();// 数据过期了，需要自动刷新
                        } else {// 无网络时显示空数据提示
                            setEmptyView();
                        }
                    }

                    // The cached list is shown even when stale. Passing null makes
                    // readNewsAdsFromLocal read the saved ad file instead of a server response.
                    mListAdapter.setList(newsList);
                    readNewsAdsFromLocal(null);
                }
            }.execute();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Takes the item from the parent's adapter rather than mListAdapter, so the position lines
        // up with any header views the list adds.
        News news = (News) ((Adapter) parent.getAdapter()).getItem(position);
        if (news != null) {
            if (TextUtils.isEmpty(news.getNewsid())) {//广告是没有NewsID的
                // Ad items of type "3" open their URL in a web page and type "2" items offer a
                // download; ads of other types do nothing on click.
                if (TextUtils.equals(news.getType(), "3")) {
                    MobileNetActivity.launchFrom(getActivity(), news.getSourceUrl());
                }else if (TextUtils.equals(news.getType(), "2")) {
                    DownLoadUtil.showDownLoadBuilder(mActivity, news.getSourceUrl(), news.getTitle());
                }

            } else {
                Intent intent = NewsDetailActivity.getIntentWithExtras(getActivity(), news);
                // Subclasses can override getAnalysisKey to have each article open logged as an
                // analytics event.
                if (getAnalysisKey() != null) {
                    MobclickAgent.onEvent(getActivity(), getAnalysisKey());
                }

                // History is recorded before notifyDataSetChanged, so the redraw already sees the
                // item as read.
                NewsHistoryDao.getInstance().insertNewsHistory(news);
                mListAdapter.notifyDataSetChanged();// 更新已读状态
                startActivity(intent);
            }
        }
    }

    /**
     * Returns null by default, which means no analytics event is sent.
     */
    protected String getAnalysisKey() {
        return null;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Always asks for page 1, which setDataToView treats as a full refresh.
        getNewsList(mType, 1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // For example, after page 2 has loaded, this requests page 3.
        getNewsList(mType, mPageIndex + 1);
    }

    @Override
    public void updateUIByTheme(Theme theme) {
        mPTRListView.updateUIByTheme(theme);
        mListAdapter.notifyDataSetChanged();
    }

    private void getNewsList(String categoryid, final int pageIndex) {
        AsyncHttpClient client = HttpUtil.getInstance();
        RequestParams params = new RequestParams();
        params.put("pageindex", String.valueOf(pageIndex));
        params.put("pagesize", String.valueOf(NEWS_PAGESIZE));
        params.put("categoryid", categoryid);
        String url = "http://api.news.example/webapi/newslist.ashx";
        AsyncHttpResponseHandler callBack = new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                // On failure the user sees a toast, the refresh indicator is stopped and the
                // empty-state text is filled in.
                ToastUtil.showNetworkErrorToast(getContext());
                mPTRListView.onRefreshComplete();

                setEmptyView();
                if (mListAdapter != null && mListAdapter.getCount() == 0 && mPageIndex == 1) {//没有获取到数据是要显示无网络的界面

                    setEmptyView();
                }
            }

            @Override
            public void onSuccess(final int statusCode, final String content) {
                super.onSuccess(statusCode, content);
                Logger.i(TAG, " onSuccess content ===" + content);
                mPageIndex = pageIndex;
                if (!TextUtils.isEmpty(content)) {
                    try {
                        List<News> convertList = new ArrayList<News>();
                        JSONObject allObject = JSON.parseObject(content);
                        // Only Status 2 counts as success. Any other status, a missing or empty
                        // Data array, or a parse exception falls through to the reset below.
                        int status = allObject.getInteger("Status");
                        if (status == 2) {
                            JSONArray array = allObject.getJSONArray("Data");
                            if (array != null && array.size() > 0) {
                                int length = array.size();
                                for (int i = 0; i < length; i++) {
                                    JSONObject jsonObj = array.getJSONObject(i);
                                    // Each element is parsed again into a News object; elements
                                    // that parse to null are skipped.
                                    News item = JSON.parseObject(
                                            jsonObj.toJSONString(), News.class);
                                    if (item != null) {
                                        convertList.add(item);
                                    }
                                }

                                setDataToView(convertList);
                                // Ads are fetched from the server only for page 1 of the
                                // categories that have ads. Later pages reapply the saved ad file,
                                // and page 1 of other categories gets no ads.
                                if (mPageIndex == 1 && isGetAds())
                                    getNewsListAds();
                                else if (mPageIndex != 1)//非第一页也需要加广告
                                    readNewsAdsFromLocal(null);

                                // Returning here skips the fallthrough reset below, which would
                                // otherwise disable pull-up.
                                return;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Reached when there is no usable data: the indicator stops and paging is switched
                // off.
                mPTRListView.onRefreshComplete();
                mPTRListView.setMode(Mode.PULL_FROM_START);
            }
        };

        client.get(url, params, callBack);
    }

    private void setDataToView(List<News> list) {
        // Page 1 replaces the list and the cache, and any other page is appended to the list.
        boolean isRefresh = mPageIndex == 1;
        boolean hasNextPage = hasNextPage(list);
        if (isRefresh) {
            // An empty first page leaves both the current list and the database untouched.
            if (!CollectionsWrapper.isEmpty(list)) {
                mListAdapter.setList(list);
                handDataToDataBase(list);
            }
        } else {
            mListAdapter.updateMoreDataList(list);
        }

        mPTRListView.onRefreshComplete();
        // For example, a page of 20 items keeps pull-up enabled, while a page of 7 items switches
        // to pull-down only.
        mPTRListView.setMode(hasNextPage ? Mode.BOTH
                : Mode.PULL_FROM_START);
    }

    private boolean hasNextPage(List<News> list) {
        // For example, 20 items gives true, while 19 items or none gives false.
        if (!CollectionsWrapper.isEmpty(list) && list.size() == NEWS_PAGESIZE) {// 1,首先要判断当前返回的数据就不是空的2,其次才根据控制判断是否有下一页
            return true;
        }
        return false;
    }

    private void handDataToDataBase(final List<News> list) {
        if (!CollectionsWrapper.isEmpty(list)) {
            new BackgroundJobAsynTask<Void, Void, Void>() {
                @Override
                public Void doInBackground(Void... params) {
                    // The insert runs in the background so the database write stays off the UI
                    // thread.
                    NewsDao.getInstance().insert(list, mType);
                    return null;
                }

            }.execute();
        }
    }

    /**
     * 网络无数据的时候，提示
     */
    private void setEmptyView() {
        LayoutInflater inflater = ToolBox.getLayoutInflater();
        View view = null;

        // An existing empty view is reused, so repeated calls only update its text instead of
        // inflating and attaching another view.
        if (mListView.getEmptyView() != null) {
            view = mListView.getEmptyView();
        } else {
            view = inflater.inflate(R.layout.empty_cartype_no_data, null);
            mListView.setEmptyView(view);
        }

        // 显示内容
        String typeMsg = "";
        // Maps the category to its label; any other type leaves the label empty, giving "暂无信息~".
        if ("1".equals(mType)) {
            typeMsg = "评测";
        } else if ("2".equals(mType)) {
            typeMsg = "导购";
        } else if ("3".equals(mType)) {
            typeMsg = "新车";
        } else if ("4".equals(mType)) {
            typeMsg = "用车";
        } else if ("5".equals(mType)) {
            typeMsg = "行情";
        } else if ("6".equals(mType)) {
            typeMsg = "图解";
        } else if ("7".equals(mType)) {
            typeMsg = "谍照";
        }

        TextView emptyTxt = (TextView) view.findViewById(R.id.msg);
        // For example, type "2" gives "暂无导购信息~".
        String msg = "暂无" + typeMsg + "信息~";
        emptyTxt.setText(msg);
    }

    /**
     * 获取新闻列表广告
     */
    private void getNewsListAds() {
        AsyncHttpClient client = HttpUtil.getInstance();
        RequestParams params = new RequestParams();
        // The ad group comes from getType, so it is set only for the categories that isGetAds
        // accepts.
        params.put("group", getType());
        params.put("platform", "1");
        String url = "http://api.ads.example/app/getappads/";
        AsyncHttpResponseHandler callBack = new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                ToastUtil.showNetworkErrorToast(getContext());
                mPTRListView.onRefreshComplete();

            }

            @Override
            public void onSuccess(final int statusCode, final String content) {
                super.onSuccess(statusCode, content);
                Logger.i(TAG, " onSuccess content ===" + content);
                if (!TextUtils.isEmpty(content)) {
                    try {

                        // 将广告存入本地
                        ToolBox.saveFile(getFileName(), content,
                                AutoOwnersHomeApplication.getInstance());

                        // Passing the fresh content skips reading back the file that was just
                        // written.
                        readNewsAdsFromLocal(content);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        client.get(url, params, callBack);
    }

    /**
     * An empty or null content argument means the saved ad file is read instead. Parsing and the
     * replacements run in the background. Any exception is logged, and the list keeps whatever
     * replacements were made before it.
     */
    private void readNewsAdsFromLocal(final String content) {
        new BackgroundJobAsynTask<Void, Void, ArrayList<HeadLineAD>>() {
            @Override
            public ArrayList<HeadLineAD> doInBackground(Void... params) {
                ArrayList<HeadLineAD> focusListAdNews = null;
                Logger.v(TAG, "jsonString==0000==" + content);
                try {

                    String jsonString;
                    if (TextUtils.isEmpty(content)) {
                        jsonString = ToolBox.readFile(getFileName(),
                                AutoOwnersHomeApplication.getInstance());
                    } else {
                        jsonString = content;
                    }
                    Logger.v("pf", "jsonString==11111111==" + jsonString);

                    NewsAdsParser parser = new NewsAdsParser();
                    focusListAdNews = parser.parseJsonToResult(jsonString);

                    // Entries are replaced directly in the list returned by getList; onPostExecute
                    // then hands that same list back to setList.
                    List<News> list = mListAdapter.getList();
                    Logger.v(TAG, focusListAdNews.size() + "dd"
                            + list.size());
                    if (!CollectionsWrapper.isEmpty(list) && !CollectionsWrapper.isEmpty(focusListAdNews)) {

                        // 按广告的位置替换列表中的对应条目
                        for (HeadLineAD focusAd : focusListAdNews) {
                            Logger.v(TAG, focusAd.getTitle() + "ddsss"
                                    + focusAd.getIndex());
                            int index = focusAd.getIndex();
                            // Ad positions are 1-based: an ad with index 3 replaces position 2. An
                            // index of 0, or one beyond the list size, is ignored.
                            index = index - 1;
                            if (index > -1 && index < list.size()) {
                                list.set(index, focusAd);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return focusListAdNews;
            }

            @Override
            public void onPostExecute(ArrayList<HeadLineAD> focusListAdNews) {
                super.onPostExecute(focusListAdNews);
                // Skips the UI update if the fragment has been detached by the time the task
                // finishes.
                if (getActivity() != null) {
                    List<News> list = mListAdapter.getList();

                    mListAdapter.setList(list);
                }
            }
        }.execute();

    }

    /**
     * Maps types 1, 2, 3 and 5 to ad groups 101 to 104; every other type gives null.
     */
    private String getType() {
        String mGroup = null;

        if ("1".equals(mType)) {
            mGroup = "101";
        } else if ("2".equals(mType)) {
            mGroup = "102";
        } else if ("3".equals(mType)) {
            mGroup = "103";
        }
        else if ("5".equals(mType)) {
        mGroup = "104";
        }

        return mGroup;
    }

    /**
     * Covers the same four types as getType, so each category with ads has its own saved ad file,
     * and other types give null.
     */
    private String getFileName() {
        String mFileName = null;
        if ("1".equals(mType)) {
            mFileName = "news_evaluation_file";
        } else if ("2".equals(mType)) {
            mFileName = "news_guide_file";
        } else if ("3".equals(mType)) {
            mFileName = "news_newcar_file";
        }
        else if ("5".equals(mType)) {
            mFileName = "news_quotation_file";
        }
        return mFileName;
    }

    /**
     * 当前的是否要请求广告
     */
    private boolean isGetAds() {
        // True for exactly the four types that have both an ad group and an ad file name.
        return TextUtils.equals(mType, "1") || TextUtils.equals(mType, "2")
                || TextUtils.equals(mType, "3")
                || TextUtils.equals(mType, "5");
    }
}
