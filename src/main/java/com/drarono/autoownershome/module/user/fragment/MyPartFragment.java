/*
 * Shows the signed-in user's own items in a pull-to-refresh list, in one of two modes chosen by
 * the subclass's getType(): answered questions or forum topics. Each mode keeps its own 1-based
 * page index. Pull-down resets the index to 1 and pull-up advances it, and then the mode's loader
 * requests a page of 10. Question replies come back as messages to mHandler from WebInterface, and
 * topics come back through an AutoClubApi HTTP callback. Both results either replace (page 1) or
 * append to the mode's adapter, switch load-more on or off, swap between the list and the
 * empty-result layout, and end the refresh animation.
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
import com.drarono.autoownershome.adapter.MyUserQuestReplyListAdapter;
import com.drarono.autoownershome.autoclub.api.AutoClubApi;
import com.drarono.autoownershome.autoclub.parser.MyReplyTopicListParser;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.base.BaseFragment;
import com.drarono.autoownershome.baseapi.WebInterface;
import com.drarono.autoownershome.baseapi.parammodel.common.IdPagesParamModel;
import com.drarono.autoownershome.bbs.activity.BBSDetailActivity;
import com.drarono.autoownershome.bbs.adapter.BBsOwnerAdaper;
import com.drarono.autoownershome.bbs.model.data.BBsForumOwnerModel;
import com.drarono.autoownershome.db.model.MyQuestionListModel;
import com.drarono.autoownershome.db.model.MyReplyQuestionListModel;
import com.drarono.autoownershome.module.cartype.QuestionDetailActivity;
import com.drarono.autoownershome.tool.Logger;
import com.drarono.autoownershome.tool.PreferenceTool;
import com.drarono.autoownershome.tool.ToolBox;
import com.drarono.autoownershome.widget.pull.PullToRefreshListViewNew;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Subclasses supply only getType and getRequestType; all loading, paging and click handling live
 * here.
 */
public abstract class MyPartFragment extends BaseFragment implements AdapterView.OnItemClickListener, com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2<ListView> {
    public static final String TAG = UserQuestFragment.class.getSimpleName();

    private View mView;
    private PullToRefreshListViewNew mPTRListView;
    private ListView mListView;

    private RelativeLayout mZeroResultLayout;
    private TextView NoAskOrAnswerText;

    private BBsOwnerAdaper mBBsOwAdapter;
    private MyUserQuestReplyListAdapter mReplyAdapter;

    private ArrayList<MyQuestionListModel> mQuestionList;
    private ArrayList<BBsForumOwnerModel> mForumList;

    /**
     * Page indexes are 1-based and kept separately per mode. Each is moved before its request is
     * sent and rolled back by one on failure, so the next pull-up asks for the same page again.
     */
    private int mAskPageIndex = 1;
    private int mReplyPageIndex = 1;


    /**
     * Total topic count from the last topic response ("topicCount"), which refreshList uses to
     * detect the final full page.
     */
    private int mAskCount;
    private int mReplyCount;

    /**
     * Sent as the page size with every request and compared against the number of rows returned,
     * to tell whether more pages may exist.
     */
    private final int CURRENT_PAGESIZE = 10;
    /**
     * Handed to WebInterface through setErrorDeal and matched in mHandler, so request failures
     * reach the reply-mode rollback branch.
     */
    private final int error = 2;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached in mView across onCreateView calls, so it is built, wired
        // and auto-refreshed only when the Judge check rejects the cached view.
        if (!Judge.IsEffectiveCollection(mView)) {
            mView = inflater.inflate(R.layout.view_mybbs_fragment, null);
            initView();
            initData();
            mPTRListView.autoRefresh();
        }

        // A cached view may still be attached to the previous container, and Android refuses to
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
    }

    private void initData() {
        mQuestionList = new ArrayList<MyQuestionListModel>();
        mForumList = new ArrayList<BBsForumOwnerModel>();
    }

    public void initView() {
        mPTRListView = (PullToRefreshListViewNew) mView.findViewById(R.id.my_community_list);
        // Only the pull-from-start gesture is enabled here; loading further pages is switched on
        // or off separately by setPullLoadEnable after each page arrives.
        mPTRListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        mListView = mPTRListView.getRefreshableView();
        mListView.setOnItemClickListener(this);
        mListView.setSelector(R.drawable.my_comm_item_click_selector);
        mListView.setFastScrollEnabled(false);

        mPTRListView.setOnRefreshListener(this);

        mZeroResultLayout = (RelativeLayout) mView.findViewById(R.id.zero_result_layout);

        mReplyAdapter = new MyUserQuestReplyListAdapter();
        mBBsOwAdapter = new BBsOwnerAdaper(ToolBox.getLayoutInflater());
        NoAskOrAnswerText = (TextView) mView.findViewById(R.id.message_result0_tv);

        // The adapter choice must match the casts in onItemClick. For "myreplyquestion" the rows
        // are MyReplyQuestionListModel, and for every other type they are BBsForumOwnerModel.
        if (TextUtils.equals(getType(), "myreplyquestion")) {
            mListView.setAdapter(mReplyAdapter);

        } else {
            mListView.setAdapter(mBBsOwAdapter);
        }


    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (TextUtils.equals(getType(), "myreplyquestion")) {
            MyReplyQuestionListModel model = (MyReplyQuestionListModel) parent.getAdapter().getItem(position);
            if (model != null) {
                Intent intent = new Intent(getActivity(), QuestionDetailActivity.class);
                intent.putExtra("questionid", model.getQuestion_id());
                getActivity().startActivity(intent);

            }
        } else {
            BBsForumOwnerModel bbsforum = (BBsForumOwnerModel) parent.getAdapter().getItem(position);
            Intent intent = new Intent(getActivity(), BBSDetailActivity.class);
            intent.putExtra("fgid", bbsforum.getFGid());
            intent.putExtra("tid", bbsforum.getTid());
            intent.putExtra("title", bbsforum.getTitle());
            intent.putExtra("poster", bbsforum.getPoster());
            intent.putExtra("posterid", bbsforum.getPosterid());
            // The thread page URL is built from the forum app and tid, with %s replaced by the tid
            // through String.format; for example, tid 123 gives a path ending in
            // "thread-123.html".
            String mFromNetUrl = "http://forum.example/" + bbsforum.getForumApp() + "/thread-%s.html";
            mFromNetUrl = String.format(mFromNetUrl, bbsforum.getTid());
            intent.putExtra("froumUrl", mFromNetUrl);
            mBBsOwAdapter.notifyDataSetChanged();
            startActivity(intent);
        }

    }

    /**
     * Created without a Looper, so it is bound to the looper of the thread that constructs the
     * fragment; its what codes are the error constant and the api id 3003 used in getOwnerSend.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case error:
                    // Failure rolls back only the reply page index and never goes below 1, so a
                    // failed pull-up does not skip a page.
                    if (mReplyPageIndex > 1) {
                        mReplyPageIndex--;
                    }
                    mPTRListView.onRefreshComplete();
                    break;
                case 3003:
                    List<MyReplyQuestionListModel> tempListModel = new ArrayList<MyReplyQuestionListModel>();
                    if (Judge.IsEffectiveCollection(msg.obj)) {
                        try {
                            mZeroResultLayout.setVisibility(View.GONE);
                            mPTRListView.setVisibility(View.VISIBLE);
                            // Unchecked cast: the message object is assumed to be a list of
                            // MyReplyQuestionListModel. Any ClassCastException is caught below,
                            // and the refresh still completes.
                            tempListModel = (List<MyReplyQuestionListModel>) msg.obj;
                            mReplyCount = tempListModel.size();
                            if (Judge.IsEffectiveCollection(tempListModel)) {
                                refreshReplyList(tempListModel);
                            } else if (isReplyFirstPage()) {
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
                        // With no result object at all, the empty layout is shown whatever the
                        // current page.
                        mZeroResultLayout.setVisibility(View.VISIBLE);
                        NoAskOrAnswerText.setText(R.string.myanswer_remark_str);
                        mPTRListView.setVisibility(View.GONE);
                    }
                    mPTRListView.onRefreshComplete();
                    break;
            }
        }
    };

    private void getOwnerSend(boolean isRefresh) {
        IdPagesParamModel m = new IdPagesParamModel();
        m.setmContext(getActivity());
        m.setmHandler(mHandler);
        m.setmApi(3003);
        m.setErrorDeal(error);
        m.setSelf(true);
        // The user id is read from preferences on every request, so the list follows whoever is
        // signed in at the time of the pull.
        m.setId(PreferenceTool.get("userid"));

        m.setPage_index(mReplyPageIndex);
        m.setPage_size(CURRENT_PAGESIZE);
        WebInterface webInterface = new WebInterface();
        webInterface.WebAPI(m);

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // "myreplytopic" selects the forum path, and any other type falls through to the
        // question-reply path. This differs from initView and onItemClick, which test for
        // "myreplyquestion" instead.
        if (TextUtils.equals(getType(), "myreplytopic")) {
            mAskPageIndex = 1;
            getOwnerBBsSend(true);
        } else {
            mReplyPageIndex = 1;
            getOwnerSend(true);
        }


    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (TextUtils.equals(getType(), "myreplytopic")) {
            // The index is incremented before the request so that the request carries the next
            // page; onFailure undoes this.
            mAskPageIndex++;
            getOwnerBBsSend(false);
        } else {
            mReplyPageIndex++;
            getOwnerSend(false);
        }

    }

    private void getOwnerBBsSend(boolean isRefresh) {
        // LinkedHashMap keeps the parameters in insertion order when AutoClubApi builds the
        // request.
        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
        map.put("auth_ticket", PreferenceTool.get("uid_value_ac", ""));
        map.put("type", getRequestType());
        map.put("pageindex", String.valueOf(mAskPageIndex));
        map.put("pagesize", String.valueOf(CURRENT_PAGESIZE));
        map.put("self", String.valueOf(true));
        AutoClubApi.GetAutoClub(61, map, false, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                // A failure on page 1 leaves nothing to show, so the empty layout replaces the
                // list; on later pages the loaded rows stay visible.
                if (isFirstPage()) {
                    mPTRListView.setVisibility(View.GONE);
                    mZeroResultLayout.setVisibility(View.VISIBLE);
                }
                Logger.i(TAG, "getOwnerSend error content ===" + content);
                if (mAskPageIndex > 1) {
                    mAskPageIndex--;
                }
                mPTRListView.onRefreshComplete();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                List<BBsForumOwnerModel> tempListModel = new ArrayList<BBsForumOwnerModel>();
                if (Judge.IsEffectiveCollection(content)) {
                    try {
                        mZeroResultLayout.setVisibility(View.GONE);
                        mPTRListView.setVisibility(View.VISIBLE);
                        // Reads the total from the "result" object. If that object is absent, the
                        // resulting exception is caught below and only printed, and
                        // onRefreshComplete still runs.
                        JSONObject objectdate = new JSONObject(content);
                        objectdate = objectdate.optJSONObject("result");
                        mAskCount = objectdate.optInt("topicCount");
                        // The raw content is parsed a second time, by MyReplyTopicListParser, to
                        // get the rows.
                        tempListModel = (List<BBsForumOwnerModel>) AutoClubApi.ParserJson(content, new MyReplyTopicListParser());

                        if (Judge.IsEffectiveCollection(tempListModel)) {
                            refreshList(tempListModel);

                        } else {
                            // An empty row list shows the no-reply message and hides the list,
                            // whatever page was requested.
                            mZeroResultLayout.setVisibility(View.VISIBLE);
                            NoAskOrAnswerText.setText(R.string.mybbs_no_reply_str);
                            mPTRListView.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    mPTRListView.setVisibility(View.GONE);
                    mZeroResultLayout.setVisibility(View.VISIBLE);
                }
                mPTRListView.onRefreshComplete();
            }

        });
    }

    /**
     * Page 1 replaces the adapter contents and later pages append to them. Load-more is then
     * disabled on a short page or when exactly all topics have been loaded.
     */
    private void refreshList(List<BBsForumOwnerModel> list) {
        if (isFirstPage()) {
            mBBsOwAdapter.setList(list);
        } else {
            mBBsOwAdapter.AddList(list);
        }
        // Examples: 7 rows on a page gives 10 > 7, so loading stops. On page 3 with 10 rows and
        // topicCount 30, 3*10 equals 30, so loading stops. Otherwise load-more stays enabled.
        if (CURRENT_PAGESIZE > list.size()) {
            mPTRListView.setPullLoadEnable(false);
        } else if ((mAskPageIndex * CURRENT_PAGESIZE) == mAskCount) {
            mPTRListView.setPullLoadEnable(false);
        } else {
            mPTRListView.setPullLoadEnable(true);
        }

    }

    private boolean isFirstPage() {
        return 1 == mAskPageIndex;
    }


    /**
     * Reply mode has no total count, so only a page shorter than 10 rows ends loading; a final
     * page of exactly 10 leaves load-more enabled until an empty page arrives.
     */
    private void refreshReplyList(List<MyReplyQuestionListModel> list) {
        if (isReplyFirstPage()) {
            mReplyAdapter.setList(list);
        } else {
            mReplyAdapter.AddList(list);
        }
        if (CURRENT_PAGESIZE > list.size()) {
            mPTRListView.setPullLoadEnable(false);
        } else {
            mPTRListView.setPullLoadEnable(true);
        }
    }

    private boolean isReplyFirstPage() {
        return 1 == mReplyPageIndex;
    }

    /**
     * Must return "myreplyquestion" or "myreplytopic"; the two values pick the adapter, the click
     * target and the loader.
     */
    protected abstract String getType();

    /**
     * Sent as the "type" parameter only on the topic path; the question path never reads it.
     */
    protected abstract String getRequestType();
}
