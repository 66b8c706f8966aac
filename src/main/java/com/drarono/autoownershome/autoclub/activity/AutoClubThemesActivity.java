/*
 * Shows the posts for one theme, named by the "theme" intent extra, as a pull-to-refresh list
 * loaded ten at a time from API 1607, with a popup menu that reloads the list under the sort keys
 * topic, post or postcount. Every load goes through getThemeDynamicList, and the reply comes back
 * to mHandler1, which feeds refreshList on success or steps pageIndex back on error. pageIndex and
 * currentSort are the state both sides share. A separate chain, getPeopleState and
 * addClubTalkState, asks API 1305 for the user's status in the clubs of myClubs one request at a
 * time, each reply starting the next. The bottom button opens the post editor with the theme
 * wrapped in # signs.
 */
package com.drarono.autoownershome.autoclub.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.umeng.analytics.MobclickAgent;
import com.drarono.autoownershome.MainActivity;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.autoclub.adapter.DetailsAdapter;
import com.drarono.autoownershome.autoclub.model.data.AutoClubDetailsModel;
import com.drarono.autoownershome.autoclub.model.data.AutoClubListModel;
import com.drarono.autoownershome.autoclub.model.data.AutoClubMyTalkClubsModel;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.autoclub.tools.Logic;
import com.drarono.autoownershome.autoclub.tools.TouristCheckLogic;
import com.drarono.autoownershome.base.BaseFragmentActivity;
import com.drarono.autoownershome.baseapi.WebInterface;
import com.drarono.autoownershome.baseapi.parammodel.IdPageSuccessParamModel;
import com.drarono.autoownershome.baseapi.parammodel.TopicPageParamModel;
import com.drarono.autoownershome.model.PopupListInfo;
import com.drarono.autoownershome.tool.NetUtil;
import com.drarono.autoownershome.tool.ToolBox;
import com.drarono.autoownershome.widget.ListPopupWindow;
import com.drarono.autoownershome.widget.pull.PullToRefreshListViewNew;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 友圈 车友圈列表 主题列表页
 */
public class AutoClubThemesActivity extends BaseFragmentActivity implements
		View.OnClickListener, 
		AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener,
		PullToRefreshBase.OnRefreshListener2<ListView> {

	/**
	 * Page size sent with each request; refreshList also treats a reply shorter than this as the
	 * last page, e.g. 7 items turns pull-up loading off.
	 */
	private final int CURRENT_PAGESIZE = 10;
	/**
	 * Width passed to the ListPopupWindow constructor for the sort menu.
	 */
	private final int RIGHT_MENU_WIDTH = 130;
	/**
	 * Positions of the three sort entries: getPopupWindowlist adds them in this order and the
	 * menu's item listener switches on the clicked position, so both must stay aligned.
	 */
	private final int RIGHT_MENU_THEME = 0;
	private final int RIGHT_MENU_POST = 1;
	private final int RIGHT_MENU_HOT = 2;
	// ACTIVITIES
	private String from;
	// DATA
	private String currentTheme;
	/**
	 * 1-based page requested next; 1 makes refreshList replace the list, any higher value makes it
	 * append.
	 */
	private int pageIndex;
	/**
	 * Index into myClubs of the club whose status is being fetched; addClubTalkState moves it on
	 * after each reply with a known status.
	 */
	private int myClubCount;
	private List<AutoClubListModel> myClubs;
	private List<AutoClubMyTalkClubsModel> myTalkClubs;
	/**
	 * Sort key sent to the server; getPopupWindowlist also uses it to mark which menu entry shows
	 * as selected.
	 */
	private String currentSort;
	private DetailsAdapter dAdapter;
	// WIDGETS
	private PullToRefreshListViewNew acThemesContents;
	private Button acThemesBottomButton;
	private View themeNull;
	private ImageView themeMenu;
	private ListView acThemesList;
	private ArrayList<PopupListInfo> listPopupInfos;
	private ListPopupWindow listPopupWindow;
	
	/** Error code of the theme topics request */
	private final int API_AUTOCLUB_CLUB_OPERATION_TOPICS_ERROR = 100;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_themes);
		// Both extras are read before initView, because initTitle puts currentTheme in the title
		// bar.
		currentTheme = getIntent().getStringExtra("theme");
		// Read by the back button and the back key, which reopen MainActivity when it holds the
		// home marker.
		from = getIntent().getStringExtra("from_notifation");
		initView();
		initData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		Logic.RefreshBeforeDynamic(this, dAdapter);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the result code is checked; a result of 100 reloads from page 1, and any other
		// result leaves the list as it is.
		switch (resultCode) {
		case 100:
			acThemesContents.setRefreshingFromStart();
			break;
		default:
			break;
		}
		
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		
		initTitle();
		acThemesContents = (PullToRefreshListViewNew) findViewById(R.id.ac_themes_content_vm);
		acThemesContents.setOnRefreshListener(this);
		// Pull-up paging stays off until refreshList sees a full page.
		acThemesContents.setPullLoadEnable(false);
		acThemesList = acThemesContents.getRefreshableView();
		acThemesList.setOnItemClickListener(this);
		acThemesList.setOnItemLongClickListener(this);
		acThemesList.setFastScrollEnabled(false);
		// One adapter serves the whole activity; refreshList swaps or appends its data.
		dAdapter = new DetailsAdapter(this, ToolBox.getLayoutInflater());
		acThemesList.setAdapter(dAdapter);
		acThemesBottomButton = (Button) findViewById(R.id.ac_themes_bottom_button_b);
		acThemesBottomButton.setText(R.string.ac_theme_button_post);
		acThemesBottomButton.setOnClickListener(this);
		themeNull=findViewById(R.id.ac_themes_null_vm);
		((TextView)findViewById(R.id.message_result0_tv)).setText(R.string.ac_theme_null_theme);
	}

	/**
	 * 初始化标题栏
	 */
	private void initTitle() {
		TextView title = (TextView) findViewById(R.id.title_name);
		title.setText(currentTheme);
		title.setOnClickListener(this);
		((ImageView) findViewById(R.id.title_back)).setOnClickListener(this);
		themeMenu = (ImageView) findViewById(R.id.title_right_menu_iv);
		themeMenu.setVisibility(View.VISIBLE);
		themeMenu.setOnClickListener(this);
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		// currentSort must be set before the refresh starts, because getThemeDynamicList sends it
		// with every request; with no network nothing is requested.
		if (!NetUtil.isCheckNet(mSelf)) {
			showText("\u7f51\u7edc\u4e0d\u7ed9\u529b\u5466,\u4eb2~");
		} else {
			currentSort = "topic";
			acThemesContents.autoRefresh();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 通过主题发表
		case R.id.ac_themes_bottom_button_b:
			// The guest check runs first, and the post editor opens only when the message it sends
			// passes IsEffectiveCollection; the theme is passed as "#theme#".
			TouristCheckLogic.touristCheck(this, 3009, new Handler(){
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					if (Judge.IsEffectiveCollection(msg)) {
						Logic.StartToAutoClubPost((Activity) mSelf,
								"from_ac_theme", -1, "#"+currentTheme+"#", 
								null, true, 100);
					}
				}
			});
			break;
		// 点击快速到最上面
		case R.id.title_name:
			Refresh();
			break;
		case R.id.title_back:
			// With the home marker the button reopens MainActivity and finishes; with any other
			// non-empty value it does nothing, and with none it just finishes.
			if (Judge.IsEffectiveCollection(from)) {
				if (from.equals("from_autoownershome_activity")) {
					Intent intent = new Intent(this, MainActivity.class);
					startActivity(intent);
					finish();
				}
			} else {
				finish();
			}
			break;
		// 点击侧上菜单
		case R.id.title_right_menu_iv:
			// The popup is built once and reused, but its list data is rebuilt on every open so
			// the selected mark follows currentSort.
			if (!Judge.IsEffectiveCollection(listPopupWindow)) {
				listPopupWindow = new ListPopupWindow(this,
						R.drawable.bg_xiala2_nor,RIGHT_MENU_WIDTH);
			}
			
			listPopupWindow.setListData(getPopupWindowlist())
					.setOnDismissListener(new PopupWindow.OnDismissListener() {
						@Override
						public void onDismiss() {
							themeMenu
									.setBackgroundResource(R.drawable.ac_title_menu_selector);
						}
					});
			listPopupWindow.showPopupWindow(v);
			// The pressed background stays while the menu is open; the dismiss listener above
			// restores the selector.
			themeMenu.setBackgroundResource(R.drawable.ac_title_menu_pressed);

			// Each sort choice sets currentSort and reloads from page 1; a position past the three
			// entries only closes the menu.
			listPopupWindow.setOnlvItemClickListener(new ListPopupWindow.OnlvItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					switch(position){
					// 按主题排序
					case RIGHT_MENU_THEME:
						currentSort = "topic";
						Refresh();
						break;
						//按发布时间
					case RIGHT_MENU_POST:
						currentSort = "post";
						Refresh();
						break;
						//按照热门排序
					case RIGHT_MENU_HOT:
						 currentSort = "postcount";
						 Refresh();
						 break;
						//关闭
					default:
						listPopupWindow.dismiss();
						break;
					}
				}
			});

			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		// The item is read from the list's own adapter by position, and nothing opens unless it
		// passes IsEffectiveCollection.
		AutoClubDetailsModel item = (AutoClubDetailsModel) acThemesList
				.getAdapter().getItem(position);
		if (Judge.IsEffectiveCollection(item)) {
			// Passes the item's GetCId and GetTId values to the detail screen.
			Logic.StartToAutoClubDynamicDetail(this, null, item.GetCId(), item.GetTId(), -1, null, null);
		}
	}
	
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id){
		Logic.CopyDialog(this, view);
		// Returning true consumes the long press so the item click does not also fire.
		return true;
	}

	/**
	 * 点击title后快速到顶端
	 */
	public void Refresh() {
		acThemesContents.setRefreshingFromStart();
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Without network the refresh is completed at once so the list isn't left spinning; with
		// network paging restarts at page 1.
		if (!NetUtil.isCheckNet(mSelf)) {
			acThemesContents.onRefreshComplete();
			showText("\u7f51\u7edc\u4e0d\u7ed9\u529b\u5466,\u4eb2~");
		} else {
			pageIndex = 1;
			getThemeDynamicList();
		}
	}
	
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The page is advanced before the request; if it fails, the error case in mHandler1 steps
		// it back, e.g. 3 becomes 4 and then 3 again.
		pageIndex++;
		getThemeDynamicList();
	}
	
	/**
	 * 根据state属性增加clubstate到集合
	 */
	private void addClubTalkState(int talk){
		AutoClubMyTalkClubsModel atcmtcModel;
		// -1 comes from oldNewFormatConversion for None or an unknown status and adds no entry; a
		// known status adds the current club, with CanTalk false only for 3, and advances
		// myClubCount.
		if(-1!=talk){
			atcmtcModel=new AutoClubMyTalkClubsModel();
			atcmtcModel.SetClubName(myClubs.get(myClubCount).GetClubName());
			atcmtcModel.SetClubID(myClubs.get(myClubCount).GetClubId());
			atcmtcModel.SetClubLogo(myClubs.get(myClubCount).GetLogoUrl());
			atcmtcModel.SetCanTalk(!(3==talk));
			myTalkClubs.add(atcmtcModel);
			myClubCount++;
		}
		// Requests the next club's status; its reply reaches case 1305 of mHandler1, which calls
		// this method again, so clubs are walked one request at a time until myClubCount reaches
		// myClubs.size().
		if(myClubs.size()>myClubCount){
			getPeopleState(myClubs.get(myClubCount).GetClubId());
		}
	}
	
	/**
	 * 刷新
	 */
	private void refreshList(List<AutoClubDetailsModel> list) {
		// Items are filtered through GetEffectiveDetailList first; page 1 replaces the adapter's
		// data, later pages append.
		List<AutoClubDetailsModel>  clist=Logic.GetEffectiveDetailList(list, false);
		if(isFirstPage()){
			dAdapter.setList(clist);
			// The empty view shows only when the first page has no usable items.
			if(Judge.IsEffectiveCollection(clist)){
				themeNull.setVisibility(View.GONE);
			}else{
				themeNull.setVisibility(View.VISIBLE);
			}
		}else{
			dAdapter.AddList(clist);
		}
		// Uses the raw reply size, not the filtered one, so dropped items don't end paging early:
		// 10 returned and 8 kept still turns pull-up on.
		if (CURRENT_PAGESIZE>list.size()){
			acThemesContents.setPullLoadEnable(false);
		} else {
			acThemesContents.setPullLoadEnable(true);
		}
	}

	/**
	 * 是否是第一页
	 * 
	 * @return false/true
	 */
	private boolean isFirstPage() {
		return 1 == pageIndex;
	}

	/**
	 * 获得右击菜单的所有信息
	 * 
	 * @return PopupWindow的集合
	 */
	private ArrayList<PopupListInfo> getPopupWindowlist() {
		// Rebuilt on every call; each entry uses popup type 2 and only the one matching
		// currentSort is marked selected.
		listPopupInfos = new ArrayList<PopupListInfo>();
		PopupListInfo RpInfo = new PopupListInfo();
		RpInfo.setPopupID(RIGHT_MENU_THEME);
		RpInfo.setPopupType(2);
		RpInfo.setImg(R.drawable.ac_theme_sort_theme);
		RpInfo.setTitle(getString(R.string.ac_theme_sort_theme));
		if ("topic".equals(currentSort)) {
			RpInfo.setisSelected(true);
		}
		listPopupInfos.add(RpInfo);

		PopupListInfo RpInfo1 = new PopupListInfo();
		RpInfo1.setPopupID(RIGHT_MENU_POST);
		RpInfo1.setPopupType(2);
		RpInfo1.setImg(R.drawable.ac_theme_sort_post);
		RpInfo1.setTitle(getString(R.string.ac_theme_sort_post));
		if ("post".equals(currentSort)) {
			RpInfo1.setisSelected(true);
		}
		listPopupInfos.add(RpInfo1);

		PopupListInfo RpInfo2 = new PopupListInfo();
		RpInfo2.setPopupID(RIGHT_MENU_HOT);
		RpInfo2.setPopupType(2);
		RpInfo2.setImg(R.drawable.ac_theme_hottest);
		RpInfo2.setTitle(getString(R.string.ac_theme_hottest));
		if ("postcount".equals(currentSort)) {
			RpInfo2.setisSelected(true);
		}
		listPopupInfos.add(RpInfo2);

		return listPopupInfos;
	}

	/**
	 * Toast的封装方法
	 * 
	 * @param text
	 *            所需提示的文字
	 */
	private void showText(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// With the home marker, back reopens MainActivity and finishes, and the event is still
		// passed on to the superclass.
		if (from != null) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				if (from.equals("from_autoownershome_activity")) {
					Intent intent = new Intent(this, MainActivity.class);
					startActivity(intent);
					finish();
				}
			}
		}

		return super.onKeyDown(keyCode, event);
	}
	/**
	 * 获取主题动态列表
	 */
	private void getThemeDynamicList() {
		// API 1607 with mHandler1 as the reply target; the error code makes failures arrive in the
		// matching case of mHandler1.
		TopicPageParamModel topicPageParamModel=new TopicPageParamModel();
		topicPageParamModel.setmApi(1607);
		topicPageParamModel.setmHandler(mHandler1);
		topicPageParamModel.setTheme(currentTheme);
		topicPageParamModel.setSort(currentSort);
		topicPageParamModel.setPage_index(pageIndex);
		topicPageParamModel.setPage_size(CURRENT_PAGESIZE);
		topicPageParamModel.setErrorDeal(API_AUTOCLUB_CLUB_OPERATION_TOPICS_ERROR);
		topicPageParamModel.setmContext(this);
		new WebInterface().WebAPI(topicPageParamModel);
	}
	/**
	 * 转换旧数据为新数据
	 */
	private int oldNewFormatConversion(String oldString){
		// Maps Applying to 0, Approved to 1, Denied to 2 and Frozen to 3; None, null or any other
		// value gives -1.
		int i=-1;
		if("Applying".equals(oldString)){
			i=0;
		}else if("Approved".equals(oldString)){
			i=1;
		}else if("Denied".equals(oldString)){
			i=2;
		}else if("Frozen".equals(oldString)){
			i=3;
		}else if("None".equals(oldString)){
			
		}
		return i;
	}
	/**
	 * 获取当前用户的状态
	 */
	private void getPeopleState(int cid){
		// Without network a toast is shown and no further status request is made, so the chain
		// through addClubTalkState stops here.
		if(!NetUtil.isCheckNet(mSelf)){
			showText("\u7f51\u7edc\u4e0d\u7ed9\u529b\u5466,\u4eb2~");
		}else{
			IdPageSuccessParamModel idPageSuccessParamModel=new IdPageSuccessParamModel();
			idPageSuccessParamModel.setmContext(this);
			idPageSuccessParamModel.setmHandler(mHandler1);
			idPageSuccessParamModel.setId(String.valueOf(cid));
			idPageSuccessParamModel.setmApi(1305);
			new WebInterface().WebAPI(idPageSuccessParamModel);
		}
	}
	
	/**
	 * Created as a field, so it is bound to the main thread's looper; both request kinds share it
	 * and are told apart by msg.what, the API number.
	 */
	Handler mHandler1=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1607:
				// A failed cast or refresh is only logged, and onRefreshComplete still runs after
				// it so the spinner stops.
				try {
					@SuppressWarnings("unchecked")
					List<AutoClubDetailsModel> list = (List<AutoClubDetailsModel>) msg.obj;
					refreshList(list);
				} catch (Exception e) {
					e.printStackTrace();
				}
				acThemesContents.onRefreshComplete();
				break;
			case 1305:
				try {
					IdPageSuccessParamModel idPageSuccessParamModel=(IdPageSuccessParamModel)msg.obj;
					addClubTalkState(oldNewFormatConversion(idPageSuccessParamModel.getStatus()));
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			//刷新出错
			case API_AUTOCLUB_CLUB_OPERATION_TOPICS_ERROR:
				// A failed later page is stepped back so the next pull-up asks for it again; page
				// 1 stays at 1.
				if (!isFirstPage()) {
					pageIndex--;
				}
				acThemesContents.onRefreshComplete();
				break;
			}
		}
		
	};


	
}
