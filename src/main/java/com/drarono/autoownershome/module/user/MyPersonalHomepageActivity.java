/*
 * Shows one user's homepage as a pull-to-refresh list. The list's first header holds the profile,
 * and its second header is a three-tab bar for that user's dynamics, forum posts and questions.
 * Each tab keeps its own page counter, cached rows and adapter. Requests go out through
 * WebInterface or AutoClubApi, and their replies fill the adapter on page 1, append later pages,
 * or show a one-line empty-state row. onCreate reads the intent extras and builds the views, and
 * the first onResume loads the profile, the follow relation and the first dynamics page. With the
 * chat-action extra, an action bar can remove or silence a group member, or approve or refuse an
 * applicant, and each success ends the screen with its own result code.
 */
package com.drarono.autoownershome.module.user;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.drarono.autoownershome.AutoOwnersHomeApplication;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.adapter.MyEmptyViewAdapter;
import com.drarono.autoownershome.adapter.MyUserQuestListAdapter;
import com.drarono.autoownershome.autoclub.adapter.DetailsAdapter;
import com.drarono.autoownershome.autoclub.api.AutoClubApi;
import com.drarono.autoownershome.autoclub.dialog.PopwinDialog;
import com.drarono.autoownershome.autoclub.model.data.AutoClubDetailsModel;
import com.drarono.autoownershome.autoclub.model.view.AutoClubBaseSecondTitleMenuModel;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.autoclub.tools.Logic;
import com.drarono.autoownershome.autoclub.tools.Tool;
import com.drarono.autoownershome.autoclub.tools.TouristCheckLogic;
import com.drarono.autoownershome.base.BaseFragmentActivity;
import com.drarono.autoownershome.baseapi.WebInterface;
import com.drarono.autoownershome.baseapi.model.IMMember;
import com.drarono.autoownershome.baseapi.model.IMisChiefModel;
import com.drarono.autoownershome.baseapi.parammodel.IMParamModel;
import com.drarono.autoownershome.baseapi.parammodel.common.IdPagesParamModel;
import com.drarono.autoownershome.bbs.activity.BBSDetailActivity;
import com.drarono.autoownershome.bbs.adapter.BBsOwnerAdaper;
import com.drarono.autoownershome.bbs.model.data.BBsForumOwnerModel;
import com.drarono.autoownershome.chat.ChatWithFriends;
import com.drarono.autoownershome.chat.RefusedJoinGroupChat;
import com.drarono.autoownershome.db.model.MyQuestionListModel;
import com.drarono.autoownershome.db.model.UserInfoModel;
import com.drarono.autoownershome.db.model.UserRelationModel;
import com.drarono.autoownershome.module.cartype.QuestionDetailActivity;
import com.drarono.autoownershome.parser1.PersonInfoParser;
import com.drarono.autoownershome.parser1.UserRelationParser;
import com.drarono.autoownershome.tool.NetUtil;
import com.drarono.autoownershome.tool.PreferenceTool;
import com.drarono.autoownershome.tool.ToastUtil;
import com.drarono.autoownershome.tool.ToolBox;
import com.drarono.autoownershome.widget.CancelableDialog;
import com.drarono.autoownershome.widget.pull.PullToRefreshListViewNew;
import com.drarono.register.activity.PublicPart;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.TreeMap;
import java.util.UUID;

/**
 * 个人主页
 */

public class MyPersonalHomepageActivity extends BaseFragmentActivity
		implements OnClickListener, OnItemClickListener, OnItemLongClickListener, OnRefreshListener2<ListView>,
		OnScrollListener {

	/**
	 * Caller tag passed to Logic.StartToAutoClubDynamicDetail when a dynamics row is opened from
	 * this screen.
	 */
	public final static String THIS = "MyPersonalHomepageActivity";
	/**
	 * Toast text that showText displays whenever NetUtil reports no network: at startup, on
	 * pull-down refresh and before a dynamics request.
	 */
	public static final String NET_BREAK = "网络不给力呦,亲~";
	private final int NEW_TIPS_DELAY = 400;
	/**
	 * Sent as the page size with every list request. A reply with fewer rows than this turns
	 * pull-up loading off, and setMenu compares page index times this size with the tab's total
	 * count.
	 */
	private final int CURRENT_PAGESIZE = 10;

	/* Details */
	private PullToRefreshListViewNew acDetailsContents;
	/**
	 * The bar outside the list starts invisible and onScroll only ever sets it invisible again;
	 * the copy inflated into the list's second header scrolls with the rows.
	 */
	private View acSecondTitle, acSecondTitleInList;
	/**
	 * Tabs of the bar outside the list; the InList fields below are their twins in the header, and
	 * setMenu checks and unchecks each pair together so both bars always agree.
	 */
	private AutoClubBaseSecondTitleMenuModel acDetailsSecondTitleDetails;
	private AutoClubBaseSecondTitleMenuModel acDetailsSecondTitleQusetion;
	private AutoClubBaseSecondTitleMenuModel acDetailsSecondTitleAll;

	private AutoClubBaseSecondTitleMenuModel acDetailsSecondTitleDetailsInList;
	private AutoClubBaseSecondTitleMenuModel acDetailsSecondTitleQusetionInList;
	private AutoClubBaseSecondTitleMenuModel acDetailsSecondTitleAllInList;

	private ListView acDetailsList;
	/**
	 * Stays true until the end of the first onResume, so the profile, the first dynamics page and
	 * the chief check are requested once per instance rather than on every resume.
	 */
	private boolean isCreate = true;
	/**
	 * Values of menuState. They decide which page counter, request, adapter and item cast are used
	 * by pull-down, pull-up and item clicks.
	 */
	private final int MENU_DETAILS = 0;
	private final int MENU_FROUM = 1;
	private final int MENU_QUESTION = 2;
	/**
	 * Values of relationState, taken from the suffix of the relation reply. Following moves a
	 * stranger to following and a fan to friend; unfollowing moves following to stranger and
	 * friend to fan.
	 */
	private final int RELATION_ATTENTION = 1;
	private final int RELATION_FANS = 2;
	private final int RELATION_FRIEND = 3;
	private final int RELATION_STRANGE = 4;
	/**
	 * Page counters, one per tab, starting at 1. Pull-down and tab switches reset the active one
	 * to 1 and pull-up adds 1; each list refresh replaces rows on page 1 and appends them on any
	 * later page.
	 */
	private int pageIndexD = 1;
	private int pageIndexF = 1;
	private int pageIndexQ = 1;
	private int menuState;
	/* Details */

	/*
	 * Title
	 */
	private ImageView mTitleBack;
	private ImageView mUserIcon;
	private ImageView mUserModelV;
	private ImageView mUserRelationbtn, mPrivateChat;
	private ImageView Tip, tipBack;
	private TextView mUserAttentionCountText;
	private TextView mUserFanCountText;
	private TextView mUserMoneyText;

	private TextView mLoginTv;
	private TextView person_page;
	private TextView person_title_line;
	private RelativeLayout personhome_title;

	/*
	 * Title
	 */
	private String useravator;
	/**
	 * Profile fields copied from the user info reply by setDataToParamr; setDataToView shows them,
	 * and username and useravator are also passed to the private chat screen.
	 */
	private String username;
	private String userId;
	private String userattention, userfancount, usermoney;
	/**
	 * When true, setDataToView shows the mUserModelV badge next to the avatar; otherwise the badge
	 * is removed from the layout.
	 */
	private boolean isIdentification;
	/**
	 * Cached rows per tab, read back from the adapter after every page. setMenu hands them to the
	 * tab's adapter when the user returns to that tab.
	 */
	private List<AutoClubDetailsModel> detailsList;
	private List<BBsForumOwnerModel> bbsforumList;
	private List<MyQuestionListModel> questionList;
	private MyUserQuestListAdapter mAdapter;

	/* IM Start */
	private boolean isCanChat = true;
	/**
	 * isCanChat starts true, so the chat button uses the private_chat_selector background until
	 * the profile arrives; setDataToParamr then sets it from whether this chat id passes
	 * Judge.IsEffectiveCollection.
	 */
	private String userImId;

	/* IM end */

	/**
	 * Image视图加载类
	 */
	private ImageLoader mImageLoader;
	private BBsOwnerAdaper fAdapter;
	private DetailsAdapter dAdapter;

	private MyEmptyViewAdapter emptyViewAdapter;
	private BaseFragmentActivity activity;

	/**
	 * Records which button started the tourist check, 8001 for the relation button and 8002 for
	 * private chat, so LoginToEnter knows what to do when mHandler1 fires.
	 */
	private int Index;

	/**
	 * Zero until the relation reply arrives. RelationClick does nothing for zero, so the relation
	 * button has no effect before then.
	 */
	private int relationState;

	/**
	 * Total item counts per tab for setMenu's pull-up decision; the forum count is read from the
	 * forum reply.
	 */
	private int CountD, CountF, CountQ;

	private LinearLayout chat_action_layout;

	private View chat_action_top_line;
	private TextView left_action, right_action;
	private boolean showChatAction = false;
	/**
	 * Read from the intent. With the default of -1 neither action button does anything, because
	 * both click branches test only for 0 and 1.
	 */
	private int showChatActionType = -1;// 0 群主对群成员 1 申请入群成员

	/**
	 * Group from the intent. Both action buttons return at once when it or userId is empty, so no
	 * group request is sent without both ids.
	 */
	private String groupId;
	/**
	 * Entries of the 8315 reply, one for each id that getUserIsChief sends.
	 */
	private ArrayList<IMisChiefModel> groupMangerActionModel;

	/**
	 * Passed to IMParamModel.setErrorDeal. Each request's handler treats a message with this what
	 * value as a failed call and shows a failure toast or hides the action bar.
	 */
	private final int API_AUTOCLUB_IM_KICK_OUT_GROUP_CHAT_ERROR = 100;
	private final int API_AUTOCLUB_IM_SET_SILENT_ERROR = 101;
	private final int API_AUTOCLUB_IM_USERS_ISCHIEF_ERROR = 102;
	private final int API_AUTOCLUB_IM_APPROVAL_GROUP_USER_ERROR = 103;
	/**
	 * Group member from the intent. Its status picks the right button's label and whether that
	 * button silences or lifts the silence, and the silence handlers update it before closing.
	 */
	private IMMember memberModel;
	private PopwinDialog leftPd;
	private PopwinDialog rightPd;
	/**
	 * Created on first use by showLoading and reused for every later request.
	 */
	private CancelableDialog waitingDialog1;
	/**
	 * Reached only after an approval reply reports success; returns result 120 to the caller and
	 * closes the screen.
	 */
	Handler AgreetHandler = new Handler() {

		@Override
		public void handleMessage(android.os.Message msg) {
			setResult(120);
			finish();
		}
	};
	/**
	 * The kick-out reply handler leaves the loading dialog open on success, so it is closed here
	 * before result 101 is returned.
	 */
	Handler KickOutHandler = new Handler() {

		@Override
		public void handleMessage(android.os.Message msg) {
			dismiss();
			setResult(101);
			finish();
		}
	};
	/**
	 * Marks the member as Silent, returns result 102 and closes; reached only after a successful
	 * silence request.
	 */
	Handler SilentHandler = new Handler() {

		@Override
		public void handleMessage(android.os.Message msg) {
			memberModel.setStatus("Silent");
			setResult(102);
			finish();
		}
	};
	/**
	 * Marks the member as Joined after a successful request to lift the silence, returns result
	 * 103 and closes.
	 */
	Handler UnSilentHandler = new Handler() {

		@Override
		public void handleMessage(android.os.Message msg) {
			memberModel.setStatus("Joined");
			setResult(103);
			finish();
		}
	};

	/**
	 * Intent extras are read before initView and initData because initData labels the action
	 * buttons from showChatAction, showChatActionType and memberModel. userId, the profile owner,
	 * is used by every request on this screen.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_personal_homepage);
		getIntent().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		userId = getIntent().getStringExtra("personal_userid");

		showChatAction = this.getIntent().getBooleanExtra(Logic.SHOWCHATACTION, false);
		showChatActionType = this.getIntent().getIntExtra("showChatActionType", -1);
		groupId = this.getIntent().getStringExtra(Logic.GROUPID);
		memberModel = (IMMember) getIntent().getSerializableExtra(Logic.MEMBERMODEL);

		mImageLoader = AutoOwnersHomeApplication.getInstance().getImageLoader();
		activity = this;
		// initView must come first, because initData writes to left_action and right_action, which
		// initView looks up.
		initView();
		initData();
	}

	/**
	 * On every resume the own-profile case hides the relation and chat buttons. Otherwise the chat
	 * background follows isCanChat, which is still true on the first resume because the profile
	 * has not loaded yet.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		// Analytics session tracking, paired with the onPause call.
		MobclickAgent.onResume(this);

		if (Judge.IsMyUserId(userId)) {
			mUserRelationbtn.setVisibility(View.GONE);
			mPrivateChat.setVisibility(View.GONE);
		} else {
			mUserRelationbtn.setVisibility(View.VISIBLE);
			mPrivateChat.setVisibility(View.VISIBLE);
			mUserRelationbtn.setOnClickListener(this);
			if (isCanChat) {
				mPrivateChat.setBackgroundResource(R.drawable.private_chat_selector);
			} else {
				mPrivateChat.setBackgroundResource(R.drawable.no_private_chat_selector);
			}
			mPrivateChat.setOnClickListener(this);
			// For logged-in visitors the relation is re-read on every resume, so the relation
			// button shows the current state.
			if (TouristCheckLogic.IsLogin())

				getUserRelation(userId);
		}
		if (isCreate) {
			/* 只在首次进入时加载 */
			if (TouristCheckLogic.IsLogin())
				getUserRelation(userId);
			// Chooses the self flag by comparing the stored user id with the profile owner;
			// getUserInfo repeats the same comparison to build its parameters.
			if (PreferenceTool.get("userid").equals(userId))
				getUserInfo("true", userId);
			else
				getUserInfo("false", userId);

			// Only the dynamics tab loads here; the forum and question tabs load when the user
			// selects them.
			getTopicByUseridList(userId);

			if (showChatAction) {
				getUserIsChief();
			}
		}
		// Cleared after the first pass, so later resumes only update button visibility, the
		// relation and the dynamics adapter.
		isCreate = false;
		Logic.RefreshBeforeDynamic(this, dAdapter);
	}

	@Override
	public void onPause() {
		super.onPause();

		MobclickAgent.onPause(this);

	}

	/**
	 * Switches on the result code, not the request code. Code 100 restarts the list refresh from
	 * the top. Code 111 counts only for request 110, the refuse screen, and is passed on as 121
	 * before closing.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (resultCode) {
		case 100:
			acDetailsContents.setRefreshingFromStart();
			break;

		case 111:
			if (requestCode == 110) {
				setResult(121);
				finish();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Looks up the title bar, the outer tab bar and the list. It then adds the profile header and
	 * the in-list tab bar as the list's two headers, and finally finds the chat action views.
	 */
	private void initView() {
		/* Title */
		personhome_title = (RelativeLayout) findViewById(R.id.personhome_title);
		person_page = (TextView) findViewById(R.id.person_page);
		person_title_line = (TextView) findViewById(R.id.person_title_line);

		mTitleBack = (ImageView) findViewById(R.id.people_page_title_back);
		mTitleBack.setOnClickListener(this);
		acSecondTitle = findViewById(R.id.people_page_second_title_vm);
		acSecondTitle.setVisibility(View.INVISIBLE);

		acDetailsSecondTitleDetails = (AutoClubBaseSecondTitleMenuModel) findViewById(
				R.id.ac_details_second_title_details);
		acDetailsSecondTitleDetails.SetText(R.string.ac_details_second_title_details);
		acDetailsSecondTitleDetails.setOnClickListener(this);

		acDetailsSecondTitleAll = (AutoClubBaseSecondTitleMenuModel) findViewById(R.id.ac_details_second_title_all);
		acDetailsSecondTitleAll.SetText(R.string.fav_post);
		acDetailsSecondTitleAll.setOnClickListener(this);

		acDetailsSecondTitleQusetion = (AutoClubBaseSecondTitleMenuModel) findViewById(
				R.id.ac_details_second_title_question);
		acDetailsSecondTitleQusetion.SetText(R.string.question_str);
		acDetailsSecondTitleQusetion.setOnClickListener(this);

		acDetailsContents = (PullToRefreshListViewNew) findViewById(R.id.people_page_content_vm);
		acDetailsContents.setOnRefreshListener(this);
		// Pull-up loading starts off; refreshList, refreshbbsList, refreshQuestionList and setMenu
		// turn it on when another page may exist.
		acDetailsContents.setPullLoadEnable(false);
		acDetailsList = acDetailsContents.getRefreshableView();
		acDetailsList.setOnItemClickListener(this);
		acDetailsList.setFastScrollEnabled(false);
		acDetailsList.setOnScrollListener(this);
		acDetailsList.setOnItemLongClickListener(this);

		dAdapter = new DetailsAdapter(this, ToolBox.getLayoutInflater(), true, false);
		emptyViewAdapter = new MyEmptyViewAdapter(ToolBox.getLayoutInflater(), this);
		acDetailsList.setAdapter(dAdapter);

		View head = ToolBox.getLayoutInflater().inflate(R.layout.people_page_title, null);
		initHeadView(head);
		// The profile header is added first, which makes the tab bar the list's second header.
		acDetailsList.addHeaderView(head);
		acSecondTitleInList = ToolBox.getLayoutInflater().inflate(R.layout.ac_second_title_for_three, null);
		// initMenus ends by calling setMenu, which checks the outer bar's tabs and hands dAdapter
		// the cached dynamics list, so both must exist by now. That list is still null here, and
		// with pageIndexD at 1 and CountD at 0 the check 10 >= 0 leaves pull-up off.
		initMenus(acSecondTitleInList);
		acDetailsList.addHeaderView(acSecondTitleInList);
		/* IM Start */
		chat_action_top_line = findViewById(R.id.chat_action_top_line);
		chat_action_layout = (LinearLayout) findViewById(R.id.chat_action);
		left_action = (TextView) findViewById(R.id.left);
		right_action = (TextView) findViewById(R.id.right);
		left_action.setOnClickListener(this);
		right_action.setOnClickListener(this);
		/* IM End */

	}

	/**
	 * The profile views live in the inflated header, not in the content layout, so they are looked
	 * up through head.
	 */
	private void initHeadView(View head) {
		mUserIcon = (ImageView) head.findViewById(R.id.user_icon_view);
		mUserModelV = (ImageView) head.findViewById(R.id.user_model_upV_iv);
		mUserMoneyText = (TextView) head.findViewById(R.id.user_coin_context);
		mUserAttentionCountText = (TextView) head.findViewById(R.id.attention_people_context);
		mUserFanCountText = (TextView) head.findViewById(R.id.fans_context);
		mLoginTv = (TextView) head.findViewById(R.id.more_login_tv);
		mUserRelationbtn = (ImageView) head.findViewById(R.id.people_relation_button);
		mPrivateChat = (ImageView) head.findViewById(R.id.private_chat_button);
	}

	/**
	 * Wires the in-list tab bar like the outer one and selects the dynamics tab as the starting
	 * state.
	 */
	private void initMenus(View menus) {
		acDetailsSecondTitleDetailsInList = (AutoClubBaseSecondTitleMenuModel) menus
				.findViewById(R.id.ac_details_second_title_details);
		acDetailsSecondTitleDetailsInList.SetText(R.string.ac_details_second_title_details);
		acDetailsSecondTitleDetailsInList.setOnClickListener(this);

		acDetailsSecondTitleAllInList = (AutoClubBaseSecondTitleMenuModel) menus
				.findViewById(R.id.ac_details_second_title_all);
		acDetailsSecondTitleAllInList.SetText(R.string.fav_post);
		acDetailsSecondTitleAllInList.setOnClickListener(this);

		acDetailsSecondTitleQusetionInList = (AutoClubBaseSecondTitleMenuModel) menus
				.findViewById(R.id.ac_details_second_title_question);
		acDetailsSecondTitleQusetionInList.SetText(R.string.question_str);
		acDetailsSecondTitleQusetionInList.setOnClickListener(this);

		setMenu(MENU_DETAILS);
	}

	/**
	 * Without a network nothing is set up, and the action labels keep their layout text.
	 */
	private void initData() {

		if (!NetUtil.isCheckNet(mSelf)) {
			showText(NET_BREAK);
		} else if(showChatAction) {
			if (memberModel != null) {

				// Type 0 gets remove plus either silence or lift silence, chosen by the member's
				// current status; type 1 gets agree and refuse. Any other type, or a null member,
				// keeps the layout labels.
				if (showChatActionType == 0) {
					left_action.setText("移出");
					if ("Silent".equals(memberModel.getStatus())) {
						right_action.setText("解禁");
					} else {
						right_action.setText("禁言");
					}
				} else if (showChatActionType == 1) {
					left_action.setText("同意");
					right_action.setText("拒绝");
				}
			}
		}
	}

	/**
	 * Copies the parsed profile into fields. setDataToView reads them right after this, and
	 * LoginToEnter later uses the chat id, name and avatar.
	 */
	private void setDataToParamr(UserInfoModel userinfo) {
		usermoney = userinfo.getMoney();// 金币数
		userattention = userinfo.getUserAttentionCount();// 我关注的人数
		userfancount = userinfo.getUserFansCount();// 我的粉丝人数
		username = userinfo.getUsername();
		useravator = userinfo.getUseravatar();

		userImId = userinfo.getUserImId();
		isIdentification = userinfo.getIsIdentification();

		if (Judge.IsEffectiveCollection(userImId)) {
			isCanChat = true;
		} else {
			isCanChat = false;
		}

	}

	/**
	 * Fills the profile header from the fields set by setDataToParamr. The avatar shows user_image
	 * both while loading and on failure, using options built from the application's shared
	 * builder.
	 */
	private void setDataToView() {
		mUserMoneyText.setText(usermoney);
		mUserAttentionCountText.setText(userattention);
		mUserFanCountText.setText(userfancount);
		mLoginTv.setText(username);
		DisplayImageOptions.Builder builder = AutoOwnersHomeApplication.getInstance().getDisplayImageOptionsBuilder();
		DisplayImageOptions options = builder.showImageOnFail(R.drawable.user_image).showImageOnLoading(R.drawable.user_image)
				.build();
		mImageLoader.displayImage(useravator, mUserIcon, options);
		if (isIdentification) {
			mUserModelV.setVisibility(View.VISIBLE);
			mUserModelV.setBackgroundResource(R.drawable.ac_details_model_v);
		} else {
			mUserModelV.setVisibility(View.GONE);
		}
	}

	/**
	 * Handles every click on this screen. The action buttons act on groupId and userId, the tab
	 * buttons reset that tab and reload page 1, and the relation and chat buttons go through the
	 * tourist check first.
	 */
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		/**
		 * left:1. 群 主 移除，2同意（service）
		 */
		case R.id.left: {

			// Every group request below needs both ids, so a missing one turns the click into a
			// no-op.
			if (TextUtils.isEmpty(groupId) || TextUtils.isEmpty(userId)) {
				return;
			}

			if (showChatActionType == 0) {
				// Type 0 asks for confirmation first; only the confirm button sends request 8308
				// with the group and user ids.
				leftPd = new PopwinDialog(this, "你确定要将此用户移出?", new OnClickListener() {
					@Override
					public void onClick(View v) {
						leftPd.dismiss();
						// The loading dialog stays up until the reply arrives: a failure closes it
						// in this handler, and a success closes it in KickOutHandler.
						showLoading();
						IMParamModel m = new IMParamModel();
						m.setmContext(MyPersonalHomepageActivity.this);
						m.setmHandler(new Handler() {
							@Override
							public void handleMessage(Message msg) {
								super.handleMessage(msg);
								switch (msg.what) {
								case 8308: {
									// The reply carries a Boolean in msg.obj that tells whether
									// the request succeeded.
									boolean success = (Boolean) msg.obj;
									if (!success) {
										Tool.Toast(MyPersonalHomepageActivity.this, "移出失败", true);
										dismiss();
									} else {
										KickOutHandler.sendEmptyMessage(0);
									}
								}
									break;
								case API_AUTOCLUB_IM_KICK_OUT_GROUP_CHAT_ERROR:
									dismiss();
									Tool.Toast(MyPersonalHomepageActivity.this, "移出失败", true);
									break;
								default:
									break;
								}

							}
						});
						m.setErrorDeal(API_AUTOCLUB_IM_KICK_OUT_GROUP_CHAT_ERROR);
						m.setmApi(8308);
						m.setGroupId(groupId);
						m.setUserId(userId);
						new WebInterface().WebAPI(m);
					}
				}, new OnClickListener() {

					@Override
					public void onClick(View v) {
						leftPd.dismiss();
					}
				});
				leftPd.show(findViewById(R.id.content));
			} else if (showChatActionType == 1) {
				// Type 1 approves at once with no confirmation, sending request 8309 with is_agree
				// set to agree.
				showLoading();
				final IMParamModel m = new IMParamModel();
				m.setmContext(this);
				m.setmHandler(new Handler() {
					@Override
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						// Closed before the switch, so every reply, success or error, removes the
						// loading dialog.
						dismiss();
						switch (msg.what) {
						case 8309: {

							boolean success = (Boolean) msg.obj;
							if (!success) {
								Tool.Toast(MyPersonalHomepageActivity.this, "失败~", true);
							} else {
								AgreetHandler.sendEmptyMessage(0);
							}

						}
							break;
						case API_AUTOCLUB_IM_APPROVAL_GROUP_USER_ERROR:

							// The error message's object is shown as the toast text.
							Tool.Toast(MyPersonalHomepageActivity.this, String.valueOf(msg.obj), true);
							break;
						}

					}
				});
				m.setErrorDeal(API_AUTOCLUB_IM_APPROVAL_GROUP_USER_ERROR);
				m.setmApi(8309);
				m.setGroupId(groupId);
				m.setUserId(userId);
				m.setIs_agree("agree");
				new WebInterface().WebAPI(m);
			}

		}
			break;
		/**
		 * right
		 */
		case R.id.right: {
			if (TextUtils.isEmpty(groupId) || TextUtils.isEmpty(userId)) {
				return;
			}
			// Type 0 asks for confirmation, then silences the member or lifts the silence,
			// depending on whether the status is currently Silent.
			if (showChatActionType == 0) {
				// 禁言 / 解禁
				if ("Silent".equals(memberModel.getStatus())) {

					rightPd = new PopwinDialog(this, "你确定要解禁此用户?", new OnClickListener() {
						@Override
						public void onClick(View v) {
							rightPd.dismiss();
							silent2UnSilent(false);
						}
					}, new OnClickListener() {

						@Override
						public void onClick(View v) {
							rightPd.dismiss();
						}
					});
					rightPd.show(findViewById(R.id.content));
				} else {
					rightPd = new PopwinDialog(this, "你确定要禁言此用户?", new OnClickListener() {
						@Override
						public void onClick(View v) {
							rightPd.dismiss();
							silent2UnSilent(true);
						}
					}, new OnClickListener() {

						@Override
						public void onClick(View v) {
							rightPd.dismiss();
						}
					});
					rightPd.show(findViewById(R.id.content));

				}

			}
			// 拒绝 intent 页面
			else if (showChatActionType == 1) {

				// Refusal happens on RefusedJoinGroupChat, opened with request 110. Its result 111
				// is handled in onActivityResult, which closes this screen with 121.
				intent = new Intent(this, RefusedJoinGroupChat.class);
				intent.putExtra(Logic.GROUPID, groupId);
				intent.putExtra("personal_userid", userId);
				intent.putExtra("ImId", memberModel.getImId());
				startActivityForResult(intent, 110);
			}

		}
			break;
		// Each tab switch resets its page index, builds a new adapter and requests page 1 before
		// setMenu restores any cached rows.
		case R.id.ac_details_second_title_details:
			pageIndexD = 1;
			getTopicByUseridList(userId);
			dAdapter = new DetailsAdapter(this, ToolBox.getLayoutInflater());
			acDetailsList.setAdapter(dAdapter);
			setMenu(MENU_DETAILS);

			break;
		case R.id.ac_details_second_title_all:
			pageIndexF = 1;
			getUserUgcsList(userId);
			fAdapter = new BBsOwnerAdaper(ToolBox.getLayoutInflater());
			acDetailsList.setAdapter(fAdapter);
			setMenu(MENU_FROUM);
			break;
		case R.id.ac_details_second_title_question:
			pageIndexQ = 1;
			getOwnerAsk(userId);
			mAdapter = new MyUserQuestListAdapter(2);
			acDetailsList.setAdapter(mAdapter);
			setMenu(MENU_QUESTION);
			break;
		case R.id.people_page_title_back:
			finish();
			break;
		case R.id.people_page_tip_back_iv:
		case R.id.people_page_tip_iv:
			Tip.setVisibility(View.GONE);
			tipBack.setVisibility(View.GONE);
			break;
		// Both buttons run the tourist check with mHandler1. When that handler gets its message,
		// LoginToEnter uses Index to follow or unfollow, or to open the chat.
		case R.id.people_relation_button:
			Index = 8001;
			TouristCheckLogic.touristCheck(activity, Index, mHandler1);
			break;
		case R.id.private_chat_button:
			Index = 8002;
			TouristCheckLogic.touristCheck(activity, Index, mHandler1);
			break;
		default:
			break;
		}
	}

	/**
	 * Builds a group text message that carries the current user's avatar, name and id as
	 * attributes and a random UUID as its message id, then passes it to saveMessage. No send call
	 * is made here.
	 */
	private void sayHello(String groupId) {
		EMMessage msg = EMMessage.createSendMessage(EMMessage.Type.TXT);
		msg.setChatType(EMMessage.ChatType.GroupChat);
		msg.setTo(groupId);
		msg.setMsgId(UUID.randomUUID().toString());
		msg.setAttribute("kAvatarUrlStr", PreferenceTool.get("avatar"));
		msg.setAttribute("kNickName", PreferenceTool.get("username"));
		msg.setAttribute("kUserId", PreferenceTool.get("userid"));
		TextMessageBody body = new TextMessageBody("新人入群，给各位车友问好~");
		msg.addBody(body);
		// 保存发送的消息
		EMChatManager.getInstance().saveMessage(msg);
	}

	/**
	 * isSilent true silences the member and false lifts the silence. Both use request 8304 and end
	 * in SilentHandler or UnSilentHandler on success.
	 */
	private void silent2UnSilent(final boolean isSilent) {
		showLoading();
		final IMParamModel m2 = new IMParamModel();
		m2.setmContext(this);
		m2.setmHandler(new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 8304:
					// Success is read from the Boolean in msg.obj. On failure the text depends on
					// the status before the request, so a Silent member means lifting the silence
					// failed.
					boolean success = (Boolean) msg.obj;
					dismiss();
					if (success) {
						// 成功时不作提示
						if (isSilent) {
							SilentHandler.sendEmptyMessage(0);
						} else {
							UnSilentHandler.sendEmptyMessage(0);
						}
					} else {

						dismiss();
						if ("Silent".equals(memberModel.getStatus())) {
							Tool.Toast(MyPersonalHomepageActivity.this, "解除禁言失败", true);
						} else {
							Tool.Toast(MyPersonalHomepageActivity.this, "禁言失败", true);
						}

					}
					break;
				case API_AUTOCLUB_IM_SET_SILENT_ERROR:
					dismiss();
					Tool.Toast(MyPersonalHomepageActivity.this, "禁言失败", true);
					break;
				}
			}
		});
		m2.setmApi(8304);
		m2.setErrorDeal(API_AUTOCLUB_IM_SET_SILENT_ERROR);
		m2.setGroupId(groupId);
		m2.setUserId(userId);
		m2.setIs_silent(isSilent);
		new WebInterface().WebAPI(m2);
	}

	/* IM start */
	/**
	 * 环信登陆
	 */
	private void loginHXService(String imId, String decode_psw) {
		// Logs in the chat client with the stored id and password. Success only prints a line, and
		// progress and errors are ignored, so the user must tap the chat button again once the
		// client is connected.
		EMChatManager.getInstance().login(imId, decode_psw, new EMCallBack() {

			@Override
			public void onSuccess() {
				runOnUiThread(new Runnable() {
					public void run() {
						System.out.println("---------聊天 环信 success");
					}
				});
			}

			@Override
			public void onProgress(int progress, String status) {

			}

			@Override
			public void onError(int code, String message) {

			}
		});
	}
	/* IM end */

	/* For Refresh */
	private void Refresh() {
		// Starts the list refresh from the top; setMenu calls this when a tab has no cached rows.
		acDetailsContents.setRefreshingFromStart();
	}

	/**
	 * Pull-down resets the current tab to page 1 and requests it again, and in action mode it also
	 * repeats the chief check. Without a network the spinner is stopped at once, so it does not
	 * keep spinning.
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (!NetUtil.isCheckNet(mSelf)) {
			acDetailsContents.onRefreshComplete();
			showText(NET_BREAK);
		} else {
			switch (menuState) {
			case MENU_DETAILS:
				pageIndexD = 1;
				getTopicByUseridList(userId);
				break;
			case MENU_FROUM:
				pageIndexF = 1;
				getUserUgcsList(userId);
				break;
			case MENU_QUESTION:
				pageIndexQ = 1;
				getOwnerAsk(userId);
				break;
			default:
				break;
			}
			if (showChatAction) {
				getUserIsChief();
			}
		}

	}

	/**
	 * Pull-up asks for the next page of the current tab. For example, after two dynamics pages
	 * pageIndexD is 2, and this call requests page 3.
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		switch (menuState) {
		case MENU_DETAILS:
			pageIndexD += 1;
			getTopicByUseridList(userId);
			break;
		case MENU_FROUM:
			pageIndexF += 1;
			getUserUgcsList(userId);
			break;
		case MENU_QUESTION:
			pageIndexQ += 1;
			getOwnerAsk(userId);
			break;
		default:
			break;
		}

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	/**
	 * Restyles the title bar from the in-list tab bar's top edge in pixels. Above 440 the bar and
	 * its text are transparent; between 340 and 440 it gets a tinted background, the title line
	 * and the title text; below 340 it gets a white background. A top of 500 gives the transparent
	 * style and 400 the middle one, while exactly 340 or 440 matches no branch and keeps the
	 * previous style.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (Judge.IsEffectiveCollection(acSecondTitleInList)) {
			int yb = acSecondTitleInList.getBottom();
			int h = acSecondTitleInList.getHeight();
			int top = acSecondTitleInList.getTop();

			if (top > 440) {
				person_title_line.setVisibility(View.GONE);
				person_page.setTextColor(Color.TRANSPARENT);
				personhome_title.setBackgroundColor(Color.TRANSPARENT);
				mTitleBack.setBackgroundResource(R.drawable.myhomepage_backing_selector);
			} else if (top > 340 && top < 440) {
				personhome_title.setBackgroundColor(-520093697);
				person_title_line.setVisibility(View.VISIBLE);
				person_page.setText("个人主页");
				person_page.setTextColor(-13272331);
				mTitleBack.setBackgroundResource(R.drawable.ac_title_back_button_selector);
			} else if (top < 340) {
				personhome_title.setBackgroundColor(Color.WHITE);
				person_page.setTextColor(-13272331);
				mTitleBack.setBackgroundResource(R.drawable.ac_title_back_button_selector);
			}

			// Keeps the outer tab bar hidden while one of the first two list items is at the top
			// and the header's bottom lies below its own height.
			if (h < yb) {
				if (1 >= firstVisibleItem) {
					acSecondTitle.setVisibility(View.INVISIBLE);
				}
			}
		}
	}

	/**
	 * Casts the clicked item to the current tab's model, so menuState must match the list's
	 * adapter. Empty-state rows clear this listener, which keeps their strings out of these casts,
	 * and the refresh methods set it again.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (menuState == MENU_DETAILS) {
			AutoClubDetailsModel item = (AutoClubDetailsModel) acDetailsList.getAdapter().getItem(position);
			if (Judge.IsEffectiveCollection(item)) {
				// Only rows with a positive topic id open the dynamic detail screen.
				if (0 < item.GetTId()) {
					Logic.StartToAutoClubDynamicDetail(this, THIS, item.GetCId(), item.GetTId(), -1, null, null);
				}
			}

		} else if (menuState == MENU_FROUM) {
			// Forum rows open BBSDetailActivity with the post's ids, title and poster, plus a
			// thread URL built from the forum app name and the topic id.
			BBsForumOwnerModel bbsforum = (BBsForumOwnerModel) acDetailsList.getAdapter().getItem(position);
			if (Judge.IsEffectiveCollection(bbsforum)) {
				if (bbsforum != null) {
					Intent intent = new Intent(this, BBSDetailActivity.class);
					intent.putExtra("fgid", bbsforum.getFGid());
					intent.putExtra("tid", bbsforum.getTid());
					intent.putExtra("title", bbsforum.getTitle());
					intent.putExtra("poster", bbsforum.getPoster());
					intent.putExtra("posterid", bbsforum.getPosterid());
					String mFromNetUrl = "http://bbs.example/" + bbsforum.getForumApp() + "/thread-"
							+ bbsforum.getTid() + ".html";
					intent.putExtra("froumUrl", mFromNetUrl);
					startActivity(intent);
				}
			}

		} else if (menuState == MENU_QUESTION) {
			MyQuestionListModel model = (MyQuestionListModel) parent.getAdapter().getItem(position);
			if (Judge.IsEffectiveCollection(model)) {
				Intent intent = new Intent(this, QuestionDetailActivity.class);
				intent.putExtra("questionid", model.getQuestion_id());
				startActivity(intent);
			}
		}

	}

	/**
	 * Long press only acts on dynamics rows that contain the content text view. Returning true
	 * consumes the press, so no item click follows.
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		if (menuState == MENU_DETAILS) {
			TextView Content = (TextView) view.findViewById(R.id.details_model_content_tv);
			if (Judge.IsEffectiveCollection(Content)) {
				Logic.CopyDialog(this, Content);
				return true;
			}

		}
		return false;
	}

	/**
	 * Page-1 test for dynamics; refreshList and the dynamics handler use it to choose between
	 * replacing and appending rows.
	 */
	private boolean isFirstPage() {
		return 1 == pageIndexD;
	}

	private boolean isFirstPageF() {
		return 1 == pageIndexF;
	}

	/**
	 * Filters the page with Logic.GetEffectiveDetailList, replaces the rows on page 1 and appends
	 * them otherwise, then caches the adapter's full list. The adapter is set again only while the
	 * dynamics tab is selected, so a late reply does not replace another tab's list.
	 */
	private void refreshList(List<AutoClubDetailsModel> list) {
		List<AutoClubDetailsModel> clist = Logic.GetEffectiveDetailList(list, false);
		acDetailsList.setOnItemClickListener(this);
		if (isFirstPage()) {
			if (menuState == MENU_DETAILS) {
				acDetailsList.setAdapter(dAdapter);
			}
			dAdapter.setList(clist);
		} else {
			dAdapter.AddList(clist);
		}
		detailsList = dAdapter.getList();
		// Uses the unfiltered page size: a full page of 10 keeps pull-up on, while 7 rows turn it
		// off.
		if (CURRENT_PAGESIZE > list.size()) {
			acDetailsContents.setPullLoadEnable(false);
		} else {
			acDetailsContents.setPullLoadEnable(true);
		}
	}

	/**
	 * Same flow as refreshList but for forum posts and without filtering. The click listener is
	 * set again because an empty-state row may have cleared it.
	 */
	private void refreshbbsList(List<BBsForumOwnerModel> list) {
		acDetailsList.setOnItemClickListener(this);
		if (isFirstPageF()) {
			if (menuState == MENU_FROUM) {
				acDetailsList.setAdapter(fAdapter);
			}
			fAdapter.setList(list);
		} else {
			fAdapter.AddList(list);
		}
		bbsforumList = fAdapter.getList();
		if (CURRENT_PAGESIZE > list.size()) {
			acDetailsContents.setPullLoadEnable(false);
		} else {
			acDetailsContents.setPullLoadEnable(true);
		}
	}

	// 关注、取关
	private void RelationClick(int relation) {
		// Following and friend states ask for confirmation before unfollowing; fan and stranger
		// states log an analytics event and follow at once. Any other value does nothing.
		switch (relation) {
		case RELATION_ATTENTION:
			PushDialog(userId);
			break;
		case RELATION_FANS:

			AutoOwnersHomeApplication.umengAnalytics(this, 11, new HashMap<String, Object>());

			AddAttention(userId);
			break;
		case RELATION_FRIEND:
			PushDialog(userId);
			break;
		case RELATION_STRANGE:

			AutoOwnersHomeApplication.umengAnalytics(this, 11, new HashMap<String, Object>());

			AddAttention(userId);
			break;
		default:
			break;
		}

	}

	/**
	 * The confirm button unfollows and closes the dialog; the cancel button only closes it.
	 */
	private void PushDialog(final String userId) {
		final Dialog dialog = new Dialog(this, R.style.dialog);
		View view = ToolBox.getLayoutInflater().inflate(R.layout.user_attention_dialog, null, false);
		dialog.setContentView(view);
		TextView cancel = (TextView) view.findViewById(R.id.push_cancel);
		cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		TextView enter = (TextView) view.findViewById(R.id.push_enter);
		enter.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				CancelAttention(userId);
				dialog.dismiss();
			}

		});
		dialog.show();
	}

	/**
	 * Sends request 404 with the target id, plus the stored auth ticket when there is one. On
	 * success the state steps down, friend to fan and following to stranger, and the button takes
	 * the follow style; a failure changes nothing.
	 */
	private void CancelAttention(String UserId) {
		TreeMap<String, String> map = new TreeMap<String, String>();
		String auth = PreferenceTool.get("uid_value_ac", "");
		if (Judge.IsEffectiveCollection(auth))
			map.put("auth_ticket", auth);
		map.put("user_ids", UserId);
		AutoClubApi.PostAutoClub(404, map, new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				ToastUtil.showMessageShort(MyPersonalHomepageActivity.this
						.getApplication(),R.string.cancel_attention_success_txt);
	
					if (relationState == RELATION_FRIEND) {

						relationState = RELATION_FANS;
					} else if (relationState == RELATION_ATTENTION) {

						relationState = RELATION_STRANGE;
					}
					mUserRelationbtn.setBackgroundResource(R.drawable.view_guanzhu_btn_selector);
				
				
			}
		});
	}

	/**
	 * Sends request 403 with the same parameters as unfollowing. On success a stranger becomes
	 * followed and a fan becomes a friend, each with its own button style; other states keep
	 * theirs.
	 */
	private void AddAttention(String UserId) {
		TreeMap<String, String> map = new TreeMap<String, String>();
		String auth = PreferenceTool.get("uid_value_ac", "");
		if (Judge.IsEffectiveCollection(auth))
			map.put("auth_ticket", auth);
		map.put("user_ids", UserId);
		AutoClubApi.PostAutoClub(403, map, new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				ToastUtil.showMessageShort(MyPersonalHomepageActivity.this
						.getApplication(), R.string.attention_success_txt);
						if (relationState == RELATION_STRANGE) {
							relationState = RELATION_ATTENTION;
							mUserRelationbtn.setBackgroundResource(R.drawable.view_yiguanzhu_btn_selector);
						} else if (relationState == RELATION_FANS) {
							relationState = RELATION_FRIEND;
							mUserRelationbtn.setBackgroundResource(R.drawable.view_xianghuguanzhu_btn_selector);
						}
				
			}
		});
	}

	/**
	 * Sets menuState, checks the chosen tab on both bars and puts the cached rows back into that
	 * tab's adapter. Pull-up stays on only while the page index times the page size is below the
	 * tab's total.
	 */
	private void setMenu(int ms) {
		menuState = ms;
		switch (menuState) {
		case MENU_DETAILS:
			acDetailsSecondTitleDetails.SetChecked(true);
			acDetailsSecondTitleDetailsInList.SetChecked(true);
			acDetailsSecondTitleAll.SetChecked(false);
			acDetailsSecondTitleAllInList.SetChecked(false);
			acDetailsSecondTitleQusetion.SetChecked(false);
			acDetailsSecondTitleQusetionInList.SetChecked(false);
			dAdapter.setList(detailsList);
			if (pageIndexD * CURRENT_PAGESIZE >= CountD) {
				acDetailsContents.setPullLoadEnable(false);
			} else {
				acDetailsContents.setPullLoadEnable(true);
			}
			break;
		case MENU_FROUM:
			// With no cached forum rows, a refresh from the top is started.
			if (!Judge.IsEffectiveCollection(bbsforumList)) {
				Refresh();
			}
			acDetailsSecondTitleDetails.SetChecked(false);
			acDetailsSecondTitleDetailsInList.SetChecked(false);
			acDetailsSecondTitleAll.SetChecked(true);
			acDetailsSecondTitleAllInList.SetChecked(true);
			acDetailsSecondTitleQusetion.SetChecked(false);
			acDetailsSecondTitleQusetionInList.SetChecked(false);
			fAdapter.setList(bbsforumList);
			// For example, pageIndexF 2 with CountF 25 gives 20 < 25, so pull-up stays on; with
			// CountF 20 it turns off.
			if (pageIndexF * CURRENT_PAGESIZE >= CountF) {
				acDetailsContents.setPullLoadEnable(false);
			} else {
				acDetailsContents.setPullLoadEnable(true);
			}
			break;
		case MENU_QUESTION:
			if (!Judge.IsEffectiveCollection(questionList)) {
				Refresh();
			}
			acDetailsSecondTitleDetails.SetChecked(false);
			acDetailsSecondTitleDetailsInList.SetChecked(false);
			acDetailsSecondTitleAll.SetChecked(false);
			acDetailsSecondTitleAllInList.SetChecked(false);
			acDetailsSecondTitleQusetion.SetChecked(true);
			acDetailsSecondTitleQusetionInList.SetChecked(true);
			// Question rows are restored only when cached rows exist.
			if (Judge.IsEffectiveCollection(questionList)) {
				mAdapter.setList(questionList);
			}
			if (pageIndexQ * CURRENT_PAGESIZE >= CountQ) {
				acDetailsContents.setPullLoadEnable(false);
			} else {
				acDetailsContents.setPullLoadEnable(true);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Shows the text as a long toast.
	 */
	private void showText(String text) {
		Toast.makeText(this, text, Toast.LENGTH_LONG).show();
	}

	public static final int AUTOFRESH = 100;


	/**
	 * Request 60 for the profile. The own profile sends self true, plus the auth ticket when there
	 * is one; another user's profile sends self false and user_id. The reply goes to setData, and
	 * a failure or a parse error leaves the header untouched.
	 */
	public void getUserInfo(String IsSelf, String UserId) {
		TreeMap<String, String> map = new TreeMap<String, String>();
		if (PreferenceTool.get("userid").equals(UserId)) {
			map.put("self", String.valueOf(true));
			String auth = PreferenceTool.get("uid_value_ac", "");
			if (Judge.IsEffectiveCollection(auth))
				map.put("auth_ticket", auth);
		} else {
			map.put("self", String.valueOf(false));
			map.put("user_id", UserId);
		}
		AutoClubApi.GetAutoClub(60, map, false, new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				try {
					setData(content);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Request 405 for the relation from the stored user to the profile owner; getRealation parses
	 * the reply.
	 */
	private void getUserRelation(String UserId) {
		TreeMap<String, String> map = new TreeMap<String, String>();
		map.put("from_user_id", PreferenceTool.get("userid"));
		map.put("to_user_ids", UserId);
		AutoClubApi.GetAutoClub(405, map, false, new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				try {
					getRealation(content);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 我的动态列表
	 */
	private void getTopicByUseridList(String userId) {
		// Requests one dynamics page through WebInterface as request 1205, with self set when the
		// profile is the current user's; mTopicDetailHandler receives the reply.
		if (!NetUtil.isCheckNet(mSelf)) {
			acDetailsContents.onRefreshComplete();
			showText(NET_BREAK);
		} else {
			IdPagesParamModel m = new IdPagesParamModel();
			m.setmContext(this);
			m.setmHandler(mTopicDetailHandler);
			m.setId(userId);
			m.setPage_index(pageIndexD);
			m.setPage_size(CURRENT_PAGESIZE);
			if (PreferenceTool.get("userid").equals(userId)) {
				m.setSelf(true);
			} else {
				m.setSelf(false);
			}
			m.setmApi(1205);
			new WebInterface().WebAPI(m);
		}
	}

	/**
	 * Handles dynamics replies. onRefreshComplete runs after the try block, so the spinner stops
	 * even when the reply cannot be cast or shown.
	 */
	Handler mTopicDetailHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case 1205:
				try {
					// On page 1, a missing or invalid result and an empty list both lead to the
					// same empty-state row, worded for self or others.
					if (Judge.IsEffectiveCollection(msg.obj)) {
						List<AutoClubDetailsModel> convertList = (List<AutoClubDetailsModel>) msg.obj;
						if (convertList.size() != 0 || !isFirstPage()) {
							refreshList(convertList);
						} else {
							ArrayList<String> detaillist = new ArrayList<String>();
							if (Judge.IsMyUserId(userId)) {
								detaillist.add("你还没有发过任何动态哦~");
							} else {
								detaillist.add("他还没有发过任何动态哦~");
							}
							acDetailsList.setAdapter(emptyViewAdapter);
							acDetailsList.setOnItemClickListener(null);
							emptyViewAdapter.setList(detaillist);
						}
					} else if (!isFirstPage()) {
						// A later page with no result ends paging and leaves the rows already
						// shown in place.
						acDetailsContents.setPullLoadEnable(false);
					} else {
						ArrayList<String> detaillist = new ArrayList<String>();
						if (Judge.IsMyUserId(userId)) {
							detaillist.add("你还没有发过任何动态哦~");
						} else {
							detaillist.add("他还没有发过任何动态哦~");
						}
						acDetailsList.setAdapter(emptyViewAdapter);
						acDetailsList.setOnItemClickListener(null);
						emptyViewAdapter.setList(detaillist);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				acDetailsContents.onRefreshComplete();
				break;

			default:
				break;
			}

		}

	};

	/**
	 * Requests one page of forum posts as request 61, with its parameters kept in insertion order.
	 * The own profile sends self true and the auth ticket; another user's profile sends self false
	 * and user_id.
	 */
	private void getUserUgcsList(final String userId) {
		LinkedHashMap<String, String> map1 = new LinkedHashMap<String, String>();
		map1.put("type", "topic");
		map1.put("pageindex", String.valueOf(pageIndexF));
		map1.put("pagesize", String.valueOf(CURRENT_PAGESIZE));

		if (PreferenceTool.get("userid").equals(userId)) {
			map1.put("self", String.valueOf(true));
			map1.put("auth_ticket", PreferenceTool.get("uid_value_ac", ""));
		} else {
			map1.put("self", String.valueOf(false));
			map1.put("user_id", userId);
		}

		AutoClubApi.GetAutoClub(61, map1, false, new AsyncHttpResponseHandler() {

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				// A failed page 1 shows the same empty-state row as a reply with no posts; a failed
				// later page keeps the rows and takes its page number back.
				if (isFirstPageF()) {
					ArrayList<String> list = new ArrayList<String>();
					if (Judge.IsMyUserId(userId)) {
						list.add("你还没有发过任何帖子哦~");
					} else {
						list.add("他还没有发过任何帖子哦~");
					}
					emptyViewAdapter.setList(list);
					acDetailsList.setAdapter(emptyViewAdapter);
					acDetailsList.setOnItemClickListener(null);
				} else {
					pageIndexF--;
				}
				acDetailsContents.onRefreshComplete();
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				// A first count comes from GetJsonCount and is replaced by result.topicCount when
				// the JSON parses.
				CountF = AutoClubApi.GetJsonCount(content);
				if (!TextUtils.isEmpty(content)) {
					ArrayList<BBsForumOwnerModel> list = new ArrayList<BBsForumOwnerModel>();
					// The literal reply [] ends paging on later pages and shows the empty-state
					// row on page 1. An empty reply string changes nothing except stopping the
					// spinner.
					if (!content.equals("[]")) {
						try {
							JSONObject ObjectResult = JSON.parseObject(content).getJSONObject("result");
							CountF = ObjectResult.getIntValue("topicCount");
							JSONArray topicList = ObjectResult.getJSONArray("topicList");

							List<BBsForumOwnerModel> array = JSON.parseArray(topicList.toJSONString(),
									BBsForumOwnerModel.class);
							// An empty topic list on page 1 shows the empty-state row. On a later
							// page it goes to refreshbbsList, which appends nothing and turns
							// pull-up off because 0 < 10.
							if(array.size()==0 && isFirstPageF()){
								ArrayList<String> detaillist = new ArrayList<String>();
								if (Judge.IsMyUserId(userId)) {
									detaillist.add("你还没有发过任何帖子哦~");
								} else {
									detaillist.add("他还没有发过任何帖子哦~");
								}
								acDetailsList.setAdapter(emptyViewAdapter);
								acDetailsList.setOnItemClickListener(null);
								emptyViewAdapter.setList(detaillist);
							}else{

							refreshbbsList(array);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else if (!isFirstPageF()) {
						acDetailsContents.setPullLoadEnable(false);
					} else {
						ArrayList<String> detaillist = new ArrayList<String>();
						if (Judge.IsMyUserId(userId)) {
							detaillist.add("你还没有发过任何帖子哦~");
						} else {
							detaillist.add("他还没有发过任何帖子哦~");
						}
						acDetailsList.setAdapter(emptyViewAdapter);
						acDetailsList.setOnItemClickListener(null);
						emptyViewAdapter.setList(detaillist);
					}
				}
				acDetailsContents.onRefreshComplete();
			}
		});
	}

	/* 问答 */
	private void getOwnerAsk(String userId) {

		// Requests questions as request 3002, but only when a user id is stored; otherwise it only
		// stops the spinner.
		if (Judge.IsEffectiveCollection(PreferenceTool.get("userid"))) {

			IdPagesParamModel m = new IdPagesParamModel();
			m.setmContext(this);
			m.setmHandler(mQuestionHandler);
			m.setmApi(3002);
			m.setId(userId);
			if (PreferenceTool.get("userid").equals(userId)) {
				m.setSelf(true);
			} else {
				m.setSelf(false);
			}
			m.setPage_index(pageIndexQ);
			m.setPage_size(CURRENT_PAGESIZE);

			new WebInterface().WebAPI(m);
		} else {
			acDetailsContents.onRefreshComplete();
		}

	}

	/**
	 * Handles question replies like the dynamics handler: rows on success, the empty-state row on
	 * page 1, and the end of paging on later pages.
	 */
	Handler mQuestionHandler = new Handler() {

		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {

			// On page 1, a list that fails the check after the cast shows the empty-state row,
			// just as a missing result does.
			case 3002:
				List<MyQuestionListModel> list = new ArrayList<MyQuestionListModel>();
				if (Judge.IsEffectiveCollection(msg.obj)) {
					try {

						list = (List<MyQuestionListModel>) msg.obj;
						// A page after the first goes to refreshQuestionList whatever it holds,
						// and an empty one turns pull-up off there.
						if (Judge.IsEffectiveCollection(list) || !isQuestFirstPage()) {
							refreshQuestionList(list);
						} else {
							ArrayList<String> string = new ArrayList<String>();
							if (Judge.IsMyUserId(userId)) {
								string.add("你还没有提问过问题哦~");
							} else {
								string.add("他还没有提问过问题哦~");
							}
							acDetailsList.setAdapter(emptyViewAdapter);
							acDetailsList.setOnItemClickListener(null);
							emptyViewAdapter.setList(string);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if (!isQuestFirstPage()) {
					acDetailsContents.setPullLoadEnable(false);
				} else {
					ArrayList<String> string = new ArrayList<String>();
					if (Judge.IsMyUserId(userId)) {
						string.add("你还没有提问过问题哦~");
					} else {
						string.add("他还没有提问过问题哦~");
					}
					acDetailsList.setAdapter(emptyViewAdapter);
					acDetailsList.setOnItemClickListener(null);
					emptyViewAdapter.setList(string);

				}
				acDetailsContents.onRefreshComplete();
				break;

			default:
				break;
			}

		}
	};

	/**
	 * Receives the tourist check's message; any message that passes Judge.IsEffectiveCollection
	 * runs LoginToEnter.
	 */
	Handler mHandler1 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (Judge.IsEffectiveCollection(msg)) {
				LoginToEnter();
			}
		}

	};

	/**
	 * Replaces the rows on page 1 and appends them otherwise, caches the full list and sets
	 * pull-up from the page size. The adapter is set again only while the question tab is
	 * selected.
	 */
	private void refreshQuestionList(List<MyQuestionListModel> list) {
		if (isQuestFirstPage()) {
			if (menuState == MENU_QUESTION) {
				acDetailsList.setAdapter(mAdapter);
			}
			mAdapter.setList(list);
		} else {
			mAdapter.AddList(list);
		}
		questionList = mAdapter.getList();
		if (CURRENT_PAGESIZE > list.size()) {
			acDetailsContents.setPullLoadEnable(false);
		} else {
			acDetailsContents.setPullLoadEnable(true);
		}

	}

	private boolean isQuestFirstPage() {

		return 1 == pageIndexQ;
	}

	/**
	 * Matches the relation string's suffix in the order attention, strange, fans, friend; the
	 * first match sets relationState and the button style. Unknown values and parse errors leave
	 * both unchanged.
	 */
	private void getRealation(String content) {
		try {
			UserRelationParser parser = new UserRelationParser();
			UserRelationModel userRelation = parser.parseJsonToResult(content);
			if (userRelation != null) {
				if (userRelation.getRelation().endsWith("attention")) {
					relationState = RELATION_ATTENTION;

					mUserRelationbtn.setBackgroundResource(R.drawable.view_yiguanzhu_btn_selector);
				} else if (userRelation.getRelation().endsWith("strange")) {
					relationState = RELATION_STRANGE;

					mUserRelationbtn.setBackgroundResource(R.drawable.view_guanzhu_btn_selector);
				} else if (userRelation.getRelation().endsWith("fans")) {
					relationState = RELATION_FANS;

					mUserRelationbtn.setBackgroundResource(R.drawable.view_guanzhu_btn_selector);
				} else if (userRelation.getRelation().endsWith("friend")) {
					relationState = RELATION_FRIEND;

					mUserRelationbtn.setBackgroundResource(R.drawable.view_xianghuguanzhu_btn_selector);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Parses the profile reply; a null result or a parse error leaves the fields and the header as
	 * they were.
	 */
	private void setData(String content) {
		try {
			PersonInfoParser parser = new PersonInfoParser();
			UserInfoModel userinfo = parser.parseJsonToResult(content);
			if (userinfo != null) {
				setDataToParamr(userinfo);
				setDataToView();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * true shows the action line and bar; false removes both from the layout.
	 */
	private void hideChatAction(boolean isShow) {

		chat_action_top_line.setVisibility(isShow ? View.VISIBLE : View.GONE);
		chat_action_layout.setVisibility(isShow ? View.VISIBLE : View.GONE);
	}

	/**
	 * Runs the action chosen before the tourist check: 8001 follows or unfollows according to
	 * relationState, and 8002 opens the chat.
	 */
	private void LoginToEnter() {
		switch (Index) {
		case 8001:
			RelationClick(relationState);

			break;
		case 8002:
			// The chat opens only when the chat client is connected and the owner has a chat id.
			// When the client is not connected, a login starts if both stored credentials exist,
			// and a try-later message shows either way.
			if (EMChatManager.getInstance().isConnected()) {
				if (isCanChat && Judge.IsEffectiveCollection(userImId)) {
					// 开启会话
					Intent intent = new Intent(this, ChatWithFriends.class);
					intent.putExtra("chatType", 1);
					intent.putExtra("userImId", userImId);
					intent.putExtra("chatusername", username);
					intent.putExtra("chatuseravator", useravator);
					startActivity(intent);
				} else {
					PublicPart.showUtils("对方APP版本还不支持聊天哦~", getApplicationContext());
				}
			} else {
				String imId = PreferenceTool.get("im_id");
				String decode_psw = PreferenceTool.get("im_psw");
				if (!TextUtils.isEmpty(imId) && !TextUtils.isEmpty(decode_psw)) {
					loginHXService(imId, decode_psw);
				}
				PublicPart.showUtils("当前网络不给力，稍后再聊吧~", getApplicationContext());
			}
			break;
		default:
			break;
		}
	}

	/* IMTop start */
	private void getUserIsChief() {
		// Asks, as request 8315, whether the member and the current user are group chiefs. The
		// action bar shows only when the current user's entry is chief and the other entry is not.
		IMParamModel m = new IMParamModel();
		m.setmContext(this);
		m.setmHandler(new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 8315:

					groupMangerActionModel = (ArrayList<IMisChiefModel>) msg.obj;
					// Example: the entries are the member, then the current user, who is chief
					// while the member is not. The loop sets temp to 1 and keeps isShowAction
					// true, then entry 0 is checked and the bar shows. If no entry matches the
					// stored id, temp stays 0 and entry 1 decides. A reply without exactly two
					// entries, or the error code, hides the bar.
					boolean isShowAction = true;
					// 主动看被动的是不是群主，被动不是群主 露
					if (groupMangerActionModel != null && groupMangerActionModel.size() == 2) {
						int temp = 0;
						for (int i = 0; i < groupMangerActionModel.size(); i++) {
							IMisChiefModel m = groupMangerActionModel.get(i);
							// 判断是否是主动
							if (!TextUtils.isEmpty(PreferenceTool.get("userid"))
									&& PreferenceTool.get("userid").equals(m.getUserId())) {
								temp = i;
								if (!m.isChief()) {// 主动不是群主
									isShowAction=false;
									break;
								}
							}
							

						}

						if(isShowAction){
							if (temp == 0) {// 主动是检测的被动是不是群主
								IMisChiefModel m = groupMangerActionModel.get(1);
								if (m.isChief()) {
									isShowAction = false;
								}
							} else {// 主动是检测的被动是不是群主
								IMisChiefModel m = groupMangerActionModel.get(0);
								if (m.isChief()) {
									isShowAction = false;
								}
							}
						}
						
						
						hideChatAction(isShowAction);

					} else {
						hideChatAction(false);
					}

					break;
				case API_AUTOCLUB_IM_USERS_ISCHIEF_ERROR:
					hideChatAction(false);
					break;
				}

			}

		});
		m.setmApi(8315);
		// The member's id goes first and the current user's id second. The 8315 reply is read as
		// exactly those two entries. memberModel must already be set, which onCreate does before
		// the first onResume calls this method.
		m.setUserId(memberModel.getUserId() + "," + PreferenceTool.get("userid"));
		m.setGroupId(groupId);
		new WebInterface().WebAPI(m);
	}

	/* IMTop end */

	/*
	 * 提示Loading
	 */
	private void showLoading() {
		// Creates the dialog on first use. On every call it then hides the close button and sets
		// the wait text before showing the dialog.
		if (null == waitingDialog1) {
			waitingDialog1 = new CancelableDialog(this, null);
		}
		waitingDialog1.setCloseVisible(false);
		waitingDialog1.setText("请稍后...");
		waitingDialog1.show();
	}

	/**
	 * Does nothing when the dialog was never created or is already closed, so reply handlers may
	 * call it more than once.
	 */
	private void dismiss() {
		if (null != waitingDialog1 && waitingDialog1.isShowing()) {
			waitingDialog1.dismiss();
		}
	}

}
