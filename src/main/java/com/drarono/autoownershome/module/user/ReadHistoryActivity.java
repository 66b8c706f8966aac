/*
 * Shows the user's reading history in one ListView under four tabs: auto club entries, club
 * dynamics, forum boards and forum posts. Each tab click reloads its rows from a singleton DAO,
 * attaches a new adapter, and switches between the list and an empty-state layout with a
 * tab-specific message. nowTabTag records the visible tab and decides how item clicks, long clicks
 * and the clear button act; mIndex picks which of the four title buttons is highlighted. Clearing
 * deletes the stored records for the visible tab, then refreshes that tab's data through
 * notifyDataUpdate.
 */
package com.drarono.autoownershome.module.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.adapter.ReadBBsHistoryAdapter;
import com.drarono.autoownershome.autoclub.adapter.AutoClubListAdapter;
import com.drarono.autoownershome.autoclub.adapter.DetailsAdapter;
import com.drarono.autoownershome.autoclub.dao.AutoClubDetailsHistroyDao;
import com.drarono.autoownershome.autoclub.dao.AutoClubListHistroyDao;
import com.drarono.autoownershome.autoclub.model.data.AutoClubDetailsModel;
import com.drarono.autoownershome.autoclub.model.data.AutoClubListModel;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.autoclub.tools.Logic;
import com.drarono.autoownershome.base.WipeableBaseActivity;
import com.drarono.autoownershome.bbs.activity.BBSDetailActivity;
import com.drarono.autoownershome.bbs.activity.BBSForumActivity;
import com.drarono.autoownershome.bbs.activity.BBSForumTopicActivity;
import com.drarono.autoownershome.bbs.adapter.BBsTopicHistoryAdapter;
import com.drarono.autoownershome.bbs.dao.BBsHistoryDao;
import com.drarono.autoownershome.bbs.dao.BBsTopicHistoryDao;
import com.drarono.autoownershome.bbs.model.data.BBsHistoryModel;
import com.drarono.autoownershome.bbs.model.data.BBsTopicHistoryModel;
import com.drarono.autoownershome.commonview.TitleView;
import com.drarono.autoownershome.dao1.SeriesColorDao;
import com.drarono.autoownershome.db.model.SeriesColor;
import com.drarono.autoownershome.module.user.view.MyBaseTitleMenuModel;
import com.drarono.autoownershome.theme.Theme;
import com.drarono.autoownershome.tool.Logger;
import com.drarono.autoownershome.tool.ToolBox;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles clicks for the tab buttons and their containers, plus item clicks and long clicks on the
 * shared list.
 */
public class ReadHistoryActivity extends WipeableBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
	private static final String TAG = "ReadHistoryActivity";

	private TitleView mTitleView;
	private ListView mListView;
	private TextView mEmpty;
	private RelativeLayout mZeroResultLayout;

	/**
	 * Holds the rows loaded for the first tab. Item clicks index into it by position, so it must
	 * match the adapter currently on the list.
	 */
	private List<AutoClubListModel> mAutoClubList;
	private AutoClubListAdapter mAutoClubListAdapter;
	private List<AutoClubDetailsModel> mList;
	private DetailsAdapter dymicHistoryAdapter;
	private ReadBBsHistoryAdapter mHistoryAdapter;
	private BBsTopicHistoryAdapter bbsForumAdapter;

	private List<BBsHistoryModel> bbsList;

	/**
	 * Each of these lists is replaced whenever its tab is opened, and onItemClick reads from the
	 * list of the tab in nowTabTag.
	 */
	private ArrayList<BBsTopicHistoryModel> forumlist;

	/*标题栏On View <---- Begin*/
	private TextView mReadHistoryTitle;
	private TextView ClearBtn;
	private ImageView ReturnBtn;
	/*          Button ----> End*/
	private MyBaseTitleMenuModel button00, button01, button03, button04;
	/**
	 * mType and nowTabTag are always assigned together, with one of the four tab constants below.
	 * Those constants use the same order as mIndex and the buttons array (0 auto club, 1 dynamic,
	 * 2 forum, 3 post).
	 */
	private int mType;
	private int nowTabTag = TYPE_CAROWNER;

	// 简单区分tab标签。Tag
	private static final int TYPE_CAROWNER = 0;// 车友头条
	private static final int TYPE_DYNAMIC = 1;// 车友动态
	private static final int TYPE_BBS = 2;// 论坛板块
	private static final int TYPE_BBS_POST = 3;// bbs帖子

	// 我的资源是从历史中点击进入，否则是从链接中进入
	public static final String FROM_HISTORY = "from_history";
	/**
	 * Sent as the "bbs_detial" extra when a post is opened from history. FROM_HISTORY above is
	 * sent as both the extra key and its value.
	 */
	public static final String HISTORY_TOPIC = "history_topic";
	/**四个按钮的布局*/
	private MyBaseTitleMenuModel[] buttons = new MyBaseTitleMenuModel[4];

	/**按钮选中的tag*/
	private int mIndex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The title views are looked up and wired first. initView must then run before the tab
		// listeners are set, because it is where the four button fields get assigned.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_readhistory);

		mReadHistoryTitle = (TextView) findViewById(R.id.title_name);
		mReadHistoryTitle.setText(R.string.my_histroy);

		ClearBtn = (TextView) findViewById(R.id.title_right_close_tv);
		ClearBtn.setText("清空");
		ClearBtn.setVisibility(View.VISIBLE);
		// Clears only the visible tab. The empty layout is shown before the delete, so the list
		// stays hidden afterwards whatever the reload returns.
		ClearBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mZeroResultLayout.setVisibility(View.VISIBLE);
				mEmpty.setVisibility(View.VISIBLE);
				mListView.setVisibility(View.GONE);
				AutoClubListModel model = new AutoClubListModel();
				switch (nowTabTag) {
				case TYPE_CAROWNER:
					// 101: history type of auto club records
					AutoClubListHistroyDao.getInstance().DeleteByType(model.TYPE_HISTROY);
					mEmpty.setText("没有任何记录哦，快去车友会转转吧……");
					break;
				case TYPE_DYNAMIC:
					AutoClubDetailsHistroyDao.getInstance().DeleteByType(model.TYPE_HISTROY);
					mEmpty.setText("没有任何记录哦，快去看看小伙伴的动态吧……");
					break;
				case TYPE_BBS:
					BBsHistoryDao.getInstance().delete();
					mEmpty.setText("没有任何记录哦，快去论坛转转吧……");
					break;
				case TYPE_BBS_POST:
					BBsTopicHistoryDao.getInstance().delete();
					mEmpty.setText("没有任何记录哦，快去看看小伙伴的帖子吧……");
					break;

				default:
					break;
				}
				// mType equals nowTabTag here, so this reloads the same tab whose records were
				// just deleted.
				notifyDataUpdate(mType);
			}
		});
		ReturnBtn = (ImageView) findViewById(R.id.title_back);
		ReturnBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mAutoClubList = new ArrayList<AutoClubListModel>();
		initView();

		findViewById(R.id.li01).setOnClickListener(this);
		findViewById(R.id.li02).setOnClickListener(this);
		findViewById(R.id.li04).setOnClickListener(this);
		findViewById(R.id.li05).setOnClickListener(this);
		button00.setOnClickListener(this);
		button01.setOnClickListener(this);
		button03.setOnClickListener(this);
		button04.setOnClickListener(this);
		// Both the li containers and the title buttons route to onClick. Each pair maps to the
		// same tab.
		mAutoClubList = getAutoClubData();
		mAutoClubListAdapter = new AutoClubListAdapter(ToolBox.getLayoutInflater());
		mListView.setVisibility(View.VISIBLE);
		mAutoClubListAdapter.setList(mAutoClubList);
		mListView.setAdapter(mAutoClubListAdapter);
		mListView.setOnItemClickListener(this);
		mListView.setOnItemLongClickListener(this);
		// Reloads the first tab and decides between the list and the empty state. It also drops
		// list dividers, which only the theme code restores for the forum and dynamic tabs.
		fristEntry();
	}

	private void initView() {
		mListView = (ListView) findViewById(R.id.list);
		mEmpty = (TextView) findViewById(R.id.message_result0_tv);
		mZeroResultLayout = (RelativeLayout) findViewById(R.id.zero_result_layout);
		button00 = (MyBaseTitleMenuModel) findViewById(R.id.brand_button01);
		button01 = (MyBaseTitleMenuModel) findViewById(R.id.brand_button02);
		button03 = (MyBaseTitleMenuModel) findViewById(R.id.brand_button04);
		button04 = (MyBaseTitleMenuModel) findViewById(R.id.brand_button05);
		// The array order fixes which button changeBtnBg highlights for each mIndex value.
		buttons[0] = button00;
		buttons[1] = button01;
		buttons[2] = button03;
		buttons[3] = button04;
		mIndex = 0;

		button00.SetText(R.string.history_carowner);
		button01.SetText(R.string.history_dynamic);
		button03.SetText(R.string.history_bbs);
		button04.SetText(R.string.history_post);
		nowTabTag = TYPE_CAROWNER;
		button00.setSelected(true);
	}

	private void fristEntry() {
		mType = TYPE_CAROWNER;
		nowTabTag = TYPE_CAROWNER;
		changeBtnBg();
		mAutoClubList = getAutoClubData();
		// A null result and an empty result are handled the same way: the list is hidden and the
		// auto club prompt is shown.
		if (mAutoClubList == null || mAutoClubList.size() < 1) {
			mZeroResultLayout.setVisibility(View.VISIBLE);
			mEmpty.setVisibility(View.VISIBLE);
			mListView.setVisibility(View.GONE);
			mEmpty.setText("没有任何记录哦，快去车友会转转吧……");
		} else {
			mZeroResultLayout.setVisibility(View.GONE);
			mEmpty.setVisibility(View.GONE);
			mListView.setVisibility(View.VISIBLE);
			mAutoClubListAdapter = new AutoClubListAdapter(ToolBox.getLayoutInflater());
			mAutoClubListAdapter.setList(mAutoClubList);
			mListView.setAdapter(mAutoClubListAdapter);
		}
		mListView.setDivider(null);
	}

	protected void onResume() {
		super.onResume();
		// dymicHistoryAdapter stays null until the dynamics tab has been opened at least once, so
		// a null adapter can be passed here.
		Logic.RefreshBeforeDynamic(this, dymicHistoryAdapter);
	}

	@Override
	public void onClick(View v) {
		// Empties the held auto club list before any branch runs. The branches that follow are
		// independent ifs, and a given view id matches at most one of them.
		mAutoClubList.clear();
		int viewId = v.getId();
		if (viewId == R.id.back_view) {
			finish();
		}
		// 我的车友
		if (viewId == R.id.li01 || viewId == R.id.brand_button01) {
			// Every branch follows the same steps: set mIndex and repaint the buttons, set mType
			// and nowTabTag, load the data, then either show the empty prompt or attach a new
			// adapter holding the data.
			mIndex = 0;
			changeBtnBg();
			mType = TYPE_CAROWNER;
			nowTabTag = TYPE_CAROWNER;
			mAutoClubList = getAutoClubData();
			
			if (mAutoClubList == null || mAutoClubList.size() < 1) {
				mZeroResultLayout.setVisibility(View.VISIBLE);
				mEmpty.setVisibility(View.VISIBLE);
				mListView.setVisibility(View.GONE);
				mEmpty.setText("没有任何记录哦，快去车友会转转吧……");
			} else {
				mZeroResultLayout.setVisibility(View.GONE);
				mEmpty.setVisibility(View.GONE);
				mListView.setVisibility(View.VISIBLE);
				mAutoClubListAdapter = new AutoClubListAdapter(ToolBox.getLayoutInflater());
				mAutoClubListAdapter.setList(mAutoClubList);
				mListView.setAdapter(mAutoClubListAdapter);
			}
		}
		if (viewId == R.id.li02 || viewId == R.id.brand_button02) {
			mIndex = 1;
			changeBtnBg();
			/* 我的动态 */
			mType = TYPE_DYNAMIC;
			nowTabTag = TYPE_DYNAMIC;
			// Club dynamics use DetailsAdapter, which also takes this activity as well as the
			// inflater.
			mList = getAutoClubDetailData();
			if (mList == null || mList.size() < 1) {
				mZeroResultLayout.setVisibility(View.VISIBLE);
				mEmpty.setVisibility(View.VISIBLE);
				mListView.setVisibility(View.GONE);
				mEmpty.setText("没有任何记录哦，快去看看小伙伴的动态吧……");
			} else {
				mZeroResultLayout.setVisibility(View.GONE);
				mEmpty.setVisibility(View.GONE);
				mListView.setVisibility(View.VISIBLE);
				dymicHistoryAdapter = new DetailsAdapter(ReadHistoryActivity.this, ToolBox.getLayoutInflater());
				dymicHistoryAdapter.setList(mList);
				mListView.setAdapter(dymicHistoryAdapter);
			}
		}
		if (viewId == R.id.li04 || viewId == R.id.brand_button04) {
			mIndex = 2;
			changeBtnBg();
			/* 论坛 */
			mType = TYPE_BBS;
			// The adapter is created before the data is checked. An empty result therefore leaves
			// a new adapter with no list, and it is not attached to the view.
			mHistoryAdapter = new ReadBBsHistoryAdapter(ToolBox.getLayoutInflater());
			nowTabTag = TYPE_BBS;
			bbsList = getBBsData();
			
			if (bbsList == null || bbsList.size() < 1) {
				mZeroResultLayout.setVisibility(View.VISIBLE);
				mEmpty.setVisibility(View.VISIBLE);
				mListView.setVisibility(View.GONE);
				mEmpty.setText("没有任何记录哦，快去论坛转转吧……");
			} else {
				mZeroResultLayout.setVisibility(View.GONE);
				mEmpty.setVisibility(View.GONE);
				mListView.setVisibility(View.VISIBLE);
				mHistoryAdapter.setList(bbsList);
				mListView.setAdapter(mHistoryAdapter);
			}
		}
		if (viewId == R.id.li05 || viewId == R.id.brand_button05) {
            mIndex = 3;
			// Dividers are removed for the post tab. A tab switch leaves the divider alone; only
			// updateUIByTheme sets one, and only for the forum and dynamic tabs.
			mListView.setDivider(null);
			changeBtnBg();
			/* 帖子 */
			mType = TYPE_BBS_POST;
			nowTabTag = TYPE_BBS_POST;
			bbsForumAdapter = new BBsTopicHistoryAdapter(ToolBox.getLayoutInflater());
			forumlist = getBBSforumData();
			
			if (forumlist == null || forumlist.size() < 1) {
				mZeroResultLayout.setVisibility(View.VISIBLE);
				mEmpty.setVisibility(View.VISIBLE);
				mListView.setVisibility(View.GONE);
				mEmpty.setText("没有任何记录哦，快去看看小伙伴的帖子吧……");
			} else {
				mZeroResultLayout.setVisibility(View.GONE);
				mEmpty.setVisibility(View.GONE);
				mListView.setVisibility(View.VISIBLE);
				bbsForumAdapter.setList(forumlist);
				mListView.setAdapter(bbsForumAdapter);
			}
		}
	}

	/**
	 * 数据源更新
	 * <p/>
	 */
	private void notifyDataUpdate(int type) {
		// Refreshes the data and adapter of the given tab without reattaching the adapter to the
		// ListView. An adapter is created if none exists yet.
		switch (type) {
		// 车友头条
		case TYPE_CAROWNER:
			mAutoClubList = getAutoClubData();
			// The two club tabs skip both creating the adapter and calling setList when the DAO
			// returns null. The forum tabs pass the result to setList even if it is null.
			if (mAutoClubListAdapter == null && mAutoClubList != null) {
				mAutoClubListAdapter = new AutoClubListAdapter(ToolBox.getLayoutInflater());
			}
			if (mAutoClubList != null) {
				mAutoClubListAdapter.setList(mAutoClubList);
			}
			break;
		case TYPE_DYNAMIC:
			mList = getAutoClubDetailData();
			if (dymicHistoryAdapter == null && mList != null) {
				dymicHistoryAdapter = new DetailsAdapter(ReadHistoryActivity.this, ToolBox.getLayoutInflater());
			}
			if (mList != null) {
				dymicHistoryAdapter.setList(mList);
			}
			break;
		case TYPE_BBS:
			bbsList = getBBsData();
			if (mHistoryAdapter == null) {
				mHistoryAdapter = new ReadBBsHistoryAdapter(ToolBox.getLayoutInflater());
			}
			mHistoryAdapter.setList(bbsList);
			break;
		case TYPE_BBS_POST:
			forumlist = getBBSforumData();
			if (bbsForumAdapter == null) {
				bbsForumAdapter = new BBsTopicHistoryAdapter(ToolBox.getLayoutInflater());
			}
			bbsForumAdapter.setList(forumlist);
			break;
		default:
			break;
		}
	}

	/**
	 * 车友头条
	 * 
	 * @return
	 */
	private List<AutoClubListModel> getAutoClubData() {
		AutoClubListModel model = new AutoClubListModel();
		AutoClubListHistroyDao Dao = AutoClubListHistroyDao.getInstance();
		// Queries auto club list records stored under the history type constant of
		// AutoClubListModel.
		return Dao.QueryByType(model.TYPE_HISTROY);
	}

	/**
	 * 动态
	 * 
	 * @return
	 */
	private List<AutoClubDetailsModel> getAutoClubDetailData() {
		AutoClubListModel model = new AutoClubListModel();
		AutoClubDetailsHistroyDao detailsDao = AutoClubDetailsHistroyDao.getInstance();
		// Uses the same history type constant from AutoClubListModel, but queries the details DAO.
		return detailsDao.QueryByType(model.TYPE_HISTROY);
	}

	/**
	 * @description 论坛 tab
	 * 
	 * @return
	 */
	private List<BBsHistoryModel> getBBsData() {
		BBsHistoryDao bbsDao = BBsHistoryDao.getInstance();
		// Returns the forum board history exactly as the DAO provides it.
		return bbsDao.getBBsHistroyList();
	}

	/**
	 * @description 帖子 tab
	 * 
	 * @return
	 */
	private ArrayList<BBsTopicHistoryModel> getBBSforumData() {
		BBsTopicHistoryDao forumDao = BBsTopicHistoryDao.getInstance();
		// Returns the post history from the topic DAO. Its ArrayList type matches the forumlist
		// field.
		return forumDao.query();
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
		view.getTag();

		// position indexes the list belonging to nowTabTag. That list was loaded the last time its
		// tab was opened, which keeps it in step with the adapter shown.
		if (nowTabTag == TYPE_CAROWNER) {
			AutoClubListModel se = mAutoClubList.get(position);
			Logic.StartToAutoClubDetails(this, se.GetClubId());
		} else if (nowTabTag == TYPE_DYNAMIC) {
			final AutoClubDetailsModel dm = mList.get(position);
			Logic.StartToAutoClubDynamicDetail(this, null, dm.GetCId(), dm.GetTId(), -1, null, null);
		} else if (nowTabTag == TYPE_BBS) {
			MobclickAgent.onEvent(this, "bbs-history-item-click");
			Intent intent00;
			final BBsHistoryModel bbsArea = bbsList.get(position);
			// A board whose type is the string "1" opens the topic screen; any other value,
			// including null, opens the forum screen. Both screens get the same extras.
			if ("1".equals(bbsArea.getType())) {
				intent00 = new Intent(this, BBSForumTopicActivity.class);
			} else {
				intent00 = new Intent(this, BBSForumActivity.class);
			}

			intent00.putExtra("fgid", bbsArea.getFGid());
			intent00.putExtra("name", bbsArea.getForumName());
			// The marker extra tells the target screen that it was opened from history.
			intent00.putExtra(ReadHistoryActivity.FROM_HISTORY, ReadHistoryActivity.FROM_HISTORY);
			intent00.putExtra("forumlink", bbsArea.getForumlink());
			Logger.v(TAG, "bbsArea.getForumlink()" + bbsArea.getForumlink());
			startActivity(intent00);
		} else if (nowTabTag == TYPE_BBS_POST) {

			BBsTopicHistoryModel model = forumlist.get(position);
			Intent intent = new Intent(this, BBSDetailActivity.class);
			intent.putExtra("fgid", model.getForumid());
			intent.putExtra("tid", model.getTopicid());
			intent.putExtra("title", model.getTitle());
			// Extras carry the forum id, topic id, title and topic URL, plus the history marker
			// under the "bbs_detial" key.
			intent.putExtra("bbs_detial", HISTORY_TOPIC);
			intent.putExtra("froumUrl", model.getTopicUrl());
			startActivity(intent);
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> arg0, View view, int arg2, long arg3) {
		// Copying applies only to the dynamics tab. Other tabs return false, so the long click is
		// not consumed.
		if (nowTabTag == TYPE_DYNAMIC) {
			TextView Content = (TextView) view.findViewById(R.id.details_model_content_tv);
			if (Judge.IsEffectiveCollection(Content)) {
				Logic.CopyDialog(this, Content);
				// Returning true consumes the long click, so no item click follows it.
				return true;
			}
		}
		return false;
	}

	private ArrayList<String> colores(String name) {
		// Builds a list of the names of the SeriesColor records that the DAO returns for the given
		// name, and logs each name.
		SeriesColorDao seriesColorDao = SeriesColorDao.getInstance();
		ArrayList<SeriesColor> localColorLists = seriesColorDao.query(name);
		ArrayList<String> conlors = new ArrayList<String>();
		for (int i = 0; i < localColorLists.size(); i++) {
			conlors.add(localColorLists.get(i).getName());
			Logger.d(TAG, "localColorLists.get(i).getName() = " + localColorLists.get(i).getName());
		}
		return conlors;
	}

	/**
	 * @name changeBtnBg
	 * 
	 * @description按钮背景变化
	 */
	private void changeBtnBg() {
		// Exactly one button is selected on each pass. For example, mIndex = 2 selects and checks
		// buttons[2] (button03, the forum tab) and clears the other three.
		for (int i = 0; i < 4; i++) {
			if (i == mIndex) {
				buttons[i].setSelected(true);
				buttons[i].SetChecked(true);
			} else {
				buttons[i].SetChecked(false);
				buttons[i].setSelected(false);
			}
		}
	}

	@Override
	public void updateUIByTheme(Theme theme) {
		// Theme resources are applied only when the theme actually changes. The title view
		// settings run only when mTitleView is non-null.
		if (mCurrentTheme != theme) {
			mCurrentTheme = theme;
			if (mTitleView != null) {
				mTitleView.setLeftImgBtnBackground(theme.common_title_back);
				mTitleView.setTitleViewBackground(theme.common_title_bg);
			}
			findViewById(R.id.button_relative).setBackgroundResource(theme.common_tab_bg);
			findViewById(R.id.root_ll).setBackgroundResource(theme.common_bg);
			findViewById(R.id.list_empty).setBackgroundResource(theme.common_bg);
			mEmpty.setTextColor(ToolBox.getColor(theme.txt_message_textcolor));
			getResources().getColorStateList(R.drawable.btn_selector);
			getResources().getColorStateList(R.drawable.tabtext_bgcolor_selector);
			// Dividers come from the theme only on the forum and dynamic tabs. The other tabs keep
			// the null divider set elsewhere.
			if (nowTabTag == TYPE_BBS || nowTabTag == TYPE_DYNAMIC) {
				mListView.setDivider(getResources().getDrawable(mCurrentTheme.news_list_driver_bg));
			}
			if (mTitleView != null) {
				mTitleView.setRightImgBtn1Background(theme.history_del_all);
			}
		}
		// The base class is always given the theme, even when nothing changed here.
		super.updateUIByTheme(theme);
	}

}
