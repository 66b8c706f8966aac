/*
 * Shows the signed-in user's paged list of followed people, fetched ten at a time through
 * AutoClubApi request 401 and parsed by MyAttentionListParser into MyAttentionListModel rows. A
 * pull-down resets pageIndex to 1 and reloads, a pull-up advances it, and both go through
 * GetAttentionsList. Its response handler either replaces or appends adapter rows through
 * refreshList. pageIndex is the shared state: isFirstPage decides between replacing and appending
 * and picks the empty-state branch, and the failure path rolls it back. Pull-up loading starts
 * disabled and is enabled only after a full page arrives.
 */
package com.drarono.autoownershome.module.user;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.adapter.MyAutoClubAttentionListAdapter;
import com.drarono.autoownershome.autoclub.api.AutoClubApi;
import com.drarono.autoownershome.autoclub.parser.MyAttentionListParser;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.autoclub.tools.TouristCheckLogic;
import com.drarono.autoownershome.base.BaseFragmentActivity;
import com.drarono.autoownershome.db.model.MyAttentionListModel;
import com.drarono.autoownershome.tool.NetUtil;
import com.drarono.autoownershome.tool.PreferenceTool;
import com.drarono.autoownershome.tool.ToolBox;
import com.drarono.autoownershome.widget.pull.PullToRefreshListViewNew;

import java.util.LinkedHashMap;
import java.util.List;

public class MyAttentionListActivity extends BaseFragmentActivity implements
		View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {

	public static final String THIS = "MyAttentionListActivity";

	/**
	 * Rows requested per page, and also the threshold refreshList uses to decide whether more
	 * pages may exist.
	 */
	private final int CURRENT_PAGESIZE = 10;
	/**
	 * Current page, counted from 1; each pull-down sets it to 1 and each pull-up increments it
	 * before the request is sent.
	 */
	private int pageIndex;

	private PullToRefreshListViewNew myClubContents;
	private ListView myClubList;
	private MyAutoClubAttentionListAdapter mAdaper;

	private RelativeLayout mZeroResultLayout;

	private TextView ResultContext;

	/**
	 * Caller tag taken from the "from" extra and handed to the adapter.
	 */
	private String From;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_people_list);

		From = getIntent().getStringExtra("from");
		// A missing extra, or one that fails Judge.IsEffectiveCollection, falls back to this
		// activity's own tag, so the adapter always gets a non-null value.
		if (!Judge.IsEffectiveCollection(From)) {
			From = MyAttentionListActivity.THIS;
		}
		initView();
		initData();
	}

	private void initView() {
		initTitle();
		myClubContents = (PullToRefreshListViewNew) findViewById(R.id.ac_people_list_vm);
		myClubContents.setOnRefreshListener(this);
		// Paging stays off until refreshList sees a full page.
		myClubContents.setPullLoadEnable(false);
		myClubList = myClubContents.getRefreshableView();
		myClubList.setFastScrollEnabled(false);
		mAdaper = new MyAutoClubAttentionListAdapter(this,
				ToolBox.getLayoutInflater(), From);
		myClubList.setAdapter(mAdaper);

		mZeroResultLayout = (RelativeLayout) findViewById(R.id.ac_people_null_vm);
		ResultContext = (TextView) findViewById(R.id.message_result0_tv);
		ResultContext.setText(R.string.ac_main_my_autoclub_noac);
	}

	private void initTitle() {
		TextView BackTitle = (TextView) findViewById(R.id.title_name);
		BackTitle.setText(R.string.myautoclub_attention_txt);
		BackTitle.setOnClickListener(this);

		ImageView BackView = (ImageView) findViewById(R.id.title_back);
		BackView.setOnClickListener(this);
	}

	private void initData() {
		// With no network at start, no request is made; a later pull-down rechecks the network
		// before loading.
		if (NetUtil.isCheckNet(mSelf)) {
			myClubContents.autoRefresh();
		} else {
			showText("网络不给力呦,亲~");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_name:
			// Tapping the title text reloads the list from the first page.
			Refresh();
			break;
		case R.id.title_back:
			finish();
			break;
		}
	}

	public void Refresh() {
		myClubContents.setRefreshingFromStart();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The refresh indicator is completed here because no request will run to complete it.
		if (!NetUtil.isCheckNet(mSelf)) {
			myClubContents.onRefreshComplete();
			showText("网络不给力呦,亲~");
		} else {
			pageIndex = 1;
			GetAttentionsList();
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// There is no network check here; a failed request undoes this increment in onFailure.
		pageIndex++;
		GetAttentionsList();
	}

	private void refreshList(List<MyAttentionListModel> list) {
		// Page 1 replaces the adapter's rows, so a pull-down never duplicates them, and later
		// pages append.
		if (isFirstPage()) {
			mAdaper.setList(list);
		} else {
			mAdaper.AddList(list);
		}
		// A short page means the server has no more rows. Seven results disable pull-up, while
		// exactly ten keep it enabled, and the next pull-up may then return an empty list, which
		// onSuccess handles.
		if (CURRENT_PAGESIZE > list.size()) {
			myClubContents.setPullLoadEnable(false);
		} else {
			myClubContents.setPullLoadEnable(true);
		}
	}

	private boolean isFirstPage() {
		return 1 == pageIndex;
	}

	private void showText(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	private void GetAttentionsList() {
		// A signed-out user sends no request.
		if (TouristCheckLogic.IsLogin()) {
			LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
			// The stored ticket defaults to an empty string when none is saved.
			map.put("auth_ticket", PreferenceTool.get(
					"uid_value_ac", ""));
			map.put("page_index", String.valueOf(pageIndex));
			map.put("page_size", String.valueOf(CURRENT_PAGESIZE));
			map.put("self", String.valueOf(true));
			AutoClubApi.GetAutoClub(401, map, false,
					new AsyncHttpResponseHandler() {
						@Override
						public void onFailure(Throwable error, String content) {
							// A failed pull-up takes its page number back.
							if (!isFirstPage()) {
								pageIndex--;
							}
							// A request failure shows the empty-state layout only when no rows are loaded.
							myClubContents.onRefreshComplete();
							if (mAdaper.getCount() == 0) {
								myClubContents.setVisibility(View.GONE);
								ResultContext.setText("你还没有关注任何人哦~");
								mZeroResultLayout.setVisibility(View.VISIBLE);
							}
							super.onFailure(error, content);
						}

						@Override
						public void onSuccess(int statusCode, String content) {
							// Any success first restores the list and hides the empty-state
							// layout; the branches below hide the list again only when page 1
							// comes back empty.
							myClubContents.setVisibility(View.VISIBLE);
							mZeroResultLayout.setVisibility(View.GONE);
							super.onSuccess(statusCode, content);
							try {
								List<MyAttentionListModel> list = null;
								list = (List) AutoClubApi.ParserJson(content,
										new MyAttentionListParser());
								// Parse errors are caught below and only printed, so the refresh
								// indicator is still completed after them.
								if (Judge.IsEffectiveCollection(list)) {
									refreshList(list);
								} else {
									if (pageIndex == 1) {
										myClubContents.setVisibility(View.GONE);
										ResultContext.setText("你还没有关注任何人哦~");
										mZeroResultLayout
												.setVisibility(View.VISIBLE);
									} else {
										// An empty later page stops further pull-up loading and
										// keeps the rows already shown.
										myClubContents.setPullLoadEnable(false);
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							myClubContents.onRefreshComplete();
						}
					});
		}
	}

}
