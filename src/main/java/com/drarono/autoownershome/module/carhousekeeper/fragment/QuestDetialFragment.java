/*
 * Base for question detail screens: a header with the question's title, text, author, time and
 * image, an optional list of appended content inside that header, and a paged list of replies
 * below it. Subclasses supply the header layout and the reply adapter, and they store the detail
 * model through setQuestDetial before onActivityCreated, because initView renders mQuestDetial at
 * once. The type field steers the rendering: 0 fills the appended-content list, 1 and 2 treat the
 * adapter as a ResolvedQuestDetialAdapter, and 1 keeps the reply bar hidden. A pull-up asks
 * QuestControler for the next page, and DataLoadMore appends it to the list the adapter holds.
 */
package com.drarono.autoownershome.module.carhousekeeper.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.drarono.autoownershome.AutoOwnersHomeApplication;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.adapter.AddQuestAdapter;
import com.drarono.autoownershome.adapter.ArrayListAdapter;
import com.drarono.autoownershome.adapter.ResolvedQuestDetialAdapter;
import com.drarono.autoownershome.adapter.UserQuestDetailAdapter;
import com.drarono.autoownershome.autoclub.tools.Tool;
import com.drarono.autoownershome.base.BaseFragment;
import com.drarono.autoownershome.controller.QuestControler;
import com.drarono.autoownershome.db.model.NormalQuestModel;
import com.drarono.autoownershome.db.model.QuestDetialModel;
import com.drarono.autoownershome.interfaces.DefaultHttpCallback;
import com.drarono.autoownershome.interfaces.TaskManager;
import com.drarono.autoownershome.module.carhousekeeper.FullScreeenFragmentActivity;
import com.drarono.autoownershome.pulltorefresh.PullToRefreshBase;
import com.drarono.autoownershome.pulltorefresh.PullToRefreshBase.Mode;
import com.drarono.autoownershome.pulltorefresh.PullToRefreshBase.OnRefreshListener2;
import com.drarono.autoownershome.pulltorefresh.PullToRefreshListView;
import com.drarono.autoownershome.tool.DateUtils;
import com.drarono.autoownershome.tool.ToolBox;
import com.drarono.autoownershome.tool.UserInfoPreferenceUtils;

import java.util.ArrayList;
import java.util.LinkedList;

public abstract class QuestDetialFragment extends BaseFragment implements OnClickListener, OnRefreshListener2<ListView>, TaskManager {
    private PullToRefreshListView mListView;
    private View mHeadView;
    private int mPageIndex;

    /**
     * Read as 0, 1 or 2. Types 1 and 2 need getAdapter to return a ResolvedQuestDetialAdapter, and
     * any other value needs a UserQuestDetailAdapter, or the casts that fill the list throw
     * ClassCastException.
     */
    public int type;
    /**
     * Set by the subclass's setQuestDetial; initView passes it straight to setDataToView, so it
     * must be non-null by then.
     */
    protected QuestDetialModel mQuestDetial;
    private LinkedList<NormalQuestModel> mList;

    public String mQuestId;
    private ListView mHeadViewList;

    private String TAG = "QuestDetialFragment";
    /**
     * Holds every reply page loaded so far, in load order; the adapter is given this same list
     * after each page.
     */
    private ArrayList<NormalQuestModel> mDataList;
    private ArrayListAdapter<NormalQuestModel> mAdapter;

    //头部文件
    private TextView mQuestTitleTv;
    private TextView mContentView;
    private TextView mAuthorTxt;
    private TextView mHeaderTime;
    private View mQuestImageLayout;
    private ImageView mQuestImageView;

    //尾部回帖
    private View mBottomView;
    private Button mCommitBtn;
    private EditText mCommitEditText;


    private QuestDetialModel mModel;

    public String mQuestStr;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.view_resolved, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    public void initView() {
        // The reply bar is looked up in the host activity, not in this fragment's layout, and it
        // stays hidden unless setDataToHeaderView shows it.
        mBottomView = getActivity().findViewById(R.id.title_layout_bootom);
        mCommitBtn = (Button) mBottomView.findViewById(R.id.quest_detial_button);
        mCommitEditText = (EditText) mBottomView.findViewById(R.id.quest_detial_center_text);

        mBottomView.setVisibility(View.GONE);

        mDataList = new ArrayList<NormalQuestModel>();
        mListView = (PullToRefreshListView) this.findViewById(R.id.resolved_newslist);
        // Pulling stays off until the size of the first reply page is known.
        this.mListView.setMode(Mode.DISABLED);
        this.mHeadView = this.getHeadView();
        this.mHeadViewList = (ListView) this.mHeadView.findViewById(R.id.detial_headerlist);
        mHeadViewList.setEnabled(false);
        // Must follow getHeadView, because the header's child views are looked up inside
        // mHeadView.
        initHeadView();
        ListView mLv = mListView.getRefreshableView();
        // Added as a non-selectable header before setAdapter, which older ListView versions
        // require for header views.
        mLv.addHeaderView(mHeadView, null, false);
        mAdapter = this.getAdapter();
        mLv.setAdapter(mAdapter);
        mListView.setOnRefreshListener(this);
        mHeadView.setVisibility(View.GONE);
        mPageIndex = 1;
        setDataToView(mQuestDetial);
    }

    private void handleHeaderListView(QuestDetialModel result) {
        // A new AddQuestAdapter is set on each call; the list is made visible and resized only
        // when the model has appended content.
        AddQuestAdapter mQuestAdapter = new AddQuestAdapter();
        mHeadViewList.setHeaderDividersEnabled(false);
        mHeadViewList.setFooterDividersEnabled(false);
        mHeadViewList.setAdapter(mQuestAdapter);
        if (result.getmAppendCotent() != null && result.getmAppendCotent().size() > 0) {
            mHeadViewList.setVisibility(View.VISIBLE);
            mHeadViewList.setDividerHeight(0);
            mQuestAdapter.setList(result.getmAppendCotent());
            // Sizes the list so that every row shows at full height inside the outer list's
            // header.
            setListViewHeightBasedOnChildren(mHeadViewList);
        }
    }

    // 动态设置HeaderListView高度
    public void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        BaseAdapter listAdapter = (BaseAdapter) listView.getAdapter();
        // The adapter must be a BaseAdapter or the cast above throws; with no adapter the height
        // is left as it is.
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
            // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            // 计算子项View 的宽高
            listItem.measure(0, 0);
            // 统计所有子项的总高度
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params,height最后得到整个ListView完整显示需要的高度
        params.height = totalHeight + listView.getDividerHeight() * (listAdapter.getCount() - 1) + 5;
        listView.setLayoutParams(params);
    }


    private void initHeadView() {
        mQuestTitleTv = (TextView) mHeadView.findViewById(R.id.common_title_header_tv);    //问题标题
        mContentView = (TextView) mHeadView.findViewById(R.id.common_content_header_tv);
        mAuthorTxt = (TextView) mHeadView.findViewById(R.id.common_publisanthor_header_tv);
        mHeaderTime = (TextView) mHeadView.findViewById(R.id.common_publishtime_header_tv);
        mQuestImageLayout = mHeadView.findViewById(R.id.image_view);
        mQuestImageView = (ImageView) mHeadView.findViewById(R.id.quest_image_view);
    }

    private void setDataToHeaderView(QuestDetialModel model) {
        String matter = model.getmContent();
        // A literal "null" string counts as no content, the same as an empty one.
        if (TextUtils.isEmpty(matter) || TextUtils.equals("null", model.getmContent())) {
            mContentView.setVisibility(View.GONE);
        } else {
            mContentView.setVisibility(View.VISIBLE);
            mContentView.setText(matter);
        }

        mQuestTitleTv.setText(model.getmTitle());
        mAuthorTxt.setText(model.getmUserName());
        mHeaderTime.setText(DateUtils.getDateTime(model.getmCreateTime(), false));
        // The image layout is only ever made visible here, so with no image it keeps its layout
        // default, and the click listener is set only when an image exists.
        if (!TextUtils.isEmpty(model.getmContentImage()) && !TextUtils.equals("null", model.getmContentImage())) {
            mQuestImageLayout.setVisibility(View.VISIBLE);
            mQuestImageView.setOnClickListener(this);
            AutoOwnersHomeApplication.getInstance().getBitmapManager().display(mQuestImageView, model.getmContentImage());
        }

        // 未解决且 type 不为 1 时显示回帖栏，提问者本人为"补充"，其他人为"回答"
        if (!TextUtils.equals("2", model.getmStatus()) && type != 1) {
            mBottomView.setVisibility(View.VISIBLE);
            if (TextUtils.equals(model.getmUserId(), UserInfoPreferenceUtils.getUserId())) {
                mCommitBtn.setText("补充");
                mCommitEditText.setHint("我要补充");
            } else {
                mCommitBtn.setText("回答");
                mCommitEditText.setHint("我来回答");
            }
        }
    }

    private void setDataToView(QuestDetialModel result) {
        mListView.setVisibility(View.VISIBLE);
        // Only type 0 fills the appended-content list in the header.
        if (type == 0) {
            handleHeaderListView(result);
        }
        mHeadView.setVisibility(View.VISIBLE);
        setDataToHeaderView(result);
        // mQuestId feeds later page requests and the user adapter, and mModel backs the image
        // click.
        mQuestId = result.getmId();
        mList = result.getmList();
        mModel = result;
        setDataToViewList(mList);
    }

    //填充数据
    private void setDataToViewList(LinkedList<NormalQuestModel> mNormalList) {
        if (!ToolBox.isEmpty(mNormalList)) {
            for (NormalQuestModel normalQuestModel : mNormalList) {
                mDataList.add(normalQuestModel);
            }
            // Fewer than 20 replies means there is no further page: 12 disables pulling, while 20
            // turns on pull-from-end.
            if (mNormalList.size() < 20) {
                mListView.setMode(Mode.DISABLED);
            } else {
                mListView.setMode(Mode.PULL_FROM_END);
            }
            if (type == 2 || type == 1) {
                ((ResolvedQuestDetialAdapter) mAdapter).setList(mDataList);
                mAdapter.setmContext(getActivity());
            } else {
                ((UserQuestDetailAdapter) mAdapter).setList(mDataList);
                mAdapter.setmContext(getActivity());
                mAdapter.setId(mQuestId);
            }
        } else {
            // A null or empty first page turns pulling off and leaves mDataList empty.
            mListView.setMode(Mode.DISABLED);
        }
    }

    /**
     * Returns a fresh header view that holds the title, content, author, time, image and
     * detial_headerlist views that initView looks up.
     */
    protected abstract View getHeadView();

    /**
     * Returns the reply adapter, whose class has to match type, as the casts in the list-filling
     * code expect.
     */
    protected abstract ArrayListAdapter<NormalQuestModel> getAdapter();

    /**
     * Stores the model that initView renders, so call it before the fragment's activity is
     * created.
     */
    protected abstract void setQuestDetial(QuestDetialModel mDetialModel);


    @Override
    public void onClick(View v) {
        Intent picIntent;
        switch (v.getId()) {
            case R.id.quest_image_view:
                picIntent = new Intent(getActivity(), FullScreeenFragmentActivity.class);
                // mModel is always set when this listener exists, because both are set while
                // rendering a model.
                picIntent.putExtra("imageUrl", mModel.getmContentImage());
                startActivity(picIntent);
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
        // Page 1 came with the initial model, so the first pull-up requests page 2.
        mPageIndex++;
        QuestControler.getQuestDetial(this, new DataLoadMore(), mQuestId, mPageIndex);
    }

    class DataLoadMore extends DefaultHttpCallback<QuestDetialModel>{

        @Override
        public void onReceive(QuestDetialModel result, int state) {
            mListView.onRefreshComplete();
            if (result == null) {
                mListView.setMode(Mode.DISABLED);
            } else {
                // Each reply of the page is appended to mDataList, and then the adapter is given
                // the whole list again.
                int size = result.getmList().size();
                for (int i = 0; i < size; i++) {
                    mDataList.add(result.getmList().get(i));
                }
                if (type == 2 || type == 1) {
                    ((ResolvedQuestDetialAdapter) mAdapter).setList(mDataList);
                    mAdapter.setmContext(getActivity());
                } else {
                    ((UserQuestDetailAdapter) mAdapter).setList(mDataList);
                    mAdapter.setmContext(getActivity());
                    mAdapter.setId(mQuestId);
                }
                // Same rule as the first page: a page of 20 keeps pull-from-end on, and anything
                // fewer turns it off.
                if (result.getmList().size() < 20) {
                    mListView.setMode(Mode.DISABLED);
                } else {
                    mListView.setMode(Mode.PULL_FROM_END);
                }
            }
        }

        @Override
        public void onException(Exception exception) {
            super.onException(exception);
            mListView.onRefreshComplete();
            // Shows the exception's message as a toast after stopping the refresh indicator.
            Tool.Toast(getActivity(), exception.getMessage(), true);
        }
    }
}
