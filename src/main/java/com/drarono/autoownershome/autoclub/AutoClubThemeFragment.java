/*
 * A fragment that shows a pull-to-refresh list of themes, fetched ten per page, under a header row
 * of recommended theme-group icons. Tapping an icon opens a grid of that group's themes beneath an
 * arrow. If the group has only one theme, the tap opens that theme directly. Requests go out
 * through WebInterface with mHandler attached, and the handler switches on the same codes (1604
 * list, 1606 groups, 101 list error) to update the views. pageIndex is shared by the pull
 * callbacks, getThemeList, refreshList and the error branch, while currentThemeGroup records which
 * group grid is open, with -1 meaning none.
 */
package com.drarono.autoownershome.autoclub;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.drarono.autoownershome.AutoOwnersHomeApplication;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.autoclub.adapter.AutoClubRecommendThemeGroupAdapter;
import com.drarono.autoownershome.autoclub.adapter.MainThemesAdapter;
import com.drarono.autoownershome.autoclub.model.data.MainRecommendThemeGroupModel;
import com.drarono.autoownershome.autoclub.model.data.MainThemeModel;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.autoclub.tools.Logic;
import com.drarono.autoownershome.autoclub.tools.Size;
import com.drarono.autoownershome.autoclub.tools.Value;
import com.drarono.autoownershome.base.BaseFragment;
import com.drarono.autoownershome.baseapi.WebInterface;
import com.drarono.autoownershome.baseapi.parammodel.common.IdPagesParamModel;
import com.drarono.autoownershome.tool.NetUtil;
import com.drarono.autoownershome.tool.ToolBox;
import com.drarono.autoownershome.widget.NoScrollGridView;
import com.drarono.autoownershome.widget.pull.PullToRefreshListViewNew;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AutoClubThemeFragment extends BaseFragment implements
		AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {
	/**View*/
	private View mView;
	/**
	 * The pull-to-refresh wrapper; themeContentsList is its inner ListView, which carries the
	 * group header and the item clicks.
	 */
	private PullToRefreshListViewNew themeContents;
	private ListView themeContentsList;

	/**ListView*/
	private MainThemesAdapter mtAdapter;
	/**
	 * A response with fewer items than this is treated as the last page, and refreshList then
	 * turns load-more off.
	 */
	private final int CURRENT_PAGESIZE = 10;
	/**
	 * Pages are numbered from 1. A pull-down sets it to 1, a pull-up increments it, and a failed
	 * later page steps it back.
	 */
	private int pageIndex;

	/**FrameLayout*/
	private FrameLayout recommendThemeGroupIcons;
	/**
	 * The header view; refreshGroup does nothing until it has been inflated.
	 */
	private View recommendThemeGroupView;

	/**ImageView*/
	private ImageView recommendThemeGroupArrowIcons;
	/**
	 * The group icon side is the display width divided by this, e.g. 1080 / 8 = 135 px.
	 */
	private final int RECOMMEND_THEME_GROUP_LIST_ICON_W_H = 8;

	/**NoScrollGridView*/
	private NoScrollGridView recommendThemeGroupList;

	/**RelativeLayout*/
	private RelativeLayout recommendThemeGroupArrowRl;

	/**int*/
	private final int RECOMMEND_THEME_GROUP_LIST_MAX = 6;
	/**
	 * Holds the index of the group whose grid is open, or -1 when none is open; a tap on the same
	 * index closes the grid.
	 */
	private int currentThemeGroup;// 当前推荐组
	/**
	 * The arrow's width and height go straight into RelativeLayout.LayoutParams, so they are
	 * pixels, not dp.
	 */
	private final int RECOMMEND_THEME_GROUP_ARROW_ICON_W = 20;
	private final int RECOMMEND_THEME_GROUP_ARROW_ICON_H = 10;

	/**ImageLoader*/
	private ImageLoader imageLoader;

	/**Adapter*/
	private AutoClubRecommendThemeGroupAdapter acrtgAdapter;

	private AutoClubBaseFragment baseFragment;

	public AutoClubThemeFragment(AutoClubBaseFragment baseFragment) {
		this.baseFragment = baseFragment;
	}

	/**
	 * Android recreates fragments through the public no-argument constructor; on that path
	 * baseFragment stays null.
	 */
	public AutoClubThemeFragment() {
	}

	// error deal
	private final int API_AUTOCLUB_CLUB_OPERATION_RECOMMEND_THEMES_ERROR = 101;
	/**
	 * The group request reports failure with this code, which the handler has no case for, so it
	 * falls to default.
	 */
	private final int API_AUTOCLUB_CLUB_OPERATION_THEME_GROUPS_ERROR = 100;

	// Handler
	Handler mHandler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 精华帖子列表
			case 1604:
				// An unchecked cast failure or an exception in refreshList is only printed, and
				// onRefreshComplete below still runs, so the spinner always stops.
				try {
					List<MainThemeModel> list = (List<MainThemeModel>) msg.obj;
					refreshList(list);
				} catch (Exception e) {
					e.printStackTrace();
				}
				themeContents.onRefreshComplete();
				break;
			// 首页推荐话题组
			case 1606:
				try {
					List<MainRecommendThemeGroupModel> list = (List<MainRecommendThemeGroupModel>) msg.obj;
					refreshGroup(list);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			// A failed list request ends the refresh indicator and steps a load-more page index
			// back, so the next pull asks for the same page again.
			case API_AUTOCLUB_CLUB_OPERATION_RECOMMEND_THEMES_ERROR:
				if (!isFirstPage()) {
					pageIndex--;
				}
				themeContents.onRefreshComplete();
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// The inflated view is kept in mView and reused on later calls; initView and initData run
		// only when Judge does not accept mView.
		if (!Judge.IsEffectiveCollection(mView)) {
			mView = inflater.inflate(R.layout.ac_theme, null);
			initView();
			initData();
		}
		// A reused view may still be attached to its previous container, and removing it lets the
		// framework add it again without a "child already has a parent" error.
		ViewGroup parent = (ViewGroup) mView.getParent();
		if (Judge.IsEffectiveCollection(parent)) {
			parent.removeView(mView);
		}
		return mView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		// 统计时长
		MobclickAgent.onResume(mContext);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Paired with the onResume call so the analytics session covers only the visible time.
		MobclickAgent.onPause(mContext);
	}

	/**
	 * title + contents
	 */
	private void initView() {
		themeContents = (PullToRefreshListViewNew) mView
				.findViewById(R.id.ac_theme_contents_vm);
		themeContents.setOnRefreshListener(this);
		// Load-more starts off, and refreshList enables it once a full page arrives.
		themeContents.setPullLoadEnable(false);
		themeContentsList = themeContents.getRefreshableView();
		themeContentsList.setFastScrollEnabled(false);
		themeContentsList.setOnItemClickListener(this);
		mtAdapter = new MainThemesAdapter(ToolBox.getLayoutInflater());
		themeContentsList.setAdapter(mtAdapter);
		((TextView) mView.findViewById(R.id.title_name))
				.setText("话题");
		ImageView iv_back = (ImageView) mView.findViewById(R.id.title_back);
		iv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
		// 添加头view
		addRecommendThemeGroupView();
	}

	/**
	 * initView must run first, because this uses themeContents and the header widgets. Without
	 * network it only shows a toast; otherwise it loads the groups, triggers a list refresh and
	 * closes any open group grid.
	 */
	private void initData() {
		if (!NetUtil.isCheckNet(getContext())) {
			Toast.makeText(getContext(), "网络不给力呦,亲~",Toast.LENGTH_SHORT).show();
		} else {
			getRecommendThemeGroup();
			themeContents.autoRefresh();
			setThemeGroup(-1);
		}
	}

	/**
	 * themeContents
	 */
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view,
							int position, long id) {
			// The analytics event is sent for every click, including clicks in the header grid.
			Map<String, String> map = new HashMap<String, String>();
			AutoOwnersHomeApplication.umengAnalytics(
					getContext(),
					13,map);
		// One listener serves both the theme list and the header grid, told apart by the clicked
		// view's parent. The ListView's adapter accounts for the header row, so position indexes
		// it directly.
		ViewParent parent = view.getParent();
		if (themeContentsList == parent) {
			MainThemeModel item = (MainThemeModel) themeContentsList
					.getAdapter().getItem(position);
			if (Judge.IsEffectiveCollection(item)) {
				Logic.StartToTheme(getContext(), item.GetTheme());
			}
		} else {
			// Grid items are theme strings passed straight to Logic.StartToTheme.
			String item = (String) recommendThemeGroupList.getAdapter()
					.getItem(position);
			if (Judge.IsEffectiveCollection(item)) {
				Logic.StartToTheme(getContext(), item);
			}
		}
	}
	public void Refresh() {
		// Lets callers restart the refresh from the top of the list.
		themeContents.setRefreshingFromStart();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> arg0) {
		if (!NetUtil.isCheckNet(getContext())) {
			themeContents.onRefreshComplete();
			Toast.makeText(getContext(), "网络不给力呦,亲~", Toast.LENGTH_SHORT).show();
		} else {
			// A pull-down reloads page 1 and the groups, and closes any open group grid.
			pageIndex = 1;
			getThemeList();
			getRecommendThemeGroup();
			setThemeGroup(-1);
		}
	}

	/**
	 * 获取首页top推荐组
	 */
	private void getRecommendThemeGroup() {
		// All groups are requested at once as page 1 with a page size of 5000.
		IdPagesParamModel m = new IdPagesParamModel();
		m.setmApi(1606);
		m.setmContext(getActivity());
		m.setPage_index(1);
		m.setPage_size(5000);
		m.setmHandler(mHandler);
		m.setErrorDeal(API_AUTOCLUB_CLUB_OPERATION_THEME_GROUPS_ERROR);
		WebInterface webInterface = new WebInterface();
		webInterface.WebAPI(m);
	}

	private void refreshGroup(final List<MainRecommendThemeGroupModel> list) {
		if (Judge.IsEffectiveCollection(recommendThemeGroupView)) {
			// The image loader is fetched lazily on the first group response.
			if (!Judge.IsEffectiveCollection(imageLoader)) {
				imageLoader = AutoOwnersHomeApplication.getInstance()
						.getImageLoader();
			}
			// Old icons are removed first so that repeated refreshes do not stack copies.
			recommendThemeGroupIcons.removeAllViews();
			final int num = list.size();
			final int displayWidth = Size.getDisplayWidth(mActivity);
			// 左右间隔，间隔数目为图标数目-1，上下间隔
			final int leftRight = Size.Dip2Px(
					mActivity,
					Value.GetDimenDp(R.dimen.left_right_spacing));
			final int iconWH = displayWidth / RECOMMEND_THEME_GROUP_LIST_ICON_W_H;
			// With one group the divisor is taken as 1; the gap is then unused, since the only
			// icon has index 0. Example: width 1080
			// gives iconWH 135; with leftRight 30 and five groups the gap is (1080 - 60 - 675) / 4
			// = 86.
			final int spaceLeftRight = (displayWidth - leftRight
					* 2 - iconWH * num)
					/ (num > 1 ? num - 1 : 1);
			// The same vertical gap is applied above and below each icon.
			final int spaceUpDown = Size
					.Dip2Px(mActivity,
							Value.GetDimenDp(R.dimen.ac_main_recommend_theme_group_icon_text_spacing));
			// 再创建图标
			for (int i = 0; i < num; i++) {
				View icon = ToolBox.getLayoutInflater().inflate(
						R.layout.ac_recommend_theme_group_icon, null);
				ImageView iv = (ImageView) icon
						.findViewById(R.id.ac_main_recommend_theme_group_icon_iv);
				TextView tv = (TextView) icon
						.findViewById(R.id.ac_main_recommend_theme_group_icon_text_tv);
				imageLoader.displayImage(list.get(i).GetIconUrl(), iv);
				tv.setText(list.get(i).GetTitle());

				LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(
						iconWH, iconWH);
				ll.gravity = Gravity.CENTER_HORIZONTAL;
				iv.setLayoutParams(ll);

				FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				// Icon i is placed at leftRight + i * (spaceLeftRight + iconWH). Example: with 30,
				// 86 and 135, icon 2 sits at 30 + 172 + 270 = 472 px.
				fl.setMargins(leftRight + spaceLeftRight * i + iconWH * i,
						spaceUpDown, 0, spaceUpDown);
				icon.setLayoutParams(fl);
				// The tag stores the group index, which the click handler reads back.
				icon.setTag(i);
				icon.setOnClickListener(new View.OnClickListener() {
					@SuppressLint("NewApi")
					@Override
					public void onClick(View v) {
						int index = Integer.parseInt(v.getTag().toString());
						if (index == currentThemeGroup) {
							setThemeGroup(-1);
						} else {
							setThemeGroup(index);
							ArrayList<String> tlist = list.get(index)
									.GetThemes();
							final int tlistlength = tlist.size();
							// A group with a single theme opens it at once and leaves no grid
							// open.
							if (1 == tlistlength) {
								Logic.StartToTheme(mActivity, tlist.get(0));
								setThemeGroup(-1);
							} else {
								acrtgAdapter.setList(tlist);
								// The grid background is cut from this bitmap in proportion to its
								// rows. An odd count is rounded up to even, then divided by the
								// maximum of 6, so 3 themes with bh 300 give 300 * 4 / 6 = 200.
								Bitmap bitmap = Value
										.DecodeResource(
												mActivity.getResources(),
												R.drawable.ac_recommend_theme_group_back2);
								int bw = bitmap.getWidth();
								int bh = bitmap.getHeight();
								int bhr;
								if (tlistlength % 2 != 0) {
									bhr = (int) (bh * (((float) (tlistlength + 1))
											/ RECOMMEND_THEME_GROUP_LIST_MAX));
								} else {
									bhr = (int) (bh * (((float) (tlistlength))
											/ RECOMMEND_THEME_GROUP_LIST_MAX));
								}
								// The height is clamped to 1..bh, because Bitmap.createBitmap
								// throws for a zero height or a region taller than the source.
								if (bhr <= 0) {
									bhr = 1;
								} else if (bh < bhr) {
									bhr = bh;
								}
								Bitmap scalebitmap = Bitmap.createBitmap(
										bitmap, 0, 0, bw, bhr);
								Drawable drawable = new BitmapDrawable(
										scalebitmap);
								int[] location = new int[2];
								// The arrow is centred under the tapped icon. Example: an icon at
								// screen x 200 with width 135 gives 200 + (135 - 20) / 2 = 257.
								v.getLocationOnScreen(location);
								RelativeLayout.LayoutParams ll = new RelativeLayout.LayoutParams(
										RECOMMEND_THEME_GROUP_ARROW_ICON_W,
										RECOMMEND_THEME_GROUP_ARROW_ICON_H);
								ll.setMargins(
										location[0]
												+ ((v.getWidth() - RECOMMEND_THEME_GROUP_ARROW_ICON_W) / 2),
										0, 0, 0);
								recommendThemeGroupArrowIcons
										.setLayoutParams(ll);
								recommendThemeGroupArrowRl
										.setVisibility(View.VISIBLE);
								// View.setBackground exists only from API 16, so older devices use
								// setBackgroundDrawable.
								if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
									recommendThemeGroupList
											.setBackgroundDrawable(drawable);
								} else {
									recommendThemeGroupList
											.setBackground(drawable);
								}
								recommendThemeGroupList
										.setVisibility(View.VISIBLE);
							}
						}
					}
				});
				recommendThemeGroupIcons.addView(icon);
			}
		}
	}

	/**
	 * 记录当前推荐组
	 */
	private void setThemeGroup(int index) {
		// Only -1 hides the grid and arrow; for other indices the caller makes them visible
		// itself.
		currentThemeGroup = index;
		if (-1 == currentThemeGroup) {
			recommendThemeGroupList.setVisibility(View.GONE);
			recommendThemeGroupArrowRl.setVisibility(View.GONE);
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> arg0) {
		// If this page fails, the handler's error case decrements pageIndex again.
		pageIndex++;
		getThemeList();
	}

	private void refreshList(List<MainThemeModel> list) {
		// The first page replaces the adapter's list, and later pages are appended.
		if (isFirstPage()) {
			mtAdapter.setList(list);
		} else {
			mtAdapter.AddList(list);
		}
		if (CURRENT_PAGESIZE > list.size()) {
			themeContents.setPullLoadEnable(false);
		} else {
			themeContents.setPullLoadEnable(true);
		}
	}

	/**
	 * 加载更多 --是否为第一页
	 */
	private boolean isFirstPage() {
		// True only while pageIndex is 1, so it is false both before any pull-down and on later
		// pages.
		return 1 == pageIndex;
	}

	/**
	 * 添加推荐话题组View
	 */
	private void addRecommendThemeGroupView() {
		recommendThemeGroupView = ToolBox.getLayoutInflater().inflate(
				R.layout.ac_main_recommend_theme_group, null);
		initRecommendThemeGroupView();
		// The header scrolls with the theme list as its first row.
		themeContentsList.addHeaderView(recommendThemeGroupView);
	}

	/**
	 * 初始化推荐话题组
	 */
	private void initRecommendThemeGroupView() {
		recommendThemeGroupIcons = (FrameLayout) recommendThemeGroupView
				.findViewById(R.id.ac_main_recommend_theme_group_icon_ll);
		recommendThemeGroupArrowIcons = (ImageView) recommendThemeGroupView
				.findViewById(R.id.ac_main_recommend_theme_group_arrow_icon_iv);
		recommendThemeGroupArrowRl = (RelativeLayout) recommendThemeGroupView
				.findViewById(R.id.ac_main_recommend_theme_group_arrow_icon_rl);

		recommendThemeGroupList = (NoScrollGridView) recommendThemeGroupView
				.findViewById(R.id.ac_main_recommend_theme_group_list_vm);
		// The grid shares the fragment's item listener, and onItemClick separates the two sources
		// by parent.
		recommendThemeGroupList.setOnItemClickListener(this);
		acrtgAdapter = new AutoClubRecommendThemeGroupAdapter(
				ToolBox.getLayoutInflater(), Size.getDisplayWidth(mActivity) / 2);
		recommendThemeGroupList.setAdapter(acrtgAdapter);
	}

	private void getThemeList() {
		// Fetches page pageIndex with CURRENT_PAGESIZE items. Failure arrives as code 101, which
		// ends the refresh and undoes a load-more step.
		IdPagesParamModel m = new IdPagesParamModel();
		m.setmApi(1604);
		m.setmContext(getActivity());
		m.setPage_index(pageIndex);
		m.setPage_size(CURRENT_PAGESIZE);
		m.setmHandler(mHandler);
		m.setErrorDeal(API_AUTOCLUB_CLUB_OPERATION_RECOMMEND_THEMES_ERROR);
		WebInterface webInterface = new WebInterface();
		webInterface.WebAPI(m);
	}
}
