/*
 * Shows hot forum posts as a pull-to-refresh list under a header gallery of focus pictures that
 * advances by itself, and keeps the user's favourite forums in step with the server. Each resume
 * first fills the list and gallery from BBsHotFroumDao, with rows under key "5" and focus items
 * under key "8". It then fetches from the network when the cache is empty or stale, and fresh
 * replies are written back under the same keys. List paging shares the mPageIndex counter:
 * pull-down resets it to 1 and pull-up advances it, stepping it back when a load cannot be made.
 * The gallery is moved by the autoSlider runnable posted on mHandler, which is paused while the
 * gallery is touched and in onStop. Each resume also pushes favourites that BBsCollectDao reports
 * for syncing, and stores the server's favourite list back into BBsCollectDao.
 */
package com.drarono.autoownershome.bbs.fragment;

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
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;
import com.drarono.autoownershome.AutoOwnersHomeApplication;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.adapter.CustomBBSGallaryAdapter;
import com.drarono.autoownershome.adapter.SearchBbsFavAdapter;
import com.drarono.autoownershome.autoclub.api.AutoClubApi;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.base.BaseFragment;
import com.drarono.autoownershome.bbs.activity.BBSAllActivity;
import com.drarono.autoownershome.bbs.activity.BBSDetailActivity;
import com.drarono.autoownershome.bbs.activity.BBSForumActivity;
import com.drarono.autoownershome.bbs.activity.BBSForumTopicActivity;
import com.drarono.autoownershome.bbs.adapter.BBsHotForumAdapter;
import com.drarono.autoownershome.bbs.dao.BBSUnitDao;
import com.drarono.autoownershome.bbs.dao.BBsCollectDao;
import com.drarono.autoownershome.bbs.dao.BBsHotFroumDao;
import com.drarono.autoownershome.bbs.dao.BBsTopicHistoryDao;
import com.drarono.autoownershome.bbs.model.data.BBsCollectModel;
import com.drarono.autoownershome.bbs.model.data.BBsHotFroumodel;
import com.drarono.autoownershome.bbs.parser.BBsCollectModelParser;
import com.drarono.autoownershome.bbs.parser.BBsHotFroumodelParser;
import com.drarono.autoownershome.module.user.UserFragmentActivity;
import com.drarono.autoownershome.module.user.fragment.FavouriteBbsFragment;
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
import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 热门 fragment Activity
 * 
 */
public class BBSHotFragment extends BaseFragment implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		PullToRefreshBase.OnRefreshListener2<ListView> {

	private static final String TAG = "BBSHotActivity";
	public static final String HOT_TOPIC = "hot_topic";
	public static final String HOT_TOPIC_SHARE = "hot_topic_share";

	private PullToRefreshListViewNew mPTRListView;
	private ListView mListView;
	private BBsHotForumAdapter mListAdapter;
	private CustomBBSGallaryAdapter mGallaryAdapter;
	// 焦点图
	private TopFocusGallery mGallery;
	// 广告标题
	private TextView mFocusTitle;
	// 广告页码
	private PageControlView mPageControlView;
	private LinearLayout mFocusContent;
	// 列表
	private int mPageIndex = 1;
	private final int CURRENT_PAGESIZE = 10;
	// 图片总数
	private int countImage;

	// 自动播发
	private static int UPDATE_MSG = 0;
	/**
	 * Root view inflated once and kept across view re-creation, so the list, header and adapters
	 * survive leaving and coming back to this fragment.
	 */
	private View mView;
	/**
	 * On a message whose what equals UPDATE_MSG, selects gallery position arg1.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == UPDATE_MSG) {
				mGallery.setSelection(msg.arg1);
			}
		}
	};
	/**
	 * Moves the gallery one slot forward every 5 seconds by posting itself again through
	 * restartAutoSlider, until stopAutoSlider removes it. After the last picture it wraps back to
	 * 0.
	 */
	Runnable autoSlider = new Runnable() {

		@Override
		public void run() {
			try {
				// Selecting the next slot also fires the gallery's OnItemSelectedListener set in
				// refreshFocusView, which updates the page dots and title.
				int pos = mGallery.getSelectedItemPosition();
				if (mGallery == null || mGallery.getCount() == 0) {
					return;
				}
				mGallery.setSelection((pos + 1) % countImage);
				restartAutoSlider();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	private NoScrollGridView favGridview;
	private SearchBbsFavAdapter favAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Adapters are built once per fragment instance, so the cached list data outlives the
		// view, which onCreateView may hand out again.
		mListAdapter = new BBsHotForumAdapter(ToolBox.getLayoutInflater());
		mGallaryAdapter = new CustomBBSGallaryAdapter();
		Logger.e(TAG, "#################onCreate#################");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflation and view setup run only for the first onCreateView; later calls reuse mView
		// with its current state.
		if (mView == null) {
			mView = inflater.inflate(R.layout.fragment_bbs_hot, null);
			initView(mView);
			Logger.e(TAG, "#################init#################");
		}
		// A reused view may still be attached to the container it was given before. Detaching it
		// first keeps the framework from rejecting a view that already has a parent.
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
		stopAutoSlider();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Order matters: initData shows cached data and may start an auto refresh, then favourites
		// are pushed and pulled, and finally the gallery rotation starts again after onStop
		// stopped it.
		initData();
		syncFavorBBS();
		queryForumlist();
		restartAutoSlider();
		update();
	}

	/**
	 * Reads the focus items cached under "8" and, if they exist, shows them in the gallery. The
	 * list cache "5" is loaded only when the adapter is empty or there are no focus items. A
	 * network refresh is started only when that list is judged stale by TimeUtil or the focus
	 * cache is empty, and only with a connection.
	 */
	private void initData() {
		// 获取广告
		ArrayList<BBsHotFroumodel> listFocus = BBsHotFroumDao.getInstance().query(
				"8");
		refreshFocusView(listFocus);
		// When the adapter already holds rows and focus items exist, this whole block is skipped,
		// so returning to the fragment does not reload or refresh the list.
		if (mListAdapter != null
				&& (CollectionsWrapper.isEmpty(mListAdapter.getList()) || CollectionsWrapper
						.isEmpty(listFocus))) {
			ArrayList<BBsHotFroumodel> list = BBsHotFroumDao.getInstance().query(
					"5");

			mListAdapter.setList(list);
			// An empty focus cache forces a refresh even when the list itself is fresh, because
			// only onPullDownToRefresh fetches the focus pictures.
			if (TimeUtil.isListDeprecated4News(list)
					|| CollectionsWrapper.isEmpty(listFocus)) {
				mPTRListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				// Without a connection the cached rows stay on screen and no refresh is started.
				if (NetUtil.isCheckNet(getActivity())) {
					mPTRListView.autoRefresh();
					Logger.e(TAG, "autoRefresh");
				}
			}
		}
	}

	private void update() {
	}

	public void restartAutoSlider() {
		// Removing first keeps at most one autoSlider pending, so repeated calls from onResume,
		// refreshFocusView and touch release never stack faster rotations.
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
	 * Builds the pull-to-refresh list and adds the gallery header before setting the adapter, so
	 * list position 0 is the header and data rows start at 1.
	 */
	private void initView(View v) {
		v.findViewById(R.id.title_layout).setVisibility(View.GONE);
		mPTRListView = (PullToRefreshListViewNew) v.findViewById(R.id.news_list);
		mListView = mPTRListView.getRefreshableView();
		mListView.setFastScrollEnabled(false);
		mListView.setVisibility(View.VISIBLE);
		mListView.setOnItemClickListener(this);
		mPTRListView.setOnRefreshListener(this);

		View header = ToolBox.getLayoutInflater().inflate(R.layout.galley_top, null);
		initTitleView(header);
		mListView.addHeaderView(header);
		mListView.setAdapter(mListAdapter);
	}

	private void initTitleView(View v) {
		mGallery = (TopFocusGallery) v.findViewById(R.id.gl_focus);
		setGalleryParams(v);
		mFocusTitle = (TextView) v.findViewById(R.id.pageTitle);
		mPageControlView = (PageControlView) v.findViewById(R.id.pageControl);
		mFocusContent = (LinearLayout) v.findViewById(R.id.contentView);
		mFocusContent.setVisibility(View.GONE);
	}

	private void setGalleryParams(View header) {
		int diplayWith = ToolBox.getDisplayWith(getActivity());
		// The gallery height is 8/15 of the screen width, in integer arithmetic. For example, a
		// 1080 px wide screen gives 1080 * 8 / 15 = 576 px. The dark overlay image is given the
		// same size.
		int galleryHeight = diplayWith * 8 / 15;
		LinearLayout.LayoutParams sp_params = new LinearLayout.LayoutParams(
				diplayWith, galleryHeight);
		mGallery.setLayoutParams(sp_params);

		ImageView view = (ImageView) header.findViewById(R.id.black_front_bg_iv);
		view.setLayoutParams(new FrameLayout.LayoutParams(diplayWith, galleryHeight));
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(getActivity(), BBSAllActivity.class);
		// The three forum-category ids open BBSAllActivity with bbsflag 1 for car types, 2 for
		// areas and 3 for topics. Any other id still opens it but without a bbsflag extra.
		switch (v.getId()) {
		case R.id.bbs_cartype_layout: // 车型论坛
			MobclickAgent.onEvent(getActivity(), "bbs-all-car-item-click");
			intent.putExtra("bbsflag", 1);
			break;
		case R.id.bbs_topic_layout: // 话题论坛
			MobclickAgent.onEvent(getActivity(), "bbs-all-topic-item-click");
			intent.putExtra("bbsflag", 3);
			break;
		case R.id.bbs_area_layout: // 地方论坛
			MobclickAgent.onEvent(getActivity(), "bbs-all-area-item-click");
			intent.putExtra("bbsflag", 2);
			break;
		// The login entry opens UserFragmentActivity with user_layout_type 1. It returns early so
		// the shared BBSAllActivity launch below is skipped.
		case R.id.to_login_ll:
		{
			Intent intent2 = new Intent(mActivity, UserFragmentActivity.class);
			intent2.putExtra("user_layout_type", 1);
			startActivity(intent2);
			return;
		}

		}
		getActivity().startActivity(intent);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		MobclickAgent.onEvent(getActivity(), "bbs-hot-item-click");
		// Clicks from the favourites grid open a forum screen. Clicks from the hot list open the
		// post detail.
		if (parent==favGridview) {
			BBsCollectModel item = favAdapter.getItem(position);
			if (item!=null) {
				Intent intent=null;
				String typeStr=item.getType();
				String fid=item.getFGid();
				HashSet<String> bbs=BBSUnitDao.getInstance().queryTopicIds("1");
				// With no type on the favourite, the topic screen is chosen when its fgid is among
				// BBSUnitDao's topic ids for "1" or FavouriteBbsFragment reports it as a topic.
				// Otherwise the ordinary forum screen is used.
				if (TextUtils.isEmpty(typeStr)) {
					if(bbs!=null && bbs.contains(fid)){
						intent = new Intent(getActivity(), BBSForumTopicActivity.class);
					}else if (FavouriteBbsFragment.isContainsTopicId(getActivity(), fid)) {
						intent = new Intent(getActivity(), BBSForumTopicActivity.class);
					}else {
						intent = new Intent(getActivity(), BBSForumActivity.class);
					}
				}else if (typeStr.equalsIgnoreCase("1")) {
					intent = new Intent(getActivity(), BBSForumTopicActivity.class);
				}else {
					intent = new Intent(getActivity(), BBSForumActivity.class);
				}
				intent.putExtra("from_bbs_collect","from_bbs_collect");
				intent.putExtra("fgid", item.getFGid());
				intent.putExtra("name", item.getForumName());
				intent.putExtra("forumlink", item.getForumlink());
				startActivity(intent);
			}
		}else {
			// The adapter here wraps the header, so position 0 maps to the gallery header. That
			// header was added without data, which gives a null item, and the null check below
			// ignores it.
			BBsHotFroumodel bbsforum = (BBsHotFroumodel) parent.getAdapter()
					.getItem(position);
			// For a hot post, reports forumHotId to analytics as event type 6, then passes its
			// ids, title, topic url, image url as shareurl, content and poster to
			// BBSDetailActivity.
			if (bbsforum != null) {
				LinkedHashMap<String, String> bbshot = new LinkedHashMap<String, String>();
				bbshot.put("forumHotId", bbsforum.getForumID());
				AutoOwnersHomeApplication.umengAnalytics(mContext, 6,bbshot);
				Intent intent = new Intent(getActivity(), BBSDetailActivity.class);
				intent.putExtra("fgid", bbsforum.getForumID());
				intent.putExtra("tid", bbsforum.getTopicID());
				intent.putExtra("title", bbsforum.getTitle());
				intent.putExtra("froumUrl", bbsforum.getTopicUrl());
				intent.putExtra("shareurl", bbsforum.getImageUrl());
				intent.putExtra("sharecontent", bbsforum.getContent());
				intent.putExtra("poster", bbsforum.getPosterName());
				intent.putExtra("posterid", "" + bbsforum.getPosterId());
				// The post is saved in topic history before the detail opens. notifyDataSetChanged
				// then redraws the rows after that insert.
				BBsTopicHistoryDao.getInstance().insert(bbsforum.toBbsBBsTopicHistoryModel(bbsforum));
				mListAdapter.notifyDataSetChanged();
				startActivity(intent);
			}
		}
	}

	/**
	 * Triggers the pull-to-refresh from the top as if the user had pulled down, which leads into
	 * onPullDownToRefresh.
	 */
	public void Refresh() {
		mPTRListView.setRefreshingFromStart();
	}

	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		// Pull-down always starts again from page 1 and fetches the focus pictures too, so both
		// the list and the gallery are replaced.
		mPageIndex = 1;
		getBbsHotList(mPageIndex, true);
		getBbsFocusList();
		// Offline, neither fetch sends a request, so no callback would end the refresh. The
		// spinner is closed after 500 ms instead.
		if (!NetUtil.isCheckNet(getActivity())) {
			refreshView.postDelayed(new Runnable() {
				@Override
				public void run() {
					mPTRListView.onRefreshComplete();
				}
			}, 500);
		}

	}

	@Override
	public void onPullUpToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		// The page is advanced before the request. onFailure, or the offline branch below, step it
		// back, so a failed page is asked for again on the next pull. For example, page 2 fails
		// and goes back to 1, and the next pull asks for 2 again.
		mPageIndex++;
		if (NetUtil.isCheckNet(getActivity())) {
			getBbsHotList(mPageIndex, false);
		} else {
			ToastUtil.showNetworkErrorToast(getContext());
			mPageIndex--;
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
		mCurrentTheme = theme;
		// Passes the new theme to the pull list, then redraws the rows so the adapter can apply
		// it.
		mPTRListView.updateUIByTheme(theme);
		mListAdapter.notifyDataSetChanged();
	}

	private void refreshFocusView(final List<BBsHotFroumodel> focusImgList) {
		// With no focus items the header content stays hidden, as initTitleView left it, and no
		// listeners are set.
		if (CollectionsWrapper.isEmpty(focusImgList)) {
			return;
		}
		// The list is written back under "8" on a background task, even when it was just read from
		// that cache by initData.
		handFocusDataToDataBase(focusImgList);
		mFocusContent.setVisibility(View.VISIBLE);
		findViewById(R.id.facus_bg).setVisibility(View.VISIBLE);
		mGallaryAdapter.setConAndData(ToolBox.getLayoutInflater(), focusImgList);
		mPageControlView.setCount(focusImgList.size());
		// countImage is the modulus used by autoSlider and by the selection listener below. It
		// must match the list these listeners capture, and each call replaces both.
		countImage = focusImgList.size();
		mGallery.setAdapter(mGallaryAdapter);
		restartAutoSlider();
		mGallery.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Pressing the gallery cancels the pending rotation and lifting the finger
				// schedules it 5 s later, so the picture does not jump while the user drags it.
				switch (event.getAction()) {

				case MotionEvent.ACTION_DOWN:
					stopAutoSlider();
					break;

				case MotionEvent.ACTION_UP:
					restartAutoSlider();
					break;
				}
				// Returning false leaves the gesture to the gallery, so swiping and item clicks
				// still work.
				return false;
			}
		});
		mGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position,
					long id) {
				// Positions past the picture count are folded back into range before indexing
				// focusImgList. For example, with 3 pictures, position 7 becomes 7 % 3 = 1.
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
		// 焦点图点击
		mGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long arg3) {
				BBsHotFroumodel bbsforum;
				// Same launch as a hot-list row: analytics event 6 with forumHotId, a history
				// insert, and BBSDetailActivity with the post's ids, title, url, content and
				// poster. No shareurl extra is added here.
				bbsforum = mGallaryAdapter.getItem(position);
				if (bbsforum != null) {
					LinkedHashMap<String, String> bbshot = new LinkedHashMap<String, String>();
					bbshot.put("forumHotId", bbsforum.getForumID());
					AutoOwnersHomeApplication.umengAnalytics(mContext,
							6, bbshot);

					Intent intent = new Intent(getActivity(), BBSDetailActivity.class);
					intent.putExtra("fgid", bbsforum.getForumID());
					intent.putExtra("tid", bbsforum.getTopicID());
					intent.putExtra("title", bbsforum.getTitle());
					intent.putExtra("froumUrl", bbsforum.getTopicUrl());
					intent.putExtra("sharecontent", bbsforum.getContent());
					intent.putExtra("poster", bbsforum.getPosterName());
					intent.putExtra("posterid", "" + bbsforum.getPosterId());
					BBsTopicHistoryDao.getInstance().insert(
							bbsforum.toBbsBBsTopicHistoryModel(bbsforum));
					startActivity(intent);
				}
			}
		});

	}
	
	/**
	 * 获取热门帖子
	 * */
	private void getBbsHotList(final int pageIndex,final boolean isRefresh) {
		
		 // Without a connection no request is sent at all. Callers handle ending the refresh
		 // spinner in that case.
		 if(NetUtil.isCheckNet(getContext())){
		TreeMap<String, String> map = new TreeMap<String, String>();
		map.put("page_index", String.valueOf(pageIndex));
		map.put("page_size", String.valueOf(CURRENT_PAGESIZE));
		// Service 602 returns one page of hot posts, sized CURRENT_PAGESIZE, for the given page
		// index.
		AutoClubApi.GetAutoClub(602, map, false, new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				ToastUtil.showNetworkErrorToast(getContext());
				// Page 1 is never stepped below. Only load-more pages are rolled back, so the next
				// pull-up repeats the page that failed.
				if (mPageIndex > 1) {
					mPageIndex--;
				}
				mPTRListView.onRefreshComplete();
			}

			@Override
			public void onSuccess(int statusCode, final String content) {
				super.onSuccess(statusCode, content);
				Logger.i(TAG, "getBbsHotList onSuccess content ===" + content);
				if (!TextUtils.isEmpty(content)) {
					// JSON parsing runs off the main thread. A parse error or an invalid
					// collection yields null, and then the list is left unchanged.
					new BackgroundJobAsynTask<Void, Void, List<BBsHotFroumodel>>() {

						@Override
						public List<BBsHotFroumodel> doInBackground(Void... params) {
							try {
								List<BBsHotFroumodel> list = (List<BBsHotFroumodel>) AutoClubApi
										.ParserJson(content, new BBsHotFroumodelParser());
								if (Judge.IsEffectiveCollection(list)) {
									Logger.i(TAG,
											"getBbsHotList onSuccess content ==="
													+ list.toString());
									return list;
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							return null;
						}

						@Override
						public void onPostExecute(List<BBsHotFroumodel> result) {
							// An empty or null result neither replaces nor appends rows, and the
							// pull-up state is not changed either.
							if (result != null && result.size() > 0) {
								setDataToView(result,isRefresh);
							}
						}
					}.execute();

				}
				// Runs as soon as parsing is scheduled, before it finishes. setDataToView ends the
				// refresh again once rows arrive.
				mPTRListView.onRefreshComplete();
			}
		});}
	}

	/**
	 * 设置数据到界面
	 * */
	private void setDataToView(List<BBsHotFroumodel> list,boolean isRefresh) {
		// Computed before the adapter is touched, from the size of this page alone.
		boolean hasNextPage = hasNextPage(list);

		// A refresh replaces all rows and caches them under "5". A load-more appends the page and
		// is not cached, so the cache only ever holds the first page.
		if (isRefresh) {
			if (!CollectionsWrapper.isEmpty(list)) {
				mListAdapter.setList(list);
				handDataToDataBase(list);
			}
		} else {
			mListAdapter.updateMoreDataList(list);
		}

		mPTRListView.onRefreshComplete();
		mPTRListView.setPullLoadEnable(hasNextPage);
	}

	/**
	 * 判断是否可以加载
	 * */
	private boolean hasNextPage(List<BBsHotFroumodel> list) {
		// A full page is taken to mean more may follow. For example, 10 rows keep pull-up enabled,
		// while 7 rows or an empty page turn it off.
		return (!CollectionsWrapper.isEmpty(list)&& list.size() == CURRENT_PAGESIZE);
	}

	private void handDataToDataBase(final List<BBsHotFroumodel> list) {
		if (!CollectionsWrapper.isEmpty(list)) {
			new BackgroundJobAsynTask<Void, Void, Void>() {

				@Override
				public Void doInBackground(Void... params) {
					// Writes the first page under key "5", the same key initData reads back on the
					// next resume.
					BBsHotFroumDao.getInstance().insert("5", list);
					return null;
				}
			}.execute();
		}
	}

	private void handFocusDataToDataBase(final List<BBsHotFroumodel> list) {
		if (!CollectionsWrapper.isEmpty(list)) {
			new BackgroundJobAsynTask<Void, Void, Void>() {

				@Override
				public Void doInBackground(Void... params) {
					// Writes the focus items under key "8", which initData reads to fill the
					// gallery before any network call.
					BBsHotFroumDao.getInstance().insert("8",list);
					return null;
				}
			}.execute();
		}
	}

	/**
	 * 获得已经关注的贴吧列表
	 * */
	private void queryForumlist() {
		try {
			TreeMap<String, String> map = new TreeMap<String, String>();
			map.put("method", URLEncoder.encode("user.favorite.forumlist", "UTF-8"));
			// Takes the current hot-list page counter as the page of favourites to request.
			map.put("page_index", String.valueOf(mPageIndex));
			// The reply replaces the cache, so the page is sized for every favourite (5000, as
			// BBSDetailActivity asks for favourite topics).
			map.put("page_size", "5000");
			// The auth ticket is read from the "uid_value_ac" preference. It is sent only when
			// Judge accepts it, so without it the request goes out unauthenticated.
			String auth = PreferenceTool.get("uid_value_ac", "");

			if (Judge.IsEffectiveCollection(auth)) {
				map.put("auth_ticket", URLEncoder.encode(auth, "UTF-8"));
			}
			AutoClubApi.GetAutoClub(610, map, false, new AsyncHttpResponseHandler() {
				@Override
				public void onFailure(Throwable error, String content) {
					super.onFailure(error, content);
					Logger.i(TAG, "queryForumlist  error content ===" + content);
					mPTRListView.onRefreshComplete();
				}

				@Override
				public void onSuccess(int statusCode, String content) {
					super.onSuccess(statusCode, content);
					Logger.i(TAG, " queryForumlist onSuccess content ===" + content);
					// The reply may arrive after the fragment has been detached. Returning early
					// stops any database or view work in that case.
					if (getActivity() == null) {
						return;
					}
					if (!TextUtils.isEmpty(content)) {
						try {
							List<BBsCollectModel> convertList = (List<BBsCollectModel>) AutoClubApi
									.ParserJson(content, new BBsCollectModelParser());
							JSONObject data = new JSONObject(content);
							int status = data.optInt("status");
							// The favourites are stored only when the server status is 0 and the
							// parsed list passes Judge. Any other reply leaves BBsCollectDao as it
							// was.
							if (status == 0 && Judge.IsEffectiveCollection(convertList)) {
								BBsCollectDao.getInstance().insert(convertList);
							}
							Logger.i(TAG, "queryForumlist convertList ===" + convertList.toString());
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					// Called after every successful reply, whether or not the list was stored.
					update();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 同步本地收藏bbs到远端
	 */
	private void syncFavorBBS() {
		// Every favourite that BBsCollectDao's querySync returns is sent in one add request, as a
		// comma-joined id string.
		List<BBsCollectModel> list = BBsCollectDao.getInstance().querySync();
		if (!CollectionsWrapper.isEmpty(list)) {
			String ids = getBBsCollectModelIds(list);
			addAndCancel(ids, true);
		}
	}

	private String getBBsCollectModelIds(List<BBsCollectModel> list) {
		String buffer =null;
		if (!CollectionsWrapper.isEmpty(list)) {
			for (BBsCollectModel item : list) {
				// Joins the fgids with commas. For example, "12" and "34" give "12,34". An empty
				// first fgid leaves the buffer empty, so the next id starts the string, and an
				// empty list returns null.
				if (TextUtils.isEmpty(buffer)) {
					buffer=item.getFGid();
				}else {
					buffer+=","+item.getFGid();
				}
			}
		}
		return buffer;
	}
	
	/**
	 * 添加 取消收藏
	 * */
	public void addAndCancel(final String bbsId,final boolean isAdd){
		try {
			TreeMap<String, String> map = new TreeMap<String, String>();
			// The same service 609 adds or removes, depending on the method name. isAdd also
			// decides whether the sync flag is updated on success.
			if (isAdd) {
				map.put("method", URLEncoder.encode("user.favorite.addforum", "UTF-8"));
			}else {
				map.put("method", URLEncoder.encode("user.favorite.removeforum", "UTF-8"));
			}
			// bbsId may hold several comma-joined ids. It is URL-encoded as one value, and the
			// same string is passed to updateSysnc on success.
			map.put("forumid", URLEncoder.encode(bbsId, "UTF-8"));
			String auth = PreferenceTool.get("uid_value_ac", "");
			
			if (Judge.IsEffectiveCollection(auth)) {
				map.put("auth_ticket", URLEncoder.encode(auth, "UTF-8"));
			}
			// The fixed pid "16" goes with every add and remove request.
			map.put("pid", URLEncoder.encode("16", "UTF-8"));
			AutoClubApi.PostAutoClub(609, map, new AsyncHttpResponseHandler() {
				@Override
				public void onFailure(Throwable error, String content) {
					super.onFailure(error, content);
					Logger.i(TAG, "removerForum  error content ===" + content);
				}

				@Override
				public void onSuccess(int statusCode, String content) {
					super.onSuccess(statusCode, content);
					Logger.i(TAG, " removerForum onSuccess content ===" + content);
					try {
						if (!TextUtils.isEmpty(content)) {
							JSONObject jsonObject = new JSONObject(content);
							int optInt = jsonObject.optInt("status");

							// Only a successful add with status 0 marks the forums as synced. A
							// remove changes nothing locally.
							if (optInt == 0 && isAdd) {//如果不是取消收藏
								// 同步成功后，更改本地数据库状态使其变为已经同步
								BBsCollectDao.getInstance().updateSysnc(bbsId);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取车型的Focus
	 * */
	private void getBbsFocusList() {
		 if(NetUtil.isCheckNet(getContext())){
		TreeMap<String, String> map = new TreeMap<String, String>();
		// Service 601 is called with no parameters and returns the focus pictures. A valid list
		// goes to refreshFocusView, which caches it under "8", rebinds the gallery and restarts
		// the rotation.
		AutoClubApi.GetAutoClub(601, map, false, new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				Logger.i(TAG, "getBbsFocusList error content ===" + content);
				ToastUtil.showNetworkErrorToast(getContext());
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				Logger.i(TAG, "getBbsFocusList onSuccess content ===" + content);
				if (!TextUtils.isEmpty(content)) {
					try {
						List<BBsHotFroumodel> convertList = (List<BBsHotFroumodel>) AutoClubApi
								.ParserJson(content, new BBsHotFroumodelParser());
						// An empty or invalid reply leaves the gallery showing what it had,
						// whether from the cache or an earlier fetch.
						if (Judge.IsEffectiveCollection(convertList)) {
							refreshFocusView(convertList);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			}
		});}
	}
}
