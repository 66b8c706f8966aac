/*
 * Activity listing group notices, loaded ten at a time through WebInterface. Each request carries
 * an api code and mHandler1, and the reply comes back on mHandler1 as a message whose what equals
 * that code. Code 8311 fills the list, 8310 opens a screen from group details, 8309 updates the
 * join button, and 10000001 marks a listed notice approved. The adapter also receives mHandler1.
 * Pull-down resets to page 1 and pull-up asks for the next page. Leaving through the title back
 * button, or through the back key when not opened from a push, first sends the mark-read request
 * 8312.
 */
package com.drarono.autoownershome.chat;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.drarono.autoownershome.MainActivity;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.autoclub.tools.Logic;
import com.drarono.autoownershome.autoclub.tools.Time;
import com.drarono.autoownershome.base.BaseFragmentActivity;
import com.drarono.autoownershome.baseapi.WebInterface;
import com.drarono.autoownershome.baseapi.model.IMGroupDetail;
import com.drarono.autoownershome.baseapi.model.IMMember;
import com.drarono.autoownershome.baseapi.model.IMNotice;
import com.drarono.autoownershome.baseapi.parammodel.IMParamModel;
import com.drarono.autoownershome.baseapi.parammodel.common.BaseParamModel;
import com.drarono.autoownershome.baseapi.parammodel.common.IdPagesParamModel;
import com.drarono.autoownershome.widget.pull.PullToRefreshListViewNew;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class Groups_Notification extends BaseFragmentActivity implements AdapterView.OnItemClickListener,PullToRefreshBase.OnRefreshListener2<ListView>,View.OnClickListener {
	private PullToRefreshListViewNew refreshListView;
	private Groups_NotificationAdapter notice_Adapter;
	private List<IMNotice> systemNotices;
	/**
	 * One-based page counter. Value 1 means the list is replaced rather than appended to.
	 */
	private int mPageIndex = 1;
	IMMember imMember=new IMMember();
	/**
	 * Notice type strings compared against type when group details arrive.
	 */
	private static final String WaitApproval = "WaitApproval";
	private static final String AgreeApproval = "AgreeApproval";
	private static final String RejectApproval = "RejectApproval";
	private static final String KickOut = "KickOut";
	private static final String Quit = "Quit";
	/**
	 * A returned page shorter than this size means no more pages, which turns load-more off.
	 */
	private final int CURRENT_PAGESIZE = 10;
	private String group_id;
	private ListView groups_Notification_listview;
	private String ClubId;
	private int user_id;
	private boolean agreeJoin;
	private String group_name;
	private String imId;
	private String type;
	private IMNotice notice;
	private Handler mHandler1 = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// a notice in the list was approved; arg1 is its position
			case 10000001:
				int tempposition = msg.arg1;
				systemNotices.get(tempposition).setType(AgreeApproval);
				// The adapter is reset to the whole accumulated list, so arg1 must be a position
				// within systemNotices.
				notice_Adapter.setList(systemNotices);
				break;
			case 8309:
				// msg.obj carries a Boolean. True labels the button as joined, false as rejected.
				agreeJoin=(Boolean) msg.obj;
				if (agreeJoin) {
					notices_groups_btn.setVisibility(View.VISIBLE);
					notices_groups_btn.setText("已加入");
				}else{
					notices_groups_btn.setVisibility(View.VISIBLE);
					notices_groups_btn.setText("已拒绝");
				}
				break;
			case 8310:

				// Only the first detail in the reply is used, so an empty list throws here.
				groupDetails = ((List<IMGroupDetail>) msg.obj).get(0);
				 String status=groupDetails.getUserStatusInGroup();
				// For the group's chief, a WaitApproval notice opens the user's personal page with
				// flags 1 and true. An agreed, rejected or quit notice opens it with 0 and false.
				// Any other type does nothing.
				if (groupDetails.isChief()) {

					if (WaitApproval.equals(type)) {
						Logic.StartToPersonalHomeFromChat(Groups_Notification.this,
								user_id + "", group_id, imMember, 1, true);
					} else if (AgreeApproval.equals(type)||RejectApproval.equals(type)||Quit.equals(type)) {
						Logic.StartToPersonalHomeFromChat(Groups_Notification.this,
								user_id + "", group_id, imMember, 0, false);
					}
				} else {
					if (AgreeApproval.equals(type)) {
												// For non-chiefs, a "Joined" status goes straight to
												// the group chat. Any other status opens
												// ChatGroupInfo with the club, group, status and
												// name.
												if (status.equals("Joined")) {
						toChat();
							
										}else{
											Intent intent = new Intent(Groups_Notification.this,ChatGroupInfo.class);
											intent.putExtra("clubId", ClubId);
											intent.putExtra("groupId", group_id);
											intent.putExtra("UserStatus",
													groupDetails
															.getUserStatusInGroup());
											intent.putExtra("groupName", group_name);
						                       startActivity(intent);
										}
					} else {
						if (status.equals("Joined")) {
							toChat();
								
											}else{
												Intent intent = new Intent(Groups_Notification.this,ChatGroupInfo.class);
												intent.putExtra("clubId", ClubId);
												intent.putExtra("groupId", group_id);
												intent.putExtra("UserStatus",
														groupDetails
																.getUserStatusInGroup());
												intent.putExtra("groupName", group_name);
												startActivity(intent);
											}
					}

				}
				break;
			case 8311:
				// Sorts the page just fetched and keeps every loaded page in systemNotices. The
				// refresh indicator is stopped even when nothing is shown.
				List<IMNotice> page = (List<IMNotice>) msg.obj;
				sortConversationByCreatedTime(page);
				// Example: with page 2 requested and 10 notices already held, a reply of 10 builds
				// a new list of 20. Each page is sorted on its own, and pages are appended in the
				// order they arrive.
				if (isFirstPage() || systemNotices == null) {
					systemNotices = page;
				} else {
					List<IMNotice> all = new ArrayList<IMNotice>(systemNotices);
					all.addAll(page);
					systemNotices = all;
				}
				if (Judge.IsEffectiveCollection(page)) {
					refreshList(page);
				}
				refreshListView.onRefreshComplete();
				break;
			default:
				break;
			}
		}

	};

	private TextView notices_groups_btn;
	private ImageView notices_groups_iv;
	private String PushFrom;
	private IMGroupDetail groupDetails;
	/**
	 * Sorts oldest first by parsed creation time. The longs are compared directly rather than
	 * subtracted, so a large difference cannot overflow when narrowed to the int result.
	 */
	private void sortConversationByCreatedTime(List<IMNotice> conversationList) {
		Collections.sort(conversationList, new Comparator<IMNotice>() {
			public int compare(final IMNotice con1, final IMNotice con2) {

				long con1creattime = Time.GetMessageStardardTimeString(con1.getCreateTime());
				long con2creattime = Time.GetMessageStardardTimeString(con2.getCreateTime());
				if (con1creattime == con2creattime) {
					return 0;
				} else if (con1creattime > con2creattime) {
					return 1;
				} else {
					return -1;
				}
			}
		});
	}
	/**
	 * Opens the group chat with chatType 2 and the group id, name and club id held in the fields.
	 */
	private void toChat() {
		Intent agreeIntent=new Intent(Groups_Notification.this,ChatWithFriends.class);
		agreeIntent.putExtra("chatType",2);
		agreeIntent.putExtra("groupId",group_id);
		agreeIntent.putExtra("groupName",group_name);
		agreeIntent.putExtra("ClubId",ClubId);
		startActivity(agreeIntent);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.groups_notification);
		initView();
		// Read after initView. A non-null value changes what the back key and the title back
		// button do.
		PushFrom=getIntent().getStringExtra("from_notifation");
		// The first request is for page 1, and its reply arrives as message 8311.
		gainSystemNotice();
	}

	protected void onResume() {
		super.onResume();
		refreshListView.autoRefresh();
	}

	private void gainSystemNotice() {
		IdPagesParamModel m = new IdPagesParamModel();
		m.setmContext(this);
		m.setmHandler(mHandler1);
		m.setPage_index(mPageIndex);
		m.setPage_size(CURRENT_PAGESIZE);
		m.setmApi(8311);
		new WebInterface().WebAPI(m);
	}

	/**
	 * The handler has no case for 8312, so its reply is ignored.
	 */
	private void setGroupNoticeRead() {
		BaseParamModel m = new BaseParamModel();
		m.setmContext(this);
		m.setmHandler(mHandler1);
		m.setmApi(8312);
		new WebInterface().WebAPI(m);
	}

	private void gainGroupMsg() {
		IMParamModel m = new IMParamModel();
		m.setmContext(this);
		m.setmHandler(mHandler1);
		m.setmApi(8310);
		m.setClub_id(ClubId);
		m.setGroupId(group_id);
		new WebInterface().WebAPI(m);
	}

	private void initView() {
		initTitle();
		refreshListView = (PullToRefreshListViewNew) findViewById(R.id.groups_notification_listview);
		refreshListView.setPullLoadEnable(false);
		groups_Notification_listview = refreshListView.getRefreshableView();
		groups_Notification_listview.setOnItemClickListener(this);
		groups_Notification_listview.setFastScrollEnabled(false);
		groups_Notification_listview.setVisibility(View.VISIBLE);
		refreshListView.setOnRefreshListener(this);
		notice_Adapter = new Groups_NotificationAdapter(this,mHandler1,this);
		groups_Notification_listview.setAdapter(notice_Adapter);
	}

	private void initTitle() {
		TextView title = (TextView) findViewById(R.id.title_name);
		title.setText(R.string.groups__notification_str);
		title.setOnClickListener(this);
		ImageView iv_back = (ImageView) findViewById(R.id.title_back);
		iv_back.setOnClickListener(this);
	}

	/**
	 * Page 1 replaces the adapter's contents and later pages append. Example: a reply of 7 is
	 * below 10, so pull-up is disabled; a reply of exactly 10 enables it.
	 */
	private void refreshList(List<IMNotice> list) {
		if (isFirstPage()) {
			notice_Adapter.setList(list);
		} else {
			notice_Adapter.AddList(list);
		}

		if (CURRENT_PAGESIZE > list.size()) {
			refreshListView.setPullLoadEnable(false);
		} else {
			refreshListView.setPullLoadEnable(true);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {

	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Resetting to 1 makes the 8311 reply replace systemNotices instead of appending.
		mPageIndex = 1;
		gainSystemNotice();

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The index is advanced before the request, so the reply is treated as a later page and
		// appended.
		mPageIndex += 1;
		gainSystemNotice();
	}

	private boolean isFirstPage() {
		return 1 == mPageIndex;
	}

	private void agreeJoinGroup( String groupId ) {
		IMParamModel m = new IMParamModel();
		m.setmContext(this);
		m.setmHandler(mHandler1);
		m.setmApi(8309);
		m.setGroupId(groupId);
		m.setUserId(String.valueOf(user_id));
		m.setIs_agree("agree");
		new WebInterface().WebAPI(m);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// When launched from a push, back opens MainActivity only for that specific source value,
		// and it skips the mark-read request. Either way, the key is still passed to the
		// superclass afterwards.
		if (PushFrom!=null) {
		switch (keyCode) 
		{
		case KeyEvent.KEYCODE_BACK: 
			if(PushFrom.equals("from_autoownershome_activity")){
				Intent intent = new Intent(Groups_Notification.this,
						MainActivity.class);
				startActivity(intent);
				finish();
			}
		default: break;
		}
		}else{
			switch (keyCode) 
			{
			case KeyEvent.KEYCODE_BACK:
				setGroupNoticeRead();
				finish();
			default: break;
			}
		}

		return super.onKeyDown(keyCode, event);
		}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// A result for request code 110 reloads the list from page 1.
		case 110:
			mPageIndex = 1;
			gainSystemNotice();
			break;

		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			// Marking read comes first, even when the activity stays open afterwards. When
			// PushFrom holds any other non-null value, nothing else happens.
			setGroupNoticeRead();//标记通知已读
				if (PushFrom != null) {
					if (PushFrom.equals("from_autoownershome_activity")) {
						Intent intent = new Intent(Groups_Notification.this,MainActivity.class);
						startActivity(intent);
						finish();
					}
				} else {
					finish();
				}
			break;

		default:
			break;
		}
	}
}
