/*
 * Shows a list of recommended apps fetched with request 406 and offers to open a tapped app's
 * install URL. Both refresh callbacks call getHotRecomendApp with an empty parameter map, and its
 * handler replaces the adapter contents with the parsed MyRecommendAppListModel list, so the
 * screen keeps no paging state. A row tap first sends an analytics event for positions 0 to 4,
 * then DownLoadApp shows a confirmation dialog whose positive button starts a VIEW intent for the
 * app's URL.
 */
package com.drarono.autoownershome.module.user;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.drarono.autoownershome.AutoOwnersHomeApplication;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.autoclub.adapter.MyHotRecommendAppListAdapter;
import com.drarono.autoownershome.autoclub.api.AutoClubApi;
import com.drarono.autoownershome.autoclub.parser.MyRecomendAppListParser;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.base.BaseFragmentActivity;
import com.drarono.autoownershome.commonview.TitleView;
import com.drarono.autoownershome.db.model.MyRecommendAppListModel;
import com.drarono.autoownershome.tool.ToolBox;
import com.drarono.autoownershome.widget.pull.PullToRefreshListViewNew;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.TreeMap;

public class MyHotRecommendAppActivity extends BaseFragmentActivity implements View.OnClickListener, AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView>
{
	private static final String TAG = "MyHotRecommendAppActivity";

	/** 标题栏 */
	private TextView mMyHotRecommendTitle;
	private ImageView mMyHotRecommendBackImg;
	private TitleView mTitleView;
	/**
	 * The serial code of this request window.
	 */
	public static final int REUST_CODE = 1;
	private PullToRefreshListViewNew mPTRListView;

	private ListView mListView;
	private MyHotRecommendAppListAdapter mAdaper;

	/**
	 * Model of the tapped row; its install URL is handed to DownLoadApp.
	 */
	MyRecommendAppListModel myrecommendapp;

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_hot_recommend_app);
		initView();
		// Called after initView so the listener and adapter already exist when loading starts.
		mPTRListView.autoRefresh();
	}

	public void onResume()
	{
		super.onResume();
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void initView()
	{
		  mMyHotRecommendTitle = (TextView) findViewById(R.id.title_name);
		  mMyHotRecommendTitle.setText("热门推荐");
		  mMyHotRecommendBackImg = (ImageView) findViewById(R.id.title_back);

		mMyHotRecommendBackImg.setOnClickListener(new View.OnClickListener()
		{

			public void onClick(View v)
			{
				finish();
			}
		});

		mPTRListView = (PullToRefreshListViewNew) findViewById(R.id.my_community_list);
		mPTRListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		mListView = mPTRListView.getRefreshableView();
		mListView.setOnItemClickListener(this);
		mListView.setSelector(R.drawable.transparent_list_selector);
		mListView.setFastScrollEnabled(false);
		mPTRListView.setOnRefreshListener(this);

		mAdaper = new MyHotRecommendAppListAdapter(ToolBox.getLayoutInflater());
		mListView.setAdapter(mAdaper);
	}

	public void onClick(View v)
	{
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
	{
		// The whole list is reloaded; nothing tracks pages here.
		getHotRecomendApp();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
	{
		// Sends the same request as pull-down, and the result replaces the rows rather than
		// appending.
		getHotRecomendApp();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event)
	{

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		myrecommendapp = (MyRecommendAppListModel) parent.getAdapter().getItem(position);

		// Positions 0 to 4 send event numbers 20 to 24 (position + 20); any other position skips
		// analytics and goes straight to the download prompt.
		switch (position) {
		case 0: {
			LinkedHashMap<String, String> hotrecommend1 = new LinkedHashMap<String, String>();

			// String concatenation, not addition: position 0 gives "01", position 3 in its case
			// gives "34".
			hotrecommend1.put("hotRecommendId", position + "1");
			AutoOwnersHomeApplication.umengAnalytics(this, 20, hotrecommend1);
		}
			break;
		case 1: {
			LinkedHashMap<String, String> hotrecommend2 = new LinkedHashMap<String, String>();

			hotrecommend2.put("hotRecommendId", position + "2");
			AutoOwnersHomeApplication.umengAnalytics(this, 21, hotrecommend2);
		}
			break;
		case 2: {
			LinkedHashMap<String, String> hotrecommend3 = new LinkedHashMap<String, String>();

			hotrecommend3.put("hotRecommendId", position + "3");
			AutoOwnersHomeApplication.umengAnalytics(this, 22, hotrecommend3);
		}
			break;
		case 3: {
			LinkedHashMap<String, String> hotrecommend4 = new LinkedHashMap<String, String>();

			hotrecommend4.put("hotRecommendId", position + "4");
			AutoOwnersHomeApplication.umengAnalytics(this, 23, hotrecommend4);
		}
			break;
		case 4: {
			LinkedHashMap<String, String> hotrecommend5 = new LinkedHashMap<String, String>();

			hotrecommend5.put("hotRecommendId", position + "5");
			AutoOwnersHomeApplication.umengAnalytics(this, 24, hotrecommend5);
		}
			break;
		}
		// Runs for every tapped position after any analytics call.
		DownLoadApp(myrecommendapp.GetInstallUrl());

	}

	public void getHotRecomendApp()
	{
		// Sent with no parameters and no login check, unlike the other request methods in these
		// screens.
		TreeMap<String, String> params = new TreeMap<String, String>();

		AutoClubApi.GetAutoClub(406, params, false, new AsyncHttpResponseHandler()
		{

            @Override
	        public void onFailure(Throwable error, String content)
	        {
	            super.onFailure(error, content);
	            mPTRListView.onRefreshComplete();
	        }

	        @Override
	        public void onSuccess(int statusCode, String content)
	        {
	            super.onSuccess(statusCode, content);
	            try {
                     List<MyRecommendAppListModel> list = (List<MyRecommendAppListModel>) AutoClubApi.ParserJson(content, new MyRecomendAppListParser());
                     // On an empty list the view is hidden and the adapter keeps its previous
                     // rows; no zero-result layout is shown here.
                     if (Judge.IsEffectiveCollection(list)){
                    	 mAdaper.setList(list);
                     }else{
                    	 mPTRListView.setVisibility(View.GONE);
                     }
	            } catch (Exception e) {
		            e.printStackTrace();
	            }
                 // Outside the try block, so the refresh indicator stops even when parsing throws.
                 mPTRListView.onRefreshComplete();

	        }

		});

	}

	/**
	 * 下载“精彩应用”中的应用
	 */
	public AlertDialog DownLoadApp(final String url)
	{
		// Returns the dialog already shown; onItemClick ignores the return value.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("下载提示"); // 提示
		builder.setMessage("亲，你确认要下载该精彩应用吗？");
		builder.setPositiveButton("立即下载", new DialogInterface.OnClickListener()
		{

			public void onClick(DialogInterface dialog, int whichButton)
			{
				Intent intent = new Intent();
				// This action string is Intent.ACTION_VIEW, so the system picks an app able to
				// open the parsed URL.
				intent.setAction("android.intent.action.VIEW");
				Uri content_url = Uri.parse(url);
				intent.setData(content_url);
				startActivity(intent);
			}
		});

		builder.setNegativeButton("取消", new DialogInterface.OnClickListener()
		{

			public void onClick(DialogInterface dialog, int whichButton)
			{
				// Cancelling just dismisses the dialog; nothing is opened.
				dialog.cancel();

			}
		});
		return builder.show();
	}

}
