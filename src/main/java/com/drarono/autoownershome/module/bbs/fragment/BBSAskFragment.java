/*
 * Shows a list of recommended questions with pull-down refresh, plus buttons to ask a question or
 * open the question bank. The root view is built once and kept in mView; on that first build, a
 * cached response stored under the full request URL (with phasecount=2) is shown after 200 ms, and
 * a network load is started. A successful non-empty response is cached under the same URL and
 * pushed into the adapter by setDataToListView, which also ends the refresh. Tapping a row opens
 * its question detail, and the ask button goes to the ask screen or to login depending on
 * ToolBox.isLogin.
 */
package com.drarono.autoownershome.module.bbs.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.adapter.AskEliteAdapter;
import com.drarono.autoownershome.base.BaseFragment;
import com.drarono.autoownershome.finals.Urls;
import com.drarono.autoownershome.model.AskElite;
import com.drarono.autoownershome.module.cartype.QuestActivity;
import com.drarono.autoownershome.module.cartype.QuestionAskActivity;
import com.drarono.autoownershome.module.cartype.QuestionDetailActivity;
import com.drarono.autoownershome.module.user.UserFragmentActivity;
import com.drarono.autoownershome.netwrok.HttpCacheUtil;
import com.drarono.autoownershome.netwrok.HttpUtil;
import com.drarono.autoownershome.tool.CollectionsWrapper;
import com.drarono.autoownershome.tool.Logger;
import com.drarono.autoownershome.tool.ToolBox;
import com.drarono.autoownershome.widget.pull.PullToRefreshListViewNew;

import java.util.List;

/**
 * ask to others
 * 
 * 
 */
public class BBSAskFragment extends BaseFragment implements View.OnClickListener,
		View.OnTouchListener, AdapterView.OnItemClickListener,
		PullToRefreshBase.OnRefreshListener2<ListView> {

	private static final String TAG = "BBSAskFragment";
	/**
	 * Kept across onCreateView calls so the list, adapter and loaded data survive when the
	 * fragment's view is recreated.
	 */
	private View mView;
	private View headerViewLayout;
	private ListView mListView;
	private PullToRefreshListViewNew mPTRListView;
	private Button ask_btn;
	private Button wentiku_btn;
	private View emptyView;
	private TextView emptyTxt;
    private AskEliteAdapter mAdapter;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		// Only the first call inflates, wires the views, shows the cache and starts loading; later
		// calls reuse mView.
		if (mView == null) {
			mView = inflater.inflate(R.layout.fragment_bbs_ask, null);
			// onTouch returns true, so touches that no child handles are consumed by this root
			// instead of going back to its parent.
			mView.setOnTouchListener(this);
			initView(mView);
			getCache();
			autoRefresh();
		}
		// A view can have only one parent; detaching it from the previous container lets the new
		// one add it without an IllegalStateException.
		ViewGroup parent = (ViewGroup) mView.getParent();
		if (parent != null) {
			parent.removeView(mView);
		}
		return mView;
	}

	private void autoRefresh() {
		mPTRListView.autoRefresh();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initData();
	}

	private void initData() {
		
	}

	private void initView(View view) {
		wentiku_btn = (Button) view.findViewById(R.id.wentiku_btn);
		ask_btn = (Button) view.findViewById(R.id.ask_btn);
		ask_btn.setOnClickListener(this);
		wentiku_btn.setOnClickListener(this);

		mPTRListView = (PullToRefreshListViewNew) view
				.findViewById(R.id.ptf_listview);
		mListView = mPTRListView.getRefreshableView();
		mListView.setOnItemClickListener(this);
		mPTRListView.setOnRefreshListener(this);
		mAdapter = new AskEliteAdapter(ToolBox.getLayoutInflater());
		mListView.setAdapter(mAdapter);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}

	private void getCache() {
		RequestParams params = new RequestParams();
        // getBbsAsk builds the same parameters, so allUrl here matches the key that successful
        // responses are cached under.
        params.put("phasecount", String.valueOf(2));
        String url = Urls.getrecommendquestions;
        final String allUrl = AsyncHttpClient.getUrlWithQueryString(false, url,params);
     // 先显示缓存数据
		try {
			// An empty result means nothing is cached for this URL and the list is left for the
			// network load.
			String localData = HttpCacheUtil.getAgeCache(mActivity,allUrl);
            Logger.i(TAG,"localData" + localData);
			if (!TextUtils.isEmpty(localData)) {
				/* 解析缓存数据 */
				final List<AskElite> list = JSON.parseArray(localData, AskElite.class);
				if (list != null && list.size()> 0) {
					//有缓存，直接显示
					mPTRListView.postDelayed(new Runnable() {
						@Override
						public void run() {
							setDataToListView(list);
						}
					}, 200);
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void getBbsAsk() {
		AsyncHttpClient client = HttpUtil.getInstance();
        RequestParams params = new RequestParams();
        params.put("phasecount", String.valueOf(2));
		String url = Urls.getrecommendquestions;
        final String allUrl = AsyncHttpClient.getUrlWithQueryString(false, url,params);

		AsyncHttpResponseHandler callback = new AsyncHttpResponseHandler() {
			public void onSuccess(String content) {
				// 问答列表
                Logger.i(TAG,"getBbsAsk onSuccess content==" + content);
				// A null activity means the fragment is detached, so the response is dropped.
				if (getActivity() == null)
					return;
				if (!TextUtils.isEmpty(content)) {
                    List<AskElite> list=null;
					if (!TextUtils.isEmpty(content)) {
						try {
							//有数据再解析
                            list = JSON.parseArray(content, AskElite.class);
                            // Only non-empty lists are cached, so an empty reply never overwrites
                            // earlier good data.
                            if(list != null && list.size()>0){
                                //缓存
                                HttpCacheUtil.putAgeCache(mActivity,allUrl,content);
                            }

						} catch (Exception e) {
							e.printStackTrace();
						}
                        //显示数据到列表上去
                        setDataToListView(list);
					}
					
				}

			}

			@Override
			public void onFailure(Throwable error, String content) {
				Logger.i(TAG,"getBbsAsk onFailure content==" + content);
				if (getActivity() == null)
					return;
				mPTRListView.onRefreshComplete();
				// The empty view is only set when nothing is shown yet, so a failed refresh keeps
				// the cached rows.
				if (mAdapter != null && mAdapter.getCount() == 0) {
					setEmptyView();
				}
			}

		};
		// The client appends params to the URL, producing the same string as allUrl.
		client.get(url,params, callback);
	}

	public void setDataToListView(List<AskElite> result) {
		// Null or empty results go to setEmptyView; in both branches the refresh is completed.
		if (!CollectionsWrapper.isEmpty(result)) {
            mAdapter.setList(result);
		} else {
			setEmptyView();
		}
		mPTRListView.onRefreshComplete();
	}

	private void setEmptyView() {

	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		getBbsAsk();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The item comes from the adapter the list holds; a null item opens nothing.
		AskElite item = (AskElite) parent.getAdapter().getItem(position); 
		if (item != null) {
			Intent intent = new Intent(getActivity(), QuestionDetailActivity.class);
			// QuestionDetailActivity receives only the question id.
			intent.putExtra("questionid", item.getId());
			startActivity(intent);
		}
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ask_btn:
			//巴巴-问答-点击提问
			MobclickAgent.onEvent(getActivity(), "bbs-wenda-tiwen-buttun-click");
			// Logged-in users go straight to asking; others go to UserFragmentActivity with
			// user_layout_type 1 and pointto 4 as extras.
			if (ToolBox.isLogin()) {
				Intent intent = new Intent(getActivity(),
						QuestionAskActivity.class);
				startActivity(intent);
			} else {
				Intent intent = new Intent(getActivity(),
						UserFragmentActivity.class);
				intent.putExtra("user_layout_type", 1);
				intent.putExtra("pointto", 4);
				startActivity(intent);
			}
			break;
		case R.id.wentiku_btn:
			//巴巴-问答-点击问题库
			MobclickAgent.onEvent(getActivity(), "bbs-wenda-wentiku-buttun-click");
			startActivity(new Intent(getActivity(),
					QuestActivity.class));
			break;
		}

	}

}
