/*
 * Shows a paged list of question search results, with a loading view until the first response and
 * a no-result view with an ask button when that first response is empty. Responses come through
 * DataCallBack, which hides the loading view, uses isFrist to choose once between the list and the
 * no-result view, and then hands the data to setDataToView. A pull-up raises mPageIndex and sets
 * mIsLoadMore, so the next result is appended instead of replacing the list. initView must run
 * before setEventListener, which uses the button that initView finds.
 */
package com.drarono.autoownershome.module.carhousekeeper.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;

import com.umeng.analytics.MobclickAgent;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.adapter.NormalQuestAdapter;
import com.drarono.autoownershome.base.BaseFragment;
import com.drarono.autoownershome.db.model.NormalQuestModel;
import com.drarono.autoownershome.interfaces.DefaultHttpCallback;
import com.drarono.autoownershome.module.carhousekeeper.QuestFragmentActivity;
import com.drarono.autoownershome.module.carhousekeeper.SearchAndResultFragmentActivity;
import com.drarono.autoownershome.pulltorefresh.PullToRefreshBase;
import com.drarono.autoownershome.pulltorefresh.PullToRefreshBase.Mode;
import com.drarono.autoownershome.pulltorefresh.PullToRefreshBase.OnRefreshListener2;
import com.drarono.autoownershome.pulltorefresh.PullToRefreshListView;
import com.drarono.autoownershome.tool.ToolBox;

import java.util.ArrayList;

public class NormalQuestFragment extends BaseFragment implements OnItemClickListener, View.OnClickListener, OnRefreshListener2<ListView> {
    private Button mAskNetBtn;
    private String mKey;
    private View mLoadingView;
    private View mNoresultView;
    private PullToRefreshListView mListView;
    private NormalQuestAdapter mAdapter;
    private ArrayList<NormalQuestModel> mList;

    /**
     * Page number, which starts at 1 in initView and goes up by one on each pull-up.
     */
    private int mPageIndex;
    /**
     * True between a pull-up and the next non-empty result or empty load-more, and it makes
     * setDataToView append; setDataToView clears it.
     */
    private boolean mIsLoadMore;
    /**
     * Set in initView and cleared by the first response, so only that response can swap the list
     * for the no-result view.
     */
    private boolean isFrist;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.view_normal, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    public void setKey(String key) {
        mKey = key;
    }


    public void initView() {

        mLoadingView = this.findViewById(com.drarono.autoownershome.R.id.comm_loading);
        // The loading view is visible from the start, and DataCallBack hides it on each received
        // result.
        mLoadingView.setVisibility(View.VISIBLE);
        mNoresultView = this.findViewById(com.drarono.autoownershome.R.id.no_result_view);
        mAskNetBtn = (Button) this.findViewById(com.drarono.autoownershome.R.id.no_result_ask_btn);
        isFrist = true;
        mListView = (PullToRefreshListView) this.findViewById(R.id.lv_newslist);
        mListView.setOnItemClickListener(this);
        mListView.setOnRefreshListener(this);
        mAdapter = new NormalQuestAdapter();
        mListView.setAdapter(mAdapter);
        mList = new ArrayList<NormalQuestModel>();
        mPageIndex = 1;
    }

    public void setEventListener() {
        mAskNetBtn.setOnClickListener(this);
    }

    /**
     * A null or empty list leaves the data alone; after a load-more it ends the refresh and turns
     * pulling off. Otherwise a load-more
     * appends to mList, and any other result replaces mList with the passed list itself.
     */
    private void setDataToView(ArrayList<NormalQuestModel> mNormalList, int mState) {
        if (!ToolBox.isEmpty(mNormalList)) {
            int size = mNormalList.size();
            if (mIsLoadMore) {
                mIsLoadMore = false;
                for (NormalQuestModel normalQuestModel : mNormalList) {
                    mList.add(normalQuestModel);
                }
            } else {
                mList = mNormalList;
            }
            mAdapter.setList(mList);
            mListView.onRefreshComplete();
            // The test uses the size of this batch, not of mList: a batch of 20 or 40 keeps
            // pull-from-end on, while 13 disables pulling.
            if (size % 20 == 0) {
                mListView.setMode(Mode.PULL_FROM_END);
            } else {
                mListView.setMode(Mode.DISABLED);
            }
        } else if (mIsLoadMore) {
            mIsLoadMore = false;
            mListView.onRefreshComplete();
            mListView.setMode(Mode.DISABLED);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int postion, long arg3) {
        MobclickAgent.onEvent(getActivity(), "qa-searchresult-list-click");
        // The adapter index is the clicked position minus one, so position 1 gives the first item.
        NormalQuestModel item = mAdapter.getItem(postion - 1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.no_result_ask_btn:
                MobclickAgent.onEvent(getActivity(), "qa-search-ask");
                Intent intent = new Intent(getActivity(), QuestFragmentActivity.class);
                // The query is the host activity's trimmed search text, and the cast throws
                // ClassCastException unless the host is a SearchAndResultFragmentActivity.
                intent.putExtra("queststr", ((SearchAndResultFragmentActivity) getActivity()).getSearchText().trim());
                startActivity(intent);
                break;

            default:
                break;
        }

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Sets the next page and marks the coming result as a load-more, which setDataToView
        // appends to mList.
        mPageIndex++;
        mIsLoadMore = true;
    }

    class DataCallBack extends DefaultHttpCallback<ArrayList<NormalQuestModel>> {


        @Override
        public void onReceive(ArrayList<NormalQuestModel> result, int state) {
            mLoadingView.setVisibility(View.GONE);
            if (isFrist) {
                isFrist = false;
                // An empty first response shows the no-result view and returns without calling
                // setDataToView, so the list stays empty.
                if (ToolBox.isEmpty(result)) {
                    mListView.setVisibility(View.GONE);
                    mNoresultView.setVisibility(View.VISIBLE);
                    return;
                } else {
                    mListView.setVisibility(View.VISIBLE);
                    mNoresultView.setVisibility(View.GONE);
                }
            }
            // Later responses, empty or not, go straight to setDataToView.
            setDataToView(result, state);
        }

        @Override
        public void onException(Exception exception) {
            super.onException(exception);
            // Ends the refresh indicator so a failed pull-up does not leave the list spinning.
            mListView.onRefreshComplete();
        }
    }
}
