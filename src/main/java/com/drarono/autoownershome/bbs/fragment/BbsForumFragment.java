/*
 * Shows the signed-in user's favourite forums as a paged pull-to-refresh list, with header entries
 * that open car, area and topic forum browsers. The full list comes from the BBsCollectDao cache
 * or from the server in queryForumlist, and is kept in mList. setPageData then shows the first
 * mPageIndex × 10 entries of it. Deletions and refreshes send the UPDATE broadcast.
 * UpdateDataReceiver stores the message in cuurentMsg, and onResume acts on it once and clears it.
 * The receiver is registered in onCreate and unregistered in onDestroy, on the same mContext.
 */
package com.drarono.autoownershome.bbs.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.autoclub.api.AutoClubApi;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.autoclub.tools.TouristCheckLogic;
import com.drarono.autoownershome.base.BaseFragment;
import com.drarono.autoownershome.bbs.activity.BBSAreaActivity;
import com.drarono.autoownershome.bbs.activity.BBSCarActivity;
import com.drarono.autoownershome.bbs.activity.BBSForumActivity;
import com.drarono.autoownershome.bbs.activity.BBSForumTopicActivity;
import com.drarono.autoownershome.bbs.activity.BBSTopicActivity;
import com.drarono.autoownershome.bbs.adapter.BBsCollectAdapter;
import com.drarono.autoownershome.bbs.dao.BBSUnitDao;
import com.drarono.autoownershome.bbs.dao.BBsCollectDao;
import com.drarono.autoownershome.bbs.model.data.BBsCollectModel;
import com.drarono.autoownershome.tool.CollectionsWrapper;
import com.drarono.autoownershome.tool.DialogUtil;
import com.drarono.autoownershome.tool.Logger;
import com.drarono.autoownershome.tool.NetUtil;
import com.drarono.autoownershome.tool.PreferenceTool;
import com.drarono.autoownershome.tool.ToastUtil;
import com.drarono.autoownershome.tool.ToolBox;
import com.drarono.autoownershome.widget.pull.PullToRefreshListViewNew;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.TreeMap;

public class BbsForumFragment extends BaseFragment implements OnItemClickListener,
		OnRefreshListener2<ListView>, OnItemLongClickListener, OnClickListener{
	
	
	private static final String TAG = BbsForumFragment.class.getSimpleName();

	/**
	 * Broadcast action that notifyOther sends and UpdateDataReceiver listens for, so favourite
	 * changes reach every registered instance, this one included.
	 */
	public static final String UPDATE = "com.drarono.autoownershome.favor.bbs.updata";

	/**
	 * Bundle key for the MSG_* code carried by the UPDATE broadcast.
	 */
	public static final String MSG = "msg";

	public static final int MSG_NULL = 0;

	public static final int MSG_UPDATE = 1;

	public static final int MSG_CLEAR = 2;

	/**
	 * Pending MSG_* code written by UpdateDataReceiver and consumed in onResume, which resets it
	 * to MSG_NULL so each broadcast is acted on once.
	 */
	private int cuurentMsg = 0;

	private Context mContext;
	
	private UpdateDataReceiver receiver;

	private View mView;

	private PullToRefreshListViewNew mPTRListView;

	private BBsCollectAdapter adapter;

	private ListView mListView;

	/**
	 * One-based count of local pages shown; setPageData displays mPageIndex × CURRENT_PAGESIZE
	 * items, so page 2 shows up to 20.
	 */
	private int mPageIndex = 1;

	private final int CURRENT_PAGESIZE = 10;

	/** 控件 **/
	private LinearLayout no_data;

	private ImageView not_login;

	private TextView not_data_txt;

	private View KindOfBbsView;

	/**
	 * Full favourite list for the current session, from the local DAO in initData or from the
	 * server reply in queryForumlist; paging slices it and never refetches.
	 */
	private List<BBsCollectModel> mList;

	/**
	 * Used as both the extra key and its value, so detail screens can tell they were opened from
	 * favourites.
	 */
	public static final String FROM_FAVOUR = "from_bbs_collect";

	/**
	 * Request code for detail screens; a RESULT_OK result for it refreshes the list in
	 * onActivityResult.
	 */
	private static final int RESULT_DETIAL = 0x00;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getContext();
		receiver = new UpdateDataReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(UPDATE);
		// The receiver stays registered until onDestroy, so broadcasts that arrive while the
		// fragment is paused still set cuurentMsg.
		mContext.registerReceiver(receiver, filter);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated view is kept in mView, so inflation and listener wiring happen only when
		// the cached view fails Judge.IsEffectiveCollection; otherwise the old view is reused.
		if(!Judge.IsEffectiveCollection(mView)){
			mView = inflater.inflate(R.layout.fragment_forum_bbs, null);
			initView();
			addheader();
		}
		// A reused view may still be attached to its previous container, and Android refuses to
		// add a view that already has a parent, so it is detached first.
		ViewGroup parent = (ViewGroup) mView.getParent();
		if (Judge.IsEffectiveCollection(parent)) {
			parent.removeView(mView);
		}
		return mView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The first server fetch starts only for a signed-in user with a network; otherwise the
		// screen is left to initData in onResume.
		if (TouristCheckLogic.IsLogin() && NetUtil.isCheckNet(getActivity())) {
			mPTRListView.autoRefresh();
		}
	}
	
	
	/**
	 * Renders from the local cache without any network request; the network check only decides
	 * whether a toast replaces the update. A logged-out user gets the login prompt instead of the
	 * list.
	 */
	private void initData() {
		if (!NetUtil.isCheckNet(getActivity())) {
			showText("网络不给力呦,亲~");
		} else {
			if (!TouristCheckLogic.IsLogin()) {
				mPTRListView.setVisibility(View.GONE);
				no_data.setVisibility(View.VISIBLE);
				not_login.setVisibility(View.VISIBLE);
				not_data_txt.setText("亲,你还没有登录哦!……");
				
			} else {
				mPTRListView.setVisibility(View.VISIBLE);
				no_data.setVisibility(View.GONE);
				// The DAO result becomes mList, so later pull-up paging slices this cached list.
				mList = BBsCollectDao.getInstance().query();
				Logger.i(TAG, "size ===" + mList.size());
				setPageData(mList);				
			}
		}
	}
	
	private void showText(String text){
		Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
	}
	
	private void initView() {
		mPTRListView = (PullToRefreshListViewNew) mView.findViewById(R.id.fav_listview);
		mListView = mPTRListView.getRefreshableView();
		mListView.setOnItemClickListener(BbsForumFragment.this);
		mPTRListView.setOnRefreshListener(BbsForumFragment.this);
		mListView.setOnItemLongClickListener(BbsForumFragment.this);
		adapter = new BBsCollectAdapter(ToolBox.getLayoutInflater());
		mListView.setAdapter(adapter);
		mListView.setFastScrollEnabled(false);

		LinearLayout no_data_layout = (LinearLayout) mView.findViewById(R.id.not_data_header);
		// The empty-state layout carries the same car, area and topic entries as the list header
		// and shares thyOnclick with it, so both routes open the same screens.
		LinearLayout CarView = (LinearLayout) no_data_layout.findViewById(R.id.car);
		CarView.setOnClickListener(thyOnclick);
		LinearLayout AreaView = (LinearLayout) no_data_layout.findViewById(R.id.area);
		AreaView.setOnClickListener(thyOnclick);
		LinearLayout TopicView = (LinearLayout) no_data_layout.findViewById(R.id.topic);
		TopicView.setOnClickListener(thyOnclick);
		
		no_data = (LinearLayout) mView.findViewById(R.id.no_data);
		not_data_txt = (TextView) mView.findViewById(R.id.not_data_txt);
		not_login = (ImageView) mView.findViewById(R.id.not_login);
		not_login.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {	
				Index = 4003;
				// mHandler1 is handed to the tourist check so the list can reload once it reports
				// back.
				TouristCheckLogic.touristCheck(mContext, Index, mHandler1);
			}
		});
		
		
	}
	 private int Index;
	 /**
	  * Runs on the main thread. Any message that passes Judge.IsEffectiveCollection shows the list
	  * again and starts a refresh.
	  */
	 Handler mHandler1 = new Handler(){
	      @Override
	    public void handleMessage(Message msg) {
	        super.handleMessage(msg);
	        if (Judge.IsEffectiveCollection(msg)) {
	        	mPTRListView.setVisibility(View.VISIBLE);
	        	mPTRListView.autoRefresh();
			}
	    }
	 };
	 
	/** Refresh **/

	public void Refresh() {
		mPTRListView.setRefreshingFromStart();
	}

	@SuppressLint("NewApi")
	private void addheader() {
		KindOfBbsView = View.inflate(getActivity(), R.layout.fragment_forum_head_bbs, null);
		LinearLayout CarView = (LinearLayout) KindOfBbsView.findViewById(R.id.car);
		CarView.setOnClickListener(thyOnclick);
		LinearLayout AreaView = (LinearLayout) KindOfBbsView.findViewById(R.id.area);
		AreaView.setOnClickListener(thyOnclick);
		LinearLayout TopicView = (LinearLayout) KindOfBbsView.findViewById(R.id.topic);
		TopicView.setOnClickListener(thyOnclick);
		mListView.addHeaderView(KindOfBbsView);
	}
	
	
	/** load data **/
	private class PageTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// The task can finish after the fragment has left its activity; skipping the render
			// then avoids touching views of a detached fragment.
			if (getActivity() != null) {
				setPageData(mList);
			}
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// A pull-down always returns to the first page, whether the data then comes from the
		// server or from the cached mList.
		mPageIndex = 1;
		Logger.i(TAG, "----------onRefresh-------------------");
		if (TouristCheckLogic.IsLogin()) {
			queryForumlist();
		} else {
			PageTask task = new PageTask();
			task.execute();
		}

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		Logger.i(TAG, "----------onLoadMore-------------------");
		mPageIndex = mPageIndex + 1;
		PageTask task = new PageTask();
		task.execute();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The adapter from parent is the ListView's header wrapper, so the header row maps to a
		// null item and the null check ignores taps on it.
		BBsCollectModel item = (BBsCollectModel) parent.getAdapter().getItem(position);
		if (item != null) {
			Intent intent;
			String typeStr = item.getType();
			String id2 = item.getFGid();
			HashSet<String> bbs = BBSUnitDao.getInstance().queryTopicIds("1");
			
			// An item with no type is treated as a topic when its fgid appears in the DAO's topic
			// ids for "1" or in the bbs_favor_ids resource array. An item with a type is a topic
			// only when the type is "1", case-insensitive. Everything else opens the forum screen.
			if (TextUtils.isEmpty(typeStr)) {
				if (bbs != null && bbs.contains(id2)) {
					intent = new Intent(getActivity(), BBSForumTopicActivity.class);
				} else if (isContainsTopicId(getActivity(), id2)) {
					intent = new Intent(getActivity(), BBSForumTopicActivity.class);
				} else {
					intent = new Intent(getActivity(), BBSForumActivity.class);
				}

			} else {
				if (typeStr.equalsIgnoreCase("1")) {
					intent = new Intent(getActivity(), BBSForumTopicActivity.class);
				} else {
					intent = new Intent(getActivity(), BBSForumActivity.class);
				}
			}

			intent.putExtra(FROM_FAVOUR, FROM_FAVOUR);
			intent.putExtra("fgid", item.getFGid());
			intent.putExtra("name", item.getForumName());
			intent.putExtra("forumlink", item.getForumlink());
			// Started for a result so that a RESULT_OK from the detail screen triggers a refresh
			// in onActivityResult.
			startActivityForResult(intent, RESULT_DETIAL);
		}
	}
	/**
	 * Opens the browser screen for the car, area or topic entry. Other view ids do nothing.
	 */
	OnClickListener thyOnclick = new OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent;
			switch (v.getId()) {
			case R.id.topic:
				intent = new Intent(getActivity(), BBSTopicActivity.class);
				getActivity().startActivity(intent);
				break;
			case R.id.car:
				intent = new Intent(getActivity(), BBSCarActivity.class);
				getActivity().startActivity(intent);
				break;
			case R.id.area:
				intent = new Intent(getActivity(), BBSAreaActivity.class);
				getActivity().startActivity(intent);
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Case-insensitive linear search of the bbs_favor_ids string array. It returns false without
	 * searching when the id is null or empty.
	 */
	public static boolean isContainsTopicId(Context mContext, String type) {
		boolean result = false;
		String[] strs = mContext.getResources().getStringArray(R.array.bbs_favor_ids);
		if (!TextUtils.isEmpty(type)) {
			for (int i = 0; i < strs.length; i++) {
				if (strs[i].equalsIgnoreCase(type)) {
					result = true;
					break;
				}
			}
		}
		return result;
	}

	@Override
	public boolean onItemLongClick(final AdapterView<?> parent, View view, final int position, long id) {
		DialogUtil.showDelateAlert(mContext, "是否删除", "", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				BBsCollectModel item = (BBsCollectModel) parent.getAdapter().getItem(position);
				if (item != null) {
					// A logged-out user's favourites live only in the DAO, so the row is removed
					// locally right away. A signed-in user's row waits for the server to confirm
					// in removerItem.
					if (!TouristCheckLogic.IsLogin()) {
						BBsCollectDao.getInstance().delete(item.getFGid());
						adapter.removeListItem(item);
						notifyOther();
					} else {
						removerItem(item);
					}
				}
			}
		});
		// The long press is reported as consumed.
		return true;
	}

	/** 设置数据 **/
	private void setPageData(List<BBsCollectModel> datas) {
		int currentSize = 0;
		if(!CollectionsWrapper.isEmpty(datas)){
			currentSize = datas.size();
		}
		// Size of the window for the current page, e.g. page 1 → 10 and page 3 → 30; it is
		// compared against the full list size below.
		int currentPageSize = mPageIndex * CURRENT_PAGESIZE;
		/* 本地有数据且不为空 */
		if (!CollectionsWrapper.isEmpty(datas) && datas.size() != 0 && datas.get(0).getForumName() == null) {
			// Cached rows with a null name in the first entry are treated as incomplete and
			// trigger a full refresh instead of being shown. This branch does not call
			// onRefreshComplete because the new refresh continues the cycle.
			mPTRListView.autoRefresh();
		} else if (mPageIndex == 1 && CollectionsWrapper.isEmpty(datas)) {
			mPTRListView.setVisibility(View.GONE);
			List<BBsCollectModel> r = new ArrayList<BBsCollectModel>();
			adapter.setList(r);
			mPTRListView.onRefreshComplete();
			mPTRListView.setPullLoadEnable(false);
			no_data.setVisibility(View.VISIBLE);
			not_login.setVisibility(View.GONE);
			not_data_txt.setText("亲,你还没有收藏任何论坛哦!……");

		} else if (!CollectionsWrapper.isEmpty(datas) && currentSize > currentPageSize) {
			mPTRListView.setVisibility(View.VISIBLE);
			mPTRListView.onRefreshComplete();
			mPTRListView.setPullLoadEnable(true);
			// subList returns a view backed by datas, so it is copied into a new list before being
			// handed to the adapter.
			List<BBsCollectModel> subDatas = datas.subList(0, currentPageSize);
			List<BBsCollectModel> r = new ArrayList<BBsCollectModel>();
			r.addAll(subDatas);
			adapter.setList(r);
			no_data.setVisibility(View.GONE);

		} else if (!CollectionsWrapper.isEmpty(datas)) {
			mPTRListView.setVisibility(View.VISIBLE);
			mPTRListView.onRefreshComplete();
			mPTRListView.setPullLoadEnable(false);
			no_data.setVisibility(View.GONE);
			List<BBsCollectModel> subDatas = datas.subList(0, currentSize);
			List<BBsCollectModel> r = new ArrayList<BBsCollectModel>();
			r.addAll(subDatas);
			adapter.setList(r);
		} else {
			if(!CollectionsWrapper.isEmpty(datas)){
				mPTRListView.setVisibility(View.VISIBLE);
				no_data.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case RESULT_DETIAL:
			if (resultCode == Activity.RESULT_OK) {
				if(mListView!=null){
					mPTRListView.autoRefresh();					
				}
			}
			break;

		default:
			break;
		}
	}

	/** 更新数据广播 **/
	public class UpdateDataReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null && intent.getExtras() != null && adapter != null) {
				Bundle bundle = intent.getExtras();
				cuurentMsg = bundle.getInt(MSG, MSG_UPDATE);
			}
		}
	}

	private void queryForumlist() {
		try {
			// A TreeMap keeps the request parameters ordered by key. The method name and auth
			// ticket are URL-encoded before being put in.
			TreeMap<String, String> map = new TreeMap<String, String>();
			map.put("method", URLEncoder.encode("user.favorite.forumlist", "UTF-8"));
			// The server is asked for page 1 only, because pull-down resets mPageIndex. The reply
			// replaces the cache, so the page is sized for every favourite (5000, as
			// BBSDetailActivity asks for favourite topics). Later pages are sliced locally.
			map.put("page_index", String.valueOf(mPageIndex));
			map.put("page_size", "5000");
			String auth = PreferenceTool.get("uid_value_ac", "");
			// The auth ticket is added only when the stored value passes
			// Judge.IsEffectiveCollection, so a missing login sends no ticket.
			if(Judge.IsEffectiveCollection(auth)){
				map.put("auth_ticket", URLEncoder.encode(auth, "UTF-8"));
			}
			AutoClubApi.GetAutoClub(610, map, false, new AsyncHttpResponseHandler() {

				public void onFailure(Throwable error, String content) {
					super.onFailure(error, content);
					Logger.i(TAG, "queryForumlist  error content ===" + content);
					ToastUtil.showNetworkErrorToast(getContext());
					mPTRListView.onRefreshComplete();
				}

				public void onSuccess(int statusCode, String content) {
					super.onSuccess(statusCode, content);
					Logger.i(TAG, " queryForumlist onSuccess content ===" + content);
					if (getActivity() != null) {
						if (!TextUtils.isEmpty(content)) {
							try {
								List<BBsCollectModel> convertList = new ArrayList<BBsCollectModel>();
								JSONObject allObject = JSON.parseObject(content);
								// getInteger returns a boxed value, so a reply without "status"
								// throws on unboxing. The catch below absorbs that and leaves
								// mList unchanged.
								int status = allObject.getInteger("status");
								if (status == 0) {
									JSONObject jResult = allObject.getJSONObject("result");
									JSONArray array = jResult.getJSONArray("List");
									List<BBsCollectModel> list = JSON.parseArray(array.toJSONString(),
											BBsCollectModel.class);
									// A null or empty List stays an empty convertList, which is
									// still written to the DAO and rendered as the empty state.
									if (!CollectionsWrapper.isEmpty(list)) {
										convertList.clear();
										convertList.addAll(list);
									}
									BBsCollectDao.getInstance().insert(convertList);
									// Other listeners are notified only when the favourite count
									// differs from the previous mList, e.g. 3 cached and 2
									// returned. An equal count with different entries sends no
									// broadcast.
									if(convertList != null && (mList == null || mList.size() != convertList.size())){
										notifyOther();
									}
									mList = convertList;
									setPageData(mList);
								}
								Logger.i(TAG, "queryForumlist convertList ===" + convertList.toString());
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						// Called after every non-empty or empty reply while the fragment is
						// attached, including parse failures, so the pull indicator always stops.
						mPTRListView.onRefreshComplete();
					}
				}

			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Asks the server to remove one favourite forum by its fgid. The local DAO row and adapter row
	 * are removed only after a reply with status 0, so a failed request leaves the item in place.
	 */
	private void removerItem(final BBsCollectModel item) {
		try {
			String id = item.getFGid();
			TreeMap<String, String> map = new TreeMap<String, String>();
			map.put("method", URLEncoder.encode("user.favorite.removeforum", "UTF-8"));
			map.put("forumid", URLEncoder.encode(id, "UTF-8"));
			String auth = PreferenceTool.get("uid_value_ac", "");
			if(Judge.IsEffectiveCollection(auth)){
				map.put("auth_ticket", URLEncoder.encode(auth, "UTF-8"));
			}
			map.put("pid", URLEncoder.encode("16", "UTF-8"));
			AutoClubApi.PostAutoClub(609, map, new AsyncHttpResponseHandler() {

				public void onFailure(Throwable error, String content) {
					super.onFailure(error, content);
					Logger.i(TAG, "removerForum  error content ===" + content);
					// On failure only a toast is shown; the row and the cache are left unchanged.
					ToastUtil.makeText(getApplicationContext(), "取消收藏失败", ToastUtil.LENGTH_SHORT).show();
				}

				public void onSuccess(int statusCode, String content) {
					super.onSuccess(statusCode, content);
					Logger.i(TAG, " removerForum onSuccess content ===" + content);
					if (getActivity() != null) {
						try {
							if (!TextUtils.isEmpty(content)) {
								JSONObject allObject = JSON.parseObject(content);
								int status = allObject.getIntValue("status");
								if (status == 0) {
									BBsCollectDao.getInstance().delete(item.getFGid());
									adapter.removeListItem(item);
									// The broadcast also reaches this fragment's own receiver, so
									// the next onResume here sees MSG_UPDATE.
									notifyOther();
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		initData();
		/* 更新数据 */
		if (cuurentMsg == MSG_UPDATE) {
			if (mListView != null && TouristCheckLogic.IsLogin()) {
				mPTRListView.autoRefresh();
			} else {
				initData();
			}
		} else if (cuurentMsg == MSG_CLEAR) {
			List<BBsCollectModel> r = new ArrayList<BBsCollectModel>();
			adapter.setList(r);
			if (mListView != null) {
				mPTRListView.setPullLoadEnable(false);
			}
		}
		cuurentMsg = MSG_NULL;
	}
	
	/**
	 * Sends MSG_UPDATE under the UPDATE action to every receiver registered for it, including this
	 * fragment's own.
	 */
	private void notifyOther() {
		Intent bbsintent = new Intent();
		Bundle bbsbundle = new Bundle();
		bbsbundle.putInt(MSG, MSG_UPDATE);
		bbsintent.putExtras(bbsbundle);
		bbsintent.setAction(BbsForumFragment.UPDATE);
		mContext.sendBroadcast(bbsintent);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregisters from the same mContext used in onCreate.
		if(receiver != null){
			mContext.unregisterReceiver(receiver);			
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
			
			default:
				break;
		}
	}

	
	
}
