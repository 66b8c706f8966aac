/*
 * Shows a question list screen: a horizontal strip of filter entries above a pager that holds one
 * UserQuestionFragment. The strip's list starts with three fixed entries (latest, resolved, my
 * questions), followed by car entries decoded from the comma-separated carList string. Tapping an
 * entry either reloads the question fragment with a mode constant or rebuilds it for a car's
 * master id. Actions that need a login go through TouristCheckLogic.touristCheck with an action
 * code stored in Index, and mHandler1 later runs LoginToEnter for that code. SetCarList must only
 * be called after onCreateView, because it uses the adapter that initView builds.
 */
package com.drarono.autoownershome.module.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.drarono.autoownershome.MainActivity;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.adapter.MasteridAdapter;
import com.drarono.autoownershome.autoclub.adapter.AutoClubBaseFragmentAdapter;
import com.drarono.autoownershome.autoclub.model.view.AutoClubBaseTitleMenuModel;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.autoclub.tools.TouristCheckLogic;
import com.drarono.autoownershome.base.BaseFragment;
import com.drarono.autoownershome.db.model.SelectCarName;
import com.drarono.autoownershome.model.PopupListInfo;
import com.drarono.autoownershome.module.carhousekeeper.QuestFragmentActivity;
import com.drarono.autoownershome.tool.FirstLoginRedPointStrategy;
import com.drarono.autoownershome.tool.PreferenceTool;
import com.drarono.autoownershome.widget.HorizontalListView;
import com.drarono.autoownershome.widget.ListPopupWindow;

import java.util.ArrayList;
import java.util.List;

public class UserMyAskFragment extends BaseFragment implements View.OnClickListener,
		ViewPager.OnPageChangeListener, AdapterView.OnItemClickListener {

	
	/**
	 * 数据的类型
	 */
	public static final int LAST_REPLY_QUESTION = 0;
	public static final int HOT_TOPIC = 1;
	public static final int BE_RESOLVED_QUESTION = 2;
	public static final int MY_ASK_QUESTION= 3;
	
	/**
	 * mMode = 0(最新)  ， mMode = 3（我的提问）
	 */
	private int mMode = 0;
	
	private MasteridAdapter mMasteridAdapter;
	private HorizontalListView mMasteridListView;
	private TextView mTitle;
	private ImageView acMenu;

	private View mView;

	private ListPopupWindow listPopupWindow;
	private Button QuestionMasterid;
	private ViewPager fragmentPagers;
	private View tabLayout;
	/**
	 * fragment 适配器
	 */
	private AutoClubBaseFragmentAdapter acbfAdapter;
	/**
	 * Set to true before every reload shown here and passed on to the question fragment.
	 */
	private boolean IsRefresh = true;
	private boolean mIsLastRelease; // 最新回复
	private boolean mIsZeroReply;	// 最后发布
	private boolean mIsAskMyQuestion;	// 我的问题

	/**
	 * Action code for the pending login check: 6001 asks a question and 6007 shows my questions.
	 * LoginToEnter reads it, so it must be set before touristCheck is called.
	 */
	private int Index;

	private String carList;
	/**
	 * Master id of the last tapped car entry, used by LoginToEnter to filter my questions; it
	 * stays 0 until a car is tapped.
	 */
	private int Masterid;
	/**
	 * 按钮
	 */
	private Button askquestiontxt;

	/**
	 * fragment的数量参数
	 */
	private int FRAGMENT_BEGIN; // 第一个fragment的index
	// 问答
	private int FRAGMENT_QUESTION; // 问答index ，FRAGMENT_BEGIN+1
	public final static int ICON_COUNT = 3; // 目前共有三种类
	/**
	 * Rebuilt on every inUseFragment call; FRAGMENT_QUESTION indexes into it.
	 */
	ArrayList<Fragment> FragmentsInUse;
	/**
	 * 这个菜单需要的数据 1. title 2. 选中状态
	 */
	private ArrayList<AutoClubBaseTitleMenuModel> Menus;
	private ArrayList<PopupListInfo> ClistInfos;
	public static final int SELECT_CAR_ID = 100;
	private final int RIGHT_MENU_WIDTH = 130;
	
	public UserMyAskFragment() {
	}

	/**
	 * Stores only the car list string; initView decodes it when the view is first built.
	 */
	public UserMyAskFragment(int masterid, String carlist) {
		carList = carlist;

	}
	/**
	 * Merges a new car list into the strip through updateData, keeping the current selection where
	 * possible, then redraws it; mMasteridAdapter is null until initView has run.
	 */
	public void SetCarList(int masterid,String carlist) {
		carList = carlist;
		updateData(carList);
		mMasteridAdapter.notifyDataSetChanged();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout is inflated and wired up only when Judge.IsEffectiveCollection rejects the
		// cached mView, so a view kept from an earlier call is reused as is.
		if (!Judge.IsEffectiveCollection(mView)) {
			mView = inflater.inflate(R.layout.user_myask, null);
			initView();
		}

		// A reused view can still be attached to its previous container, and Android refuses to
		// add a view that already has a parent, so it is detached first.
		ViewGroup parent = (ViewGroup) mView.getParent();
		if (Judge.IsEffectiveCollection(parent)) {
			parent.removeView(mView);
		}
		return mView;
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(mContext);
		// Passes the red-dot view and code 1006 to FirstLoginRedPointStrategy; tapping the search
		// icon calls setRedPointShowed with the same code.
		FirstLoginRedPointStrategy.getInstance().showRedPoint(
				mView.findViewById(R.id.title_right_red_point),
				1006);
		// Each resume turns a stored push_message_limit of "true" into "false"; any other value is
		// left as it is.
		if ("true".equals(PreferenceTool.get("push_message_limit"))) {
			PreferenceTool.put("push_message_limit", "false");
			PreferenceTool.commit();
		}
	}

	/**
	 * fragment的创建
	 * 
	 * @param masterid
	 *            车型id，0:所有
	 */
	private void inUseFragment(int masterid) {
		changeMenusAndIndex();

		FragmentsInUse = new ArrayList<Fragment>();
		// 1.问答fragment
		FragmentsInUse.add(new UserQuestionFragment(mMode, IsRefresh,
				masterid));

		// The adapter is built only once; later calls just hand it the new fragment list.
		if (!Judge.IsEffectiveCollection(acbfAdapter)) {
			acbfAdapter = new AutoClubBaseFragmentAdapter(
					getChildFragmentManager(), FragmentsInUse);
		}
		acbfAdapter.SetFragments(FragmentsInUse);
		fragmentPagers.setCurrentItem(0, true);
	}

	/**
	 * 该方法是用来确定fragment的index位置
	 * 
	 */
	private void changeMenusAndIndex() {
		// Example: FRAGMENT_BEGIN = -1 gives FRAGMENT_QUESTION = 0, the index of the only fragment
		// in FragmentsInUse.
		FRAGMENT_BEGIN = -1; // 第一个fragment的index是从0变量开始的，故使用该变量；语意上确定第一个fragment从那里开始
		// 1.初始化问答模块
		FRAGMENT_QUESTION = FRAGMENT_BEGIN + 1; // 问答

	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(mContext);

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	private void initView() {
		mTitle = (TextView) mView.findViewById(R.id.title_name);
		mTitle.setText(R.string.quick_question);
		ImageView acBack = (ImageView) mView.findViewById(R.id.title_back);
		acBack.setOnClickListener(this);

		acMenu = (ImageView) mView.findViewById(R.id.title_right_search_iv);
		acMenu.setVisibility(View.VISIBLE);
		acMenu.setOnClickListener(this);

		askquestiontxt = (Button) mView
				.findViewById(R.id.ask_question_button_img);
		askquestiontxt.setOnClickListener(this);

		// fragment的初始化
		fragmentPagers = (ViewPager) mView
				.findViewById(R.id.user_myask_fragment_pool_vp);
		// This must run before setAdapter below, because it creates acbfAdapter; master id 0 loads
		// the list without a car filter.
		inUseFragment(0);

		// data is filled before the adapter is built, so the strip starts with the fixed entries,
		// the first one selected, plus any decoded cars.
		setData(carList);
		mMasteridAdapter = new MasteridAdapter(getActivity(), getData());
		mMasteridListView = (HorizontalListView) mView.findViewById(R.id.masterid_list);
		mMasteridListView.setAdapter(mMasteridAdapter);
		mMasteridListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				SelectCarName master = (SelectCarName) mMasteridAdapter.getItem(position);
				master.setisSelected(true);
				// Selection is mirrored in both the adapter item and the matching data entry, so
				// exactly one position ends up selected.
				int Count = mMasteridAdapter.getCount();
				for (int i = 0; i < Count; i++) {
					if (i != position) {
						SelectCarName master1 = (SelectCarName) mMasteridAdapter
								.getItem(i);
						master1.setisSelected(false);
						data.get(i).setisSelected(false);
					} else {
						data.get(i).setisSelected(true);
					}
				}
				mMasteridAdapter.notifyDataSetChanged();
				// Positions 0 to 2 are the fixed entries. For example, tapping position 1 reloads
				// the fragment in BE_RESOLVED_QUESTION mode with master id 0.
				if (position == 0) {
					IsRefresh = true;
					((UserQuestionFragment) FragmentsInUse.get(FRAGMENT_QUESTION)).initFragment(
							LAST_REPLY_QUESTION, IsRefresh,0);
				} else if(position == 1){
					IsRefresh = true;
					((UserQuestionFragment) FragmentsInUse.get(FRAGMENT_QUESTION)).initFragment(
							BE_RESOLVED_QUESTION, IsRefresh,0);
				}else if (position == 2) {
					// My questions needs a login, so only the action code is recorded here; the
					// reload happens in LoginToEnter once mHandler1 gets a message.
					Index = 6007;
					TouristCheckLogic.touristCheck(mActivity, Index, mHandler1);
					
				}else{
					// Positions 3 and up are cars. The master id must parse as an int, or parseInt
					// throws NumberFormatException. The rebuilt fragment keeps the current mMode.
					Masterid = Integer.parseInt(master.getMasterId());
					inUseFragment(Integer.parseInt(master.getMasterId()));
				}
			}
		});
		QuestionMasterid = (Button) mView.findViewById(R.id.question_masterid_select);
		QuestionMasterid.setOnClickListener(this);
		
		fragmentPagers.setAdapter(acbfAdapter);
		fragmentPagers.setOnPageChangeListener(this);

		tabLayout = mView.findViewById(R.id.tab_layout);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			// Back starts MainActivity and then finishes the host activity.
			Intent mainIntent = new Intent(getActivity(), MainActivity.class);
			startActivity(mainIntent);
			getActivity().finish();
			break;
		case R.id.ask_question_button_img:
			Index = 6001;
			TouristCheckLogic.touristCheck(mActivity, Index, mHandler1);
			break;
		case R.id.question_masterid_select:
			// The current car list string goes along under "select_car_id_list", and the request
			// code is SELECT_CAR_ID (100).
			Intent intent = new Intent(mActivity, GetMasterListActivity.class);
			intent.putExtra("select_car_id_list", carList);
			startActivityForResult(intent,SELECT_CAR_ID);
			break;

		case R.id.title_right_search_iv:
			// The red dot is marked as shown before the search screen opens.
			FirstLoginRedPointStrategy.getInstance().setRedPointShowed(1006);
			Intent searchIntent = new Intent(getActivity(), AutoClubFindQuestionActivity.class);
			startActivity(searchIntent);
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {

		// Only the menu at index FRAGMENT_QUESTION can end up checked, and only when that page is
		// selected; every other menu is unchecked.
		for(int i=0;i<Menus.size();i++){
			 AutoClubBaseTitleMenuModel m = Menus.get(i);
			 if(FRAGMENT_QUESTION == i){
				 if(FRAGMENT_QUESTION == position){
					 m.SetChecked(true);
				 }else{
					 m.SetChecked(false);
				 }
			 }else{
				 m.SetChecked(false);
			 }
		}
	}

	private ArrayList<PopupListInfo> getCPopupwindowlist() {
		// Builds a new list on each call, with three entries whose popup ids are 0, 1 and 2 and
		// whose type is 2. Their selection comes from mIsLastRelease, mIsZeroReply and
		// mIsAskMyQuestion, in that order.
		ClistInfos = new ArrayList<PopupListInfo>();
		PopupListInfo RpInfo = new PopupListInfo();
		RpInfo.setPopupID(LAST_REPLY_QUESTION);
		RpInfo.setPopupType(2);
		RpInfo
				.setImg(R.drawable.bbs_newspaper_selector);
		RpInfo.setTitle(getString(R.string.bbs_order_latest_release));
		if (mIsLastRelease) {
			RpInfo.setisSelected(true);
		} else {
			RpInfo.setisSelected(false);
		}
		ClistInfos.add(RpInfo);

		RpInfo = new PopupListInfo();
		RpInfo.setPopupID(HOT_TOPIC);
		RpInfo.setPopupType(2);
		RpInfo.setImg(R.drawable.bbs_lastpaper_selector);
		RpInfo.setTitle(getString(R.string.zero_reply));
		if (mIsZeroReply) {
			RpInfo.setisSelected(true);
		} else {
			RpInfo.setisSelected(false);
		}
		ClistInfos.add(RpInfo);

		RpInfo = new PopupListInfo();
		RpInfo.setPopupID(BE_RESOLVED_QUESTION);
		RpInfo.setPopupType(2);
		RpInfo.setImg(R.drawable.my_question_selector);
		RpInfo.setTitle(getString(R.string.ask_my_question));
		if (mIsAskMyQuestion) {
			RpInfo.setisSelected(true);
		} else {
			RpInfo.setisSelected(false);
		}
		ClistInfos.add(RpInfo);

		return ClistInfos;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
	}

	private void LoginToEnter() {
		// Runs the action recorded in Index once the login check has passed; any other code does
		// nothing.
		switch (Index) {
		case 6001:
			Intent intent = new Intent(mActivity, QuestFragmentActivity.class);
			startActivity(intent);
			break;
		case 6007:
			// Only the my-questions flag is left set, which getCPopupwindowlist uses as the
			// selection.
			mIsLastRelease = false;
			mIsZeroReply = false;
			mIsAskMyQuestion = true;
			// Both branches reload the fragment with MY_ASK_QUESTION and Masterid; the else branch
			// also switches mMode so that later rebuilds keep this mode.
			if (mMode == MY_ASK_QUESTION) {
				IsRefresh = true;
				((UserQuestionFragment) FragmentsInUse.get(FRAGMENT_QUESTION))
						.initFragment(MY_ASK_QUESTION, IsRefresh,Masterid);
			} else {
				IsRefresh = true;
				mMode = MY_ASK_QUESTION;
				((UserQuestionFragment) FragmentsInUse.get(FRAGMENT_QUESTION))
						.initFragment(MY_ASK_QUESTION, IsRefresh,Masterid);
			}
			break;
		}
	}

	Handler mHandler1 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Any message that Judge.IsEffectiveCollection accepts counts as a passed check, and
			// the message content is not read.
			if (Judge.IsEffectiveCollection(msg)) {
				LoginToEnter();
			}
		}
	};

	ArrayList<SelectCarName> data = new ArrayList<SelectCarName>();

	/**
	 * Returns the field itself, the same list object that updateData and the item click handler
	 * change.
	 */
	private ArrayList<SelectCarName> getData() {
		return data;
	}

	private void setData(String carlist) {
		// Resets the list to the three fixed entries with ids "0", "1" and "2", selecting the
		// first one, so any previous car selection is lost.
		data.clear();
		SelectCarName data2 = new SelectCarName();
		data2.setId("0");
		data2.setName("最新");
		data2.setisSelected(true);
		data.add(data2);

		SelectCarName data3 = new SelectCarName();
		data3.setId("1");
		data3.setName("已解决");
		data3.setisSelected(false);
		data.add(data3);
		
		SelectCarName data4 = new SelectCarName();
		data4.setId("2");
		data4.setName("我的提问");
		data4.setisSelected(false);
		data.add(data4);

		if (Judge.IsEffectiveCollection(carlist)) {
			ArrayList<SelectCarName> datas = new ArrayList<SelectCarName>();
			datas = (ArrayList<SelectCarName>) DecodeCarString(carlist);
			if (Judge.IsEffectiveCollection(datas)) {
				for (SelectCarName masterlist : datas) {
					data.add(masterlist);
				}
			}
		}
	}

	private List<SelectCarName> DecodeCarString(String carlist) {
		// Example: "A,12,B,34," decodes to [A, 12, B, 34], giving two entries: name A with master
		// id 12 and name B with master id 34, both unselected.
		List<SelectCarName> datas = new ArrayList<SelectCarName>();
		SelectCarName data5;
		ArrayList<String> string = DecodeString(carlist);
		int length = string.size();
		// Reads items in pairs, name then master id, so an even number of decoded items is
		// expected.
		for (int i = 0; i < length; i = i + 2) {
			data5 = new SelectCarName();
			data5.setName(string.get(i));
			data5.setMasterId(string.get(i + 1));
			data5.setisSelected(false);
			datas.add(data5);
		}
		return datas;
	}

	private boolean IsExitCarName(SelectCarName masterlist) {
		// Returns false when any car entry (index 3 and up) has the same master id as the one
		// given, and true when no car entries exist.
		boolean IsExit = true;
		for (int i = 3; i < data.size(); i++) {
			if (data.get(i).getMasterId().equals(masterlist.getMasterId())) {
				IsExit = false;
			}
		}
		if (data.size() == 3) {
			IsExit = true;
		}
		return IsExit;
	}

	private void IsExitCarList(List<SelectCarName> datas) {
		boolean IsExit = false;
		// For each car entry from index 3 on, removes it when its master id is not found in datas.
		for (int j = 3; j < data.size(); j++) {
			IsExit = false;
			for (int i = 0; i < datas.size(); i++) {
				if (data.get(j).getMasterId().equals(datas.get(i).getMasterId())) {
					IsExit = true;
				}
			}
			if(!IsExit){
				data.remove(j);
			}
		}
	}
	
	private void RemovedOtherList(){
		// Trims data back to the three fixed entries by collecting every entry from index 3 on and
		// removing them all.
		List<SelectCarName> datas = new ArrayList<SelectCarName>();
		for (int j = 3; j < data.size(); j++) {
			datas.add(data.get(j));
		}
		data.removeAll(datas);
	}
	
	private void updateData(String carlist) {
		// First checks whether one of the three fixed entries is the current selection.
		boolean IsExit = false;
		for (int i = 0; i < 3; i++) {
			if(data.get(i).getisSelected()){
				IsExit = true;
			}
		}
		// A fixed entry is selected, so the car entries are swapped for the decoded list, or just
		// dropped when carlist is rejected, and the selection stays.
		if(IsExit){
			if (Judge.IsEffectiveCollection(carlist)) {
				ArrayList<SelectCarName> datas = new ArrayList<SelectCarName>();
				datas = (ArrayList<SelectCarName>) DecodeCarString(carlist);
				RemovedOtherList();
				if (Judge.IsEffectiveCollection(datas)) {
					for (SelectCarName masterlist : datas) {
						data.add(masterlist);
					}
				}
			}else{
				RemovedOtherList();
			}
		}else{
			// A car is selected: the first selected car whose master id also appears in the new
			// list marks the matching new entry as selected. Example: selected id 12 and
			// "A,12,C,56," give the fixed entries plus A (12, selected) and C (56).
			if (Judge.IsEffectiveCollection(carlist)) {
				ArrayList<SelectCarName> datas = new ArrayList<SelectCarName>();
				datas = (ArrayList<SelectCarName>) DecodeCarString(carlist);
				IsExit = false;
				for (int j = 3; j < data.size(); j++) {
					if(data.get(j).getisSelected()){
						for (int z = 0; z < datas.size(); z++) {
							if(data.get(j).getMasterId().equals(datas.get(z).getMasterId())){
								IsExit = true;
								datas.get(z).setisSelected(true);
								break;
							}
						}
					}
					if(IsExit){
						break;
					}
				}
				if(IsExit){
					RemovedOtherList();
					if (Judge.IsEffectiveCollection(datas)) {
						for (SelectCarName masterlist : datas) {
							data.add(masterlist);
						}
					}
				}else{
					// The selected car is not in the new list, so everything is reset and the
					// first fixed entry becomes selected again.
					setData(carlist);
				}
			}else{
				setData(carlist);
			}
		}
	}

	private ArrayList<String> DecodeString(String carlist) {
		int index = 0;
		String outString ;
		ArrayList<String> string = new ArrayList<String>();
		// Keeps only text that ends with a comma. For example, "A,12,B" gives [A, 12]; the
		// trailing B is not returned.
		while (carlist.indexOf(",") != -1){
			index = carlist.indexOf(",");
			outString = carlist.substring(0,index);
			string.add(outString);
			carlist = carlist.substring(index+1);
		}
		return string;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens MainActivity and consumes the key; other keys go to the base class.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(getActivity(), MainActivity.class);
			startActivity(intent);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
