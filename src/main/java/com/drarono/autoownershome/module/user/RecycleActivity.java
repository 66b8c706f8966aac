/*
 * Shows locally stored recycle records in two tabs, split by record type. Types 999 and 998 go to
 * the action tab through a DynamicRecycleAdapter, and every other type goes to the forum tab
 * through a RecycleAdapter. The State field remembers the chosen tab, and onResume rebuilds the
 * views and reloads that tab each time the screen comes back. Tapping a row opens a screen chosen
 * by the row's type. A long press asks for confirmation, deletes the record through RecycleDao and
 * redraws the list. When a tab ends up with no rows, an empty view with tab-specific text replaces
 * the list.
 */
package com.drarono.autoownershome.module.user;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.adapter.DynamicRecycleAdapter;
import com.drarono.autoownershome.adapter.RecycleAdapter;
import com.drarono.autoownershome.autoclub.tools.Logic;
import com.drarono.autoownershome.base.BaseFragmentActivity;
import com.drarono.autoownershome.bbs.activity.BBSPostBaseActivity;
import com.drarono.autoownershome.commonview.TitleView;
import com.drarono.autoownershome.dao1.RecycleDao;
import com.drarono.autoownershome.db.model.Recycle;
import com.drarono.autoownershome.module.user.view.MyBaseTitleMenuModel;
import com.drarono.autoownershome.tool.DialogUtil;
import com.drarono.autoownershome.tool.Logger;
import com.drarono.autoownershome.widget.pull.PullToRefreshListViewNew;

import java.util.ArrayList;
import java.util.List;

/**
 * 回收站主页面
 */
public class RecycleActivity extends BaseFragmentActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, android.widget.AdapterView.OnItemLongClickListener {
	public static final String THIS = "RecycleActivity";
	private TextView mRecycleTitle;
	private ImageView mRecycleBackImg;
	private TitleView mTitleView;
	private MyBaseTitleMenuModel actionButton;// 行动
	private MyBaseTitleMenuModel bbsButton;// 论坛
	PullToRefreshListViewNew mPTRListView;
	private ListView mListView;
	private View emptyView;
	private Context mContext;
	/**
	 * Tab currently shown, STATE_ACTION or STATE_BBS. It is written in onCreate and buttonClick,
	 * and read by initView and setEmptyView.
	 */
	private int State;
	private static final int STATE_ACTION = 0;
	private static final int STATE_BBS = 1;
	RecycleAdapter adapter;
	DynamicRecycleAdapter dynamicadapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recycle);
		mContext = this;
		// onCreate runs once per instance, so a tab picked later is not reset here and survives
		// later onResume calls.
		State = STATE_ACTION;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// initView runs on every resume rather than once, so each return to this screen re-reads
		// the DAO and redraws the selected tab.
		initView();
	}

	private void initView() {
		mRecycleTitle = (TextView) findViewById(R.id.title_name);
		mRecycleTitle.setText(R.string.my_temp);

		mRecycleBackImg = (ImageView) findViewById(R.id.title_back);
		mRecycleBackImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();

			}
		});
		actionButton = (MyBaseTitleMenuModel) findViewById(R.id.mytemp_action_btn);
		actionButton.SetText(R.string.my_temp_action);
		actionButton.setOnClickListener(this);
		bbsButton = (MyBaseTitleMenuModel) findViewById(R.id.mytemp_bbs_btn);
		bbsButton.SetText(R.string.my_temp_bbs);
		bbsButton.setOnClickListener(this);

		mPTRListView = (PullToRefreshListViewNew) findViewById(R.id.ptf_listview);
		// DISABLED turns off both pull gestures, so the list changes only when this class sets or
		// updates an adapter.
		mPTRListView.setMode(PullToRefreshBase.Mode.DISABLED);

		mListView = mPTRListView.getRefreshableView();
		mListView.setOnItemLongClickListener(this);
		mListView.setOnItemClickListener(this);
		mListView.setFastScrollEnabled(false);

		emptyView = findViewById(R.id.ac_people_null_vm);

		// Reloads whichever tab State names, using the same path as a button tap.
		if (State == STATE_ACTION) {
			buttonClick(actionButton.getId());
		} else if (State == STATE_BBS) {
			buttonClick(bbsButton.getId());
		}
	}

	/**
	 * Clears both buttons, shows the list, then selects the tab for resID, reloads every record,
	 * filters it by type and installs a new adapter. Both buttons are deselected first, so the
	 * isSelected guards below always pass and tapping the active tab reloads it too.
	 */
	private void buttonClick(int resID) {
		actionButton.setSelected(false);
		bbsButton.setSelected(false);
		actionButton.SetChecked(false);
		bbsButton.SetChecked(false);
		mPTRListView.setVisibility(View.VISIBLE);
		emptyView.setVisibility(View.GONE);
		if (resID == actionButton.getId()) {
			if (!actionButton.isSelected()) {
				State = STATE_ACTION;
				actionButton.setSelected(true);
				actionButton.SetChecked(true);
				// A null result and a filtered list with no rows both end in setEmptyView. For
				// example, records of types 999, 5 and 998 give two rows here and one row on the
				// forum tab.
				List<Recycle> data = RecycleDao.getInstance().queryAll();
				ArrayList<Recycle> recydata = new ArrayList<Recycle>();
				if (data != null) {
					for (Recycle recycle : data) {

						if (recycle.getType() == 999
								|| recycle.getType() == 998) {
							recydata.add(recycle);
						}
					}
					dynamicadapter = new DynamicRecycleAdapter(recydata);
					mListView.setAdapter(dynamicadapter);
					if (dynamicadapter != null && dynamicadapter.getCount() < 1) {
						setEmptyView();
					}
				} else {
					setEmptyView();
				}

			}

		} else if (resID == bbsButton.getId()) {
			if (!bbsButton.isSelected()) {
				State = STATE_BBS;
				bbsButton.setSelected(true);
				bbsButton.SetChecked(true);
				List<Recycle> data = RecycleDao.getInstance().queryAll();
				ArrayList<Recycle> recydata = new ArrayList<Recycle>();
				if (data != null) {
					for (Recycle recycle : data) {
						if (recycle.getType() != 999
								&& recycle.getType() != 998) {
							recydata.add(recycle);
						}
					}
					adapter = new RecycleAdapter(recydata);
					mListView.setAdapter(adapter);
					if (adapter != null && adapter.getCount() < 1) {
						setEmptyView();
					}
				} else {
					setEmptyView();
				}

			}
		}
	}

	/**
	 * Chooses the message from State, so State must already hold the tab being drawn; buttonClick
	 * assigns it before querying. buttonClick also undoes the visibility swap at its start.
	 */
	private void setEmptyView() {
		TextView emptyTxt = (TextView) emptyView
				.findViewById(R.id.message_result0_tv);
		switch (State) {
		case STATE_ACTION:
			emptyTxt.setText(R.string.my_temp_action_empty);
			break;
		case STATE_BBS:
			emptyTxt.setText(R.string.my_temp_bbs_empty);
			break;

		default:
			break;
		}
		mPTRListView.setVisibility(View.GONE);
		emptyView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mytemp_action_btn:
		case R.id.mytemp_bbs_btn:
			buttonClick(v.getId());
			break;

		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View arg1, int position,
			long arg3) {
		// Reads the row from the adapter currently on the list, which is either of the two adapter
		// types depending on the tab.
		Recycle item = (Recycle) parent.getAdapter().getItem(position);
		if (item != null) {
			// Type 999 opens a club post using the topic id. Type 998 opens a dynamic detail using
			// the floor, forum and topic ids. These ids go through Integer.parseInt, which throws
			// NumberFormatException on a non-numeric string.
			if (item.getType() == 999) {
				Logic.StartToAutoClubPost(this, "from_ac_recycle",
						Integer.parseInt(item.getTopicid()), item.getFroumid(),
						null, false, -1,true);
			} else if (item.getType() == 998) {
				Logic.StartToAutoClubDynamicDetail(this, THIS,
						Integer.parseInt(item.getFloorid()),
						Integer.parseInt(item.getFroumid()),
						Integer.parseInt(item.getTopicid()),
						item.getFloorname(), item.getContent());
			}else{
				// Every other type opens BBSPostBaseActivity with the record's ids, type and temp
				// id, plus from_recycle set to true. The keys are used exactly as written.
				Intent intent = new Intent(mContext, BBSPostBaseActivity.class);
				Logger.i("RecycleActivity", "content==" + item.getContent());
				Bundle bundle = new Bundle();
				bundle.putString("floodId", item.getFloorid());
				bundle.putString("fgid",
						item.getFroumid());
				bundle.putString("tid", item.getTopicid());
				bundle.putInt("type", item.getType());
				bundle.putString("temp_id",
						item.getTempid());
				bundle.putBoolean("from_recycle",
						true);			
				intent.putExtras(bundle);
				startActivity(intent);
			}
		}
	}

	@Override
	public boolean onItemLongClick(final AdapterView<?> parent, View arg1,
			final int position, long arg3) {
		// The deletion runs inside the listener given to DialogUtil.showDelateAlert, and it
		// fetches the row by the captured position only when that listener fires.
		DialogUtil.showDelateAlert(mContext, "是否删除", "", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Recycle item = (Recycle)parent.getAdapter().getItem(position);
				if (item != null) {
					// The tab to redraw is chosen by the deleted item's type rather than by State,
					// and it is redrawn only when deleteItem returns true.
					boolean result = RecycleDao.getInstance().deleteItem(item);
					if (item.getType() == 999
							|| item.getType() == 998) {
						if (result) {
							List<Recycle> data = RecycleDao.getInstance().queryAll();
							ArrayList<Recycle> recydata = new ArrayList<Recycle>();
							if (data != null) {
								for (Recycle recycle : data) {
									if (recycle.getType() == 999
											|| recycle.getType() == 998) {

										recydata.add(recycle);
									}
								}
								// The action tab gets a fresh adapter, and it falls back to the
								// empty view when no rows of type 999 or 998 remain.
								dynamicadapter = new DynamicRecycleAdapter(recydata);
								mListView.setAdapter(dynamicadapter);
								if (dynamicadapter != null && dynamicadapter.getCount() < 1) {
									setEmptyView();
								}
							} else {
								setEmptyView();
							}
						}
					}else {
						if (result) {
							List<Recycle> data = RecycleDao.getInstance().queryAll();
							ArrayList<Recycle> recydata = new ArrayList<Recycle>();
							if (data != null) {
								for (Recycle recycle : data) {
									if (recycle.getType() != 999
											&& recycle.getType() != 998) {
										recydata.add(recycle);
									}
								}
							}
							// The forum tab keeps its existing adapter and swaps in the filtered
							// rows through updateRefrushData. That adapter is the one buttonClick
							// created for the forum tab.
							adapter.updateRefrushData(recydata);		
						}
					}
				}

			}
		});

		// Returning true consumes the long press, so the item click does not fire when the finger
		// lifts.
		return true;
	}
    
}
