/*
 * Shows the forum "hot" page: a focus-image gallery that advances on its own, a favourites grid,
 * three category buttons and a paged hot-topic list. Cached rows are shown first, and network
 * loads replace or extend them. On resume, cached focus and list rows are loaded, locally pending
 * favourites are pushed to the server, the server's favourite list is pulled, the slider is
 * restarted and the favourites grid is redrawn. Pull-down reloads page one of the hot list plus
 * the focus list; pull-up fetches the next page. Successful loads are written back to the same DAO
 * caches that the next resume reads.
 */
package com.drarono.autoownershome.module.bbs.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.drarono.autoownershome.AutoOwnersHomeApplication;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.adapter.BBsHotForumAdapter;
import com.drarono.autoownershome.adapter.CustomBBSGallaryAdapter;
import com.drarono.autoownershome.adapter.SearchBbsFavAdapter;
import com.drarono.autoownershome.base.BaseFragment;
import com.drarono.autoownershome.dao1.BBSUnitDao;
import com.drarono.autoownershome.dao1.BBsCollectDao;
import com.drarono.autoownershome.dao1.BBsHotFroumDao;
import com.drarono.autoownershome.dao1.BBsTopicHistoryDao;
import com.drarono.autoownershome.db.model.BBsCollectModel;
import com.drarono.autoownershome.db.model.BBsHotFroumodel;
import com.drarono.autoownershome.module.bbs.BBSAllActivity;
import com.drarono.autoownershome.module.bbs.BBSDetailActivity;
import com.drarono.autoownershome.module.bbs.BBSForumActivity;
import com.drarono.autoownershome.module.bbs.BBSForumTopicActivity;
import com.drarono.autoownershome.module.bbs.BBSMoreFavActivity;
import com.drarono.autoownershome.module.bbs.view.BBSMainButton;
import com.drarono.autoownershome.module.user.UserFragmentActivity;
import com.drarono.autoownershome.module.user.fragment.FavouriteBbsFragment;
import com.drarono.autoownershome.netwrok.HttpUtil;
import com.drarono.autoownershome.theme.Theme;
import com.drarono.autoownershome.thread.BackgroundJobAsynTask;
import com.drarono.autoownershome.tool.CollectionsWrapper;
import com.drarono.autoownershome.tool.Logger;
import com.drarono.autoownershome.tool.NetUtil;
import com.drarono.autoownershome.tool.PreferenceTool;
import com.drarono.autoownershome.tool.TimeUtil;
import com.drarono.autoownershome.tool.ToastUtil;
import com.drarono.autoownershome.tool.ToolBox;
import com.drarono.autoownershome.widget.NoScrollGridView;
import com.drarono.autoownershome.widget.PageControlView;
import com.drarono.autoownershome.widget.TopFocusGallery;
import com.drarono.autoownershome.widget.pull.PullToRefreshListViewNew;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * One instance is the click listener for the category buttons and links, and the item listener for
 * both the hot list and the favourites grid. It also receives pull-to-refresh callbacks for the
 * list.
 */
public class BBSHotFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {
	private static final String TAG = "BBSHotActivity";
	public static final String HOT_TOPIC = "hot_topic";
	public static final String HOT_TOPIC_SHARE = "hot_topic_share";
	/**
	 * The message code checked by mHandler.handleMessage.
	 */
	private static int UPDATE_MSG = 0;

	/**
	 * Cached root view, kept across onCreateView calls so the inflated headers and widget
	 * references survive view recreation.
	 */
	private View mView;
	private PullToRefreshListViewNew mPTRListView;
	private ListView mListView;
	private BBsHotForumAdapter mListAdapter;
	private CustomBBSGallaryAdapter mGallaryAdapter;
	/**
	 * Number of focus items last bound to the gallery; the slider and selection listener use it as
	 * a modulus.
	 */
	private int countImage;
	private PageControlView mPageControlView;
	private LinearLayout mFocusContent;
	private TopFocusGallery mGallery;
	private TextView mFocusTitle;
	private BBSMainButton mCartypeView;
	private BBSMainButton mTopicView;
	private BBSMainButton mAreaView;

	private SearchBbsFavAdapter favAdapter;
	private NoScrollGridView favGridview;
	private TextView favEmptyView;
	private RelativeLayout favLayout;
	private TextView moreFav;

	private LinearLayout toLoginLayout;

	/**
	 * Page of the hot list most recently requested; 1 is the first page, raised on pull-up and
	 * lowered again when that load cannot happen or fails.
	 */
	private int mPageIndex = 1;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The adapters are built once per fragment instance, so data set on them survives the view
		// being reused.
		mListAdapter = new BBsHotForumAdapter(ToolBox.getLayoutInflater());
		mGallaryAdapter = new CustomBBSGallaryAdapter();
		Logger.e(TAG, "#################onCreate#################");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate and wire the view only the first time; later calls reuse mView with its current
		// data.
		if (mView == null) {
			mView = inflater.inflate(R.layout.fragment_bbs_hot,null);
			initView(mView);
			Logger.e(TAG, "#################init#################");
		}
		// A view can have only one parent, and returning one still attached to the old container
		// would fail when the framework adds it again, so it is detached first.
		ViewGroup parent = (ViewGroup) mView.getParent();
		if (parent != null) {
			parent.removeView(mView);
		}
		Logger.e(TAG, "#################onCreateView1#################");

		return mView;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Logger.e(TAG, "#################onActivityCreated#################");
	}
	@Override
	public void onStop() {
		super.onStop();
		// Pairs with restartAutoSlider in onResume so the gallery does not advance while the
		// fragment is not visible.
		stopAutoSlider();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Order: cached data is shown first, then favourites are synced to and pulled from the
		// server, then the slider restarts. Finally, update draws the local favourites without
		// waiting for the network.
		initData();
		syncFavorBBS();
		queryForumlist();
		restartAutoSlider();
		update();
	}

	private void initData() {
		// Focus rows cached under key "8", the key that handFocusDataToDataBase writes.
		ArrayList<BBsHotFroumodel> listFocus = BBsHotFroumDao.getInstance().query("8");
		refreshFocusView(listFocus);
		if (mListAdapter != null) {
			// Cached hot rows are loaded only if the list adapter is still empty or there is no
			// cached focus data. A resume with both already populated keeps the current rows and
			// page.
			if (CollectionsWrapper.isEmpty(mListAdapter.getList()) || CollectionsWrapper.isEmpty(listFocus)) {
				ArrayList<BBsHotFroumodel> list = BBsHotFroumDao.getInstance().query("5");
				mListAdapter.setList(list);
				// A refresh is forced when the cached list is judged outdated by TimeUtil or when
				// no focus items are cached. It only starts if a network is available; otherwise
				// the cached rows remain.
				if (TimeUtil.isListDeprecated4News(list) || CollectionsWrapper.isEmpty(listFocus)) {
					// Pull-down mode is set before autoRefresh, so the triggered refresh arrives
					// as onPullDownToRefresh and reloads page one.
					mPTRListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					if (NetUtil.isCheckNet(getActivity())) {
						mPTRListView.autoRefresh();
						Logger.e(TAG, "autoRefresh");
					}
				}
			}
		}
	}
	
	private void update() {
		// The login prompt is shown only when no user is logged in.
		if (ToolBox.isLogin()) {
			toLoginLayout.setVisibility(View.GONE);
		} else {
			toLoginLayout.setVisibility(View.VISIBLE);
		}
		// Local favourites; with more than four, the "more" link is shown and only the first four
		// are bound. For example, five rows become four tiles and a visible link.
		List<BBsCollectModel> favList =  BBsCollectDao.getInstance().query(5);
		if (favList != null && favList.size() > 0) {
			if (4 < favList.size()) {
				moreFav.setVisibility(View.VISIBLE);
				// subList returns a view of favList backed by the list the DAO returned.
				favList = favList.subList(0,4);
			}else {
				moreFav.setVisibility(View.INVISIBLE);
			}
			// A fresh adapter is made on every update, so favAdapter always matches what the grid
			// currently shows and onItemClick reads from it.
			favAdapter = new SearchBbsFavAdapter(ToolBox.getLayoutInflater());
			favAdapter.setList(favList);
			favGridview.setAdapter(favAdapter);
			favEmptyView.setVisibility(View.GONE);
		} else {
			// Clearing the adapter empties the grid when there are no favourites; the empty-text
			// view is shown instead.
			favGridview.setAdapter(null);
			favEmptyView.setVisibility(View.VISIBLE);
			moreFav.setVisibility(View.INVISIBLE);
		}
	}
	public void restartAutoSlider() {
		// Removing pending callbacks first keeps at most one slider callback queued, however often
		// this is called. The first advance comes five seconds later.
		mHandler.removeCallbacks(autoSlider);
		mHandler.postDelayed(autoSlider, 5000);
	}

	public void stopAutoSlider() {
		mHandler.removeCallbacks(autoSlider);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	/**
	 * Hides the shared title layout, wires the pull-to-refresh list to this fragment, and attaches
	 * two header views above the hot rows.
	 */
	private void initView(View view) {
		findViewById(R.id.title_layout).setVisibility(View.GONE);
		mPTRListView = (PullToRefreshListViewNew) view.findViewById(R.id.news_list);
		mListView = mPTRListView.getRefreshableView();
		mListView.setFastScrollEnabled(false);
		mListView.setVisibility(View.VISIBLE);
		mListView.setOnItemClickListener(this);
		mPTRListView.setOnRefreshListener(this);
		
		// The first header holds the focus gallery; the second holds the favourites grid, login
		// prompt and category buttons.
		View header = ToolBox.getLayoutInflater().inflate(R.layout.galley_top, null);
		initTitleView(header);
		View body = ToolBox.getLayoutInflater().inflate(R.layout.view_bbs_all_list, null);
		initBBSView(body);
		
		// Headers are attached before setAdapter, because earlier Android releases reject
		// addHeaderView once an adapter is set.
		mListView.addHeaderView(header);
		mListView.addHeaderView(body);
		mListView.setAdapter(mListAdapter);
	}

	private void initTitleView(View v) {
		mGallery = (TopFocusGallery) v.findViewById(R.id.gl_focus);
		setGalleryParams(v);
		
		mFocusTitle = (TextView) v.findViewById(R.id.pageTitle);
		mPageControlView = (PageControlView) v.findViewById(R.id.pageControl);
		mFocusContent = (LinearLayout) v.findViewById(R.id.contentView);
		// The focus caption area stays hidden until refreshFocusView has data to show.
		mFocusContent.setVisibility(View.GONE);
	}

	private void initBBSView(View v) {
		
		favLayout = (RelativeLayout) v.findViewById(R.id.bbs_fav_layout);
		
		toLoginLayout = (LinearLayout) v.findViewById(R.id.to_login_ll);

		
		toLoginLayout.setOnClickListener(this);
		// The grid layout is inflated separately and added into favLayout. Its item clicks also go
		// to onItemClick, which tells them apart by comparing the parent with favGridview.
		View viewFav = ToolBox.getLayoutInflater().inflate(R.layout.adapter_bbs_search_gridview, null);
		favGridview = (NoScrollGridView) viewFav.findViewById(R.id.gridView);
		favEmptyView = (TextView) viewFav.findViewById(R.id.empty_view);
		favEmptyView.setText("暂无收藏的论坛");
		favGridview.setOnItemClickListener(this);
		favLayout.addView(viewFav);
		moreFav = (TextView) v.findViewById(R.id.more_fav);
		moreFav.setOnClickListener(this);
		mCartypeView = (BBSMainButton) v.findViewById(R.id.bbs_cartype_layout);
		mCartypeView.setOnClickListener(this);
		mCartypeView.SetImage(R.drawable.ic_chexing_nor);
		mCartypeView.SetText(R.string.bbs_car);
		
		mTopicView = (BBSMainButton) v.findViewById(R.id.bbs_topic_layout);
		mTopicView.setOnClickListener(this);
		mTopicView.SetImage(R.drawable.ic_zhuti_nor);
		mTopicView.SetText(R.string.bbs_topic);
		
		mAreaView = (BBSMainButton) v.findViewById(R.id.bbs_area_layout);
		mAreaView.setOnClickListener(this);
		mAreaView.SetImage(R.drawable.ic_diqu_nor);
		mAreaView.SetText(R.string.bbs_area);
	}

	private void setGalleryParams(View header) {
		int diplayWith = ToolBox.getDisplayWith(getActivity());
		// Gallery height is 8/15 of the display width; for example, a width of 1080 gives 1080 * 8
		// / 15 = 576.
		int galleryHeight = diplayWith * 8 / 15;
		LinearLayout.LayoutParams sp_params = new LinearLayout.LayoutParams(diplayWith, galleryHeight);
		mGallery.setLayoutParams(sp_params);
		
		// The overlay image is sized to match the gallery so it covers it exactly.
		ImageView view = (ImageView) header.findViewById(R.id.black_front_bg_iv);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(diplayWith, galleryHeight);
		view.setLayoutParams(params);
	}

	@Override
	public void onClick(View v) {
		// The intent to BBSAllActivity is built before the switch. The three category buttons add
		// a bbsflag extra (car 0, area 1, topic 2) and fall through to the shared startActivity
		// call.
		Intent intent = new Intent(getActivity(),BBSAllActivity.class);
		switch (v.getId()) {
			case R.id.bbs_cartype_layout:
				MobclickAgent.onEvent(getActivity(),"bbs-all-car-item-click");
				intent.putExtra("bbsflag", 0);
				break;
			case R.id.bbs_topic_layout:
				MobclickAgent.onEvent(getActivity(),"bbs-all-topic-item-click");
				intent.putExtra("bbsflag", 2);
				break;
			case R.id.bbs_area_layout:
				MobclickAgent.onEvent(getActivity(),"bbs-all-area-item-click");
				intent.putExtra("bbsflag", 1);
				break;
			// The more-favourites and login cases start their own activities and return, so the
			// BBSAllActivity intent is not started for them.
			case R.id.more_fav:
				MobclickAgent.onEvent(getActivity(), "bbs-more-fav-item-click");
				Intent intent1 = new Intent(getActivity(), BBSMoreFavActivity.class);
				getActivity().startActivity(intent1);
				return;
			case R.id.to_login_ll:
				Intent intent2 = new Intent(mActivity,UserFragmentActivity.class);
				intent2.putExtra("user_layout_type", 1);
				startActivity(intent2);
				return;
			// Any other id also starts BBSAllActivity, with no bbsflag extra.
			default:
				break;
		}
		getActivity().startActivity(intent);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		MobclickAgent.onEvent(getActivity(),"bbs-hot-item-click");
		
		// Grid clicks open a favourite forum. Any other parent is taken to be the hot list, whose
		// adapter items are topics.
		if (parent == favGridview) {
			final BBsCollectModel item = favAdapter.getItem(position);
			if (item != null) {
				Intent intent = null;
				final String typeStr = item.getType();
				final String fid = item.getFGid();
				// Ids that BBSUnitDao returns for "1". A favourite with no type that is found
				// here, or found by FavouriteBbsFragment.isContainsTopicId, opens the topic-style
				// activity.
				HashSet<String> bbs = BBSUnitDao.getInstance().queryTopicIds("1");
				// With no type stored, the activity is chosen by id lookup. For example, an empty
				// type with an fid in the set opens BBSForumTopicActivity, and an fid in neither
				// source opens BBSForumActivity.
				if (TextUtils.isEmpty(typeStr)) {
					if (bbs != null && bbs.contains(fid)) {
						intent = new Intent(getActivity(), BBSForumTopicActivity.class);
					} else {
						if (FavouriteBbsFragment.isContainsTopicId(getActivity(), fid)) {
							intent = new Intent(getActivity(), BBSForumTopicActivity.class);
						} else {
							intent = new Intent(getActivity(),BBSForumActivity.class);
						}
					}
				} else {
					// A stored type decides directly: "1" in any letter case opens the topic
					// activity, and any other value opens the forum activity.
					if (typeStr.equalsIgnoreCase("1")) {
						intent = new Intent(getActivity(),BBSForumTopicActivity.class);
					} else {
						intent = new Intent(getActivity(),BBSForumActivity.class);
					}
				}
				// Both target activities receive the same extras, including the from_bbs_collect
				// marker.
				intent.putExtra("from_bbs_collect", "from_bbs_collect");
				intent.putExtra("fgid", item.getFGid());
				intent.putExtra("name", item.getForumName());
				intent.putExtra("forumlink", item.getForumlink());
				startActivity(intent);
			}
		} else {
			// The item is read through parent.getAdapter(), which for a list with headers is the
			// wrapping adapter whose positions count the two headers. A header view was added with
			// null data, so clicking a header returns null and the check below skips it.
			final BBsHotFroumodel bbsforum = (BBsHotFroumodel) ((Adapter) parent.getAdapter()).getItem(position);
			if (bbsforum != null) {
				LinkedHashMap<String, String> bbshot = new LinkedHashMap<String, String>();
				bbshot.put("forumHotId", bbsforum.getForumID());
				// Reports analytics event 6 with the topic's forum id before opening the topic.
				AutoOwnersHomeApplication.umengAnalytics(mContext, 6, bbshot);
				
				Intent intent = new Intent(getActivity(),BBSDetailActivity.class);
				intent.putExtra("fgid", bbsforum.getForumID());
				intent.putExtra("tid", bbsforum.getTopicID());
				intent.putExtra("title", bbsforum.getTitle());
				intent.putExtra("froumUrl", bbsforum.getTopicUrl());
				
				// The share URL extra carries the row's image URL.
				intent.putExtra("shareurl", bbsforum.getImageUrl());
				intent.putExtra("sharecontent", bbsforum.getContent());
				
				// The topic is recorded in reading history before the list adapter is notified and
				// the detail screen is opened.
				BBsTopicHistoryDao.getInstance().insert(bbsforum.toBbsBBsTopicHistoryModel(bbsforum));
				mListAdapter.notifyDataSetChanged();
				startActivity(intent);
			}
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// A pull-down always restarts from page one and also reloads the focus gallery.
		mPageIndex = 1;
		getBbsHotList(mPageIndex, true);
		getBbsFocusList();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The page is advanced before the request. The offline branch and the failure callback in
		// getBbsHotList step it back, so a failed attempt does not skip a page.
		mPageIndex++;
		if (NetUtil.isCheckNet(getActivity())) {
			getBbsHotList(mPageIndex, false);
		} else {
			mPageIndex--;
			ToastUtil.showNetworkErrorToast(getContext());
			// With no network, the refresh header is closed half a second later from a posted
			// runnable, not inside this callback.
			refreshView.postDelayed(new Runnable() {
				@Override
				public void run() {
					mPTRListView.onRefreshComplete();
				}
			}, 500);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void updateUIByTheme(Theme theme) {
		// Stores the theme, restyles the list widget and redraws the rows.
		mCurrentTheme = theme;
		mPTRListView.updateUIByTheme(theme);
		mListAdapter.notifyDataSetChanged();
	}

	/**
	 * Binds focus items to the gallery and wires its touch, selection and click listeners. An
	 * empty or null list changes nothing, so the previous gallery stays on screen.
	 */
	private void refreshFocusView(final List<BBsHotFroumodel> focusImgList) {
		if (!CollectionsWrapper.isEmpty(focusImgList)) {
			// Every non-empty list is written to the "8" cache, including the cached list passed
			// in from initData.
			handFocusDataToDataBase(focusImgList);
			mFocusContent.setVisibility(View.VISIBLE);
			findViewById(R.id.facus_bg).setVisibility(View.VISIBLE);
			
			mGallaryAdapter.setConAndData(ToolBox.getLayoutInflater(), focusImgList);
			mPageControlView.setCount(focusImgList.size());
			// countImage is set together with the page dots so the modulus in the slider and the
			// selection listener matches the bound data.
			countImage = focusImgList.size();
			mGallery.setAdapter(mGallaryAdapter);

			restartAutoSlider();
			// Touching the gallery pauses auto-advance on press and restarts the five-second delay
			// on release. Returning false lets the gallery still handle the swipe or tap.
			mGallery.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch (event.getAction()) {
						case MotionEvent.ACTION_DOWN:
							stopAutoSlider();
							break;
						case MotionEvent.ACTION_UP:
							restartAutoSlider();
							break;
					}
					return false;
				}
			});

			mGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
					// Positions at or past countImage are wrapped back into range. For example,
					// with 4 images, position 9 becomes 9 % 4 = 1, so dot 1 and item 1's title are
					// shown.
					if (position >= countImage) {
						position = position % countImage;
					}
					
					mPageControlView.generatePageControl(position);
					mFocusTitle.setText(focusImgList.get(position).getTitle());
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {

				}
			});

			mGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Same flow as a list-row click: analytics, detail intent, history insert.
					// There is no share URL extra and no list redraw.
					BBsHotFroumodel bbsforum = mGallaryAdapter.getItem(position);
					if (bbsforum != null) {
						LinkedHashMap<String, String> bbshot = new LinkedHashMap<String, String>();
						bbshot.put("forumHotId", bbsforum.getForumID());
						AutoOwnersHomeApplication.umengAnalytics(mContext, 6, bbshot);
						
						Intent intent = new Intent(getActivity(),BBSDetailActivity.class);
						intent.putExtra("fgid", bbsforum.getForumID());
						intent.putExtra("tid", bbsforum.getTopicID());
						intent.putExtra("title", bbsforum.getTitle());
						intent.putExtra("froumUrl", bbsforum.getTopicUrl());
						intent.putExtra("sharecontent", bbsforum.getContent());
						
						BBsTopicHistoryDao.getInstance().insert(bbsforum.toBbsBBsTopicHistoryModel(bbsforum));
						startActivity(intent);
					}
				}
			});
		}
	}

	/**
	 * Requests one page of hot topics. isRefresh selects replacing the list and rewriting the
	 * cache, rather than appending, once the page is parsed.
	 */
	private void getBbsHotList(final int pageIndex, final boolean isRefresh) {
		final AsyncHttpClient client = HttpUtil.getInstance();
		RequestParams params = new RequestParams();
		params.put("pageindex", String.valueOf(pageIndex));
		// A page size of 15 is also the count hasNextPage compares against to decide whether more
		// pages exist.
		params.put("pagesize", String.valueOf(15));
		params.put("type", "hotlist");
		String url = "http://api.forum-app.example/webapi/forum.ashx";
 		AsyncHttpResponseHandler callBack = new AsyncHttpResponseHandler() {
 			@Override
 			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				ToastUtil.showNetworkErrorToast(getContext());
				// On failure, the page index is stepped back only above 1, undoing a pull-up
				// increment. For example, a failed page 3 leaves mPageIndex at 2.
				if (mPageIndex > 1) {
					mPageIndex--;
				}
				mPTRListView.onRefreshComplete();
			}
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				Logger.i(TAG, "getBbsHotList onSuccess " + ("content ===" + content));
				// Parsing runs in a background task; an empty body skips it and only closes the
				// refresh header.
				if (!TextUtils.isEmpty(content)) {
	 				
	 				new BackgroundJobAsynTask<Void, Void, List<BBsHotFroumodel>>() {
						@Override
						public List<BBsHotFroumodel> doInBackground(Void... params) {
							try {
								List<BBsHotFroumodel> list = new ArrayList<BBsHotFroumodel>();
				 				// Each array element is serialized back to text and mapped to
				 				// BBsHotFroumodel; null mappings are dropped.
				 				JSONArray array = JSON.parseArray(content);
								if (array != null && array.size() > 0  ) {
									int length = array.size();
									for (int i = 0; i < length; i++) {
										JSONObject jsonObj = array.getJSONObject(i);
										BBsHotFroumodel item = JSON.parseObject(jsonObj.toJSONString(), BBsHotFroumodel.class);
										if (item != null) {
											list.add(item);
										}
									}
								}
								Logger.i(TAG, "getBbsHotList onSuccess "+("content ===" + list.toString()));
								return list;
							} catch (Exception e) {
								e.printStackTrace();
							}
							// Any parse exception yields null, which onPostExecute treats like an
							// empty page and leaves the list unchanged.
							return null;
						}
						@Override
						public void onPostExecute(List<BBsHotFroumodel> result) {
							// Only a non-empty result reaches setDataToView, so an empty page
							// neither clears the list nor changes the pull-load setting.
							if (result != null && result.size() > 0) {
								setDataToView(result, isRefresh);
							}
						}
					}.execute();
	 			}
				// The header is closed right away, before parsing finishes; setDataToView closes
				// it again once rows arrive.
				mPTRListView.onRefreshComplete();
			}
 		};
		client.get(url, params, callBack);
	}

	private void setDataToView(List<BBsHotFroumodel> list, boolean isRefresh) {
		// More pages are assumed only when this page came back full. With pagesize 15, 15 rows
		// give true and 9 rows give false.
		boolean hasNext = hasNextPage(list);
		// A refresh replaces the rows and rewrites the "5" cache that initData reads. A pull-up
		// page is appended and not cached.
		if (isRefresh) {
			if (!CollectionsWrapper.isEmpty(list)) {
				mListAdapter.setList(list);
				handDataToDataBase(list);
			}
		} else {
			mListAdapter.updateMoreDataList(list);
		}
		mPTRListView.onRefreshComplete();
		mPTRListView.setPullLoadEnable(hasNext);
	}
	
	/**
	 * True only for a non-empty list of exactly 15 rows.
	 */
	private boolean hasNextPage(List<BBsHotFroumodel> list) {
		return (!CollectionsWrapper.isEmpty(list) && list.size() == 15) ? true : false;
	}
	
	private void handDataToDataBase(final List<BBsHotFroumodel> list) {
		if (CollectionsWrapper.isEmpty(list)) {
			return;
		}
		new BackgroundJobAsynTask<Void, Void, Void>() {

			@Override
			public Void doInBackground(Void... params) {
				// Runs off the main thread, saving the page-one rows under the same "5" key that
				// initData queries.
				BBsHotFroumDao.getInstance().insert("5", list);
				return null;
			}
		}.execute();
	}

	private void handFocusDataToDataBase(final List<BBsHotFroumodel> list) {
		if (CollectionsWrapper.isEmpty(list)) {
			return;
		}
		new BackgroundJobAsynTask<Void, Void, Void>() {

			@Override
			public Void doInBackground(Void... params) {
				// Same as handDataToDataBase, but for focus rows under the "8" key.
				BBsHotFroumDao.getInstance().insert("8", list);
				return null;
			}
		}.execute();
	}

	/**
	 * Pulls the user's favourite forums from the server into BBsCollectDao, then redraws the
	 * favourites grid.
	 */
	private void queryForumlist() {
		// URLEncoder.encode declares a checked encoding exception, so request building is wrapped
		// here; any exception aborts the request and is only printed.
		try {
			RequestParams params = new RequestParams();
			params.put("pid", URLEncoder.encode("16", "UTF-8"));
			params.put("method", URLEncoder.encode("user.favorite.forumlist",
					"UTF-8"));
			params.put("token",
					URLEncoder.encode(PreferenceTool.get("uid"), "UTF-8"));
			// The signature is computed over the parameters put so far and added last, so it does
			// not cover itself.
			String sign = HttpUtil.getGetSign(params);
			params.put("sign", sign);
			AsyncHttpClient client = HttpUtil.getInstance();
			client.get("http://api.forum-app.example/sync/api.ashx", params,
					new AsyncHttpResponseHandler() {
						@Override
						public void onSuccess(int statusCode, String content) {
							super.onSuccess(statusCode, content);
							Logger.i(TAG, " queryForumlist onSuccess " + ("content ===" + content));
							// The response can arrive after the fragment has left its activity; it
							// is ignored then, because update and the UI need an attached
							// fragment.
							if (getActivity() == null) {
								return;
							}
							if (!TextUtils.isEmpty(content)) {
								try {
									List<BBsCollectModel> convertList = new ArrayList<BBsCollectModel>();
									JSONObject allObject = JSON
											.parseObject(content);
									int status = allObject.getInteger("Status");
									// Only Status 2 carries Data.List; those rows are inserted
									// into the local favourites store.
									if (status == 2) {
										JSONObject object = allObject
												.getJSONObject("Data");
										JSONArray array = object
												.getJSONArray("List");

										List<BBsCollectModel> list = (List<BBsCollectModel>) JSON
												.parseArray(array.toJSONString(),
														BBsCollectModel.class);
										if (!CollectionsWrapper.isEmpty(list)) {
											convertList.addAll(list);
											BBsCollectDao.getInstance().insert(
													convertList);
										}
									}
									Logger.i(TAG, "queryForumlist " + ("convertList ===" + convertList.toString()));

								} catch (Exception e) {
									e.printStackTrace();
								}
							}
							// Called for any non-empty or empty body once the fragment is
							// attached, so the grid is redrawn from whatever the local store now
							// holds.
							update();
						}

						@Override
						public void onFailure(Throwable error, String content) {
							super.onFailure(error, content);
							Logger.i(TAG, "queryForumlist  error "
									+ ("content ===" + content));
							// Failure only logs and closes the list's refresh header; the grid
							// keeps its last contents.
							mPTRListView.onRefreshComplete();
						}
					});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 同步本地待同步的论坛收藏
	 */
	private void syncFavorBBS() {
		List<BBsCollectModel> list = BBsCollectDao.getInstance().querySync();
		if (!CollectionsWrapper.isEmpty(list)) {
			// All pending favourites are sent in one add request as a comma-joined id string.
			String ids = getBBsCollectModelIds(list);
			addAndCancel(ids, true);
		}
	}

	/**
	 * 将论坛收藏的id用逗号拼接，列表为空时返回null
	 */
	private String getBBsCollectModelIds(List<BBsCollectModel> list) {
		String buffer = null;
		if (!CollectionsWrapper.isEmpty(list)) {
			for (BBsCollectModel item : list) {
				// A later id is appended only after the buffer holds text. For ids "12" and "34"
				// the result is "12,34"; if the first id is empty, the next one starts the string,
				// so "" and "34" give "34".
				if (TextUtils.isEmpty(buffer)) {
					buffer = item.getFGid();
				} else {
					buffer += "," + item.getFGid();
				}
			}
		}
		return buffer;
	}

	/**
	 * 添加或取消论坛收藏
	 */
	public void addAndCancel(final String bbsId, final boolean isAdd) {
		try {
			RequestParams params = new RequestParams();
			params.put("pid", URLEncoder.encode("16", "UTF-8"));

			// isAdd selects the add or remove method; the rest of the request is built the same
			// way.
			if (isAdd) {
				params.put("method", URLEncoder.encode(
						"user.favorite.addforum", "UTF-8"));
			} else {
				params.put("method", URLEncoder.encode(
						"user.favorite.removeforum", "UTF-8"));
			}

			params.put("token",
					URLEncoder.encode(PreferenceTool.get("uid"), "UTF-8"));

			params.put("forumid", URLEncoder.encode(bbsId, "UTF-8"));
			// Signed the same way as queryForumlist: the signature is added after all other
			// parameters.
			String sign = HttpUtil.getGetSign(params);
			params.put("sign", sign);

			AsyncHttpClient client = HttpUtil.getInstance();
			client.get("http://api.forum-app.example/sync/api.ashx", params,
					new AsyncHttpResponseHandler() {
						@Override
						public void onSuccess(int statusCode, String content) {
							super.onSuccess(statusCode, content);
							Logger.i(TAG, " removerForum onSuccess " + ("content ===" + content));
							try {
								if (!TextUtils.isEmpty(content)) {
									JSONObject object = JSON
											.parseObject(content);
									int status = object.getIntValue("Status");
									// Only a successful add (Status 2) marks the ids as synced,
									// passing the same joined string that was sent. A successful
									// remove changes nothing locally.
									if (status == 2 && isAdd) {
										BBsCollectDao.getInstance()
												.updateSysnc(bbsId);
									}

								}
							} catch (Exception e) {
								e.printStackTrace();
							}

						}

						@Override
						public void onFailure(Throwable error, String content) {
							super.onFailure(error, content);
							Logger.i(TAG, "removerForum  error "
									+ ("content ===" + content));

						}
					});

		} catch (Exception e) {
			// Encoding or request-building exceptions are printed and no request is sent.
			e.printStackTrace();
		}

	}

	// Gallery的自动轮循
	private Handler mHandler = new Handler() {

		// Created on the thread that constructs the fragment; autoSlider callbacks are posted to
		// it through restartAutoSlider.
		@Override
		public void handleMessage(Message msg) {
			// When msg.what equals UPDATE_MSG, the gallery selection is set to msg.arg1.
			if (msg.what == UPDATE_MSG) {
				mGallery.setSelection(msg.arg1);
			}
		}

	};

	/**
	 * Advances the focus gallery by one item and then re-queues itself through restartAutoSlider,
	 * which keeps it running every five seconds until stopAutoSlider removes it.
	 */
	Runnable autoSlider = new Runnable() {
		@Override
		public void run() {
			try {
				int pos = mGallery.getSelectedItemPosition();
				if (mGallery != null && mGallery.getCount() != 0) {
					// Wraps past the last image. For example, with 4 images, position 3 moves to
					// (3 + 1) % 4 = 0.
					mGallery.setSelection((pos + 1) % countImage);
					// The next run is queued only after a successful advance; an empty gallery or
					// an exception stops the cycle until restartAutoSlider is called again.
					restartAutoSlider();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		};
	};
	/**
	 * Fetches the focus-gallery items (no paging) and passes the parsed rows to refreshFocusView.
	 */
	private void getBbsFocusList() {
		final AsyncHttpClient client = HttpUtil.getInstance();
		RequestParams params = new RequestParams();
		params.put("type", "focuslist");
		String url = "http://api.forum-app.example/webapi/forum.ashx";
 		AsyncHttpResponseHandler callBack = new AsyncHttpResponseHandler() {
 			@Override
 			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				Logger.i(TAG, "getBbsFocusList error content ===" + content);
				// A focus-list failure shows the network toast but leaves the refresh header to
				// the hot-list request started alongside it.
				ToastUtil.showNetworkErrorToast(getContext());
			}
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				Logger.i(TAG, "getBbsFocusList onSuccess " + ("content ===" + content));
				if (!TextUtils.isEmpty(content)) {
	 				try {
						List<BBsHotFroumodel> convertList = new ArrayList<BBsHotFroumodel>();
						// Parsing runs on the callback thread. Each element is mapped to
						// BBsHotFroumodel the same way as in getBbsHotList.
						JSONArray array = JSON.parseArray(content);
						if (array != null && array.size() > 0  ) {
							int length = array.size();
							for (int i = 0; i < length; i++) {
								JSONObject jsonObj = array.getJSONObject(i);
								BBsHotFroumodel item = JSON.parseObject(jsonObj.toJSONString(), BBsHotFroumodel.class);
								if (item != null) {
									convertList.add(item);
								}
							}
						}
						// An empty parsed list reaches refreshFocusView, which leaves the current
						// gallery unchanged.
						refreshFocusView(convertList);
					} catch (Exception e) {
						e.printStackTrace();
					}
	 			}
			}
 		};
		client.get(url, params, callBack);
	}
}
