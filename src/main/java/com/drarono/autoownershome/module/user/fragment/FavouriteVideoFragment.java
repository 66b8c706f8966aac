/*
 * Lists the user's favourited club dynamics. It first shows rows stored locally under the
 * favourite type, then replaces or extends them with pages of ten from the web API.
 * GetFavDynamicList sends the current pageIndex through WebInterface, and the reply comes back as
 * a message to apiHandler, whose case for the same API id feeds refreshList. Page-1 results
 * replace the adapter list, later pages are appended, and a short page turns load-more off.
 * onResume asks Logic to refresh the adapter each time the fragment returns to the front.
 */
package com.drarono.autoownershome.module.user.fragment;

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
import com.drarono.autoownershome.autoclub.adapter.DetailsAdapter;
import com.drarono.autoownershome.autoclub.dao.AutoClubDetailsHistroyDao;
import com.drarono.autoownershome.autoclub.model.data.AutoClubDetailsModel;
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

/**
 * Favourited dynamics list. It first shows TYPE_FAV (100) rows from the local DAO, then loads pages from
 * API 1504 through apiHandler.
 */
public class FavouriteVideoFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView>,
        View.OnClickListener, AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener{

    public static final String TAG = "FavouriteVideoFragment";
    private PullToRefreshListViewNew mPTRListView;
    private ListView mListView;
    private DetailsAdapter mListAdapter;
    private List<AutoClubDetailsModel> mList;
    /**
     * 1-based page number; isFirstPage uses it to choose between replacing and appending.
     */
    private int pageIndex=1;
    private final int CURRENT_PAGESIZE=10;
    private View myClubNull;
    private TextView emptyTxt;

    public FavouriteVideoFragment() {
        super();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mList=new ArrayList<AutoClubDetailsModel>();
        mContext=this.getContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_favourite_autoclub, container, false);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        GetFavDynamicList();
    }
    @Override
    public void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume()");
        Logic.RefreshBeforeDynamic(mActivity, mListAdapter);
    }

    private void initView() {
        mPTRListView = (PullToRefreshListViewNew) findViewById(R.id.ptf_listview);
        mListView = mPTRListView.getRefreshableView();
        mPTRListView.setOnRefreshListener(this);
        // Pull-down is switched off, so only pull-up load-more extends the list.
        mPTRListView.setPullToRefreshEnabled(false);
        mListView.setFastScrollEnabled(false);
        // Local favourites show at once, before the API reply requested in onActivityCreated
        // arrives.
        mList=getAutoClubData();
        mListAdapter = new DetailsAdapter(mActivity,ToolBox.getLayoutInflater());
        mListAdapter.setList(mList);
        mListView.setAdapter(mListAdapter);
        mListView.setOnItemClickListener(this);
        mListView.setOnItemLongClickListener(this);

        // Shown instead of the list when the first page comes back empty.
        myClubNull= findViewById(R.id.ac_people_null_vm);
        emptyTxt = (TextView) findViewById(R.id.message_result0_tv);
        emptyTxt.setText("你还没有收藏任何动态哦……");
    }

    /**
     * Reloads the local rows and builds a new adapter for them, or shows the empty message when
     * the DAO returns null or no rows.
     */
    private void fristEntry(){
        mList=getAutoClubData();
        if(mList==null || mList.size()<1){
            setEmptyView();
        }else{
            mPTRListView.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.VISIBLE);
            mListAdapter=new DetailsAdapter(mActivity,ToolBox.getLayoutInflater());
            mListAdapter.setList(mList);
            mListView.setAdapter(mListAdapter);
        }
        mListView.setDivider(null);
    }

    private List<AutoClubDetailsModel> getAutoClubData(){
        AutoClubListModel mAutoClubListModel=new AutoClubListModel();
        return AutoClubDetailsHistroyDao.getInstance().QueryByType(mAutoClubListModel.TYPE_FAV);
    }

    private void setEmptyView(){
        ToolBox.getLayoutInflater();
        mPTRListView.setVisibility(View.VISIBLE);
        mListView.setVisibility(View.VISIBLE);
        emptyTxt.setText("快去收藏喜欢的动态\n不怕下次找不到~");
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The spinner ends at once here; apiHandler ends it again when the reply arrives.
        mPTRListView.onRefreshComplete();
        pageIndex=1;
        GetFavDynamicList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        mPTRListView.onRefreshComplete();
        pageIndex++;
        GetFavDynamicList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Object obj=((AdapterView)adapterView).getAdapter().getItem(i);
        if (obj!=null){
            AutoClubDetailsModel dm=((AutoClubDetailsModel)obj);
            // Opens the detail screen with the row's club and topic ids; the other arguments are
            // passed as -1 or null.
            Logic.StartToAutoClubDynamicDetail(mContext,null,dm.GetCId(),dm.GetTId(),-1,null,null);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
        TextView Content=(TextView)view.findViewById(R.id.details_model_content_tv);
        Object obj=((AdapterView)adapterView).getAdapter().getItem(i);
        AutoClubDetailsModel dm=((AutoClubDetailsModel)obj);
        // The favourite dialog opens only when the row has its content text view and a model; the
        // long press is consumed either way.
        if(Judge.IsEffectiveCollection(Content) && dm !=null){
            Logic.FavDialog(mContext,Content,dm.GetTopicGuid());
        }
        return true;
    }

    /** 是否为第一页*/
    private boolean isFirstPage(){
        return 1 == pageIndex;
    }
    private void refreshList(List<AutoClubDetailsModel> list){
        if(isFirstPage()){
            mListAdapter.setList(list);
        }else{
            mListAdapter.AddList(list);
        }
        // A page of 7 rows is shorter than 10, so load-more is turned off. A full page of 10 keeps
        // it on, and the next pull-up asks for pageIndex + 1.
        if(CURRENT_PAGESIZE>list.size()){
            mPTRListView.setPullLoadEnable(false);
        }else{
            mPTRListView.setPullLoadEnable(true);
        }
    }

    private void GetFavDynamicList(){
        IdPagesParamModel m=new IdPagesParamModel();
        m.setmContext(mContext);
        m.setmHandler(apiHandler);
        m.setmApi(1504);
        m.setPage_index(pageIndex);
        m.setPage_size(CURRENT_PAGESIZE);
        new WebInterface().WebAPI(m);
    }
    /**
     * Replies are matched by msg.what to the API id set in GetFavDynamicList, and the parsed list
     * arrives in msg.obj.
     */
    private Handler apiHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1504:
                    try{
                        ArrayList<AutoClubDetailsModel> favoriteTopics=(ArrayList<AutoClubDetailsModel>)msg.obj;
                        if(Judge.IsEffectiveCollection(favoriteTopics)){
                            mPTRListView.setVisibility(View.VISIBLE);
                            myClubNull.setVisibility(View.GONE);
                            refreshList(favoriteTopics);
                        }else if(isFirstPage()){
                            mPTRListView.setVisibility(View.GONE);
                            myClubNull.setVisibility(View.VISIBLE);
                        }else{
                            mPTRListView.setPullLoadEnable(false);
                        }
                    }catch (Exception e){
                        // A failed cast or update is logged, and the spinner still ends below.
                        e.printStackTrace();
                    }
                    mPTRListView.onRefreshComplete();
                    break;
            }
        }
    };
}
