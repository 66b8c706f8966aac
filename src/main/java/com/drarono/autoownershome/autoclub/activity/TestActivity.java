/*
 * Shows one auto club's page: a header with club details and a sign-in icon, a pull-to-refresh
 * list of club posts with pinned posts first and then pages of ten, and a bottom button whose
 * action depends on the user's membership. The club id arrives as the DYNAMICDETAIL_CLUBID intent
 * extra, and each network request is skipped while it is -1. Each resume re-fetches club info,
 * membership state and role. Pulling down resets to page one and loads pinned posts, whose answer
 * chains into the first paged request; pulling up loads the next page. Server answers fill shared
 * fields (myState, signState, pageIndex, Count and the cached club name, URL and logo) that the
 * click handlers and sharing read later.
 */
package com.drarono.autoownershome.autoclub.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.drarono.autoownershome.AutoOwnersHomeApplication;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.autoclub.adapter.DetailsAdapter;
import com.drarono.autoownershome.autoclub.api.AutoClubApi;
import com.drarono.autoownershome.autoclub.dao.AutoClubDetailsHistroyDao;
import com.drarono.autoownershome.autoclub.dao.AutoClubListHistroyDao;
import com.drarono.autoownershome.autoclub.model.data.AutoClubDetailsModel;
import com.drarono.autoownershome.autoclub.model.data.AutoClubListModel;
import com.drarono.autoownershome.autoclub.model.view.DetailsHeadStarsViewModel;
import com.drarono.autoownershome.autoclub.parser.AutoClubDetailsParser;
import com.drarono.autoownershome.autoclub.parser.AutoClubListParser;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.base.BaseFragmentActivity;
import com.drarono.autoownershome.module.user.UserFragmentActivity;
import com.drarono.autoownershome.tool.NetUtil;
import com.drarono.autoownershome.tool.PreferenceTool;
import com.drarono.autoownershome.tool.ShareUtil;
import com.drarono.autoownershome.tool.ToolBox;
import com.drarono.autoownershome.widget.CircularImage;
import com.drarono.autoownershome.widget.pull.PullToRefreshListViewNew;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONObject;

public class TestActivity extends BaseFragmentActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		PullToRefreshBase.OnRefreshListener2<ListView> {
	
	/**
	 * Sent as the pagesize parameter and also used by refreshList to decide whether another page
	 * may exist.
	 */
	private final int CURRENT_PAGESIZE = 10;
	
	/**
	 * The three values are held in signState and applied by setSign; once it holds SIGN_ED,
	 * setSign ignores every later call.
	 */
	private final int SIGN_NONE = 0;//默认状态 无显示
	private final int SIGN_CAN = 1;//可签到 显示
	private final int SIGN_ED = 2;//已签到 显示
	
	private final String SUCCESS_JOIN = "申请加入成功";
	private final String SUCCESS_SIGNIN = "签到成功!您为车友会增加了1公里里程!";
	
	private ScrollView sv;
	private TextView acName,acPeopleNum,acLocation,acCar;
	private CircularImage acLogo;
	/**
	 * Passed as the DYNAMICDETAIL_FROM extra when a post is opened, so the detail screen can tell
	 * which screen launched it.
	 */
	public static final String THIS = "AutoClubDetailsActivity";
	private LinearLayout acHeadMenu;
	private ImageView acMenu,acSignIn;
	private Button acDetailsBottomButton;
	/**
	 * Club id from the intent, or -1 when the extra is absent; -1 blocks every request and the
	 * sign, member-list and post actions.
	 */
	private int currentCID;
    /**
     * Last membership code applied by setMyState; onClick reads it to choose between joining and
     * posting.
     */
    private int myState;
	private int signState;
    private int roleState;
    /**
     * pageIndex is the page last requested, set to 1 by a pull-down; Count is the total number of
     * posts reported by the last paged response.
     */
    private int pageIndex,Count;
    /**
     * Cached from the club info response; used for joining, for the new-post screen and for
     * sharing, and still null until that response arrives.
     */
    private String currentClubName,currentClubUrl,currentClubImgUrl;

	private DetailsHeadStarsViewModel acHeadStars;
	
	private ImageLoader imageLoader;
	private PullToRefreshListViewNew acDetailsContents;
	private ListView acDetailsList;
	private DetailsAdapter dAdapter;
	
	/**
	 * Request code for the new-post screen; onActivityResult compares the returned result code
	 * against the same value.
	 */
	public static final int AUTOFRESH = 100;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.ac_test);
		
		// Only changes the Intent object held by this activity; it has no effect on how this
		// activity was started.
		getIntent().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		currentCID = getIntent().getIntExtra(
				DYNAMICDETAIL_CLUBID, -1);
		imageLoader = AutoOwnersHomeApplication.getInstance()
				.getImageLoader();
		initView();
		initData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// These three requests refresh header, membership and role on every resume, including the
		// first one after onCreate, so changes made on other screens show on return.
		this.getAutoClubInfo();
		this.getPeopleState();
		this.getPeopleRole();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The result code, not the request code, is tested: whenever a started screen finishes
		// with AUTOFRESH, the list is pulled down again from the top.
		switch(resultCode){
			case AUTOFRESH:
				acDetailsContents.setRefreshingFromStart();
				break;
			default:
				break;
		}
	}

	private void initView() {
		this.initTitle();
		// 此处添加列表以及头部
		acDetailsContents = (PullToRefreshListViewNew) this
				.findViewById(R.id.ac_details_content_vm);
		acDetailsContents.setOnRefreshListener(this);
		// Pull-up loading starts disabled; refreshList enables it only after a full page arrives.
		this.acDetailsContents.setPullLoadEnable(false);
		acDetailsList = acDetailsContents.getRefreshableView();
		acDetailsList.setOnItemClickListener(this);
		acDetailsList.setFastScrollEnabled(false);
		// The adapter is set before the header view is added, so the list wraps it together with
		// the header; positions in item clicks therefore count the header as row 0.
		dAdapter = new DetailsAdapter(this, ToolBox.getLayoutInflater());
		acDetailsList.setAdapter(dAdapter);
		View head = ToolBox.getLayoutInflater().inflate(
				R.layout.ac_details_head, null);
		this.initHeadView(head);
		acDetailsList.addHeaderView(head);
		
		acDetailsBottomButton = (Button) findViewById(R.id.ac_details_bottom_button_b);
		acDetailsBottomButton.setOnClickListener(this);
		
		acDetailsList.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Only the idle state is handled; it records whether the first visible row is the
				// top of the list.
				switch (scrollState) {
				case SCROLL_STATE_IDLE:
					/**
					 * 当屏幕停止滚动时为滚动状态SCROLL_STATE_IDLE
					 */
					int l = acDetailsList.getLastVisiblePosition();
					int count = acDetailsList.getCount();
					if (acDetailsList.getFirstVisiblePosition() == 0) 
					{
						isTop = true;
						//移动到了顶部
					}
					else
					{
						isTop = false;
					}
					break;
				}

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

			}
		});
		
		sv = (ScrollView)findViewById(R.id.test_sv);
		// Lets the list and the surrounding ScrollView share vertical gestures.
		acDetailsList.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) 
			{
		        // On finger-up the ScrollView is allowed to intercept again, so the next gesture
		        // starts from the default.
		        if(event.getAction() == MotionEvent.ACTION_UP)
		            sv.requestDisallowInterceptTouchEvent(false);
		        else{
		            View contentView = sv.getChildAt(0);
		            // When the ScrollView's content is scrolled to its bottom (measured height no
		            // greater than scrollY plus visible height), the parent is told not to
		            // intercept, so further drags scroll the list; otherwise the ScrollView keeps
		            // scrolling itself.
		            if (contentView.getMeasuredHeight() <= sv.getScrollY() + sv.getHeight()){//底部
		                sv.requestDisallowInterceptTouchEvent(true);
		            }else
		                sv.requestDisallowInterceptTouchEvent(false);
		        }
				// Returning false leaves the event to the list's own handling, so scrolling and
				// item clicks still work.
				return false;
			}
		});
		
	}
	
	private boolean isTop = true;

	private void initTitle() {
		TextView tv = (TextView) findViewById(R.id.title_name);
		tv.setText("屎");
		
		ImageView backiv = (ImageView) findViewById(R.id.title_back);
		backiv.setOnClickListener(this);
		
		acMenu = (ImageView) findViewById(R.id.title_right_menu_iv);
		acMenu.setVisibility(View.VISIBLE);
		acMenu.setOnClickListener(this);
		
		acHeadMenu = (LinearLayout) findViewById(R.id.ac_details_head_menu_open_ll);
		acHeadMenu.setOnClickListener(this);
		// The drop-down menu starts hidden, and the menu icon shows its unpressed image.
		openMenu(false);
		
		LinearLayout signLl = (LinearLayout) findViewById(R.id.ac_details_head_menu_sign_ll);
		signLl.setOnClickListener(this);
		
		LinearLayout allLl = (LinearLayout) findViewById(R.id.ac_details_head_menu_all_ll);
		allLl.setOnClickListener(this);
		
		LinearLayout shareLl = (LinearLayout) findViewById(R.id.ac_details_head_menu_share_ll);
		shareLl.setOnClickListener(this);
	
		
	}
	
	private void initHeadView(View head){
		acLogo = (CircularImage) head.findViewById(R.id.ac_details_head_iv);
		acName = (TextView) head.findViewById(R.id.ac_details_head_name_tv);
		acPeopleNum = (TextView) head.findViewById(R.id.ac_people_number_tv);
		acLocation = (TextView) head.findViewById(R.id.ac_location_tv);
		acCar = (TextView) head.findViewById(R.id.ac_car_tv);
		acHeadStars = (DetailsHeadStarsViewModel) head.findViewById(R.id.ac_details_head_stars_vm);
		
		acSignIn = (ImageView) head.findViewById(R.id.ac_details_head_signin_iv);
		acSignIn.setOnClickListener(this);
	}
	/*规定头部更新*/
	private void refreshHeadView(AutoClubListModel model){
		if(Judge.IsEffectiveCollection(model)){
            setAcName(model.GetClubName());
            setAcPeopleNumber(String.valueOf(model.GetMemberCount()));
            setAcLocation(model.GetCityName());
            setAcCar(model.GetTitle());
            acHeadStars.SetStars(model.GetLevel());
            imageLoader.displayImage(model.GetLogoUrl(), acLogo);
		}
	}

	private void initData() {
		// Starts from the normal role and from the joined state, which makes setMyState show the
		// sign icon; the following setSign(SIGN_NONE) hides it again until the server reports the
		// real state. signState is still 0 here, so neither call is blocked by the SIGN_ED latch.
		this.setMyRole(0);
		this.setMyState(1);
		this.setSign(SIGN_NONE);
		if (!NetUtil.isCheckNet(mSelf)) {
			this.showText(NET_BREAK);
		} else {
			// Without a network a toast is shown and nothing loads until the user pulls or the
			// screen resumes.
			acDetailsContents.autoRefresh();
		}
		
	}
	/*从本地缓存加载动态列表*/
	private boolean initDaoData() {
		boolean suc = false;
			List<AutoClubDetailsModel> list = AutoClubDetailsHistroyDao.getInstance().Query();		
			if(Judge.IsEffectiveCollection(list)){
				dAdapter.setList(list);
				suc = true;
			}

		return suc;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ac_details_head_menu_open_ll:
			openMenu(false);
			break;
		case R.id.ac_details_head_menu_sign_ll:
			openMenu(false);
			if (-1 != currentCID) {
				Intent intent = new Intent(this, AutoClubSignActivity.class);
				intent.putExtra(DYNAMICDETAIL_CLUBID, currentCID);
				startActivity(intent);
			}
			break;
		case R.id.ac_details_head_menu_all_ll:
			openMenu(false);
			if (-1 != currentCID) {
				Intent intent = new Intent(this,
						AutoClubPeopleListActivity.class);
				intent.putExtra(DYNAMICDETAIL_CLUBID, currentCID);
				startActivity(intent);
			}
			break;
		case R.id.ac_details_head_menu_share_ll:
			openMenu(false);
			this.Share();
			break;
		case R.id.ac_details_bottom_button_b:
			// Users who are not logged in are sent to the login screen with layout type 1, and the
			// membership action is skipped.
			if(!Judge.IsLogin()){//还没有登陆
				Intent intent = new Intent(this,UserFragmentActivity.class);
				intent.putExtra("user_layout_type", 1);
				startActivity(intent);
				break;
			}
			// Codes -1 (not joined) and 2 (refused) send a join request, 1 (joined) opens the
			// new-post screen; 0, -2, 3 and any other code do nothing here.
			switch (myState) {
			case -1://未加入
			case 2://已拒绝
				AutoOwnersHomeApplication.umengAnalytics(this, 2, new HashMap<String, String>());
				openMenu(false);
				this.postJoinClub();
				break;
			case 1://已加入
				AutoOwnersHomeApplication.umengAnalytics(this, 2, new HashMap<String, String>());
				if (-1 != currentCID)
					startToPostDynamic();
				break;
			} 
			break;
		// Sign-in needs a login too; postSignIn itself refuses again when the club has already
		// been signed in.
		case R.id.ac_details_head_signin_iv:
			if(!Judge.IsLogin()){//还没有登陆
				Intent intent = new Intent(this,UserFragmentActivity.class);
				intent.putExtra("user_layout_type", 1);
				startActivity(intent);
				break;
			}
			this.postSignIn();
			break;
		case R.id.title_back:
			finish();
			break;
		case R.id.title_right_menu_iv:
			// The menu icon toggles the drop-down: visible closes it, hidden or gone opens it.
			if (acHeadMenu.getVisibility() == View.VISIBLE) {
				openMenu(false);
			} else {
				openMenu(true);
			}
			break;

		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (!NetUtil.isCheckNet(mSelf)) {
			acDetailsContents.onRefreshComplete();
			this.showText(NET_BREAK);
		} else {
			// Resetting to page 1 before the requests keeps getAllDynamic, which runs after the
			// pinned posts arrive, asking for the first page.
			pageIndex = 1;
			this.getPeopleRole();
			this.getPeopleState();
			this.getAutoClubInfo();
			// getTopDynamic replaces the list with pinned posts and then calls getAllDynamic, so
			// page one is appended after them; onRefreshComplete runs at the end of that chain.
			this.getTopDynamic();
		}
		
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Without a network the spinner is stopped at once and pageIndex is left unchanged.
		if (!NetUtil.isCheckNet(mSelf)) {
			acDetailsContents.onRefreshComplete();
			this.showText(NET_BREAK);
			return;
		}
		// The page number is advanced before the request; getAllDynamic's failure handler steps it
		// back unless it is page 1.
		pageIndex ++;
		this.getAllDynamic();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The list's own adapter is asked rather than dAdapter, because the list wraps dAdapter
		// with the header; for the header row it returns the data given to addHeaderView, which is
		// null here.
		AutoClubDetailsModel item = (AutoClubDetailsModel) acDetailsList
				.getAdapter().getItem(position);
		if (Judge.IsEffectiveCollection(item)) {// 数据有效才能进入
			Intent intent = new Intent(this, AutoClubDynamicDetailActivity.class);
			intent.putExtra(DYNAMICDETAIL_FROM, THIS);
			intent.putExtra(DYNAMICDETAIL_TID, item.GetTId());
			intent.putExtra(DYNAMICDETAIL_CLUBID, item.GetCId());
			startActivity(intent);
		}

	}

	/**
	 * Pinned posts replace whatever the list held, then the paged request for the current
	 * pageIndex appends below them.
	 */
	private void refreshTopList(List<AutoClubDetailsModel> list) {
		dAdapter.setList(list);
		this.getAllDynamic();
	}

	/**
	 * Appends one page and sets whether pulling up may load more. Fewer than ten items ends
	 * paging; a full page ends it only when pageIndex times ten equals Count. With Count 30, page
	 * 3 returning ten items gives 30 == 30 and disables it; with Count 35 it stays enabled, and
	 * page 4 returns five items, which disables it. A null list ends in an exception that the
	 * caller's catch absorbs.
	 */
	private void refreshList(List<AutoClubDetailsModel> list) {
		dAdapter.AddList(list);
		if (CURRENT_PAGESIZE > list.size()) {
			acDetailsContents.setPullLoadEnable(false);
		} else {
			// 根据总数量判断还有没有更多了
			if( pageIndex * CURRENT_PAGESIZE == Count){
				acDetailsContents.setPullLoadEnable(false);
			}else{
				acDetailsContents.setPullLoadEnable(true);
			}
		}
	}

	private boolean isFirstPage() {
		return 1 == pageIndex;
	}
	/*根据自己的状态决定底部文字，加入，删除，等等*/
	private void setMyState(int s) {
		myState = s;
		switch (myState) {
		case PEOPLE_STATE_APPLY:
			setSign(SIGN_NONE);
			acDetailsBottomButton.setEnabled(false);
			acDetailsBottomButton.setVisibility(View.VISIBLE);
			acDetailsBottomButton.setText(R.string.ac_details_model_bottom_hold);
			break;
		case PEOPLE_STATE_OK:
			setSign(SIGN_CAN);
			acDetailsBottomButton.setEnabled(true);
			acDetailsBottomButton.setVisibility(View.VISIBLE);
			acDetailsBottomButton.setText(R.string.ac_details_model_bottom_new);
			break;
		case PEOPLE_STATE_NO:
			setSign(SIGN_NONE);
			acDetailsBottomButton.setEnabled(true);
			acDetailsBottomButton.setVisibility(View.VISIBLE);
			acDetailsBottomButton.setText(R.string.ac_details_model_bottom_join);
			break;
		case PEOPLE_STATE_NOGET:
			setSign(SIGN_NONE);
			acDetailsBottomButton.setEnabled(false);
			acDetailsBottomButton.setVisibility(View.VISIBLE);
			acDetailsBottomButton.setText(R.string.ac_details_model_bottom_join);
			break;
		case PEOPLE_STATE_NONE:
			setSign(SIGN_NONE);
			acDetailsBottomButton.setEnabled(true);
			acDetailsBottomButton.setVisibility(View.VISIBLE);
			acDetailsBottomButton.setText(R.string.ac_details_model_bottom_join);
			break;
		case PEOPLE_STATE_NOTALK:
			setSign(SIGN_CAN);
			acDetailsBottomButton.setEnabled(true);
			acDetailsBottomButton.setVisibility(View.GONE);
			acDetailsBottomButton.setText(R.string.ac_details_model_bottom_new);
			break;
		default:
			setSign(SIGN_NONE);
			acDetailsBottomButton.setEnabled(true);
			acDetailsBottomButton.setVisibility(View.VISIBLE);
			acDetailsBottomButton.setText(R.string.ac_details_model_bottom_new);
			break;
		}
	}
	/*根据状态决定签到按钮的状态*/
	private void setSign(int state) {
		if(SIGN_ED != signState){
			signState = state;
			switch(signState){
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
			}
		}
	}
	
	/**
	 * Leader and manager codes turn on the adapter's GM flag; ROLE_NORMAL and unknown codes leave
	 * that flag as it was.
	 */
	private void setMyRole(int s) {
		roleState = s;
		switch (roleState) {
		case ROLE_NORMAL:
			break;
		case ROLE_GM:
		case ROLE_LEADER:	
			dAdapter.SetGM(true);
			break;
		}
	}
	
	private void setAcName(String name){
		acName.setText(name);
	}
	
	private void setAcPeopleNumber(String num){
		acPeopleNum.setText(num + "人");
	}
	
	private void setAcLocation(String loc){
		acLocation.setText(loc);
	}
	
	private void setAcCar(String car){
		acCar.setText(car);
	}

	/**
	 * The menu icon's background mirrors the drop-down's visibility so the two stay in step.
	 */
	private void openMenu(boolean open) {
		if (open) {
			acHeadMenu.setVisibility(View.VISIBLE);
			acMenu.setBackgroundResource(R.drawable.bbs_order_show_white_press);
		} else {
			acHeadMenu.setVisibility(View.GONE);
			acMenu.setBackgroundResource(R.drawable.bbs_order_show_white);
		}
	}
	
	private void startToPostDynamic() {
		Intent intent = new Intent(this, AutoClubPostActivity.class);
		intent.putExtra(DYNAMICDETAIL_FROM, "from_ac");
		intent.putExtra("cid", currentCID);
		intent.putExtra("cname", currentClubName);
		// Started for a result so the new-post screen can ask for a list refresh by finishing with
		// AUTOFRESH.
		startActivityForResult(intent, AUTOFRESH);
	}
	
	private void Share(){
		ShareUtil.ShareConfig config = new ShareUtil.ShareConfig();
		// The title uses currentClubName, which reads as null until club info has loaded.
		config.title = "易车" + currentClubName + "车友会邀请您加入，大把福利等你拿!";
		
		// Nothing is shared until club info has supplied the club's URL.
		if (currentClubUrl == null) {
			return;
		}
		// Only the prefix's length is used, not its text: the URL is split after its first twelve
		// characters and m. is inserted there. The URL must be at least twelve characters long for
		// the substrings to work.
		String head = "http://club.",headurl,backurl;
		headurl = currentClubUrl.substring(0, head.length());
		backurl = currentClubUrl.substring(head.length(), currentClubUrl.length());
		String lasturl = headurl + "m." + backurl;
		config.netUrl = lasturl;
		
		config.content = SHARE_CONTENT;
		config.shareType = 7;
		config.picUrl = currentClubImgUrl;
		ShareUtil.share(this,config);
	}
	
	private void showText(String text) {
		Toast.makeText(this, text, Toast.LENGTH_LONG).show();
	}

	//--------------------------------------------------------------------------
	
	public static final String DYNAMICDETAIL_FROM = "from";
	/**
	 * Intent extra keys shared with the post, detail, sign and member-list screens.
	 */
	public static final String DYNAMICDETAIL_TID = "ddtid";
	public static final String DYNAMICDETAIL_CONTENE = "content";
	public static final String DYNAMICDETAIL_CLUBID = "ddclubid";
	public static final String DYNAMICDETAIL_PARENTPID = "parentpid";
	public static final String DYNAMICDETAIL_POSTNAME = "postname";
	
	public static final String DYSHARE_TITLE = "大把福利等你拿!";
	
	public static final String NET_BREAK = "网络不给力呦,亲~";
	
	public static final String SHARE_TITLE = "邀请您加入,大把福利等你拿!";
	public static final String SHARE_CONTENT = "下载车友之家APP,加入车友会拿福利!";
	
	public static final String SUCCESS_SETTOP = "设置成功";
	public static final String SUCCESS_CANCELTOP = "设置成功";
	public static final String SUCCESS_DELETE = "删除成功";
	public static final String SUCCESS_REPLY = "评论成功";
	public static final String SUCCESS_CREATETOPIC = "发布成功";
	public static final String SUCCESS_UPTOPIC = "点赞成功";
	
	//错误了
	public static final String POST_ERROR = "error";
	// 成功
	public static final String POST_SUCCESS = "success";
	// 成功后回传
	public static final String POST_CREATE_SUCCESS = "tid";
	
	/**
	 * Role codes returned by the role request and applied by setMyRole.
	 */
	public static final int ROLE_NORMAL = 0;//普通人，无事
	public static final int ROLE_LEADER = 1;//会长
	public static final int ROLE_GM = 2;//管理员
	
	/**[可扩展]
	 * -1未加入
	 * -2点击加入显示不能加入
	 * 0申请中
	 * 1已加入
	 * 2已拒绝
	 */
	public static final int PEOPLE_STATE_NONE = -1;//默认
	public static final int PEOPLE_STATE_NOGET = -2;//不能继续加入
	public static final int PEOPLE_STATE_APPLY = 0;//申请中
	public static final int PEOPLE_STATE_OK = 1;//已加入
	public static final int PEOPLE_STATE_NO = 2;//已拒绝
	/**
	 * Applied by setMyState as a member whose bottom button is hidden while signing in stays
	 * possible.
	 */
	public static final int PEOPLE_STATE_NOTALK = 3;
	
	/*获取俱乐部信息*/
	private void getAutoClubInfo() {
		if (!NetUtil.isCheckNet(mSelf)) {
			this.showText(NET_BREAK);
		} else if (-1 != currentCID) {
			TreeMap<String, String> map = new TreeMap<String, String>();
			map.put("clubid", String.valueOf(currentCID));
			AutoClubApi.GetAutoClub(8, map, true,
					new AsyncHttpResponseHandler() {

						@Override
						public void onFailure(Throwable error, String content) {
							super.onFailure(error, content);
						}

						@Override
						public void onSuccess(int statusCode, String content) {
							super.onSuccess(statusCode, content);
							try {
								List<AutoClubListModel> list = (List<AutoClubListModel>) AutoClubApi
										.ParserJson(content,
												new AutoClubListParser());
								if (Judge.IsEffectiveCollection(list)) {
									// Only the first record is used; it also fills the name, URL
									// and logo that joining, posting and sharing read, and is
									// written to the local club history.
									AutoClubListModel m = list.get(0);
									refreshHeadView(m);
									currentClubName = m.GetClubName();
									currentClubUrl = m.GetUrl();
									currentClubImgUrl = m.GetLogoUrl();
									AutoClubListHistroyDao.getInstance().InsertItem(m);
								}

							} catch (Exception e) {
								e.printStackTrace();
							}
						}

					});
		}
	}
	
	/*获取用户在社区内状态*/
	private void getPeopleState() {
		if (!NetUtil.isCheckNet(mSelf)) {
			this.showText(NET_BREAK);
		} else if (-1 != currentCID && Judge.IsLogin()) {
			LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
			map.put("userId", PreferenceTool.get("userid"));
			map.put("clubid", String.valueOf(currentCID));
			AutoClubApi.GetAutoClub(12, map, true,
					new AsyncHttpResponseHandler() {

						@Override
						public void onFailure(Throwable error, String content) {
							super.onFailure(error, content);
						}

						@Override
						public void onSuccess(int statusCode, String content) {
							super.onSuccess(statusCode, content);
							try {
								// The body is expected to be a bare integer; anything else falls
								// back to -1, which shows the join button.
								setMyState(Integer.parseInt(content));
							} catch (Exception e) {
								setMyState(-1);
							}
						}

					});
		}
	}
	
	/*获取用户在社区的权限*/
	private void getPeopleRole() {
		if (!NetUtil.isCheckNet(mSelf)) {
			this.showText(NET_BREAK);
		} else if (-1 != currentCID && Judge.IsLogin()) {
			LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
			map.put("userId", PreferenceTool.get("userid"));
			map.put("clubid", String.valueOf(currentCID));
			AutoClubApi.GetAutoClub(13, map, true,
					new AsyncHttpResponseHandler() {

						@Override
						public void onFailure(Throwable error, String content) {
							super.onFailure(error, content);
						}

						@Override
						public void onSuccess(int statusCode, String content) {
							super.onSuccess(statusCode, content);
							try {
								// A body that is not an integer is treated as a normal member.
								setMyRole(Integer.parseInt(content));
							} catch (Exception e) {
								setMyRole(ROLE_NORMAL);
							}
						}

					});
		}
	}
	
	/*获取置顶动态*/
	private void getTopDynamic(){
		if (!NetUtil.isCheckNet(mSelf)) {
			this.showText(NET_BREAK);
		} else if (-1 != currentCID) {
			LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
			map.put("clubid", String.valueOf(currentCID));
			AutoClubApi.GetAutoClub(14, map, true,
					new AsyncHttpResponseHandler() {

						@Override
						public void onFailure(Throwable error, String content) {
							super.onFailure(error, content);
							acDetailsContents.onRefreshComplete();
						}

						@Override
						public void onSuccess(int statusCode, String content) {
							super.onSuccess(statusCode, content);
							try {
								List<AutoClubDetailsModel> list = (List<AutoClubDetailsModel>) AutoClubApi
										.ParserJson(content,
												new AutoClubDetailsParser());
								refreshTopList(list);
							} catch (Exception e) {
								e.printStackTrace();
								acDetailsContents.onRefreshComplete();
							}
						}

					});
		}
	}
	
	
	/*获取带分页的动态*/
	private void getAllDynamic(){
		if (!NetUtil.isCheckNet(mSelf)) {
			this.showText(NET_BREAK);
		} else if (-1 != currentCID) {
			LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
			map.put("pageindex", String.valueOf(pageIndex));
			map.put("pagesize", String.valueOf(CURRENT_PAGESIZE));
			map.put("clubid", String.valueOf(currentCID));
			AutoClubApi.GetAutoClub(15, map, true,
					new AsyncHttpResponseHandler() {

						@Override
						public void onFailure(Throwable error, String content) {
							super.onFailure(error, content);
							// Undoes the increment from onPullUpToRefresh so the same page is
							// asked for again next time; page 1 is never stepped back to 0.
							if (!isFirstPage()) {
								pageIndex--;
							}
							acDetailsContents.onRefreshComplete();
						}
						@Override
						public void onSuccess(int statusCode, String content) {
							super.onSuccess(statusCode, content);
							try {
								Count = AutoClubApi.GetJsonCount(content);
								List<AutoClubDetailsModel> list = (List<AutoClubDetailsModel>) AutoClubApi
										.ParserJson(content,
												new AutoClubDetailsParser());

								refreshList(list);
							} catch (Exception e) {
								e.printStackTrace();
							}
							// Placed after the catch so the spinner stops even when parsing fails.
							acDetailsContents.onRefreshComplete();
						}
					});
		}
	}
	
	/*加入社区*/
	private void postJoinClub(){
		if (!NetUtil.isCheckNet(mSelf)) {
			this.showText(NET_BREAK);
		} else if (-1 != currentCID
				&& Judge.IsEffectiveCollection(currentClubName)
				&& Judge.IsLogin()) {
			LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
			map.put("clubid", String.valueOf(currentCID));
			map.put("clubname", currentClubName);
			LinkedHashMap<String, String> clubname = new LinkedHashMap<String, String>();
			clubname.put("clubName",currentClubName);
			AutoOwnersHomeApplication.umengAnalytics(this, 3, clubname);
			AutoClubApi.PostAutoClub(19, map,
					new AsyncHttpResponseHandler() {

						@Override
						public void onFailure(Throwable error, String content) {
							super.onFailure(error, content);
						}

						@Override
						public void onSuccess(int statusCode, String content) {
							super.onSuccess(statusCode, content);
							try {
								// The answer is a JSON object wrapped in a quoted string. Removing
								// every backslash and the outer quotes turns "{\"success\":true}"
								// into {"success":true}. A body that does not both start and end
								// with a quote is ignored without a message.
								String json = content.replace("\\", "");
								int index1 = json.indexOf("\"");
								int index2 = json.lastIndexOf("\"");
								if(index1 == 0 && json.length() - 1 == index2){
									json = json.substring(1, json.length() - 1);
									JSONObject object = new JSONObject(json);
									try{
										// An error key is shown as a toast; when it is missing,
										// getString throws and the catch checks the success flag
										// instead.
										String error = object.getString(POST_ERROR);
										showText(error);
									}catch(Exception e){
										boolean success = object.optBoolean(POST_SUCCESS);
										if (success) {
											// Re-reading membership moves the bottom button to its
											// pending or joined state after a successful join.
											getPeopleState();
											showText(SUCCESS_JOIN);
										}
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

					});
		}
	}
	
	/*签到*/
	private void postSignIn(){
		if (!NetUtil.isCheckNet(mSelf)) {
			this.showText(NET_BREAK);
		} else if (-1 != currentCID && Judge.IsLogin()
				&& SIGN_ED != signState) {
			LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
			map.put("clubid", String.valueOf(currentCID));
			AutoClubApi.PostAutoClub(20, map,
					new AsyncHttpResponseHandler() {

						@Override
						public void onFailure(Throwable error, String content) {
							super.onFailure(error, content);
						}

						@Override
						public void onSuccess(int statusCode, String content) {
							super.onSuccess(statusCode, content);
							try {
								String json = content.replace("\\", "");
								int index1 = json.indexOf("\"");
								int index2 = json.lastIndexOf("\"");
								if(index1 == 0 && json.length() - 1 == index2){
									json = json.substring(1, json.length() - 1);
									JSONObject object = new JSONObject(json);
									try{
										String error = object.getString(POST_ERROR);
										showText(error);
										// A server error also marks the club as signed, so the
										// icon switches to its signed look and no further sign-in
										// is sent.
										setSign(SIGN_ED);
									}catch(Exception e){
										boolean success = object.optBoolean(POST_SUCCESS);
										if (success) {
											setSign(SIGN_ED);
											showText(SUCCESS_SIGNIN);
										}
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

					});
		}
	}
	
	/*获取用户自己发的帖子*/
	private void getUserDynamics(){
		if (-1 != currentCID && Judge.IsLogin()) {
			LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
			map.put("pageindex", String.valueOf(pageIndex));
			map.put("pagesize", String.valueOf(CURRENT_PAGESIZE));
			map.put("clubid", String.valueOf(currentCID));
			map.put("userId", PreferenceTool.get("userid"));
			AutoClubApi.GetAutoClub(16, map, true,
					new AsyncHttpResponseHandler() {

						@Override
						public void onFailure(Throwable error, String content) {
							super.onFailure(error, content);
						}

						@Override
						public void onSuccess(int statusCode, String content) {
							super.onSuccess(statusCode, content);
						}

					});
		}
	}
	
	
	
	
}
