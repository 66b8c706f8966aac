/*
 * Shows the user's favourited auto clubs, first from the local history store and then from a paged
 * server request. initView binds the list and adapter to the locally stored favourites, and
 * onActivityCreated then calls GetFavClubList, which sends the current pageIndex and page size as
 * API 1502 with apiHandler as the reply target. apiHandler handles messages with what 1502: a
 * non-empty first page replaces the adapter list, later pages are appended, and an empty first
 * page swaps the list for the empty view. Pull-down resets pageIndex to 1 and pull-up advances it,
 * and an OK result from request code 0 triggers an automatic refresh.
 */
package com.drarono.autoownershome.module.user.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.drarono.autoownershome.R;
import com.drarono.autoownershome.autoclub.adapter.AutoClubListAdapter;
import com.drarono.autoownershome.autoclub.dao.AutoClubListHistroyDao;
import com.drarono.autoownershome.autoclub.model.data.AutoClubListModel;
import com.drarono.autoownershome.autoclub.tools.Judge;
import com.drarono.autoownershome.autoclub.tools.Logic;
import com.drarono.autoownershome.base.BaseFragment;
import com.drarono.autoownershome.baseapi.WebInterface;
import com.drarono.autoownershome.baseapi.parammodel.common.IdPagesParamModel;
import com.drarono.autoownershome.tool.Logger;
import com.drarono.autoownershome.tool.ToolBox;
import com.drarono.autoownershome.widget.pull.PullToRefreshListViewNew;

import java.util.ArrayList;
import java.util.List;

public class FavouriteArticleFragment extends BaseFragment implements
        AdapterView.OnItemClickListener,PullToRefreshBase.OnRefreshListener2<ListView>, View.OnClickListener {
    private final static String TAG = FavouriteArticleFragment.class.getSimpleName();
    /**
     * Request code checked in onActivityResult; an OK result for it reloads the list.
     */
    private final static int RESULT_DETIAL = 0;

    //公共参数
    private int pageIndex = 1;
    /**
     * Sent as the page size and reused in refreshList as the full-page threshold.
     */
    private final int CURRENT_PAGESIZE = 10;
    private Context mContext;

    /**
     * Backs the adapter; initView replaces the empty list from onCreate with the stored
     * favourites.
     */
    private List<AutoClubListModel> mAutoClubList;



    //车友俱乐部参数
    private PullToRefreshListViewNew mPTRListView;
    private ListView mListView;
    private AutoClubListAdapter adapter;
    private TextView emptyTxt;
    private View myClubNull;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAutoClubList = new ArrayList<AutoClubListModel>();
        mContext = getContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The layout must contain ptf_listview, ac_people_null_vm and message_result0_tv, which
        // initView looks up.
        return inflater.inflate(R.layout.fragment_favourite_autoclub, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView must run before the request, because apiHandler uses mPTRListView, myClubNull
        // and adapter.
        initView();
        GetFavClubList();
    }

    // 初始化控件
    private void initView()
    {
        mPTRListView = (PullToRefreshListViewNew) findViewById(R.id.ptf_listview);
        mListView = mPTRListView.getRefreshableView();
        mListView.setOnItemClickListener(this);
        mListView.setFastScrollEnabled(false);
        mPTRListView.setOnRefreshListener(this);
        // Pull-down is off here; refreshList later switches pull-up loading on or off depending on
        // page size.
        mPTRListView.setPullToRefreshEnabled(false);

        // Stored favourites are shown at once, before any server reply arrives.
        mAutoClubList=getAutoClubData();
        adapter=new AutoClubListAdapter(ToolBox.getLayoutInflater());
        adapter.setList(mAutoClubList);
        mListView.setAdapter(adapter);
        myClubNull = findViewById(R.id.ac_people_null_vm);
        emptyTxt = (TextView) findViewById(R.id.message_result0_tv);
        emptyTxt.setText("快去收藏喜欢的车友会\n不怕下次找不到~");
    }

    private void fristEntry()
    {
        mAutoClubList = getAutoClubData();
        if (mAutoClubList != null && mAutoClubList.size() >= 1)
        {
            mPTRListView.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.VISIBLE);
            adapter = new AutoClubListAdapter(ToolBox.getLayoutInflater());
            adapter.setList(mAutoClubList);
            mListView.setAdapter(adapter);
        }
        else
        {
            setEmptyView();
        }
        mListView.setDivider(null);
    }

    private void setEmptyView()
    {
        mPTRListView.setVisibility(View.GONE);
        mListView.setVisibility(View.VISIBLE);
        emptyTxt.setText("快去收藏喜欢的车友会\n不怕下次找不到~");
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The indicator is closed before the request completes; apiHandler calls onRefreshComplete
        // again when the reply comes.
        mPTRListView.onRefreshComplete();
        // Page 1 makes apiHandler replace the list instead of appending to it.
        pageIndex = 1;
        GetFavClubList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        mPTRListView.onRefreshComplete();
        // For example, going from page 1 to page 2 means the reply is appended through AddList.
        pageIndex++;
        GetFavClubList();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is read through the parent's adapter, so the position also accounts for any
        // header the list adds.
        AutoClubListModel model = (AutoClubListModel) parent.getAdapter().getItem(position);
        if (model != null)
        {
            Logic.StartToAutoClubDetails(mContext, model.GetClubId());
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.i(TAG, "----onActivityResult------");
        switch(requestCode) {
            case RESULT_DETIAL:
                if (resultCode == Activity.RESULT_OK) {
                    Logger.i(TAG, "----RESULT_OK------");
                    if (mPTRListView != null) {
                        // Reloads the favourites after the detail screen returns RESULT_OK.
                        mPTRListView.autoRefresh();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }
    @Override
    public void onClick(View v)
    {

    }

    /**
     * The new model is only used to read TYPE_FAV, which selects the favourite entries in the
     * local store.
     */
    private List<AutoClubListModel> getAutoClubData()
    {
        AutoClubListModel autoClubListModel=new AutoClubListModel();
        AutoClubListHistroyDao autoClubListHistroyDao=AutoClubListHistroyDao.getInstance();
        return autoClubListHistroyDao.QueryByType(autoClubListModel.TYPE_FAV);
    }

    private boolean isFirstPage()
    {
        return 1 == pageIndex;
    }

    /**
     * Replaces the list on page 1 and appends on later pages, then enables pull-up loading only if
     * the reply filled a whole page.
     */
    private void refreshList(List<AutoClubListModel> list)
    {
        if (isFirstPage())
        {
            adapter.setList(list);
        }
        else
        {
            adapter.AddList(list);
        }
        // With a page size of 10, a reply of 4 items disables pull-up loading, while 10 items
        // keeps it enabled.
        if (CURRENT_PAGESIZE > list.size())
        {
            mPTRListView.setPullLoadEnable(false);
        }
        else
        {
            mPTRListView.setPullLoadEnable(true);
        }
    }

    /**
     * new Handler() binds to the looper of the thread that builds the fragment, so the view
     * updates below run on that thread.
     */
    private Handler apiHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                // Matches the API code set in GetFavClubList.
                case 1502:
                    try
                    {
                        // If msg.obj has another type, the cast throws, and the catch below
                        // absorbs it.
                        @SuppressWarnings("unchecked")
                        ArrayList<AutoClubListModel> autoClubList = (ArrayList<AutoClubListModel>) msg.obj;
                        // An empty or invalid first page hides the list and shows the empty view
                        // instead; on a later page it only stops pull-up loading.
                        if (Judge.IsEffectiveCollection(autoClubList))
                        {
                            mPTRListView.setVisibility(View.VISIBLE);
                            myClubNull.setVisibility(View.GONE);
                            refreshList(autoClubList);
                        }
                        else if (!isFirstPage())
                        {
                            mPTRListView.setPullLoadEnable(false);
                        }
                        else
                        {
                            mPTRListView.setVisibility(View.GONE);
                            myClubNull.setVisibility(View.VISIBLE);
                        }
                    }
                    catch (Exception e)
                    {
                        // Failures are only printed; the refresh indicator is still closed below.
                        e.printStackTrace();
                    }
                    // Runs for every 1502 reply, including failed ones, so the pull indicator
                    // never stays open.
                    mPTRListView.onRefreshComplete();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * pageIndex is read when this runs, so the refresh callbacks update it before calling.
     */
    private void GetFavClubList()
    {
        IdPagesParamModel model = new IdPagesParamModel();
        model.setmContext(mContext);
        model.setmHandler(apiHandler);
        model.setmApi(1502);
        model.setPage_index(pageIndex);
        model.setPage_size(CURRENT_PAGESIZE);
        // The reply comes back asynchronously through apiHandler, not as a return value.
        new WebInterface().WebAPI(model);
    }
}
