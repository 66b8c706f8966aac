/*
 * Shows the user's chat home: a list header with stored follow and fan counts that open
 * MyAttentionListActivity and MyFansListActivity, and under it a paged list of the user's IM
 * groups. Group pages are requested through WebInterface with API code 8302, and the result comes
 * back as a Message to mHandler, which fills MyGroupsChatAdapter through refreshList. pageIndex is
 * shared by the refresh callbacks, the request and refreshList, which replaces rows on page 1 and
 * appends later pages. Tapping a group opens ChatWithFriends as a group chat, but only while the
 * chat connection is up.
 */
package com.drarono.autoownershome.module.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.autoclub.tools.TouristCheckLogic;
import com.drarono.autoownershome.base.BaseFragmentActivity;
import com.drarono.autoownershome.baseapi.WebInterface;
import com.drarono.autoownershome.baseapi.model.IMGroup;
import com.drarono.autoownershome.baseapi.parammodel.common.IdPagesParamModel;
import com.drarono.autoownershome.chat.ChatWithFriends;
import com.drarono.autoownershome.chat.MyGroupsChatAdapter;
import com.drarono.autoownershome.tool.NetUtil;
import com.drarono.autoownershome.tool.PreferenceTool;
import com.drarono.autoownershome.tool.ToastUtil;
import com.drarono.autoownershome.tool.ToolBox;
import com.drarono.autoownershome.widget.pull.PullToRefreshListViewNew;

import java.util.List;

public class MyAutoChatActivity extends BaseFragmentActivity implements
		View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView>,
		AdapterView.OnItemClickListener {
	public static final String THIS = "MyAutoChatActivity";
	
	public static final int REUST_CODE = 1;
	
	public static final String PERSONAL_USERFANSCOUNT = "personal_userfanscount";
	public static final String PERSONAL_USERATTENTIONCOUNT = "personal_userattentioncount";
	public static final String PERSONAL_SNSTYPE = "personal_snstype";

	private final int CURRENT_PAGESIZE = 10;
	/**
	 * Current page, counted from 1; pull-down resets it to 1, and a pull-up advances it only when
	 * the network check passes.
	 */
	private int pageIndex;

	private PullToRefreshListViewNew myClubContents;
	private ListView myClubList;
	private MyGroupsChatAdapter chatAdapter;

	private TextView mFansCount;
	/**
	 * The counts are kept as display strings read from preferences, not as parsed numbers.
	 */
	public String fanscount = "";
	public String attentioncount = "";
	
	private TextView mAttentionCount;
	private View mAttentionView;
	private View mFansView;
	/**
	 * Header row for group chat, shown when groups load and hidden when a response holds none.
	 */
	private View mGroupChatView;

	private View groupChatView;

	private RelativeLayout mZeroResultLayout;

	private TextView ResultContext;

	private List<IMGroup> myGroups_list;

	private String mUserToken;

	private TextView mMyAutoFriendTitle;
	private ImageView mMyAutoFriendBackImg;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_autoclub_friends);

		initView();
		initData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The token is read from the "uid" preference only while it is empty; once it is filled,
		// later resumes keep the cached value.
		if (TouristCheckLogic.IsLogin() && TextUtils.isEmpty(mUserToken)) {
			mUserToken = PreferenceTool.get("uid");
		}
	}

	private void initData() {
		// The header shows whatever counts were last saved under these keys; nothing here fetches
		// them from the network.
		fanscount = PreferenceTool.get("FansCount");
		attentioncount =  PreferenceTool.get("AttentionCount");
		mFansCount.setText(fanscount);
		mAttentionCount.setText(attentioncount);
		// No network check is made before this automatic refresh starts.
		myClubContents.autoRefresh();
	}

	private void initView() {

		mMyAutoFriendTitle = (TextView) findViewById(R.id.title_name);
		mMyAutoFriendTitle.setText(R.string.my_autoclub_chat);

		mMyAutoFriendBackImg = (ImageView) findViewById(R.id.title_back);
		mMyAutoFriendBackImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		myClubContents = (PullToRefreshListViewNew) findViewById(R.id.ac_people_list_vm);
		myClubContents.setOnRefreshListener(this);
		myClubContents.setPullLoadEnable(false);
		myClubList = myClubContents.getRefreshableView();
		myClubList.setFastScrollEnabled(false);
		myClubList.setOnItemClickListener(this);
		chatAdapter = new MyGroupsChatAdapter(ToolBox.getLayoutInflater());
		myClubList.setAdapter(chatAdapter);

		View head = ToolBox.getLayoutInflater().inflate(
				R.layout.chat_and_friends_page_title, null);

		initHeadView(head);
		// A header row makes the ListView wrap the adapter, so onItemClick reads items through
		// parent.getAdapter() rather than chatAdapter, and a tap on the header yields a null item.
		myClubList.addHeaderView(head);

		mZeroResultLayout = (RelativeLayout) findViewById(R.id.ac_people_null_vm);
		ResultContext = (TextView) findViewById(R.id.message_result0_tv);
		ResultContext.setText(R.string.ac_main_my_autoclub_noac);
	}

	private void initHeadView(View head) {
		mAttentionView = head.findViewById(R.id.my_attention_rl);
		mAttentionView.setOnClickListener(this);
		mFansView = head.findViewById(R.id.my_fans_rl);
		mFansView.setOnClickListener(this);
		mGroupChatView = head.findViewById(R.id.group_chat_rl);
		mAttentionCount = (TextView) head.findViewById(R.id.my_attention_count_tv);
		mFansCount = (TextView) head.findViewById(R.id.my_fans_count_tv);
		
		groupChatView = head.findViewById(R.id.group_chat_rl);
		// The group-chat row starts visible; mHandler hides it when a response holds no groups.
		groupChatView.setVisibility(View.VISIBLE);// 默认显示
	}

	/**
	 * 设置头部的粉丝量和关注量
	 * 
	 * @param fanscount
	 *            粉丝量
	 * @param attentioncount
	 *            关注量
	 */
	public void setTitle(String fanscount, String attentioncount) {
		mFansCount.setText(fanscount);// 我的粉丝数
		mAttentionCount.setText(attentioncount);// 我的关注数

	}

	@Override
	public void onClick(View v) {
		// Both header rows pass this activity's tag as "from"; MyAttentionListActivity hands that
		// tag to its adapter.
		if (v.getId() == R.id.my_attention_rl) {// 我的关注
			Intent intent = new Intent(this, MyAttentionListActivity.class);
			intent.putExtra("from", MyAutoChatActivity.THIS);
			startActivity(intent);
		} else if (v.getId() == R.id.my_fans_rl) {// 我的粉丝
			Intent intent = new Intent(this, MyFansListActivity.class);
			intent.putExtra("from", MyAutoChatActivity.THIS);
			startActivity(intent);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// A tap on the header row returns a null item, which the check below leaves as empty
		// strings, so no chat opens.
		IMGroup clickObject = ((IMGroup) parent.getAdapter().getItem(position));
		String myGrounps = "";
		String myGrounpName = "";
		String ClubId = "";

		if (null != clickObject) {
			myGrounps = clickObject.getGroupId();
			myGrounpName = clickObject.getGroupName();
			ClubId = clickObject.getClubId();
		}
		// The chat opens only for a group id that passes Judge.IsEffectiveCollection and only
		// while EMChatManager reports a connection; otherwise the tap does nothing.
		if (Judge.IsEffectiveCollection(myGrounps)
				&& EMChatManager.getInstance().isConnected()) {
			Intent intent = new Intent(this, ChatWithFriends.class);
			intent.putExtra("chatType", 2);
			intent.putExtra("groupId", myGrounps);
			intent.putExtra("groupName", myGrounpName);
			intent.putExtra("ClubId", ClubId);
			intent.putExtra("from", THIS);
			startActivity(intent);
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (!NetUtil.isCheckNet(mSelf)) {
			myClubContents.onRefreshComplete();
			showText("网络不给力呦,亲~");
		} else {
			pageIndex = 1;
			gainGroupsInfos();
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// A failed check leaves pageIndex unchanged, so the next pull-up asks for the same page.
		if (Judge.CheckNet(getApplicationContext())) {
			pageIndex++;
			gainGroupsInfos();
		} else {
			ToastUtil.showNetworkErrorToast(getApplicationContext());
			// The refresh indicator is completed 500 ms later instead of at once.
			refreshView.postDelayed(new Runnable() {
				@Override
				public void run() {
					myClubContents.onRefreshComplete();
				}
			}, 500);
		}
	}

	private void showText(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 获取个人所在的所有群
	 */
	private void gainGroupsInfos() {
		// The reply arrives on mHandler under the same code 8302 that is set below.
		IdPagesParamModel m = new IdPagesParamModel();
		m.setPage_index(pageIndex);
		m.setmContext(getApplication());
		m.setmHandler(mHandler);
		m.setmApi(8302);
		new WebInterface().WebAPI(m);

	}

	/**
	 * The handler is created with the activity on the main thread, so replies are handled on the
	 * main thread's looper, where touching views is allowed.
	 */
	private Handler mHandler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 8302:
				myGroups_list = (List<IMGroup>) msg.obj;
				// An empty or missing result hides the group-chat header row on any page, but
				// leaves the rows already loaded in the adapter.
				if (Judge.IsEffectiveCollection(myGroups_list)) {
					myClubContents.setVisibility(View.VISIBLE);
					mGroupChatView.setVisibility(View.VISIBLE);
					refreshList(myGroups_list);
				} else {

					mGroupChatView.setVisibility(View.GONE);
				}

				// Both branches complete the refresh indicator.
				myClubContents.onRefreshComplete();
				break;

			default:
				break;
			}
		}

	};

	private void refreshList(List<IMGroup> list) {
		if (isFirstPage()) {
			chatAdapter.setList(list);
		} else {
			chatAdapter.AddList(list);
		}
		// Ten groups keep pull-up enabled; nine or fewer disable it because no further page is
		// expected.
		if (CURRENT_PAGESIZE > list.size()) {
			myClubContents.setPullLoadEnable(false);
		} else {
			myClubContents.setPullLoadEnable(true);
		}
	}

	private boolean isFirstPage() {
		return 1 == pageIndex;
	}
}
