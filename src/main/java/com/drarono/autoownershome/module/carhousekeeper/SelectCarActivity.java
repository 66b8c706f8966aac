/*
 * Shows car brands that have at least one car-model forum in a pinned-header list with a letter
 * index. Tapping a brand slides in a right-hand drawer listing that brand's forums, and picking a
 * forum hands the car name back to the caller and finishes. Data comes from loadData, either from
 * the local database or from a network chain: downloadAllCarTypeForumList, then a background
 * database write, then downloadMasterCarTypeList, then filterOutMastersAndSetToView, then
 * setMasterListToView. The forum list is fetched first because the brand filter needs the forums'
 * brand ids. A floating letter overlay is added to the WindowManager in initOverlay, removed in
 * onDestroy, and hidden by OverlayRunnable 1500 ms after the last letter touch.
 */
package com.drarono.autoownershome.module.carhousekeeper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.drarono.autoownershome.AutoOwnersHomeApplication;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.adapter.ArrayListAdapter;
import com.drarono.autoownershome.adapter.SectionMasterAdapter;
import com.drarono.autoownershome.base.BaseActivity;
import com.drarono.autoownershome.bbs.activity.BBSForumActivity;
import com.drarono.autoownershome.bbs.adapter.SectionBBSAdapter;
import com.drarono.autoownershome.bbs.dao.BBSUnitDao;
import com.drarono.autoownershome.bbs.dao.BBsHistoryDao;
import com.drarono.autoownershome.bbs.model.data.BBSUnit;
import com.drarono.autoownershome.bbs.parser.BBSSerialsParser;
import com.drarono.autoownershome.dao1.MasterDao;
import com.drarono.autoownershome.db.model.Master;
import com.drarono.autoownershome.netwrok.HttpUtil;
import com.drarono.autoownershome.thread.BackgroundJobAsynTask;
import com.drarono.autoownershome.tool.CollectionsWrapper;
import com.drarono.autoownershome.tool.Decrypt;
import com.drarono.autoownershome.tool.Logger;
import com.drarono.autoownershome.tool.TimeUtil;
import com.drarono.autoownershome.tool.ToastUtil;
import com.drarono.autoownershome.tool.ToolBox;
import com.drarono.autoownershome.widget.LetterListView;
import com.drarono.autoownershome.widget.PinnedHeaderListView2;
import com.drarono.autoownershome.widget.SlidingLayer;
import com.drarono.autoownershome.widget.pull.PullToRefreshPinnedHeaderListView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 选择车型Activity
 */
public class SelectCarActivity extends BaseActivity implements AdapterView.OnItemClickListener,
		LetterListView.OnTouchingLetterChangedListener, PullToRefreshBase.OnRefreshListener<PinnedHeaderListView2> {
	private static String TAG = BaseActivity.class.getSimpleName();
	/**
	 * Created lazily on the first letter touch and then reused, so that removeCallbacks can cancel
	 * the hide that is still pending for the same instance.
	 */
	private OverlayRunnable overlayRunnable;
	private WindowManager windowManager;
	/**
	 * Text view floating above the window that shows the letter last touched; it stays null if
	 * inflation in initOverlay failed.
	 */
	private TextView overlay;
	/**
	 * Brands read from the database on the cached path of loadData.
	 */
	private List<Master> mMasters;

	private PinnedHeaderListView2 mMasterListView;
	private LetterListView mLetterListView;
	/**
	 * Brand list adapter; it also supplies the section letters for the index bar and maps a letter
	 * to a list position.
	 */
	private SectionMasterAdapter mFatherSerialAdapter;

	/** 车型论坛 */
	private SlidingLayer mRightSlidingLayer;
	private PullToRefreshListView mPTRBBSList;
	private ListView mBBSList;
	private BBSListAdapter mBBSListAdapter;
	private PullToRefreshPinnedHeaderListView mPTRMasterListView;
	/** 根据list获取适配器 */
	private SectionBBSAdapter mAdapter;

	private LayoutInflater mInflater;

	private MasterDao masterDao;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_bbs);
		// The adapter is built before initView because initView binds it to the list and then
		// starts loading.
		mFatherSerialAdapter = new SectionMasterAdapter(this);
		mFatherSerialAdapter.setShowHotMaster(false);
		masterDao = new MasterDao(mContext);
		initView();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// For the back key, the key is consumed only when the drawer is open, in which case the
		// drawer is closed. Otherwise the method returns false without calling super, leaving the
		// event unconsumed. Every other key goes to the superclass.
		boolean handled = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (mRightSlidingLayer != null && mRightSlidingLayer.isOpened()) {
				mRightSlidingLayer.closeLayer(true);
			} else {
				handled = false;
			}
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	/**
	 * 初始化界面
	 */
	private void initView() {

		mPTRMasterListView = (PullToRefreshPinnedHeaderListView) findViewById(R.id.list);
		mMasterListView = mPTRMasterListView.getRefreshableView();
		mMasterListView.setAdapter(mFatherSerialAdapter);
		mMasterListView.setFastScrollEnabled(false);
		mMasterListView.setOnItemClickListener(mOnItemClickListener);
		// Only a pull from the top triggers onRefresh.
		mPTRMasterListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		mPTRMasterListView.setOnRefreshListener(this);

		mLetterListView = (LetterListView) findViewById(R.id.letter_list);
		// The letter index stays hidden until setMasterListToView has section letters to fill it
		// with.
		mLetterListView.setVisibility(View.GONE);

		mInflater = ToolBox.getLayoutInflater();
		initOverlay();

		// 最右边论坛列表
		mRightSlidingLayer = (SlidingLayer) findViewById(R.id.cartype_bbs_list_drawer);
		ViewGroup.LayoutParams rlp = mRightSlidingLayer.getLayoutParams();
		// The drawer takes 75% of the screen width, so a 1080 px wide display gives an 810 px
		// drawer.
		rlp.width = (int) (AutoOwnersHomeApplication.getDisplayParams().widthPixels * 0.75f);
		mRightSlidingLayer.setLayoutParams(rlp);
		mRightSlidingLayer.setStickTo(-1);
		mRightSlidingLayer.setOffsetWidth(0);
		mRightSlidingLayer.setShadowWidth(0);
		mRightSlidingLayer.setShadowDrawable(null);

		mPTRBBSList = (PullToRefreshListView) mRightSlidingLayer.findViewById(R.id.my_list);
		// The drawer's forum list cannot be pulled to refresh.
		mPTRBBSList.setMode(PullToRefreshBase.Mode.DISABLED);
		mBBSList = mPTRBBSList.getRefreshableView();
		mBBSListAdapter = new BBSListAdapter(this);
		mBBSList.setAdapter(mBBSListAdapter);
		// 设置滚动事件
		mMasterListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// The drawer closes as soon as the user starts dragging the brand list, so the
				// drawer never covers a list that is moving.
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL && mRightSlidingLayer.isOpened()) {
					mRightSlidingLayer.closeLayer(true);
				}
			}

			@Override
			public void onScroll(AbsListView view, final int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});

		// Passing true always sends the first load to the network. The database branch of loadData
		// is reached only from onRefresh when the state is not REFRESHING.
		loadData(true);
	}

	/**
	 * 加载右侧悬浮
	 */
	private void initOverlay() {
		// Any failure is logged and swallowed. onTouchingLetterChanged calls this again while
		// windowManager is still null.
		try {
			overlay = (TextView) mInflater.inflate(R.layout.component_overlay, null);
			overlay.setVisibility(View.INVISIBLE);
			// NOT_FOCUSABLE and NOT_TOUCHABLE let touches and focus pass through to the list
			// underneath the overlay.
			WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
					WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION,
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
					PixelFormat.TRANSLUCENT);
			windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			windowManager.addView(overlay, lp);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The overlay was added straight to the WindowManager, so it has to be removed here or it
		// would outlive the activity's window.
		if (windowManager != null)
			windowManager.removeView(overlay);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Opens the forum screen for the tapped forum, passing its group id, name, logo and type
		// "2". Before navigating, it records the visit in the history DAO under the same type.
		if (mAdapter != null) {
			MobclickAgent.onEvent(SelectCarActivity.this, "bbs-all-car-item-click");
			BBSUnit unit = (BBSUnit) mAdapter.getItem(position);
			if (unit != null) {
				Intent intent = new Intent(this, BBSForumActivity.class);
				intent.putExtra("fgid", unit.getFGid());
				intent.putExtra("name", unit.getForumName());
				intent.putExtra("type", "2");
				intent.putExtra("appname", unit.getLogo());
				Logger.v(TAG, "bbsarea.getLogo()==" + unit.getLogo());
				BBsHistoryDao.getInstance().insert(unit.bbsAreaToBBsHistoy(unit, unit.getLogo()), "2");
				startActivity(intent);
			}
		}
	}

	/**
	 * 设置上部列表
	 * 
	 * @param masterList
	 */
	private void setMasterListToView(List<Master> masterList) {
		// Besides filling the list, this refills the letter bar from the adapter's sections and
		// ends the pull-to-refresh spinner. The letter listener is only attached once data exists.
		mFatherSerialAdapter.setList(masterList);
		mFatherSerialAdapter.notifyDataSetChanged();
		mLetterListView.fillPrefixes(mFatherSerialAdapter.getSections());
		mLetterListView.setVisibility(View.VISIBLE);
		mLetterListView.setOnTouchingLetterChangedListener(this);
		mPTRMasterListView.onRefreshComplete();
	}

	/**
	 * 打开侧边栏
	 * 
	 * @param masterId
	 */
	private void openBBSListDrawer(String masterId) {
		// Reads the brand's forums from the local database, which downloadAllCarTypeForumList
		// keeps filled.
		ArrayList<BBSUnit> list = BBSUnitDao.getInstance().queryCarTypeBBSList(masterId);
		mBBSListAdapter.setList(list);
		mBBSList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// ListView wraps the drawer adapter when it has header or footer views, so the
				// item is looked up through that wrapper using the raw position.
				WrapperListAdapter wrapperAdapter = (WrapperListAdapter) parent.getAdapter();
				BBSUnit unit = (BBSUnit) wrapperAdapter.getItem(position);
				Intent intent = new Intent(SelectCarActivity.this, CarSettingActivity.class);
				String nametemp = unit.getForumName();
				String cartemp = "";
				// The car name is the forum name cut just before the "论坛" marker, so "X论坛" gives
				// "X". A name without the marker gives an empty string.
				if (nametemp.contains("论坛")) {
					cartemp = nametemp.substring(0, nametemp.indexOf("论坛"));
				}
				intent.putExtra("car_name", cartemp);
				// The intent only carries "car_name" back to the activity that started this one.
				// CarSettingActivity is not launched.
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
		});
		mRightSlidingLayer.openLayer(true);
	}

	@Override
	public void onRefresh(PullToRefreshBase<PinnedHeaderListView2> refreshView) {
		// A real pull (REFRESHING) goes to the network; any other state reads the cached database
		// data.
		loadData(refreshView.getState() == PullToRefreshBase.State.REFRESHING);
	}

	/**
	 * 车品牌首字母列表点击回调
	 */
	@Override
	public void onTouchingLetterChanged(String index) {
		if (overlayRunnable == null) {
			overlayRunnable = new OverlayRunnable();
		}
		if (windowManager == null) {
			initOverlay();
		}
		// Adds the list's header count so that the adapter's position is turned into a raw
		// ListView position.
		int position = mFatherSerialAdapter.getPositionForIndex(index) + mMasterListView.getHeaderViewsCount();
		if (position != -1) {
			mMasterListView.setSelection(position);
		}
		overlay.setText(index);
		overlay.setVisibility(View.VISIBLE);
		// Removing before posting restarts the 1500 ms timer, so fast letter changes keep the
		// overlay visible until 1.5 s after the last one.
		mHandler.removeCallbacks(overlayRunnable);
		mHandler.postDelayed(overlayRunnable, 1500);
	}

	private void loadData(boolean forceToRefresh) {
		Logger.v(TAG,"forceToRefresh==="+forceToRefresh);
		if (forceToRefresh) {
			downloadAllCarTypeForumList();
		} else {
			// 读取数据库
			mMasters = masterDao.queryAll();
			ArrayList<BBSUnit> bbsAreas = BBSUnitDao.getInstance().queryList("2");// 2==车型论坛
			Logger.v(TAG,"mMasters==="+mMasters.size()+"bbsAreas==="+bbsAreas.size());
			// Cached data is shown only when both brands and forums are non-empty. Otherwise the
			// list keeps its current content until the download finishes.
			if (!CollectionsWrapper.isEmpty(mMasters) && !CollectionsWrapper.isEmpty(bbsAreas)) {
				filterOutMastersAndSetToView(mMasters, bbsAreas);
			}
			// 判断过期
			if (TimeUtil.isListDeprecated4Day(mMasters) || TimeUtil.isListDeprecated4Day(bbsAreas)) {
				downloadAllCarTypeForumList();
			}
		}
	}

	/**
	 * 列表点击事件
	 */
	private PinnedHeaderListView2.OnItemClickListener mOnItemClickListener = new PinnedHeaderListView2.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int section, int position, int rawPosition, long id) {
			Master father = mFatherSerialAdapter.getItem(section, position);
			openBBSListDrawer(father.getMasterId());
		}

		@Override
		public void onSectionClick(AdapterView<?> adapterView, View view, int section, long id) {
		}
	};

	/**
	 * First step of the refresh chain: fetch all car-model forums, store them, then fetch brands.
	 */
	private void downloadAllCarTypeForumList() {
		AsyncHttpClient client = HttpUtil.getInstance();
		String url = "http://forum-api.example/transit/forum/car_forums";
		AsyncHttpResponseHandler callBack = new AsyncHttpResponseHandler() {

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				Logger.i(TAG, "getBbsCartypeList error content ===" + content);
				ToastUtil.showNetworkErrorToast(mContext);
				// The chain stops here, so the spinner must be ended on this path.
				mPTRMasterListView.onRefreshComplete();
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				// 解析
				BBSSerialsParser parser = new BBSSerialsParser();
				ArrayList<BBSUnit> list = null;
				// A parse failure leaves the list null. The database step still runs, and the
				// forums handed on are whatever the database then holds.
				try {
					list = parser.parseJsonToResult(content);
				} catch (Exception e) {
					e.printStackTrace();
				}
				final ArrayList<BBSUnit> tmp = list;
				// The database write runs off the UI thread. onPostExecute runs back on the UI
				// thread and starts the brand download with the freshly stored forum list.
				new BackgroundJobAsynTask<Void, Void, ArrayList<BBSUnit>>() {

					@Override
					public ArrayList<BBSUnit> doInBackground(Void... params) {
						BBSUnitDao.getInstance().insertOrUpdate("2", tmp);
						return BBSUnitDao.getInstance().queryList("2");// 返回DB最新数据
					}

					@Override
					public void onPostExecute(ArrayList<BBSUnit> result) {
						downloadMasterCarTypeList(result);
					}
				}.execute();
			}
		};
		client.get(url, callBack);
	}

	private void downloadMasterCarTypeList(final ArrayList<BBSUnit> allCarTypeForumList) {
		AsyncHttpClient client = HttpUtil.getInstance();
		RequestParams params = new RequestParams();
		params.put("queryid", "17");
		String url = "http://app-api.example/webapi/list.ashx";
		AsyncHttpResponseHandler callBack = new AsyncHttpResponseHandler() {

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				Logger.i(TAG, "getAllMasters error content ===" + content);
				ToastUtil.showNetworkErrorToast(mContext);
				mPTRMasterListView.onRefreshComplete();
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				List<Master> convertList = null;
				// The response body is decrypted with Decrypt.DESDecrypt and then parsed as a JSON
				// array of Master. Any exception leaves convertList null.
				if (content != null) {
					try {
						String DESDecrypt = Decrypt.DESDecrypt(content);
						convertList = JSON.parseArray(DESDecrypt, Master.class);
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (convertList != null) {
						// New brands are merged into the database and the whole stored set is read
						// back, so the view shows every known brand and not only this response.
						masterDao.insertOrUpdate(convertList);
						convertList = masterDao.queryAll();
					}
				}
				filterOutMastersAndSetToView(convertList, allCarTypeForumList);
				// filterOutMastersAndSetToView does nothing for a null list, so the spinner is
				// ended here instead.
				if (convertList == null) {
					mPTRMasterListView.onRefreshComplete();
				}
			}
		};
		client.get(url, params, callBack);
	}

	/**
	 * 从 所有品牌列表中 选出有车型论坛的品牌列表，并设置到视图中
	 * 
	 * @param masterList
	 *            所有品牌列表
	 * @param allCarForumList
	 *            所有车型论坛列表
	 */
	private void filterOutMastersAndSetToView(List<Master> masterList, List<BBSUnit> allCarForumList) {
		// Returns without touching the view if either list is null.
		if (masterList != null && allCarForumList != null) {
			// Builds the set of brand ids that own at least one forum. For example, forums with
			// brand ids 3, 3 and 7 give the set {3, 7}, and brands 3, 5 and 7 are then filtered to
			// 3 and 7, in their original order.
			HashSet<String> masterIdSet = new HashSet<String>();
			for (BBSUnit unit : allCarForumList) {
				String id = unit.getMasterId();
				if (!masterIdSet.contains(id)) {
					masterIdSet.add(id);
				}
			}
			// 创建过滤后的list
			List<Master> filteredList = new ArrayList<Master>(masterList.size());
			for (final Master master : masterList) {
				if (masterIdSet.contains(master.getMasterId())) {
					filteredList.add(master);
				}
			}
			setMasterListToView(filteredList);
		}
	}

	/**
	 * Hides the letter overlay. It is posted with a delay from onTouchingLetterChanged.
	 */
	private class OverlayRunnable implements Runnable {
		@Override
		public void run() {
			if (overlay != null) {
				overlay.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Drawer rows reuse convertView, hide the row's check icon, and show the forum name with the
	 * "论坛" marker cut off.
	 */
	private class BBSListAdapter extends ArrayListAdapter<BBSUnit> {
		public BBSListAdapter(Activity context) {
			super(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.city_item, null);
			}
			TextView name = (TextView) convertView.findViewById(R.id.txtView);
			ImageView select = (ImageView) convertView.findViewById(R.id.city_iv);
			select.setVisibility(View.INVISIBLE);
			BBSUnit bbsUnit = getItem(position);
			String nametemp = bbsUnit.getForumName();
			String cartemp = "";
			if (nametemp.contains("论坛")) {
				cartemp = nametemp.substring(0, nametemp.indexOf("论坛"));
			}
			name.setText(cartemp);
			return convertView;
		}
	}
}
