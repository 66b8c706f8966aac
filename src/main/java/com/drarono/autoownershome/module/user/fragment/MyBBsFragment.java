/*
 * Base class for lists of the user's own forum posts; subclasses supply the request type and the
 * analytics key. The view is built once and kept in mView, so later onCreateView calls reuse it
 * with its loaded rows. Pull-down sets mPageIndex to 1 and pull-up raises it before calling
 * getMyTopics, which sends request 61. A response replaces or appends rows, and a failure takes
 * back the raise. Tapping a row opens BBSDetailActivity with the post's ids, title, poster and
 * thread address.
 */
package com.drarono.autoownershome.module.user.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.autoclub.api.AutoClubApi;
import com.drarono.autoownershome.autoclub.parser.MyReplyTopicListParser;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.base.BaseFragment;
import com.drarono.autoownershome.bbs.activity.BBSDetailActivity;
import com.drarono.autoownershome.bbs.adapter.BBsOwnerAdaper;
import com.drarono.autoownershome.bbs.model.data.BBsForumOwnerModel;
import com.drarono.autoownershome.tool.PreferenceTool;
import com.drarono.autoownershome.tool.ToolBox;
import com.drarono.autoownershome.widget.pull.PullToRefreshListViewNew;

import java.util.List;
import java.util.LinkedHashMap;

/**
 * 我的论坛：我发的主帖 / 我回复的帖子（api 61，type 取 getRequestType()），点开进帖子详情
 */
public abstract class MyBBsFragment extends BaseFragment implements AdapterView.OnItemClickListener,
		PullToRefreshBase.OnRefreshListener2<ListView> {

	/**
	 * Sent as pagesize and compared with each page's size to decide whether pull-up stays on.
	 */
	private final int CURRENT_PAGESIZE = 10;

	private View mView;
	private PullToRefreshListViewNew mPTRListView;
	private RelativeLayout mZeroResultLayout;
	private TextView mZeroText;
	private BBsOwnerAdaper mAdapter;
	/**
	 * Raised before a pull-up request is sent, and lowered again in onFailure.
	 */
	private int mPageIndex = 1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view is built only once per fragment instance, so the automatic refresh at the end
		// of this block runs only the first time.
		if (!Judge.IsEffectiveCollection(mView)) {
			mView = inflater.inflate(R.layout.view_mybbs_fragment, null);
			mPTRListView = (PullToRefreshListViewNew) mView.findViewById(R.id.my_community_list);
			mPTRListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			mPTRListView.setOnRefreshListener(this);
			ListView listView = mPTRListView.getRefreshableView();
			listView.setOnItemClickListener(this);
			mAdapter = new BBsOwnerAdaper(ToolBox.getLayoutInflater());
			listView.setAdapter(mAdapter);
			mZeroResultLayout = (RelativeLayout) mView.findViewById(R.id.zero_result_layout);
			mZeroText = (TextView) mView.findViewById(R.id.message_result0_tv);
			mPTRListView.autoRefresh();
		}
		// A kept view can still be attached to its old parent, and Android refuses to attach a
		// view that has a parent, so it is detached here first.
		ViewGroup parent = (ViewGroup) mView.getParent();
		if (Judge.IsEffectiveCollection(parent)) {
			parent.removeView(mView);
		}
		return mView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		BBsForumOwnerModel bbsforum = (BBsForumOwnerModel) parent.getAdapter().getItem(position);
		if (bbsforum == null) {
			return;
		}
		MobclickAgent.onEvent(getActivity(), getAnalysisKey());
		Intent intent = new Intent(getActivity(), BBSDetailActivity.class);
		intent.putExtra("fgid", bbsforum.getFGid());
		intent.putExtra("tid", bbsforum.getTid());
		intent.putExtra("title", bbsforum.getTitle());
		intent.putExtra("poster", bbsforum.getPoster());
		intent.putExtra("posterid", bbsforum.getPosterid());
		// The thread address is built from the post's forum app name and its tid.
		intent.putExtra("froumUrl", String.format("http://forum.example/" + bbsforum.getForumApp() + "/thread-%s.html", bbsforum.getTid()));
		startActivity(intent);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		mPageIndex = 1;
		getMyTopics();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		mPageIndex++;
		getMyTopics();
	}

	private void getMyTopics() {
		LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
		map.put("auth_ticket", PreferenceTool.get("uid_value_ac", ""));
		map.put("type", getRequestType());
		map.put("pageindex", String.valueOf(mPageIndex));
		map.put("pagesize", String.valueOf(CURRENT_PAGESIZE));
		map.put("self", String.valueOf(true));
		AutoClubApi.GetAutoClub(61, map, false, new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				// Example: a pull-up from page 2 to 3 that fails puts the counter back to 2, so
				// the next pull-up asks for 3 again; page 1 is never lowered.
				if (mPageIndex > 1) {
					mPageIndex--;
				}
				mPTRListView.onRefreshComplete();
			}

			@SuppressWarnings("unchecked")
			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				try {
					List<BBsForumOwnerModel> list = (List<BBsForumOwnerModel>) AutoClubApi.ParserJson(content, new MyReplyTopicListParser());
					// Page 1 replaces the rows; later pages are appended.
					if (mPageIndex == 1) {
						mAdapter.setList(list);
					} else {
						mAdapter.AddList(list);
					}
					// A total of zero shows the empty layout with the no-reply text.
					boolean empty = mAdapter.getCount() == 0;
					mZeroResultLayout.setVisibility(empty ? View.VISIBLE : View.GONE);
					mZeroText.setText(R.string.mybbs_no_reply_str);
					// A page with fewer than 10 items, for example 6, turns pull-up off; exactly
					// 10 keeps it on.
					mPTRListView.setPullLoadEnable(list.size() >= CURRENT_PAGESIZE);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Runs after the catch, so the refresh indicator is dismissed even when parsing
				// throws.
				mPTRListView.onRefreshComplete();
			}
		});
	}

	protected abstract String getType();

	/**
	 * Value sent as the request's type parameter.
	 */
	protected abstract String getRequestType();

	/**
	 * Event key sent to MobclickAgent each time a row is tapped.
	 */
	protected abstract String getAnalysisKey();
}
