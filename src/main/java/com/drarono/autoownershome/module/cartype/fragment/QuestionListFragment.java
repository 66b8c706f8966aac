/*
 * Shows a paged list of questions for one series and category, and opens a question's detail
 * screen when a row is tapped. When the activity is created, it reads the serialId, masterId and
 * categoryId arguments and builds the pull-to-refresh list. It then fills the list from the local
 * cache and starts a network refresh when the cache is empty or stale. Pull-down and pull-up both
 * send the same request, and each response is handled by setDataToListView. The shared mPageIndex
 * decides whether rows replace or extend the list and whether they are written back to the cache.
 */
package com.drarono.autoownershome.module.cartype.fragment;

import android.content.Intent;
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
import com.drarono.autoownershome.base.BaseFragment;
import com.drarono.autoownershome.dao1.QuestionListDao;
import com.drarono.autoownershome.db.model.QuestionListModel;
import com.drarono.autoownershome.module.cartype.QuestionDetailActivity;
import com.drarono.autoownershome.module.cartype.adapter.QuestionListAdapter;
import com.drarono.autoownershome.netwrok.HttpUtil;
import com.drarono.autoownershome.parser1.QuestionListParser;
import com.drarono.autoownershome.tool.Logger;
import com.drarono.autoownershome.tool.TimeUtil;
import com.drarono.autoownershome.tool.ToolBox;
import com.drarono.autoownershome.widget.pull.PullToRefreshListViewNew;

import java.util.ArrayList;
import java.util.List;

public class QuestionListFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView>{
	private static final String TAG = "QuestionListFragment";
    /**
     * 全部
     */
    public static final int CATEGORY_ALL = 0;
    /**
     * 买车问答
     */
    public static final int CATEGORY_BUY_CAR = 1;
    /**
     * 用车问答
     */
    public static final int CATEGORY_USE_CAR = 2;
    /**
     * 二手车交易
     */
    public static final int CATEGORY_SECOND_CAR = 3;
    
	private ListView mListView;
	private PullToRefreshListViewNew mPTRListView;
	private QuestionListAdapter mAdapter;
	private String masterid;
	private String serialid; //车系id
	/**
	 * One-based page number of the latest request; 1 means the rows replace the list and are
	 * cached, while a higher value means they are appended.
	 */
	private int mPageIndex = 1;
	/**
	 * The adapter is built over this same list, so clearing or adding to it and then calling
	 * notifyDataSetChanged is how the screen updates.
	 */
	private ArrayList<QuestionListModel> list = new ArrayList<QuestionListModel>();
	private int categoryid = CATEGORY_ALL;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.question_list_fragment, container, false);

	}

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The order matters: the ids must be read before the cache query, and the views must exist
		// before getDataFromLocal fills or refreshes them.
		getDataFromPrePage();
		initView();
		getDataFromLocal();
	}

	private void getDataFromPrePage() {
		// getArguments() must be non-null here; a missing categoryId reads as 0, which is
		// CATEGORY_ALL.
		serialid = getArguments().getString("serialId");
		masterid = getArguments().getString("masterId");
		categoryid = getArguments().getInt("categoryId");
	}

	private void initView() {
		mPTRListView = (PullToRefreshListViewNew) findViewById(R.id.pulllistview);
		mListView = mPTRListView.getRefreshableView();
		
		mListView.setFastScrollEnabled(false);
		mPTRListView.setOnRefreshListener(this);
		mPTRListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(getActivity(), QuestionDetailActivity.class);
				intent.putExtra("serialId", serialid);
				intent.putExtra("masterId", masterid);
				// The click position is one ahead of the list index, so position 1 maps to
				// list.get(0).
				intent.putExtra("questionid", list.get(position - 1).getQuestion_id());
				startActivity(intent);
			}
		});
		mPTRListView.setPullLoadEnable(false);
		mAdapter = new QuestionListAdapter(list);
		mListView.setAdapter(mAdapter);
	}

	private void getDataFromLocal() {
		// This local list shadows the field; setDataToListView copies its rows into the field.
		ArrayList<QuestionListModel> list = QuestionListDao.getInstance().query(categoryid + "",
		        serialid);
		if (list != null && list.size() > 0) {
			// Cached rows count as page 1, so they replace the rows kept from before the view was
			// rebuilt, and a pull-up asks for page 2.
			mPageIndex = 1;
			setDataToListView(list);
			// Cached rows are shown first, and if TimeUtil judges them stale, a refresh is started
			// on top of them.
			if (TimeUtil.isListDeprecated4Day(list)) {
		          mPTRListView.autoRefresh();
	        }
		} else {
			mPTRListView.autoRefresh();
		}
	}

	public void setDataToListView(List<QuestionListModel> templist) {
		// On page 1 the list is replaced; later pages are appended after the rows already shown.
		if (mPageIndex == 1) {
			list.clear();
		}
		list.addAll(templist);
		if (mAdapter == null) {
			mAdapter = new QuestionListAdapter(list);
			mListView.setAdapter(mAdapter);
		} else {
			mAdapter.notifyDataSetChanged();
		}

		if (mPageIndex == 1) {
			// Only page-1 results are written to the cache, keyed by series and category, so
			// appended pages never reach it.
			QuestionListDao.getInstance().insertOrUpdate(list, serialid, categoryid + "");
		}
		// 20 matches the pagesize sent in the request: a full page of 20 enables pull-up for the
		// next page, while 7 rows marks the last page and turns pull-up off.
		if (templist.size() < 20) {
			mPTRListView.setPullLoadEnable(false);
		} else {
			mPTRListView.setPullLoadEnable(true);
		}

		// The empty view is set only when the first page itself came back with no rows.
		if (templist.size() == 0 && mPageIndex == 1) {
			setEmptyView();
		}
	}

	private void setEmptyView() {
		LayoutInflater inflater = ToolBox.getLayoutInflater();
		View emptyView = null;
		if (mListView.getEmptyView() != null) {
			emptyView = mListView.getEmptyView();
		} else {
			emptyView = inflater.inflate(R.layout.empty_questionlist_no_data, null);
			mListView.setEmptyView(emptyView);
		}
		TextView textView = (TextView) emptyView.findViewById(R.id.msg);
		textView.setText("暂无提问内容");
	}

	private void getQuestiones() {
		AsyncHttpClient client = HttpUtil.getInstance();
		RequestParams params = new RequestParams();
		params.put("masterid", masterid);
		params.put("serialid", serialid);
		params.put("categoryid", "" + categoryid);
		// pageindex is read when the request is built, so callers set mPageIndex before calling
		// this method.
		params.put("pageindex", "" + mPageIndex);
		params.put("pagesize", "20");
		AsyncHttpResponseHandler callBack = new AsyncHttpResponseHandler() {

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				Logger.i("QuestionListFragment", "Urls is: http://api.app.example/webapi/asklist.ashx"
				        + "   params is: " + params.toString() + "  error content ===" + content);
				mPTRListView.onRefreshComplete();
				// Rolls back the increment made by onPullUpToRefresh: a failed request for page 3
				// leaves mPageIndex at 2, so the next pull-up asks for page 3 again.
				if (mPageIndex > 1) {
					mPageIndex--;
				}
				if (mAdapter != null && mAdapter.getCount() == 0 && mPageIndex == 1) {
					setEmptyView();
				}
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				Logger.i("QuestionListFragment", "Urls is: http://api.app.example/webapi/asklist.ashx"
				        + "   params is: " + params.toString() + "  onSuccess content ===" + content);
				// Empty content skips parsing, and a parse exception is printed without changing
				// the list; in both cases the refresh indicator is stopped below.
				if (!TextUtils.isEmpty(content)) {
					try {
						QuestionListParser parser = new QuestionListParser();
						ArrayList<QuestionListModel> templist = parser.parseJsonToResult(content);
						setDataToListView(templist);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				mPTRListView.onRefreshComplete();
			}
		};

		client.get("http://api.app.example/webapi/asklist.ashx", params, callBack);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Resetting to 1 makes the response replace the list and rewrite the cache.
		mPageIndex = 1;
		getQuestiones();

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The increment happens before the request so it asks for the next page; onFailure undoes
		// it if the request fails.
		mPageIndex++;
		getQuestiones();

	}
}
