/*
 * Lists the user's forum notifications in a pull-to-refresh list and opens the related topic when
 * a row is tapped. The refresh callbacks set mPageIndex and call getletterstationList with a fixed
 * comma-separated source_key; its handler parses ForumMessageModel items, stores the server's
 * data.total in Count, and refreshList replaces or appends rows and decides whether more pages can
 * load. The same handler compares the newest message time with the value from
 * Judge.GetCurrentUserUpdateTime and passes it back when larger. A tap posts request 612 with the
 * row's topic id and/or url, and a reply with status 0 leads to EnterDetailPage, which starts
 * BBSDetailActivity with forum, topic and poster values as string extras.
 */
package com.drarono.autoownershome.module.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.autoclub.adapter.MyForumMessageListAdapter;
import com.drarono.autoownershome.autoclub.api.AutoClubApi;
import com.drarono.autoownershome.autoclub.parser.MyForumMessageListParser;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.autoclub.tools.Time;
import com.drarono.autoownershome.autoclub.tools.TouristCheckLogic;
import com.drarono.autoownershome.base.BaseFragmentActivity;
import com.drarono.autoownershome.bbs.activity.BBSDetailActivity;
import com.drarono.autoownershome.bbs.model.data.BbsTopicDetailModel;
import com.drarono.autoownershome.bbs.parser.BbsTopicDetailParser;
import com.drarono.autoownershome.db.model.ForumMessageModel;
import com.drarono.autoownershome.tool.PreferenceTool;
import com.drarono.autoownershome.tool.ToolBox;
import com.drarono.autoownershome.widget.pull.PullToRefreshListViewNew;

import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONObject;

public class MyForumMessageActivity extends BaseFragmentActivity implements View.OnClickListener, AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView>
{
	private static final String TAG = "MyForumMessageActivity";

	/** 标题栏 */
	private TextView tv_name;
	private ImageView iv_back;
	/**
	 * The serial code of this request window.
	 */
	public static final int REUST_CODE = 1;
	private PullToRefreshListViewNew mPTRListView;

	private ListView mListView;
	private MyForumMessageListAdapter mAdaper;

	/**
	 * 1-based page number; starting at 1 makes the first autoRefresh ask for page 1.
	 */
	private int mPageIndex = 1;
	private final int CURRENT_PAGESIZE = 10;

	private RelativeLayout mZeroResultLayout;
	private TextView ResultContext;
	private String mUserToken;
	/**
	 * Total message count read from data.total; refreshList stops paging when the loaded pages
	 * cover exactly this many.
	 */
	private int Count;
	/**
	 * Model of the row tapped most recently.
	 */
	ForumMessageModel myforummessage;

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_mymessage_fragment);
		initView();
		// Called after initView because the refresh listener and adapter are attached there.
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
		tv_name = (TextView) findViewById(R.id.title_name);
		tv_name.setText("论坛");
		iv_back = (ImageView) findViewById(R.id.title_back);
		iv_back.setOnClickListener(new View.OnClickListener()
		{

			public void onClick(View v)
			{
				finish();
			}
		});

		mPTRListView = (PullToRefreshListViewNew) findViewById(R.id.my_community_list);
		// The mode set here concerns pulling from the start; refreshList separately toggles
		// pull-up loading with setPullLoadEnable.
		mPTRListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		mListView = mPTRListView.getRefreshableView();
		mListView.setOnItemClickListener(this);
		mListView.setSelector(R.drawable.transparent_list_selector);
		mListView.setFastScrollEnabled(false);
		mPTRListView.setOnRefreshListener(this);

		mZeroResultLayout = (RelativeLayout) findViewById(R.id.zero_result_layout);
		ResultContext = (TextView) findViewById(R.id.message_result0_tv);
		ResultContext.setText(R.string.no_forum_message_str);

		mUserToken = PreferenceTool.get("uid");
		mAdaper = new MyForumMessageListAdapter(ToolBox.getLayoutInflater());
		mListView.setAdapter(mAdaper);
	}

	public void onClick(View v)
	{
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
	{
		mPageIndex = 1;
		// Both callbacks request the same set of message sources; only the page index differs.
		getletterstationList("forum_complainReport,handle,newtopic,postrated,replyquote,reported,topicreply");
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
	{
		// Incremented before asking for the next page.
		mPageIndex++;
		getletterstationList("forum_complainReport,handle,newtopic,postrated,replyquote,reported,topicreply");
	}

	public boolean onKeyDown(int keyCode, KeyEvent event)
	{

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		myforummessage = (ForumMessageModel) parent.getAdapter().getItem(position);
		// A request is made when either the topic id or the topic url passes the check;
		// GetTopicDetail adds only the parameters that pass it.
		if (Judge.IsEffectiveCollection(myforummessage.Gettopicid())) {
			GetTopicDetail(myforummessage.Gettopicid(), myforummessage.Gettopicurl());
		} else if(Judge.IsEffectiveCollection(myforummessage.Gettopicurl())) {
			GetTopicDetail(myforummessage.Gettopicid(), myforummessage.Gettopicurl());
		}
	}

	private void GetTopicDetail(final String topicid, String topicurl) {
		if (TouristCheckLogic.IsLogin()) {
			LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
            if (Judge.IsEffectiveCollection(topicid)) {
				params.put("topic_id", topicid);
            }
            if (Judge.IsEffectiveCollection(topicurl)) {
				params.put("topic_url", topicurl);
            }

			AutoClubApi.PostAutoClub(612, params,
					new AsyncHttpResponseHandler() {

						@Override
						public void onFailure(Throwable error, String content) {
							super.onFailure(error, content);
						}

						@Override
						public void onSuccess(int statusCode, String content) {
							super.onSuccess(statusCode, content);
							try {

								// Only status 0 is acted on; any other status ends silently.
								int status = new JSONObject(content).optInt("status");
								if (status == 0) {
									List<BbsTopicDetailModel> list = (List<BbsTopicDetailModel>) AutoClubApi.ParserJson(content, new BbsTopicDetailParser());
				                    // Only the first parsed item is used; an empty list makes
				                    // get(0) throw, and the catch below skips navigation.
				                    if (Judge.IsEffectiveCollection(Integer.valueOf(list.get(0).getForumId()))) {
				                   	 // The tapped row's topic id is preferred, parsed as an int;
				                   	 // otherwise the detail's own topic id is used. A non-numeric
				                   	 // row id makes parseInt throw, which is caught below.
				                   	 EnterDetailPage(list.get(0).getForumId(), Judge.IsEffectiveCollection(topicid) ? Integer.parseInt(topicid) : list.get(0).getTopicId(), list.get(0).getPosterId(), list.get(0).getPosterName());
				                    }
								}
							} catch (Exception e) {
								e.printStackTrace();
							}

						}

					});
		}
	}

    /**
     * 跳转到详情页面
     */
    private void EnterDetailPage(int forumid, int topicid, int posterid, String postername) {

		// Every id is turned into a String with + "", so BBSDetailActivity receives string extras.
		Intent intent = new Intent(this,
				BBSDetailActivity.class);

		intent.putExtra("tid",
				topicid + "");
		intent.putExtra("fgid",
				forumid + "");
		intent.putExtra("posterid",
				posterid + "");
		intent.putExtra("poster",
				postername);

		startActivity(intent);

	}

	private void getletterstationList(String sourcekey) {
		if (TouristCheckLogic.IsLogin()) {
			LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();

			String uid_value = PreferenceTool.get("uid_value_ac",
					"");

			// auth_ticket is added only when the stored value passes the check.
			if (Judge.IsEffectiveCollection(uid_value)) {
				params.put("auth_ticket", uid_value);

			}
			params.put("source_key", sourcekey);
			params.put("page_index", String.valueOf(mPageIndex));
			params.put("page_size", String.valueOf(CURRENT_PAGESIZE));

			AutoClubApi.GetAutoClub(301, params, false,
					new AsyncHttpResponseHandler() {

						@Override
						public void onFailure(Throwable error, String content) {

							// Failure on any page hides the list and shows the zero-result layout.
							mPTRListView.setVisibility(View.GONE);
							mZeroResultLayout.setVisibility(View.VISIBLE);
							super.onFailure(error, content);
						}

						@Override
						public void onSuccess(int statusCode, String content) {
							mPTRListView.setVisibility(View.VISIBLE);
							mZeroResultLayout.setVisibility(View.GONE);
							super.onSuccess(statusCode, content);
							try {
								List<ForumMessageModel> list = (List<ForumMessageModel>) AutoClubApi.ParserJson(content,
										new MyForumMessageListParser());
								// If the body has no "data" object, objectdate is null and optInt
								// throws; the catch then skips refreshList.
								JSONObject objectdate = new JSONObject(content).optJSONObject("data");
								Count = objectdate.optInt("total");
								if (Judge.IsEffectiveCollection(list)) {

									refreshList(list);

									// 更新时间
									long currentMills = Time.GetMessageStardardTimeString(list.get(0)
											.Getcreattime());
									boolean isupdate = currentMills > Judge
											.GetCurrentUserUpdateTime(0L);
									if (isupdate) {
										Judge.GetCurrentUserUpdateTime(currentMills);
									}
								} else {

									// An empty parsed list hides the list whatever the page
									// number.
									mPTRListView.setVisibility(View.GONE);
									mZeroResultLayout.setVisibility(View.VISIBLE);
								}

							} catch (Exception e) {
								e.printStackTrace();
							}
							// Placed after the try block so the refresh indicator stops even when
							// parsing throws.
							mPTRListView.onRefreshComplete();

						}

					});

		}

	}

	private void refreshList(List<ForumMessageModel> list) {
		if (isFirstPage()) {
			mAdaper.setList(list);
		} else {
			mAdaper.AddList(list);
		}

		// Example with Count 20: page 2 with 10 rows gives tt = 20, equal to Count, so pull-up is
		// disabled; with Count 25 it stays enabled, and page 3 returning 5 rows disables it
		// through the size check.
		if (CURRENT_PAGESIZE > list.size()) {
			mPTRListView.setPullLoadEnable(false);
		} else {
			final int tt = mPageIndex*CURRENT_PAGESIZE;
			if (tt==Count) {
				mPTRListView.setPullLoadEnable(false);
			}else {
				mPTRListView.setPullLoadEnable(true);
			}
		}
	}

	private boolean isFirstPage() {
		return (1 == mPageIndex) ? true : false;
	}
}
