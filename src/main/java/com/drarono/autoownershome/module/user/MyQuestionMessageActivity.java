/*
 * Shows a paginated, pull-to-refresh list of the logged-in user's question-and-answer inbox
 * messages, and opens a question's detail screen when a message is tapped. onCreate builds the
 * views and asks the list to refresh. A pull-down resets the page to 1 and a pull-up moves to the
 * next page, and both call getletterstationList, which sends the page index and size to
 * AutoClubApi. The response handler parses the messages and hands them to refreshList, which
 * replaces or appends adapter rows and decides whether loading more stays enabled. mPageIndex and
 * Count are shared between requests and their callbacks, and a failed later page rolls mPageIndex
 * back.
 */
package com.drarono.autoownershome.module.user;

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
import com.drarono.autoownershome.autoclub.adapter.MyQuestionMessageListAdapter;
import com.drarono.autoownershome.autoclub.api.AutoClubApi;
import com.drarono.autoownershome.autoclub.parser.MyQuestionMessageListParser;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.autoclub.tools.Time;
import com.drarono.autoownershome.autoclub.tools.TouristCheckLogic;
import com.drarono.autoownershome.base.BaseFragmentActivity;
import com.drarono.autoownershome.db.model.QuestionMessageModel;
import com.drarono.autoownershome.module.cartype.QuestionDetailActivity;
import com.drarono.autoownershome.tool.PreferenceTool;
import com.drarono.autoownershome.tool.ToolBox;
import com.drarono.autoownershome.widget.pull.PullToRefreshListViewNew;

import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONObject;

public class MyQuestionMessageActivity extends BaseFragmentActivity implements
		OnClickListener, OnItemClickListener, OnRefreshListener2<ListView> {
	private static final String TAG = "MyQuestionMessageActivity";
	private ListView mListView;
	private ImageView iv_back;

	private TextView tv_name;
	private PullToRefreshListViewNew mPTRListView;
	private String mUserToken;
	private RelativeLayout mZeroResultLayout;
	private TextView ResultContext;
	/**
	 * The 1-based page being requested, read by isFirstPage inside the callbacks, so it must not
	 * change between sending a request and handling its response.
	 */
	private int mPageIndex = 1;
	/**
	 * Total message count taken from the response's data.total, used by refreshList to spot a
	 * final page that is exactly full.
	 */
	private int Count;
	/**
	 * Sent as page_size; any page returning fewer rows than this is treated as the last one.
	 */
	private final int CURRENT_PAGESIZE = 10;

	private MyQuestionMessageListAdapter mAdaper;
	QuestionMessageModel myquestionmessage;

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
		tv_name.setText("问答");
		iv_back = (ImageView) findViewById(R.id.title_back);
		iv_back.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();
			}

		});

		mPTRListView = (PullToRefreshListViewNew) findViewById(R.id.my_community_list);
		// Only the pull-down gesture is enabled here; loading further pages is switched on and off
		// through setPullLoadEnable in refreshList.
		mPTRListView.setMode(Mode.PULL_FROM_START);
		mListView = mPTRListView.getRefreshableView();
		mListView.setOnItemClickListener(this);
		mListView.setSelector(R.drawable.transparent_list_selector);
		mListView.setFastScrollEnabled(false);
		mPTRListView.setOnRefreshListener(this);
		mZeroResultLayout = (RelativeLayout) findViewById(R.id.zero_result_layout);
		ResultContext = (TextView) findViewById(R.id.message_result0_tv);
		ResultContext.setText(R.string.no_question_message_str);
		mUserToken = PreferenceTool.get("uid");
		mAdaper = new MyQuestionMessageListAdapter(ToolBox.getLayoutInflater());
		mListView.setAdapter(mAdaper);
	}

	public void onClick(View v) {
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Resetting to 1 makes the response replace the adapter contents instead of appending to
		// them.
		mPageIndex = 1;
		String sourcekey = "ask_bestanswer,ask_firstanswer,ask_followquestion,ask_multipleanswers,ask_needanswer,ask_personrecommend,ask_replyanswer";
		getletterstationList(sourcekey);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Incremented before the request; onFailure decrements it again, so a retried pull-up asks
		// for the same page.
		mPageIndex++;
		String sourcekey = "ask_bestanswer,ask_firstanswer,ask_followquestion,ask_multipleanswers,ask_needanswer,ask_personrecommend,ask_replyanswer";
		getletterstationList(sourcekey);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	public void onItemClick(AdapterView<?> parent, View arg1, int position,
			long arg3) {
		myquestionmessage = (QuestionMessageModel) parent.getAdapter().getItem(
				position);
		// Messages with an empty objecturl open nothing.
		if (!myquestionmessage.Getobjecturl().equals("")) {
			String url = myquestionmessage.Getobjecturl();
			String urlhead = "http://ask.autoqa.example/detail/";
			if (url.startsWith("http://ask.autoqa.example/detail")) {
				int length = urlhead.length();
				// Math.min keeps substring in range when the url is shorter than urlhead, for
				// example when it lacks the trailing slash, which leaves an empty string and no
				// match.
				String questionstr = url.substring(Math.min(length, url.length()));
				// The id must be followed by a slash. For a url of urlhead plus "12345/abc",
				// questionstr is "12345/abc" and questionid is "12345"; with no slash after the id
				// nothing opens.
				if (questionstr.indexOf("/")!= -1) {
					int lineindex = questionstr.indexOf("/");
					String questionid = questionstr.substring(0, lineindex);
					Intent intent = new Intent(MyQuestionMessageActivity.this, QuestionDetailActivity.class);
					intent.putExtra("questionid", questionid);
					startActivity(intent);
				}
			}
		}
	}

	
	/**
	 * 获取问答站内信
	 * 
	 * @param sourcekey
	 */
	private void getletterstationList(final String sourcekey) {
		if (!TouristCheckLogic.IsLogin())// 如果未登录就返回
			return;
		// LinkedHashMap keeps the parameters in insertion order.
		final LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
		String uidvalue = PreferenceTool.get("uid_value_ac", "");
		// auth_ticket is sent only when the stored value passes Judge.IsEffectiveCollection;
		// otherwise the request goes without it.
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
						// A failed first page replaces the list with the no-messages view; a
						// failed later page keeps the rows already shown.
						if (isFirstPage()) {
							mPTRListView
									.setVisibility(android.view.View.GONE);
							mZeroResultLayout.setVisibility(android.view.View.VISIBLE);
						} else {
							mPageIndex--;
						}
						super.onFailure(error, content);
						// Ends the refresh indicator on both failure branches.
						mPTRListView.onRefreshComplete();
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						boolean isupdate=false;
						// Success first undoes any empty view left by an earlier failure.
						mPTRListView.setVisibility(android.view.View.VISIBLE);
						mZeroResultLayout.setVisibility(android.view.View.GONE);
						super.onSuccess(statusCode, content);
						try {
							JSONObject objectdate = new JSONObject(content)
									.optJSONObject("data");
							// If the response has no data object, objectdate is null and this line
							// throws; the catch below then skips the list update, but the refresh
							// still completes.
							Count = objectdate.optInt("total");							
							List<QuestionMessageModel> mListMessage = (List) AutoClubApi.ParserJson(content,
									new MyQuestionMessageListParser());
							if (Judge.IsEffectiveCollection(mListMessage)) {
								refreshList(mListMessage);
								// The first item's creation time is compared with the value
								// Judge.GetCurrentUserUpdateTime returns for 0; only a newer time
								// is passed back to that method.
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
								mZeroResultLayout.setVisibility(android.view.View.VISIBLE);
							} else {
								mPTRListView.setPullLoadEnable(false);
							}
						} catch (Exception e) {
							// Parse errors are only printed, and the adapter keeps its previous
							// rows.
							e.printStackTrace();
						}
						mPTRListView.onRefreshComplete();
					}
				});
	}

	/**
	 * 刷新列表
	 */
	private void refreshList(List<QuestionMessageModel> objectList) {
		// Page 1 replaces the adapter contents; later pages append to them.
		if (isFirstPage()) {
			mAdaper.setList(objectList);
		} else {
			mAdaper.AddList(objectList);
		}
		// A full page only ends loading when it lands exactly on Count. With Count 30, page 3 with
		// 10 rows gives 3 * 10 == 30, so loading is disabled; with Count 35 it stays enabled, and
		// page 4 returns 5 rows and disables it.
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

}
