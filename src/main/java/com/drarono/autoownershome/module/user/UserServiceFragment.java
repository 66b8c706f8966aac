/*
 * Hosts a paged service screen with up to three tabs (OBD, car tools and questions) in a
 * ViewPager. It also holds an add-car button and an ask-question link whose visibility follows the
 * current page. Tab clicks and page swipes both use the FRAGMENT_* positions that
 * changeMenusAndIndex derives from the OBD flag. Asking a question goes through TouristCheckLogic
 * with mHandler1, which calls back into LoginToEnter using the Index value set just before. A
 * self-rescheduling Runnable on mHandler fires every two minutes until onDestroy removes it.
 */
package com.drarono.autoownershome.module.user;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.autoclub.adapter.AutoClubBaseFragmentAdapter;
import com.drarono.autoownershome.autoclub.model.view.AutoClubBaseTitleMenuModel;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.autoclub.tools.TouristCheckLogic;
import com.drarono.autoownershome.base.BaseFragment;
import com.drarono.autoownershome.model.PopupListInfo;
import com.drarono.autoownershome.module.carhousekeeper.CarSettingActivity;
import com.drarono.autoownershome.module.carhousekeeper.QuestFragmentActivity;
import com.drarono.autoownershome.tool.PreferenceTool;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * HandlerLeak is suppressed because mHandler and mHandler1 are anonymous inner Handlers that hold
 * this fragment while their messages or callbacks are queued.
 */
@SuppressLint("HandlerLeak")
public class UserServiceFragment extends BaseFragment implements View.OnClickListener,
											ViewPager.OnPageChangeListener{
	
	public static final int LAST_REPLY_QUESTION = 0;// 最新回复的问题
	public static final int ZERO_REPLY_QUESTION = 1;// 零回复问题
	public static final int MY_ASK_QUESTION = 2;// 我的问题
	private AutoClubBaseTitleMenuModel titleMenuObd;
	private AutoClubBaseTitleMenuModel titleMenuCartool;
	private AutoClubBaseTitleMenuModel titleMenuQuestion;
	private int FRAGMENT_OBD;
	private int FRAGMENT_CARTOOL;
	private int FRAGMENT_QUESTION;
	private ArrayList<AutoClubBaseTitleMenuModel> Menus;
	
	private ViewPager fragmentPagers;
	private View mView;
	private Button addcarbtn;//添加爱车按钮
	private TextView askquestiontxt;//提问按钮
	private ArrayList<Fragment> Fragments;
	ArrayList<Fragment> FragmentsInUse;
	private int FRAGMENT_BEGIN;//首个子页面下标
	private AutoClubBaseFragmentAdapter acbfAdapter;
	private final int GET_THEME_LIST_VER_DELAY = 2;//数据刷新间隔（分钟）
	
	private ArrayList<PopupListInfo> ClistInfos;
	private int Index;
	private int mMode = 0;
	private ArrayList<Fragment> fragmentsForTwo;
	private boolean IsRefresh = true;
	private boolean openOBD;
	
	Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
		}
	};
	
	Runnable ReloadThread = new Runnable() {

		@Override
		public void run() {
			startGetThemeListVer();
		}
	};
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container,Bundle savedInstanceState){
		
		// Inflation, reading the OBD flag, view binding and the timer start happen only on the
		// first call, so the timer is scheduled once per instance.
		if(!Judge.IsEffectiveCollection(mView)){
			mView =  inflater.inflate(R.layout.user_service, null);
			createFragments();
			initView();
			startGetThemeListVer();
		}
		ViewGroup parent =(ViewGroup)mView.getParent();
		if (Judge.IsEffectiveCollection(parent)) {
			parent.removeView(mView);
		}
		
		
		return mView;
	}
	
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(mContext);
		// OBD counts as open only when the "obd_open" preference is set and the user is logged in.
		boolean open = PreferenceTool.get("obd_open", false);
		boolean islogin = TouristCheckLogic.IsLogin();
		if (!islogin) {
			open = false;
		}
		if (openOBD!= open) {
			openOBD= open;
		}
		// A "push_message_limit" value of "true" jumps to the car-tool page, which is position 1
		// with OBD on and 0 with it off, matching FRAGMENT_CARTOOL. Storing "false" and committing
		// makes the jump happen only once.
		if ("true".equals(PreferenceTool.get("push_message_limit"))) {
			if (openOBD) {
				fragmentPagers.setCurrentItem(1, true);
			} else {
				fragmentPagers.setCurrentItem(0, true);
			}		
			PreferenceTool.put("push_message_limit", "false");
			PreferenceTool.commit();
		}
	}
	
	/**
	 * With OBD on, the OBD, car-tool and question pages are 0, 1 and 2, and Menus holds three
	 * tabs. With OBD off, FRAGMENT_OBD is -1, which no position or loop index can equal; car tools
	 * become 0, questions become 1, and Menus holds two tabs.
	 */
	private void changeMenusAndIndex(boolean openobd) {
		if (openobd) {
			FRAGMENT_BEGIN = 0;
			FRAGMENT_OBD = FRAGMENT_BEGIN;
			FRAGMENT_CARTOOL = FRAGMENT_OBD +1;
			FRAGMENT_QUESTION = FRAGMENT_CARTOOL + 1;
			Menus = new ArrayList<AutoClubBaseTitleMenuModel>();
			Menus.add(titleMenuObd);
			Menus.add(titleMenuCartool);
			Menus.add(titleMenuQuestion);
		} else {
			FRAGMENT_BEGIN = -1;//模拟no值
			FRAGMENT_OBD = FRAGMENT_BEGIN;
			FRAGMENT_CARTOOL = FRAGMENT_OBD +1;
			FRAGMENT_QUESTION = FRAGMENT_CARTOOL + 1;
			Menus = new ArrayList<AutoClubBaseTitleMenuModel>();
			Menus.add(titleMenuCartool);
			Menus.add(titleMenuQuestion);
		}
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(mContext);
	}
	
	@Override
	public void onDestroy() {
		// Removing the pending ReloadThread ends the two-minute chain, which would otherwise keep
		// rescheduling itself on mHandler.
		mHandler.removeCallbacks(ReloadThread);
		super.onDestroy();
	}
	
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	private void initView() {
		titleMenuObd = (AutoClubBaseTitleMenuModel) mView.findViewById(R.id.user_service_obd);
		titleMenuObd.SetText(R.string.car_tool_obd);
		titleMenuObd.setOnClickListener(this);
		titleMenuCartool = (AutoClubBaseTitleMenuModel) mView.findViewById(R.id.user_service_cartool);
		titleMenuCartool.SetText(R.string.car_tool_str);
		titleMenuCartool.setOnClickListener(this);
		titleMenuQuestion = (AutoClubBaseTitleMenuModel) mView.findViewById(R.id.user_service_question);
		titleMenuQuestion.SetText(R.string.quick_question);
		titleMenuQuestion.setOnClickListener(this);
		titleMenuQuestion.SetArrowDown(true);
		addcarbtn = (Button) mView.findViewById(R.id.add_car_btn);
		addcarbtn.setOnClickListener(this);
		askquestiontxt = (TextView) mView.findViewById(R.id.user_service_question_txt);
		askquestiontxt.setOnClickListener(this);
		
		fragmentPagers = (ViewPager) mView.findViewById(R.id.ac_base_fragment_pool_vp);
		fragmentPagers.setAdapter(acbfAdapter);
		fragmentPagers.setOnPageChangeListener(this);
	}

	private void createFragments(){
		openOBD = PreferenceTool.get("obd_open", false);
	}
	
	//菜单点击事件处理
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.user_service_obd:
			addcarbtn.setVisibility(View.GONE);
			askquestiontxt.setVisibility(View.GONE);
			fragmentPagers.setCurrentItem(FRAGMENT_OBD, true);
			break;
		case R.id.user_service_cartool:
			// This runs before the page changes, so the car-tool new-message badge is cleared only
			// when that page is already current.
			CloseCartoolMessageIcon();
			addcarbtn.setVisibility(View.VISIBLE);
			askquestiontxt.setVisibility(View.GONE);
			if (!isThisFragment(FRAGMENT_CARTOOL)) {
				fragmentPagers.setCurrentItem(FRAGMENT_CARTOOL, true);
			}
			break;
		case R.id.user_service_question://问答
			addcarbtn.setVisibility(View.GONE);
			askquestiontxt.setVisibility(View.VISIBLE);
			if (!isThisFragment(FRAGMENT_QUESTION)) {
				fragmentPagers.setCurrentItem(FRAGMENT_QUESTION, true);
			}
		
			break;
		case R.id.add_car_btn:
			Intent carsetintent = new Intent(mActivity,CarSettingActivity.class);
			startActivity(carsetintent);
			break;
		case R.id.user_service_question_txt://我要提问，需先通过登录检查
			// Index must be set before touristCheck, because LoginToEnter reads it later to decide
			// what to open.
			Index = 6001;
			TouristCheckLogic.touristCheck(mActivity, Index, mHandler1);
			break;
		}
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Only the menu whose index equals both its FRAGMENT_* position and the selected position
		// is checked and sets the buttons. Example with OBD off and position 1: menu 0 is
		// unchecked because FRAGMENT_CARTOOL is 0, not 1. At i = 1 the menu matches
		// FRAGMENT_QUESTION, so it is checked and the ask link is shown.
		for (int i = 0; i < Menus.size(); i++) {
			AutoClubBaseTitleMenuModel menu = Menus.get(i);
			if (FRAGMENT_OBD == i && FRAGMENT_OBD == position) {
				addcarbtn.setVisibility(View.GONE);
				askquestiontxt.setVisibility(View.GONE);
				menu.SetChecked(true);
			} else if (FRAGMENT_CARTOOL == i && FRAGMENT_CARTOOL == position) {
				addcarbtn.setVisibility(View.VISIBLE);
				askquestiontxt.setVisibility(View.GONE);
				menu.SetChecked(true);
			} else if (FRAGMENT_QUESTION == i && FRAGMENT_QUESTION == position) {
				addcarbtn.setVisibility(View.GONE);
				askquestiontxt.setVisibility(View.VISIBLE);
				menu.SetChecked(true);
			} else {
				menu.SetChecked(false);
			}
		}
	}
	
	private boolean isThisFragment(int fragment) {
		return fragment == fragmentPagers.getCurrentItem();
	}
	
	public void CloseCartoolMessageIcon(){
		if(isThisFragment(FRAGMENT_CARTOOL))
			titleMenuCartool.SetNewMessage(false);
	}
	
	/**
	 * 延时触发下一次刷新
	 */
	private void startGetThemeListVer() {
		// The delay is 2 × 60 × 1000 = 120000 ms. ReloadThread calls this method again, so the
		// post repeats every two minutes.
		mHandler.postDelayed(ReloadThread, GET_THEME_LIST_VER_DELAY * 60 * 1000);
	}
	
	/**
	 * 最新问答弹出列表配置
	 */
	private ArrayList<PopupListInfo> getCPopupwindowlist() {
		// A new list replaces ClistInfos on each call. Its three entries use the question
		// constants 0, 1 and 2 as popup IDs, and all of them share popup type 2.
		ClistInfos = new ArrayList<PopupListInfo>();
		PopupListInfo  RpInfo = new PopupListInfo();
		RpInfo.setPopupID(LAST_REPLY_QUESTION);
		RpInfo.setPopupType(2);
		RpInfo.setImg(R.drawable.bbs_newspaper_selector);
		RpInfo.setTitle(getString(R.string.bbs_order_latest_release));
		ClistInfos.add(RpInfo);
		
		PopupListInfo  RpInfo1 = new PopupListInfo();
		RpInfo1.setPopupID(ZERO_REPLY_QUESTION);
		RpInfo1.setPopupType(2);
		RpInfo1.setImg(R.drawable.bbs_lastpaper_selector);
		RpInfo1.setTitle(getString(R.string.zero_reply));
		ClistInfos.add(RpInfo1);
		
		PopupListInfo  RpInfo2 = new PopupListInfo();
		RpInfo2.setPopupID(MY_ASK_QUESTION);
		RpInfo2.setPopupType(2);
		RpInfo2.setImg(R.drawable.my_question_selector);
		RpInfo2.setTitle(getString(R.string.ask_my_question));
		ClistInfos.add(RpInfo2);
		
		return ClistInfos;
	}
	
	
	private void LoginToEnter() {
		// Index 6001 opens QuestFragmentActivity. For 6007, IsRefresh becomes true and mMode ends
		// as 2. Any other Index does nothing.
		switch (Index) {
		case 6001://我要提问
			Intent intent = new Intent(mActivity, QuestFragmentActivity.class);
			startActivity(intent);
			break;	
		case 6007:			
			if(mMode==2)
			{
				IsRefresh = true;
			}else
			{
				if(mMode !=2)
				{
					IsRefresh = true;
					mMode = 2;				
				}
				
			}		
			break;
			
		}
		
	}

	
	/**
	 * Ver stays -1 when the text is not valid JSON. If "result" is present but has no "version",
	 * optInt sets Ver to 0.
	 */
	public class ThemeVer {
		private final String JSON_RESULT = "result";
	    private final String JSON_VERSION = "version";
	    private int Ver = -1;
	    
	    public ThemeVer(String json) {
	    	Parser(json);
		}
	    
		private void Parser(String json) {
			try {
				JSONObject jo = new JSONObject(json);
				if(Judge.IsEffectiveCollection(jo)) {
					setVer(jo.optJSONObject(JSON_RESULT).optInt(JSON_VERSION));
				}		
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		private void setVer(int ver) {
			Ver = ver;
		}

		/**
		 * @return the ver if < 0 then something illegal
		 */
		public int GetVer() {
			return Ver;
		}
	}
	
	Handler mHandler1 = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// LoginToEnter runs for any message that Judge.IsEffectiveCollection accepts; the
			// message's fields are not read.
			if(Judge.IsEffectiveCollection(msg)){
				LoginToEnter();
			}
		};
	}; 
	
}
