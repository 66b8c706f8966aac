/*
 * Shows the forum's sections as a pinned-header list with an alphabet side bar. On activity
 * creation the sections cached under key "0" in BBSUnitDao are shown at once, and if TimeUtil
 * finds that list stale a pull refresh is started 200 ms later. A refresh fetches the section list
 * over HTTP, parses it, writes it back under the same key and re-reads it into handData, which
 * rebuilds the adapter and the letter bar. Touching a letter scrolls the list and shows a floating
 * letter overlay, which OverlayRunnable hides 1.5 s after the last touch.
 */
package com.drarono.autoownershome.module.bbs.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.adapter.SectionBBSAdapter;
import com.drarono.autoownershome.base.BaseFragment;
import com.drarono.autoownershome.dao1.BBSUnitDao;
import com.drarono.autoownershome.db.model.BBSUnit;
import com.drarono.autoownershome.module.bbs.BBSForumActivity;
import com.drarono.autoownershome.netwrok.HttpUtil;
import com.drarono.autoownershome.parser1.BBSAreaListParser;
import com.drarono.autoownershome.theme.Theme;
import com.drarono.autoownershome.tool.CollectionsWrapper;
import com.drarono.autoownershome.tool.Logger;
import com.drarono.autoownershome.tool.TimeUtil;
import com.drarono.autoownershome.tool.ToastUtil;
import com.drarono.autoownershome.tool.ToolBox;
import com.drarono.autoownershome.widget.LetterListView;
import com.drarono.autoownershome.widget.PinnedHeaderListView2;
import com.drarono.autoownershome.widget.pull.PullToRefreshPinnedHeaderListView;

import java.util.ArrayList;

/**
 * 论坛所有分区列表
 * 
 */
public class BBSAreaFragment extends BaseFragment implements AdapterView.OnItemClickListener,
		LetterListView.OnTouchingLetterChangedListener, PullToRefreshBase.OnRefreshListener<PinnedHeaderListView2>
{

	/**
	 * Used as the tag for every Logger call in this class.
	 */
	private static String TAG  = BBSAreaFragment.class.getSimpleName();
	
	private PullToRefreshPinnedHeaderListView mPTRPinnedHeaderListView;
	private PinnedHeaderListView2 mListView;
	private SectionBBSAdapter adapter;
	private LetterListView mLetterListView;
	/**
	 * Lives in its own window through windowManager rather than in the fragment layout, so it has
	 * to be removed by hand in onDestroy.
	 */
	private TextView overlay; // 对话框首字母textview
	private OverlayRunnable overlayRunnable; // overlay Runnable线程
	private WindowManager windowManager; // 设置对话框
	private LayoutInflater mInflater;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.view_bbs, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		initView();
		// Reads with the same "0" key that onSuccess writes under, so cached and refreshed data
		// share one slot.
		ArrayList<BBSUnit> bbsAreas = BBSUnitDao.getInstance().queryList("0");
		handData(bbsAreas);
		if(TimeUtil.isListDeprecated4Day(bbsAreas))
		{
			//缓存已过期，需要主动访问网络
			getView().postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					mPTRPinnedHeaderListView.setRefreshing();
				}
			}, 200);
			
		}
	}

	/**
	 * 初始化控件
	 */
	private void initView()
	{
		mPTRPinnedHeaderListView = (PullToRefreshPinnedHeaderListView) findViewById(R.id.list);
		mListView = mPTRPinnedHeaderListView.getRefreshableView();
		mPTRPinnedHeaderListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		mPTRPinnedHeaderListView.setOnRefreshListener(this);
		// The list stays without an adapter until handData gets a non-empty list.
		mListView.setAdapter(null);
		mListView.setOnItemClickListener(this);

		mLetterListView = (LetterListView) findViewById(R.id.letter_list);
		// Hidden until handData has sections to fill it with.
		mLetterListView.setVisibility(View.GONE);
		mInflater = ToolBox.getLayoutInflater();
		initOverlay();
	}

	private void initOverlay()
	{
		try
		{
			// Inflated with no parent because it is attached to a window, not to the view tree.
			overlay = (TextView) mInflater.inflate(R.layout.component_overlay, null);
			overlay.setVisibility(View.INVISIBLE);
			// Wrap-content application window that takes neither focus nor touches, so gestures
			// still reach the list beneath; translucent so the letter background can blend.
			WindowManager.LayoutParams lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, PixelFormat.TRANSLUCENT);
			windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
			windowManager.addView(overlay, lp);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// 移除对话框首字母textview
		if (windowManager != null)
			windowManager.removeView(overlay);
	}

	@Override
	public void onRefresh(PullToRefreshBase<PinnedHeaderListView2> refreshView)
	{
		// Reached both from the pull gesture and from the delayed setRefreshing in
		// onActivityCreated.
		getBbsAreaList();
	}

	private String shareAreaUrl(String appName)
	{
		String url = "http://bbs.forum.example/" + appName + "/";
		return url;
	}

	/**
	 * 分区列表点击监听
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// Reading through parent.getAdapter() uses the adapter the list actually holds; a null
		// item opens nothing.
		BBSUnit area = (BBSUnit) parent.getAdapter().getItem(position);
		if (area != null)
		{
			//统计 点击次数
			MobclickAgent.onEvent(getActivity(), "bbs-all-area-item-click");
			Intent intent = new Intent(getActivity(), BBSForumActivity.class);
			// Extras read by BBSForumActivity; "type" is always "0" from this screen.
			intent.putExtra("fgid", area.getFGid());
			intent.putExtra("name", area.getForumName());
			intent.putExtra("type", "0");
			intent.putExtra("appname", area.getForumapp());
			Logger.v(TAG, "area.getForumapp()"+area.getForumapp());
			startActivity(intent);
		}
	}

	private void handData(ArrayList<BBSUnit> list)
	{
		// A null or empty list leaves the current adapter and letter bar untouched, so a bad
		// refresh keeps showing the cached sections.
		if (!CollectionsWrapper.isEmpty(list))
		{
			// A new adapter replaces the old one on every non-empty load.
			adapter = new SectionBBSAdapter(getActivity(), list);
			mListView.setAdapter(adapter);
			mLetterListView.fillPrefixes(adapter.getSections());
			mLetterListView.setVisibility(View.VISIBLE);
			mLetterListView.setOnTouchingLetterChangedListener(this);
		}
	}

	@Override
	public void onTouchingLetterChanged(String s)
	{
		// 该字母首次出现的位置
		if (overlayRunnable == null)
		{
			overlayRunnable = new OverlayRunnable();
		}

		if (windowManager == null)
		{
			initOverlay();
		}
		// The adapter index excludes list header rows, so the header count is added; e.g. the
		// first "B" entry at index 12 with one header selects row 13.
		int position = adapter.getPositionForIndex(s) + mListView.getHeaderViewsCount();
		if (position != -1)
		{
			mListView.setSelection(position);

		}
		overlay.setText(s);
		overlay.setVisibility(View.VISIBLE);
		// Removing before reposting restarts the 1500 ms timer, so a letter change at 0 ms and
		// another at 1000 ms hides the overlay at 2500 ms.
		getView().removeCallbacks(overlayRunnable);
		getView().postDelayed(overlayRunnable, 1500);
	}

	/**
	 * 隐藏首字母对话框
	 * 
	 */
	private class OverlayRunnable implements Runnable
	{

		@Override
		public void run()
		{
			if (overlay != null)
				overlay.setVisibility(View.GONE);
		}

	}

	@Override
	public void updateUIByTheme(Theme theme)
	{
		// Divider and background are applied only once the list exists; the adapter is notified so
		// visible rows redraw with the new theme.
		mCurrentTheme = theme;
		if (mListView != null)
		{
			mListView.setDivider(getResources().getDrawable(theme.news_list_driver_bg));
			mListView.setBackgroundResource(theme.common_bg);
		}
		if (adapter != null)
		{
			adapter.notifyDataSetChanged();
		}
		super.updateUIByTheme(theme);
	}

	private void getBbsAreaList()
	{
		AsyncHttpClient client = HttpUtil.getInstance();
		String url = "http://m.api.example/iphoneapi/v2/bbs_arealist/";
		AsyncHttpResponseHandler callBack = new AsyncHttpResponseHandler()
		{
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				Logger.i(TAG, "getBbsAreaList error content ==="+ content);
				ToastUtil.showNetworkErrorToast(getContext());
				// Ends the pull indicator; the list keeps whatever it showed before.
				mPTRPinnedHeaderListView.onRefreshComplete(); 
			};

			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				Logger.i(TAG, "getBbsAreaList error content ==="+ content);
				try {
					BBSAreaListParser bbsAreaListParser = new BBSAreaListParser();
					ArrayList<BBSUnit> list = new ArrayList<BBSUnit>();
					list = bbsAreaListParser.parseJsonToResult(content);
					// The parsed list is stored first and then re-read, so what is displayed is
					// exactly what the DAO returns for key "0".
					BBSUnitDao.getInstance().insertOrUpdate("0",list);
					ArrayList<BBSUnit> convertList = BBSUnitDao.getInstance().queryList("0");
					handData(convertList);

				} catch (Exception e) {
					e.printStackTrace();
				}
				// Runs after both the success and the exception path so the pull header always
				// closes.
				mPTRPinnedHeaderListView.onRefreshComplete(); 
			};
			
		};
		client.get(url, callBack);
	};
}
