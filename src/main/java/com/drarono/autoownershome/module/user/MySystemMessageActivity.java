/*
 * Shows a paginated, pull-to-refresh list of system notices for the logged-in user. Tapping a
 * club-join notice opens that club's details, and tapping a video-approval notice opens the
 * related topic; both read their ids from the message's JSON data. onCreate sets up the views and
 * asks the list to refresh. Pull-down resets mPageIndex to 1 and pull-up advances it, and both
 * call getletterstationList. Its response handler passes parsed notices to refreshList, which
 * replaces or appends adapter rows and toggles loading more using Count and the page size. A
 * failed later page rolls mPageIndex back so the same page is requested again.
 */
package com.drarono.autoownershome.module.user;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.autoclub.adapter.MySystemMessageListAdapter;
import com.drarono.autoownershome.autoclub.api.AutoClubApi;
import com.drarono.autoownershome.autoclub.parser.MySystemMessageListParser;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.autoclub.tools.Logic;
import com.drarono.autoownershome.autoclub.tools.Time;
import com.drarono.autoownershome.autoclub.tools.TouristCheckLogic;
import com.drarono.autoownershome.base.BaseFragmentActivity;
import com.drarono.autoownershome.db.model.SystemMessageModel;
import com.drarono.autoownershome.tool.PreferenceTool;
import com.drarono.autoownershome.tool.ToolBox;
import com.drarono.autoownershome.widget.pull.PullToRefreshListViewNew;

import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MySystemMessageActivity extends BaseFragmentActivity implements
		OnClickListener, OnRefreshListener2<ListView> {
	private static final String TAG = "MySystemMessageActivity";

	private ListView mListView;
	private ImageView iv_back;
	private TextView tv_name;
	private PullToRefreshListViewNew mPTRListView;
	private String mUserToken;
	private RelativeLayout mZeroResultLayout;
	private TextView ResultContext;
	/**
	 * The 1-based page in flight; isFirstPage reads it inside the response callbacks to choose
	 * between replacing and appending.
	 */
	private int mPageIndex = 1;
	/**
	 * Filled from data.total in each successful response and compared by refreshList against pages
	 * loaded times page size.
	 */
	private int Count;

	private final int CURRENT_PAGESIZE = 10;

	private MySystemMessageListAdapter mAdaper;
	SystemMessageModel mymessageforum;

	public static final int REUST_CODE = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_mymessage_fragment);
		initView();
		mPTRListView.autoRefresh();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void initView() {
		tv_name = (TextView) findViewById(R.id.title_name);
		iv_back = (ImageView) findViewById(R.id.title_back);
		tv_name.setText("小秘书");
		iv_back.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();
			}

		});
		mPTRListView = (PullToRefreshListViewNew) findViewById(R.id.my_community_list);
		mPTRListView.setMode(Mode.PULL_FROM_START);
		mListView = mPTRListView.getRefreshableView();
		mListView.setSelector(R.drawable.transparent_list_selector);
		mListView.setFastScrollEnabled(false);
		// This second setSelector call replaces the drawable set two lines earlier, so the
		// transparent color is the selector that stays.
		mListView.setSelector(R.color.transparent);
		mPTRListView.setOnRefreshListener(this);
		mZeroResultLayout = (RelativeLayout) findViewById(R.id.zero_result_layout);
		ResultContext = (TextView) findViewById(R.id.message_result0_tv);
		ResultContext.setText(R.string.no_system_message_str);
		mUserToken = PreferenceTool.get("uid");
		mAdaper = new MySystemMessageListAdapter(ToolBox.getLayoutInflater());
		mListView.setAdapter(mAdaper);
		mListView.setOnItemClickListener(new OnItemClickListener() {
			@SuppressLint("NewApi")
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The list position is shifted down by one before the adapter is read, so list
				// position 1 maps to adapter item 0.
				if (mAdaper.getItem(position - 1)
						.GetSourcekey().equals("club_user_join")) {
					// For club_user_join notices the clubid field is read from the message's JSON
					// data and parsed as an int before opening club details.
					int clubid = Integer.parseInt(loadMessageData(
							mAdaper.getItem(position - 1)
									.Getmessagedata(), "clubid"));
					Logic.StartToAutoClubDetails(MySystemMessageActivity.this,
							clubid);
				} else if (mAdaper.getItem(position - 1)
						.GetSourcekey().equals("club_video_pass")) {
					// For club_video_pass notices the topicId field becomes the topic id passed to
					// the dynamic-detail screen; every other source key does nothing on tap.
					int tid = Integer.parseInt(loadMessageData(
							mAdaper.getItem(position - 1)
									.Getmessagedata(), "topicId"));
					Logic.StartToAutoClubDynamicDetail(
							MySystemMessageActivity.this, null, 0, tid, -1,
							null, null);
				}

			}
		});
	}

	public void onClick(View v) {

	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Back on page 1, the response replaces the list; the key list covers both keys that item
		// clicks act on.
		mPageIndex = 1;
		String sourcekey = "instancegiftfailed,creditchanged,instancegiftdelivery,instancegiftsucceed,userIdentificationPass,userIdentificationRefuse,club_apply_pass,club_apply_refuse,club_ban,club_release,club_admin_set,club_admin_delete,club_user_join,club_user_refuse,club_user_ban,club_user_out,club_video_pass,club_video_reject,club_reported";

		getletterstationList(sourcekey);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Advanced before the request; onFailure undoes this for pages after the first.
		mPageIndex++;
		String sourcekey = "instancegiftfailed,creditchanged,instancegiftdelivery,instancegiftsucceed,userIdentificationPass,userIdentificationRefuse,club_apply_pass,club_apply_refuse,club_ban,club_release,club_admin_set,club_admin_delete,club_user_join,club_user_refuse,club_user_ban,club_user_out,club_video_pass,club_video_reject,club_reported";
		getletterstationList(sourcekey);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 获取系统站内信
	 * 
	 * @param sourcekey
	 */
	private void getletterstationList(final String sourcekey) {
		// Without a login no request is sent.
		if (!TouristCheckLogic.IsLogin())// 如果未登录就返回
			return;
		final LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
		String uidvalue = PreferenceTool.get("uid_value_ac", "");
		// auth_ticket is added only when the stored value passes Judge.IsEffectiveCollection.
		if (Judge.IsEffectiveCollection(uidvalue)) {
			map.put("auth_ticket", uidvalue);
		}
		map.put("source_key", sourcekey);
		map.put("page_index", String.valueOf(mPageIndex));
		map.put("page_size", String.valueOf(CURRENT_PAGESIZE));
		AutoClubApi.GetAutoClub(301, map, false,
				new AsyncHttpResponseHandler() {
					@Override
					public void onFailure(Throwable error, String content) {
						// A failure keeps the list visible and hides the empty view on every page,
						// so rows already shown stay on screen.
						mPTRListView.setVisibility(android.view.View.VISIBLE);
						mZeroResultLayout.setVisibility(android.view.View.GONE);
						if (!isFirstPage()) {
							mPageIndex--;
						}
						super.onFailure(error, content);
						// Completes the refresh indicator whether or not the index was rolled
						// back.
						mPTRListView.onRefreshComplete();
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						boolean isupdate=false;
						mPTRListView.setVisibility(android.view.View.VISIBLE);
						mZeroResultLayout.setVisibility(android.view.View.GONE);
						super.onSuccess(statusCode, content);
						try {
							JSONObject objectdate = new JSONObject(content)
									.optJSONObject("data");
							// A response without a data object makes objectdate null, and the
							// exception is caught below, leaving the adapter unchanged.
							Count = objectdate.optInt("total");
							List<SystemMessageModel> mListMessage = (List) AutoClubApi.ParserJson(content,
									new MySystemMessageListParser());
							if (Judge.IsEffectiveCollection(mListMessage)) {
								refreshList(mListMessage);
								// Only the first notice's creation time is checked; when it is
								// later than the value returned for 0, it is passed to
								// Judge.GetCurrentUserUpdateTime.
								long forummessagetime = Time.GetMessageStardardTimeString(mListMessage.get(0).Getcreattime());
								if (forummessagetime>Judge.GetCurrentUserUpdateTime(0l)) {
									isupdate=true;
								}
								if (isupdate) {
									Judge.GetCurrentUserUpdateTime(forummessagetime);
								}	
							} else if (isFirstPage()) {
								// An empty first page hides the whole list and shows the
								// no-messages view; an empty later page only ends load-more.
								mPTRListView
										.setVisibility(android.view.View.GONE);
								mZeroResultLayout
										.setVisibility(android.view.View.VISIBLE);
							} else {
								mPTRListView.setPullLoadEnable(false);
							}
						} catch (Exception e) {
							// Parse failures are only printed; the refresh still completes on the
							// next line.
							e.printStackTrace();
						}
						mPTRListView.onRefreshComplete();
					}
				});
	}

	/**
	 * 刷新列表
	 */
	private void refreshList(List<SystemMessageModel> objectList) {
		// Page 1 replaces the adapter rows; each later page is appended.
		if (isFirstPage()) {
			mAdaper.setList(objectList);
		} else {
			mAdaper.AddList(objectList);
		}
		// Fewer than 10 rows ends loading. A full page ends it only when mPageIndex * 10 equals
		// Count: with Count 20, page 2 disables it, while with Count 25 page 2 leaves it enabled
		// for page 3.
		if (CURRENT_PAGESIZE > objectList.size()) {
			mPTRListView.setPullLoadEnable(false);
		} else {
			if (mPageIndex * CURRENT_PAGESIZE == Count) {
				mPTRListView.setPullLoadEnable(false);
			} else {
				mPTRListView.setPullLoadEnable(true);
			}
		}
	}

	private boolean isFirstPage() {
		return 1 == mPageIndex;
	}

	/**
	 * Parses json and returns the named field as a string; optString yields an empty string when
	 * the key is absent.
	 */
	private String loadMessageData(String json, String obj) {
		JSONObject jo = null;
		try {
			jo = new JSONObject(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jo.optString(obj);

	}
}
