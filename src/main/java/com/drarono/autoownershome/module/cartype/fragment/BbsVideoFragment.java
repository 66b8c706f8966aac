/*
 * Shows a paged list of videos from a JSON API, filtered by the serial, tag and category ids in
 * the fragment arguments. onActivityCreated reads the arguments and wires the pull-to-refresh
 * list. onResume then calls loadData, which fills an empty list from the cached first page or
 * starts an auto-refresh. Refreshes reach getVideoList(false), whose asynchronous handler parses
 * the response, caches page one and hands the items to setDataToView. mPageIndex is shared by all
 * of these: pull-down resets it to 1, pull-up raises it and a failed request lowers it again.
 */
package com.drarono.autoownershome.module.cartype.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import com.drarono.autoownershome.adapter.BrandVideoAdapter;
import com.drarono.autoownershome.base.BaseFragment;
import com.drarono.autoownershome.db.model.VideoModel;
import com.drarono.autoownershome.module.news.NewsVideoDetailActivity;
import com.drarono.autoownershome.netwrok.HttpCacheUtil;
import com.drarono.autoownershome.netwrok.HttpUtil;
import com.drarono.autoownershome.tool.CollectionsWrapper;
import com.drarono.autoownershome.tool.Logger;
import com.drarono.autoownershome.tool.NetUtil;
import com.drarono.autoownershome.tool.ToastUtil;
import com.drarono.autoownershome.tool.ToolBox;
import com.drarono.autoownershome.widget.pull.PullToRefreshListViewNew;

import java.io.File;
import java.util.List;

/**
 * 视频
 * 
 */

public class BbsVideoFragment extends BaseFragment implements AdapterView.OnItemClickListener,
		PullToRefreshBase.OnRefreshListener2<ListView> {

	private static String TAG = BbsVideoFragment.class.getSimpleName();
	/**
	 * 车型Id
	 */
	public static final String SERIALID = "serialid";
	/**
	 * These argument keys are also used as the query parameter names in getParams.
	 */
	public static final String TAGID = "tagid";
	public static final String CATID = "catid";

	public static final String TAGID_HOT = "4";
	/**
	 * 24 h = 86,400,000 ms, the maximum age getAgeCache accepts when the cached first page is read
	 * back.
	 */
	private static final int CACHE_TIME = 24 * 60 * 60 * 1000;// 缓存时间
	/**
	 * Requested page size; a page that comes back with exactly 15 items is taken to mean more
	 * pages may follow.
	 */
	private static final int PSGESIZE = 15;
	private String mSerialid;
	private String mtagid;
	private String mCatId;

	private ListView mListView;
	private PullToRefreshListViewNew mPTRListView;
	private BrandVideoAdapter mListAdapter;

	/**
	 * 1-based page number read by getParams; the response handlers also read and adjust it.
	 */
	private int mPageIndex = 1;
	private String mUrl = "http://api.carapp.example/webapi/api.ashx";

	/**
	 * Only TAGID is put in the bundle, so initData reads null for SERIALID and CATID and the
	 * request carries just the tag filter.
	 */
	public static final Fragment newInstance(String tagid) {
		Fragment fragment = new BbsVideoFragment();
		Bundle bundle = new Bundle();
		bundle.putString(TAGID, tagid);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initData();
		initUI();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, but loadData acts only while the adapter is empty, so coming back
		// to a filled list does not reload it.
		loadData();
	}

	/**
	 * 先从本地加载数据,如果没有则从网络获取,如果有则从缓存文件时间判断,如果超过两小时则重新从服务端下载
	 */
	private void loadData() {
		// The adapter is created in initUI during onActivityCreated, which comes before onResume.
		if (mListAdapter != null && mListAdapter.getCount() == 0) {
			// On a usable cache hit this call already fills the adapter and returns the list; on a
			// miss it returns null.
			List<VideoModel> videoList = getVideoList(true);
			if (CollectionsWrapper.isEmpty(videoList)) {
				// With no cache and no network nothing is requested, and the list stays blank
				// without the empty view.
				if (NetUtil.isCheckNet(getContext())) {
					mPTRListView.autoRefresh();
				}
			} else {
				mListAdapter.setList(videoList);
				// Pull-up is enabled only when the cached page was full; otherwise only pull-down
				// stays on.
				mPTRListView.setMode(hasNextPage(videoList) ? PullToRefreshBase.Mode.BOTH
						: PullToRefreshBase.Mode.PULL_FROM_START);

				// Builds the same URL-plus-query key that getVideoList caches under, so the file
				// found is the one that was just read.
				String url = mUrl;
				final RequestParams p = getParams();
				String allUrl = AsyncHttpClient.getUrlWithQueryString(false, url, p);
				File file = HttpCacheUtil.getAgeCacheFile(getActivity(), allUrl);
				// Cached data older than two hours stays on screen, but its file is deleted and a
				// refresh is started so fresh data replaces it.
				if (isFileDeprecated(file)) {
					file.delete();
					if (NetUtil.isCheckNet(getContext())) {
						mPTRListView.autoRefresh();
					}
				}
			}
		}
	}

	/**
	 * Age is the current time minus lastModified; for example, a file written three hours ago
	 * gives 10,800,000 ms, which is over 7,200,000, so it is stale. A missing file reports
	 * lastModified 0 and counts as stale. A null file throws inside the try and yields false.
	 */
	private boolean isFileDeprecated(File file) {
		boolean result = false;
		try {
			long time = System.currentTimeMillis() - file.lastModified();
			if (time > 2 * 60 * 60 * 1000) {
				result = true;
			}
		} catch (Exception e) {
			// ignore
		}
		return result;
	}

	/**
	 * With no arguments bundle all three filters stay null.
	 */
	private void initData() {
		Bundle args = getArguments();
		if (args != null) {
			mSerialid = args.getString(SERIALID);
			mtagid = args.getString(TAGID);
			mCatId = args.getString(CATID);
		}
	}

	/**
	 * The list starts in pull-down-only mode; pull-up is enabled later by setDataToView or
	 * loadData once a full page is shown. An existing adapter is kept, along with its items.
	 */
	private void initUI() {
		mPTRListView = (PullToRefreshListViewNew) findViewById(R.id.news_list);
		mPTRListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		mListView = mPTRListView.getRefreshableView();
		mListView.setOnItemClickListener(this);
		mPTRListView.setOnRefreshListener(this);
		mListView.setFastScrollEnabled(false);
		
		if (null == mListAdapter) {
			mListAdapter = new BrandVideoAdapter();
		}
		mListView.setAdapter(mListAdapter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.brand_video, container,false);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Page 1 makes the handler treat the response as a refresh: it replaces the list and
		// writes the cache.
		mPageIndex = 1;
		getVideoList(false);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Incremented before the request so getParams asks for the next page; onFailure rolls it
		// back.
		mPageIndex++;
		getVideoList(false);
	}

	/**
	 * 刷新或加载数据
	 *
	 * @param list
	 * @param isRefresh
	 */
	private void setDataToView(List<VideoModel> list, boolean isRefresh) {
		// Worked out from this page alone, before the list is applied.
		boolean hasNext = hasNextPage(list);
		if (isRefresh) {
			if (!CollectionsWrapper.isEmpty(list)) {// 不为空
				Logger.i(TAG, list.toString());
				mListAdapter.refrushDataList(list);
			} else {
				// An empty refresh leaves the adapter untouched and sets the empty view.
				setEmptyView();
			}
		} else {
			// Load-more appends, and an empty page appends nothing.
			mListAdapter.updateMoreDataList(list);
		}
		mPTRListView.onRefreshComplete();
		mPTRListView.setPullLoadEnable(hasNext);
	}

	private boolean hasNextPage(List<VideoModel> list) {
		// Example: 15 items gives true, 7 gives false. A last page of exactly 15 allows one more
		// pull-up, which returns empty and then turns pull-up off.
		return !CollectionsWrapper.isEmpty(list) && list.size() == PSGESIZE;
	}

	/**
	 * 网络请求参数
	 * 
	 * @return
	 */
	private RequestParams getParams() {
		RequestParams p = new RequestParams();
		p.put("method", "bit.videoList");
		HttpUtil.addValidParams(p, SERIALID, mSerialid);
		HttpUtil.addValidParams(p, TAGID, mtagid);
		HttpUtil.addValidParams(p, CATID, mCatId);
		p.put("pageindex", String.valueOf(mPageIndex));
		p.put("pagesize", String.valueOf(PSGESIZE));
		return p;
	}

	/**
	 * 统计点击事件
	 * 
	 * @param catId
	 */
	private void setUmengClick(String catId) {
		// Maps category ids to analytics event names; null or any other id records nothing.
		if (catId == null) {
			return;
		}
		if (catId.equals("2")) {// 体验
			MobclickAgent.onEvent(getActivity(), "news-video-tiyan-item-click");
		} else if (catId.equals("3")) {// 热点
			MobclickAgent.onEvent(getActivity(), "news-video-redian-item-click");
		} else if (catId.equals("4")) {
			MobclickAgent.onEvent(getActivity(), "news-video-s-item-click");
		} else if (catId.equals("5")) {// 品牌
			MobclickAgent.onEvent(getActivity(), "news-video-pinpai-item-click");
		} else if (catId.equals("11")) {// 车货
			MobclickAgent.onEvent(getActivity(), "news-video-chehuo-item-click");
		} else if (catId.equals("12")) {// 精选
			MobclickAgent.onEvent(getActivity(), "news-video-jingxuan-item-click");
		}
	}

	/**
	 * 获取视频列表
	 */
	private List<VideoModel> getVideoList(boolean isFromLocal) {
		// In local mode it synchronously reads and parses the cached response and returns the
		// list, or null on a miss, error or empty result. In network mode it only starts the
		// request and returns null; results arrive through the handler.
		AsyncHttpResponseHandler response;
		AsyncHttpClient client = HttpUtil.getInstance();
		final String url = mUrl;
		final RequestParams p = getParams();
		String allUrl = AsyncHttpClient.getUrlWithQueryString(false, url, p);
		List<VideoModel> list = null;
		if (isFromLocal) {
			try {
				String json = HttpCacheUtil.getAgeCache(getContext(), allUrl, CACHE_TIME);
				if (!TextUtils.isEmpty(json)) {
					JSONObject obkect = JSON.parseObject(json);
					int status = obkect.getIntValue("Status");
					// Status 2 is treated as success, and the items sit in Data.Table; any other
					// status is ignored.
					if (status == 2) {
						JSONObject dobject = obkect.getJSONObject("Data");
						JSONArray tObject = dobject.getJSONArray("Table");
						list = JSON.parseArray(tObject.toJSONString(), VideoModel.class);
						if (!CollectionsWrapper.isEmpty(list)) {
							mListAdapter.refrushDataList(list);
							return list;
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Reached whenever the cached path did not return, so a parsed but empty list still
			// comes back as null.
			list = null;
		} else {
			// Captured when the request is sent, so the handler uses the page state of that moment
			// rather than of the response time.
			final boolean isRefresh = mPageIndex == 1;
			response = new AsyncHttpResponseHandler() {
				@Override
				public void onFailure(Throwable error, String content) {
					super.onFailure(error, content);
					Logger.v(TAG, "onFailure " + "content====" + content);
					// Example: a failed request for page 3 drops the index to 2, so the next
					// pull-up asks for page 3 again.
					if (mPageIndex > 1) {
						mPageIndex--;
					}
					ToastUtil.showNetworkErrorToast(getContext());

					if (null != mListAdapter) {
						// The empty view appears only when nothing is shown and the first page
						// failed.
						if (mListAdapter.getCount() == 0 && mPageIndex == 1) {
							setEmptyView();
						}
					}

				}

				@Override
				public void onFinish() {
					super.onFinish();
					// Runs after both success and failure, so the refresh indicator stops in every
					// case.
					mPTRListView.onRefreshComplete();
				}

				@Override
				public void onSuccess(int statusCode, String content) {
					super.onSuccess(statusCode, content);
					Logger.v(TAG, "onSuccess " + "content====" + content);
					// An empty body leaves the list as it was; onFinish still ends the refresh.
					if (TextUtils.isEmpty(content)) {
						return;
					}
					try {
						JSONObject obkect = JSON.parseObject(content);
						int status = obkect.getIntValue("Status");
						if (status == 2) {
							JSONObject dobject = obkect.getJSONObject("Data");
							JSONArray tObject = dobject.getJSONArray("Table");
							List<VideoModel> list = JSON.parseArray(tObject.toJSONString(), VideoModel.class);
							if (isRefresh){
								// Only page one is cached, under the allUrl key that loadData and
								// the local read look up.
								HttpCacheUtil.putAgeCache(getContext(), allUrl, content);
							}
							setDataToView(list, isRefresh);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			};
			client.get(url, getParams(), response);
		}
		return list;
	}

	/**
	 * Reuses an empty view already attached to the list or inflates one. The message is replaced
	 * only when a serial id is set; otherwise the layout's own text stays.
	 */
	private void setEmptyView() {
		View emptyView;
		LayoutInflater mInflater = ToolBox.getLayoutInflater();
		if (null != mListView.getEmptyView()){
			emptyView = mListView.getEmptyView();
		} else {
			emptyView = mInflater.inflate(R.layout.empty_cartype_no_data, null);
			mListView.setEmptyView(emptyView);
		}
		TextView emptyTxt = (TextView) emptyView.findViewById(R.id.msg);
		if (!TextUtils.isEmpty(mSerialid)){//说明从车型详情过来的
			emptyTxt.setText("该车型暂无视频信息~");
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		VideoModel model = (VideoModel) parent.getAdapter().getItem(position);
		if (TextUtils.isEmpty(mSerialid)){//说明是新闻模块
			setUmengClick(mCatId);
		}
		Intent intent = new Intent(getActivity(), NewsVideoDetailActivity.class);
		// putExtra with a model object needs VideoModel to be Serializable or Parcelable.
		intent.putExtra("VideoModel", model);
		intent.putExtra("from", "BbsVideoFragment");
		startActivity(intent);
	}
}
