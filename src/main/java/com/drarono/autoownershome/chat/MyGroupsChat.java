/*
 * Screen listing the user's group chats in a pull-to-refresh list, paged through api 8302.
 * onResume and pull-down reset the page to 1 and reload. Pull-up increments the page first, and
 * the handler then replaces or appends rows depending on whether mPageIndex is 1 when the reply
 * arrives. Tapping a group opens ChatWithFriends in group mode, but only while the chat connection
 * reports it is connected.
 */
package com.drarono.autoownershome.chat;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.base.BaseFragmentActivity;
import com.drarono.autoownershome.baseapi.WebInterface;
import com.drarono.autoownershome.baseapi.model.IMGroup;
import com.drarono.autoownershome.baseapi.parammodel.common.IdPagesParamModel;
import com.drarono.autoownershome.tool.NetUtil;
import com.drarono.autoownershome.tool.ToastUtil;
import com.drarono.autoownershome.tool.ToolBox;
import com.drarono.autoownershome.widget.pull.PullToRefreshListViewNew;
import com.drarono.register.activity.PublicPart;

import java.util.List;

public class MyGroupsChat extends BaseFragmentActivity implements
		PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener {

	private ImageView mMyGroupsChatBackImg;
	private TextView mMyGroupsChatTitle;
	private PullToRefreshListViewNew refreshListView;
	private ListView mygroupschat_listview;
	private MyGroupsChatAdapter chatAdapter;

	private List<IMGroup> myGroups_list;
	public static final String THIS = "MyGroupsChat";
	/**
	 * Page to request next; while it is 1, a reply replaces the list instead of extending it.
	 */
	private int mPageIndex = 1;
	  
	private TextView tv_none;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.groupschat);
		initView();
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// Each return to the screen reloads from page 1, so rows added by earlier pull-ups are
		// replaced.
		if (Judge.CheckNet(getApplicationContext())) {
			mPageIndex = 1;
			gainGroupsInfos();
		} else {
			PublicPart.showUtils("网络不给力呦，亲~", getApplicationContext());
		}
		
	}

	// 获取群列表
	private void gainGroupsInfos() {
		IdPagesParamModel m = new IdPagesParamModel();
		m.setPage_index(mPageIndex);
		m.setmContext(getApplication());
		m.setmHandler(mHandler);
		m.setmApi(8302);
		new WebInterface().WebAPI(m);
	}
	
	/**
	 * Receives the 8302 reply as a list of groups, fills the adapter, and ends any refresh gesture
	 * in progress.
	 */
	private Handler mHandler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 8302:
				myGroups_list = (List<IMGroup>) msg.obj;
				refreshList(myGroups_list);
				refreshListView.onRefreshComplete();
				break;
			default:
				break;
			}
		}
	};
	
	// 初始化视图控件
	private void initView() {
		mMyGroupsChatTitle = (TextView) findViewById(R.id.title_name);
		mMyGroupsChatTitle.setText(R.string.my_group_chat);

		mMyGroupsChatBackImg = (ImageView) findViewById(R.id.title_back);
		mMyGroupsChatBackImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		refreshListView = (PullToRefreshListViewNew) findViewById(R.id.mygroupschat_listview);
		// Pull-up loading stays off until a page of 10 or more groups arrives.
		refreshListView.setPullLoadEnable(false);
		View v = LayoutInflater.from(this).inflate(
				R.layout.aoh_zero_result_layout_chat, null);
		mygroupschat_listview = refreshListView.getRefreshableView();
		mygroupschat_listview.setOnItemClickListener(this);
		// The zero-result layout appears whenever the adapter has no rows.
		mygroupschat_listview.setEmptyView(v);
		mygroupschat_listview.setFastScrollEnabled(false);
		mygroupschat_listview.setVisibility(View.VISIBLE);
		refreshListView.setOnRefreshListener(this);
		chatAdapter = new MyGroupsChatAdapter(ToolBox.getLayoutInflater());
		mygroupschat_listview.setAdapter(chatAdapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		IMGroup item = (IMGroup) parent.getAdapter().getItem(position);
		String myGrounps = "";
		String myGrounpName = "";
		String ClubId = "";

		// A null item leaves the id empty, so the check below opens no chat.
		if (item != null) {
		
			myGrounps = item.getGroupId();
			myGrounpName = item.getGroupName();
			ClubId = item.getClubId();
		}
		if (Judge.IsEffectiveCollection(myGrounps)) {
			// When the chat service is not connected, the tap does nothing.
			if(EMChatManager.getInstance().isConnected()){
				Intent intent = new Intent(this, ChatWithFriends.class);
				intent.putExtra("chatType", 2);// 群组
				intent.putExtra("groupId", myGrounps);
				intent.putExtra("groupName", myGrounpName);
				intent.putExtra("ClubId", ClubId);	
				intent.putExtra("from", THIS);	
				startActivity(intent);
			}
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Without network, the refresh indicator closes at once and a message is shown.
		if (!NetUtil.isCheckNet(mSelf)) {
			refreshView.onRefreshComplete();
			PublicPart.showUtils("网络不给力呦,亲~", getApplicationContext());
		} else {
			mPageIndex = 1;
			gainGroupsInfos();
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (Judge.CheckNet(getApplicationContext())) {
			// The page grows before the request, so refreshList appends its reply. For example, a
			// pull-up on page 1 asks for page 2.
			mPageIndex++;
			gainGroupsInfos();
		} else {
			ToastUtil.showNetworkErrorToast(getApplicationContext());
			// The spinner is closed 500 ms later rather than at once.
			refreshView.postDelayed(new Runnable() {
				public void run() {
					refreshListView.onRefreshComplete();
				}
			}, 500);
		}
	}

	/**
	 * Page 1 replaces the rows and later pages append. A page of fewer than 10 groups, such as 7,
	 * is treated as the last and turns pull-up off; 10 or more turns it on.
	 */
	private void refreshList(List<IMGroup> list) {
		if (isFirstPage()) {
			chatAdapter.setList(list);
		} else {
			chatAdapter.AddList(list);
		}
		if (10 > list.size()) {
			refreshListView.setPullLoadEnable(false);
		} else {
			refreshListView.setPullLoadEnable(true);
		}
	}

	
	private boolean isFirstPage(){
		return 1 == mPageIndex;
	}
}
