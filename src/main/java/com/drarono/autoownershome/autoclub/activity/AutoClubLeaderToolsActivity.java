/*
 * Lets a club leader manage club members on three tabs: joined members, muted members and join
 * applicants. A tab tap runs setMenu, which records currentState, swaps the tab icons, sets the
 * adapter state and starts the list refresh from the top; the pull handlers then request the page
 * that matches currentState. Every request goes through WebInterface with mHandler, and the reply
 * comes back as a Message whose what is the API code the request set. List codes go to
 * refreshList, and action codes go to changeListData. Tapping a row stores that user and position,
 * then shows a three-option chooser whose choice sends one admin action.
 */
package com.drarono.autoownershome.autoclub.activity;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.autoclub.adapter.AutoClubPeopleListAdapter;
import com.drarono.autoownershome.autoclub.model.data.AutoClubPeopleListModel;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.autoclub.tools.Tool;
import com.drarono.autoownershome.autoclub.tools.Value;
import com.drarono.autoownershome.base.BaseFragmentActivity;
import com.drarono.autoownershome.baseapi.WebInterface;
import com.drarono.autoownershome.baseapi.parammodel.AdminClubParamModel;
import com.drarono.autoownershome.baseapi.parammodel.common.IdPagesParamModel;
import com.drarono.autoownershome.tool.NetUtil;
import com.drarono.autoownershome.tool.ToolBox;
import com.drarono.autoownershome.widget.CameraSaveView;
import com.drarono.autoownershome.widget.pull.PullToRefreshListViewNew;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 车友工具页
 */
public class AutoClubLeaderToolsActivity extends BaseFragmentActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {

	private RelativeLayout inVisibleLayout; // 列表不可见时候出现的布局

	/**
	 * Shown when page one comes back empty or when the last row is removed; nullListTextView
	 * carries the text for the member list or the muted list.
	 */
	private LinearLayout nullList;// 无数据出现的布局
	private TextView nullListTextView;

	// 车友列表
	private PullToRefreshListViewNew peopleContents;
	private ListView peopleContentsList;// 车友列表
	private AutoClubPeopleListAdapter acplAdapter;// 车友列表适配器

	/**
	 * pageIndex starts at 1; pull-down resets it to 1 and pull-up increments it. countApply and
	 * countAll start at 0; this code only decrements them and compares them in refreshList.
	 */
	private int pageIndex, countApply, countAll;// 页索引,申请用户总数,车圈成员总数
	/**
	 * Sent as page_size with every list request; refreshList compares the returned size against it
	 * to decide whether more pages exist.
	 */
	private final int CURRENT_PAGESIZE = 10;// 当前页大小

	/**
	 * -1 when the intent has no "ddclubid" extra; hasClubID tests for that value.
	 */
	private int currentClubID; // 当前的车圈id
	private int currentUserID; // 当前用户的id
	private String currentUserName; // 当前用户的名字
	/**
	 * Approval status of the tapped row. A value of 1 opens the mute menu and any other value
	 * opens the unmute menu; changeListData writes 3 after a mute and 1 after an unmute.
	 */
	private int currentStatus; // 当前用户的审批状态
	/**
	 * One of the CONTROL_SET_* values, read in the chooser callback to pick which request to send.
	 */
	private int currentControl;// 当前时的的操作类型,根据点击的列表元素来生成
	private String[] currentControlString; // 显示当前时的的操作类型
	/**
	 * One of the STATE_* values, equal to the tab index passed to setMenu (0, 1, 2).
	 */
	private int currentState; // 当前列表状态
	/**
	 * Adapter position of the tapped row. changeListData reads the row at this position when the
	 * reply arrives, so reloading the list in between would make it update a different row.
	 */
	private int currentIndex; // 当前元素索引

	/**
	 * Defaults to 0 when the extra is missing, so a missing extra is treated as active and the
	 * applicants tab is shown.
	 */
	private int clubStatus;// 车圈活动状态，0为活动中

	/**
	 * left, middle and right are tabs 0, 1 and 2 and map to the STATE_* values.
	 */
	private ImageView left;// 标题一工具
	private ImageView middle;// 标题二工具
	private ImageView right;// 标题三工具

	private final String APP_REASON = "来自车友之家APP"; // app审批理由
	private final String CONTROL_SUCCESS = "操作成功"; // 操作成功的字样
	private final int STATE_JOINED = 0; // 正常状态用户
	private final int STATE_FORBIDDEN = 1; // 禁言状态用户
	private final int STATE_WANT_TO_JOIN = 2; // 申请加入状态用户
	private final int CONTROL_SET_NO_TALK = 0; // 设置禁言
	private final int CONTROL_SET_NORMAL = 1; // 设置解除禁言
	private final int CONTROL_SET_JOIN = 2; // 设置同意或者拒绝

	/**
	 * In each menu array, the first label maps to the chooser's CAMER item and the second to
	 * ALBUM; any other choice only dismisses the chooser.
	 */
	private final String[] SET_NO_TALK = { "禁言", "踢出", "取消" }; // 禁言
	private final String[] SET_NORMAL = { "解除禁言", "踢出", "取消" }; // 解除禁言
	private final String[] SET_JOIN = { "批准", "拒绝", "取消" }; // 同意或者拒绝

	/**
	 * Created on the thread that builds the activity, so replies run there and may touch views.
	 * msg.obj is read as a list only for the list codes 1301, 1424 and 1425.
	 */
	private Handler mHandler = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1301:// 俱乐部成员
				List<AutoClubPeopleListModel> API_AUTOCLUB_CLUB_MEMBER_MEMEBERS = (List<AutoClubPeopleListModel>) msg.obj;

				refreshList(API_AUTOCLUB_CLUB_MEMBER_MEMEBERS,
						1301);

				peopleContents.onRefreshComplete();

				break;
			// Reject, approve and kick (1427, 1426, 1428) map to changeListData codes 43, 42 and
			// 41 and end the refresh animation; mute and unmute (1429, 1430) map to 39 and 40 and
			// do not.
			case 1427:// 申请拒绝API

				changeListData(43);

				peopleContents.onRefreshComplete();
				break;
			case 1426:// 申请批准API

				changeListData(42);

				peopleContents.onRefreshComplete();
				break;
			case 1428:// 踢出

				changeListData(41);

				peopleContents.onRefreshComplete();
				break;
			case 1429:// 禁言

				changeListData(39);

				break;
			case 1430:// 解禁
				changeListData(40);

				break;
			case 1424:// 加入申请列表API
				List<AutoClubPeopleListModel> API_AUTOCLUB_CLUB_ADMIN_APPLY_USERS = (List<AutoClubPeopleListModel>) msg.obj;

				// The applicants asked for in initData arrive on the joined tab, which keeps its own list.
				if (STATE_WANT_TO_JOIN == currentState)
				refreshList(API_AUTOCLUB_CLUB_ADMIN_APPLY_USERS,
						1424);

				peopleContents.onRefreshComplete();
				break;
			case 1425:// 被冻结用户列表

				// refreshList uses the 1425 code to choose the muted-list empty text.
				List<AutoClubPeopleListModel> API_AUTOCLUB_CLUB_ADMIN_FROZEN_USERS = (List<AutoClubPeopleListModel>) msg.obj;
				refreshList(API_AUTOCLUB_CLUB_ADMIN_FROZEN_USERS,
						1425);

				peopleContents.onRefreshComplete();
				break;
			default:
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_leader_tools);

		// 得到前一个activity传来的车圈id
		currentClubID = getIntent().getIntExtra("ddclubid", -1);

		// 得到前一个activity传来的官方车圈
		isOfficial = getIntent().getStringExtra("isofficial");

		// 得到前一个activity传来的车圈状态
		clubStatus = getIntent().getIntExtra("clubStatus", 0);

		// Runs after the extras are read because initView uses clubStatus; initData must follow
		// because setMenu uses the tab views and the adapter.
		initView();
		initData();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	private void initView() {
		initTitle();

		left = (ImageView) findViewById(R.id.ac_details_second_title_one);
		left.setOnClickListener(this);
		middle = (ImageView) findViewById(R.id.ac_details_second_title_two);
		middle.setOnClickListener(this);
		right = (ImageView) findViewById(R.id.ac_details_second_title_three);
		right.setOnClickListener(this);

		// 如果车圈状态为进行中，显示审批功能
		if (clubStatus == 0) {

			// Only an active club (status 0) shows the applicants tab. INVISIBLE keeps its space
			// in the layout.
			right.setVisibility(View.VISIBLE);
		} else {
			right.setVisibility(View.INVISIBLE);
		}

		/**** 无数据时的数据 ****/
		nullList = (LinearLayout) findViewById(R.id.ac_leader_tools_null_list_ll);
		nullListTextView = (TextView) findViewById(R.id.ac_leader_tools_null_list_tv);

		/**** 车友列表 **/
		peopleContents = (PullToRefreshListViewNew) findViewById(R.id.ac_leader_tools_vm);
		peopleContents.setOnRefreshListener(this);
		// Pull-up loading stays off until refreshList receives a full page.
		peopleContents.setPullLoadEnable(false);// 禁用上拉刷新
		peopleContentsList = peopleContents.getRefreshableView();
		peopleContentsList.setFastScrollEnabled(false);
		peopleContentsList.setOnItemClickListener(this);
		// The adapter starts in state 0; setMenu switches it to 1 for members or 2 for applicants.
		acplAdapter = new AutoClubPeopleListAdapter(ToolBox
				.getLayoutInflater(), AutoClubLeaderToolsActivity.this, 0);
		peopleContentsList.setAdapter(acplAdapter);
	}

	/**
	 * 初始化标题
	 */
	private void initTitle() {
		TextView title = (TextView) findViewById(R.id.title_name);
		title.setText(R.string.ac_leader_tools_title);
		title.setOnClickListener(this);

		ImageView back = (ImageView) findViewById(R.id.title_back);
		back.setOnClickListener(this);
	}

	private void initData() {
		// 默认进来是车友列表
		setMenu(0);
		// The applicants request is sent while currentState is still the members tab. Its reply
		// therefore only ends the refresh animation.
		getApplyPeopleList(false);
	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// When offline, the refresh animation is ended first so the spinner does not keep running.
		// pageIndex is left unchanged.
		if (!NetUtil.isCheckNet(mSelf)) {
			peopleContents.onRefreshComplete();

			Tool.Toast(AutoClubLeaderToolsActivity.this, "网络不给力呦,亲~", true);
			return;
		}
		// Resetting to page 1 makes refreshList replace the adapter list instead of appending to
		// it.
		pageIndex = 1;
		switch (currentState) {
		case STATE_JOINED:
			getPeopleList();
			break;
		case STATE_FORBIDDEN:
			getForbiddenList();
			break;
		case STATE_WANT_TO_JOIN:
			getApplyPeopleList(true);
			break;
		}

	}

	/**
	 * 上拉加载
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Advances the page before the request, so refreshList appends the reply.
		pageIndex++;

		switch (currentState) {
		case STATE_JOINED:
			getPeopleList();
			break;
		case STATE_FORBIDDEN:
			getForbiddenList();
			break;
		case STATE_WANT_TO_JOIN:
			getApplyPeopleList(true);
			break;
		}
	}

	/*****************************************************************************************************
	 * 事件（一些方法的触发条件）
	 *****************************************************************************************************/

	/**
	 * 列表元素点击
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// The model is looked up through the ListView's own adapter at the clicked position.
		AutoClubPeopleListModel acplmodel = (AutoClubPeopleListModel) peopleContentsList
				.getAdapter().getItem(position);

		// 不处理自己和管理员
		if (Judge.IsEffectiveCollection(acplmodel)
				&& !(Judge.IsMyUserId(String.valueOf(acplmodel.GetUserId()))
						|| 1 == acplmodel.GetRole())) {

			// Rows reach here only when the model passes IsEffectiveCollection, is not the current
			// user and has a role other than 1. Self and admins therefore get no menu.
			currentIndex = position;
			currentUserName = acplmodel.GetUserName();// 得到用户名
			currentUserID = acplmodel.GetUserId(); // 得到用户id
			currentStatus = acplmodel.GetApprovalStatus();

			// The applicants tab always gets approve/reject. Elsewhere, status 1 gets the mute
			// menu; for example, a row set to 3 by an earlier mute gets the unmute menu.
			if (STATE_WANT_TO_JOIN == currentState) {

				setControl(CONTROL_SET_JOIN);
			} else {
				if (1 == currentStatus) {
					setControl(CONTROL_SET_NO_TALK);
				} else {
					setControl(CONTROL_SET_NORMAL);
				}
			}
			openControler(view);

		}
	}

	/**
	 * Set from the "isofficial" extra in onCreate; it is null when that extra is absent.
	 */
	private String isOfficial;

	@Override
	public void onClick(View v) {
		// The three tabs call setMenu with 0, 1 and 2, and back finishes the activity. Taps on the
		// title text fall to default.
		switch (v.getId()) {
		case R.id.ac_details_second_title_one:

			setMenu(0);

			break;

		case R.id.ac_details_second_title_two:

			setMenu(1);

			break;
		case R.id.ac_details_second_title_three:

			setMenu(2);

			break;

		case R.id.title_back:
			finish();

			break;

		default:
			break;
		}
	}

	/*****************************************************************************************************
	 * UI更新，根据逻辑操作而更新(mainlooper)
	 *****************************************************************************************************/

	/**
	 * 点击标题工具的事件，设置不同的样式和数据
	 * 
	 * @param menu
	 */
	private void setMenu(int menu) {

		Value.GetColorString(R.color.aoh_gray4);
		Value.GetColorString(R.color.aoh_orange2);

		// Stored before the icon switch and before Refresh, so the pull handlers request the list
		// for the new tab.
		currentState = menu;
		switch (currentState) {
		case STATE_JOINED:
			// When the club is not active the right tab is hidden, so only two icons change, using
			// the inhibition1 drawables.
			if (clubStatus == 0) {
				left.setImageResource(R.drawable.btn_tab_eaguer_press);
				middle.setImageResource(R.drawable.btn_tab_inhibition_nor);
				right.setImageResource(R.drawable.btn_tab_auditing_nor);
			} else {
				left.setImageResource(R.drawable.btn_tab_eaguer_press);
				middle.setImageResource(R.drawable.btn_tab_inhibition1_nor);
			}
			acplAdapter.SetState(1);

			break;
		// This case does not call SetState, so the adapter keeps the state from the previous tab
		// (0 on a fresh start).
		case STATE_FORBIDDEN:
			if (clubStatus == 0) {
				left.setImageResource(R.drawable.btn_tab_eaguer_nor);
				middle.setImageResource(R.drawable.btn_tab_inhibition_press);
				right.setImageResource(R.drawable.btn_tab_auditing_nor);
			} else {
				left.setImageResource(R.drawable.btn_tab_eaguer_nor);
				middle.setImageResource(R.drawable.btn_tab_inhibition1_press);
			}
			break;
		case STATE_WANT_TO_JOIN:
			left.setImageResource(R.drawable.btn_tab_eaguer_nor);
			middle.setImageResource(R.drawable.btn_tab_inhibition_nor);
			right.setImageResource(R.drawable.btn_tab_auditing_press);
			acplAdapter.SetState(2);

			break;
		default:
			break;
		}

		// Starts the list refresh from the top after every tab change, including the first call
		// from initData.
		Refresh();
	}

	/**
	 * 设置点击候弹出显示内容
	 * 
	 * @param control
	 */
	private void setControl(int control) {
		// Stores the control code and points currentControlString at the matching three labels
		// that openControler shows.
		currentControl = control;
		switch (currentControl) {
		case CONTROL_SET_NO_TALK:
			currentControlString = SET_NO_TALK;

			break;
		case CONTROL_SET_NORMAL:
			currentControlString = SET_NORMAL;
			break;
		case CONTROL_SET_JOIN:
			currentControlString = SET_JOIN;

			break;
		}
	}

	/**
	 * 成功之后数据更新
	 * 
	 * @param api
	 */
	private void changeListData(int api) {

		// The api argument is the handler's mapped code (39–43). The affected row is the one at
		// currentIndex from the last tap.
		AutoClubPeopleListModel acpModel = (AutoClubPeopleListModel) peopleContentsList
				.getAdapter().getItem(currentIndex);

		switch (api) {
		// Muting keeps the row in place. Status 3 is not 1, so the next tap on that row offers
		// unmute.
		case 39:// 禁言

			acpModel.SetApprovalStatus(3);

			break;
		// On the forbidden list the unmuted row is removed and the empty text switches to the
		// forbidden-list message. On the joined list the row stays with status 1.
		case 40:// 解禁

			acpModel.SetApprovalStatus(1);

			if (STATE_FORBIDDEN == currentState) {
			// 列表重新布局
			acplAdapter.removeListItem(acpModel);

			if (acplAdapter.getCount() == 0) {
				nullListTextView.setText(getResources().getString(
						R.string.ac_leader_tools_null_list_forbid));
				nullList.setVisibility(View.VISIBLE);
			} else {
				nullList.setVisibility(View.GONE);
			}
			}

			break;
		// Kicking removes the row on either member tab and decrements countAll. The empty text is
		// left as it was.
		case 41:// 踢出

			// 列表重新布局
			acplAdapter.removeListItem(acpModel);

			countAll--;

			if (acplAdapter.getCount() == 0) {

				nullList.setVisibility(View.VISIBLE);
			} else {
				nullList.setVisibility(View.GONE);
			}

			break;
		// Approving and rejecting both drop the applicant from the list and decrement countApply.
		case 42:// 通过
		case 43:// 拒绝
			acplAdapter.removeListItem(acpModel);

			countApply--;

			if (acplAdapter.getCount() == 0) {

				nullList.setVisibility(View.VISIBLE);
			} else {
				nullList.setVisibility(View.GONE);
			}

			break;
		}

		// Runs for every code, so in-place status changes (39, and 40 on the members tab) are
		// redrawn too.
		acplAdapter.notifyDataSetChanged();

		Tool.Toast(this, CONTROL_SUCCESS, true);

	}

	/**
	 * 显示当前API的刷新
	 */
	private void Refresh() {
		peopleContents.setRefreshingFromStart();
	}

	/**
	 * 打开操作选项
	 * 
	 * @param v
	 *            要显示的元素
	 */
	private void openControler(final View v) {
		// CameraSaveView is used as a three-option chooser labelled with currentControlString.
		// CAMER is the first label and ALBUM the second.
		final CameraSaveView cameraSaveView = new CameraSaveView(
				AutoClubLeaderToolsActivity.this);
		cameraSaveView.SetText(currentControlString);
		cameraSaveView.setOnChoseClickListener(new CameraSaveView.OnChoseOnClickListener() {

			@Override
			public void onChooseOnClick(CameraSaveView.PictureSave item) {

				switch (item) {
				// Mute first asks for a reason in a popup. Unmute and approve send their request
				// at once.
				case CAMER: // 设置
					// 禁言的流程不同，单独处理
					switch (currentControl) {
					case CONTROL_SET_NO_TALK:
						showPopupWindow(v);

						break;
					case CONTROL_SET_NORMAL:
						setTalk();

						break;
					case CONTROL_SET_JOIN:

						approvalUser();

						break;
					}
					break;

				// The second option kicks the user from either member menu and rejects the user
				// from the applicants menu.
				case ALBUM:
					// 其他流程
					switch (currentControl) {
					case CONTROL_SET_NO_TALK:
					case CONTROL_SET_NORMAL:
						kickUser();

						break;
					case CONTROL_SET_JOIN:

						rejectUser();
						break;
					}
					break;

				default:
					break;
				}
				// Runs after every choice, including default, so the chooser always closes.
				cameraSaveView.cancel();
			}
		});
		cameraSaveView.show();

	}

	/**
	 * 设置禁言理由
	 * 
	 * @param v
	 */
	private void showPopupWindow(View v) {

		// Builds a bottom popup for the mute reason and dims the activity window to alpha 0.7. The
		// dismiss listener restores alpha 1 on any close, and the other handlers reset it too.
		View contentView = LayoutInflater.from(AutoClubLeaderToolsActivity.this)
				.inflate(R.layout.ac_forbid_reason, null);
		final TextView tv_cancel = (TextView) contentView
				.findViewById(R.id.forbid_reason_cancel);
		final TextView tv_commit = (TextView) contentView
				.findViewById(R.id.forbid_reason_commit);
		final EditText et_reason = (EditText) contentView
				.findViewById(R.id.forbid_reason);
		final TextView tv_count = (TextView) contentView
				.findViewById(R.id.forbid_reason_count);

		final PopupWindow pw = new PopupWindow(contentView,
				WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

		final WindowManager.LayoutParams params = getWindow().getAttributes();
		params.alpha = 0.7f;
		getWindow().setAttributes(params);

		tv_count.setText("0/140");
		pw.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		pw.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		pw.setOutsideTouchable(true);
		pw.setFocusable(true);

		// Given a background drawable so that outside touches can dismiss the popup together with
		// setOutsideTouchable.
		pw.setBackgroundDrawable(new BitmapDrawable());
		pw.showAtLocation(v, Gravity.BOTTOM, 0, 0);

		// The one-shot task runs on the Timer's own thread 998 ms after the popup is shown and
		// asks the input method to show the keyboard for the reason field.
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) et_reason
						.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(et_reason, 0);
			}

		}, 998);

		et_reason.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			// Shows the current length against 140, e.g. "12/140". This code does not itself cap
			// the text.
			@Override
			public void afterTextChanged(Editable s) {
				// 最大输入140
				tv_count.setText(s.length() + "/140");

			}
		});

		// Touches that reach the content view itself, not those taken by its children, close the
		// popup. Returning false leaves the event unconsumed.
		contentView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				pw.dismiss();

				WindowManager.LayoutParams params = getWindow().getAttributes();
				params.alpha = 1f;
				getWindow().setAttributes(params);
				return false;
			}
		});

		tv_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				pw.dismiss();

				WindowManager.LayoutParams params = getWindow().getAttributes();
				params.alpha = 1f;
				getWindow().setAttributes(params);

			}
		});

		pw.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {

				WindowManager.LayoutParams params = getWindow().getAttributes();
				params.alpha = 1f;
				getWindow().setAttributes(params);

			}
		});

		// An empty reason shows a toast and keeps the popup open. Otherwise the text is sent with
		// setNotalk, and the popup closes and the window brightness is restored.
		tv_commit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				String reason = et_reason.getText().toString();
				if (reason == null || reason.equals("")) {
					Toast.makeText(AutoClubLeaderToolsActivity.this,
							"请输入禁言原因", Toast.LENGTH_SHORT).show();
					return;
				}
				setNotalk(et_reason.getText().toString());
				pw.dismiss();
				WindowManager.LayoutParams params = getWindow().getAttributes();
				params.alpha = 1f;
				getWindow().setAttributes(params);
			}
		});

	}

	/*****************************************************************************************************
	 * 请求(返回遇到错误情况和判断信息放在此区域)
	 *****************************************************************************************************/

	/**
	 * 列表根据API显示不同的数据，显示正确时候，执行的方法
	 * 
	 * @param list
	 * @param judge
	 *            API的判断值
	 */
	private void refreshList(List<AutoClubPeopleListModel> list, int judge) {
		// Page one replaces the adapter list and resets the empty layout and its text. Later pages
		// are appended and leave the empty layout untouched.
		if (isFirstPage()) {
			acplAdapter.setList(list);
			if (judge == 1425) {
				nullListTextView.setText(getResources().getString(
						R.string.ac_leader_tools_null_list_forbid));
			} else {

				nullListTextView.setText(getResources().getString(
						R.string.ac_leader_tools_null_list));
			}

			if (!Judge.IsEffectiveCollection(list)) {
				nullList.setVisibility(View.VISIBLE);

			} else {
				nullList.setVisibility(View.GONE);

			}
		} else {
			acplAdapter.AddList(list);
		}

		// list must be non-null because its size is read here. A short page (fewer than 10 rows)
		// is the last page.
		if (CURRENT_PAGESIZE > list.size()) {
			peopleContents.setPullLoadEnable(false);
		} else {// list等于CURRENT_PAGESIZE时候

			int count = 0;
			if (currentState == 0) {
				count = countAll;
			} else {
				count = countApply;
			}

			// On a full page the total is countAll on the members tab and countApply otherwise.
			// For example, at page 2 with a count of 20, 2*10 equals 20 and loading stops; with a
			// count of 35 loading stays on.
			if (pageIndex * CURRENT_PAGESIZE == count) {
				peopleContents.setPullLoadEnable(false);
			} else {
				peopleContents.setPullLoadEnable(true);
			}

		}
	}

	/**
	 * 判断是否是第一页
	 * 
	 * @return
	 */
	private boolean isFirstPage() {
		// Page one means pageIndex is 1, which is the value pull-down sets.
		return 1 == pageIndex ? true : false;
	}

	/**
	 * 判断是否包括车圈ID
	 * 
	 * @return
	 */
	private boolean hasClubID() {
		// -1 is the default from onCreate when no club id was passed.
		return -1 == currentClubID ? false : true;
	}

	/**
	 * 网络联通
	 */
	private void judgeNet() {
		// Every request method calls this first. When there is no network it shows the same toast
		// as pull-down.
		if (!NetUtil.isCheckNet(mSelf)) {
			Tool.Toast(AutoClubLeaderToolsActivity.this, "网络不给力呦,亲~", true);
			return;
		}

		if (!hasClubID()) {

			return;
		}

		if (Judge.IsEffectiveCollection(currentUserID)
				&& !Judge.IsEffectiveCollection(currentUserName)) {

			return;
		}

	}

	/**
	 * 获取被禁言用户列表
	 */
	private void getForbiddenList() {

		judgeNet();

		IdPagesParamModel model = new IdPagesParamModel();
		// 1425 comes back as msg.what and selects the muted-list case in mHandler.
		model.setmApi(1425);
		model.setId(String.valueOf(currentClubID));
		model.setmContext(this);
		model.setmHandler(mHandler);
		model.setPage_index(pageIndex);
		// The page-end checks in refreshList rely on this size.
		model.setPage_size(CURRENT_PAGESIZE);
		WebInterface webInterface = new WebInterface();
		webInterface.WebAPI(model);
	}

	/**
	 * 获取车圈成员列表
	 */
	private void getPeopleList() {

		judgeNet();

		// The reply arrives as code 1301 and fills the members list.
		IdPagesParamModel model = new IdPagesParamModel();
		model.setId(String.valueOf(currentClubID));
		model.setmContext(this);
		model.setmApi(1301);
		model.setPage_index(pageIndex);
		model.setPage_size(CURRENT_PAGESIZE);
		model.setmHandler(mHandler);
		WebInterface webInterface = new WebInterface();
		webInterface.WebAPI(model);
	}

	/**
	 * 获取申请加入用户列表
	 * 
	 * @param refreshlist
	 */
	private void getApplyPeopleList(boolean refreshlist) {

		// Requests applicants with code 1424. mHandler shows the reply only while the applicants
		// tab is current.
		judgeNet();

		IdPagesParamModel model = new IdPagesParamModel();
		model.setId(String.valueOf(currentClubID));
		model.setmContext(this);
		model.setmApi(1424);
		model.setPage_index(pageIndex);
		model.setPage_size(CURRENT_PAGESIZE);
		model.setmHandler(mHandler);
		WebInterface webInterface = new WebInterface();
		webInterface.WebAPI(model);
	}

	/**
	 * 设置禁言
	 * 
	 * @param reason
	 *            禁言理由
	 */
	private void setNotalk(String reason) {

		// Sends the reason with the user id and name from the tapped row. A 1429 reply sets that
		// row's status to 3.
		judgeNet();

		AdminClubParamModel model = new AdminClubParamModel();
		model.setClub_id(String.valueOf(currentClubID));
		model.setmApi(1429);
		model.setmContext(this);
		model.setmHandler(mHandler);
		model.setReason(reason);
		model.setUser_id(String.valueOf(currentUserID));
		model.setUsername(currentUserName);
		WebInterface webInterface = new WebInterface();
		webInterface.WebAPI(model);
	}

	/**
	 * 解除禁言
	 */
	private void setTalk() {

		// Unmute carries no reason. A 1430 reply sets the row status to 1 and removes the row on
		// the muted tab.
		judgeNet();

		AdminClubParamModel model = new AdminClubParamModel();
		model.setClub_id(String.valueOf(currentClubID));
		model.setmApi(1430);
		model.setmContext(this);
		model.setmHandler(mHandler);
		model.setUser_id(String.valueOf(currentUserID));
		model.setUsername(currentUserName);
		WebInterface webInterface = new WebInterface();
		webInterface.WebAPI(model);
	}

	/**
	 * 踢出车圈
	 */
	private void kickUser() {

		// Sent from both the mute and unmute menus. A 1428 reply removes the row.
		judgeNet();

		AdminClubParamModel model = new AdminClubParamModel();
		model.setClub_id(String.valueOf(currentClubID));
		model.setmApi(1428);
		model.setmContext(this);
		model.setmHandler(mHandler);
		model.setUser_id(String.valueOf(currentUserID));
		model.setUsername(currentUserName);
		WebInterface webInterface = new WebInterface();
		webInterface.WebAPI(model);
	}

	/**
	 * 同意加入
	 */
	private void approvalUser() {

		// A 1426 reply removes the applicant row and decrements countApply.
		judgeNet();

		AdminClubParamModel model = new AdminClubParamModel();
		model.setClub_id(String.valueOf(currentClubID));
		model.setmApi(1426);
		model.setmContext(this);
		model.setmHandler(mHandler);
		model.setUser_id(String.valueOf(currentUserID));
		model.setUsername(currentUserName);
		WebInterface webInterface = new WebInterface();
		webInterface.WebAPI(model);
	}

	/**
	 * 拒绝加入
	 */
	private void rejectUser() {

		// A 1427 reply is handled the same way as approval: the applicant row is removed.
		judgeNet();

		AdminClubParamModel model = new AdminClubParamModel();
		model.setClub_id(String.valueOf(currentClubID));
		model.setmApi(1427);
		model.setmContext(this);
		model.setmHandler(mHandler);
		model.setUser_id(String.valueOf(currentUserID));
		model.setUsername(currentUserName);
		WebInterface webInterface = new WebInterface();
		webInterface.WebAPI(model);
	}

}
