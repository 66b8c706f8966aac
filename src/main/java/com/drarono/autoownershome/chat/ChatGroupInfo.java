/*
 * Shows a chat group's details screen and lets the user join, leave, mute or clear the group chat.
 * Loading is a chain: initData fetches the group detail, then getChatGroupMember fetches the
 * chief, and that reply starts getMember for the first member page. The user's status in the
 * group, kept in groupDetailModel, decides the action button's image and what a tap does. A
 * priority broadcast receiver updates that status from chat command messages while the screen is
 * open. The isSetResult flag, set by those commands, makes finish() hand result 101 back to the
 * caller.
 */
package com.drarono.autoownershome.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.exceptions.EaseMobException;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.drarono.autoownershome.MainActivity;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.autoclub.dialog.PopwinDialog;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.autoclub.tools.Logic;
import com.drarono.autoownershome.autoclub.tools.Tool;
import com.drarono.autoownershome.base.BaseFragmentActivity;
import com.drarono.autoownershome.baseapi.WebInterface;
import com.drarono.autoownershome.baseapi.model.IMGroupDetail;
import com.drarono.autoownershome.baseapi.model.IMMember;
import com.drarono.autoownershome.baseapi.parammodel.IMParamModel;
import com.drarono.autoownershome.baseapi.parammodel.IdPageSuccessParamModel;
import com.drarono.autoownershome.baseapi.parammodel.common.IdOnlyParamModel;
import com.drarono.autoownershome.chat.api.ChatHelper;
import com.drarono.autoownershome.pulltorefresh.LoadingLayout;
import com.drarono.autoownershome.pulltorefresh.PullToRefreshBase;
import com.drarono.autoownershome.pulltorefresh.PullToRefreshScrollView;
import com.drarono.autoownershome.tool.PreferenceTool;
import com.drarono.autoownershome.welfare.WelfareBaseFragment;
import com.drarono.autoownershome.widget.CancelableDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * 群资料
 */
public class ChatGroupInfo extends BaseFragmentActivity implements View.OnClickListener, AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ScrollView> {
	/**
	 * Each request passes one of these codes to setErrorDeal, and its handler switches on that
	 * same value to detect a failed call.
	 */
	private final int API_AUTOCLUB_IM_GROUP_MEMBERS_ERROR = 100;
	private final int API_AUTOCLUB_IM_GROUP_DETAIL_ERROR = 101;
	private final int API_AUTOCLUB_IM_JOIN_GROUP_CHAT_ERROR = 102;
	private final int API_AUTOCLUB_IM_QUIT_GROUP_CHAT_ERROR = 103;

	/**
	 * Created on the first showLoading call and reused after that; dismiss() hides it.
	 */
	private CancelableDialog waitingDialog1;
	private ImageView ico; //群头像
	private TextView title; //标题
	private TextView type;
	private TextView city; //城市
	private TextView clubmebmercount;//车友会人数
	private TextView group_introduce; //群介绍
	private TextView groupmembercount; //群人数
	private TextView group_manager; //群合伙人
	private TextView mTitle;
	private ImageView is_head_offical_iv;
	
	private ImageView action,no_message_btn;
	private GroupMemberGridAdapter adapter;
	private LinearLayout group_other_action;

	/**
	 * Holds the last member page from getMember; onItemClick indexes it by grid position, so it
	 * has to match the list given to the adapter.
	 */
	private ArrayList<IMMember> member;
	/**
	 * First entry of the chief reply; it stays null until that reply arrives, and a tap on the
	 * partner row does nothing until then.
	 */
	private IMMember showChief ;
	private String groupId,clubId,userJoinClubStatus; //groupId 群Id,clubId 车友会Id
	private String groupName;
	
	/**
	 * Stays null until the first detail reply arrives, which is why the click handlers check it.
	 * setStatus writes each new status back into it.
	 */
	private IMGroupDetail groupDetailModel;
	private PopwinDialog pd;
	private PullToRefreshScrollView scrollview;
	
	/**
	 * When true, finish() sets result 101; the agree and kick-out commands set it and the refuse
	 * command clears it.
	 */
	private boolean isSetResult = false;
	
	/**
	 * Any message here closes the dialog, opens the group chat and finishes this screen. The
	 * detail reply sends it one second late when a chief arrives with isFromDetails set. Unlike
	 * setStatus, it adds no taskNo extras.
	 */
	Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			dismiss();
			Intent intent = new Intent(ChatGroupInfo.this, ChatWithFriends.class);
			intent.putExtra("chatType", 2);
			intent.putExtra(Logic.GROUPID, groupId);
			intent.putExtra("ClubId", clubId);
			intent.putExtra("isSetResult", true);
			intent.putExtra("groupName", groupName);
			startActivity(intent);
			finish();
		}
	};

	/**
	 * Receives chat command broadcasts and applies agree, refuse or kick-out commands for this
	 * group to the button and result flag.
	 */
	private BroadcastReceiver cmdMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// 透传消息
			System.out.println("我收到了透传，我在chatgroupinfo");
			EMMessage message = intent.getParcelableExtra("message");

			// A failure while reading an attribute, or any other exception, is only printed, so a
			// malformed command leaves the screen unchanged.
			try {
				// Commands for another group are left to the other receivers. Otherwise the
				// command's id fills the screen's groupId, so later requests use that id.
				String cmdGroupId = message.getStringAttribute("cmd_groupId");
				if(!TextUtils.isEmpty(groupId) && !groupId.equals(cmdGroupId)){
					return;
				}
				// Stops receivers with a lower priority (5 is set in initView) from also handling
				// a command for this group.
				abortBroadcast();
				groupId = cmdGroupId;
				String actionFlag = message.getStringAttribute("cmd_cmd");
				// Agree gives the same result as setStatus does for "Joined": an exit button and
				// visible group actions.
				if ("cmd_agree".equals(actionFlag)) {
					//同意入群
					if(groupDetailModel!=null){
						groupDetailModel.setUserStatusInGroup("Joined");
					}
					action.setClickable(true);  
					action.setBackgroundResource(R.drawable.btn_chat_exit_selector);
					if(group_other_action.getVisibility() == View.GONE ||group_other_action.getVisibility() == View.INVISIBLE){
						group_other_action.setVisibility(View.VISIBLE);
					}
					isSetResult = true;
				} else if ("cmd_refuse".equals(actionFlag)) {
					//拒绝入群
					action.setClickable(true);  
					action.setBackgroundResource(R.drawable.btn_chat_agian_selector);
					isSetResult = false;
				}else if("cmd_kickOut".equals(actionFlag)){
					//被请出群 
					isSetResult = true;
					ChatGroupInfo.this.finish();
				}
			} catch (EaseMobException e1) {
				e1.printStackTrace();
			} catch (Exception e1) {
				e1.printStackTrace();
			}

		}
	};
	private final int API_AUTOCLUB_IM_SET_NOTDISTURB_ERROR = 106;
	private final int API_AUTOCLUB_IM_GROUP_CHIEFS_ERROR = 105;
	/**
	 * When true and the detail reply shows the user is the chief, the screen skips showing details
	 * and goes straight to the chat.
	 */
	private boolean isFromDetails = false;
	/**
	 * With isFromYiPlan set, join and exit notify the welfare screen's handler, and taskNo is
	 * passed on to the chat.
	 */
	private boolean isFromYiPlan;
	private String taskNo;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chatgroupinfo_activity);
		
		// initView has to run first: it reads groupId and clubId from the intent, and initData
		// sends them.
		initView();
		initData(1);
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A value under this preference key triggers one silent reload of type 0. Clearing and
		// committing the key first keeps later resumes from reloading again.
		if(Judge.IsEffectiveCollection(PreferenceTool.get("from_chat_group_members_a", ""))){
			PreferenceTool.put("from_chat_group_members_a", "");
			PreferenceTool.commit();
			initData(0);
		}
	}
	
	/**
	 * A type of 1 means a first load behind the blocking dialog, and 0 means a pull-to-refresh.
	 * The same type goes through getChatGroupMember and getMember, so whichever step finishes or
	 * fails ends the right indicator. For example, a pull down calls initData(0), and a failure
	 * then calls fail(0), which calls onRefreshComplete.
	 */
	private void initData(final int type){
	  //第一次加载
		if(type ==1){
			showLoading();
		}
		//获取群详情
		IMParamModel m = new IMParamModel();
		m.setmContext(ChatGroupInfo.this);
		m.setmHandler(new Handler() {
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case API_AUTOCLUB_IM_GROUP_DETAIL_ERROR:
                     fail(type,null);
					break;
				case 8310:
					@SuppressWarnings("unchecked")
					ArrayList<IMGroupDetail> groupDetailList = (ArrayList<IMGroupDetail>) msg.obj;
					// Only the first element of the reply list is used.
					groupDetailModel = groupDetailList.get(0);
					// The intent may give no groupId; the reply's id then fills it for the
					// requests that follow.
					if(TextUtils.isEmpty(groupId)){
						groupId=groupDetailModel.getGroupId();
					}
					// On this path the chief's view skips rendering and member loading, and the
					// dialog stays up until mHandler dismisses it.
					if(groupDetailModel!=null && groupDetailModel.isChief() && isFromDetails){//社长看群
						//直接进群里聊天
						mHandler.sendEmptyMessageDelayed(12, 1000);
					}else{
						if(groupDetailModel.isOfficial()){//官方发布的
							is_head_offical_iv.setVisibility(View.VISIBLE);
						}else{
							is_head_offical_iv.setVisibility(View.GONE);
						}
						setData(groupDetailModel); //设置显示值
						// isAction is false, so this only copies the server's mute value onto the
						// button and sends no request.
						chat_no_message(groupId, groupDetailModel.isNotDisturb(), false);
						getChatGroupMember(type);
					}
					break;
				default:
					break;
				}
			};
		});
		m.setmApi(8310);
		m.setErrorDeal(API_AUTOCLUB_IM_GROUP_DETAIL_ERROR);
		m.setGroupId(groupId);
		m.setClub_id(clubId);
		WebInterface impl = new WebInterface();
		impl.WebAPI(m);
	}
	
	/**
	 * A type of 0 ends the pull refresh, and any other type closes the dialog. A null or empty msg
	 * gives the generic retry toast.
	 */
	private void fail(int type,String msg){
		if(type==0){
			scrollview.onRefreshComplete();
		}else{
			dismiss();
		}
		if(TextUtils.isEmpty(msg)){
			Tool.Toast(ChatGroupInfo.this,
					"请求失败,请重试~", true);
		}else{
			Tool.Toast(ChatGroupInfo.this,
					msg, true);
		}
		
	}
	private void setData(IMGroupDetail m ){
		ImageLoader.getInstance().displayImage(m.getLogoUrl(), ico);
		title.setText(m.getClubName());
		type.setText(m.GetTitle());
		city.setText(m.getCityName());
		clubmebmercount.setText(m.getMemberCount()+"人");
		group_introduce.setText(m.getSummary());
		// An empty group member count shows as "0人".
		groupmembercount.setText((TextUtils.isEmpty(m.getGroupMemberCount())?"0":m.getGroupMemberCount())+"人");
		// openChatList is false, so showing the status while rendering never opens the chat.
		setStatus(m.getUserStatusInGroup(),false);
	}

	/**
	 * Maps a status string to the button's image and clickability, then stores the status in the
	 * model. A status it doesn't know leaves the button as it was but is still stored.
	 * openChatList is true only from the join reply. Example: a join reply of "PendingApproval"
	 * makes the button unclickable with the waiting image, and the screen stays open.
	 */
	private void setStatus(String StatusInGroup,boolean openChatList) {
		if(action.getVisibility() == View.GONE ||action.getVisibility() == View.INVISIBLE){
			action.setVisibility(View.VISIBLE);
		}
		if("NotJoin".equals(StatusInGroup)){
			action.setClickable(true);  
			action.setBackgroundResource(R.drawable.join_chat_press_selector);
		}else if("KickOut".equals(StatusInGroup)){
			action.setClickable(true);  
			action.setBackgroundResource(R.drawable.btn_chat_agian_selector);
		}else if("Joined".equals(StatusInGroup)||"Silent".equals(StatusInGroup)){//已加入/禁言
			action.setClickable(true);  
			action.setBackgroundResource(R.drawable.btn_chat_exit_selector);
			if(group_other_action.getVisibility() == View.GONE ||group_other_action.getVisibility() == View.INVISIBLE){
				group_other_action.setVisibility(View.VISIBLE);
			}
			if(openChatList){
				Intent intent = new Intent(ChatGroupInfo.this, ChatWithFriends.class);
				intent.putExtra("chatType", 2);
				intent.putExtra(Logic.GROUPID, groupId);
				intent.putExtra("ClubId", clubId);
				intent.putExtra("isSetResult", true);
				intent.putExtra("groupName", groupName);
				if(isFromYiPlan){
					intent.putExtra("taskNo", taskNo);
					intent.putExtra("isFromYiPlan", isFromYiPlan);
				}
				startActivity(intent);
				// Runs after the chat activity has started and before this screen finishes, so the
				// greeting belongs to the group that was just joined.
				sayHello(groupId);
				ChatGroupInfo.this.finish();
			}
		}else if("PendingApproval".equals(StatusInGroup)){//等待审核
			action.setClickable(false);  
			action.setBackgroundResource(R.drawable.btn_wait_unselect);
		}
		// Stored so the next action_img tap reads the new status.
		groupDetailModel.setUserStatusInGroup(StatusInGroup);
	}
	
	/**
	 * Builds a group text greeting with the sender's avatar, nickname and id from preferences. It
	 * only stores the message locally through saveMessage; no send call is made here.
	 */
	private void sayHello(String groupId){
		EMMessage msg = EMMessage.createSendMessage(EMMessage.Type.TXT);
		msg.setChatType(EMMessage.ChatType.GroupChat);
		msg.setTo(groupId);
		// A random UUID gives each greeting its own message id.
		msg.setMsgId(UUID.randomUUID().toString());
		msg.setAttribute("kAvatarUrlStr", PreferenceTool.get("avatar"));
		msg.setAttribute("kNickName", PreferenceTool.get("username"));
		msg.setAttribute("kUserId", PreferenceTool.get("userid"));
		TextMessageBody txtBody = new TextMessageBody("新人入群，给各位车友问好~");
		msg.addBody(txtBody);
		EMChatManager.getInstance().saveMessage(msg);
	}

	/**
	 * Binds the views and listeners and reads the intent extras, then registers the command
	 * receiver that onDestroy unregisters.
	 */
	private void initView() {
		mTitle = (TextView) findViewById(R.id.title_name);
		mTitle.setText("群详情");
		((ImageView) this.findViewById(R.id.title_back))
		.setOnClickListener(this);


		ico = (ImageView) findViewById(R.id.ico);
		title = (TextView) findViewById(R.id.title);
		type =(TextView) findViewById(R.id.type);
		city = (TextView) findViewById(R.id.city);
		clubmebmercount = (TextView) findViewById(R.id.clubmebmercount);
		group_introduce = (TextView) findViewById(R.id.group_introduce);
		groupmembercount = (TextView) findViewById(R.id.groupmembercount);
		no_message_btn=(ImageView) findViewById(R.id.no_message_btn);
		no_message_btn.setOnClickListener(this);
		TextView clean = (TextView) findViewById(R.id.clean);
		clean.setOnClickListener(this);
		action = (ImageView)findViewById(R.id.action_img);
		action.setOnClickListener(this);
		action.setClickable(false);  
		group_manager = (TextView) findViewById(R.id.group_manager);
		is_head_offical_iv = (ImageView) findViewById(R.id.is_head_offical_iv);
		RelativeLayout group_manager_rl = (RelativeLayout)findViewById(R.id.group_manager_rl);
		group_manager_rl.setOnClickListener(this);
		GridView groupmember_grid = (GridView)findViewById(R.id.groupmember_grid);
		// A colour of 0 is transparent, so grid taps show no highlight.
		groupmember_grid.setSelector(new ColorDrawable(0));
		groupmember_grid.setOnItemClickListener(this);
		adapter = new GroupMemberGridAdapter(this);
		groupmember_grid.setAdapter(adapter);
		RelativeLayout group_member_all_rl = (RelativeLayout) findViewById(R.id.group_member_all_rl);
		group_member_all_rl.setOnClickListener(this);
		scrollview = (PullToRefreshScrollView) findViewById(R.id.scrollview);
		LoadingLayout header = scrollview.getHeaderLayout();
		// Empty labels leave the refresh header with an indicator but no text.
		header.setPullLabel("");// 刚下拉时，显示的提示
		header.setReleaseLabel("");// 释放刷新
		header.setRefreshingLabel("");// 加载时
		scrollview.setOnRefreshListener(this);
		scrollview.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
		group_other_action = (LinearLayout) findViewById(R.id.group_other_action);
		groupId =getIntent().getStringExtra(Logic.GROUPID);
		clubId =getIntent().getStringExtra("clubId");
		groupName = getIntent().getStringExtra("groupName");
		userJoinClubStatus =getIntent().getStringExtra("UserStatus");
		isFromDetails =getIntent().getBooleanExtra("isFromDetails",false);
		isFromYiPlan = getIntent().getBooleanExtra("isFromYiPlan",false);
		taskNo = getIntent().getStringExtra("taskNo");
		
		// A missing clubId only shows a toast; the screen still goes on to load.
		if(TextUtils.isEmpty(clubId)){
			Tool.Toast(ChatGroupInfo.this,
					"群信息错误", true);
		}
		
		//注册一个cmd消息的BroadcastReceiver
		IntentFilter cmdIntentFilter = new IntentFilter(EMChatManager.getInstance().getCmdMessageBroadcastAction());
		// A higher priority makes this receiver run before lower-priority receivers of the same
		// ordered broadcast, which lets abortBroadcast hold them back.
		cmdIntentFilter.setPriority(5);
		registerReceiver(cmdMessageReceiver, cmdIntentFilter);
		EMChat.getInstance().setAppInited();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver call in initView.
		unregisterReceiver(cmdMessageReceiver);
	}
	
	@Override
	public void finish() {
		// With the flag false no result is set here, though exitGroup sets 101 itself before it
		// ends up in finish.
		if(isSetResult){
			ChatGroupInfo.this.setResult(101);
		}
		super.finish();
	}
	
	/**
	 * With isAction true the toggle is sent to the server; with false the button just shows the
	 * given value. An empty groupId shows a toast and does nothing.
	 */
	private void chat_no_message(String groupId,boolean isSelect,boolean isAction){
		if(TextUtils.isEmpty(groupId)){
			Tool.Toast(ChatGroupInfo.this, "操作失败,请重试~", true);
			return;
		}
		if(isAction){
			postMsgNo(isSelect);
		}else{
			no_message_btn.setSelected(isSelect);
		}
	}
	
	/**
	 * The model, the button and the SDK's no-notify group list change only after the server
	 * reports success, so a failure or a false reply leaves all three as they were.
	 */
	private void postMsgNo(final boolean isSelect){
		showLoading();
		IMParamModel m = new IMParamModel();
		m.setmContext(ChatGroupInfo.this);
		m.setmHandler(new Handler() {
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case API_AUTOCLUB_IM_SET_NOTDISTURB_ERROR:
					dismiss();
					Tool.Toast(ChatGroupInfo.this, String.valueOf(msg.obj),true);
					break;
				case 8305:
					dismiss();
					boolean success = (Boolean) msg.obj;
					if(success){
						groupDetailModel.setNotDisturb(isSelect);
						no_message_btn.setSelected(isSelect);
						// The SDK may return null, and a new list is used then. The contains
						// checks keep groupId in the list at most once.
						List<String> list = EMChatManager.getInstance().getChatOptions().getReceiveNoNotifyGroup();
						if(list == null){
							list = new ArrayList<String>();
						}
						if(isSelect){
							if(!list.contains(groupId)){
								list.add(groupId);
							}
						}else{
							if(list.contains(groupId)){
								list.remove(groupId);
							}
						}
						EMChatManager.getInstance().getChatOptions().setReceiveNotNoifyGroup(list);
					}else{
						Tool.Toast(ChatGroupInfo.this, 
								"设置失败,请重试~", true);
					}
					break;
					
				default:
					break;
				}
			};
		});
		m.setmApi(8305);
		m.setErrorDeal(API_AUTOCLUB_IM_SET_NOTDISTURB_ERROR);
		m.setGroupId(groupId);
		m.setIs_notdisturb(isSelect);
		WebInterface impl = new WebInterface();
		impl.WebAPI(m);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.group_manager_rl:
			if(showChief!=null){
				Logic.StartToPersonalHome(ChatGroupInfo.this,String.valueOf(showChief.getUserId()));
				
			}
			break;
		//群成员
		case R.id.group_member_all_rl:
			openChatGroupMembers();
			break;
		case R.id.no_message_btn:
			// 群详情尚未加载时不处理
			if(groupDetailModel!=null){
				// Sends the opposite of the current value: a model with isNotDisturb true sends
				// false.
				chat_no_message(groupId,!groupDetailModel.isNotDisturb(),true);
			}
			break;
		case R.id.clean:
			if(!TextUtils.isEmpty(groupId)){
				ChatHelper.getInstance().clearConversition(groupId);
				Tool.Toast(ChatGroupInfo.this, "已清理", true);
			}
			break;
		case R.id.action_img:
			// Blocks the tap when the user is outside the group and the club status is Applying,
			// Denied or None. An empty userJoinClubStatus skips this check.
			if(!TextUtils.isEmpty(userJoinClubStatus) && 
					groupDetailModel!=null && 
				("NotJoin".equals(groupDetailModel.getUserStatusInGroup())
						||"PendingApproval".equals(groupDetailModel.getUserStatusInGroup())
						||"KickOut".equals(groupDetailModel.getUserStatusInGroup())) && 
				("Applying".equals(userJoinClubStatus)||
						"Denied".equals(userJoinClubStatus) 
						|| "None".equals(userJoinClubStatus))){
				Tool.Toast(ChatGroupInfo.this,"加入车友会后，才能进入群聊哦",true);
				return;
			}
			if(groupDetailModel!=null){
				// These statuses send a join request. The reply's status goes to setStatus with
				// openChatList true, so a "Joined" reply opens the chat right away.
				if("NotJoin".equals(groupDetailModel.getUserStatusInGroup())
						||"PendingApproval".equals(groupDetailModel.getUserStatusInGroup())
						||"KickOut".equals(groupDetailModel.getUserStatusInGroup()) ){//加入群
					showLoading();
					IMParamModel m = new IMParamModel();
					m.setmContext(ChatGroupInfo.this);
					m.setmHandler(new Handler() {
						public void handleMessage(android.os.Message msg) {
							super.handleMessage(msg);
							switch (msg.what) {
							case API_AUTOCLUB_IM_JOIN_GROUP_CHAT_ERROR:
								fail(1,null);
								break;
							case 8306:
								IdPageSuccessParamModel m = (IdPageSuccessParamModel) msg.obj;
								dismiss();
								if(m.isSuccess()){
									if(isFromYiPlan){
										// If the welfare screen's handler exists, it gets the
										// group, the task and userInGroup "true".
										if(WelfareBaseFragment.InterfaceHandler.mHandler!=null){
											Message msg2 = Message.obtain();
											msg2.arg1 = 15;
											HashMap<String, String> map = new HashMap<>();
											map.put("groupId", groupId);
											map.put("groupName", groupName);
											map.put("userInGroup", "true");
											map.put("taskNo",taskNo);
											msg2.obj = map;
											WelfareBaseFragment.InterfaceHandler.mHandler.sendMessage(msg2);
										}
									}
									setStatus(m.getStatus(),true);
								}else{
									Tool.Toast(ChatGroupInfo.this, 
											"发送失败", true);
								}
								break;
								
							default:
								break;
							}
						};
					});
					m.setErrorDeal(API_AUTOCLUB_IM_JOIN_GROUP_CHAT_ERROR);
					m.setmApi(8306);
					m.setGroupId(groupId);
					m.setClub_id(clubId);
					WebInterface impl = new WebInterface();
					impl.WebAPI(m);
				}else if("Joined".equals(groupDetailModel.getUserStatusInGroup())||"Silent".equals(groupDetailModel.getUserStatusInGroup())){//已加入
					exitGroup();

				}
			}
			break;
		case R.id.title_back:// 返回
			ChatGroupInfo.this.finish();
			break;
		}
		
	}
	/**
	 * Shows a confirmation popup over group_view. Confirming sends the quit request, and a success
	 * sets result 101 and moves to MainActivity; cancelling only closes the popup.
	 */
	public void exitGroup(){
		pd = new PopwinDialog(ChatGroupInfo.this, null, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pd.dismiss();
				showLoading();
				IdOnlyParamModel m = new IdOnlyParamModel();
				m.setmContext(ChatGroupInfo.this);
				m.setmHandler(new Handler() {
					public void handleMessage(android.os.Message msg) {
						super.handleMessage(msg);
						switch (msg.what) {
						case API_AUTOCLUB_IM_QUIT_GROUP_CHAT_ERROR:
							// Here the server's message is shown; an empty one falls back to the
							// generic toast in fail.
							fail(1,String.valueOf(msg.obj));
							break;
						case 8307:
							dismiss();
							// Tells the welfare screen's handler, if it exists, that the user left
							// the group (userInGroup "false").
							if(isFromYiPlan){
								if(WelfareBaseFragment.InterfaceHandler.mHandler!=null){
									Message msg2 = Message.obtain();
									msg2.arg1 = 15;
									HashMap<String, String> map = new HashMap<>();
									map.put("groupId", groupId);
									map.put("groupName", groupName);
									map.put("userInGroup", "false");
									map.put("taskNo",taskNo);
									msg2.obj = map;
									WelfareBaseFragment.InterfaceHandler.mHandler.sendMessage(msg2);
								}
							}
							// Set before EnterMainActivity calls finish, so the caller gets 101
							// even when isSetResult is false.
							ChatGroupInfo.this.setResult(101);
							EnterMainActivity();
							
							break;
							
						default:
							break;
						}
					};
				});
				m.setmApi(8307);
				m.setId(groupId);
				m.setErrorDeal(API_AUTOCLUB_IM_QUIT_GROUP_CHAT_ERROR);
				WebInterface impl = new WebInterface();
				impl.WebAPI(m);
			}
		}, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pd.dismiss();
			}
		});
		pd.show(findViewById(R.id.group_view));
	
	}
	/**
	 * Starts MainActivity and closes this screen.
	 */
	private void EnterMainActivity() {
		Intent intent = new Intent(ChatGroupInfo.this, MainActivity.class);
		startActivity(intent);
		ChatGroupInfo.this.finish();
	}
	private PopwinDialog show(View findViewById) {
		return null;
		
	}
	/**
	 * Request code 100 is the one that onActivityResult matches to reload.
	 */
	private void openChatGroupMembers() {
		Intent intent = new Intent(this, ChatGroupMembers.class);
		intent.putExtra(Logic.GROUPID, groupId);
		startActivityForResult(intent, 100);
	}

	/**
	 * Loads the chiefs in ascending order and shows the first one's name. Success always goes on
	 * to getMember, even with an empty list, so the members still load.
	 */
	private void getChatGroupMember(final int type) {
		IMParamModel m = new IMParamModel();
		m.setmContext(ChatGroupInfo.this);
		m.setmHandler(new Handler() {
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case API_AUTOCLUB_IM_GROUP_CHIEFS_ERROR:
					fail(type,null);
					break;
				case 8316:
					@SuppressWarnings("unchecked")
					ArrayList<IMMember> imchief = (ArrayList<IMMember>) msg.obj;
					if(imchief!=null && imchief.size()>0){
						showChief = imchief.get(0);
						group_manager.setText(showChief.getUserName());
					}
					getMember(type);
					break;
					
				default:
					break;
				}
			};
		});
		m.setmApi(8316);
		m.setErrorDeal(API_AUTOCLUB_IM_GROUP_CHIEFS_ERROR);
		m.setOrder_desc(false);
		m.setGroupId(groupId);
		WebInterface impl = new WebInterface();
		impl.WebAPI(m);
	}

	/**
	 * Loads page 1 with 5 members, chief included, in descending order, and replaces both member
	 * and the adapter list. A failure only ends the indicator and shows no toast, unlike the
	 * earlier steps.
	 */
	protected void getMember(final int type) {
		IMParamModel m = new IMParamModel();
		m.setmContext(ChatGroupInfo.this);
		m.setmHandler(new Handler() {
			public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case API_AUTOCLUB_IM_GROUP_MEMBERS_ERROR:
					if(type ==0){
						scrollview.onRefreshComplete();
					}else{
						dismiss();
					}
					break;
				case 8301:
					@SuppressWarnings("unchecked")
					ArrayList<IMMember> data = (ArrayList<IMMember>) msg.obj;
					member = data;
					adapter.setList(data);
					if(type ==0){
						scrollview.onRefreshComplete();
					}else{
						dismiss();
					}
					break;
					
				default:
					break;
				}
			};
		});
		m.setmApi(8301);
		m.setPage_index(1);
		m.setGroupId(groupId);
		m.setPage_size(5);
		m.setErrorDeal(API_AUTOCLUB_IM_GROUP_MEMBERS_ERROR);
		m.setInclude_chief(true);
		m.setOrder_desc(true);
		WebInterface impl = new WebInterface();
		impl.WebAPI(m);
	}

	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// member is null until the first member reply, so taps before then are ignored.
		if (member != null) {
			IMMember m = member.get(position);
			Logic.StartToPersonalHomeFromChat(ChatGroupInfo.this,
					String.valueOf(m.getUserId()),groupId,m,0,true);
		}
	}
	
	/**
	 * Reuses one dialog, so repeated calls never stack windows.
	 */
	private void showLoading(){
		if(waitingDialog1 == null){
			waitingDialog1 = new CancelableDialog(ChatGroupInfo.this, null);
		}
		waitingDialog1.setCloseVisible(false);
		waitingDialog1.setText("请稍后...");
        waitingDialog1.show();
	}

	
	/**
	 * Does nothing if the dialog was never created or is already hidden.
	 */
	private void dismiss(){
		if(waitingDialog1 !=null && waitingDialog1.isShowing()){
			waitingDialog1.dismiss();
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		// A refresh reloads everything with type 0, so the refresh header is ended instead of the
		// dialog.
		initData(0);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {//暂时不分页
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads with the blocking dialog after the members screen returns 101, 102 or 103.
		if (requestCode == 100
				&& (resultCode == 101 || resultCode == 102 || resultCode == 103)) {
			initData(1);
		}
	}
	
}
