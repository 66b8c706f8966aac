/*
 * Shows the forum sections as a pull-down-to-refresh grid, built from a list cached by BBSUnitDao
 * under the key "1". When the activity is created, the cached list is bound to the grid at once.
 * If TimeUtil judges that list out of date, a refresh is started. A refresh requests the list from
 * AutoClubApi, parses it, writes it through the DAO, reads it back and rebinds the grid. Tapping a
 * cell opens BBSForumTopicActivity for that section. initView must run before setDataToView,
 * because setDataToView uses the grid fields that initView fills.
 */
package com.drarono.autoownershome.bbs.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.autoclub.api.AutoClubApi;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.base.BaseFragment;
import com.drarono.autoownershome.bbs.activity.BBSForumTopicActivity;
import com.drarono.autoownershome.bbs.adapter.BBSTopicAdapter;
import com.drarono.autoownershome.bbs.dao.BBSUnitDao;
import com.drarono.autoownershome.bbs.model.data.BBSUnit;
import com.drarono.autoownershome.bbs.parser.BBSAreaListParser;
import com.drarono.autoownershome.theme.Theme;
import com.drarono.autoownershome.tool.Logger;
import com.drarono.autoownershome.tool.NetUtil;
import com.drarono.autoownershome.tool.TimeUtil;
import com.drarono.autoownershome.tool.ToastUtil;
import com.drarono.autoownershome.tool.ToolBox;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TreeMap;

/**
 * 全部栏目
 */
public class BBSTopicFragment extends BaseFragment implements AdapterView.OnItemClickListener ,PullToRefreshBase.OnRefreshListener<GridView>{

	private static final String TAG ="BBSTopicActivity";

	private View mView;
	private LinearLayout allView;
	private PullToRefreshGridView mPTRGridView;
	private GridView gridView;

	private BBSTopicAdapter adapter;
	private List<BBSUnit> mList;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated view is kept in mView and reused whenever the fragment's view is recreated.
		// A view can have only one parent, so any parent left over from earlier is detached before
		// the view is returned.
		if(!Judge.IsEffectiveCollection(mView)){
			mView = inflater.inflate(R.layout.view_bbstopic, container, false);
		}
		ViewGroup parent = (ViewGroup)mView.getParent();
		if(Judge.IsEffectiveCollection(parent)){
			parent.removeView(mView);
		}
		return mView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initView();
		// The key "1" must match the key used by insertOrUpdate and queryList in the success
		// handler, or refreshed data would never show here.
		mList = BBSUnitDao.getInstance().queryList("1");
		setDataToView();
		if(TimeUtil.isListDeprecated4Day(mList)){
			// setRefreshing shows the refresh header, which leads through onRefresh to
			// getBbsTopicList. The 200 ms delay posts this after the grid has been attached.
			getView().postDelayed(new Runnable() {
				@Override
				public void run() {
					mPTRGridView.setRefreshing();
				}
			}, 200);
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Redraws the rows on return, for example after a theme change made while the fragment was
		// hidden.
		if(adapter!=null){
			adapter.notifyDataSetChanged();
		}
	}
	
	private void initView() {
		allView = (LinearLayout) mView.findViewById(R.id.all_view);

		mPTRGridView = (PullToRefreshGridView) mView.findViewById(R.id.grid);
		gridView = mPTRGridView.getRefreshableView();

		gridView.setOnItemClickListener(this);

		// Only pulling down from the top starts a refresh; there is no load-more at the bottom.
		mPTRGridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mPTRGridView.setOnRefreshListener(this);
        mPTRGridView.getLoadingLayoutProxy(true, false);
	}

	@Override
	public void onRefresh(PullToRefreshBase<GridView> refreshView) {
		getBbsTopicList();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		MobclickAgent.onEvent(getActivity(), "bbs-all-topic-item-click");
		// position indexes mList directly. This is valid because setDataToView hands the adapter
		// that same list.
		BBSUnit bbsarea = mList.get(position);
		Intent intent = new Intent(getActivity(), BBSForumTopicActivity.class);
		// The forum id is sent as a string, and "type" is always "1" for cells opened from this
		// grid.
		intent.putExtra("fgid", ""+bbsarea.getForumId());
		intent.putExtra("name", bbsarea.getName());
		intent.putExtra("type", "1");
		intent.putExtra("appname", bbsarea.getForumUrl());
		startActivity(intent);
	}

	private String shareTopicUrl(String appName) {
		return appName + "/";
	}

	private void setDataToView() {
		// A null or empty list leaves the grid as it was. The adapter is created once and then
		// only given new lists.
		if(Judge.IsEffectiveCollection(mList)){
			if(adapter==null){
				adapter = new BBSTopicAdapter(ToolBox.getLayoutInflater(),mActivity);
			}
			adapter.setList(mList);
			gridView.setAdapter(adapter);
			mPTRGridView.getLoadingLayoutProxy(true, false);
		}
	}

	private String getLastRefreshTime(final String stringMillis){
		// When the value is empty or not a number, "无" is shown in place of a time. For example,
		// "abc" throws NumberFormatException, the exception is printed, and "无" is kept.
		String time = "无";
		if(!TextUtils.isEmpty(stringMillis)){
			try{
				long mills = Long.parseLong(stringMillis);
				time = TimeUtil.getFormattedDate(new Date(mills));
			}catch(NumberFormatException e){
				e.printStackTrace();
			}
		}
		return getContext().getString(R.string.xlistview_header_last_time_param, time);
	}
	@Override
	public void updateUIByTheme(Theme theme) {
		mCurrentTheme = theme;
		allView.setBackgroundResource(theme.news_list_bg);
		if(adapter!=null){
			adapter.notifyDataSetChanged();
		}
	}
	
	private void getBbsTopicList(){
		// Without a network, onRefreshComplete is posted rather than called inline, so it runs
		// after the current refresh callback has returned.
		if(NetUtil.isCheckNet(getContext())){
			TreeMap<String,String> params = new TreeMap<String,String>();
			// Sends request 605 with no parameters. The handler runs the UI updates below on
			// completion.
			AutoClubApi.GetAutoClub(605, params,false,new AsyncHttpResponseHandler(){
				@Override
				public void onFailure(Throwable error, String content) {
					super.onFailure(error, content);
					Logger.i(TAG, "getBbsTopicList error content ==="+content);
					ToastUtil.showNetworkErrorToast(BBSTopicFragment.this.getContext());
					// On failure the old list stays on screen; only the spinner is stopped.
					mPTRGridView.onRefreshComplete();
				}
				
				@Override
				public void onSuccess(int statusCode, String content) {
					super.onSuccess(statusCode, content);
					Logger.i(TAG, "getBbsTopicList onSuccess content ==="+content);
					BBSAreaListParser bbsAreaListParser = new BBSAreaListParser();
					ArrayList<BBSUnit> convertList = new ArrayList<BBSUnit>();
					// If parsing or storing throws, the current mList is kept.
					try { 
						ArrayList<BBSUnit> list = bbsAreaListParser.parseJsonToResult(content);
						BBSUnitDao.getInstance().insertOrUpdate("1", list);
						// The list is read back from the DAO, not taken from the parser, so the
						// grid shows exactly what was stored under "1".
						convertList = BBSUnitDao.getInstance().queryList("1");
					} catch (Exception e) {
						e.printStackTrace();
						convertList = (ArrayList<BBSUnit>) null;
					}
					// Each path through this handler ends with onRefreshComplete, so the refresh
					// header never stays spinning.
					if(convertList == null){
						mPTRGridView.onRefreshComplete();
						return;
					}
					mList = convertList;
					setDataToView();
					mPTRGridView.onRefreshComplete();
				}
			});
		} else {
			mPTRGridView.post(new Runnable() {
				@Override
				public void run() {
					mPTRGridView.onRefreshComplete();
				}
			});
		}
	}
}
