/*
 * Drives a two-page pager in which each page is a pull-to-refresh list of UserQuestModel rows,
 * page 0 using the "myquestion" type and page 1 "myanswer2". When a page is created it shows rows
 * saved locally, then starts a network refresh. Pulling down reloads results from page 1, and
 * pulling up fetches the next page and merges rows by id. Each list view carries its pager
 * position and adapter as tags; the refresh handlers read them back to find the page number in
 * mPageIndexes and the row list in mPageLists. The pull handlers rely on context, which is set in
 * instantiateItem.
 */
package com.drarono.autoownershome.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.drarono.autoownershome.R;
import com.drarono.autoownershome.controller.QuestControler;
import com.drarono.autoownershome.dao1.UserQuestDao;
import com.drarono.autoownershome.db.model.UserQuestModel;
import com.drarono.autoownershome.interfaces.Cancelable;
import com.drarono.autoownershome.interfaces.DefaultHttpCallback;
import com.drarono.autoownershome.interfaces.TaskManager;
import com.drarono.autoownershome.pulltorefresh.PullToRefreshBase;
import com.drarono.autoownershome.pulltorefresh.PullToRefreshListView;
import com.drarono.autoownershome.tool.NetworkUtils;
import com.drarono.autoownershome.tool.ToolBox;
import com.drarono.autoownershome.tool.UserInfoPreferenceUtils;

import java.util.ArrayList;

public class MyAskViewPagerAdapter  extends PagerAdapter implements PullToRefreshBase.OnRefreshListener2<ListView>,TaskManager{
	@Override
	public int getCount() {
		// Fixed at two pages; getType, mPageIndexes and the empty-view texts all expect positions
		// 0 and 1.
		return 2;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		context = container.getContext();
		// The page's own row list, registered in mPageLists so network callbacks can find it by
		// position; creating the page again replaces the earlier list.
		final ArrayList<UserQuestModel> mList=new ArrayList<UserQuestModel>();
		mPageLists.put(position, mList);
		final PullToRefreshListView mListView=(PullToRefreshListView) LayoutInflater.from(context).inflate(R.layout.layout_listview_in_viewpager, container, false);
		final UserQuestAdapter mAdapter=new UserQuestAdapter();
		// The pull handlers receive only the list view, so these tags are how they find the pager
		// position and the adapter.
		mListView.setTag(R.id.tag_position, position);
		mListView.setTag(R.id.tag_adapter, mAdapter);
		mListView.setOnRefreshListener(this);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				final UserQuestModel item = mAdapter.getItem(position-1);
			}
		});
		// Rows saved locally for this page's type and the current user, shown before any network
		// result arrives.
		final ArrayList<UserQuestModel> mLocalList = UserQuestDao.getInstance().query(getType(position),UserInfoPreferenceUtils.getUserId() );
		//将本地数据显示给listview
		setDataToView(mLocalList, 0, mListView, mAdapter,mList);
		mListView.setAdapter(mAdapter);
		container.addView(mListView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		//进行第一次网路请求
		onPullDownToRefresh(mListView);
		mListView.setRefreshing(false);
		// The list view itself is the page object, which isViewFromObject compares against.
		return mListView;
	};
	
	private Context    context;
	/**
	 * Read once when the adapter is built; every later request reuses this value.
	 */
	private String          userToken=UserInfoPreferenceUtils.getUserToken();
	/**
	 * isLoadMore is shared by both pages. Each page keeps its own index in mPageIndexes, which
	 * mPageIndex takes for the request.
	 */
	private int             mPageIndex;
	private boolean         isLoadMore;
	/**
	 * One page number per pager position, indexed by 0 or 1.
	 */
	private final int[]     mPageIndexes = new int[2];
	private final SparseArray<ArrayList<UserQuestModel>> mPageLists = new SparseArray<ArrayList<UserQuestModel>>();
	/**
	 * mState 0 means local data and 1 means a network result; it chooses the empty view and the
	 * pull mode.
	 */
	private void setDataToView(ArrayList<UserQuestModel> mListData,int mState,PullToRefreshBase<ListView> mListView,UserQuestAdapter mAdapter,ArrayList<UserQuestModel> mList){
		int pos=(Integer) mListView.getTag(R.id.tag_position);
		if (!ToolBox.isEmpty(mListData)) {
			// In load-more mode new rows are merged into the page's list and the flag is cleared.
			if (isLoadMore) {
				isLoadMore=false;
				isLoadMoreData(mList, mListData);
			}else {
				// The page's list is replaced with the received rows.
				mList.clear();
				mList.addAll(mListData);
			}
			// The adapter gets the page's own list, which already holds the merged or replaced
			// rows.
			mAdapter.setList(mList);
			int size = mListData.size();
			// A count that is not a multiple of 20 turns off pull-up only for local data: 13 local
			// rows set PULL_FROM_START, while 20 local rows, or any network result with rows, keep
			// BOTH.
			if (size%20 != 0 && mState != 1) {
				mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			} else {
				mListView.setMode(PullToRefreshBase.Mode.BOTH);
			}
		} else {
			View view = null;
			// With no rows, local data shows a loading bar while the request runs; an empty
			// network result shows the no-result texts, with the two extra lines only on page 0.
			if(mState == 0){
				 view = ToolBox.getLayoutInflater().inflate(R.layout.common_loading_bar, null);
			}else {
				view = ToolBox.getLayoutInflater().inflate(R.layout.view_null, null);
				TextView nullTitle=(TextView) view.findViewById(R.id.tv_null_title);
				TextView null1=(TextView) view.findViewById(R.id.tv_null_1);
				TextView null2=(TextView) view.findViewById(R.id.tv_null_2);
				if (pos==0) {
					nullTitle.setText(R.string.result_null_0);
					null1.setVisibility(View.VISIBLE);
					null2.setVisibility(View.VISIBLE);
				} else {
					nullTitle.setText(R.string.result_null_3);
					null1.setVisibility(View.GONE);
					null2.setVisibility(View.GONE);
				}
			}
			((PullToRefreshListView)mListView).setEmptyView(view);
		}
	}
	
	/**
	 * Appends each new row whose id is not in the old list, comparing ids with TextUtils.equals;
	 * old ids a,b and new ids b,c give a,b,c. prelength is fixed before the loop, so new rows are
	 * checked only against the original rows.
	 */
	private void isLoadMoreData(ArrayList<UserQuestModel> mPreData,ArrayList<UserQuestModel> mNextdata) {
		boolean ischeaked=true;
		int prelength = mPreData.size();
		int nextLength = mNextdata.size();
		for (int i = 0; i < nextLength; i++) {
			// Reset for each new row; any match among the old rows keeps it out.
			ischeaked=true;
			for (int j = 0; j < prelength; j++) {
				if(TextUtils.equals(mNextdata.get(i).getId(), mPreData.get(j).getId())) {
					ischeaked=false;
				}
			}
			if (ischeaked) {
				mPreData.add(mNextdata.get(i));
			}
		}
	}
	
	private String getType(int position){
		return (position ==0) ? "myquestion" : "myanswer2";
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Only the view is removed; the page's list stays in mPageLists until the page is created
		// again.
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
	
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Position and adapter come from the tags set in instantiateItem.
		int pos=(Integer) refreshView.getTag(R.id.tag_position);		
		final UserQuestAdapter tag = (UserQuestAdapter)refreshView.getTag(R.id.tag_adapter);
		// 加载更多
		isLoadMore=true;
		// The page's own number is incremented first, from 1 to 2 for example, then copied into
		// mPageIndex for the request.
		mPageIndex = ++mPageIndexes[pos];
		QuestControler.getOwnerAskQuest(this, new DefaultHttpCallback<ArrayList<UserQuestModel>>() {
			@Override
			public void onReceive(ArrayList<UserQuestModel> result, int stateCode) {
				// The list is looked up by position when the result arrives, so rows go to
				// whichever list mPageLists holds for that page at that moment.
				setDataToView(result, 1, refreshView, tag, mPageLists.get(pos));
				refreshView.onRefreshComplete();
			}

			@Override
			public void onException(final Exception ex) {
				// On failure the list is left as it is and only the refresh indicator is stopped.
				refreshView.onRefreshComplete();
			}
		}, userToken, getType(pos), mPageIndex);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// 包括重新加载和刷新数据
		if (NetworkUtils.isNetworkAvailable(context)) {
			int pos = (Integer) refreshView.getTag(R.id.tag_position);
			final UserQuestAdapter tag = (UserQuestAdapter) refreshView.getTag(R.id.tag_adapter);
			// Pull-down always restarts at page 1 and resets this page's counter, so the next
			// pull-up asks for page 2.
			mPageIndex = mPageIndexes[pos] = 1;
			// 进行网络请求,第二个参数为回调
			QuestControler.getOwnerAskQuest(this, new DefaultHttpCallback<ArrayList<UserQuestModel>>() {
						@Override
						public void onReceive( ArrayList<UserQuestModel> result, int stateCode) {							
							setDataToView(result, 1, refreshView, tag, mPageLists.get(pos));
							refreshView.onRefreshComplete();
						}

						@Override
						public void onException(final Exception ex) {
							refreshView.onRefreshComplete();
						}
					}, userToken, getType(pos), mPageIndex);
		} else {
			refreshView.onRefreshComplete();
		}
	}

	@Override
	public void cancel() {
		
	}

	@Override
	public void addTask(Cancelable task) {
		
	}

	@Override
	public void removeTask(Cancelable task) {
		
	}

}
