/*
 * Shows one paged pull-to-refresh list of the logged-in user's club contacts, and lets each
 * subclass pick the list and refresh the title. onActivityCreated finds the views, builds the
 * adapters, attaches the fans or friends adapter by getType() and sends the first request. A
 * pull-down resets mPageIndex to 1, reloads and asks the subclass to refresh its title. A pull-up
 * advances mPageIndex and fetches the next page. Each request callback switches between the list
 * and the empty-state layout and passes the parsed rows to a refresh method, which replaces or
 * appends rows and turns loading more on or off.
 */
package com.drarono.autoownershome.module.user.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.adapter.MyAutoClubAttentionListAdapter;
import com.drarono.autoownershome.adapter.MyAutoClubFansListAdapter;
import com.drarono.autoownershome.adapter.MyAutoClubFriendsListAdapter;
import com.drarono.autoownershome.autoclub.api.AutoClubApi;
import com.drarono.autoownershome.autoclub.parser.MyFansListParser;
import com.drarono.autoownershome.autoclub.parser.MyFriendListParser;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.autoclub.tools.TouristCheckLogic;
import com.drarono.autoownershome.base.BaseFragment;
import com.drarono.autoownershome.db.model.MyAttentionListModel;
import com.drarono.autoownershome.theme.Theme;
import com.drarono.autoownershome.tool.PreferenceTool;
import com.drarono.autoownershome.tool.ToolBox;
import com.drarono.autoownershome.widget.pull.PullToRefreshListViewNew;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * Function ：我的车友俱乐部-抽象 同时兼容好友、关注、粉丝列表 加载的基类
 */
public abstract class MyAutoClubFragment extends BaseFragment implements
		AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {

	/**
	 * 类名标识
	 */
	public static final String THIS = "MyAutoClubFragment";

	/**
	 * 当前类名
	 */
	public static final String TAG = MyAutoClubFragment.class.getSimpleName();

	/**
	 * 刷新 ptr 控件
	 */
	private PullToRefreshListViewNew mPTRListView;
	
	/**
	 * Empty-state container, shown in place of the list when a request fails or the first page has
	 * no rows.
	 */
	private RelativeLayout mZeroResultLayout;

	// 当前显示数据的ListView
	private ListView mListView;
	
	/**
	 * Message inside the empty-state layout; each request sets its own text before showing it.
	 */
	private TextView ResultContext;

	/**
	 * 分页的页码
	 */
	private int mPageIndex = 1;

	/**
	 * 每页显示条数
	 */
	private final int CURRENT_PAGESIZE = 10;

	/**
	 * 我的关注列表适配器
	 */
	private MyAutoClubAttentionListAdapter mAdaper;
	
	/**
	 * 我的粉丝列表适配器
	 */
	private MyAutoClubFansListAdapter mfansAdaper;
	
	/**
	 * 相互关注的人
	 */
	private MyAutoClubFriendsListAdapter mfriendsAdaper;

	MyAttentionListModel myattentionlist;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater
				.inflate(R.layout.view_mybbs_fragment, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initView();
		// initView must run first, because the request callbacks use the list, empty-state views
		// and adapters it sets up. The list matching getType() is loaded here and on refresh.
		loadList();
	}

	/**
	 * Called by onPullDownToRefresh right after the list reload starts; subclasses use it to fetch
	 * and show the user's counts.
	 */
	protected abstract void setTitle();

	/**
	 * "myautoclubfans" selects the fans adapter and request 402. Any other value selects the
	 * mutual-follow adapter and request 407. It must not return null, because callers call equals
	 * on it.
	 */
	protected abstract String getType();

	protected abstract String getRequestType();

	/**
	 * Uses the same getType() test as initView, so the adapter on screen and the refresh method a
	 * response feeds always match.
	 */
	private void loadList() {
		if (getType().equals("myautoclubfans")) {
			getfansList();
		} else {
			getfriendsList();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * 初始控件
	 */
	private void initView() {
		// The list is put in PULL_FROM_START mode, and this fragment is its item-click listener
		// and its refresh listener.
		mPTRListView = (PullToRefreshListViewNew) findViewById(R.id.my_community_list);
		mPTRListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		mListView = mPTRListView.getRefreshableView();
		mListView.setOnItemClickListener(this);
		mListView.setSelector(R.drawable.transparent_list_selector);
		mListView.setFastScrollEnabled(false);
		mPTRListView.setOnRefreshListener(this);
		
		mZeroResultLayout = (RelativeLayout) findViewById(R.id.zero_result_layout);
		
		ResultContext = (TextView) findViewById(R.id.message_result0_tv);

		// 设置适配器
		mAdaper = new MyAutoClubAttentionListAdapter(mActivity,
				ToolBox.getLayoutInflater(), "");
		mfansAdaper = new MyAutoClubFansListAdapter(mActivity,
				ToolBox.getLayoutInflater(), "");
		mfriendsAdaper = new MyAutoClubFriendsListAdapter(mActivity,
				ToolBox.getLayoutInflater());
		
		if (getType().equals("myautoclubfans")) {
			mListView.setAdapter(mfansAdaper);
	    } else {
	    	mListView.setAdapter(mfriendsAdaper);
	    }		
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Going back to page 1 makes the next reply replace the rows instead of appending them,
		// and lets an empty reply show the empty-state layout.
		mPageIndex = 1;
		loadList();
		setTitle();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The index moves forward before the request, so the reply counts as a later page: its
		// rows are appended, and an empty reply only turns off loading more. For example, after
		// pages 1 and 2 a pull-up asks for page 3.
		mPageIndex++;
		loadList();
	}

	@Override
	public void updateUIByTheme(Theme theme) {
		// Every adapter that exists is notified, so visible rows redraw under the new theme.
		mCurrentTheme = theme;
		mPTRListView.updateUIByTheme(theme);
		mListView.setDivider(getResources().getDrawable(
				theme.news_list_driver_bg));
		if (null != mAdaper)
			mAdaper.notifyDataSetChanged();
		if (null != mfansAdaper)
			mfansAdaper.notifyDataSetChanged();
		if (null != mfriendsAdaper)
			mfriendsAdaper.notifyDataSetChanged();
	}

	/**
	 * 获得自己关注的人列表
	 */
	private void getattentionsList() {
		
		if (TouristCheckLogic.IsLogin()) {
			final LinkedHashMap<String, String> map= new LinkedHashMap<String, String>();
			map.put("auth_ticket",
					PreferenceTool.get("uid_value_ac",""));
			map.put("page_index",
					String.valueOf(mPageIndex));
			map.put("page_size",
					String.valueOf(CURRENT_PAGESIZE));
			map.put("self",String.valueOf(true));

			AutoClubApi.GetAutoClub(401, map, false,
					new AsyncHttpResponseHandler() {

						@Override
						public void onFailure(Throwable error, String content) {
							mPTRListView.setVisibility(View.GONE);
							ResultContext.setText("你还没有关注任何人哦~");
							mZeroResultLayout.setVisibility(View.VISIBLE);
							super.onFailure(error, content);
						}

						@Override
						public void onSuccess(int statusCode, String content) {
							mPTRListView.setVisibility(View.VISIBLE);
							mZeroResultLayout.setVisibility(View.GONE);
							super.onSuccess(statusCode, content);
							try {
								// 解析json,List<Object>
								List<MyAttentionListModel> list = (List<MyAttentionListModel>) AutoClubApi
										.ParserJson(content,
												new MyFriendListParser());

								if (Judge.IsEffectiveCollection(list)) {
									refreshList(list);
								} else if (mPageIndex == 1) {
									mPTRListView.setVisibility(View.GONE);
									ResultContext.setText("你还没有关注任何人哦~");
									mZeroResultLayout.setVisibility(View.VISIBLE);
									} else {
										mPTRListView.setPullLoadEnable(false);
									}

							} catch (Exception e) {
								e.printStackTrace();
							}
							mPTRListView.onRefreshComplete();
						}
					});
		}
	}

	/**
	 * 判断是否访问第一页
	 */
	private boolean isFirstPage() {
		return 1 == mPageIndex;
	}

	/**
	 * 我的关注的人列表数据展现处理
	 * 
	 * @param list
	 *            新增加的记录
	 */
	private void refreshList(List<MyAttentionListModel> list) {
		if (isFirstPage()) {
			mAdaper.setList(list);
		} else {
			mAdaper.AddList(list);
		}
		if (CURRENT_PAGESIZE > list.size())// 当前获得的数组
		{
			mPTRListView.setPullLoadEnable(false);
		} else {
			mPTRListView.setPullLoadEnable(true);
		}
	}
	
	/**
	 * 我的粉丝列表数据展现处理
	 * 
	 * @param list
	 *            新增加的记录
	 */
	private void refreshfansList(List<MyAttentionListModel> list) {
		// The first page replaces the fans rows, so a pull-down reload does not repeat earlier
		// pages; later pages are appended.
		if (isFirstPage()) {
			mfansAdaper.setList(list);	
		} else {
			mfansAdaper.AddList(list);
		}
		// A short page marks the end of the list. With a page size of 10, a page of 4 rows turns
		// off loading more, while a full page of 10 keeps it on, even if the next page turns out
		// empty.
		if (CURRENT_PAGESIZE > list.size())// 当前获得的数组
		{
			mPTRListView.setPullLoadEnable(false);
		} else {
			mPTRListView.setPullLoadEnable(true);
		}
	}
	
	/**
	 * 相互关注的人列表数据展现处理
	 * 
	 * @param list
	 *            新增加的记录
	 */
	private void refreshfriendsList(List<MyAttentionListModel> list) {
		// The first page replaces the mutual-follow rows; later pages are appended.
		if (isFirstPage()) {
			mfriendsAdaper.setList(list);	
		} else {
			mfriendsAdaper.AddList(list);
		}
		// Same end-of-list rule as the fans list: fewer than 10 rows turns off loading more.
		if (CURRENT_PAGESIZE > list.size())// 当前获得的数组
		{
			mPTRListView.setPullLoadEnable(false);
		} else {
			mPTRListView.setPullLoadEnable(true);
		}
	}
	
	/**
	 * 获得自己的粉丝列表
	 */
	private void getfansList() {
		
		// Nothing is requested for a visitor who is not logged in, so the list and empty-state
		// views stay as they were.
		if (TouristCheckLogic.IsLogin()) {
			final LinkedHashMap<String, String> map= new LinkedHashMap<String, String>();
			// The stored ticket, page index, page size and self flag are sent as request
			// parameters, and the LinkedHashMap keeps them in this insertion order.
			map.put("auth_ticket",
					PreferenceTool.get("uid_value_ac",""));
			map.put("page_index",
					String.valueOf(mPageIndex));
			map.put("page_size",
					String.valueOf(CURRENT_PAGESIZE));
			map.put("self",String.valueOf(true));

			AutoClubApi.GetAutoClub(402, map, false,
					new AsyncHttpResponseHandler() {

						@Override
						public void onFailure(Throwable error, String content) {	
							// A failed request hides the list and shows the empty-state message,
							// the same view as an empty first page.
							mPTRListView.setVisibility(View.GONE);
							ResultContext.setText("你还没有任何粉丝哦~");
							mZeroResultLayout.setVisibility(View.VISIBLE);
							super.onFailure(error, content);
						}

						@Override
						public void onSuccess(int statusCode, String content) {
							// The list is made visible before parsing, so a successful reply first
							// clears any earlier empty state.
							mPTRListView.setVisibility(View.VISIBLE);
							mZeroResultLayout.setVisibility(View.GONE);
							super.onSuccess(statusCode, content);
							try {
								// 解析json,List<Object>
								List<MyAttentionListModel> list = (List<MyAttentionListModel>) AutoClubApi
										.ParserJson(content,
												new MyFansListParser());

								// There are three outcomes. Rows go to refreshfansList; no rows on
								// page 1 shows the empty-state message; no rows on a later page
								// only turns off loading more.
								if (Judge.IsEffectiveCollection(list)) {
									refreshfansList(list);									
								} else if (mPageIndex == 1) {
									mPTRListView.setVisibility(View.GONE);
									ResultContext.setText("你还没有任何粉丝哦~");
									mZeroResultLayout.setVisibility(View.VISIBLE);
								} else {
									mPTRListView.setPullLoadEnable(false);
								}

							} catch (Exception e) {
								e.printStackTrace();
							}
							// This runs after a parse error too, so every successful reply stops
							// the pull indicator.
							mPTRListView.onRefreshComplete();
						}
					});
		}
	}

	
	/**
	 * 获得互相关注的人列表
	 */
	private void getfriendsList() {
		
		// Same flow as getfansList, but it uses request 407, MyFriendListParser, the mutual-follow
		// adapter and its own empty-state message.
		if (TouristCheckLogic.IsLogin()) {
			final LinkedHashMap<String, String> map= new LinkedHashMap<String, String>();
			map.put("auth_ticket",
					PreferenceTool.get("uid_value_ac",""));
			map.put("page_index",
					String.valueOf(mPageIndex));
			map.put("page_size",
					String.valueOf(CURRENT_PAGESIZE));
			map.put("self",String.valueOf(true));

			AutoClubApi.GetAutoClub(407, map, false,
					new AsyncHttpResponseHandler() {

						@Override
						public void onFailure(Throwable error, String content) {
							mPTRListView.setVisibility(View.GONE);
							ResultContext.setText("你还没有任何相互关注的人哦~");
							mZeroResultLayout.setVisibility(View.VISIBLE);
							super.onFailure(error, content);
						}

						@Override
						public void onSuccess(int statusCode, String content) {
							mPTRListView.setVisibility(View.VISIBLE);
							mZeroResultLayout.setVisibility(View.GONE);
							super.onSuccess(statusCode, content);
							try {
								// 解析json,List<Object>
								List<MyAttentionListModel> list = (List<MyAttentionListModel>) AutoClubApi
										.ParserJson(content,
												new MyFriendListParser());

								if (Judge.IsEffectiveCollection(list)) {
									refreshfriendsList(list);									
								} else if (mPageIndex == 1) {
									mPTRListView.setVisibility(View.GONE);
									ResultContext.setText("你还没有任何相互关注的人哦~");
									mZeroResultLayout.setVisibility(View.VISIBLE);
								} else {
									mPTRListView.setPullLoadEnable(false);
								}

							} catch (Exception e) {
								e.printStackTrace();
							}
							mPTRListView.onRefreshComplete();
						}
					});
		}
	}

}
