/*
 * Shows, in one pull-to-refresh list, either the user's own questions or the questions they
 * answered; a subclass picks which through getType, where "myquestion" means own questions. The
 * view is inflated once, with an automatic first refresh, and reused afterwards. Pull-down resets
 * that list's page to 1, and pull-up raises it before requesting. Own questions are fetched
 * through WebInterface and arrive in mHandler, while answers come from AutoClubApi.GetAsk with a
 * callback. Both paths replace the adapter content on page 1 and append it otherwise, switch
 * pull-up loading by page size, show the empty layout for no data and end the refresh animation.
 */
package com.drarono.autoownershome.module.user.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.adapter.MyUserQuestListAdapter;
import com.drarono.autoownershome.adapter.MyUserQuestReplyListAdapter;
import com.drarono.autoownershome.autoclub.api.AutoClubApi;
import com.drarono.autoownershome.autoclub.parser.MyReplyQuestionListParser;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.base.BaseFragment;
import com.drarono.autoownershome.baseapi.WebInterface;
import com.drarono.autoownershome.baseapi.parammodel.common.IdPagesParamModel;
import com.drarono.autoownershome.db.model.MyQuestionListModel;
import com.drarono.autoownershome.db.model.MyReplyQuestionListModel;
import com.drarono.autoownershome.module.cartype.QuestionDetailActivity;
import com.drarono.autoownershome.tool.PreferenceTool;
import com.drarono.autoownershome.widget.pull.PullToRefreshListViewNew;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 发起的提问和回答的问题
 */

public abstract class UserQuestFragment extends BaseFragment implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView>{
	public static final String TAG = UserQuestFragment.class.getSimpleName();
	private ArrayList<MyQuestionListModel> mList;
	private PullToRefreshListViewNew  mPTRListView;
	private ListView mListView;
	private MyUserQuestListAdapter mAdapter;
	private MyUserQuestReplyListAdapter mReplyAdapter;
	
	/**
	 * Page numbers start at 1 and are kept apart for the question list and the answer list.
	 */
	private int mAskPageIndex = 1, mReplyPageIndex = 1;
	
    /**
     * mReplyCount is what refreshReplyList compares against to detect the last full page.
     */
    private int mAskCount, mReplyCount;
    /**
     * A page shorter than this size is taken as the last one.
     */
    private final int CURRENT_PAGESIZE = 10;
    
	private HashSet<String> mNewAskId, mOldAskId, mListId, mNewQuestionId;
	private ArrayList<MyQuestionListModel> mNewQuestList, mOldQuestList;
	
	private View mView;
	private RelativeLayout mZeroResultLayout;
	private TextView NoAskOrAnswerText;
	
	private int mFirstIndex;
	/**
	 * Message code that WebInterface is given through setErrorDeal, and the matching case label in
	 * mHandler.
	 */
	private final int error = 2;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflates and loads only on the first call; later calls return the same view after
		// detaching it, since a view that still has a parent cannot be added to a new container.
		if (!Judge.IsEffectiveCollection(mView)) {
			mView = inflater.inflate(R.layout.view_mybbs_fragment, null);
			initView();
			initData();
			mPTRListView.autoRefresh();
		}

		ViewGroup parent = (ViewGroup) mView.getParent();
		if (Judge.IsEffectiveCollection(parent))
			parent.removeView(mView);
		return mView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	private void initData(){
		mNewAskId = new HashSet<String>();
		mOldAskId = new HashSet<String>();
		mListId = new HashSet<String>();
        mNewQuestionId = new HashSet<String>();
        mList = new ArrayList<MyQuestionListModel>();
        mNewQuestList = new ArrayList<MyQuestionListModel>();
        mOldQuestList = new ArrayList<MyQuestionListModel>();
	}
	
	public void initView(){
		mPTRListView = (PullToRefreshListViewNew)mView.findViewById(R.id.my_community_list);
		mPTRListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		mListView = mPTRListView.getRefreshableView();
		mListView.setOnItemClickListener(this);
		mListView.setSelector(R.drawable.my_comm_item_click_selector);
		mListView.setFastScrollEnabled(false);
		mPTRListView.setOnRefreshListener(this);
		mZeroResultLayout = (RelativeLayout) mView.findViewById(R.id.zero_result_layout);
		mAdapter = new MyUserQuestListAdapter(3);
		mReplyAdapter = new MyUserQuestReplyListAdapter();
		NoAskOrAnswerText = (TextView) mView.findViewById(R.id.message_result0_tv);
		// The adapter is chosen once here, so the type must not change over the fragment's life.
		if (TextUtils.equals(getType(), "myquestion")) {
			mListView.setAdapter(mAdapter);
		} else {
			mListView.setAdapter(mReplyAdapter);
		}
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The question list passes the question id plus the stored userid; the answer list passes
		// only the question id.
		if (TextUtils.equals(getType(), "myquestion")) {
			MyQuestionListModel model = (MyQuestionListModel) parent
					.getAdapter().getItem(position);
			if (model != null) {
				Intent intent = new Intent(getActivity(),
						QuestionDetailActivity.class);
				intent.putExtra("questionid",
						model.getQuestion_id());
				intent.putExtra("userid",
						PreferenceTool.get("userid"));
				getActivity().startActivity(intent);
			}
		} else {
			MyReplyQuestionListModel model = (MyReplyQuestionListModel) parent
					.getAdapter().getItem(position);
			if (model != null) {
				Intent intent = new Intent(getActivity(),
						QuestionDetailActivity.class);
				intent.putExtra("questionid",
						model.getQuestion_id());
				getActivity().startActivity(intent);
			}
		}
	}
	
	protected abstract String getType();
	
	private void getOwnerSend(final boolean isRefresh) {
		TreeMap<String, String> map = new TreeMap<String, String>();
		map.put("userid", PreferenceTool.get("userid"));
		// Sends the stored userid, the current answer page and the page size of 10.
		map.put("pageindex", ""+mReplyPageIndex);
		map.put("pagesize", String.valueOf(CURRENT_PAGESIZE));
		AutoClubApi.GetAsk(107, map,
				new AsyncHttpResponseHandler() {

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						mPTRListView.setVisibility(View.GONE);
						mZeroResultLayout.setVisibility(View.VISIBLE);
						// A failure hides the list, shows the empty layout and undoes the pull-up
						// step, never going below page 1.
						if (mReplyPageIndex > 1) {
							mReplyPageIndex--;
						}
						mPTRListView.onRefreshComplete();
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						List<MyReplyQuestionListModel> list = new ArrayList<MyReplyQuestionListModel>();
						if (Judge.IsEffectiveCollection(content)) {
							try {
								mZeroResultLayout.setVisibility(View.GONE);
								mPTRListView.setVisibility(View.VISIBLE);
								JSONObject jsobj = new JSONObject(content);
								JSONObject objectdate = jsobj.optJSONObject("Data");
								// TotalCount from the reply's Data object becomes mReplyCount
								// before the list is parsed.
								mReplyCount = objectdate.optInt("TotalCount");
								list = (List<MyReplyQuestionListModel>) AutoClubApi
                                        .ParserJson(
                                                content,
                                                new MyReplyQuestionListParser());
                                // An empty parsed list shows the empty layout with the answer text
                                // in place of the list.
                                if (Judge.IsEffectiveCollection(list)) {
                                	refreshReplyList(list);
                                } else {
                                	mZeroResultLayout.setVisibility(View.VISIBLE);
                                	NoAskOrAnswerText.setText(R.string.myanswer_remark_str);
                					mPTRListView.setVisibility(View.GONE);
                                }
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else {
							//日常空列表
							mZeroResultLayout.setVisibility(View.VISIBLE);
							NoAskOrAnswerText.setText(R.string.myanswer_remark_str);
							mPTRListView.setVisibility(View.GONE);
						}
						// Reached on every success path, including after a caught parse error, so
						// the refresh animation always ends.
						mPTRListView.onRefreshComplete();
					}

				});
	}
	
	/**
	 * Receives the results of the WebInterface call. what 3002 matches the id set with setmApi in
	 * getOwnerAsk. what 2, set with setErrorDeal, comes for a failed request: it undoes the page
	 * step of a pull-up and ends the refresh animation.
	 */
	Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
		    switch (msg.what){
		     case 3002:
                    List<MyQuestionListModel> list = new ArrayList<MyQuestionListModel>();
                    if (Judge.IsEffectiveCollection(msg.obj)) {
                    	try {
							mZeroResultLayout.setVisibility(View.GONE);
							mPTRListView.setVisibility(View.VISIBLE);
							list = (List<MyQuestionListModel>) msg.obj;
							mReplyCount = list.size();
							// An empty page shows the empty layout only on page 1; on later pages
							// it just turns off pull-up loading and keeps the items already shown.
							if (Judge.IsEffectiveCollection(list)) {
								refreshList(list);
							} else if (isFirstPage()) {
								mZeroResultLayout.setVisibility(View.VISIBLE);
								NoAskOrAnswerText.setText(R.string.myanswer_remark_str);
								mPTRListView.setVisibility(View.GONE);
							} else {
								mPTRListView.setPullLoadEnable(false);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						//日常空列表
						mZeroResultLayout.setVisibility(View.VISIBLE);
						NoAskOrAnswerText.setText(R.string.myanswer_remark_str);
						mPTRListView.setVisibility(View.GONE);
					}
					mPTRListView.onRefreshComplete();
        		    break;
                case error:
                    if (mAskPageIndex > 1) {
                        mAskPageIndex--;
                    }
                    mPTRListView.onRefreshComplete();
                    break;
		    }
		    
		}
	};
	
	/**
	 * 发起的提问
	 */
	private void getOwnerAsk(boolean isRefresh) {
		// Without a stored userid no request is sent.
		if (Judge.IsEffectiveCollection(PreferenceTool.get("userid"))) {
			IdPagesParamModel m = new IdPagesParamModel();
			m.setmContext(getActivity());
			m.setmHandler(mHandler);
			m.setmApi(3002);
			m.setErrorDeal(error);
			m.setSelf(true);
			m.setId(PreferenceTool.get("userid"));
			m.setPage_index(mAskPageIndex);
			m.setPage_size(CURRENT_PAGESIZE);
			new WebInterface().WebAPI(m);
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (TextUtils.equals(getType(), "myquestion")) {
			mAskPageIndex = 1;
			getOwnerAsk(true);
		} else {
			mReplyPageIndex = 1;
			getOwnerSend(true);
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (TextUtils.equals(getType(), "myquestion")) {
			// The page is raised before the request; the failure handlers step it back.
			mAskPageIndex++;
			getOwnerAsk(false);
		} else {
			mReplyPageIndex++;
			getOwnerSend(false);
		}
	}

	private void clearList(){
		mList.clear();
		mListId.clear();
		mNewAskId.clear();
		mNewQuestList.clear();
		mOldQuestList.clear();
		mOldAskId.clear();
	}
	
	private void refreshList(List<MyQuestionListModel> list){
		// Example: page 1 with 10 items replaces the list and keeps pull-up on; a later page with
		// 7 items is appended and turns pull-up off.
		if (isFirstPage()) {
			mAdapter.setList(list);
		} else {
			mAdapter.AddList(list);
		}
		
		if (CURRENT_PAGESIZE > list.size()) {
			mPTRListView.setPullLoadEnable(false);
		} else {
			mPTRListView.setPullLoadEnable(true);
		}
	}

	private boolean isFirstPage() {
		return 1 == mAskPageIndex;
	}
	
	private void refreshReplyList(List<MyReplyQuestionListModel> list){
		if (isReplyFirstPage()) {
			mReplyAdapter.setList(list);
		} else {
			mReplyAdapter.AddList(list);
		}
		
		if (CURRENT_PAGESIZE > list.size()) {
			mPTRListView.setPullLoadEnable(false);
		} else if(mReplyPageIndex * CURRENT_PAGESIZE == mReplyCount){
			mPTRListView.setPullLoadEnable(false);
		}else {
			mPTRListView.setPullLoadEnable(true);
		}
	}

	private boolean isReplyFirstPage() {
		return 1 == mReplyPageIndex;
	}
	
	protected abstract String getRequestType();

}
