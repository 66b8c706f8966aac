/*
 * Shows one forum's topics as two fragment tabs, all topics and featured topics, under a title
 * bar, all driven by the fgid, name, appname, type and forumlink extras of the launching intent.
 * On creation it reads the local favourite state, wires the title-bar buttons, the tab strip and
 * the sort menu, builds the tab host, and then records the visit in the history table. The
 * favourite button first updates the local collect table and broadcasts a refresh action. When the
 * user is logged in and online, it then mirrors the change to the server through addAndCancel. The
 * sort choice is kept in ToolPreferenceUtils and reported to the listener set through
 * setBBSOrderChangedListener. Comparing mIsFavor with mInitIsFavor decides whether the caller gets
 * RESULT_OK when the screen is left.
 */
package com.drarono.autoownershome.module.bbs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.drarono.autoownershome.AutoOwnersHomeApplication;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.base.WipeableBaseActivity;
import com.drarono.autoownershome.commonview.TitleView;
import com.drarono.autoownershome.dao1.BBsCollectDao;
import com.drarono.autoownershome.dao1.BBsHistoryDao;
import com.drarono.autoownershome.db.model.BBSUnit;
import com.drarono.autoownershome.db.model.BBsCollectModel;
import com.drarono.autoownershome.db.model.BBsHistoryModel;
import com.drarono.autoownershome.db.model.CollectBbsModel;
import com.drarono.autoownershome.http.DefaultHttpCallback;
import com.drarono.autoownershome.module.bbs.fragment.BBSForumAllTopicFragment;
import com.drarono.autoownershome.module.bbs.fragment.BBSForumAllfineTopicFragment;
import com.drarono.autoownershome.module.user.UserFragmentActivity;
import com.drarono.autoownershome.netwrok.HttpUtil;
import com.drarono.autoownershome.theme.Theme;
import com.drarono.autoownershome.tool.Logger;
import com.drarono.autoownershome.tool.NetUtil;
import com.drarono.autoownershome.tool.PreferenceTool;
import com.drarono.autoownershome.tool.ToastUtil;
import com.drarono.autoownershome.tool.ToolBox;
import com.drarono.autoownershome.utils.preferencetool.ToolPreferenceUtils;
import com.drarono.autoownershome.widget.FragmentTabHost;
import com.drarono.autoownershome.widget.TitleTabsScrollView;

import java.net.URLEncoder;

public class BBSForumTopicActivity extends WipeableBaseActivity implements OnClickListener {
	private static final String TAG =BBSForumTopicActivity.class.getSimpleName();
	private FragmentTabHost mTabHost;
	private int currentTab = 0;
	private TitleTabsScrollView titleTabs;
	private Context mContext;
	private String mFgid;
	/**
	 * Current favourite state, flipped by the favourite button each time it is tapped.
	 */
	private boolean mIsFavor;
	private TitleView mTitleView;
	/**
	 * Snapshot of the favourite state at creation. If the user toggles twice, the two flags match
	 * again and no RESULT_OK is sent.
	 */
	private boolean mInitIsFavor;
	
	/**
	 * 排序
	 */
	private LinearLayout lin_order_bg;
	private LinearLayout lin_lastreply_check;
	private LinearLayout lin_newissue_check;
	public LinearLayout lin_order_option;
	public ImageView img_order;
	private ImageView img_lastreply_check;
	private ImageView img_newissue_check;
	
	/**
	 * Called after the saved sort order changes. onClick calls it directly, so it must be set
	 * before the user picks a different order.
	 */
	public OnBBSOrderChangedListener onBBSOrderChangedListener;
	
	public void setBBSOrderChangedListener(OnBBSOrderChangedListener onBBSOrderChangedListener) {
		this.onBBSOrderChangedListener = onBBSOrderChangedListener;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_bbs_forum_topic);
		
		mContext = this;
		initView();
		addTab();

		// Must run after initView, because mFgid is only read from the intent there.
		addToHistory();
	}
	/**
	 * Records this forum in the history table from the intent extras. The link is rebuilt from
	 * appname, and "1" is passed to insert unchanged.
	 */
	private void addToHistory() {
		BBsHistoryModel model = new BBsHistoryModel();
		model.setFGid(mFgid);
		model.setForumName(getIntent().getStringExtra("name"));
		model.setForumapp(getIntent().getStringExtra("appname"));
		model.setForumlink(shareTopicUrl(getIntent().getStringExtra("appname")));
		BBsHistoryDao.getInstance().insert(model,"1");

	}
	/**
	 * Builds the forum root link by putting the app name between the base address and a trailing
	 * slash. A null name is concatenated as the text "null".
	 */
	private String shareTopicUrl(String forumapp) {
      return "http://forum.example/"+forumapp+"/";
	}
	/**
	 * Copies id, name and app from a BBSUnit. Note that forumlink receives the appname argument as
	 * given, not a built link.
	 */
	public BBsHistoryModel bbsAreaToBBsHistoy(BBSUnit area,String appname){
		BBsHistoryModel model=new BBsHistoryModel();
		model.setFGid(area.getFGid());
		model.setForumName(area.getForumName());
		model.setForumapp(area.getForumapp());
		model.setForumlink(appname);
		return model;
	}
	
	/**
	 * Fills the %s in the thread template with tid. For example, tid "123" gives a link ending in
	 * "/thread-123.html" under the appname folder.
	 */
	private String shareUrl(String tid) {
		 String mFromNetUrl = "http://forum.example/"+getIntent().getStringExtra("appname")+"/thread-%s.html";
		 return String.format(mFromNetUrl, tid);
	}
	/**
	 * Uses the forumlink extra as the prefix, so that extra is expected to end with a slash; if
	 * the extra is absent, the prefix becomes "null".
	 */
	private String shareUrlCollect(String tid) {
		 String mFromNetUrl = getIntent().getStringExtra("forumlink")+"thread-%s.html";
		 mFromNetUrl = String.format(mFromNetUrl, tid);
		 Logger.v(TAG, "mFromNetUrl===="+mFromNetUrl);
		 return mFromNetUrl;
	}
	private void initView() {
		mFgid=getIntent().getStringExtra("fgid");
		// The initial favourite state comes only from the local collect table, not from the
		// server.
		mIsFavor = BBsCollectDao.getInstance().isInBBsCollect(mFgid);
		mInitIsFavor = mIsFavor;
		mTitleView = (TitleView) findViewById(R.id.title_view);
		mTitleView.setLayoutFlag(TitleView.TITLE_STYLE2);
		// The title back button applies the same result rule as the hardware back key in
		// onKeyDown.
		mTitleView.setLeftImgBtnClickEvent(new OnClickListener(){
			@Override
			public void onClick(View v) {
				if(mIsFavor!=mInitIsFavor){
					setResult(RESULT_OK);
				}
				finish();
				
			}});
		
		mTitleView.setCenterTitieText(getIntent().getStringExtra("name"));
		
		// The local table, the broadcast and the icon are always updated first. The server call
		// only follows when the login and network checks pass.
		mTitleView.setRightImgBtn1ClickEvent(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				
				MobclickAgent.onEvent(BBSForumTopicActivity.this, "bbs-add-fav");
				if (mIsFavor) {
					mTitleView.setRightImgBtn1Background(R.drawable.fav_no_selector);
					BBsCollectDao.getInstance().delete(mFgid);
					ToastUtil.makeText(getApplicationContext(), "已取消收藏",
							ToastUtil.LENGTH_LONG).show();
					// The broadcast carries msg=1 under the favourite-update action, so listening
					// screens can reload their lists.
					Intent i = new Intent();    
					Bundle _b = new Bundle(); 
					_b.putInt("msg", 1);
					i.putExtras(_b);
					i.setAction("com.drarono.autoownershome.favor.bbs.updata");
					sendBroadcast(i); 
					mIsFavor = false;
					
					// When logged out or offline, only the local table changes and the server is
					// not told.
					if (ToolBox.isLogin() && NetUtil.isCheckNet(mContext)) {
						addAndCancel(mFgid, false);
					}
				}else{
					mTitleView.setRightImgBtn1Background(R.drawable.fav_yes_selector);
					ToastUtil.makeText(getApplicationContext(), "已收藏",
							ToastUtil.LENGTH_LONG).show();
					BBsCollectModel collectModel=new BBsCollectModel();	
					collectModel.setFGid(mFgid);
					collectModel.setForumName(getIntent().getStringExtra("name"));
					// The type extra is stored on the model and also passed to insert along with
					// "0". The link comes from the no-argument shareTopicUrl, which reads appname
					// itself.
					collectModel.setType(getIntent().getStringExtra("type"));
					collectModel.setForumlink(shareTopicUrl());
					BBsCollectDao.getInstance().insert(collectModel,getIntent().getStringExtra("type"),"0");
					Intent i = new Intent();    
					Bundle _b = new Bundle(); 
					_b.putInt("msg", 1);
					i.putExtras(_b);
					i.setAction("com.drarono.autoownershome.favor.bbs.updata");
					sendBroadcast(i); 
					mIsFavor = true;
					if (ToolBox.isLogin() && NetUtil.isCheckNet(mContext)) {
						addAndCancel(mFgid, true);
					}
				}
				
			}
		});
		// The yes icon comes from the current theme and is set only when the forum is already a
		// favourite; otherwise the layout's default icon stays.
		if (mIsFavor) {
			Theme tm=AutoOwnersHomeApplication.getInstance().getCurrentTheme();
			mTitleView.setRightImgBtn1Background(tm.car_brand_fav_yes_bg);
		}
		mTitleView.setRightImgBtn2Background(R.drawable.bbssend_selector);
		mTitleView.setRightImgBtn2ClickEvent(new OnClickListener() {

			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(BBSForumTopicActivity.this, "bbs-fatie-click");
				Intent intent = null;

				// A null or empty userid sends the user to the login screen instead of the post
				// screen. Both targets receive fgid and type 2.
				String userId = PreferenceTool.get("userid");
				// 没登录，移至登录界面
				if (userId == null || userId.equals("")) {
					MobclickAgent.onEvent(BBSForumTopicActivity.this, "bbs-mine-account-login-click");
					intent = new Intent(BBSForumTopicActivity.this, UserFragmentActivity.class);
					intent.putExtra("user_layout_type", 1);
					intent.putExtra("pointto", 1);
				} else {
					// 已经登录，移至发帖界面
					intent = new Intent(BBSForumTopicActivity.this, BBSPostBaseActivity.class);
				}
				Bundle bun = new Bundle();
				bun.putString("fgid", mFgid);
				bun.putInt("type", 2);
				intent.putExtras(bun);
				startActivity(intent);
			}
		});
		titleTabs = (TitleTabsScrollView) findViewById(R.id.titleTabs);

		// The tab strip width is the screen width minus 40 dip, converted through ToolBox.dip2px.
		titleTabs.setWholeTitlebarWidth(AutoOwnersHomeApplication.getDisplayParams().widthPixels
				- ToolBox.dip2px(this, 40.0F));

		// Index 0 and index 1 match the order in which addTab registers the two fragments.
		String[] s = { "全部", "精华" };

		titleTabs.setTitleContents(s);
		titleTabs.setTabChangeLinstener(new TitleTabsScrollView.OnTabChangeListener() {

			@Override
			public void onTabChanged(int postion) {
				// Positions other than 0 or 1 keep the previous tab. Any tab change also closes
				// the sort menu and resets its arrow.
				switch (postion) {
				case 0:
					currentTab = 0;
					break;
				case 1:
					currentTab = 1;
					break;
				default:
					break;
				}
				mTabHost.setCurrentTab(currentTab);
				lin_order_option.setVisibility(View.GONE);
				img_order.setImageResource(R.drawable.bbs_order_show);
			}
		});
		
		lin_order_bg = (LinearLayout) findViewById(R.id.lin_order_bg);
		lin_order_bg.setOnClickListener(this);
		img_order = (ImageView) findViewById(R.id.img_order);
		
		lin_order_option = (LinearLayout) findViewById(R.id.lin_order_option);
		lin_lastreply_check = (LinearLayout) findViewById(R.id.lin_lastreply_check);
		lin_lastreply_check.setOnClickListener(this);
		lin_newissue_check = (LinearLayout) findViewById(R.id.lin_newissue_check);
		lin_newissue_check.setOnClickListener(this);
		img_lastreply_check = (ImageView) findViewById(R.id.img_lastreply_check);
		img_newissue_check = (ImageView) findViewById(R.id.img_newissue_check);
		
		// Syncs the check marks with the saved order before the user sees the menu.
		changeOrderView();
	}

	private String shareTopicUrl() {
      return "http://forum.example/"+getIntent().getStringExtra("appname")+"/";
	}
	@Override
	public void updateUIByTheme(Theme theme) {
		// The title background is only reset when the theme object changes, but super is always
		// called.
		if (mCurrentTheme != theme) {
			mCurrentTheme = theme;
			View v=findViewById(R.id.title_layout);
			v.setBackgroundResource(theme.common_title_bg);
		}
		super.updateUIByTheme(theme);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A repeat count of 0 limits the result handling to the first press of a held key; super
		// still performs the normal back handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {
			if(mIsFavor!=mInitIsFavor){
				setResult(RESULT_OK);
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 *添加和取消，true为 add ，false 为cancel
	 * @param bbsId
	 * @param isAdd
	 */
	public void addAndCancel(String bbsId,boolean isAdd) {
		// Each value is URL-encoded. The sign is computed over the parameters before "sign" itself
		// is added, so it must stay the last parameter. Any exception while building, including a
		// null value passed to URLEncoder.encode, is caught and printed, and no request is sent.
		try {
			RequestParams params=new RequestParams();
			params.put("pid", URLEncoder.encode("16","UTF-8"));
			if(isAdd){
				params.put("method", URLEncoder.encode("user.favorite.addforum","UTF-8"));
			}else{
				params.put("method", URLEncoder.encode("user.favorite.removeforum","UTF-8"));
			}
			params.put("token", URLEncoder.encode(PreferenceTool.get("uid"),"UTF-8"));
			params.put("forumid", URLEncoder.encode(bbsId,"UTF-8"));
			String sign=HttpUtil.getGetSign(params);
			params.put("sign", sign);
			
			AsyncHttpClient client=HttpUtil.getInstance();
			// The GET request is asynchronous. A failure only reaches super, so the local change
			// made earlier stays in place.
			client.get("http://api.example/sync/api.ashx", params, new AsyncHttpResponseHandler() {
				@Override
				public void onFailure(Throwable error, String content) {
					super.onFailure(error, content);
				};

				@Override
				public void onSuccess(int statusCode, String content) {
					super.onSuccess(statusCode, content);
					try {
						if (!TextUtils.isEmpty(content)) {
							JSONObject jso = JSON.parseObject(content);
							int status = jso.getIntValue("Status");
							// Only Status 2 gets a toast. On a cancel it also deletes the id
							// locally again, and any other status is ignored. Parse errors are
							// caught and printed.
							if(status==2){
								if(!isAdd){
									ToastUtil.makeText(getApplicationContext(), "已取消收藏",
											ToastUtil.LENGTH_LONG).show();
									BBsCollectDao.getInstance().delete(bbsId);
								}else{
									ToastUtil.makeText(getApplicationContext(), "已收藏",
											ToastUtil.LENGTH_LONG).show();
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				};
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lin_order_bg:
			// Tapping the bar toggles the sort menu and swaps the arrow icon to match.
			if (lin_order_option.getVisibility() == View.VISIBLE) {
				lin_order_option.setVisibility(View.GONE);
				img_order.setImageResource(R.drawable.bbs_order_show);
			} else {
				lin_order_option.setVisibility(View.VISIBLE);
				img_order.setImageResource(R.drawable.bbs_order_show_press);
			}
			break;
		case R.id.lin_lastreply_check:
			// The last-reply row stores "0". Saving, refreshing the marks and notifying the
			// listener happen only when the order actually changes, but the menu closes in either
			// case.
			if (!ToolPreferenceUtils.getBBSOrder().equals("0")) {
				ToolPreferenceUtils.saveBBSOrder("0");
				changeOrderView();
				onBBSOrderChangedListener.onBBSOrderChanged();
			}
			lin_order_option.setVisibility(View.GONE);
			img_order.setImageResource(R.drawable.bbs_order_show);
			
			break;
		case R.id.lin_newissue_check:
			
			if (!ToolPreferenceUtils.getBBSOrder().equals("1")) {	// 1：发帖时间
				ToolPreferenceUtils.saveBBSOrder("1");
				changeOrderView();
				onBBSOrderChangedListener.onBBSOrderChanged();
			}
			
			lin_order_option.setVisibility(View.GONE);
			img_order.setImageResource(R.drawable.bbs_order_show);
			break;
		}
	}
	
	/**
	 * Any value other than "0" shows the new-issue mark, so "1" and any unknown value look the
	 * same.
	 */
	private void changeOrderView() {
		if (ToolPreferenceUtils.getBBSOrder().equals("0")) {
			img_lastreply_check.setVisibility(View.VISIBLE);
			img_newissue_check.setVisibility(View.INVISIBLE);
		} else {
			img_lastreply_check.setVisibility(View.INVISIBLE);
			img_newissue_check.setVisibility(View.VISIBLE);
		}
	}
	public void addTab() {

		// Fragments are placed into fl_tabcontent. The default tab widget is hidden because
		// titleTabs drives tab switching.
		mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
		mTabHost.setup(this, getSupportFragmentManager(), R.id.fl_tabcontent);

		findViewById(android.R.id.tabs).setVisibility(View.GONE);

		// 全部帖子页
		TabHost.TabSpec mTabSpec1 = mTabHost.newTabSpec("BBSForumTotal");
		// Both tabs get the same keys, but the intent keys from_history and from_bbs_collect are
		// renamed to fromHistory and fromCollect here.
		Bundle bundle1 = new Bundle();
		bundle1.putString("fgid", getIntent().getStringExtra("fgid"));
		bundle1.putString("appname", getIntent().getStringExtra("appname"));
		Logger.v(TAG,"getIntent().getStringExtr=="+getIntent().getStringExtra("appname"));
		bundle1.putString("fromHistory", getIntent().getStringExtra("from_history"));
		bundle1.putString("fromCollect", getIntent().getStringExtra("from_bbs_collect"));
		bundle1.putString("forumlink", getIntent().getStringExtra("forumlink"));
		mTabSpec1.setIndicator("BBSForumTotal");
		mTabHost.addTab(mTabSpec1, BBSForumAllTopicFragment.class, bundle1);

		// 高质量帖页
		TabHost.TabSpec mTabSpec2 = mTabHost.newTabSpec("BBSForumHighquality");
		Bundle bundle2 = new Bundle();
		bundle2.putString("fgid", getIntent().getStringExtra("fgid"));
		bundle2.putString("appname", getIntent().getStringExtra("appname"));

		bundle2.putString("fromHistory", getIntent().getStringExtra("from_history"));
		bundle2.putString("fromCollect", getIntent().getStringExtra("from_bbs_collect"));
		bundle2.putString("forumlink", getIntent().getStringExtra("forumlink"));
		mTabSpec2.setIndicator("BBSForumHighquality");
		mTabHost.addTab(mTabSpec2, BBSForumAllfineTopicFragment.class, bundle2);

		// currentTab is still 0 at this point, so the all-topics tab opens first.
		mTabHost.setCurrentTab(currentTab);
	}
	/**
	 * Stores whether the callback is for an add or a cancel; onReceive does nothing with the
	 * result.
	 */
	class DataCallBack extends DefaultHttpCallback<CollectBbsModel> {

		public static final int TYPE_ADD = 1;
		public static final int TYPE_CANCEL = 0;

		int type = TYPE_ADD;
		
		 DataCallBack(int type){
			 this.type = type;
		}
		@Override
		public void onReceive(CollectBbsModel reuslt, int state) {
		}

	}
}
