/*
 * Shows one user's question-and-answer list in a pull-to-refresh list, loading ten rows per page
 * from a web call. onCreateView builds the view once and starts a refresh. Pull-down resets
 * mPageIndex to 1 and pull-up moves it forward; both then call getQuestionDetail, and the reply
 * comes back on mHandler. The handler either fills the adapter through refreshList, replacing rows
 * on page 1 and appending on later pages, or shows the zero-result layout for an empty first page.
 * Status, Masterid and State are kept across recreation through the saved-instance bundle.
 */
package com.drarono.autoownershome.module.user.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.adapter.MyUserQuestListAdapter;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.base.BaseFragment;
import com.drarono.autoownershome.baseapi.WebInterface;
import com.drarono.autoownershome.baseapi.parammodel.QAListParamModel;
import com.drarono.autoownershome.db.model.MyQuestionListModel;
import com.drarono.autoownershome.module.cartype.QuestionDetailActivity;
import com.drarono.autoownershome.widget.pull.PullToRefreshListViewNew;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的问答
 */
public class UserQuestListFragment extends BaseFragment implements AdapterView.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener2<ListView> {
    public static final String TAG = UserQuestListFragment.class.getSimpleName();
    // 主view
    private View mView;
    // 状态
    private int Status = 1;
    /**
     * Sent as the request's state filter on every page load.
     */
    private int State = 0;
    // 用户ID
    private int Masterid = 0;
    // 网络请求异常
    private final int error = 2;
    //私人问答0条默认样式
    private RelativeLayout mZeroResultLayout;
    private TextView NoAskOrAnswerText;
    // 控件
    private PullToRefreshListViewNew mPTRListView;
    private ListView mListView;
    // 讨论数据
    MyQuestionListModel model;
    private MyUserQuestListAdapter mAdapter;
    // 讨论参数
    private int mPageIndex = 1;
    // 每页多少条数据
    private final int CURRENT_PAGESIZE = 10;
    private int Count = 0;

    public UserQuestListFragment() {
        super();
    }

    /**
     * The system rebuilds a fragment through the no-arg constructor, so these values are also
     * written to the bundle in onSaveInstanceState. Without that, a rebuilt fragment would fall
     * back to the field defaults.
     */
    public UserQuestListFragment(int status, int masterid, int state) {
        super();
        this.Status = status;
        this.Masterid = masterid;
        this.State = state;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Saved values override constructor values, and each getInt keeps the current field when
        // its key is absent.
        if (savedInstanceState != null) {
            Status = savedInstanceState.getInt("status", Status);
            Masterid = savedInstanceState.getInt("masterid", Masterid);
            State = savedInstanceState.getInt("state", State);
        }
        // The view is inflated, wired and auto-refreshed only when Judge.IsEffectiveCollection
        // rejects mView. Otherwise the view and adapter from an earlier call are returned with
        // their rows.
        if (!Judge.IsEffectiveCollection(mView)) {
            mView = inflater.inflate(R.layout.view_mybbs_fragment, null);
            initView();

            mPTRListView.autoRefresh();
        }
        // A kept view may still be inside its old container, and Android rejects adding a view
        // that already has a parent, so it is detached first.
        ViewGroup parent = (ViewGroup) mView.getParent();
        if (Judge.IsEffectiveCollection(parent)) {
            parent.removeView(mView);
        }
        return mView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("status", Status);
        outState.putInt("masterid", Masterid);
        outState.putInt("state", State);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
    }

    /**
     * 初始化View
     */
    public void initView() {
        // 初始化参数
        mPTRListView = (PullToRefreshListViewNew) mView.findViewById(R.id.my_community_list);
        mPTRListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mListView = mPTRListView.getRefreshableView();
        mListView.setOnItemClickListener(this);
        mListView.setSelector(R.drawable.my_comm_item_click_selector);
        mListView.setFastScrollEnabled(false);
        mPTRListView.setOnRefreshListener(this);

        mZeroResultLayout = (RelativeLayout) mView.findViewById(R.id.zero_result_layout);
        mAdapter = new MyUserQuestListAdapter(Status);
        mListView.setAdapter(mAdapter);

        NoAskOrAnswerText = (TextView) mView.findViewById(R.id.message_result0_tv);
    }

    /**
     * Opens the question detail with the tapped row's question id and user id; a null item opens
     * nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 讨论列表item
        model = (MyQuestionListModel) parent.getAdapter().getItem(position);

        if (model != null) {
            Intent intent = new Intent(getActivity(), QuestionDetailActivity.class);
            intent.putExtra("questionid", model.getQuestion_id());// 问题ID
            intent.putExtra("userid", model.getUserId());
            getActivity().startActivity(intent);
        }
    }

    // 请求问答列表
    private void getQuestionDetail() {
        QAListParamModel m = new QAListParamModel();
        m.setmContext(getActivity());
        m.setmHandler(mHandler);
        // 3001 is also the success what-code that mHandler switches on, so the two must change
        // together.
        m.setmApi(3001);
        m.setErrorDeal(error);
        m.setState(State);
        if (Masterid != -1) {

            m.setMaster_id(String.valueOf(Masterid));
        }
        // Uses the page index the refresh callbacks have already set, so they must update
        // mPageIndex before calling here.
        m.setPage_index(mPageIndex);
        // 每页数据
        m.setPage_size(CURRENT_PAGESIZE);
        // Page data and failures arrive through mHandler, not from this call.
        new WebInterface().WebAPI(m);
    }

    /**
     * Bound to the looper of the thread that constructs the fragment, and it updates views from
     * that thread.
     */
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 3001:
                    mPTRListView.setVisibility(View.VISIBLE);
                    mZeroResultLayout.setVisibility(View.GONE);
                    mPTRListView.onRefreshComplete();
                    // 刷新完成
                    List<MyQuestionListModel> list = new ArrayList<MyQuestionListModel>();
                    // If Judge rejects the payload, the existing rows stay as they are, with the
                    // indicator already stopped.
                    if (Judge.IsEffectiveCollection(msg.obj)) {
                        try {
                            mZeroResultLayout.setVisibility(View.GONE);
                            mPTRListView.setVisibility(View.VISIBLE);
                            // Unchecked cast: a payload that is not a List throws here, the catch
                            // only prints it, and the adapter is left untouched.
                            list = (List<MyQuestionListModel>) msg.obj;
                            Count = list.size();
                            // An empty first page hides the list and shows the zero-result text;
                            // an empty later page only ends pull-up loading.
                            if (Judge.IsEffectiveCollection(list)) {
                                refreshList(list);
                            } else if (isFirstPage()) {
                                mZeroResultLayout.setVisibility(View.VISIBLE);
                                NoAskOrAnswerText.setText(R.string.my_zero_reply_str);
                                mPTRListView.setVisibility(View.GONE);
                            } else {
                                mPTRListView.setPullLoadEnable(false);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                // On error the indicator is stopped and a pull-up's page step is taken back; the
                // shown rows stay as they are.
                case error:
                    // Example: a pull-up from page 2 to 3 that fails steps back to 2, so the next
                    // pull-up asks for page 3 again. Page 1 is never lowered.
                    if (mPageIndex > 1) {
                        mPageIndex--;
                    }
                    mPTRListView.onRefreshComplete();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Restarting at page 1 makes refreshList replace the adapter's rows instead of appending to
     * them.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // 下拉刷新方法
        mPageIndex = 1;
        getQuestionDetail();

    }

    /**
     * Moves to the next page before the request; mHandler's error case undoes the step if the load
     * fails.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // 上拉加载方法
        mPageIndex++;
        getQuestionDetail();
    }

    // 刷新问答列表数据
    private void refreshList(List<MyQuestionListModel> list) {
        if (isFirstPage()) {
            mAdapter.setList(list);
        } else {
            mAdapter.AddList(list);
        }
        // A short page ends paging. With 10 rows per page, 7 rows disables pull-load. Exactly 10
        // rows keeps it on even when nothing follows, and the next pull-up's empty page then turns
        // it off in mHandler.
        if (CURRENT_PAGESIZE > list.size()) {
            mPTRListView.setPullLoadEnable(false);
        } else {
            mPTRListView.setPullLoadEnable(true);
        }
    }

    // 判断是否第一页
    private boolean isFirstPage() {
        return 1 == mPageIndex;
    }
}
