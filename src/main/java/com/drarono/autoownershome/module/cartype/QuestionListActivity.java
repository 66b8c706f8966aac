/*
 * Lists questions about one car series in four categories and links to asking a new one. Series
 * ids, name and question count come from intent extras. Each of four host tabs holds a
 * QuestionListFragment given the same ids plus categoryId 0 to 3. The host's own tab strip is
 * hidden, so the scrollable title tabs choose which tab shows, by index. The ask button opens
 * QuestionAskActivity when the user is logged in and the login screen otherwise.
 */
package com.drarono.autoownershome.module.cartype;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.autoclub.tools.TouristCheckLogic;
import com.drarono.autoownershome.base.WipeableBaseActivity;
import com.drarono.autoownershome.module.cartype.fragment.QuestionListFragment;
import com.drarono.autoownershome.module.user.UserFragmentActivity;
import com.drarono.autoownershome.widget.FragmentTabHost;
import com.drarono.autoownershome.widget.TitleTabsScrollView;

/**
 * 网友问答列表页
 * 
 */
public class QuestionListActivity extends WipeableBaseActivity {

	private final static String TAG = "QuestionListActivity";

	private FragmentTabHost mTabHost;
	/**
	 * Tab shown first once addTab has added all four.
	 */
	private int currentTab = 0;// 默认显示在第一个tab
	private TextView txt_title, txt_title_number, txt_right_btn;
	private ImageView img_back;
	private TitleTabsScrollView titleTabs;

	private String serialId, masterId;
	private String questionCount;
	private String serialName;
	private int index;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.question_list_activity);
		getDataFromPrePage();
		initView();
		addTab();
	}

	/**
	 * 获取上个页面传递过来的车型id，masterid
	 */
	private void getDataFromPrePage() {
		Intent intent = getIntent();
		serialId = intent.getStringExtra("serialId");
		masterId = intent.getStringExtra("masterId");
		serialName = intent.getStringExtra("serialName");
		// Shown as received, inside the parentheses after the title.
		questionCount = intent.getStringExtra("questionCount");
	}

	/**
	 * 初始化页面控件
	 */
	private void initView() {
		img_back = (ImageView) findViewById(R.id.img_back);
		img_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				QuestionListActivity.this.finish();
			}
		});
		txt_title = (TextView) findViewById(R.id.txt_title);
		txt_title.setText(serialName);
		txt_title_number = (TextView) findViewById(R.id.txt_title_number);
		txt_title_number.setText("(" + questionCount + "个问题)");
		txt_right_btn = (TextView) findViewById(R.id.txt_right_btn);
		txt_right_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Logged-in users get the ask screen with the three extras it reads; others go to
				// the login screen, which receives the series name and fixed type and target
				// values.
				if (TouristCheckLogic.IsLogin()) {
					Intent intent = new Intent(QuestionListActivity.this,
							QuestionAskActivity.class);
					intent.putExtra("serialId", serialId);
					intent.putExtra("masterId", masterId);
					intent.putExtra("serialName", serialName);
					startActivity(intent);
				} else {
					Intent intent = new Intent(QuestionListActivity.this,
							UserFragmentActivity.class);
					
					intent.putExtra("user_layout_type", 1);//登录的类型，根据不同的类型进入不同的登录页面显示
					intent.putExtra("serialName", serialName);
					intent.putExtra("pointto", 4);
					startActivity(intent);
				}
			}
		});
		titleTabs = (TitleTabsScrollView) findViewById(R.id.titleTabs);
		// Label order matches the categoryId given to each tab in addTab, so a title-tab index
		// maps straight to the host tab with the same index.
		String[] s = { "全部", "买车", "用车", "二手车" };
		titleTabs.setTitleContents(s);
		titleTabs.setTabChangeLinstener(new TitleTabsScrollView.OnTabChangeListener() {

			@Override
			public void onTabChanged(int index) {
				switch (index) {// 0 全部 1 买车 2 用车 3 二手车
				case 0:
					if (index != 0) {
						index = 0;
					}
					break;
				case 1:
					if (index != 1) {
						index = 1;
					}
					break;
				case 2:
					if (index != 2) {
						index = 2;
					}
					break;
				case 3:
					if (index != 3) {
						index = 3;
					}
					break;

				default:
					break;
				}
				// mTabHost is assigned in addTab, which onCreate calls right after initView.
				mTabHost.setCurrentTab(index);
			}
		});

	}

	/**
	 * 加入四个tab
	 */
	public void addTab() {
		mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
		mTabHost.setup(this, getSupportFragmentManager(), R.id.fl_tabcontent);
		// The built-in tab widget is hidden, so tabs switch only through titleTabs.
		findViewById(android.R.id.tabs).setVisibility(View.GONE);

		TabHost.TabSpec mTabSpec1;
		mTabSpec1 = mTabHost.newTabSpec("QuestionListTotal");
		// Every bundle carries the same ids; only categoryId differs between tabs. Tags and
		// indicators serve only as internal names, since the widget is hidden.
		Bundle bundle1 = new Bundle();
		bundle1.putString("serialId", serialId);
		bundle1.putString("masterId", masterId);
		bundle1.putInt("categoryId", 0);
		mTabSpec1.setIndicator("QuestionListTotal");
		mTabHost.addTab(mTabSpec1, QuestionListFragment.class, bundle1);
		TabHost.TabSpec mTabSpec2;
		mTabSpec2 = mTabHost.newTabSpec("QuestionListBuycar");
		Bundle bundle2 = new Bundle();
		bundle2.putString("serialId", serialId);
		bundle2.putString("masterId", masterId);
		bundle2.putInt("categoryId", 1);
		mTabSpec2.setIndicator("QuestionListBuycar");
		mTabHost.addTab(mTabSpec2, QuestionListFragment.class, bundle2);
		TabHost.TabSpec mTabSpec3;
		mTabSpec3 = mTabHost.newTabSpec("QuestionListUsecar");
		Bundle bundle3 = new Bundle();
		bundle3.putString("serialId", serialId);
		bundle3.putString("masterId", masterId);
		bundle3.putInt("categoryId", 2);
		mTabSpec3.setIndicator("QuestionListUsecar");
		mTabHost.addTab(mTabSpec3, QuestionListFragment.class, bundle3);
		TabHost.TabSpec mTabSpec4;
		mTabSpec4 = mTabHost.newTabSpec("QuestionListSecondcar");
		Bundle bundle4 = new Bundle();
		bundle4.putString("serialId", serialId);
		bundle4.putString("masterId", masterId);
		bundle4.putInt("categoryId", 3);
		mTabSpec4.setIndicator("QuestionListSecondcar");
		mTabHost.addTab(mTabSpec4, QuestionListFragment.class, bundle4);
		// currentTab is 0, so the all-questions tab opens first.
		mTabHost.setCurrentTab(currentTab);
	}
}
