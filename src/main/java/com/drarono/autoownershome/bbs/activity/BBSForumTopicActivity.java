/*
 * Shows the topic list of one forum, opened by an Intent that carries extras such as "fgid",
 * "name", "appname" and "forumlink". onCreate reads those extras, sets up the title bar and sort
 * menus, builds two hidden tabs (an all-topics fragment and a fine-topics fragment), and records
 * the forum in browsing history. A tap on the favorite or new-post icon saves a request code in
 * Index and passes mHandler1 to TouristCheckLogic. When the message that comes back passes
 * Judge.IsEffectiveCollection, LoginToEnter runs the action chosen by that saved code. mIsFavor
 * tracks favorite state and is compared with mInitIsFavor on back to decide whether RESULT_OK is
 * reported.
 */
package com.drarono.autoownershome.bbs.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.drarono.autoownershome.MainActivity;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.autoclub.api.AutoClubApi;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.autoclub.tools.TouristCheckLogic;
import com.drarono.autoownershome.base.WipeableBaseActivity;
import com.drarono.autoownershome.bbs.dao.BBsCollectDao;
import com.drarono.autoownershome.bbs.dao.BBsHistoryDao;
import com.drarono.autoownershome.bbs.fragment.BBSForumAllTopicFragment;
import com.drarono.autoownershome.bbs.fragment.BBSForumAllfineTopicFragment;
import com.drarono.autoownershome.bbs.model.data.BBSUnit;
import com.drarono.autoownershome.bbs.model.data.BBsCollectModel;
import com.drarono.autoownershome.bbs.model.data.BBsHistoryModel;
import com.drarono.autoownershome.db.model.CollectBbsModel;
import com.drarono.autoownershome.http.DefaultHttpCallback;
import com.drarono.autoownershome.model.PopupListInfo;
import com.drarono.autoownershome.module.user.view.MyBbsTitleMenuModel;
import com.drarono.autoownershome.theme.Theme;
import com.drarono.autoownershome.tool.Logger;
import com.drarono.autoownershome.tool.NetUtil;
import com.drarono.autoownershome.tool.PreferenceTool;
import com.drarono.autoownershome.tool.ToastUtil;
import com.drarono.autoownershome.utils.preferencetool.ToolPreferenceUtils;
import com.drarono.autoownershome.widget.FragmentTabHost;
import com.drarono.autoownershome.widget.ListPopupWindow;
import com.drarono.autoownershome.widget.TitleTabsScrollView;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.TreeMap;

/**
 * 论坛下面的主题列表的界面
 */
public class BBSForumTopicActivity extends WipeableBaseActivity implements OnClickListener
{
	private static final String TAG = BBSForumTopicActivity.class.getSimpleName();

	private TitleTabsScrollView titleTabs;
	private Context mContext;
	/**
	 * Index of the visible tab: 0 is all topics, 1 is fine topics. The popup sets it, and
	 * getCPopupwindowlist reads it to mark the selected entry.
	 */
	private int currentTab = 0;
	/**
	 * Request code saved before the tourist check so LoginToEnter knows what to do afterwards:
	 * 4001 toggles the favorite, 4004 opens the new-post screen.
	 */
	private int Index = 0;
	private ImageView mBBSForumTopicBackImg;
	private TextView mBBSForumTopicTitle;
	private ImageView mBBSForumTopicFavImg;
	private ImageView mBBSForumTopicNewImg;
	private MyBbsTitleMenuModel mBBSForumTopicTitlePost, mBBSForumTopicTitleReply, mBBSForumTopicTitleEssence;
	/**
	 * Forum id from the "fgid" extra. It is the key for the local collect DAO, the history record
	 * and the server favorite call.
	 */
	private String mFgid;
	/**
	 * Favorite state when the screen opened. It stays fixed so back can detect whether the user
	 * changed it.
	 */
	private boolean mInitIsFavor;
	private boolean mIsFavor;
	private Activity mActivity;
	private ArrayList<PopupListInfo> ClistInfos;
	private FragmentTabHost mTabHost;
	/**
	 * Value of the "from_notifation" extra. When it equals "from_autoownershome_activity", back
	 * also starts MainActivity.
	 */
	private String from;

	/**
	 * 显示顺序改变的接口
	 */
	public OnBBSOrderChangedListener onBBSOrderChangedListener;

	/**
	 * onClick calls this listener each time a sort tap changes the saved order.
	 */
	public void setBBSOrderChangedListener(OnBBSOrderChangedListener onBBSOrderChangedListener)
	{
		this.onBBSOrderChangedListener = onBBSOrderChangedListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_bbs_forum_topic);
		mContext = this;
		from = getIntent().getStringExtra("from_notifation");
		mActivity = this;
		// initView must run before addToHistory, because it sets mFgid from the extras and the
		// history record is keyed on it.
		initView();
		addTab();
		addToHistory();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	private void addToHistory()
	{ 
		// Stores the forum in history through BBsHistoryDao with flag "1". Its link is the
		// "appname" extra plus a slash, so "club" becomes "club/".
		BBsHistoryModel  historyModel = new BBsHistoryModel();
		historyModel.setFGid(mFgid);
		historyModel.setForumName(getIntent().getStringExtra("name"));
		historyModel.setForumapp(getIntent().getStringExtra("appname"));
		historyModel.setForumlink(shareTopicUrl(getIntent().getStringExtra("appname")));
		BBsHistoryDao.getInstance().insert(historyModel, "1");
	}
	
	private String shareTopicUrl(String appName)
	{
		// A null appName gives "null/", because string concatenation turns null into the word
		// "null".
		return appName + "/";
	}
	public BBsHistoryModel bbsAreaToBBsHistoy(BBSUnit area, String forumlink)
	{
		 // Copies id, name and app from the BBSUnit and takes the link from the caller.
		 BBsHistoryModel  historyModel = new BBsHistoryModel();
		 historyModel.setFGid(area.getFGid());
		 historyModel.setForumName(area.getForumName());
		 historyModel.setForumapp(area.getForumapp());
		 historyModel.setForumlink(forumlink);
		 return historyModel;
	}
	
	private String shareUrl(String tid)
	{
		// The app name is followed by a format pattern, and the topic id is then put into it. For
		// example, "club" and tid "42" give "club/thread-42.html".
		String mFromNetUrl = new StringBuilder().append(getIntent().getStringExtra("appname")).append("/thread-%s.html").toString();
		mFromNetUrl = String.format(mFromNetUrl, tid);
		return mFromNetUrl;
	}
	
	
	private String shareUrlCollect(String tid) {
		
		// No slash is added here, so the "forumlink" extra must already end in one. For example,
		// "club/" and tid "42" give "club/thread-42.html".
		String mFromNetUrl = new StringBuilder().append(getIntent().getStringExtra("forumlink")).append("thread-%s.html").toString();
		mFromNetUrl = String.format(mFromNetUrl, tid);
		Logger.v(TAG, "mFromNetUrl====" + mFromNetUrl);
		return mFromNetUrl;
	}
	
	private void initView()
	{
		mFgid = getIntent().getStringExtra("fgid");
		// Favorite state comes from the local collect table, not from the server.
		mIsFavor = BBsCollectDao.getInstance().isInBBsCollect(mFgid);
		mInitIsFavor = mIsFavor;
		mBBSForumTopicTitle = (TextView) findViewById(R.id.title_name);
		mBBSForumTopicTitle.setText(getIntent().getStringExtra("name") + "论坛");
		mBBSForumTopicBackImg = (ImageView) findViewById(R.id.title_back);
		mBBSForumTopicBackImg.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
		mBBSForumTopicFavImg = (ImageView) findViewById(R.id.title_right_fav_iv);
		mBBSForumTopicFavImg.setVisibility(View.VISIBLE);
		mBBSForumTopicFavImg.setOnClickListener(this);
		// A collected forum shows the filled icon; otherwise the selector icon shows.
		if (mIsFavor)
		{
			mBBSForumTopicFavImg.setBackgroundResource(R.drawable.ic_fav_collect_nor);
		} else
		{
			mBBSForumTopicFavImg.setBackgroundResource(R.drawable.ac_title_collect_selector);
		}

		mBBSForumTopicNewImg = (ImageView) findViewById(R.id.title_right_bbs_new_iv);
		mBBSForumTopicNewImg.setVisibility(View.VISIBLE);
		mBBSForumTopicNewImg.setOnClickListener(this);
		
		mBBSForumTopicTitlePost = (MyBbsTitleMenuModel) findViewById(R.id.mybbs_last_post_txt);
		mBBSForumTopicTitlePost.SetText(R.string.bbs_order_latest_release);
		mBBSForumTopicTitlePost.setOnClickListener(this);
		mBBSForumTopicTitleReply = (MyBbsTitleMenuModel) findViewById(R.id.mybbs_last_reply_txt);
		mBBSForumTopicTitleReply.SetText(R.string.bbs_order_last_reply);
		mBBSForumTopicTitleReply.setOnClickListener(this);
		mBBSForumTopicTitleEssence = (MyBbsTitleMenuModel) findViewById(R.id.mybbs_essence_txt);
		mBBSForumTopicTitleEssence.SetText(R.string.bbs_all_str);
		mBBSForumTopicTitleEssence.setOnClickListener(this);
		mBBSForumTopicTitleEssence.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// Opens a two-entry list under the tapped menu. Position 0 picks the all-topics
				// tab and position 1 the fine-topics tab. The highlighted entry follows the saved
				// sort order: 0 when it is "1", otherwise 1.
				ListPopupWindow listPopupWindow = new ListPopupWindow(BBSForumTopicActivity.this, R.drawable.bg_xiala2_nor, 130);
				listPopupWindow.setListData(getCPopupwindowlist()).setOnlvItemClickListener(new ListPopupWindow.OnlvItemClickListener()
				{
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id)
					{
						if (position == 0)
						{
							mBBSForumTopicTitleEssence.SetText(R.string.bbs_all_str);
							currentTab = 0;
						}
						if (position == 1)
						{
							mBBSForumTopicTitleEssence.SetText(R.string.bbs_essence_str);
							currentTab = 1;
						}
						mTabHost.setCurrentTab(currentTab);
					}
				}).setItemHighlight(ToolPreferenceUtils.getBBSOrder().equals("1") ? 0 : 1);

				int[] location = new int[2];
				// The popup sits at the top right edge with y just below the menu. For example, a
				// view whose top is at 200 with height 48 gives y 248.
				view.getLocationOnScreen(location);
				listPopupWindow.showAtLocation(view, Gravity.RIGHT | Gravity.TOP, 0, location[1] + view.getHeight());// 准备显示popupwindow
			}
		});
		// Start state: "latest release" is checked, and only the all/fine menu shows an arrow.
		mBBSForumTopicTitlePost.SetChecked(true);
		mBBSForumTopicTitleReply.SetChecked(false);
		mBBSForumTopicTitleEssence.SetChecked(false);
		mBBSForumTopicTitleEssence.SetArrowDisplay(true);
		mBBSForumTopicTitlePost.SetArrowDisplay(false);
		mBBSForumTopicTitleReply.SetArrowDisplay(false);
		changeOrderView();
	}
	private String shareTopicUrl()
	{
		// Same result as shareTopicUrl(String) applied to the "appname" extra.
		return getIntent().getStringExtra("appname") + "/";
	}

	/** 顶部栏根据主题变化而变化 */
	@Override
	public void updateUIByTheme(Theme theme)
	{
		// The title background is reapplied only when the theme actually changed. The base class
		// is always updated.
		if (mCurrentTheme != theme)
		{
			mCurrentTheme = theme;
			findViewById(R.id.title_layout).setBackgroundResource(theme.common_title_bg);
			if (mIsFavor)
			{
			}
		}
		super.updateUIByTheme(theme);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Checks only the first back press (repeat count 0). RESULT_OK is set only if the favorite
		// state differs from the opening state, so the caller can tell a refresh is needed.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
		{
			if (mIsFavor != mInitIsFavor)
			{
				// 收藏状态有变化时回传结果
				setResult(Activity.RESULT_OK);
			}
		}

		// For an entry from a notification, MainActivity is started and this screen finishes. The
		// key still goes on to super afterwards.
		if (from != null && keyCode == KeyEvent.KEYCODE_BACK && from.equals("from_autoownershome_activity"))
		{
			Intent intent = null;
			intent = new Intent(BBSForumTopicActivity.this, MainActivity.class);
			startActivity(intent);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 添加并取消收藏
	 */
	public void addAndCancel(final String bbsId, final boolean isAdd)
	{
		try
		{
			// Request parameters are kept sorted by key, and each value is URL-encoded as UTF-8.
			// isAdd chooses between the add and remove favorite methods.
			TreeMap<String, String> map = new TreeMap<String, String>();
			if (isAdd)
			{
				map.put("method", URLEncoder.encode("user.favorite.addforum", "UTF-8"));
			} else
			{
				map.put("method", URLEncoder.encode("user.favorite.removeforum", "UTF-8"));
			}
			map.put("forumid", URLEncoder.encode(bbsId, "UTF-8"));
			String auth = PreferenceTool.get("uid_value_ac", "");
			// The auth ticket is sent only when Judge.IsEffectiveCollection accepts the stored
			// value.
			if (Judge.IsEffectiveCollection(auth))
			{
				map.put("auth_ticket", URLEncoder.encode(auth, "UTF-8"));
			}
			map.put("pid", URLEncoder.encode("16", "UTF-8"));
			// Posts to AutoClubApi with request code 609. The local record has already been
			// changed by LoginToEnter, so a failure here leaves local and server states apart.
			AutoClubApi.PostAutoClub(609, map, new AsyncHttpResponseHandler()
			{
				@Override
				public void onFailure(Throwable error, String content)
				{
					super.onFailure(error, content);
				}

				@Override
				public void onSuccess(int statusCode, String content)
				{
					super.onSuccess(statusCode, content);
					try
					{
						if (!TextUtils.isEmpty(content))
						{
							// A status of 0 counts as success. A removal also deletes the local
							// record again and resets the icon. An add only updates the icon and
							// shows a toast.
							int status = JSON.parseObject(content).getIntValue("status");
							if (status == 0)
							{
								if (!isAdd)
								{
									ToastUtil.makeText(getApplicationContext(), "已取消收藏", ToastUtil.LENGTH_LONG).show();
									mBBSForumTopicFavImg.setBackgroundResource(R.drawable.ac_title_collect_selector);
									BBsCollectDao.getInstance().delete(bbsId);
								} else
								{
									ToastUtil.makeText(getApplicationContext(), "已收藏", ToastUtil.LENGTH_LONG).show();
									mBBSForumTopicFavImg.setBackgroundResource(R.drawable.ic_fav_collect_nor);
								}
							}
						}
					} catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			});
		} catch (Exception e)
		{
			// Encoding or request setup errors are printed and not rethrown, so the caller sees no
			// failure.
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		// Sorts by latest release. Order "1" is saved, and the listener is told only when the
		// order actually changes, so repeat taps do not reload the lists.
		case R.id.mybbs_last_post_txt:
		case R.id.lin_newissue_check:
			mBBSForumTopicTitlePost.SetChecked(true);
			mBBSForumTopicTitleReply.SetChecked(false);
			mBBSForumTopicTitleEssence.SetChecked(false);
			mBBSForumTopicTitleEssence.SetArrowDisplay(true);
			mBBSForumTopicTitlePost.SetArrowDisplay(false);
			mBBSForumTopicTitleReply.SetArrowDisplay(false);
			if (!ToolPreferenceUtils.getBBSOrder().equals("1"))
			{
				ToolPreferenceUtils.saveBBSOrder("1");
				changeOrderView();
				onBBSOrderChangedListener.onBBSOrderChanged();
			}

			break;
		// Sorts by last reply, which the code saves as order "0".
		case R.id.mybbs_last_reply_txt:
		case R.id.lin_lastreply_check:
			mBBSForumTopicTitlePost.SetChecked(false);
			mBBSForumTopicTitleReply.SetChecked(true);
			mBBSForumTopicTitleEssence.SetChecked(false);
			mBBSForumTopicTitleEssence.SetArrowDisplay(true);
			mBBSForumTopicTitlePost.SetArrowDisplay(false);
			mBBSForumTopicTitleReply.SetArrowDisplay(false);

			if (!ToolPreferenceUtils.getBBSOrder().equals("0"))
			{
				ToolPreferenceUtils.saveBBSOrder("0");
				changeOrderView();
				onBBSOrderChangedListener.onBBSOrderChanged();
			}

			break;
		case R.id.title_right_fav_iv:
			// The favorite action runs only after the tourist check answers through mHandler1.
			Index = 4001;
			TouristCheckLogic.touristCheck(mActivity, Index, mHandler1);
			break;
		case R.id.title_right_bbs_new_iv:
			// The new-post action follows the same tourist-check path as the favorite.
			Index = 4004;
			TouristCheckLogic.touristCheck(mActivity, Index, mHandler1);
			break;
		default:
			break;
		}

	}
	private void changeOrderView()
	{
	}

	public void addTab()
	{
		// The tab widget is hidden, so tabs change only through the popup list. Content goes into
		// fl_tabcontent.
		mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
		mTabHost.setup(this, getSupportFragmentManager(), R.id.fl_tabcontent);
		findViewById(android.R.id.tabs).setVisibility(View.GONE);

		TabHost.TabSpec mTabSpec = mTabHost.newTabSpec("BBSForumTotal");

		// Each tab gets the forum id, app name, link and entry-source extras copied from this
		// Intent.
		Bundle bundle1 = new Bundle();
		bundle1.putString("fgid", getIntent().getStringExtra("fgid"));
		bundle1.putString("appname", getIntent().getStringExtra("appname"));
		Logger.v(TAG, "getIntent().getStringExtr==" + getIntent().getStringExtra("appname"));
		bundle1.putString("fromHistory", getIntent().getStringExtra("from_history"));
		bundle1.putString("fromCollect", getIntent().getStringExtra("from_bbs_collect"));
		bundle1.putString("forumlink", getIntent().getStringExtra("forumlink"));
		bundle1.putString("type", "1");
		mTabSpec.setIndicator("BBSForumTotal");

		mTabHost.addTab(mTabSpec, BBSForumAllTopicFragment.class, bundle1);

		TabHost.TabSpec mTabSpec2 = mTabHost.newTabSpec("BBSForumHighquality");
		Bundle bundle2 = new Bundle();

		bundle2.putString("fgid", getIntent().getStringExtra("fgid"));
		bundle2.putString("appname", getIntent().getStringExtra("appname"));
		bundle2.putString("fromHistory", getIntent().getStringExtra("from_history"));
		bundle2.putString("fromCollect", getIntent().getStringExtra("from_bbs_collect"));
		bundle2.putString("forumlink", getIntent().getStringExtra("forumlink"));
		bundle1.putString("type", "1");
		mTabSpec2.setIndicator("BBSForumHighquality");
		mTabHost.addTab(mTabSpec2, BBSForumAllfineTopicFragment.class, bundle2);

		// currentTab is 0 at creation, so the all-topics tab shows first.
		mTabHost.setCurrentTab(currentTab);

	}

	private ArrayList<PopupListInfo> getCPopupwindowlist()
	{
		// The list is rebuilt on every open, so its selection always matches the current
		// currentTab.
		ClistInfos = new ArrayList<PopupListInfo>();
		PopupListInfo RpInfo = new PopupListInfo();
		RpInfo.setPopupID(0);
		RpInfo.setPopupType(2);
		RpInfo.setTitle(getString(R.string.bybbs_all));

		if (currentTab == 0)
		{
			RpInfo.setisSelected(true);
		} else
		{
			RpInfo.setisSelected(false);
		}
		ClistInfos.add(RpInfo);

		RpInfo = new PopupListInfo();
		RpInfo.setPopupID(1);
		RpInfo.setPopupType(2);
		RpInfo.setTitle(getString(R.string.bybbs_allfine));

		if (currentTab == 1)
		{
			RpInfo.setisSelected(true);
		} else
		{
			RpInfo.setisSelected(false);
		}
		ClistInfos.add(RpInfo);

		return ClistInfos;
	}

	private void LoginToEnter()
	{
		switch (Index)
		{
		case 4001:
			// The local change comes first: the record is removed, a toast is shown and the
			// "favor.bbs.updata" broadcast (msg 1) lets other screens refresh. Only then is the
			// flag flipped. The server call happens only when a network is available, so an
			// offline change stays local.
			if (mIsFavor)
			{
				BBsCollectDao.getInstance().delete(mFgid);
				ToastUtil.makeText(getApplicationContext(), "已取消收藏", ToastUtil.LENGTH_LONG).show();

				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putInt("msg", 1);
				intent.putExtras(bundle);
				intent.setAction("com.drarono.autoownershome.favor.bbs.updata");
				sendBroadcast(intent);

				mIsFavor = false;
				if (NetUtil.isCheckNet(mContext)) // 有网络情况下取消收藏
				{
					addAndCancel(mFgid, false);
				}
			} else
			{
				ToastUtil.makeText(getApplicationContext(), "已收藏", ToastUtil.LENGTH_LONG).show();
				// The new collect record stores the "type" extra and a link built from appname
				// plus a slash. It is inserted with flag "0".
				BBsCollectModel bBsCollectModel = new BBsCollectModel();
				bBsCollectModel.setFGid(mFgid);
				bBsCollectModel.setForumName(getIntent().getStringExtra("name"));
				bBsCollectModel.setType(getIntent().getStringExtra("type"));
				bBsCollectModel.setForumlink(shareTopicUrl());
				BBsCollectDao.getInstance().insert(bBsCollectModel, getIntent().getStringExtra("type"), "0");

				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putInt("msg", 1);
				intent.putExtras(bundle);
				intent.setAction("com.drarono.autoownershome.favor.bbs.updata");
				sendBroadcast(intent);
				mIsFavor = true;
				if (NetUtil.isCheckNet(mContext)) // 有网络情况下
				{
					addAndCancel(mFgid, true);
				}
			}
			break;
		case 4004:
			// Opens the post screen for this forum with type 2.
			Intent intent = new Intent(this, BBSPostBaseActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("fgid", mFgid);
			bundle.putInt("type", 2);
			intent.putExtras(bundle);
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	Handler mHandler1 = new Handler()
	{
		@Override
		public void handleMessage(Message mMessage)
		{
			super.handleMessage(mMessage);
			// LoginToEnter runs only when the check result passes Judge.IsEffectiveCollection.
			if (Judge.IsEffectiveCollection(mMessage))
			{
				LoginToEnter();
			}
		}
	};

	class DataCallBack extends DefaultHttpCallback<CollectBbsModel>
	{
		public static final int TYPE_ADD = 1;
		public static final int TYPE_CANCEL = 0;
		/**
		 * TYPE_ADD by default; the constructor replaces it with the caller's value.
		 */
		int type = TYPE_ADD;

		DataCallBack(int type)
		{
			this.type = type;
		}

		@Override
		public void onReceive(CollectBbsModel reuslt, int state)
		{
		}
	}

}
