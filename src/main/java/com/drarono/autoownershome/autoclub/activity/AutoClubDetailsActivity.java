/*
 * Shows one club's detail page: a header with the club's info, two switchable post lists, and
 * actions to join, sign in, favorite, share, post and open the club's group chat. onCreate reads
 * the club id, initView builds the views and registers a chat command receiver, and initData
 * starts the first refresh. Each network request carries apiHandler and a numeric api code, and
 * apiHandler dispatches the reply on that same code. A pull-down refresh asks for the role, the
 * club info and the top posts. The top-post reply then requests the current tab's page, and that
 * page's reply appends the non-top posts. Shared fields (menuState, the page indexes, the
 * next-page flags, the cached per-tab lists and myState/signState/roleState) tie these steps
 * together.
 */
package com.drarono.autoownershome.autoclub.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.exceptions.EaseMobException;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.drarono.autoownershome.AutoOwnersHomeApplication;
import com.drarono.autoownershome.MainActivity;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.autoclub.adapter.DetailsAdapter;
import com.drarono.autoownershome.autoclub.dao.AutoClubListHistroyDao;
import com.drarono.autoownershome.autoclub.model.data.AutoClubDetailsModel;
import com.drarono.autoownershome.autoclub.model.data.AutoClubListModel;
import com.drarono.autoownershome.autoclub.model.view.AutoClubBaseSecondTitleMenuModel;
import com.drarono.autoownershome.autoclub.model.view.DetailsHeadStarsViewModel;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.autoclub.tools.Logic;
import com.drarono.autoownershome.autoclub.tools.Size;
import com.drarono.autoownershome.autoclub.tools.TouristCheckLogic;
import com.drarono.autoownershome.base.BaseFragmentActivity;
import com.drarono.autoownershome.baseapi.WebInterface;
import com.drarono.autoownershome.baseapi.parammodel.CollectParamModel;
import com.drarono.autoownershome.baseapi.parammodel.IdPageSuccessParamModel;
import com.drarono.autoownershome.baseapi.parammodel.common.IdOnlyParamModel;
import com.drarono.autoownershome.baseapi.parammodel.common.IdPagesParamModel;
import com.drarono.autoownershome.chat.ChatGroupInfo;
import com.drarono.autoownershome.chat.ChatWithFriends;
import com.drarono.autoownershome.model.PopupListInfo;
import com.drarono.autoownershome.tool.NetUtil;
import com.drarono.autoownershome.tool.PreferenceTool;
import com.drarono.autoownershome.tool.ShareUtil;
import com.drarono.autoownershome.tool.ToolBox;
import com.drarono.autoownershome.widget.ListPopupWindow;
import com.drarono.autoownershome.widget.pull.PullToRefreshListViewNew;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 车友会详情 
 */
@SuppressLint("HandlerLeak")
public class AutoClubDetailsActivity extends BaseFragmentActivity implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, PullToRefreshBase.OnRefreshListener2<ListView>, AbsListView.OnScrollListener {
	/**
	 * Passed as the source tag when onItemClick opens a post's detail screen.
	 */
	public static final String THIS = "AutoClubDetailsActivity";

	public static final String POST_SUCCESS = "success";
	public static final String POST_CREATE_SUCCESS = "tid";
	public static final String POST_ERROR = "error";
	public static final String DYSHARE_TITLE = "大把福利等你拿!";
	public static final String SHARE_TITLE = "邀请您加入,大把福利等你拿!";
	public static final String SHARE_CONTENT = "下载车友之家APP,加入车友会拿福利!";
	public static final String SUCCESS_DELETE = "删除成功";
	public static final String SUCCESS_REPLY = "评论成功";
	public static final String SUCCESS_FAV = "已收藏";
	public static final String SUCCESS_CANCELFAV = "已取消收藏";
	public static final String SUCCESS_SETTOP = "设置成功";
	public static final String SUCCESS_CANCELTOP = "设置成功";
	public static final String SUCCESS_UPTOPIC = "点赞成功";
	public static final String SUCCESS_CREATETOPIC = "发布成功";
	public static final String NET_BREAK = "网络不给力呦,亲~";
	/**
	 * Page size for both paged post requests. A reply holding at least this many items sets that
	 * tab's next-page flag: 10 items allows pull-up loading, while 7 items marks the last page.
	 */
	private final int CURRENT_PAGESIZE = 10;
	private final int NEW_TIPS_DELAY = 1000;

	//签到状态
	private final int SIGN_NONE = 0;
	/**
	 * Values held in signState and drawn by setSign. SIGN_ED is final: once set, setSign ignores
	 * every later state.
	 */
	private final int SIGN_CAN = 1;
	private final int SIGN_ED = 2;
	private final int SIGN_JOIN = 3;
	private final int SIGN_APPLY = 4;
	
	private final String SUCCESS_JOIN = "申请加入成功";
	private final String APPLYING_JOIN = "操作成功，等待审核。";
	private final String SUCCESS_SIGNIN = "签到成功!您为车友会增加了1公里里程!";

	/**
	 * Tab ids stored in menuState. The tab decides which page index, next-page flag and cached
	 * list a refresh or page reply touches.
	 */
	private final int MENU_DETAILS = 0;
	private final int MENU_ALL = 1;

	private final int RIGHT_MENU_WIDTH = 130;

	/**
	 * Positions in the popup built by getPopupWindowlist. The item listener switches on the
	 * clicked position, so items must be added in this order. LEADER (index 4) exists only when
	 * roleState is 1.
	 */
	private final int RIGHT_MENU_FAV = 0;
	private final int RIGHT_MENU_SHARE = 1;
	private final int RIGHT_MENU_SIGN = 2;
	private final int RIGHT_MENU_ALL = 3;
	private final int RIGHT_MENU_LEADER = 4;

	//head
	private ImageView acLogo;
	private TextView acName;
	private TextView acPeopleNum;
	private TextView acLocation;
	private TextView acCar;
	private DetailsHeadStarsViewModel acHeadStars;
	private ImageView acOfficial;
	private ImageView acSignIn;

	//menu
	private View acSecondTitle;
	/**
	 * Floating tab bar outside the list. setMenu keeps its checked state equal to the in-list
	 * copy's, and onScroll shows it only once the in-list copy scrolls away.
	 */
	private AutoClubBaseSecondTitleMenuModel acDetailsSecondTitleDetails;
	private AutoClubBaseSecondTitleMenuModel acDetailsSecondTitleAll;

	/**
	 * Copy of the tab bar added as the list's second header, so list position 1 is this bar.
	 */
	private View acSecondTitleInList;
	private AutoClubBaseSecondTitleMenuModel acDetailsSecondTitleDetailsInList;
	private AutoClubBaseSecondTitleMenuModel acDetailsSecondTitleAllInList;
	//right menu
	private ImageView acMenu;

	/**
	 * Rebuilt each time the popup opens, so the favorite label and the leader entry follow the
	 * current state.
	 */
	private ArrayList<PopupListInfo> listPopupInfos;

	/**
	 * Created on the first menu tap and reused afterwards.
	 */
	private ListPopupWindow listPopupWindow;

	//new
	private ImageView acNew;

	//list
	private PullToRefreshListViewNew acDetailsContents;
	private ListView acDetailsList;
	private DetailsAdapter dAdapter;
	/**
	 * nullList is shown when the adapter holds no posts. nullClub is shown when the club-info
	 * reply comes back empty.
	 */
	private LinearLayout nullList;
	private RelativeLayout nullClub;

	//bottom
	private Button acDetailsBottomButton;

	//state
	private int menuState;
	private int signState;
	/**
	 * 0 for Member or any empty role, 1 for Chief, 2 for SuperAdmin, as set by setMyRole.
	 */
	private int roleState;
	/**
	 * -2 for no status, -1 None, 0 Applying, 1 Approved, 2 Denied, 3 Frozen. getStatus maps these
	 * back to the server strings.
	 */
	private int myState;
	/**
	 * First visible list position for each tab. It is saved when setMenu leaves a tab and restored
	 * when the tab is shown again.
	 */
	private int scrollD = 0;
	private int scrollA = 0;
	/**
	 * One-based page numbers. A pull-down resets the current tab's index to 1, and a pull-up
	 * increments it before requesting.
	 */
	private int pageIndexD;
	private int pageIndexA;
	/**
	 * The adapter's list for each tab, captured after each page reply. setMenu hands it back to
	 * the adapter when switching tabs.
	 */
	private List<AutoClubDetailsModel> detailsList;
	private List<AutoClubDetailsModel> allList;
	private boolean nextPageD = false;
	private boolean nextPageA = false;
	/**
	 * Set from the club-info reply's mark time and flipped by a successful favorite reply.
	 * postFavClub uses it to choose "add" or "cancel".
	 */
	private boolean isFavClub;
	/**
	 * Lets the first onResume skip the reload, because initData already started one.
	 */
	private boolean isCreate = true;
	// 当前版块名
	private String currentClubName;
	/**
	 * Compared with "true". It shows the official badge, and in postJoinClub it moves an official
	 * club straight to Approved.
	 */
	private String isOfficial;
	// 当前版块分享链接
	private String currentClubUrl;
	//当前版块logo连接
	private String currentClubImgUrl;
	// 正在浏览的版块
	private int currentCID;
	private String currentClubGuid;
	private int currentOpenStatus;
	private ImageLoader imageLoader;
	/**
	 * Notification source extra. When it equals the main-screen value, back navigation reopens
	 * MainActivity.
	 */
	private String from;

	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	};

	Runnable ReloadThread = new Runnable() {
		@Override
		public void run() {
		}
	};
	/**
	 * Step of the tip overlay. At 1 the next tip tap shows the group-chat tip; at 2 the next tap
	 * resets it to 0 and hides both tip views.
	 */
	private int showTipCount = 0;
	
	/**
	 * Club status from the club-info reply, passed on to the leader tools screen.
	 */
	private int clubStatus;

	/**
	 * The extras are read before initView/initData, because the requests started by initData send
	 * currentCID.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_details);
		getIntent().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		currentCID = getIntent().getIntExtra("ddclubid", -1);
		imageLoader = AutoOwnersHomeApplication.getInstance().getImageLoader();
		from = getIntent().getStringExtra("from_notifation");
		initView();
		initData();
	}

	/**
	 * After the first resume, club info and role are reloaded so changes made on other screens
	 * (joining, leader tools, group chat) show here.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		if (!isCreate) {
			getAutoClubInfo();
			getPeopleRole();
		}
		isCreate = false;
		Logic.RefreshBeforeDynamic(this, dAdapter);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * Switches on resultCode first. Result 100 refreshes from the start. Result 101 with request
	 * 101 (both chat screens are started with 101) marks the group as NotJoin, relabels the header
	 * button and refreshes. Result 101 with request 108 only refreshes.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (resultCode) {
		case 100:
			acDetailsContents.setRefreshingFromStart();
			break;
		case 101:
			if(requestCode == 101){
				if (groupModel != null) {
					groupModel.setUserStatusInGroup("NotJoin");
				}
				now_add.setText("立即加入");
				acDetailsContents.autoRefresh();
			} else if(requestCode ==108){
				acDetailsContents.autoRefresh();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Header label that reads either join or enter group chat, following groupModel's in-group
	 * status.
	 */
	private TextView now_add;

	/**
	 * init
	 */
	private void initView() {

		initTitle();

		acSecondTitle = findViewById(R.id.ac_details_second_title_vm);
		acSecondTitle.setVisibility(View.INVISIBLE);
		acDetailsSecondTitleDetails = (AutoClubBaseSecondTitleMenuModel) findViewById(R.id.ac_details_second_title_details_vm);
		acDetailsSecondTitleDetails.SetText(R.string.ac_details_second_title_details);
		acDetailsSecondTitleDetails.setOnClickListener(this);

		acDetailsSecondTitleAll = (AutoClubBaseSecondTitleMenuModel) findViewById(R.id.ac_details_second_title_all_vm);
		acDetailsSecondTitleAll.SetText(R.string.ac_details_second_title_all);
		acDetailsSecondTitleAll.setOnClickListener(this);

		acDetailsContents = (PullToRefreshListViewNew) findViewById(R.id.ac_details_content_vm);
		acDetailsContents.setOnRefreshListener(this);
		acDetailsContents.setPullLoadEnable(false);
		acDetailsList = acDetailsContents.getRefreshableView();
		acDetailsList.setOnItemClickListener(this);
		acDetailsList.setOnItemLongClickListener(this);
		acDetailsList.setFastScrollEnabled(false);
		acDetailsList.setOnScrollListener(this);
		dAdapter = new DetailsAdapter(this, ToolBox.getLayoutInflater(), false, apiHandler, true);
		acDetailsList.setAdapter(dAdapter);

		View head = ToolBox.getLayoutInflater().inflate(R.layout.ac_details_head, null);
		initHeadView(head);
		acDetailsList.addHeaderView(head);

		acSecondTitleInList = ToolBox.getLayoutInflater().inflate(R.layout.ac_second_title_for_two, null);
		initMenus(acSecondTitleInList);
		acDetailsList.addHeaderView(acSecondTitleInList);
		acDetailsBottomButton = (Button) findViewById(R.id.ac_details_bottom_button_b);
		acDetailsBottomButton.setOnClickListener(this);

		nullList = (LinearLayout) findViewById(R.id.ac_details_null_list_ll);
		nullClub = (RelativeLayout) findViewById(R.id.ac_details_null_club_rl);
		RelativeLayout join_chatgroup = (RelativeLayout) findViewById(R.id.join_chatgroup);
		join_chatgroup.setOnClickListener(this);

		// The receiver gets the chat library's command broadcast at priority 5. Because it may
		// abort the broadcast, its priority decides which receivers still see a command. onDestroy
		// unregisters it.
		IntentFilter filter = new IntentFilter(EMChatManager.getInstance().getCmdMessageBroadcastAction());
		filter.setPriority(5);
		this.registerReceiver(cmdMessageReceiver, filter);
	}

	/**
	 * init title
	 */
	private void initTitle() {
		TextView title = (TextView) findViewById(R.id.title_name);
		title.setText(R.string.ac_details_model_title);
		title.setOnClickListener(this);

		((ImageView) findViewById(R.id.title_back)).setOnClickListener(this);

		acMenu = (ImageView) findViewById(R.id.title_right_menu_iv);
		acMenu.setVisibility(View.VISIBLE);
		acMenu.setOnClickListener(this);

		acNew = (ImageView) findViewById(R.id.title_right_new_iv);
		acNew.setVisibility(View.VISIBLE);
		acNew.setOnClickListener(this);

	}

	private void setTitle(String name) {
		TextView title = (TextView) findViewById(R.id.title_name);
		title.setText(name);
	}

	/**
	 * 头部 HeadView
	 */
	private void initHeadView(View head) {
		acLogo = (ImageView) head.findViewById(R.id.ac_details_head_iv);
		acName = (TextView) head.findViewById(R.id.ac_details_head_name_tv);
		acPeopleNum = (TextView) head.findViewById(R.id.ac_people_number_tv);
		acLocation = (TextView) head.findViewById(R.id.ac_location_tv);
		acCar = (TextView) head.findViewById(R.id.ac_car_tv);
		acHeadStars = (DetailsHeadStarsViewModel) head.findViewById(R.id.ac_details_head_stars_vm);
		acOfficial = (ImageView) head.findViewById(R.id.ac_details_head_offical_iv);
		acSignIn = (ImageView) head.findViewById(R.id.ac_details_head_signin_iv);
		acSignIn.setOnClickListener(this);
		now_add = (TextView) head.findViewById(R.id.now_add);
	}

	/**
	 * refresh aclub info
	 * @param model
	 */
	private void refreshHeadView(AutoClubListModel model) {
		if (Judge.IsEffectiveCollection(model)) {
			setAcName(model.GetClubName());
			setAcPeopleNumber(String.valueOf(model.GetMemberCount()));
			setAcLocation(model.GetCityName());
			setAcCar(model.GetTitle());
			acHeadStars.SetStars(model.GetLevel());
			imageLoader.displayImage(model.GetLogoUrl(), acLogo);
			setTitle(model.GetClubName());
		}
	}

	/**
	 * 查看菜单 Second Title
	 * */
	private void initMenus(View menus) {
		acDetailsSecondTitleDetailsInList = (AutoClubBaseSecondTitleMenuModel) menus.findViewById(R.id.ac_details_second_title_details_vm);
		acDetailsSecondTitleDetailsInList.SetText(R.string.ac_details_second_title_details);
		acDetailsSecondTitleDetailsInList.setOnClickListener(this);
		acDetailsSecondTitleAllInList = (AutoClubBaseSecondTitleMenuModel) menus.findViewById(R.id.ac_details_second_title_all_vm);
		acDetailsSecondTitleAllInList.SetText(R.string.ac_details_second_title_all);
		acDetailsSecondTitleAllInList.setOnClickListener(this);
		setMenu(MENU_DETAILS);
	}

	/**
	 * init data
	 */
	private void initData() {
		isFavClub = false;
		setMyRole("Member");
		setMyState("");

		if (!NetUtil.isCheckNet(mSelf)) {
			showText(NET_BREAK);
		} else {
			acDetailsContents.autoRefresh();
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_name:
			Refresh();
			break;
		case R.id.title_back:
			// Opened from the main-screen source, back reopens MainActivity and finishes; with no
			// source it just finishes.
			if(from != null){
				if(from.equals("from_autoownershome_activity")){
					Intent intent = new Intent(this, MainActivity.class);
					startActivity(intent);
					finish();
				}
			}else{
				finish();
			}
			
			break;
		case R.id.title_right_menu_iv:
			// Only the list data and the listeners are reset on each tap; the window object is
			// kept.
			if (!Judge.IsEffectiveCollection(listPopupWindow)) {
				listPopupWindow = new ListPopupWindow(this, R.drawable.bg_xiala2_nor, 130);
			}
			listPopupWindow.setListData(getPopupWindowlist()).setOnDismissListener(new PopupWindow.OnDismissListener() {

				@Override
				public void onDismiss() {
					acMenu.setBackgroundResource(R.drawable.ac_title_menu_selector);

				}
			});
			listPopupWindow.showPopupWindow(v);
			// The pressed background stays while the popup is open, and the dismiss listener
			// restores the normal selector.
			acMenu.setBackgroundResource(R.drawable.ac_title_menu_pressed);

			listPopupWindow.setOnlvItemClickListener(new ListPopupWindow.OnlvItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
					switch (position) {
					case RIGHT_MENU_FAV:
						// The callback handler runs the favorite request only when Judge accepts
						// the message passed back by touristCheck.
						TouristCheckLogic.touristCheck(mSelf, 3003, new Handler() {
							@Override
							public void handleMessage(Message msg) {
								super.handleMessage(msg);
								if (Judge.IsEffectiveCollection(msg)) {
									postFavClub();
								}
							}
						});

						break;

					case RIGHT_MENU_SHARE:
						Share();

						break;

					case RIGHT_MENU_SIGN:
						if (-1 != currentCID) {
							Logic.StartToAutoClubSign(mSelf, currentCID);
						}
						break;
					case RIGHT_MENU_ALL:
						if (-1 != currentCID) {
							Logic.StartToAutoClubPeopleList(mSelf, currentCID);
						}
						break;
					case RIGHT_MENU_LEADER:
						if (-1 != currentCID) {
							Logic.StartToAutoClubLeaderTools(mSelf, currentCID,isOfficial,clubStatus);
						}
						break;
					default:
						listPopupWindow.dismiss();
						break;
					}
				}
			});
			break;
		case R.id.title_right_new_iv:
			// Only Approved members (myState 1) can post; setMyState also hides this icon for
			// every other state.
			switch (myState) {
			case 1:
				TouristCheckLogic.touristCheck(this, 3009, new Handler() {
					@Override
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						if (Judge.IsEffectiveCollection(msg)) {
							AutoOwnersHomeApplication.umengAnalytics(AutoClubDetailsActivity.this, 2, new HashMap<String, String>());
							if (-1 != currentCID) {
								startToPostDynamic();
							}
						}
					}
				});
				break;
			default:
				break;
			}
			break;

		case R.id.ac_details_bottom_button_b:
			// Acts only for None (-1) and Denied (2), the same states for which setMyState shows
			// this button.
			switch (myState) {
			case -1:
			case 2:
				TouristCheckLogic.touristCheck(this, 3002, new Handler() {
					@Override
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
						if (Judge.IsEffectiveCollection(msg)) {
							AutoOwnersHomeApplication.umengAnalytics(AutoClubDetailsActivity.this, 2, new HashMap<String, String>());
							postJoinClub();
						}
					}
				});
				break;
			default:
				break;
			}
			break;
		case R.id.ac_details_head_signin_iv:
			// SIGN_CAN signs in, and SIGN_JOIN joins when the state is None or Denied. The signed,
			// applying and none states do nothing on tap.
			switch (signState) {
			case SIGN_CAN:
				postSignIn();
				break;
			case SIGN_JOIN:
				switch (myState) {
				case -1:
				case 2:
					TouristCheckLogic.touristCheck(this, 3002, new Handler() {
						@Override
						public void handleMessage(Message msg) {
							super.handleMessage(msg);
							if (Judge.IsEffectiveCollection(msg)) {
								AutoOwnersHomeApplication.umengAnalytics(AutoClubDetailsActivity.this, 2, new HashMap<String, String>());
								postJoinClub();
							}
						}
					});
					break;
				default:
					break;
				}
				break;
			default:
				break;
			}
			break;
		case R.id.join_chatgroup:
			// Joined or Silent members with a group id open the chat screen. Otherwise the group
			// info screen opens with the status string when the club id is non-zero; for example,
			// myState 0 sends "Applying". getStatus never returns an empty string, so only the
			// club id check can block that second branch.
			TouristCheckLogic.touristCheck(this, 5009, new Handler() {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					if (Judge.IsEffectiveCollection(msg) && groupModel !=null) {
						if(!TextUtils.isEmpty(groupModel.getGroupId()) && ("Joined".equals(groupModel.getUserStatusInGroup()) || "Silent".equals(groupModel.getUserStatusInGroup()))){
							Intent intent = new Intent(AutoClubDetailsActivity.this, ChatWithFriends.class);
							intent.putExtra("chatType", 2);
							intent.putExtra(Logic.GROUPID, groupModel.getGroupId());
							intent.putExtra("groupName", groupModel.GetClubName());
							intent.putExtra("ClubId",groupModel.GetClubId()+"");
							
							startActivityForResult(intent, 101);
						}
						else if(!TextUtils.isEmpty(getStatus()) && groupModel.GetClubId()!=0){
							Intent intent = new Intent(AutoClubDetailsActivity.this, ChatGroupInfo.class);
							intent.putExtra("clubId", groupModel.GetClubId()+"");
							
							intent.putExtra(Logic.GROUPID, groupModel.getGroupId());
							intent.putExtra("UserStatus", getStatus());
							intent.putExtra("groupName", groupModel.GetClubName());
							intent.putExtra("isFromDetails", true);
							startActivityForResult(intent,101);
						}

					}
				}
			});

			break;
		case R.id.ac_details_second_title_details_vm:
			setMenu(MENU_DETAILS);
			break;
		case R.id.ac_details_second_title_all_vm:
			setMenu(MENU_ALL);
			break;
		case R.id.ac_details_tip_iv:
		case R.id.ac_details_tip_back_iv:
			// First tap after the leader tip moves on to the group-chat tip; the tap after that
			// hides both tip views.
			if(showTipCount == 1){
				showJoinChatGroupTip();
			}else if(showTipCount == 2){
				showTipCount = 0;
				((ImageView) findViewById(R.id.ac_details_tip_back_iv)).setVisibility(View.GONE);
				((ImageView) findViewById(R.id.ac_details_tip_iv)).setVisibility(View.GONE);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Shown at most once (pref "tips_6") and only to Joined or Silent members. The tip is placed
	 * from now_add's screen position: left margin is half the screen width minus the label width,
	 * top is the label's y minus two label heights. For example, width 1080 with a 200×60 label at
	 * y 500 gives margins 340 and 380. showTipCount becomes 2 either way.
	 */
	private void showJoinChatGroupTip(){
		if (!PreferenceTool.get("tips_6", false) && groupModel!=null) {
			if("Joined".equals(groupModel.getUserStatusInGroup()) || "Silent".equals(groupModel.getUserStatusInGroup()) ){
				ImageView tip = (ImageView) findViewById(R.id.ac_details_tip_iv);
				((ImageView) findViewById(R.id.ac_details_tip_back_iv)).setVisibility(View.VISIBLE);
				((ImageView) findViewById(R.id.ac_details_tip_back_iv)).setOnClickListener(this);
				tip.setVisibility(View.VISIBLE);
				tip.setOnClickListener(this);

				tip.setBackgroundResource(R.drawable.join_chat_group_tip);
				int w = Size.getDisplayWidth(this);
				int[] p = new int[2]; // 创建一个位置数组
				now_add.getLocationOnScreen(p); // 获得View的位置信息。
				RelativeLayout.LayoutParams l = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				l.setMargins(w / 2 - now_add.getWidth(), p[1] - now_add.getHeight()*2, 0, 0);
				tip.setLayoutParams(l);

				PreferenceTool.put("tips_6", true);
				PreferenceTool.commit();
			}
		}
		showTipCount = 2;
	}
	/**
	 * Inverse of setMyState's mapping. -2 and any other value map to "None".
	 */
	private String getStatus(){
		return myState==-1 ? "None" : myState==0 ? "Applying" :
			myState==1 ? "Approved" : myState==2 ? "Denied" :
				myState==3 ? "Frozen": "None";
	}
	
	/**
	 * 刷新
	 * */
	private void Refresh() {
		acDetailsContents.setRefreshingFromStart();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

		if (!NetUtil.isCheckNet(mSelf)) {
			acDetailsContents.onRefreshComplete();
			showText(NET_BREAK);
		} else {
			if (Judge.IsEffectiveCollection(nullList)) {
				nullList.setVisibility(View.GONE);
			}

			switch (menuState) {
			case MENU_DETAILS:
				pageIndexD = 1;
				break;
			case MENU_ALL:
				pageIndexA = 1;
				break;
			default:
				break;
			}

			getPeopleRole();
			getAutoClubInfo();
			getTopDynamic();
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

		switch (menuState) {
		case MENU_DETAILS:
			pageIndexD++;
			getDynamics();
			break;
		case MENU_ALL:
			pageIndexA++;
			getAllDynamic();
			break;

		default:
			break;
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (Judge.IsEffectiveCollection(acSecondTitleInList)) {
			int yb = acSecondTitleInList.getBottom();
			int h = acSecondTitleInList.getHeight();
			if (h < yb && 1 >= firstVisibleItem) {
				acSecondTitle.setVisibility(View.INVISIBLE);
			} else {
				acSecondTitle.setVisibility(View.VISIBLE);
			}
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		AutoClubDetailsModel item = (AutoClubDetailsModel) acDetailsList.getAdapter().getItem(position);
		if(Judge.IsEffectiveCollection(item)){
			Logic.StartToAutoClubDynamicDetail(this, THIS, item.GetCId(), item.GetTId(), -1,null,null);
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		Logic.CopyDialog(this, view);
		return true;
	}

	/**
	 * 刷新置顶
	 * */
	private void refreshTopList(List<AutoClubDetailsModel> list) {
		List<AutoClubDetailsModel> clist = Logic.GetEffectiveDetailList(list, false);
		dAdapter.setList(clist);
		switch (menuState) {
		case MENU_DETAILS:
			getDynamics();
			break;
		case MENU_ALL:
			getAllDynamic();
			break;
		default:
			break;
		}
		mHandler.postDelayed(ReloadThread, NEW_TIPS_DELAY);
	}

	/**
	 * 刷新列表
	 * */
	private void refreshList(List<AutoClubDetailsModel> list) {
		List<AutoClubDetailsModel> clist = Logic.GetEffectiveDetailList(list, true);
		
		// 去掉置顶帖，置顶帖已由置顶列表加入
		ArrayList<Integer> templist = new ArrayList<Integer>();
		for (int i = 0; i < clist.size(); i++) {
			if (clist.get(i).GetIsTop() == 1) {
				templist.add(i);
			}
		}
		
		// The indexes are copied into an int array so that List.remove(int) removes by position;
		// passing the Integer would remove by object instead. They are removed from the end so
		// earlier indexes stay valid: top posts at 1 and 4 are removed as 4, then 1.
		int countNum[] = new int[templist.size()];
		
		for (int i = 0; i < templist.size(); i++) {
			countNum[i] = templist.get(i);
		}
		for (int i = countNum.length; i > 0; i--) {
			clist.remove(countNum[i - 1]);
		}
		
		// Appends, then caches the adapter's list for the current tab and enables pull-up only
		// when the reply was a full page.
		dAdapter.AddList(clist);
		switch (menuState) {
		case MENU_DETAILS:
			detailsList = dAdapter.getList();
			
			if (!nextPageD) {
				acDetailsContents.setPullLoadEnable(false);
			} else {
				acDetailsContents.setPullLoadEnable(true);
			}
			break;
		case MENU_ALL:
			allList = dAdapter.getList();
			if (!nextPageA) {
				acDetailsContents.setPullLoadEnable(false);
			} else {
				acDetailsContents.setPullLoadEnable(true);
			}
			break;
		default:
			break;
		}

		// Runs last, so an empty result shows the empty view and turns pull-up off again.
		openNullList();
		mHandler.postDelayed(ReloadThread, NEW_TIPS_DELAY);
	}

	/**
	 * 我的用户状态 
	 * */
	private void setMyState(String result) {
		if (Judge.IsEffectiveCollection(result)) {
			if ("None".equals(result)) {
				myState = -1;
			} else if ("Applying".equals(result)) {
				myState = 0;
			} else if ("Approved".equals(result)) {
				myState = 1;
			} else if ("Denied".equals(result)) {
				myState = 2;
			} else if ("Frozen".equals(result)) {
				myState = 3;
			}
		} else {
			myState = -2;
		}

		switch (myState) {
		case 0:
			setSign(SIGN_APPLY);
			acNew.setVisibility(View.GONE);
			acDetailsBottomButton.setVisibility(View.GONE);
			break;
		case 1:
			setSign(SIGN_CAN);
			acNew.setVisibility(View.VISIBLE);
			acDetailsBottomButton.setVisibility(View.GONE);
			postSignInState();
			break;
		case 2:
		case -1:
			setSign(SIGN_JOIN);
			acNew.setVisibility(View.GONE);
			acDetailsBottomButton.setEnabled(true);
			acDetailsBottomButton.setVisibility(View.VISIBLE);
			acDetailsBottomButton.setText(R.string.ac_details_model_bottom_join);
			break;
		case 3:
			setSign(SIGN_CAN);
			acNew.setVisibility(View.GONE);
			acDetailsBottomButton.setVisibility(View.GONE);
			postSignInState();
			break;
		case -2:
		default:
			setSign(SIGN_NONE);
			acNew.setVisibility(View.GONE);
			acDetailsBottomButton.setVisibility(View.GONE);
			break;
		}

	}

	/**
	 * 签到状态 
	 * */
	private void setSign(int state) {
		if (SIGN_ED != signState) {
			signState = state;
			switch (signState) {
			case SIGN_NONE:
				acSignIn.setVisibility(View.GONE);
				break;
			case SIGN_CAN:
				acSignIn.setVisibility(View.VISIBLE);
				acSignIn.setBackgroundResource(R.drawable.ac_details_head_signin_selector);
				break;
			case SIGN_ED:
				acSignIn.setVisibility(View.VISIBLE);
				acSignIn.setBackgroundResource(R.drawable.ac_details_head_signed);
				break;
			case SIGN_JOIN:
				acSignIn.setVisibility(View.VISIBLE);
				acSignIn.setBackgroundResource(R.drawable.ac_details_head_join_selector);
				break;
			case SIGN_APPLY:
				acSignIn.setVisibility(View.VISIBLE);
				acSignIn.setBackgroundResource(R.drawable.ac_details_head_apply);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 我的权限 
	 * */
	private void setMyRole(String result) {
		if (Judge.IsEffectiveCollection(result)) {
			if ("Member".equals(result)) {
				roleState = 0;
			} else if ("Chief".equals(result)) {
				roleState = 1;
			} else if ("SuperAdmin".equals(result)) {
				roleState = 2;
			}
		} else {
			roleState = 0;
		}

		switch (roleState) {
		case 1:
		case 2:
			dAdapter.SetGM(true);
			break;

		default:
			break;
		}
	}

	/**
	 * 车友会名字 
	 * */
	private void setAcName(String name) {
		acName.setText(name);
	}

	/**
	 * 车友会人数 
	 * */
	private void setAcPeopleNumber(String num) {
		acPeopleNum.setText(num + "人");
	}

	/**
	 * 车友会所在地 
	 * */
	private void setAcLocation(String loc) {
		acLocation.setText(loc);
	}

	/**
	 * 车友会标签 
	 * */
	private void setAcCar(String car) {
		acCar.setText(car);
	}

	/**
	 * 选择菜单
	 * */
	private void setMenu(int ms) {
		menuState = ms;
		switch (menuState) {
		case MENU_DETAILS:
			scrollA = acDetailsList.getFirstVisiblePosition();
			acDetailsSecondTitleDetails.SetChecked(true);
			acDetailsSecondTitleDetailsInList.SetChecked(true);
			acDetailsSecondTitleAll.SetChecked(false);
			acDetailsSecondTitleAllInList.SetChecked(false);

			dAdapter.setList(detailsList);
			if (!nextPageD) {
				acDetailsContents.setPullLoadEnable(false);
			} else {
				acDetailsContents.setPullLoadEnable(true);
			}
			acDetailsList.setSelection(scrollD);
			break;
		case MENU_ALL:
			if (!Judge.IsEffectiveCollection(allList)) {
				Refresh();
			}
			scrollD = acDetailsList.getFirstVisiblePosition();
			acDetailsSecondTitleDetails.SetChecked(false);
			acDetailsSecondTitleDetailsInList.SetChecked(false);
			acDetailsSecondTitleAll.SetChecked(true);
			acDetailsSecondTitleAllInList.SetChecked(true);
			dAdapter.setList(allList);
			if (!nextPageA) {
				acDetailsContents.setPullLoadEnable(false);
			} else {
				acDetailsContents.setPullLoadEnable(true);
			}
			acDetailsList.setSelection(scrollA);
			break;

		default:
			break;
		}
	}

	/**
	 * 打开空表提示
	 */
	private void openNullList() {
		if (Judge.IsEffectiveCollection(dAdapter) && Judge.IsEffectiveCollection(nullList)) {
			if (dAdapter.getCount() == 0) {
				nullList.setVisibility(View.VISIBLE);
				acDetailsContents.setPullLoadEnable(false);
			} else {
				nullList.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 发帖
	 */
	private void startToPostDynamic() {

		Logic.StartToAutoClubPost(this, "from_ac_new", currentCID, null, currentClubName, true,100);
	}


	/**
	 * 右上角的菜单信息
	 * 
	 * @return 信息
	 */
	private ArrayList<PopupListInfo> getPopupWindowlist() {
		listPopupInfos = new ArrayList<PopupListInfo>();
		PopupListInfo RpInfo = new PopupListInfo();
		RpInfo.setPopupID(RIGHT_MENU_FAV);
		RpInfo.setPopupType(2);
		if (isFavClub) {
			RpInfo.setImg(R.drawable.ic_fav_collect_nor);
			RpInfo.setTitle(getString(R.string.bbs_IsFavor));
		} else {
			RpInfo.setImg(R.drawable.ac_fav_selector_nor);
			RpInfo.setTitle(getString(R.string.my_fav));
		}
		listPopupInfos.add(RpInfo);

		PopupListInfo RpInfo1 = new PopupListInfo();
		RpInfo1.setPopupID(RIGHT_MENU_SHARE);
		RpInfo1.setPopupType(2);
		RpInfo1.setImg(R.drawable.ac_details_share_selector);
		RpInfo1.setTitle(getString(R.string.ac_details_model_menu_share));
		listPopupInfos.add(RpInfo1);

		PopupListInfo RpInfo2 = new PopupListInfo();
		RpInfo2.setPopupID(RIGHT_MENU_SIGN);
		RpInfo2.setPopupType(2);
		RpInfo2.setImg(R.drawable.ac_details_sign_selector);
		RpInfo2.setTitle(getString(R.string.ac_details_model_menu_sign));
		listPopupInfos.add(RpInfo2);

		PopupListInfo RpInfo3 = new PopupListInfo();
		RpInfo3.setPopupID(RIGHT_MENU_ALL);
		RpInfo3.setPopupType(2);
		RpInfo3.setImg(R.drawable.ac_details_all_selector);
		RpInfo3.setTitle(getString(R.string.ac_details_model_menu_all));
		listPopupInfos.add(RpInfo3);

		if (1 == roleState) {
			RpInfo = new PopupListInfo();
			RpInfo.setPopupID(RIGHT_MENU_LEADER);
			RpInfo.setPopupType(2);
			RpInfo.setImg(R.drawable.ac_details_leader_tools_selector);
			RpInfo.setTitle(getString(R.string.ac_details_model_menu_leader));
			
			listPopupInfos.add(RpInfo);
		}

		return listPopupInfos;
	}

	/**
	 * 弹出引导
	 * 
	 */
	private void showTip() {
		if (!PreferenceTool.get("tips_1", false) && dAdapter.getCount() > 0 && 1 == roleState) {
			
			ImageView tip = (ImageView) findViewById(R.id.ac_details_tip_iv);
			((ImageView) findViewById(R.id.ac_details_tip_back_iv)).setVisibility(View.VISIBLE);
			((ImageView) findViewById(R.id.ac_details_tip_back_iv)).setOnClickListener(this);
			tip.setVisibility(View.VISIBLE);
			tip.setOnClickListener(this);

			View first = null;
			boolean isFirst = false;
			for (int i = 0; i < acDetailsList.getChildCount(); i++) {
				first = acDetailsList.getChildAt(i);
				if (first != null && ("details").equals(first.getTag())) {
					isFirst = true;
					break;
				}
			}
			if (!isFirst) {
				return;
			}

			ImageView tool = (ImageView) first.findViewById(R.id.details_model_leadertools_iv);

			int w = Size.getDisplayWidth(this);
			int[] p = new int[2]; // 创建一个位置数组
			tool.getLocationOnScreen(p); // 获得View的位置信息。
			RelativeLayout.LayoutParams l = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			l.setMargins(w / 2, p[1], 0, 0);
			tip.setLayoutParams(l);

			PreferenceTool.put("tips_1", true);
			PreferenceTool.commit();
			if(PreferenceTool.get("tips_6", false)){
				showTipCount = 2;
			}else{
				showTipCount = 1;
			}
			return;
		}
		
		if(1 != roleState){
			showJoinChatGroupTip();
		}
	}

	/**
	 * 分享
	 * 
	 */
	private void Share() {
		// Runs only once the club URL is known from the club-info reply. The URL is expected to
		// begin with the prefix below.
		if (Judge.IsEffectiveCollection(currentClubUrl)) {
			ShareUtil.ShareConfig config = new ShareUtil.ShareConfig();
			config.title = "易车" + currentClubName + "车友会邀请您加入，大把福利等你拿!";

			// 分享链接换成移动版地址
			String head = "http://club.";
			// Keeps as many leading characters as the prefix has, inserts "m." after them, and
			// appends the rest to form the mobile address.
			String headurl = currentClubUrl.substring(0, head.length());
			String backurl = currentClubUrl.substring(head.length(), currentClubUrl.length());
			String lasturl = headurl + "m." + backurl;
			config.netUrl = lasturl;
			config.content = SHARE_CONTENT;
			config.shareType = 7;
			config.picUrl = currentClubImgUrl;
			// The event kind is stored in preferences before sharing.
			PreferenceTool.remove("event_kind_value");
			PreferenceTool.put("event_kind_value","club");
			PreferenceTool.commit();
			ShareUtil.share(this, config);
		}
	}

	private void showText(String text) {
		Toast.makeText(this, text, Toast.LENGTH_LONG).show();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		//从首页进来时，返回键回到首页
		if(from != null){
			if(keyCode == KeyEvent.KEYCODE_BACK && from.equals("from_autoownershome_activity")) {
				Intent intent = new Intent(this, MainActivity.class);
				startActivity(intent);
				finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 接口回调处理
	 */
	@SuppressLint("HandlerLeak")
	private Handler apiHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1201:
					List<AutoClubDetailsModel> API_AUTOCLUB_CLUB_NORMAL_TOPIC_LIST = (List<AutoClubDetailsModel>) msg.obj;
					// Ten or more items means another page may exist; fewer marks the last page of
					// the sorted tab.
					if (CURRENT_PAGESIZE <= API_AUTOCLUB_CLUB_NORMAL_TOPIC_LIST.size()) {
						nextPageD = true;
					} else {
						nextPageD = false;
					}
					refreshList(API_AUTOCLUB_CLUB_NORMAL_TOPIC_LIST);
					// The refresh indicator is closed only after a page reply, not after the
					// top-post reply, because a page request always follows that reply.
					acDetailsContents.onRefreshComplete();
					break;
				case 1202:
					List<AutoClubDetailsModel> API_AUTOCLUB_CLUB_FULL_TOPIC_LIST = (List<AutoClubDetailsModel>) msg.obj;
					if (CURRENT_PAGESIZE <= API_AUTOCLUB_CLUB_FULL_TOPIC_LIST.size()) {
						nextPageA = true;
					} else {
						nextPageA = false;
					}
					refreshList(API_AUTOCLUB_CLUB_FULL_TOPIC_LIST);
					acDetailsContents.onRefreshComplete();
					break;
				case 1204:
					List<AutoClubDetailsModel> API_AUTOCLUB_CLUB_TOP_TOPIC_LIST = (List<AutoClubDetailsModel>) msg.obj;
					refreshTopList(API_AUTOCLUB_CLUB_TOP_TOPIC_LIST);
					break;
				// 车友会信息
				case 1002:
					// Only the first model is used. An empty reply hides the menu and the join
					// button and shows the empty-club view.
					List<AutoClubListModel> API_AUTOCLUB_CLUB_CLUB_DETAIL = (List<AutoClubListModel>) msg.obj;
					if (Judge.IsEffectiveCollection(API_AUTOCLUB_CLUB_CLUB_DETAIL)) {
						AutoClubListModel m = API_AUTOCLUB_CLUB_CLUB_DETAIL.get(0);
						refreshHeadView(m);
						// 分享用信息
						currentClubName = m.GetClubName();
						currentClubUrl = m.GetUrl();
						currentClubImgUrl = m.GetLogoUrl();
						currentClubGuid = m.GetClubGuid();
						currentOpenStatus = m.GetOpenStatus();
						isOfficial = m.GetIsOfficial();
						
						clubStatus = m.GetStatus();
						
						// Kept for the chat button, the tip and the command receiver; the label
						// follows its in-group status.
						groupModel = m;
						if (groupModel != null && ("Joined".equals(groupModel.getUserStatusInGroup()) || "Silent".equals(groupModel.getUserStatusInGroup()))) {
							now_add.setText("进入群聊");
						} else {
							now_add.setText("立即加入");
						}
						String state = m.getUserStatus();
						setMyState(state);

						// The club type is set to 101 before the model is stored in the
						// browsing-history table.
						m.SetClubType(101);

						AutoClubListHistroyDao.getInstance().InsertItem(m);

						// A non-empty mark time means the club is already favorited, so the popup
						// offers to cancel.
						if (Judge.IsEffectiveCollection(m.GetMarkTime())) {
							isFavClub = true;
						} else {
							isFavClub = false;
						}

						if(isOfficial.equals("true")){
							acOfficial.setVisibility(View.VISIBLE);
						} else{
							acOfficial.setVisibility(View.GONE);
						}
						
					}else{
						acMenu.setVisibility(View.GONE);
						nullClub.setVisibility(View.VISIBLE);
						acDetailsBottomButton.setVisibility(View.GONE);
					}
					break;

				case 1302:
					// On success the real status is fetched again (1305), replacing the local
					// state that postJoinClub set before sending.
					IdPageSuccessParamModel m1 = (IdPageSuccessParamModel) msg.obj;
					boolean API_AUTOCLUB_CLUB_MEMBER_APPLY_JOIN_CLUB = m1.isSuccess();
					if (API_AUTOCLUB_CLUB_MEMBER_APPLY_JOIN_CLUB) {
						getPeopleState();
					}

					break;
				case 1303:
					// Asked for by setMyState for Approved and Frozen members.
					Boolean API_AUTOCLUB_CLUB_MEMBER_HAS_SIGN_IN_CLUB = (Boolean) msg.obj;
					if (API_AUTOCLUB_CLUB_MEMBER_HAS_SIGN_IN_CLUB) {
						setSign(SIGN_ED);
					} else {
						setSign(SIGN_CAN);
					}
					break;

				case 1304:
					// Either answer marks the icon as signed, and the toast appears only on
					// success. Because SIGN_ED is final, the icon cannot return to the sign-in
					// state afterwards.
					Boolean API_AUTOCLUB_CLUB_MEMBER_SIGN_IN_CLUB = (Boolean) msg.obj;
					if (API_AUTOCLUB_CLUB_MEMBER_SIGN_IN_CLUB) {
						setSign(SIGN_ED);
						showText(SUCCESS_SIGNIN);
					} else {
						setSign(SIGN_ED);
					}
					break;

				case 1305:
					IdPageSuccessParamModel m = (IdPageSuccessParamModel) msg.obj;
					String API_AUTOCLUB_CLUB_MEMBER_USER_CLUB_STATUS = m.getStatus();

					setMyState(API_AUTOCLUB_CLUB_MEMBER_USER_CLUB_STATUS);
					if (groupModel != null && ("Joined".equals(groupModel.getUserStatusInGroup()) || "Silent".equals(groupModel.getUserStatusInGroup()))) {
						now_add.setText("进入群聊");
					} else {
						now_add.setText("立即加入");
					}
					break;
				case 1306:
					String API_AUTOCLUB_CLUB_MEMBER_USER_CLUB_ROLE = (String) msg.obj;
					setMyRole(API_AUTOCLUB_CLUB_MEMBER_USER_CLUB_ROLE);
					break;
				case 1501:
					// The flag flips only when the server confirms, so a failed request leaves the
					// label and the next method unchanged.
					Boolean API_AUTOCLUB_CLUB_FAVORITE_MARK_FAVORITE_CLUB = (Boolean) msg.obj;
					if (API_AUTOCLUB_CLUB_FAVORITE_MARK_FAVORITE_CLUB) {
						isFavClub = !isFavClub;
						if (isFavClub) {
							showText(SUCCESS_FAV);
						} else {
							showText(SUCCESS_CANCELFAV);
						}
					}

					break;

				case 111:
					// Removes the row at the given position; the cached tab list is the adapter's
					// list, so it shrinks with it.
					int ArrayPosition1 = msg.getData().getInt("position");
					List<AutoClubDetailsModel> templist1 = dAdapter.getList();
					templist1.remove(ArrayPosition1);
					dAdapter.notifyDataSetChanged();
					break;
				case 112:
					int ArrayPosition2 = msg.getData().getInt("position");
					List<AutoClubDetailsModel> templist2 = dAdapter.getList();
					// The post is marked top and moved to the front. count covers the first three
					// rows, including the post itself if it sits there. For [T,T,N,X], count is 2,
					// giving [X,T,T,N]. For [T,T,T,X], count is 3, so X and the third T are
					// removed and X is inserted first: [X,T,T].
					AutoClubDetailsModel tempacdm = templist2.get(ArrayPosition2);
					tempacdm.SetIsTop(1);
					int count = 0;
					for (int i = 0; i < 3 && i < templist2.size(); i++) {
						if (templist2.get(i).GetIsTop() == 1) {
							count++;
						}
					}
					if (count < 3) {
						templist2.remove(ArrayPosition2);
						templist2.add(0, tempacdm);
					} else {
						templist2.remove(ArrayPosition2);
						templist2.remove(2);
						templist2.add(0, tempacdm);
					}
					dAdapter.notifyDataSetChanged();
					break;
				case 113:
					int ArrayPosition3 = msg.getData().getInt("position");
					List<AutoClubDetailsModel> nolist = dAdapter.getList();
					nolist.remove(ArrayPosition3);
					dAdapter.notifyDataSetChanged();
					break;
				default:
					break;
			}
		}
	};
	/**
	 * Set by the club-info reply and updated by the command receiver and by onActivityResult.
	 */
	private AutoClubListModel groupModel;
	// 接收cmd透传消息,这里是入群时发消息使用
	private BroadcastReceiver cmdMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Once this club's group id is known, a command for another group returns before
			// abortBroadcast, so it keeps travelling to lower-priority receivers. Any other
			// command is aborted here. "cmd_agree" marks the user Joined and records the group id,
			// and "cmd_kickOut" marks them KickOut; both relabel the header button. Exceptions are
			// only printed.
			EMMessage message = intent.getParcelableExtra("message");
			String groupId;
			try {
				groupId = message.getStringAttribute("cmd_groupId");
				// Commands for another group are left to the other receivers.
				if(groupModel!=null && !TextUtils.isEmpty(groupModel.getGroupId()) && !groupModel.getGroupId().equals(groupId)){
					return;
				}
				abortBroadcast();
				String actionFlag = message.getStringAttribute("cmd_cmd");
				if("cmd_agree".equals(actionFlag)){
					if(groupModel!=null){
						now_add.setText("进入群聊");
						groupModel.setGroupId(groupId);
						groupModel.setUserStatusInGroup("Joined");
					}
				}else if("cmd_kickOut".equals(actionFlag)){
					now_add.setText("立即加入");
					groupModel.setUserStatusInGroup("KickOut");
				}
			} catch (EaseMobException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * 获取车友会信息
	 */
	private void getAutoClubInfo() {
		IdOnlyParamModel m = new IdOnlyParamModel();
		m.setmContext(this);
		m.setmHandler(apiHandler);
		m.setId(String.valueOf(currentCID));
		m.setmApi(1002);

		final WebInterface mInterface = new WebInterface();
		mInterface.WebAPI(m);
	}

	/**
	 * 获得个人在车友会的状态
	 */
	private void getPeopleState() {
		IdPageSuccessParamModel m = new IdPageSuccessParamModel();
		m.setmContext(this);
		m.setmHandler(apiHandler);
		m.setId(String.valueOf(currentCID));
		m.setmApi(1305);

		final WebInterface mInterface = new WebInterface();
		mInterface.WebAPI(m);
	}

	/**
	 * 获得个人在车友会的角色
	 */
	private void getPeopleRole() {
		if (TouristCheckLogic.IsLogin()) {
			IdOnlyParamModel m = new IdOnlyParamModel();
			m.setmContext(this);
			m.setmHandler(apiHandler);
			m.setId(String.valueOf(currentCID));
			m.setmApi(1306);

			final WebInterface mInterface = new WebInterface();
			mInterface.WebAPI(m);
		}
	}

	/**
	 * 获取置顶帖
	 */
	private void getTopDynamic() {
		IdPagesParamModel m = new IdPagesParamModel();
		m.setmContext(this);
		m.setmHandler(apiHandler);
		m.setId(String.valueOf(currentCID));
		m.setmApi(1204);
		m.setPage_index(1);
		m.setPage_size(5000);

		final WebInterface mInterface = new WebInterface();
		mInterface.WebAPI(m);
	}

	/**
	 * 获取全部帖子
	 */
	private void getAllDynamic() {
		IdPagesParamModel m = new IdPagesParamModel();
		m.setmContext(this);
		m.setmHandler(apiHandler);
		m.setId(String.valueOf(currentCID));
		m.setmApi(1202);
		m.setPage_index(pageIndexA);
		m.setPage_size(CURRENT_PAGESIZE);

		final WebInterface mInterface = new WebInterface();
		mInterface.WebAPI(m);
	}

	/**
	 * 获取动态
	 */
	private void getDynamics() {
		IdPagesParamModel m = new IdPagesParamModel();
		m.setmContext(this);
		m.setmHandler(apiHandler);
		m.setId(String.valueOf(currentCID));
		m.setmApi(1201);
		m.setPage_index(pageIndexD);
		m.setPage_size(CURRENT_PAGESIZE);

		final WebInterface mInterface = new WebInterface();
		mInterface.WebAPI(m);
	}

	/**
	 * 申请加入
	 */
	private void postJoinClub() {
		
		if(isOfficial.equals("true")){
			setMyState("Approved");
		} else{
			setMyState("Applying");
		}
		
		LinkedHashMap<String, String> clubname = new LinkedHashMap<String, String>();
		clubname.put("clubName", currentClubName);
		AutoOwnersHomeApplication.umengAnalytics(this, 3, clubname);
		
		IdPageSuccessParamModel m = new IdPageSuccessParamModel();
		m.setmContext(this);
		m.setmHandler(apiHandler);
		m.setId(String.valueOf(currentCID));
		m.setmApi(1302);

		final WebInterface mInterface = new WebInterface();
		mInterface.WebAPI(m);
	}

	/**
	 * 签到状态
	 */
	private void postSignInState() {
		IdOnlyParamModel m = new IdOnlyParamModel();
		m.setmContext(this);
		m.setmHandler(apiHandler);
		m.setId(String.valueOf(currentCID));
		m.setmApi(1303);

		final WebInterface mInterface = new WebInterface();
		mInterface.WebAPI(m);
	}

	/**
	 * 签到
	 */
	private void postSignIn() {
		IdOnlyParamModel m = new IdOnlyParamModel();
		m.setmContext(this);
		m.setmHandler(apiHandler);
		m.setId(String.valueOf(currentCID));
		m.setmApi(1304);

		final WebInterface mInterface = new WebInterface();
		mInterface.WebAPI(m);

	}

	/**
	 * 收藏
	 */
	private void postFavClub() {
		if (Judge.IsEffectiveCollection(currentClubGuid)) {
			CollectParamModel m = new CollectParamModel();
			m.setmContext(this);
			m.setmHandler(apiHandler);
			m.setmApi(1501);
			m.setGuids(currentClubGuid);
			m.setMethod(isFavClub ? "cancel" : "add");

			final WebInterface mInterface = new WebInterface();
			mInterface.WebAPI(m);

		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(cmdMessageReceiver);
	}	
}
